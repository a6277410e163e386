@file:JvmName("DynamicHostRetrofitKt")

package com.zentanex.android.core.network

/**
 * Retrofit requires base URLs to end in "/", which every constant here does.
 */
internal const val BASE_URL = "https://www.ralretix.com/"
internal const val NODE_URL = "https://node.ralretix.com/"
internal const val RADAR_URL = "https://rdr.ralretix.com/"
internal const val ACCOUNT_URL = "https://account.ralretix.com/"

/**
 * The base URL a host resolves to: the system property weather.backend when it is set (a run
 * against a backend stand-in points every host there), else the host's own URL.
 */
internal fun backendUrl(url: String): String = System.getProperty("weather.backend") ?: url
