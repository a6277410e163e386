/*
 * Contract for a scroll target; both direction checks answer true unless an implementation
 * overrides them.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface Scrollable {
    boolean isScrolling();
    Object scroll(ps3 s, Function2 fn, wo0 cont);
    default boolean canScrollForward() { return true; }
    default boolean canScrollBackward() { return true; }
    float dispatchRawDelta(float delta);
}
