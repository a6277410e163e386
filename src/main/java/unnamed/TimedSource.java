/*
 * Pairs an okio Sink with a timeout given in nanoseconds.
 */
package unnamed;

import okio.Sink;

public final class TimedSource {
    public final Sink sink;
    public final long timeoutNanos;

    public TimedSource(Sink sink, long timeoutNanos) {
        this.sink = sink;
        this.timeoutNanos = timeoutNanos;
    }
}
