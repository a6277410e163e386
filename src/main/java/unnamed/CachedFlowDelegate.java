/*
 * Scrollable target that forwards scrolling state, scroll calls and raw deltas to a delegate, but
 * answers canScrollForward and canScrollBackward from two states built over the given limits. The
 * backward answer reads the limits with selector 0 and the forward answer with selector 1, and
 * each value is cast to Boolean.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class CachedFlowDelegate implements ScrollableTarget {
    public final ScrollableTarget delegate;
    public final ComputedState enabledLazy;
    public final ComputedState visibleLazy;

    /**
     * Both states are built once here from the same limits object and are then read on every
     * can-scroll query.
     */
    public CachedFlowDelegate(ScrollableTarget delegate, ScrollLimits limits) {
        this.delegate = delegate;
        this.enabledLazy = FlexiWidgetUtils.createScope(new ScrollLimitReader(limits, 0));
        this.visibleLazy = FlexiWidgetUtils.createScope(new ScrollLimitReader(limits, 1));
    }

    @Override
    public final boolean isScrolling() {
        return this.delegate.isScrolling();
    }

    @Override
    public final Object scroll(Source source, Function2 function2, Continuation3 continuation3) {
        return this.delegate.scroll(source, function2, continuation3);
    }

    @Override
    public final boolean canScrollForward() {
        return (Boolean) this.visibleLazy.getValue();
    }

    @Override
    public final boolean canScrollBackward() {
        return (Boolean) this.enabledLazy.getValue();
    }

    @Override
    public final float dispatchRawDelta(float f) {
        return this.delegate.dispatchRawDelta(f);
    }
}
