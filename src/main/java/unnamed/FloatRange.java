/*
 * Float range from start to end, inclusive by the <= test, that boxes its bounds as Comparable
 * values. It counts as empty when start is not at most end, and every empty range equals every
 * other empty range and hashes to -1.
 */
package unnamed;

public final class FloatRange implements ComparableRange {
    public final float start;
    public final float end;

    public FloatRange(float start, float end) {
        this.start = start;
        this.end = end;
    }

    public final boolean lessThanOrEquals(Comparable comparable, Comparable comparable2) {
        return ((Number) comparable).floatValue() <= ((Number) comparable2).floatValue();
    }

    @Override
    public final Comparable getStart() {
        return Float.valueOf(this.start);
    }

    /**
     * Two empty ranges are equal whatever their bounds, e.g. 3..1 and 5..2; otherwise both bounds
     * must match.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof FloatRange) {
            if (!isEmpty() || !((FloatRange) obj).isEmpty()) {
                FloatRange floatRange = (FloatRange) obj;
                if (this.start != floatRange.start || this.end != floatRange.end) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final Comparable getEnd() {
        return Float.valueOf(this.end);
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return (Float.hashCode(this.start) * 31) + Float.hashCode(this.end);
    }

    /**
     * Written as !(start <= end) so that a NaN bound also makes the range empty, since any
     * comparison with NaN is false.
     */
    @Override
    public final boolean isEmpty() {
        return !(this.start <= this.end);
    }

    @Override
    public final String toString() {
        return this.start + ".." + this.end;
    }
}
