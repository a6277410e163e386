/*
 * Gets one device position from the fused location provider inside a short foreground service and
 * saves it through SaveLocationUseCase. onStartCommand shows the notification, asks for
 * high-accuracy updates and arms a timeout that calls stopSelf. The first non-null result reaches
 * reportLocation, which saves it and stops the service. onDestroy runs stopLocationUpdates: if
 * nothing was reported, it asks the fused client for its last location asynchronously, then
 * removes the callback, the timeout and the notification before the coroutine job is cancelled.
 * serviceStarted and hasLocationFix hold the state between these steps.
 */
package com.ralretix.widgets;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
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

public final class LocationService extends Service implements CoroutineScope {
    public static final LocationServiceStarter Companion = new LocationServiceStarter(LocationService.class);
    /**
     * IO dispatcher with a SupervisorJob; onDestroy cancels the job.
     */
    public final CoroutineContext coroutineContext = Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null));
    /**
     * Created on first use and reused, so removeLocationUpdates goes to the same client that
     * requested the updates.
     */
    public final kotlin.Lazy<FusedLocationProviderClient> fusedClient = kotlin.LazyKt.lazy(() -> LocationServices.getFusedLocationProviderClient(this));
    public final kotlin.Lazy<SaveLocationUseCase> locationSink = KoinJavaComponent.inject(SaveLocationUseCase.class);
    /**
     * Reset on each start and set by reportLocation; it decides whether stopLocationUpdates asks
     * for a last location.
     */
    public final AtomicBoolean hasLocationFix = new AtomicBoolean(false);
    public final Handler activeJob = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance because removeLocationUpdates matches the registered callback object.
     */
    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            // Only the newest location in the result is used; if it is null, the service keeps
            // waiting.
            Location location = result.getLastLocation();
            if (location != null) {
                reportLocation(location);
            }
        }
    };
    public final kotlin.Lazy<NotificationManagerCompat> notificationManager = kotlin.LazyKt.lazy(() -> NotificationManagerCompat.from(this));
    public final AtomicBoolean serviceStarted = new AtomicBoolean(false);

    public final void stopLocationUpdates() {
        // No location reported yet: read one more before stopping
        if (!this.hasLocationFix.get()) {
            // The success listener runs later on the main thread, after this method has removed
            // updates and reset the flags, so a fix can still be saved after stopping. An empty or
            // failed lookup saves nothing.
            this.fusedClient.getValue().getLastLocation().addOnSuccessListener(location -> {
                if (location != null) {
                    reportLocation(location);
                }
            });
        }
        // Ends the once-per-second high-accuracy updates.
        this.fusedClient.getValue().removeLocationUpdates(this.locationCallback);
        // Cancels the pending timeout so it cannot call stopSelf during a later run.
        this.activeJob.removeCallbacksAndMessages(null);
        // The notification goes with the foreground state.
        stopForeground(STOP_FOREGROUND_REMOVE);
        // Also cancels the id that startForeground used.
        this.notificationManager.getValue().cancel(2609);
        this.serviceStarted.set(false);
    }

    public void reportLocation(Location location) {
        Objects.toString(location);
        this.hasLocationFix.set(true);
        // Coordinates are narrowed from double to float, keeping about seven significant digits.
        // The source is labelled "gps" even for fused fixes, and the timestamp is the time of
        // saving.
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
        // Cleanup runs before the coroutine job is cancelled.
        stopLocationUpdates();
        JobKt.cancel(this.coroutineContext, null);
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start during an active run does nothing except return 2 (START_NOT_STICKY).
        if (!this.serviceStarted.get()) {
            this.serviceStarted.set(true);
            // The sound is cleared so the channel stays silent.
            NotificationChannel channel = new NotificationChannel("windy_widget_channel_01", "Widget update", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "windy_widget_channel_01");
            builder.setSmallIcon(R.drawable.logo_white);
            builder.setContentTitle("Updating widget");
            builder.setCategory("service");
            builder.setAutoCancel(true);
            builder.setVibrate(null);
            Notification foregroundNotification = builder.build();
            // Assigning replaces every builder-set flag with FLAG_AUTO_CANCEL alone.
            foregroundNotification.flags = Notification.FLAG_AUTO_CANCEL;
            // If startForeground throws, the error is printed and stopLocationUpdates runs, but
            // setup still continues below and requests updates.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The location service type needs the API 29 (Q) overload.
                    startForeground(2609, foregroundNotification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
                } else {
                    startForeground(2609, foregroundNotification);
                }
            } catch (Exception e) {
                e.printStackTrace();
                stopLocationUpdates();
            }
            // Clears a timeout left from an earlier run before a new one is posted.
            this.activeJob.removeCallbacksAndMessages(null);
            this.hasLocationFix.set(false);
            // High accuracy every 1000 ms, and its results arrive on the main thread through
            // locationCallback.
            LocationRequest locationRequestCreate = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L).build();
            this.fusedClient.getValue().requestLocationUpdates(locationRequestCreate, this.locationCallback, Looper.getMainLooper());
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
