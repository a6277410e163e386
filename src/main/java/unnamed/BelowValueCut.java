/*
 * Cut at endpoint that belongs to the part at or above it: b writes "[" then the endpoint as a
 * lower end, c writes the endpoint then ")" as an upper end.
 */
package unnamed;

public final class BelowValueCut extends Bound {
    @Override
    public final void b(StringBuilder sb) {
        sb.append('[');
        sb.append(this.endpoint);
    }

    @Override
    public final void c(StringBuilder sb) {
        sb.append(this.endpoint);
        sb.append(')');
    }

    /**
     * True when endpoint <= value, so endpoint 5 accepts 5 and rejects 4.
     */
    @Override
    public final boolean e(Comparable comparable) {
        gn4 instance = gn4.i;
        return this.endpoint.compareTo(comparable) <= 0;
    }

    @Override
    public final int hashCode() {
        return this.endpoint.hashCode();
    }

    @Override
    public final String toString() {
        return "\\" + this.endpoint + "/";
    }

    public BelowValueCut(Comparable comparable) {
        super(comparable);
    }
}
