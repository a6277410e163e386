/*
 * Runs one deferred action picked by the kind code fixed at construction. Each branch casts target
 * and payload to the types it expects and forwards them to a library helper, a listener, a result
 * sink or player state. A kind paired with objects of the wrong types fails with
 * ClassCastException when run. Kinds 2, 14, 23 and 25 wrap the work so that its outcome or failure
 * still reaches the supplied completion, table or sink.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.SessionEventsState;
import com.facebook.appevents.codeless.CodelessLoggingEventListener;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.login.LoginLogger;
import com.facebook.login.widget.LoginButton;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/** Runs one of several deferred actions, selected by {@link #kind}. */
public final class TaskRunnable implements Runnable {
    /**
     * Values 0 to 28 each have their own branch in run; any other value runs the final LoginLogger
     * branch.
     */
    public final int kind;

    /**
     * Receiver or first argument of the chosen action; its required type depends on kind, as does
     * that of payload.
     */
    public final Object target;
    public final Object payload;

    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Builds the kind 10 action, which applies rect as the bounds of view.
     */
    public TaskRunnable(ViewBoundsHelper owner, View view, Rect rect) {
        this.kind = 10;
        this.target = view;
        this.payload = rect;
    }

    @Override
    public final void run() {
        // These three locals are read only by kind 15; the position and window index keep their
        // initial values unless that branch computes a new position.
        boolean hasEnded = true;
        long positionContentFrameUs = -9223372036854775807L;
        int currentWindowIndex = -1;
        switch (this.kind) {
            case 0:
                AccessTokenManager.e((AccessTokenManager) this.target, (AccessToken.AccessTokenRefreshCallback) this.payload);
                return;
            case 1:
                Tracing.deliver((EventCollector) this.target, (LongSparseArray) this.payload);
                return;
            case 2:
                CompletionSignal completion = (CompletionSignal) this.target;
                Runnable runnable = (Runnable) this.payload;
                // The completion is signalled in finally, so it fires even when the runnable
                // throws, and the exception still propagates to the caller.
                try {
                    runnable.run();
                    return;
                } finally {
                    completion.signal();
                }
            case 3:
                AppEventQueue.a((AccessTokenAppIdPair) this.target, (SessionEventsState) this.payload);
                return;
            case 4:
                Context context = (Context) this.target;
                AudioCallback audioCallback = (AudioCallback) this.payload;
                // The audio manager goes into the shared static before the callback runs, so the
                // callback can read it.
                AudioHolder.audioManager = (AudioManager) context.getSystemService("audio");
                audioCallback.onReady();
                return;
            case 5:
                Action valueAction = (Action) this.target;
                Object newValue = this.payload;
                // The new value is stored first; the player is told only when it differs from the
                // old one. oldValue must be non-null, and both values must be Integers.
                Object oldValue = valueAction.value;
                valueAction.value = newValue;
                if (!oldValue.equals(newValue)) {
                    PlayerImpl sessionPlayer = ((PlayerHolder) valueAction.owner).player;
                    ((Integer) oldValue).intValue();
                    int intValue = ((Integer) newValue).intValue();
                    sessionPlayer.checkThread();
                    // The new int goes to two renderer groups under message 10, and listeners then
                    // get a queued event with code 21.
                    sessionPlayer.sendToRenderers(1, 10, Integer.valueOf(intValue));
                    sessionPlayer.sendToRenderers(2, 10, Integer.valueOf(intValue));
                    sessionPlayer.listeners.queueEvent(21, new ValueChangedEvent(intValue));
                    return;
                }
                return;
            case 6:
                ErrorReporter reporter = (ErrorReporter) this.target;
                Exception exc = (Exception) this.payload;
                // The exception is wrapped in a FailureInfo before it is reported; kinds 13, 19
                // and 22 wrap their exceptions the same way.
                reporter.listener.onError(FailureInfo.from(exc, -9223372036854775807L));
                return;
            case 7:
                IdentifiedItem item = (IdentifiedItem) this.target;
                // The item is bound to the UUID's string form.
                String uuid = ((UUID) this.payload).toString();
                uuid.getClass();
                DrawableUtils.bindId(item, uuid);
                return;
            case 8:
                String str = (String) this.target;
                CodelessLoggingEventListener.a((Bundle) this.payload, str);
                return;
            case 9:
                List list = (List) this.target;
                ValueSource valueSource = (ValueSource) this.payload;
                Iterator it = list.iterator();
                // Each listener gets the source's value as read at that moment; an empty list
                // notifies nobody.
                while (it.hasNext()) {
                    ((ValueListener) it.next()).onValue(valueSource.value);
                }
                return;
            case 10:
                ViewBoundsHelper.applyBounds((View) this.target, (Rect) this.payload);
                return;
            case 11:
                androidx.fragment.app.g controller = (androidx.fragment.app.g) this.target;
                ViewGroup viewGroup = (ViewGroup) this.payload;
                // Fails with NullPointerException when no container is given.
                viewGroup.getClass();
                // Applies each operation's state to its fragment's view inside the container;
                // operations whose fragment has no view are skipped.
                Iterator it2 = ((ArrayList) controller.c).iterator();
                while (it2.hasNext()) {
                    EffectInfo info = (EffectInfo) it2.next();
                    androidx.fragment.app.e0 operation = info.operation;
                    View view = operation.c.getView();
                    if (view != null) {
                        FragmentStateHelper.applyState(operation.a, view, viewGroup);
                    }
                }
                return;
            case 12:
                LoadTask loadTask = (LoadTask) this.target;
                LoadResult loadResult = (LoadResult) this.payload;
                // Hands the value of the loaded content to the listener.
                loadTask.listener.onLoaded(loadResult.content.value);
                return;
            case 13:
                LoadTask loadTask2 = (LoadTask) this.target;
                InterruptedException interruptedException = (InterruptedException) this.payload;
                loadTask2.listener.onError(FailureInfo.from(interruptedException, -9223372036854775807L));
                return;
            case 14:
                Callable callable = (Callable) this.target;
                KeyBindingTable keyBindingTable = (KeyBindingTable) this.payload;
                try {
                    // Any exception from the callable is stored on the table as an error instead
                    // of propagating.
                    keyBindingTable.setResult(callable.call());
                    return;
                } catch (Exception e) {
                    keyBindingTable.setError(e);
                    return;
                }
            case 15:
                PlayerImpl player = (PlayerImpl) this.target;
                PlaybackUpdate update = (PlaybackUpdate) this.payload;
                // State is applied only when the pending count reaches zero; with 3 pending and an
                // update acking 2, one remains and nothing is applied. A reason from any update in
                // the meantime is kept.
                player.pendingAcks -= update.acks;
                if (update.hasReason) {
                    player.pendingReason = update.reason;
                    player.hasPendingReason = true;
                }
                if (player.pendingAcks == 0) {
                    MediaTimeline newTimeline = ((PlaybackSnapshot) update.state).timeline;
                    // A change from a non-empty to an empty timeline resets the masked index and
                    // position.
                    if (!player.playbackState.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingIndex = -1;
                        player.maskingPosition = 0L;
                    }
                    if (!newTimeline.isEmpty()) {
                        List asList = Arrays.asList(((ConcatTimeline) newTimeline).children);
                        // The new timeline must hold exactly one child per source holder, and each
                        // holder takes the child at its own index.
                        Checks.checkState(asList.size() == player.sourceHolders.size());
                        for (int i = 0; i < asList.size(); i++) {
                            ((SourceHolder) player.sourceHolders.get(i)).timeline = (MediaTimeline) asList.get(i);
                        }
                    }
                    // hasEnded stays true only when a reason is pending, the two timelines are not
                    // both empty, and either the period or the requested position has changed.
                    if (player.hasPendingReason) {
                        boolean bothEmpty = ((PlaybackSnapshot) update.state).timeline.isEmpty() && player.playbackState.timeline.isEmpty();
                        boolean samePeriod = ((PlaybackSnapshot) update.state).periodId.equals(player.playbackState.periodId);
                        boolean samePosition = ((PlaybackSnapshot) update.state).requestedPosition == player.playbackState.position;
                        if (bothEmpty || samePeriod && samePosition) {
                            hasEnded = false;
                        }
                        if (hasEnded) {
                            currentWindowIndex = player.currentIndex();
                            // An empty timeline or an inserted period uses the requested position
                            // as it is; otherwise the period offset is added, so offset 2000 and
                            // request 500 give 2500.
                            if (newTimeline.isEmpty() || ((PlaybackSnapshot) update.state).periodId.isInserted()) {
                                positionContentFrameUs = ((PlaybackSnapshot) update.state).requestedPosition;
                            } else {
                                PlaybackSnapshot state = (PlaybackSnapshot) update.state;
                                newTimeline.getPeriodInfo(state.periodId.uid, player.period);
                                positionContentFrameUs = player.period.offset + state.requestedPosition;
                            }
                        }
                    } else {
                        hasEnded = false;
                    }
                    // The flag is cleared before the update so the next batch starts without it;
                    // pendingReason keeps its value until the next update sets it.
                    player.hasPendingReason = false;
                    player.updateState((PlaybackSnapshot) update.state, 1, hasEnded, player.pendingReason, positionContentFrameUs, currentWindowIndex);
                    return;
                }
                return;
            case 16:
                FacebookSdk.d((Context) this.target, (String) this.payload);
                return;
            case 17:
                Action action = (Action) this.target;
                TrackFormat trackFormat = (TrackFormat) this.payload;
                ((TaskQueue) action.value).enqueue(-1, new IndexedTask(6, action, trackFormat));
                return;
            case 18:
                FetchedAppSettingsManager.c((FetchedAppSettingsManager.FetchedAppSettingsCallback) this.target, (FetchedAppSettings) this.payload);
                return;
            case 19:
                // Kinds 19 to 22 each pass either an error or a result pair to the relay's
                // listener.
                ListenerRelay dispatcher = (ListenerRelay) this.target;
                LoadException loadException = (LoadException) this.payload;
                dispatcher.listener.onError(FailureInfo.from(loadException, -9223372036854775807L));
                return;
            case 20:
                ListenerRelay dispatcher2 = (ListenerRelay) this.target;
                FailureInfo failure = (FailureInfo) this.payload;
                dispatcher2.listener.onError(failure);
                return;
            case 21:
                ListenerRelay dispatcher3 = (ListenerRelay) this.target;
                ResultPair pair = (ResultPair) this.payload;
                dispatcher3.listener.onResult(pair.first, pair.second);
                return;
            case 22:
                ListenerRelay dispatcher4 = (ListenerRelay) this.target;
                InterruptedException interruptedException2 = (InterruptedException) this.payload;
                dispatcher4.listener.onError(FailureInfo.from(interruptedException2, -9223372036854775807L));
                return;
            case 23:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                ResultSink resultSink = (ResultSink) this.payload;
                // Sends a delete request for the "*" target, waits for its result, and only then
                // removes the stored token for this scope and sender.
                try {
                    RpcClient rpcClient = firebaseMessaging.c;
                    rpcClient.getClass();
                    Bundle bundle = new Bundle();
                    bundle.putString("delete", "1");
                    CoroutineBuilders.await(rpcClient.extractResult(rpcClient.send(SenderIds.of((AppHandle) rpcClient.app), "*", bundle)));
                    TokenStore tokenStore = FirebaseMessaging.d(firebaseMessaging.b);
                    String scope = firebaseMessaging.e();
                    String senderId = SenderIds.of(firebaseMessaging.a);
                    // Editing under the store's lock stops the remove and commit from interleaving
                    // with other code that locks the same store.
                    synchronized (tokenStore) {
                        String key = TokenStore.keyFor(scope, senderId);
                        SharedPreferences.Editor editor = ((SharedPreferences) tokenStore.prefs).edit();
                        editor.remove(key);
                        editor.commit();
                    }
                    // Success is reported with null; any exception on the way, including one from
                    // the await, goes to fail instead.
                    resultSink.succeed(null);
                    return;
                } catch (Exception e2) {
                    resultSink.fail(e2);
                    return;
                }
            case 24:
                GraphRequest.Companion.a((ArrayList) this.target, (GraphRequestBatch) this.payload);
                return;
            case 25:
                ValueLoader valueLoader = (ValueLoader) this.target;
                ResultSink resultSink2 = (ResultSink) this.payload;
                try {
                    // Same pattern as kind 14: the loader's result goes to the sink, and any
                    // exception it throws is passed to fail.
                    resultSink2.succeed(valueLoader.load());
                    return;
                } catch (Exception e3) {
                    resultSink2.fail(e3);
                    return;
                }
            case 26:
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.payload;
                int ignored = JobInfoSchedulerService.d;
                // Ends the job without asking the scheduler to reschedule it.
                jobService.jobFinished(jobParameters, false);
                return;
            case 27:
                LoginButton.b((LoginButton) this.target, (FetchedAppSettings) this.payload);
                return;
            case 28:
                LoginButton.c((String) this.target, (LoginButton) this.payload);
                return;
            // Negative kinds and kinds of 29 or more also land here.
            default:
                LoginLogger.a((LoginLogger) this.target, (Bundle) this.payload);
                return;
        }
    }
}
