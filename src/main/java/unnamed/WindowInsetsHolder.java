/*
 * Routes many unrelated callback interfaces to one object made of an integer type and a target.
 * Each callback casts target to the class it expects and forwards the call or does the work
 * inline. Where one method serves several cases, type picks the branch, so type and target must be
 * paired correctly at construction or the cast throws ClassCastException. Some branches change
 * shared state: inset listeners, a plugin's synchronized results list, Registry's lists under
 * Registry.lock, and an SQLite transaction.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;

import com.facebook.FacebookException;
import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.facebook.login.widget.ProfilePictureView;
import com.getcapacitor.JSObject;
import com.getcapacitor.plugin.SystemBars;
import com.google.android.material.internal.CheckableImageButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zentanex.android.media.WindyMediaPlugin;

import ee.forgr.capacitor.social.login.GoogleProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

// Shared callback object; the behaviour of the multi-purpose methods is selected by {@code type}.
public final class WindowInsetsHolder implements Invoker, Dispatcher, FeatureManager.Callback, Listener, Callback, Observer, LoginClient.OnCompletedListener, FileDownloadTask.Callback, ImageRequest.Callback, Provider2, Receiver, Handler2, Tracker {
    /**
     * Selects the branch in onApplyWindowInsets, apply, invoke and registerListener; every other
     * callback ignores it.
     */
    public final int type;
    /**
     * Receives every callback; its runtime class must match what the chosen branch casts it to.
     */
    public final Object target;

    /**
     * The third argument is discarded.
     */
    public WindowInsetsHolder(int type, Object target, Object unused) {
        this.type = type;
        this.target = target;
    }
    public WindowInsetsHolder(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    /**
     * host is not stored; type 1 makes invoke assign this session to the Builder it receives.
     */
    public WindowInsetsHolder(SessionHost host, Session session) {
        this.type = 1;
        this.target = session;
    }

    @Override
    public final WindowInsets2 onApplyWindowInsets(View view, WindowInsets2 windowInsetsCompat) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 21:
                InsetsState insetsHelper = (InsetsState) target;
                ArrayList arrayList = insetsHelper.listeners;
                WindowInsetsBase rootWindowInsetsCompat = windowInsetsCompat.impl;
                // Each value is EdgeInsets.min of the insets for two type masks, once respecting
                // visibility here and once ignoring it on the next line.
                EdgeInsets insetsIgnoringVisibility = EdgeInsets.min(rootWindowInsetsCompat.getInsets(519), rootWindowInsetsCompat.getInsets(64));
                EdgeInsets insetsIgnoringVisibility2 = EdgeInsets.min(rootWindowInsetsCompat.getInsetsIgnoringVisibility(519), rootWindowInsetsCompat.getInsetsIgnoringVisibility(64));
                // Only notify the listeners when the insets actually changed.
                if (!insetsIgnoringVisibility.equals(insetsHelper.lastInsets) || !insetsIgnoringVisibility2.equals(insetsHelper.lastInsetsIgnoringVisibility)) {
                    insetsHelper.lastInsets = insetsIgnoringVisibility;
                    insetsHelper.lastInsetsIgnoringVisibility = insetsIgnoringVisibility2;
                    // Walks the listeners from the last index down to 0, giving each the new pair
                    // before calling its applyInsets.
                    for (int size = arrayList.size() - 1; size >= 0; size--) {
                        InsetsTarget insetsTarget = (InsetsTarget) arrayList.get(size);
                        insetsTarget.insets = insetsIgnoringVisibility;
                        insetsTarget.insetsIgnoringVisibility = insetsIgnoringVisibility2;
                        insetsTarget.applyInsets();
                    }
                }
                // This branch returns the insets exactly as received, whether or not any listener
                // ran.
                return windowInsetsCompat;
            default:
                return SystemBars.g((SystemBars) target, view, windowInsetsCompat);
        }
    }

    @Override
    public final void onEvent(Event2 event) {
        Controller eventStream = ((Binding) this.target).controller;
        // getClass() throws NullPointerException when owner is null, so an event is sent only if
        // an owner is set.
        eventStream.owner.getClass();
        eventStream.channel.send(event);
    }

    @Override
    public final void accept(Object obj) {
        ((Consumer) this.target).handle((Message2) obj);
    }

    @Override
    public final void refreshDescription() {
        CheckableImageButton checkableImageButton = ((ButtonHolder) this.target).iconButton;
        ViewModelScopes.setTooltipText(checkableImageButton, checkableImageButton.getContentDescription());
    }

    public final void apply(long j, Clock2 transaction) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            // Types 9 and 17 call Tracing.record; any other type casts target to Stats and calls
            // Tracing.recordFinal instead.
            case 9:
                Metrics androidLayer = (Metrics) target;
                Tracing.record(j, transaction, androidLayer.layer);
                return;
            case 17:
                Stats openGLLayer = (Stats) target;
                Tracing.record(j, transaction, openGLLayer.layer);
                return;
            default:
                Stats tracingLayer = (Stats) target;
                Tracing.recordFinal(j, transaction, tracingLayer.layer);
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        GoogleProvider.a((Task2) this.target, exc);
    }

    @Override
    public final void invoke(Object obj) {
        int type = this.type;
        Object target = this.target;
        switch (type) {

            case 1:
                Session session = (Session) this.target;
                ((Builder) obj).session = session;
                return;
            case 3:
                SingleHostDataResource singleHostDataResource = (SingleHostDataResource) this.target;
                ((Processor) obj).load(singleHostDataResource);
                return;
            case 6:
                final Action action = (Action) this.target;
                final Compression compression = (Compression) obj;
                action.getClass();
                compression.getClass();
                return;



            default:
                Uploader uploader = (Uploader) this.target;
                Compression result = (Compression) obj;
                ((MediaConfig) uploader.config).compressor.getClass();
                result.getClass();
                File compressedFile = result.file;
                // compressedSize and size both carry this byte length narrowed to int;
                // File.length() returns 0 if the file does not exist.
                int originalSize = (int) compressedFile.length();
                JSObject jSObject = new JSObject();
                jSObject.put("kind", "video");
                jSObject.put("compressedPath", compressedFile.getAbsolutePath());
                jSObject.put("compressedSize", originalSize);
                // path is a file URI string, while compressedPath holds the plain absolute path.
                jSObject.put("path", Uri.fromFile(compressedFile).toString());
                jSObject.put("mimeType", "video/mp4");
                jSObject.put("size", originalSize);
                List list = result.plugin.results;
                WindyMediaPlugin windyMediaPlugin = result.plugin;
                // Locks the results list itself, which is the same object reached through
                // windyMediaPlugin, so concurrent completions append one at a time.
                synchronized (list) {
                    windyMediaPlugin.results.add(jSObject);
                }
                // Progress is reported as 100 only after the entry is in results, and
                // decrementAndMaybeFinish runs last.
                result.plugin.emitCompressionProgress(100.0);
                result.plugin.decrementAndMaybeFinish();
        }
    }

    @Override
    public final void onComplete(File file) {
        ModelManager.TaskHandler.Companion companion = null;
        companion.b((List) this.target, file);
    }

    @Override
    public final void onCompleted(ImageResponse imageResponse) {
        ProfilePictureView.a((ProfilePictureView) this.target, imageResponse);
    }

    @Override
    public final void onCompleted(LoginClient.Result result) {
        LoginFragment.j((LoginFragment) this.target, result);
    }

    @Override
    public final void onCompleted(boolean z) {
        FacebookException.a((String) this.target, z);
    }

    @Override
    public final void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        MessagingResult result = (MessagingResult) obj;
        // A null result is ignored: nothing is logged and g() is not called.
        if (result != null) {
            Logger2.log(result.value);
            firebaseMessaging.g();
        }
    }

    @Override
    public final long clampPosition(long position) {
        Player mediaSourceAndroid = (Player) this.target;
        // Treats position as microseconds and converts it to a sample index clamped to 0 through
        // sampleCount - 1. For example, 500000 at a sampleRate of 44100 gives 500000 * 44100 /
        // 1000000 = 22050, and a negative position gives 0.
        return MathUtils.clamp((position * mediaSourceAndroid.sampleRate) / 1000000, 0L, mediaSourceAndroid.sampleCount - 1);
    }

    public final void registerListener() {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 18:
                TimedValue mutableInput = (TimedValue) obj;
                // Registry.timedValues is replaced with the result of CollectionsKt.S while
                // Registry.lock is held; notifyChanged runs only after the lock is released.
                synchronized (Registry.lock) {
                    Registry.timedValues = CollectionsKt.S(Registry.timedValues, mutableInput);
                }
                Registry.notifyChanged();
                return;
            // Handlers are stored the same way under the lock, but no change notification follows.
            default:
                Function2 function = (Function2) obj;
                synchronized (Registry.lock) {
                    Registry.handlers = CollectionsKt.S(Registry.handlers, function);
                }
        }
    }

    @Override
    public final Object execute() {
        Database clientEventDb = ((Service2) this.target).eventStore;
        SQLiteDatabase database = clientEventDb.getWritable();
        // Both statements share one transaction: setTransactionSuccessful lets endTransaction
        // commit them together, and if anything throws, endTransaction runs without it so both are
        // rolled back before the exception is rethrown.
        database.beginTransaction();
        try {
            database.compileStatement("DELETE FROM log_event_dropped").execute();
            // The upload time comes from the store's clock and is concatenated into the SQL text.
            database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + clientEventDb.clock.now()).execute();
            database.setTransactionSuccessful();
            database.endTransaction();
            // The result is always null; the call matters only for its database changes.
            return null;
        } catch (Throwable e) {
            database.endTransaction();
            throw e;
        }
    }
}
