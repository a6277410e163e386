// Stand-in for Huawei Mobile Services' com.huawei.hms.location.LocationAvailability (served only by Huawei's own
// repository): whether locations can be had at present.
package com.huawei.hms.location;

public class LocationAvailability {
    private final boolean available;

    public LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
