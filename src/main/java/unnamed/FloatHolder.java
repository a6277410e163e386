/*
 * A mutable box holding one float, so callers can update it by reference.
 */
package unnamed;

public final class FloatHolder {
    public float value;
}
