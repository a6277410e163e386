/*
 * Receives a location fix, or an error message on failure.
 */
package com.zentanex.android.geolocation

import android.location.Location

interface LocationResultCallback {
    fun success(location: Location)
    fun error(message: String)
}
