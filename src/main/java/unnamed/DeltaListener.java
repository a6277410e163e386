/*
 * Node interface giving no-op defaults for onEvent and onTick.
 */
package unnamed;

public interface DeltaListener extends SizeAwareNode, DelegatingNode {
    default void onEvent(PlacementCoordinates coordinates) {
    }

    @Override
    default void onTick(long value) {
    }
}
