/*
 * Declares optional setup and cleanup hooks, both of which do nothing by default.
 */
package unnamed;

public interface LifecycleCallbacks {
    default void onSetup() {}
    default void onCleanup() {}
}
