/*
 * Names the five hosts that DynamicHostRetrofit.setUrl maps to base URLs.
 */
package com.ralretix.widgets.core.app.network

enum class WindyHost {
    WINDY_NODE,
    WINDY_BASIC,
    WINDY_RADAR,
    WINDY_ACCOUNT,
    WINDY_CLI
}
