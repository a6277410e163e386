// Stand-in for Huawei Mobile Services' com.huawei.hms.location.LocationServices (served only by Huawei's own
// repository): hands out the fused location client for a context.
package com.huawei.hms.location;

import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
