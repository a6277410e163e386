// Stand-in for Huawei Mobile Services' com.huawei.hms.location.LocationCallback (served only by Huawei's own
// repository): receives FusedLocationProviderClient's updates.
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {}

    public void onLocationAvailability(LocationAvailability availability) {}
}
