/*
 * Places content on the vertical axis by a bias, where -1, 0 and 1 give start, center and end, and
 * compares instances by that bias alone.
 */
package unnamed;

public final class VerticalBias {
    public final float bias;

    public VerticalBias(float f) {
        this.bias = f;
    }

    public final int align(int offset, int size) {
        // Returns round((size - offset) / 2 * (bias + 1)); for a size of 100 and an offset of 40,
        // a bias of -1 gives 0, 0 gives 30 and 1 gives 60.
        return Math.round(((size - offset) / 2.0f) * (this.bias + 1));
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerticalBias)) {
            return false;
        }
        return Float.compare(this.bias, ((VerticalBias) obj).bias) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.bias);
    }

    public final String toString() {
        return new StringBuilder("Vertical(bias=").append(this.bias).append(')').toString();
    }
}
