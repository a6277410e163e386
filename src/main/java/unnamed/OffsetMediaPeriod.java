/*
 * Wraps a media period so its timeline appears shifted later by offsetUs. Every position passed in
 * loses offsetUs before it reaches wrappedPeriod, and every position returned gets it added back.
 * Sample streams handed out are wrapped in OffsetSampleStream with the same offset. This object
 * registers as the wrapped period's callback, so events reach the outer callback naming the
 * wrapper. prepare must run first, because it stores that callback.
 */
package unnamed;

public final class OffsetMediaPeriod implements MediaPeriod, MediaPeriodCallback {

    /**
     * Set by prepare; onPrepared and onContinueLoadingRequested dereference it, so they depend on
     * prepare having run.
     */
    public MediaPeriodCallback callback;
    public final long offsetUs;
    public final MediaPeriod wrappedPeriod;

    public OffsetMediaPeriod(MediaPeriod mediaPeriod, long j) {
        this.wrappedPeriod = mediaPeriod;
        this.offsetUs = j;
    }

    @Override
    public final void prepare(MediaPeriodCallback mediaPeriodCallback, long j) {
        this.callback = mediaPeriodCallback;
        this.wrappedPeriod.prepare(this, j - this.offsetUs);
    }

    @Override
    public final void maybeThrowPrepareError() {
        this.wrappedPeriod.maybeThrowPrepareError();
    }

    @Override
    public final TrackGroupArray getTrackGroups() {
        return this.wrappedPeriod.getTrackGroups();
    }

    @Override
    public final long selectTracks(TrackSelection[] trackSelectionArr, boolean[] zArr, SampleStream[] sampleStreamArr, boolean[] zArr2, long j) {
        // Every non-null entry of sampleStreamArr must be an OffsetSampleStream; its inner stream
        // is unwrapped so the wrapped period sees its own streams.
        SampleStream[] sampleStreamArr2 = new SampleStream[sampleStreamArr.length];
        int i = 0;
        int i2 = 0;
        while (true) {
            int length = sampleStreamArr.length;
            SampleStream sampleStream = null;
            if (i2 >= length) {
                break;
            }
            OffsetSampleStream offsetSampleStream = (OffsetSampleStream) sampleStreamArr[i2];
            if (offsetSampleStream != null) {
                sampleStream = offsetSampleStream.sampleStream;
            }
            sampleStreamArr2[i2] = sampleStream;
            i2++;
        }
        // Whatever the wrapped period leaves in sampleStreamArr2 is mirrored back into the
        // caller's array by the loop below.
        long selectTracks = this.wrappedPeriod.selectTracks(trackSelectionArr, zArr, sampleStreamArr2, zArr2, j - this.offsetUs);
        while (true) {
            int length2 = sampleStreamArr.length;
            if (i < length2) {
                SampleStream sampleStream2 = sampleStreamArr2[i];
                if (sampleStream2 == null) {
                    sampleStreamArr[i] = null;
                } else {
                    SampleStream valueOf = sampleStreamArr[i];
                    // An existing wrapper is kept only when it already wraps the same inner
                    // stream, so unchanged streams keep their identity; otherwise a new wrapper is
                    // created.
                    if (valueOf == null || ((OffsetSampleStream) valueOf).sampleStream != sampleStream2) {
                        sampleStreamArr[i] = new OffsetSampleStream(sampleStream2, this.offsetUs);
                    }
                }
                i++;
            } else {
                return selectTracks + this.offsetUs;
            }
        }
    }

    @Override
    public final void discardBuffer(long j) {
        this.wrappedPeriod.discardBuffer(j - this.offsetUs);
    }

    @Override
    public final long readDiscontinuity() {
        long readDiscontinuity = this.wrappedPeriod.readDiscontinuity();
        // The unset sentinel means no discontinuity and is returned unshifted, since adding the
        // offset would turn it into an apparent real time.
        if (readDiscontinuity == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        return this.offsetUs + readDiscontinuity;
    }

    @Override
    public final long getBufferedPositionUs() {
        long bufferedPositionUs = this.wrappedPeriod.getBufferedPositionUs();
        // Long.MIN_VALUE is a marker rather than a time, so it passes through without the offset;
        // getNextLoadPositionUs follows the same rule.
        if (bufferedPositionUs == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        return this.offsetUs + bufferedPositionUs;
    }

    @Override
    public final long seekToUs(long j) {
        // The request is moved into the wrapped period's time, and the position actually reached
        // is moved back.
        return this.wrappedPeriod.seekToUs(j - this.offsetUs) + this.offsetUs;
    }

    @Override
    public final long getAdjustedSeekPositionUs(long j, SeekParameters seekParameters) {
        return this.wrappedPeriod.getAdjustedSeekPositionUs(j - this.offsetUs, seekParameters) + this.offsetUs;
    }

    @Override
    public final long getNextLoadPositionUs() {
        long nextLoadPositionUs = this.wrappedPeriod.getNextLoadPositionUs();
        if (nextLoadPositionUs == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        return this.offsetUs + nextLoadPositionUs;
    }

    @Override
    public final boolean continueLoading(LoadingInfo loadingInfo) {
        // Rebuilds the loading info with the same speed and rebuffering flag but with the position
        // in the wrapped period's time.
        LoadingInfoBuilder builder = new LoadingInfoBuilder(0);
        long j = loadingInfo.playbackPositionUs;
        builder.playbackSpeed = loadingInfo.playbackSpeed;
        builder.rebuffering = loadingInfo.rebuffering;
        builder.playbackPositionUs = j - this.offsetUs;
        return this.wrappedPeriod.continueLoading(new LoadingInfo(builder));
    }

    @Override
    public final boolean isLoading() {
        return this.wrappedPeriod.isLoading();
    }

    @Override
    public final void reevaluateBuffer(long j) {
        this.wrappedPeriod.reevaluateBuffer(j - this.offsetUs);
    }

    @Override
    public final void onPrepared(MediaPeriod mediaPeriod) {
        MediaPeriodCallback mediaPeriodCallback = this.callback;
        // Reports this wrapper rather than the inner period passed in, so the outer callback sees
        // the object it prepared.
        mediaPeriodCallback.onPrepared(this);
    }

    @Override
    public final void onContinueLoadingRequested(SequenceableLoader sequenceableLoader) {
        MediaPeriodCallback mediaPeriodCallback = this.callback;
        mediaPeriodCallback.onContinueLoadingRequested(this);
    }
}
