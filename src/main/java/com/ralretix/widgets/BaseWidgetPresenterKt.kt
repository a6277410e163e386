/*
 * Top-level constants shared by the widget presenters. They hold the package and activity names
 * that getMainActivityIntent targets and the prefix every deep link starts with. They also hold
 * the extra keys getSettingsIntent uses to hand each preference to the configure activity.
 */
package com.ralretix.widgets

private const val MAP_ZOOM = 5

const val PACKAGE_NAME = "com.zentanex.android"

const val MAIN_ACTIVITY_NAME = "com.zentanex.android.MainActivity"

const val INTENT_ACTION_MAIN = "android.intent.action.MAIN"

const val DEEPLINK_BASE_URL = "https://www.ralretix.com/"

const val KEY_FAV_TS = "favTs"

const val KEY_FAV_LAT = "favLat"

const val KEY_FAV_LON = "favLon"

const val KEY_FAV_ID = "favId"

const val KEY_FAV_NAME = "favName"

const val KEY_RADAR_TYPE = "radarType"

const val KEY_SHOW_LOW_TEMP = "showLowTemp"

const val KEY_SHOW_COUNTRIES = "showCountries"

const val KEY_SHOW_CITIES = "showCities"

const val KEY_WEBCAM_ID = "webcamId"

const val KEY_WIDGET_STYLE = "widgetStyle"

const val KEY_IS_ONE_HOUR = "oneHour"

const val KEY_IS_24_H = "is24h"

const val KEY_TRANSPARENCY = "transparency"

const val KEY_TEXT_SIZE = "textSize"

/**
 * Same string as BaseWidgetPresenter.WIDGET_TYPE_KEY.
 */
const val KEY_WIDGET_TYPE = "widgetType"

const val KEY_WEATHER_MODEL = "weatherModel"

const val KEY_IS_CUSTOM_LOCATION = "isCustomLocation"

const val KEY_ZOOM = "zoom"

const val RADAR = "radar"

const val SATELLITE = "satellite"
