/*
 * Interface that adds no members of its own to RenderFunction.
 */
package unnamed;

public interface PlaybackSpeedControl extends RenderFunction {
}
