/*
 * Mutable holder for an owning item and four integer coordinates.
 */
package unnamed;

public final class LayoutBounds {
    public ItemHolder owner;
    public int x;
    public int y;
    public int endX;
    public int endY;
}
