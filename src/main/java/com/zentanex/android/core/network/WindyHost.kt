/*
 * Backend hosts, each mapped by DynamicHostRetrofit.setUrl to its own base URL.
 */
package com.zentanex.android.core.network

enum class WindyHost {
    WINDY_NODE,
    WINDY_BASIC,
    WINDY_RADAR,
    WINDY_ACCOUNT
}
