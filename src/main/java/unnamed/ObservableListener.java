/*
 * Marks a RenderFunction type without adding members of its own.
 */
package unnamed;

public interface ObservableListener extends RenderFunction {
}
