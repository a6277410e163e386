/*
 * Mapping function that ignores its input and returns what the wrapped source reads, which must be
 * a StringSource.
 */
package unnamed;

public final class SourceInvoker extends ValueMapper {
    public final SourceRef source;

    public SourceInvoker(SourceRef source) {
        this.source = source;
    }

    @Override
    public final Object invoke(Object unit) {
        return ((StringSource) this.source).read();
    }
}
