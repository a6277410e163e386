/*
 * Holds an immutable pair of non-negative long offsets. Two shared instances are kept as
 * constants, and two ranges are equal only when both fields match on an object of exactly this
 * class.
 */
package unnamed;

public final class ByteRange {
    public static final ByteRange ZERO;
    public static final ByteRange MAX_START;

    static {
        ByteRange byteRange0 = new ByteRange(0L, 0L);
        new ByteRange(9223372036854775807L, 9223372036854775807L);
        ByteRange byteRange1 = new ByteRange(9223372036854775807L, 0L);
        // ZERO is (0, 0). MAX_START is (Long.MAX_VALUE, 0).
        ZERO = byteRange0;
        MAX_START = byteRange1;
        new ByteRange(0L, 9223372036854775807L);
    }

    public final long start;
    public final long end;

    /**
     * MiscUtils.requireTrue rejects a negative start or end before either field is set.
     */
    public ByteRange(long start, long end) {
        MiscUtils.requireTrue(start >= 0L);
        MiscUtils.requireTrue(end >= 0L);
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            Class cls = other.getClass();
            if (ByteRange.class == cls) {
                ByteRange byteRange = (ByteRange) other;
                return this.start == byteRange.start && this.end == byteRange.end;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is cut to its low 32 bits before the two are combined. For example,
        // (4294967297, 0) becomes (1, 0) and hashes to 31.
        return (int) this.start * 31 + (int) this.end;
    }
}
