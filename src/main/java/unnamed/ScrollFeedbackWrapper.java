/*
 * Adapts the platform `ScrollFeedbackProvider` to the `o55` interface for one `NestedScrollView`,
 * passing scroll-limit and scroll-progress events through unchanged.
 */
package unnamed;

import android.view.ScrollFeedbackProvider;

import androidx.core.widget.NestedScrollView;

public final class ScrollFeedbackWrapper implements o55 {
    public final ScrollFeedbackProvider feedbackProvider;

    public ScrollFeedbackWrapper(NestedScrollView scrollView) {
        // The provider is created once per wrapper and reused for every event.
        feedbackProvider = ScrollFeedbackProvider.createProvider(scrollView);
    }

    @Override
    public final void onScrollLimit(int dx, int dy, int direction, boolean isStart) {
        feedbackProvider.onScrollLimit(dx, dy, direction, isStart);
    }

    @Override
    public final void onScrollProgress(int dx, int dy, int scrollX, int scrollY) {
        feedbackProvider.onScrollProgress(dx, dy, scrollX, scrollY);
    }
}
