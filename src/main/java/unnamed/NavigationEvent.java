/*
 * Immutable value for one back-navigation event: touch position, progress, swipe edge and frame
 * time, with equality and hashing over all five fields.
 */
package unnamed;

public final class NavigationEvent {
    public final long frameTimeMillis;
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    @Override
    public final String toString() {
        return "NavigationEvent(touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + ", frameTimeMillis=" + this.frameTimeMillis + ")";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The other object must be of exactly this class; null is unequal.
        if (o != null && NavigationEvent.class == o.getClass()) {
            NavigationEvent other = (NavigationEvent) o;
            // Float fields are compared with ==, so equality is exact, with no tolerance.
            return this.touchX == other.touchX
                    && this.touchY == other.touchY
                    && this.progress == other.progress
                    && this.swipeEdge == other.swipeEdge
                    && this.frameTimeMillis == other.frameTimeMillis;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is added, then the sum is multiplied by 31, in a fixed order. With all floats
        // 0, swipeEdge 1 and frameTimeMillis 0, the hash is 31.
        int result = Float.hashCode(this.touchX) * 31;
        result = (result + Float.hashCode(this.touchY)) * 31;
        result = (result + Float.hashCode(this.progress)) * 31;
        result = (result + Integer.hashCode(this.swipeEdge)) * 31;
        return Long.hashCode(this.frameTimeMillis) + result;
    }

    /**
     * The parameter order differs from the order in toString: swipeEdge and progress come first.
     */
    public NavigationEvent(int swipeEdge, float progress, float touchX, float touchY, long frameTimeMillis) {
        this.swipeEdge = swipeEdge;
        this.progress = progress;
        this.touchX = touchX;
        this.touchY = touchY;
        this.frameTimeMillis = frameTimeMillis;
    }
}
