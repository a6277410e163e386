// Stand-in for Huawei Mobile Services' com.huawei.hms.location.FusedLocationProviderClient (served only by
// Huawei's own repository): the client of the HMS location service for one context. Here the platform's
// LocationManager delivers the updates: GPS for high accuracy, the network provider for balanced accuracy, the
// passive provider for low power.
package com.huawei.hms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final Context context;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    public FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Returns nothing in this stub, whereas the HMS client returns a Task. Updates come from one
     * LocationManager provider chosen by priority, and the fastest interval and maximum wait time
     * are ignored.
     */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER
            : request.getPriority() == LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY ? LocationManager.NETWORK_PROVIDER
            : LocationManager.PASSIVE_PROVIDER;
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onProviderDisabled(String disabled) {
                callback.onLocationAvailability(new LocationAvailability(false));
            }

            @Override
            public void onProviderEnabled(String enabled) {
                callback.onLocationAvailability(new LocationAvailability(true));
            }
        };
        listeners.put(callback, listener);
        manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener,
            looper != null ? looper : Looper.getMainLooper());
    }

    /**
     * This also returns nothing here, unlike the HMS client's Task.
     */
    public void removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
        }
    }
}
