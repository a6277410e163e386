/*
 * A read-only view of a size, a duration and a layout direction.
 */
package unnamed;

public interface LayoutInfo {

    v31 getSize();

    long getDuration();

    tz2 getLayoutDirection();
}
