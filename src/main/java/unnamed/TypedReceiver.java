/*
 * Anything that can report its FlexibleType.
 */
package unnamed;

public interface TypedReceiver {
	FlexibleType getType();
}
