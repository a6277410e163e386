package com.ralretix.widgets.infrastructure.sharedpreferences.source

private const val SHARED_PREFS_GROUP = "group.com.windytv.ios"
/**
 * These strings are the stored key names, so renaming any of them stops reading values already
 * saved under the old name.
 */
private const val USER_TOKEN_KEY = "userToken"
private const val PREMIUM_KEY = "subscription"
private const val UUID_KEY = "uuid"
private const val USER_LOGGED_IN_KEY = "user"
private const val SHOULD_SCHEDULE_NOTIFICATION_KEY = "showDailyNotifications"
private const val NOTIFICATION_TIMESTAMP_KEY = "notificationTimestamp"
private const val FAVORITES_KEY = "favs"

/**
 * 24 h × 60 min × 60 s × 1000 ms = 86,400,000. Declared as Int, which holds it, but multiplying by
 * more than 24 days overflows Int unless converted to Long first.
 */
private const val DAY_IN_MILLIS = 86_400_000

private const val LOCATION_KEY: String = "gpsLocation"
private const val SHOULD_RELOAD_FORECAST: String = "shouldReloadForecast"
private const val FORECAST_DATA_KEY = "forecastData"

private const val WEAR_USER_LOGGED_IN = "wearUserLoggedIn"
private const val WEAR_USER_HAS_PREMIUM = "wearUserHasPremium"

private const val CLICKED_ON_PREMIUM = "clickedOnPremium"

private const val FAVORITE_TYPE_ROUTE = "route"

private const val EMPTY_STRING = ""

private const val RADAR_IMAGE_LABELS_KEY = "radarImageLabels"
private const val RADAR_IMAGE_MAP_INFO_KEY = "radarImageMapInfo"
private const val RADAR_IMAGE_TIMESTAMP_KEY = "radarImageTimestamp"
private const val RADAR_IMAGE_LATITUDE_KEY = "radarImageLatitude"
private const val RADAR_IMAGE_LONGITUDE_KEY = "radarImageLongitude"
private const val RADAR_SETTINGS_CHANGED = "radarSettingsChanged"

private const val SATELLITE_IMAGE_LABELS_KEY = "satelliteImageLabels"
private const val SATELLITE_IMAGE_MAP_INFO_KEY = "satelliteImageMapInfo"
private const val SATELLITE_IMAGE_TIMESTAMP_KEY = "satelliteImageTimestamp"
private const val SATELLITE_IMAGE_LATITUDE_KEY = "satelliteImageLatitude"
private const val SATELLITE_IMAGE_LONGITUDE_KEY = "satelliteImageLongitude"
private const val SATELLITE_SETTINGS_CHANGED = "satelliteSettingsChanged"

private const val FORECAST_MODEL_CHANGED = "forecastModelChanged"
