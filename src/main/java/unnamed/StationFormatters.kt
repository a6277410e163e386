package unnamed

/**
 * Pairs the temperature, wind, pressure, distance and rain unit strings with formatters, plus a
 * humidity registrar.
 */
data class StationFormatters(
    val temperatureUnit:String,
    val windUnit:String,
    val pressureUnit:String,
    val distanceUnit:String,
    val rainUnit:String,
    val temperature: MultiActionLambda,
    val wind: MultiActionLambda,
    val pressure: MultiActionLambda,
    val distance: MultiActionLambda,
    val rain: MultiActionLambda,
    val humidity: ModuleRegistrar,
)
