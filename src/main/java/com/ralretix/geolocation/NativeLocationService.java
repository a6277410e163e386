package com.ralretix.geolocation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import com.zentanex.android.R;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.e;

import unnamed.LocationListenerImpl;
import unnamed.LocationSample;
import unnamed.LocationSink;
import unnamed.LocationSinkFactory;
import unnamed.NotificationHelper;
import unnamed.NotificationManagerLazy;
import unnamed.ServiceBinder;
import unnamed.StateLambda;
import unnamed.c83;
import unnamed.d14;
import unnamed.et5;
import unnamed.fz3;
import unnamed.ho2;
import unnamed.kr0;
import unnamed.m81;
import unnamed.mm5;
import unnamed.nm5;
import unnamed.o00;
import unnamed.s43;
import unnamed.v04;
import unnamed.x53;
import unnamed.y03;

/**
 * Foreground service that feeds GPS fixes from the platform LocationManager into a location sink.
 * It guarantees at most one fallback report per run: if no live fix arrived, the last known GPS
 * fix is sent on stop.
 */
public final class NativeLocationService extends Service implements y03, kr0 {
    public static final int INITIAL_STATE = 0;
    public final CoroutineContext coroutineContext = e.c(m81.a, fz3.b());
    public final s43 locationSink = x53.a(c83.SYNCHRONIZED, new LocationSinkFactory(this, 4));
    public final AtomicBoolean locationReported = new AtomicBoolean(false);
    public final mm5 activeJob = nm5.a(null);
    public final LocationListenerImpl locationListener = new LocationListenerImpl(this);
    public final et5 notificationManager = x53.b(new NotificationManagerLazy(this, 20));
    public final AtomicBoolean serviceStarted = new AtomicBoolean(false);

    /**
     * Called from onDestroy. The last-known read has to come before removeUpdates, while the run's
     * reported flag still reflects this run.
     */
    public final void stopUpdates() {
        // Report the last known position if no update arrived while running
        if (!this.locationReported.get()) {
            Location location = getLocationManager().getLastKnownLocation("gps");
            // getLastKnownLocation returns null when no GPS fix is cached, and then nothing is
            // reported.
            if (location != null) {
                reportLocation(location);
            }
        }
        getLocationManager().removeUpdates(this.locationListener);
        this.activeJob.k(null);
        o00.e(this, null);
        // Flag 1 is STOP_FOREGROUND_REMOVE, so the notification is removed together with the
        // foreground state.
        stopForeground(1);
        ((d14) this.notificationManager.getValue()).b.cancel(null, 2609);
        // Clearing this lets the next onStartCommand run the full setup again.
        this.serviceStarted.set(false);
    }

    public LocationManager getLocationManager() {
        Context ctx = getApplicationContext();
        Object system = ctx.getSystemService("location");
        return (LocationManager) system;
    }

    /**
     * Latitude and longitude are narrowed to float. The timestamp is the wall clock at report
     * time, not the fix's own time.
     */
    public void reportLocation(Location location) {
        Objects.toString(location);
        // Set before handing off, so a later stopUpdates skips the last-known fallback.
        this.locationReported.set(true);
        ((LocationSink) this.locationSink.getValue()).accept(new LocationSample((float) location.getLatitude(), (float) location.getLongitude(), System.currentTimeMillis(), location.getAltitude()));
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return new ServiceBinder();
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        stopUpdates();
        fz3.k(this.coroutineContext, null);
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start command of a run does setup and returns 1 (START_STICKY). Repeats
        // while running return 2 (START_NOT_STICKY) and change nothing.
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
            if (Build.VERSION.SDK_INT >= 29) {
                NotificationHelper.showNotification(this, foregroundNotification);
            } else {
                // Id 2609 is the same id that stopUpdates cancels.
                startForeground(2609, foregroundNotification);
            }
            this.activeJob.k(null);
            // Reset per run so the last-known fallback applies again.
            this.locationReported.set(false);
            // With GPS disabled no listener is registered, and only the last-known fallback can
            // report.
            if (getLocationManager().isProviderEnabled("gps")) {
                // Minimum 1000 ms between updates, no distance threshold, with callbacks on the
                // main thread.
                getLocationManager().requestLocationUpdates("gps", 1000L, 0.0f, this.locationListener, Looper.getMainLooper());
            }
            ho2.w(this, null, null, new StateLambda(this, null, 27), 3);
            return 1;
        }
        return 2;
    }

    @Override
    public final CoroutineContext A() {
        return this.coroutineContext;
    }
}
