package unnamed

/** Why the storm tracker can not start. */
sealed class StormTrackerException(message: String) : Exception(message)

object PermissionDenied : StormTrackerException("Location permission (all the time) is not granted")

object LocationDisabled : StormTrackerException("GPS location is turned off")

object TokenMissing : StormTrackerException("Push token is missing")

/** The storm tracker's custom location, used instead of the device's when enabled. */
data class TrackConfig(val lat: Float, val lon: Float, val isEnabled: Boolean)
