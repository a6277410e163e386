package unnamed;

/**
 * Drops the value: reading expects and consumes a null token, and writing always emits null.
 */
public final class AnonymousClassAdapter extends AdapterBase {
    @Override
    public final Object read(DataReader reader) {
        reader.nextNull();
        return null;
    }

    @Override
    public final void write(DataWriter writer, Object value) {
        writer.nullValue();
    }

    @Override
    public final String toString() {
        return "AnonymousOrNonStaticLocalClassAdapter";
    }
}
