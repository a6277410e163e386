/*
 * Looks up a device location for a widget and passes the result to the widget updater's
 * receiveLocation, either as a location or as null with an optional message label. findLocation
 * checks permissions, then tries the last known GPS and network fixes from the service's
 * LocationManager. It falls back to the fused provider's cached location when neither is usable.
 * Every candidate must pass isLocationValid before it is reported.
 */
package com.ralretix.widgets.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.ralretix.widgets.BaseUpdateWidgetService;
import com.ralretix.widgets.BaseWidgetUpdater;
import com.ralretix.widgets.R;

public class LegacyCombinedLocationManager {
    public static String TAG = "CombinedLocationManager";
    protected BaseUpdateWidgetService service;
    protected BaseWidgetUpdater widgetUpdater;
    /**
     * Created once in the constructor from the service context and reused for every fallback
     * lookup.
     */
    private final FusedLocationProviderClient fusedLocationClient;

    public LegacyCombinedLocationManager(BaseUpdateWidgetService service, BaseWidgetUpdater widgetUpdater) {
        this.service = service;
        this.widgetUpdater = widgetUpdater;
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(service);
    }

    public void findLocation(){
        // Each flag is true when that permission is missing, so the error path runs only when both
        // are denied; either permission alone lets the lookup proceed.
        boolean fine = ActivityCompat.checkSelfPermission(service,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        boolean coarse = ActivityCompat.checkSelfPermission(service,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;

        if (fine && coarse){
            handleError( widgetUpdater.getContext().getResources().getString(R.string.noLocPermission));
            return;
        }

        // Any exception from the lookup chain is reported as an error with no label.
        try {
            runClassicLocationManager();
        } catch (Exception e) {
            handleError(null);
        }
    }

    /**
     * A null label means an error with no message text.
     */
    public void handleError(String label){
        widgetUpdater.receiveLocation(null, label);
    }

    public void handleLocation(Location location){
        widgetUpdater.receiveLocation(location, null);
    }

    // A location is usable only when neither coordinate truncates to zero at 0.01 degree precision
    boolean isLocationValid(Location temp){
        if (temp == null)
            return false;
        // Casting truncates toward zero, so longitude 0.004 gives 0 and is rejected, while 12.345
        // gives 1234 and is accepted.
        int lon = (int) (temp.getLongitude() * 100.0);
        int lat = (int) (temp.getLatitude() * 100.0);
        if (lon != 0 && lat != 0)
            return true;
        return false;
    }

    void runClassicLocationManager() {
        Location temp = null;
        if (service.getLocationManager() != null) {
            Location temp2 = service.getLocationManager().getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            Location temp3 = service.getLocationManager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // The GPS fix wins; the network fix is used only when the GPS fix is null or invalid.
            if (isLocationValid(temp3)){
                Log.d(TAG, "Usable last GPS location from LocationManager!");
                temp = temp3;
            }
            else if (isLocationValid(temp2)){
                Log.d(TAG, "Usable last NET location from LocationManager!");
                temp = temp2;
            }
        }
        else{
            Log.d(TAG, "findLocation():LocationManager is NULL");
        }

        if (temp != null){
            handleLocation(temp);
        }else{
            // Reached when the LocationManager is null or neither last known fix is valid.
            runFusedLocationProvider();
        }
    }

    void runFusedLocationProvider(){
        if (fusedLocationClient == null){
            handleError(null);
            return;
        }

        // The result arrives later through a listener, after findLocation has returned; a null
        // cached location fails isLocationValid and is reported as an error.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(location -> {
                    if (isLocationValid(location))
                        handleLocation(location);
                    else
                        handleError(null);
                })
                .addOnFailureListener(e -> handleError(null));
    }

}
