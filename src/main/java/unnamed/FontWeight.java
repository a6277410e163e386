/*
 * Wraps an integer weight so that two instances are equal, hash alike and print by that value
 * alone.
 */
package unnamed;

public final class FontWeight {
    public final int value;

    public FontWeight(int value) {
        this.value = value;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof FontWeight) && this.value == ((FontWeight) obj).value;
    }

    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    public final String toString() {
        return "FontWeight(value=" + this.value + ')';
    }
}
