/*
 * Single bound standing for positive infinity: it sorts after every other bound, has no endpoint,
 * has no value beyond it, and can only be described as a range's upper end.
 */
package unnamed;

public final class PositiveInfinityBound extends Bound {
    public static final PositiveInfinityBound POSITIVE_INFINITY = new PositiveInfinityBound("");

    public PositiveInfinityBound(Comparable comparable) {
        super(comparable);
    }

    @Override
    public final Comparable endpoint() {
        throw new IllegalStateException("range unbounded on this side");
    }

    @Override
    public final boolean isLessThan(Comparable value) {
        return false;
    }

    @Override
    public final void describeAsLowerBound(StringBuilder builder) {
        throw new AssertionError();
    }

    @Override
    public final void describeAsUpperBound(StringBuilder builder) {
        builder.append("+∞)");
    }

    @Override
    public final int compareToBound(Bound that) {
        // Equal only to itself and greater than any other bound; compareTo applies the same rule.
        return that == this ? 0 : 1;
    }

    @Override
    public final String toString() {
        return "+∞";
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this);
    }

    @Override
    public final int compareTo(Object o) {
        Bound b = (Bound) o;
        return b == this ? 0 : 1;
    }

    /**
     * Deserialization yields the shared instance, keeping the identity comparisons and the
     * identity hash consistent.
     */
    private Object readResolve() {
        return POSITIVE_INFINITY;
    }
}
