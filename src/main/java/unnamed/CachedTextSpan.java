/*
 * Stores a FontKey and its toKey string, which is computed once in the constructor and returned
 * unchanged by every getText call.
 */
package unnamed;

public final class CachedTextSpan extends BigIntegerParser {

    public final String key;

    public final FontKey source;

    public CachedTextSpan(FontKey source) {
        this.source = source;
        key = source.toKey();
    }

    @Override
    public final String getText() {
        return key;
    }
}
