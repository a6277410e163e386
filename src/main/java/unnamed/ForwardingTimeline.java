/*
 * Base for timelines that wrap another MediaTimeline and pass each query straight to it.
 * Subclasses may override indexOfPeriod, period, uidOfPeriod and window to change what is
 * reported. The window-navigation methods and both counts are final, so window order and sizes
 * always match the wrapped timeline.
 */
package unnamed;

public abstract class ForwardingTimeline extends MediaTimeline {
    public final MediaTimeline timeline;

    public ForwardingTimeline(final MediaTimeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public final int lastWindowIndex(final boolean shuffled) {
        return this.timeline.lastWindowIndex(shuffled);
    }

    @Override
    public int indexOfPeriod(final Object obj) {
        return this.timeline.indexOfPeriod(obj);
    }

    @Override
    public final int firstWindowIndex(final boolean shuffled) {
        return this.timeline.firstWindowIndex(shuffled);
    }

    @Override
    public final int nextWindowIndex(final int i, final int i2, final boolean shuffled) {
        return this.timeline.nextWindowIndex(i, i2, shuffled);
    }

    /**
     * The caller's holder is forwarded as is, and whatever the wrapped timeline returns is
     * returned here unchanged.
     */
    @Override
    public TimelinePeriod period(final int i, final TimelinePeriod period, final boolean flag) {
        return this.timeline.period(i, period, flag);
    }

    @Override
    public final int periodCount() {
        return this.timeline.periodCount();
    }

    @Override
    public final int previousWindowIndex(final int i, final int i2) {
        return this.timeline.previousWindowIndex(i, i2);
    }

    @Override
    public Object uidOfPeriod(final int periodIndex) {
        return this.timeline.uidOfPeriod(periodIndex);
    }

    @Override
    public TimelineWindow window(final int i, final TimelineWindow window, final long projection) {
        return this.timeline.window(i, window, projection);
    }

    @Override
    public final int windowCount() {
        return this.timeline.windowCount();
    }
}
