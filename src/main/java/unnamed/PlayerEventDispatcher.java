/*
 * Turns player and media-source callbacks into timestamped events. Each callback builds an event
 * time, and dispatchEvent records it in eventTimes under the event ID, then has the listener
 * registry send that event with the given invoker. Event times come from getEventTimeForPeriod or
 * resolveMediaPeriodEventTime, which look up the period's timeline in the queue tracker. Both end
 * in createEventTime, which snapshots elapsed time, the event's position and the player's current
 * state. setPlayer must run before any callback, because the event-time methods dereference
 * player.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import java.io.IOException;

/**
 * Collects player and media source callbacks and dispatches them to listeners as timed events.
 */

public final class PlayerEventDispatcher implements Processor, SourceEventListener, DrmEventListener {

    /**
     * Null until setPlayer; the event-time methods call player.getClass(), which throws
     * NullPointerException before it is set.
     */
    public PlayerCore player;
    /**
     * Tracks media periods and their timelines; currentPlayerPeriod and readingPeriod decide which
     * period an event is attributed to.
     */
    public final PeriodQueueTracker mediaPeriodQueue;
    /**
     * Holds the latest event time per event ID; each new event with the same ID overwrites the
     * entry.
     */
    public final SparseArray eventTimes;

    /**
     * The window and period are scratch objects filled in place by getWindow and getPeriodByUid,
     * so their contents hold only until the next lookup.
     */
    public final TimelineWindow window;
    public final TimelinePeriod period;

    /**
     * Created from the clock for the player's looper in setPlayer.
     */
    public ThreadHandle dispatchQueue;
    /**
     * Bound to the constructing thread's looper until setPlayer replaces it with one bound to the
     * player's looper.
     */
    public ListenerRegistry listenerHandler;
    public final SeekParams clock;

    public PlayerEventDispatcher(SeekParams clock) {
        clock.getClass();
        this.clock = clock;

        String tag = MathUtils.TAG;

        Looper mainLooper;
        // If the constructing thread has no looper, the main looper is used, so the registry
        // always has one.
        Looper looper = Looper.myLooper();

        if (looper == null) {
            mainLooper = Looper.getMainLooper();
        } else {
            mainLooper = looper;
        }

        this.listenerHandler = new ListenerRegistry(mainLooper);

        this.period = new TimelinePeriod();
        this.window = new TimelineWindow();

        // The tracker shares this class's TimelinePeriod scratch object.
        this.mediaPeriodQueue = new PeriodQueueTracker(period);

        this.eventTimes = new SparseArray<Context2>();
    }

    /**
     * Sets the player whose events are reported.
     *
     * @param player The player.
     * @param looper The {@link Looper} on which the player's methods are called.
     */
    public final void setPlayer(PlayerCore player, Looper looper) {

        // The state check receives true on the first call, when player is still null, or when no
        // media periods are tracked.
        boolean statureFull = this.player == null ||
                ((ArrayOpsKt) mediaPeriodQueue.mediaPeriods).isEmpty();

        MiscUtils.checkStateFlag(statureFull);

        if (player == null) {
            throw new NullPointerException();
        }
        this.player = player;

        this.dispatchQueue = clock.createHandler(looper, null);

        // Rebuild the listener set on the player's looper, keeping the registered listeners.

        ListenerRegistry listenerPilot = this.listenerHandler;

        EventBridge listenerInfo = new EventBridge(1,
                this,
                player
        );

        listenerPilot.getClass();

        SeekParams clock = this.clock;

        MiscUtils.checkStateFlag(clock != null);

        // Carries the existing listener set and its wrong-thread flag into a registry bound to the
        // player's looper and thread, so listeners added before setPlayer are kept.
        this.listenerHandler = new ListenerRegistry(listenerPilot.listeners, looper, looper.getThread(), clock, listenerInfo, listenerPilot.throwsOnWrongThread);
    }

    public final void dispatchEvent(Context2 eventTime, int eventId, Invoker listenerFilter) {
        // The event time is stored before sending, so the entry for this ID is already in place
        // when sendEvent runs.
        this.eventTimes.put(eventId, eventTime);
        listenerHandler.sendEvent(eventId, listenerFilter);
    }

    @Override
    public final void onSuppressionReasonChanged(int reason) {
        dispatchEvent(getCurrentEventTime(), 6, new PercentLabelFormatter(21));
    }

    @Override
    public final void onDownstreamFormatChanged(int i2, PeriodId mediaPeriodId, LoadData mediaLoadData) {
        // Media-source callbacks carry their own window index and period, so they use
        // resolveMediaPeriodEventTime; their event IDs are in the 1000 range.
        Context2 eventTime = resolveMediaPeriodEventTime(i2, mediaPeriodId);
        dispatchEvent(eventTime, 1004, new EventBridge(0, eventTime, mediaLoadData));
    }

    @Override
    public final void onLoadingChanged(boolean isPlaying) {
        dispatchEvent(getCurrentEventTime(), 3,
                new DetailLabelFormatter(6));
    }

    @Override
    public final void onPlayModeChanged(int repeatMode, boolean shuffleModeEnabled) {
        dispatchEvent(getCurrentEventTime(), 5, new PercentLabelFormatter(23));
    }

    @Override
    public final void onLoadCanceled(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData) {
        dispatchEvent(resolveMediaPeriodEventTime(windowIndex, mediaPeriodId), 1002,
                new DetailLabelFormatter(2));
    }

    @Override
    public final void onAudioSessionIdChanged(int reason) {
        // Attributed to the reading period, not the playing one, as onSurfaceSizeChanged also is.
        dispatchEvent(getEventTimeForPeriod((PeriodId) mediaPeriodQueue.readingPeriod), 21, new DetailLabelFormatter(4));
    }

    @Override
    public final void onPlaybackStateChanged(int seekProcessed) {
        dispatchEvent(getCurrentEventTime(), 4, new PercentLabelFormatter(26));
    }

    @Override
    public final void onLoadCompleted(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData) {
        dispatchEvent(resolveMediaPeriodEventTime(windowIndex, mediaPeriodId), 1001,
                new DetailLabelFormatter(3));
    }

    @Override
    public final void onLoadError(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData, IOException error, boolean wasCanceled) {
        Context2 eventTime = resolveMediaPeriodEventTime(windowIndex, mediaPeriodId);
        dispatchEvent(eventTime, 1003,
                new DetailLabelFormatter(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled));
    }

    @Override
    public final void onTracksChanged(FieldSetHolder state) {
        dispatchEvent(getCurrentEventTime(), 2, new PercentLabelFormatter(28));
    }

    @Override
    public final void onPositionDiscontinuity(int reason, PlayerPosition oldPosition, PlayerPosition newPosition) {

        PlayerCore player = this.player;
        player.getClass();

        PeriodQueueTracker mediaPeriodQueue = this.mediaPeriodQueue;
        // The current period is recomputed from the player before the event time is built, so the
        // event reflects the position after the discontinuity.
        mediaPeriodQueue.currentPlayerPeriod = PeriodQueueTracker.findCurrentPlayerPeriod(player, (ArrayOpsKt) mediaPeriodQueue.mediaPeriods,
                (PeriodId) mediaPeriodQueue.playingPeriod, (TimelinePeriod) mediaPeriodQueue.period);
        Context2 eventTime = getCurrentEventTime();
        dispatchEvent(eventTime, 11, new FlagSetter(eventTime, reason, oldPosition, newPosition));
    }

    @Override
    public final void onMetadataChanged(Request audioAttributes) {
        dispatchEvent(getCurrentEventTime(), 14, new DetailLabelFormatter(5));
    }

    @Override
    public final void onSeekProcessed() {

    }

    @Override
    public final void onTimelineChanged(MediaTimeline timeline, int reason) {
        PlayerCore player = this.player;
        player.getClass();

        PeriodQueueTracker mediaPeriodQueue1 = this.mediaPeriodQueue;
        // The current period is refreshed first and then the tracker's timelines, so
        // getCurrentEventTime reads the new timeline.
        mediaPeriodQueue1.currentPlayerPeriod = PeriodQueueTracker.findCurrentPlayerPeriod(player, (ArrayOpsKt) mediaPeriodQueue1.mediaPeriods,
                (PeriodId) mediaPeriodQueue1.playingPeriod, (TimelinePeriod) mediaPeriodQueue1.period);
        mediaPeriodQueue1.onTimelineChanged(player.getCurrentTimeline());
        Context2 eventTime = getCurrentEventTime();
        dispatchEvent(eventTime, 0, new DetailLabelFormatter(8));
    }

    @Override
    public final void onPlayerErrorChanged(Session mediaItem) {
        Context2 eventTime;

        // instanceof is false for null, so a null error, like one without a period id, falls back
        // to the current event time.
        if (mediaItem instanceof Session) {
            Session mediaItem2 = mediaItem;

            if (mediaItem2.mediaPeriodId != null) {
                PeriodId u = mediaItem2.mediaPeriodId;

                eventTime = getEventTimeForPeriod(u);
                dispatchEvent(eventTime, 10, new PercentLabelFormatter(22));
                return;
            }
        }
        eventTime = getCurrentEventTime();

        dispatchEvent(eventTime, 10, new PercentLabelFormatter(22));
    }

    @Override
    public final void onPlayerError(Session mediaItem) {
        Context2 eventTime;

        if (mediaItem instanceof Session) {
            Session mediaItem2 = mediaItem;

            if (mediaItem2.mediaPeriodId != null) {
                PeriodId u = mediaItem2.mediaPeriodId;

                eventTime = getEventTimeForPeriod(u);
                // Uses the same attribution and the same ID, 10, as onPlayerErrorChanged, but the
                // invoker here carries the error object itself.
                dispatchEvent(eventTime, 10, new WindowInsetsHolder(eventTime, mediaItem));
                return;
            }
        }
        eventTime = getCurrentEventTime();

        dispatchEvent(eventTime, 10, new WindowInsetsHolder(eventTime, mediaItem));
    }

    @Override
    public final void onPlayerStateChanged(int state, boolean playWhenReady) {
        // Uses ID -1, which lies outside the range of every other event ID in this class.
        dispatchEvent(getCurrentEventTime(), -1, new DetailLabelFormatter(10));
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackSettings playbackParameters) {
        dispatchEvent(getCurrentEventTime(), 12, new PercentLabelFormatter(20));
    }

    @Override
    public final void onAvailableCommandsChanged(CommandSet trackSelections) {
        dispatchEvent(getCurrentEventTime(), 13, new DetailLabelFormatter(7));
    }

    @Override
    public final void onMediaItemTransition(MediaEntry mediaItem, int reason) {
        dispatchEvent(getCurrentEventTime(), 1, new DetailLabelFormatter(9));
    }

    @Override
    public final void onSurfaceSizeChanged(int first, int second) {
        dispatchEvent(getEventTimeForPeriod((PeriodId) mediaPeriodQueue.readingPeriod), 24, new PercentLabelFormatter(27));
    }

    @Override
    public final void onLoadStarted(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData, int retryCount) {
        dispatchEvent(resolveMediaPeriodEventTime(windowIndex, mediaPeriodId), 1000,
                new PercentLabelFormatter(29));
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        dispatchEvent(getCurrentEventTime(), 7, new DetailLabelFormatter(11));
    }

    /**
     * If a period is given, its tracked timeline is used when known; otherwise the event time is
     * built against the empty timeline, which drops the period. Without a period, the current
     * timeline is used only when windowIndex lies inside it. Example: windowIndex 3 with a
     * two-window timeline gives an empty-timeline event time.
     */
    public final Context2 resolveMediaPeriodEventTime(int windowIndex, PeriodId mediaPeriodId) {
        PlayerCore player = this.player;
        player.getClass();

        if (mediaPeriodId != null) {
            PeriodQueueTracker queue = this.mediaPeriodQueue;

            return ((MediaTimeline) ((FrozenMap) queue.timelines).get(mediaPeriodId)) != null ?
                    getEventTimeForPeriod(mediaPeriodId) :
                    createEventTime(MediaTimeline.EMPTY, windowIndex, mediaPeriodId);
        }
        MediaTimeline currentTimeline = this.player.getCurrentTimeline();

        return createEventTime(windowIndex < currentTimeline.getWindowCount() ? currentTimeline : MediaTimeline.EMPTY, windowIndex, null);
    }

    public final Context2 getCurrentEventTime() {
        // The current player period may be null, in which case getEventTimeForPeriod falls back to
        // the player's current window.
        return getEventTimeForPeriod((PeriodId) mediaPeriodQueue.currentPlayerPeriod);
    }

    public final Context2 getEventTimeForPeriod(PeriodId periodId) {

        player.getClass();
        MediaTimeline timeline = periodId == null ? null : (MediaTimeline) ((FrozenMap) mediaPeriodQueue
                .timelines).get(periodId);

        Context2 eventTime;

        if (periodId != null && timeline != null) {
            // getPeriodByUid fills the shared period object, and its windowIndex names the window
            // that holds the period.
            eventTime = createEventTime(timeline, timeline.getPeriodByUid(periodId.periodUid,
                    this.period).windowIndex, periodId);
        } else {
            int currentWindowIndex = player.getCurrentWindowIndex();

            MediaTimeline currentTimeline = this.player.getCurrentTimeline();

            eventTime = createEventTime(
                    (currentWindowIndex < currentTimeline.getWindowCount()) ? currentTimeline : MediaTimeline.EMPTY,
                    currentWindowIndex, null
            );
        }
        return eventTime;
    }

    /**
     * An empty timeline drops the period id. The event position is chosen as follows. For an ad,
     * it is the player position, but only if that ad is the one now playing in the current window.
     * For content in the current window, it is the content position. For content in another window
     * of a non-empty timeline, it is that window's default start. In every other case it is 0.
     */
    public final Context2 createEventTime(MediaTimeline timeline, int windowIndex, PeriodId mediaPeriodId){

        long realtimeMs;
        PeriodId mediaPeriodId2;

        if (timeline.isEmpty()) {
            mediaPeriodId2 = null;
        } else {
            mediaPeriodId2 = mediaPeriodId;
        }
        this.clock.getClass();
        // The time comes from SystemClock.elapsedRealtime, which keeps counting during deep sleep
        // and ignores wall-clock changes; the clock is only null-checked.
        realtimeMs = SystemClock.elapsedRealtime();

        boolean isInCurrentWindow = timeline.equals(this.player.getCurrentTimeline()) &&
                windowIndex == this.player.getCurrentWindowIndex();

        long eventPositionMs = 0;

        if (mediaPeriodId2 != null && mediaPeriodId2.isAd()) {

            if (isInCurrentWindow && this.player.getCurrentAdGroupIndex() == mediaPeriodId2.adGroupIndex &&
                    this.player.getCurrentAdIndexInAdGroup() == mediaPeriodId2.adIndexInAdGroup) {
                eventPositionMs = this.player.getCurrentPosition();
            }
        } else {
            if (isInCurrentWindow) {
                PlayerCore player = this.player;
                // verifyApplicationThread is called before each read of playbackInfo in this
                // method.
                player.verifyApplicationThread();
                eventPositionMs = player.getContentPositionMs(player.playbackInfo);
            } else if (!timeline.isEmpty()) {
                eventPositionMs = MathUtils.usToMs(timeline.getWindow(windowIndex,
                        this.window, 0L).defaultPositionUs);
            }
        }
        // The remaining values describe the player's state at the moment of dispatch, whatever
        // period the event itself is about.
        PeriodId s = (PeriodId) mediaPeriodQueue.currentPlayerPeriod;
        MediaTimeline currentTimeline = this.player.getCurrentTimeline();
        int currentWindowIndex = this.player.getCurrentWindowIndex();
        long currentPositionMs = this.player.getCurrentPosition();
        PlayerCore player = this.player;
        player.verifyApplicationThread();
        // The buffered duration is held in microseconds and converted to milliseconds, like the
        // window default position above.
        long bufferedDurationMs = MathUtils.usToMs(player.playbackInfo.totalBufferedDurationUs);

        return new Context2(realtimeMs, timeline, windowIndex, mediaPeriodId2,
                eventPositionMs, currentTimeline, currentWindowIndex, s, currentPositionMs,
                bufferedDurationMs);
    }
}
