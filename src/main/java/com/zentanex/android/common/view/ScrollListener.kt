/*
 * Keeps the last reported snap position so each change is reported once. Scroll callbacks that
 * land on the same item, or that come with no layout manager or snap view, are dropped.
 */
package com.zentanex.android.common.view

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Tells the listener which position the snap helper snaps to whenever that position changes while
 * the list scrolls.
 */
class ScrollListener(
    private val snapHelper: SnapHelper,
    private val scrollMode: ScrollMode,
    private val listener: OnSnapPositionChangeListener,
) : RecyclerView.OnScrollListener() {

    enum class ScrollMode {
        NOTIFY_ON_SCROLL
    }

    /**
     * Starts at NO_POSITION, so the first snap view found is always reported, e.g. position 0.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (scrollMode == ScrollMode.NOTIFY_ON_SCROLL) {
            val layoutManager = recyclerView.layoutManager ?: return
            val snapView = snapHelper.findSnapView(layoutManager) ?: return
            val position = layoutManager.getPosition(snapView)
            if (position != snapPosition) {
                snapPosition = position
                listener.onSnapPositionChange(position)
            }
        }
    }
}
