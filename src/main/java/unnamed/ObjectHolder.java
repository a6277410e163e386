/*
 * Passes its object straight to ValueHolder; NULL_HOLDER wraps a new Object that nothing else
 * references.
 */
package unnamed;

public final class ObjectHolder extends ValueHolder {
	public static final ObjectHolder NULL_HOLDER = new ObjectHolder(new Object());

	public ObjectHolder(Object obj) {
		super(obj);
	}
}
