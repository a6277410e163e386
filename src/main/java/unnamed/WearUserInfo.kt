/*
 * Carries a user's token, login and premium flags, unit preferences and an optional location and
 * timestamp, with each field mapped to a JSON name through Gson's SerializedName.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class WearUserInfo(
    @SerializedName("token") val token: String,
    @SerializedName("isLoggedIn") val isLoggedIn: Boolean,
    @SerializedName("hasPremium") val hasPremium: Boolean,
    @SerializedName("temperatureUnit") val temperatureUnit: String,
    @SerializedName("windUnit") val windUnit: String,
    @SerializedName("snowUnit") val snowUnit: String,
    @SerializedName("rainUnit") val rainUnit: String,
    @SerializedName("latitude") val latitude: Float?,
    @SerializedName("longitude") val longitude: Float?,
    @SerializedName("locationName") val locationName: String?,
    @SerializedName("timestamp") val timestamp: Long?
)
