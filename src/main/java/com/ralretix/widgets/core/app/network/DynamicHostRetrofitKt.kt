@file:JvmName("DynamicHostRetrofitKt")

package com.ralretix.widgets.core.app.network

/**
 * Every URL ends with "/" because Retrofit rejects a base URL whose path lacks it.
 */
internal const val NODE_URL = "https://node.weather.example/"

internal const val BASE_URL = "https://www.weather.example/"

internal const val RADAR_URL = "https://rdr.weather.example/"

internal const val ACCOUNT_URL = "https://account.weather.example/"

internal const val CLI_URL = "https://clilogs.weather.example/"
