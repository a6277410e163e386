package com.zentanex.android.core.location

import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult

/**
 * Запуск и остановка получения координат через [fusedLocationProviderClient]
 */
class LocationRepository(
    private val fusedLocationProviderClient: FusedLocationProviderClient
) {
    /**
     * Флаг наличия незавершенных запросов к [fusedLocationProviderClient]
     */
    var isReceivingUpdates = false

    /**
     * One callback instance per repository, so removeLocationUpdates in stop matches what start
     * registered.
     */
    private val callback = Callback()

    private var _lastLocation: Location? = null

    /**
     * Обработчик события изменения местоположения FusedLocationApi
     */
    private inner class Callback : LocationCallback() {

        var locationListener: LocationListener? = null

        override fun onLocationResult(locationResult: LocationResult) {
            // A result without a location is dropped: neither the cache nor the listener is
            // touched.
            locationResult.lastLocation?.let { location ->
                _lastLocation = location
                locationListener?.onLocationResult(location)
            }
        }
    }

    /**
     * Запуск процесса получения координат
     */
    fun startLocationUpdates(locationListener: LocationListener) {

        // Interval and maxWaitTime are in milliseconds; equal values mean updates are delivered
        // without batching.
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            interval = 16L
            maxWaitTime = 16L
        }

        // Replaces any previous listener; a second start re-registers the same callback, replacing
        // its earlier request.
        callback.locationListener = locationListener /* ссылка на локальный слушатель */

        // Updates arrive on the main looper, so listener calls run on the main thread.
        fusedLocationProviderClient.requestLocationUpdates(
            locationRequest,
            callback,
            Looper.getMainLooper()
        )

        isReceivingUpdates = true /* флаг обработки FusedLocationProviderClient */
    }

    /**
     * Остановка обработки активного запроса
     * @return последние полученные координаты или null, если координаты не получены
     */
    fun stopLocationUpdates(): Location? {

        // Read before clearing, so the caller still gets the last fix; null if none arrived.
        val lastKnownLocation = _lastLocation

        fusedLocationProviderClient.removeLocationUpdates(callback)

        // The listener is kept; only the flag and cached location are reset.
        isReceivingUpdates = false   /* сброс флагов и значений перед следущим запросом */
        _lastLocation = null

        return lastKnownLocation
    }

    /**
     * Интерфейс для обработки местоположения.
     * [onLocationResult] вызывается только когда найдены координаты
     */
    interface LocationListener {
        fun onLocationResult(location: Location?)
    }
}
