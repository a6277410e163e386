/*
 * Maps sample timestamps onto an output timeline by adding one offset, fixed from the first sample
 * seen after reset. reset chooses the base: Long.MAX_VALUE means offset 0, and 9223372036854775806
 * means the base is read from pendingBaseTimestamp on the thread that sees the first sample. The
 * two adjustTs methods unwrap 33-bit 90 kHz timestamps near lastSampleUs, convert them to
 * microseconds and pass them through adjustSampleTimestamp. Every public method synchronizes on
 * the instance.
 */
package unnamed;

import java.math.RoundingMode;

public final class TimestampAdjuster {
    public long baseTimestampUs;
    public long timestampOffset;
    /**
     * Unadjusted time of the latest sample in microseconds, or the unset sentinel; the wrap logic
     * compares incoming timestamps against it.
     */
    public long lastSampleUs;
    public final ThreadLocal pendingBaseTimestamp = new ThreadLocal<>();

    public TimestampAdjuster() {
        // Starts with base 0, so the first sample maps to time 0.
        reset(0L);
    }

    public final long adjustSampleTimestamp(long timeUs) {
        synchronized (this) {
            if (timeUs == -9223372036854775807L) {
                return -9223372036854775807L;
            }
            boolean hasOffset;
            synchronized (this) {
                hasOffset = this.timestampOffset != -9223372036854775807L;
            }
            if (!hasOffset) {
                long base = this.baseTimestampUs;
                // This base value means the base is supplied through the thread-local value.
                if (base == 9223372036854775806L) {
                    Long pending = (Long) pendingBaseTimestamp.get();
                    base = pending;
                }
                // Example: base 0 and a first sample at 5000 give offset -5000, so that sample
                // returns 0 and a later one at 6000 returns 1000.
                this.timestampOffset = base - timeUs;
                // Wakes any thread waiting on this object now that the offset is known.
                notifyAll();
            }
            // Records the raw time rather than the adjusted one, so it stays comparable with later
            // raw timestamps.
            this.lastSampleUs = timeUs;
            long offset = this.timestampOffset;
            return timeUs + offset;
        }
    }

    // Unwraps a 33-bit 90 kHz timestamp to the candidate closest to the last sample.
    public final synchronized long adjustTsTimestamp(long pts) {
        if (pts == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long lastSampleUs = this.lastSampleUs;
        if (lastSampleUs != -9223372036854775807L) {
            String deviceInfo = MediaUtil.deviceInfo;
            long lastPts = MediaUtil.scaleLargeValue(lastSampleUs, 90000L, 1000000L, RoundingMode.DOWN);
            // Adding 2^32, half of the 2^33 wrap, rounds to the nearest wrap. Example: lastPts
            // 8589934000 and pts 100 give wrapCount 1. The candidates 100 and 8589934692 lie
            // 8589933900 and 692 from lastPts, so 8589934692 is kept; ties also keep the later
            // wrap.
            long wrapCount = (4294967296L + lastPts) / 8589934592L;
            long previousWrapPts = (wrapCount - 1L) * 8589934592L + pts;
            pts = wrapCount * 8589934592L + pts;
            if (Math.abs(previousWrapPts - lastPts) < Math.abs(pts - lastPts)) {
                pts = previousWrapPts;
            }
        }
        String deviceInfo = MediaUtil.deviceInfo;
        return adjustSampleTimestamp(MediaUtil.scaleLargeValue(pts, 1000000L, 90000L, RoundingMode.DOWN));
    }

    // Unwraps a 33-bit 90 kHz timestamp to the first candidate not before the last sample.
    public final synchronized long adjustTsTimestampForward(long pts) {
        if (pts == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long lastSampleUs = this.lastSampleUs;
        if (lastSampleUs != -9223372036854775807L) {
            String deviceInfo = MediaUtil.deviceInfo;
            long lastPts = MediaUtil.scaleLargeValue(lastSampleUs, 90000L, 1000000L, RoundingMode.DOWN);
            // Example: lastPts 1000 and pts 500 give wrapCount 0; 500 lies before 1000, so pts
            // becomes 8589934592 + 500 = 8589935092.
            long wrapCount = lastPts / 8589934592L;
            long sameWrapPts = wrapCount * 8589934592L + pts;
            pts = (wrapCount + 1L) * 8589934592L + pts;
            if (sameWrapPts >= lastPts) {
                pts = sameWrapPts;
            }
        }
        String deviceInfo = MediaUtil.deviceInfo;
        return adjustSampleTimestamp(MediaUtil.scaleLargeValue(pts, 1000000L, 90000L, RoundingMode.DOWN));
    }

    public final synchronized long getBaseTimestampUs() {
        long base = this.baseTimestampUs;
        // Both special base values report the unset sentinel, since neither is a real base.
        return base == Long.MAX_VALUE || base == 9223372036854775806L ? -9223372036854775807L : base;
    }

    public final synchronized void reset(long baseTimestampUs) {
        this.baseTimestampUs = baseTimestampUs;
        // Long.MAX_VALUE fixes the offset at 0 so timestamps pass unchanged; any other base leaves
        // the offset unset until the next sample.
        timestampOffset = baseTimestampUs == Long.MAX_VALUE ? 0L : -9223372036854775807L;
        lastSampleUs = -9223372036854775807L;
    }
}
