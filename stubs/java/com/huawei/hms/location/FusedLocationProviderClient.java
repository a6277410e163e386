// Stand-in for Huawei Mobile Services' com.huawei.hms.location.FusedLocationProviderClient (served only by
// Huawei's own repository): the client of the HMS location service for one context.
package com.huawei.hms.location;

import android.content.Context;

public class FusedLocationProviderClient {
    private final Context context;

    public FusedLocationProviderClient(Context context) {
        this.context = context;
    }
}
