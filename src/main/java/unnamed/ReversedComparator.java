/*
 * Wraps an ordering and inverts it by swapping compare's arguments rather than negating the
 * result, so a forward result of Integer.MIN_VALUE still flips correctly. reverse returns the
 * wrapped ordering, and equals, hashCode and toString all follow it.
 */
package unnamed;

import java.io.Serializable;

public final class ReversedComparator extends SortOrder implements Serializable {

    public final SortOrder comparator;

    public ReversedComparator(SortOrder forward) {
        super(0);
        this.comparator = forward;
    }

    @Override
    public final SortOrder reverse() {
        return comparator;
    }

    @Override
    public final int compare(Object context, Object y) { return comparator.compare(y, context); }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ReversedComparator) {
            ReversedComparator that = (ReversedComparator) object;
            return this.comparator.equals(that.comparator);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Negated, so a reversed ordering usually hashes differently from its forward form.
        return -comparator.hashCode();
    }

    @Override
    public final String toString() {
        return comparator + ".reverse()";
    }
}
