/*
 * Converts a view's focused rectangle into another view's coordinates, and maps Android
 * focus-direction constants to FocusDirection values.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public abstract class FocusUtils {
    /**
     * Static scratch buffers reused by every getRectRelativeTo call, so no array or Rect is
     * allocated per call.
     */
    public static final int[] location;

    public static final Rect focusedRect;

    static {
        location = new int[2];
        focusedRect = new Rect();
    }

    public static final FloatBox getRectRelativeTo(View view, AnchorView target) {
        int[] location = FocusUtils.location;
        view.getLocationInWindow(location);
        int viewX = location[0];
        int viewY = location[1];
        target.getLocationInWindow(location);
        // Offset of the view from the target, both measured in window coordinates; e.g. a view at
        // (100, 250) and a target at (40, 50) give (60, 200), so a focused rect at left 10, top 5,
        // 30 wide and 20 high becomes (70, 205, 100, 225).
        int targetX = viewX - location[0];
        int targetY = viewY - location[1];

        Rect rect = focusedRect;
        view.getFocusedRect(rect);

        float left = rect.left + targetX;
        float top = rect.top + targetY;
        float right = rect.left + targetX + rect.width();
        float bottom = rect.top + targetY + rect.height();

        return new FloatBox(left, top, right, bottom);
    }

    public static final FocusDirection toFocusDirection(final int direction) {
        return switch (direction) {
            case android.view.View.FOCUS_BACKWARD -> new FocusDirection(2);
            case android.view.View.FOCUS_FORWARD -> new FocusDirection(1);
            case android.view.View.FOCUS_LEFT -> new FocusDirection(3);
            case android.view.View.FOCUS_RIGHT -> new FocusDirection(4);
            case android.view.View.FOCUS_UP -> new FocusDirection(5);
            case android.view.View.FOCUS_DOWN -> new FocusDirection(6);
            // Any other constant yields null, which callers must handle.
            default -> null;
        };
    }
}
