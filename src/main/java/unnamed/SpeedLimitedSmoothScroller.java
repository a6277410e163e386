/*
 * Smooth scroller that moves a found target view to the snap position CenterSnapHelper computes,
 * with speed scaled by screen density and deceleration time capped.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public final class SpeedLimitedSmoothScroller extends SmoothScrollerBase {
    public final CenterSnapHelper host;

    public SpeedLimitedSmoothScroller(CenterSnapHelper centerSnapHelper, Context context) {
        super(context);
        this.host = centerSnapHelper;
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // At 400 dpi this returns 0.25.
        return 100.0f / ((float) displayMetrics.densityDpi);
    }

    @Override
    public final int calculateTimeForDeceleration(int dx) {
        return Math.min(100, super.calculateTimeForDeceleration(dx));
    }

    @Override
    public final void onTargetFound(View targetView, BufferPool action) {
        CenterSnapHelper host = this.host;
        int[] distances = host.calculateDistanceToFinalSnap(host.recyclerView.getLayoutManager(), targetView);
        int dx = distances[0];
        int dy = distances[1];
        // Because deceleration time is capped at 100, the duration is at most ceil(100 / 0.3356) =
        // 298; a zero result leaves action unchanged.
        int duration = (int) Math.ceil(calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy))) / 0.3356);
        if (duration > 0) {
            action.allocationSize = dx;
            action.targetSize = dy;
            action.allocatedCount = duration;
            action.pool = this.interpolator;
            action.needsStart = true;
        }
    }
}
