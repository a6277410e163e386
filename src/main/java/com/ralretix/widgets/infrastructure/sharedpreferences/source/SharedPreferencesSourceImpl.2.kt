package com.ralretix.widgets.infrastructure.sharedpreferences.source

/**
 * Preferences group holding every key below; changing it leaves previously stored values
 * unreachable.
 */
private const val SHARED_PREFS_GROUP = "group.com.windytv.ios"

/**
 * These strings are persisted key names; renaming one drops the value saved under the old key.
 */
private const val RADAR_IMAGE_TIMESTAMP_KEY = "radarImageTimestamp"
private const val SATELLITE_IMAGE_TIMESTAMP_KEY = "satelliteImageTimestamp"
private const val RADAR_IMAGE_LATITUDE_KEY = "radarImageLatitude"
private const val RADAR_IMAGE_LONGITUDE_KEY = "radarImageLongitude"
private const val SATELLITE_IMAGE_LATITUDE_KEY = "satelliteImageLatitude"
private const val SATELLITE_IMAGE_LONGITUDE_KEY = "satelliteImageLongitude"
private const val RADAR_IMAGE_MAP_INFO_KEY = "radarImageMapInfo"
private const val SATELLITE_IMAGE_MAP_INFO_KEY = "satelliteImageMapInfo"
private const val RADAR_IMAGE_LABELS_KEY = "radarImageLabels"
private const val SATELLITE_IMAGE_LABELS_KEY = "satelliteImageLabels"
private const val FORECAST_DATA_KEY = "forecastData"
private const val UUID_KEY = "UUID"
private const val USER_TOKEN_KEY = "userToken"
/**
 * Stored keys differ from constant names: login state is under "user", the premium value under
 * "subscription".
 */
private const val USER_LOGGED_IN_KEY = "user"
private const val PREMIUM_KEY = "subscription"

private const val CLICKED_ON_PREMIUM = "clickedOnPremium"
private const val LOCATION_KEY = "gpsLocation"
private const val WEAR_USER_HAS_PREMIUM = "wearUserHasPremium"
private const val WEAR_USER_LOGGED_IN = "wearUserLoggedIn"

private const val SHOULD_RELOAD_FORECAST = "shouldReloadForecast"
private const val FORECAST_MODEL_CHANGED = "forecastModelChanged"
private const val RADAR_SETTINGS_CHANGED = "radarSettingsChanged"
private const val SATELLITE_SETTINGS_CHANGED = "satelliteSettingsChanged"
private const val SELECTED_LOCATION_IDS = "selectedLocationIds"

private const val FAVORITES_KEY = "favs"

private const val NOTIFICATION_TIMESTAMP_KEY = "notificationTimestamp"

private const val SHOULD_SCHEDULE_NOTIFICATION_KEY = "showDailyNotifications"
private const val FAVORITE_TYPE_ROUTE = "route"

private const val EMPTY_STRING = ""

/**
 * 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in an Int.
 */
private const val DAY_IN_MILLIS = 86400000
