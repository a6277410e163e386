/*
 * Joins AnimationListener and TouchListener into one type without adding methods.
 */
package unnamed;

public interface CombinedListener extends AnimationListener, TouchListener {
}
