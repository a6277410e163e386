/*
 * Snaps a RecyclerView so that the child nearest the middle of the padded area ends up centered.
 * snapToTargetExistingView finds that child with findCenterView, measures its offset with
 * calculateDistanceToFinalSnap and distanceToCenter, and passes any nonzero offset to the view.
 * OrientationHelper instances are cached per layout manager. Nothing happens until recyclerView
 * and its layout manager are set.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CenterSnapHelper extends SnapHelper {
    public RecyclerView recyclerView;
    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;
    public final RecyclerViewScrollListener scrollListener = new RecyclerViewScrollListener(this);

    /**
     * The result is the child's midpoint minus the center of the padded area, so a negative value
     * means the child lies before the center. Example: decorated start 100 and measurement 200
     * give midpoint 200; start padding 0 and total space 600 give center 300; the result is -100.
     */
    public static int distanceToCenter(View view, OrientationHelper helper) {
        int start = helper.getDecoratedStart(view);
        int halfMeasured = (helper.getDecoratedMeasurement(view) / 2) + start;
        int start2 = helper.getStartAfterPadding();
        return halfMeasured - ((helper.getTotalSpace() / 2) + start2);
    }

    /**
     * On a tie the earlier child is kept, because only a strictly smaller distance replaces the
     * current best.
     */
    public static View findCenterView(LayoutManager layoutManager, OrientationHelper orientationHelper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;
        int closestChildDistance = Integer.MAX_VALUE;
        int start = orientationHelper.getStartAfterPadding();
        int center = start + (orientationHelper.getTotalSpace() / 2);
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int childStart = orientationHelper.getDecoratedStart(child);
            // This value is the child's midpoint, its start plus half its decorated measurement.
            int childEnd = (orientationHelper.getDecoratedMeasurement(child) / 2) + childStart;
            int diff = Math.abs(childEnd - center);

            if (diff < closestChildDistance) {
                closestChildDistance = diff;
                closestChild = child;
            }
        }

        return closestChild;
    }

    /**
     * An axis gets an offset only if the layout manager scrolls that way; otherwise its entry
     * stays 0.
     */
    public final int[] calculateDistanceToFinalSnap(LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    public final OrientationHelper getHorizontalHelper(LayoutManager layoutManager) {
        // Each helper is tied to the manager it was built with, so it is rebuilt when the layout
        // manager changes; 0 selects the horizontal helper.
        if (this.horizontalHelper == null || this.horizontalHelper.layoutManager != layoutManager) {
            this.horizontalHelper = new OrientationHelper(layoutManager, 0);
        }
        return this.horizontalHelper;
    }

    public final OrientationHelper getVerticalHelper(LayoutManager layoutManager) {
        if (this.verticalHelper == null || this.verticalHelper.layoutManager != layoutManager) {
            this.verticalHelper = new OrientationHelper(layoutManager, 1);
        }
        return this.verticalHelper;
    }

    public final void snapToTargetExistingView() {
        if (this.recyclerView == null) {
            return;
        }
        LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        View centerView = null;
        // Vertical takes priority when the layout manager can scroll both ways.
        if (layoutManager.canScrollVertically()) {
            centerView = findCenterView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            centerView = findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }

        if (centerView == null) return;

        int[] snapDistance = calculateDistanceToFinalSnap(layoutManager, centerView);
        // The call is skipped when the child is already centered.
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            this.recyclerView.a0(snapDistance[0], snapDistance[1], false);
        }
    }
}
