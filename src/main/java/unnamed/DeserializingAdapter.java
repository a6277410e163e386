/*
 * Serves as a type adapter for JSON reading and writing. Reads go through a custom deserializer
 * when one is set: the input is parsed into a JSON tree first, then handed to the deserializer
 * with this adapter's lookup context. Without a deserializer, reads go to a delegate adapter that
 * the provider supplies. Writes always go to that delegate, which is looked up on first use and
 * cached in a volatile field shared by all three methods.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class DeserializingAdapter extends TypeAdapter2 {
    public final TypeDeserializer deserializer;
    public final JsonCodec provider;
    public final TypeReference type;
    public final Resolver typeAdapterFactory;
    public final boolean nullSafe;
    /**
     * A single lookup context, created with each adapter, is passed to every deserialize call.
     */
    public final LocationServiceCompanion lookupCache = new LocationServiceCompanion(14);
    /**
     * The lookup is not locked, so two first calls made at the same time may each fetch the
     * adapter. The later assignment is the one that stays.
     */
    public volatile AdapterBase cachedAdapter;

    public DeserializingAdapter(TypeDeserializer typeDeserializer, JsonCodec provider, TypeReference type, Resolver typeAdapterFactory, boolean nullSafe) {
        this.deserializer = typeDeserializer;
        this.provider = provider;
        this.type = type;
        this.typeAdapterFactory = typeAdapterFactory;
        this.nullSafe = nullSafe;
    }

    @Override
    public final Object read(DataReader reader) {
        TypeDeserializer typeDeserializer = this.deserializer;
        if (typeDeserializer == null) {
            AdapterBase adapter = this.cachedAdapter;
            if (adapter == null) {
                JsonCodec provider = this.provider;
                Resolver typeAdapterFactory = this.typeAdapterFactory;
                TypeReference type = this.type;
                adapter = provider.getDelegateAdapter(typeAdapterFactory, type);
                this.cachedAdapter = adapter;
            }
            return adapter.read(reader);
        }
        // An input that ends before any token is read counts as JSON null.
        boolean isEmpty = true;
        JsonElement element;
        try {
            // An EOFException from peek leaves isEmpty true. Any EOFException after that is
            // wrapped as a parse error. Malformed input and bad numbers become JsonParseException,
            // and other I/O failures become JsonIOException.
            reader.peek();
            isEmpty = false;
            JsonTreeReader.INSTANCE.getClass();
            element = JsonTreeReader.read(reader);
        } catch (EOFException e) {
            if (!isEmpty) throw new JsonParseException((Throwable) e);
            element = JsonNull.INSTANCE;
        } catch (MalformedJsonException e) {
            throw new JsonParseException((Throwable) e);
        } catch (IOException e) {
            throw new JsonIOException((Throwable) e);
        } catch (NumberFormatException e) {
            throw new JsonParseException((Throwable) e);
        }
        // With nullSafe, a JSON null returns null without calling the deserializer. Without
        // nullSafe, the deserializer receives JsonNull itself.
        if (nullSafe) {
            element.getClass();
            if (element instanceof JsonNull) {
                return null;
            }
        }
        return deserializer.deserialize(element, this.type.getType(), this.lookupCache);
    }

    @Override
    public final void write(DataWriter writer, Object o) {
        AdapterBase adapter = this.cachedAdapter;
        if (adapter == null) {
            JsonCodec provider = this.provider;
            Resolver typeAdapterFactory = this.typeAdapterFactory;
            TypeReference type = this.type;
            adapter = provider.getDelegateAdapter(typeAdapterFactory, type);
            this.cachedAdapter = adapter;
        }
        adapter.write(writer, o);
    }

    @Override
    public final AdapterBase getDelegateAdapter() {
        AdapterBase adapter = this.cachedAdapter;
        if (adapter == null) {
            JsonCodec provider = this.provider;
            Resolver typeAdapterFactory = this.typeAdapterFactory;
            TypeReference type = this.type;
            adapter = provider.getDelegateAdapter(typeAdapterFactory, type);
            this.cachedAdapter = adapter;
        }
        return adapter;
    }
}
