package unnamed;

public final class SingleKeyResolver implements Resolver {
    public final TypeAdapter value;
    public final TypeToken key;

    public SingleKeyResolver(TypeToken typeToken, TypeAdapter typeAdapter) {
        this.key = typeToken;
        this.value = typeAdapter;
    }

    /**
     * Only an exact TypeToken match gets the adapter; any other type gets null, and codec is never
     * read.
     */
    @Override
    public final TypeAdapter create(JsonCodec codec, TypeToken type) {
        if (type.equals(this.key)) {
            return this.value;
        }
        return null;
    }
}
