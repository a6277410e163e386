package com.ralretix.widgets;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;
import com.zentanex.android.R;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.e;

import unnamed.DispatchLambda;
import unnamed.ErrorLogger;
import unnamed.ForegroundNotifier;
import unnamed.LazyFormatterFactory;
import unnamed.LocationCallbackImpl;
import unnamed.LocationSample;
import unnamed.LocationSink;
import unnamed.NotificationManagerLazy;
import unnamed.ObjectPool;
import unnamed.ServiceBinder;
import unnamed.TaskMapper;
import unnamed.Unreachable;
import unnamed.WidgetSuspendLambda;
import unnamed.c83;
import unnamed.d14;
import unnamed.dg7;
import unnamed.en2;
import unnamed.et5;
import unnamed.fz3;
import unnamed.he3;
import unnamed.ho2;
import unnamed.hv5;
import unnamed.iv5;
import unnamed.k82;
import unnamed.kr0;
import unnamed.kv5;
import unnamed.lm7;
import unnamed.m81;
import unnamed.mm5;
import unnamed.nm5;
import unnamed.s43;
import unnamed.se3;
import unnamed.sy7;
import unnamed.v04;
import unnamed.x53;
import unnamed.y03;
import unnamed.yd4;

/**
 * Fused-location counterpart of NativeLocationService. It shares the notification channel, the
 * notification id 2609 and the one-fallback-report rule.
 */
public final class LocationService extends Service implements y03, ErrorLogger, kr0 {
    public static final ObjectPool Companion = new ObjectPool(22);
    public final CoroutineContext coroutineContext = e.c(m81.a, fz3.b());
    public final s43 fusedClient = x53.a(c83.SYNCHRONIZED, new LazyFormatterFactory(this, 0));
    public final s43 locationSink = x53.a(c83.SYNCHRONIZED, new LazyFormatterFactory(this, 1));
    public final AtomicBoolean hasLocationFix = new AtomicBoolean(false);
    public final mm5 activeJob = nm5.a(null);
    public final LocationCallbackImpl locationCallback = new LocationCallbackImpl(this, 1);
    public final et5 notificationManager = x53.b(new NotificationManagerLazy(this, 18));
    public final AtomicBoolean serviceStarted = new AtomicBoolean(false);
    public final s43 settingsClient = x53.a(c83.SYNCHRONIZED, new LazyFormatterFactory(this, 2));

    /**
     * Called from onDestroy and from the foreground-failure path. Without a fix in this run, one
     * more read is issued first. Its result is handled asynchronously, after this method has
     * returned.
     */
    public final void stopLocationUpdates() {
        // No location reported yet: read one more before stopping
        if (!this.hasLocationFix.get()) {
            k82 fusedClient = (dg7) this.fusedClient.getValue();
            hv5 builder = iv5.builder();
            builder.a = ObjectPool.READ_CALL;
            builder.d = 2414;
            final Task task = fusedClient.doRead(builder.a());
            final DispatchLambda dispatchLambda = new DispatchLambda(this, 15);
            sy7 locationSuspend = task.d(new TaskMapper(dispatchLambda, 3));
            Unreachable unreachable = new Unreachable(12);
            locationSuspend.c(kv5.a, unreachable);
            locationSuspend.addOnCompleteListener(new Unreachable(13));
        }
        k82 fusedClient2 = (dg7) this.fusedClient.getValue();
        // Unregisters the same callback instance registered in onStartCommand.
        fusedClient2.doUnregisterEventListener(en2.w(this.locationCallback, he3.class.getSimpleName()), 2418).f(lm7.i, yd4.e);
        this.activeJob.k(null);
        // Flag 1 is STOP_FOREGROUND_REMOVE, so the notification goes with the foreground state.
        stopForeground(1);
        ((d14) this.notificationManager.getValue()).b.cancel(null, 2609);
        // Clearing this lets the next onStartCommand run the full setup again.
        this.serviceStarted.set(false);
    }

    public void reportLocation(Location location) {
        Objects.toString(location);
        // Set before handing off, so a later stop skips the extra read.
        this.hasLocationFix.set(true);
        ((LocationSink) this.locationSink.getValue()).accept(new LocationSample((float) location.getLatitude(), (float) location.getLongitude(), System.currentTimeMillis(), location.getAltitude()));
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return new ServiceBinder();
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        stopLocationUpdates();
        fz3.k(this.coroutineContext, null);
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start command of a run does setup and returns 1 (START_STICKY). Repeats
        // return 2 (START_NOT_STICKY).
        if (!this.serviceStarted.get()) {
            this.serviceStarted.set(true);
            // Importance 3 is IMPORTANCE_DEFAULT. The sound is cleared so the channel stays
            // silent.
            NotificationChannel channel = new NotificationChannel("windy_widget_channel_01", "Widget update", 3);
            channel.setSound(null, null);
            Object system = getSystemService("notification");
            ((NotificationManager) system).createNotificationChannel(channel);
            v04 builder = new v04(this, "windy_widget_channel_01");
            builder.z.icon = R.drawable.logo_white;
            builder.e = v04.e("Updating widget");
            builder.q = "service";
            builder.n(16, true);
            Notification vibrate = builder.z;
            vibrate.vibrate = null;
            Notification foregroundNotification = builder.c();
            // Assigning 16 replaces every builder-set flag with FLAG_AUTO_CANCEL alone.
            foregroundNotification.flags = 16;
            try {
                if (Build.VERSION.SDK_INT >= 29) {
                    ForegroundNotifier.show(this, foregroundNotification);
                } else {
                    startForeground(2609, foregroundNotification);
                }
            } catch (Exception e) {
                ho2.w(this, null, null, new WidgetSuspendLambda(this, e, null, 19), 3);
                stopLocationUpdates();
            }
            this.activeJob.k(null);
            // Reset per run so the stop-time extra read applies again.
            this.hasLocationFix.set(false);
            // The request is built from 100 and 1000L, and its results arrive on the main thread
            // through locationCallback.
            LocationRequest locationRequestCreate = new se3(100, 1000L).a();
            ((dg7) this.fusedClient.getValue()).c(locationRequestCreate, this.locationCallback, Looper.getMainLooper());
            ho2.w(this, null, null, new WidgetSuspendLambda(this, null, 14), 3);
            return 1;
        }
        return 2;
    }

    @Override
    public final CoroutineContext A() {
        return this.coroutineContext;
    }
}
