@file:JvmName("DynamicHostRetrofitKt")

package com.ralretix.widgets.core.app.network

/**
 * The host to call for one of the given URLs: the Java system property weather.backend, when set
 * (e.g. http://127.0.0.1:8080/), points every host at that one backend; unset, the given URL stays.
 */
fun backendUrl(url: String): String = System.getProperty("weather.backend") ?: url

/**
 * Every URL ends with "/" because Retrofit rejects a base URL whose path lacks it.
 */
internal val NODE_URL get() = backendUrl("https://node.weather.example/")

internal val BASE_URL get() = backendUrl("https://www.weather.example/")

internal val RADAR_URL get() = backendUrl("https://rdr.weather.example/")

internal val ACCOUNT_URL get() = backendUrl("https://account.weather.example/")

internal val CLI_URL get() = backendUrl("https://clilogs.weather.example/")
