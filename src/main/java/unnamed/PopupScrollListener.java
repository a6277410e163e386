/*
 * Closes a spinner popup when its list starts a touch scroll. The owner supplies the popup window,
 * a handler and a dismisser runnable; onScroll does nothing.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final SpinnerPopup owner;

    public PopupScrollListener(final SpinnerPopup owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
        final SpinnerPopup owner = this.owner;
        final PopupDismisser dismisser = owner.dismisser;
        final PopupWindow popupWindow = owner.popupWindow;
        // Touch scrolling dismisses the popup unless no input method is needed.
        if (scrollState == 1) {
            if (popupWindow.getInputMethodMode() == 2) {
                return;
            }
            if (popupWindow.getContentView() != null) {
                // Dropping any pending post of the dismisser before running it directly makes the
                // dismissal happen now and not a second time later.
                owner.handler.removeCallbacks(dismisser);
                dismisser.run();
            }
        }
    }
}
