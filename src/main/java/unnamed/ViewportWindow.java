/*
 * Viewport built from a releasable byte source and a natural size.
 */
package unnamed;

public final class ViewportWindow extends ViewportBase {

    public ViewportWindow(Releasable byteSource, int naturalSize) {
        super(byteSource, naturalSize);
    }
}
