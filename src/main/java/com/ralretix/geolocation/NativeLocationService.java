/*
 * Runs as a short foreground service that gets one GPS position and saves it through
 * SaveLocationUseCase. onStartCommand posts the notification, requests GPS updates on the main
 * looper and arms a timeout that calls stopSelf. The first update reaches reportLocation, which
 * saves it and stops the service. Stopping ends in onDestroy, whose stopUpdates falls back to the
 * last known GPS position when nothing was reported, then removes the listener, the timeout and
 * the notification. The serviceStarted and locationReported flags carry state between these calls.
 */
package com.ralretix.geolocation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import android.content.pm.ServiceInfo;
import android.os.Handler;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ralretix.widgets.domain.geo.usecase.SaveLocationUseCase;
import com.ralretix.widgets.location.ILocationServiceKt;
import com.zentanex.android.R;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

import org.koin.java.KoinJavaComponent;

import unnamed.LocationServiceStarter;

public final class NativeLocationService extends Service implements CoroutineScope {
    public static final LocationServiceStarter Companion = new LocationServiceStarter(NativeLocationService.class);
    public static final int INITIAL_STATE = 0;
    /**
     * IO dispatcher with a SupervisorJob, so one failing child coroutine does not cancel the
     * others; onDestroy cancels this job.
     */
    public final CoroutineContext coroutineContext = Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null));
    /**
     * Resolved from Koin on the first getValue, which happens in reportLocation.
     */
    public final kotlin.Lazy<SaveLocationUseCase> locationSink = KoinJavaComponent.inject(SaveLocationUseCase.class);
    /**
     * Reset to false on each start and set by reportLocation; stopUpdates reads it to decide
     * whether to use the last known position.
     */
    public final AtomicBoolean locationReported = new AtomicBoolean(false);
    /**
     * Main-thread handler that holds only the timeout; removeCallbacksAndMessages(null) clears
     * every pending post on it.
     */
    public final Handler activeJob = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance because removeUpdates must receive the same listener that was
     * registered.
     */
    public final LocationListener locationListener = this::reportLocation;
    public final kotlin.Lazy<NotificationManagerCompat> notificationManager = kotlin.LazyKt.lazy(() -> NotificationManagerCompat.from(this));
    /**
     * Guards onStartCommand so setup runs once per run; stopUpdates sets it back to false.
     */
    public final AtomicBoolean serviceStarted = new AtomicBoolean(false);

    public final void stopUpdates() {
        // Report the last known position if no update arrived while running
        if (!this.locationReported.get()) {
            // Only the GPS provider's cached fix is read; when it is null, nothing is saved.
            Location location = getLocationManager().getLastKnownLocation("gps");
            if (location != null) {
                reportLocation(location);
            }
        }
        // Without this, GPS updates would keep arriving every second.
        getLocationManager().removeUpdates(this.locationListener);
        this.activeJob.removeCallbacksAndMessages(null);
        // 1 is STOP_FOREGROUND_REMOVE, so the notification is removed along with the foreground
        // state.
        stopForeground(1);
        // Cancels by the same id that startForeground used.
        this.notificationManager.getValue().cancel(2609);
        this.serviceStarted.set(false);
    }

    public LocationManager getLocationManager() {
        Context ctx = getApplicationContext();
        // Looked up again on every call rather than cached.
        Object system = ctx.getSystemService("location");
        return (LocationManager) system;
    }

    public void reportLocation(Location location) {
        Objects.toString(location);
        this.locationReported.set(true);
        // Latitude and longitude are narrowed from double to float, keeping about seven
        // significant digits. The source is always "gps", and the time is when the save runs, not
        // the fix's own time.
        this.locationSink.getValue().invoke(new SaveLocationUseCase.Params((float) location.getLatitude(), (float) location.getLongitude(), null, "gps", System.currentTimeMillis()));
        // One fix is what a run is started for.
        stopSelf();
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        // Cleanup runs before the coroutine job is cancelled on the next line.
        stopUpdates();
        JobKt.cancel(this.coroutineContext, null);
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start that arrives while a run is active skips all setup and returns 2
        // (START_NOT_STICKY).
        if (!this.serviceStarted.get()) {
            this.serviceStarted.set(true);
            // Importance 3 is IMPORTANCE_DEFAULT; creating a channel again with the same id is
            // allowed on each run.
            NotificationChannel channel = new NotificationChannel("windy_widget_channel_01", "Widget update", 3);
            channel.setSound(null, null);
            Object system = getSystemService("notification");
            ((NotificationManager) system).createNotificationChannel(channel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "windy_widget_channel_01");
            builder.setSmallIcon(R.drawable.logo_white);
            builder.setContentTitle("Updating widget");
            builder.setCategory("service");
            builder.setAutoCancel(true);
            builder.setVibrate(null);
            Notification foregroundNotification = builder.build();
            // 16 is FLAG_AUTO_CANCEL; assigning it replaces any flags the builder set.
            foregroundNotification.flags = 16;
            // The overload that declares the location service type needs API 29.
            if (Build.VERSION.SDK_INT >= 29) {
                startForeground(2609, foregroundNotification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                startForeground(2609, foregroundNotification);
            }
            // Removes a timeout left from an earlier run before a new one is armed.
            this.activeJob.removeCallbacksAndMessages(null);
            this.locationReported.set(false);
            // When GPS is off, no updates are requested, so the run can only end through the
            // timeout and the last-known fallback.
            if (getLocationManager().isProviderEnabled("gps")) {
                // Updates come every 1000 ms with a 0 m minimum distance.
                getLocationManager().requestLocationUpdates("gps", 1000L, 0.0f, this.locationListener, Looper.getMainLooper());
            }
            // Without a fix the run ends after the location timeout, reporting the last known one.
            this.activeJob.postDelayed(this::stopSelf, ILocationServiceKt.LOCATION_TIMEOUT);
            // 1 is START_STICKY and is returned only for the start that did the setup.
            return 1;
        }
        return 2;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
}
