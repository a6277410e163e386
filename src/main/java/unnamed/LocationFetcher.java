/*
 * Requests location updates from the Android LocationManager, from the GPS provider or the network
 * provider. Updates go to a LocationUpdateListener on the main looper, which reports to a
 * ResultCallback. startUpdates calls stopUpdates first, so a listener this fetcher registered
 * earlier is removed before a new one is created. For one-shot requests with a positive timeout, a
 * TimeoutRunnable runs on its own single-thread executor.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocationFetcher {
    public final Context context;
    public LocationUpdateListener locationListener;
    public LocationManager locationManager;

    public LocationFetcher(Context context) {
        this.context = context;
    }

    public final void stopUpdates() {
        // A removal error is only printed. The listener is dropped anyway, so a later call does
        // not try to remove it again.
        if (this.locationListener != null) {
            try {
                if (this.locationManager != null) {
                    this.locationManager.removeUpdates(this.locationListener);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            this.locationListener = null;
        }
    }

    public final void startUpdates(boolean useGps, int timeout, boolean isOneShot, ResultCallback callback) {
        this.stopUpdates();
        Object service = this.context.getSystemService("location");
        this.locationManager = (LocationManager) service;

        String providerName = useGps ? "gps" : "network";
        // If the provider is disabled, the error goes to the callback and the method returns
        // before any listener is created.
        if (!this.locationManager.isProviderEnabled(providerName)) {
            callback.onError("Location provider is unavailable");
            return;
        }

        this.locationListener = new LocationUpdateListener(isOneShot, this, callback);

        try {
            if (this.locationManager != null) {
                // Asks for updates about every 1000 ms with no minimum distance, delivered on the
                // main thread's looper.
                this.locationManager.requestLocationUpdates(
                        providerName,
                        1000L,
                        0.0f,
                        this.locationListener,
                        Looper.getMainLooper()
                );
            }

            if (isOneShot && timeout > 0) {
                // A new executor is created on each call. shutdown lets the submitted timeout task
                // finish and then ends the thread.
                ExecutorService timeoutExecutor = Executors.newSingleThreadExecutor();
                timeoutExecutor.execute(new TimeoutRunnable(timeout, this, callback));
                timeoutExecutor.shutdown();
            }
        } catch (SecurityException e) {
            callback.onError("Missing location permissions: " + e.getMessage());
        } catch (Exception e) {
            callback.onError("Got exception: " + e.getMessage());
        }
    }
}
