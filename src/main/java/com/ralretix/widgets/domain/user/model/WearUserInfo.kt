/*
 * Groups a user's token, login and premium flags, unit preferences and optional location into one
 * immutable value with generated equality.
 */
package com.ralretix.widgets.domain.user.model

data class WearUserInfo(
    val token: String,
    val isLoggedIn: Boolean,
    val hasPremium: Boolean,
    val temperatureUnit: String,
    val windUnit: String,
    val snowUnit: String,
    val rainUnit: String,
    val latitude: Float?,
    val longitude: Float?,
    val locationName: String?,
    val timestamp: Long?
)
