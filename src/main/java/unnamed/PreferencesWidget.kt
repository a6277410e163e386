/*
 * Holds one widget's settings and cached state as mutable properties with defaults, and compares,
 * hashes and prints them by hand. Each property has a PrefKey annotation on its backing field with
 * a string key, and some keys differ from the property name (locType uses "spLocType", originalTs
 * uses "originalTS"). equals, hashCode and toString each cover the same full set of constructor
 * properties. A new property must be added to all three, or equal objects may hash differently or
 * print incompletely.
 */
package unnamed

import com.ralretix.widgets.domain.celestial.model.CelestialData
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.radar.model.RadarType

class PreferencesWidget(
    @field:PrefKey("spLocType")
    var locType: Int = 0,

    @field:PrefKey("spLon")
    var lon: Float = 0f,

    @field:PrefKey("spLat")
    var lat: Float = 0f,

    @field:PrefKey("spFavTs")
    var favTs: Long = 0L,

    @field:PrefKey("spLocName")
    var locName: String? = null,

    @field:PrefKey("spFavId")
    var favId: String? = null,

    @field:PrefKey("spStyle")
    var style: Int = 0,

    @field:PrefKey("latlonTs")
    var latlonTs: Long = 0L,

    @field:PrefKey("forecastTs")
    var forecastTs: Long = 0L,

    @field:PrefKey("originalTS")
    var originalTs: Long = 0L,

    @field:PrefKey("lastTS")
    var lastTs: Long = 0L,

    @field:PrefKey("coverageTS")
    var coverageTs: Long = 0L,

    @field:PrefKey("flagLatLonIsActual")
    var flagLatLonIsActual: Boolean = false,

    @field:PrefKey("flagForecastIsActual")
    var flagForecastIsActual: Boolean = false,

    @field:PrefKey("flagCanceledLoading")
    var flagCanceledLoading: Boolean = false,

    @field:PrefKey("firstRun")
    var firstRun: Boolean = false,

    @field:PrefKey("celestial")
    var celestial: CelestialData = CelestialData(),

    @field:PrefKey("textSize")
    var textSize: Float = 2f,

    @field:PrefKey("transparency")
    var transparency: Float = 70f,

    @field:PrefKey("weatherModel")
    var weatherModel: String? = "ecmwf",

    @field:PrefKey("isOneHourForecast")
    var isOneHourForecast: Boolean = false,

    @field:PrefKey("webcamId")
    var webcamId: Long = -1L,

    @field:PrefKey("is24h")
    var isIs24h: Boolean = true,

    @field:PrefKey("shouldAutoStart")
    var isShouldAutoStart: Boolean = false,

    @field:PrefKey("isCurrentlyAnimated")
    var isCurrentlyAnimated: Boolean = false,

    @field:PrefKey("radarType")
    var radarType: RadarType = RadarType.SATELLITE_BLUE,

    @field:PrefKey("showCountries")
    var isShowCountries: Boolean = true,

    @field:PrefKey("showCities")
    var isShowCities: Boolean = true,

    @field:PrefKey("zoomCoefficient")
    var zoomCoefficient: Double = 2.0,

    @field:PrefKey("isCustomLocation")
    var isCustomLocation: Boolean = false,

    @field:PrefKey("customLocation")
    var customLocation: FavoriteLocation? = null,

    @field:PrefKey("showLowTemp")
    var isShowLowTemp: Boolean = true,

    @field:PrefKey("showVectors")
    var isShowVectors: Boolean = true,

    @field:PrefKey("showLightning")
    var isShowLightning: Boolean = true,
    @field:PrefKey("weatherModelName")
    var weatherModelName: String? = null,
    @field:PrefKey("weatherModelId")
    var weatherModelId: String? = null,
    @field:PrefKey("cropEnabled")
    var cropEnabled: Boolean = true
) {

    // Two instances are equal only when every property matches, checked in declaration order, and
    // the method returns false at the first difference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final by Kotlin's default, so this type check admits only PreferencesWidget
        // itself.
        if (other !is PreferencesWidget) return false

        if (locType != other.locType) return false
        // Floats are compared with compareTo rather than ==, so NaN equals NaN and 0.0f differs
        // from -0.0f. This matches Float.hashCode, which is built from the float's bit pattern, so
        // equal objects always produce equal hashes.
        if (lon.compareTo(other.lon) != 0) return false
        if (lat.compareTo(other.lat) != 0) return false
        if (favTs != other.favTs) return false
        if (locName != other.locName) return false
        if (favId != other.favId) return false
        if (style != other.style) return false
        if (latlonTs != other.latlonTs) return false
        if (forecastTs != other.forecastTs) return false
        if (originalTs != other.originalTs) return false
        if (lastTs != other.lastTs) return false
        if (coverageTs != other.coverageTs) return false
        if (flagLatLonIsActual != other.flagLatLonIsActual) return false
        if (flagForecastIsActual != other.flagForecastIsActual) return false
        if (flagCanceledLoading != other.flagCanceledLoading) return false
        if (firstRun != other.firstRun) return false
        // This delegates to CelestialData's own equals, so the result depends on how that type
        // defines equality.
        if (celestial != other.celestial) return false
        if (textSize.compareTo(other.textSize) != 0) return false
        if (transparency.compareTo(other.transparency) != 0) return false
        if (weatherModel != other.weatherModel) return false
        if (isOneHourForecast != other.isOneHourForecast) return false
        if (webcamId != other.webcamId) return false
        if (isIs24h != other.isIs24h) return false
        if (isShouldAutoStart != other.isShouldAutoStart) return false
        if (isCurrentlyAnimated != other.isCurrentlyAnimated) return false
        if (radarType != other.radarType) return false
        if (isShowCountries != other.isShowCountries) return false
        if (isShowCities != other.isShowCities) return false
        // zoomCoefficient is a Double and follows the same compareTo rule as the Float fields,
        // keeping it consistent with Double.hashCode.
        if (zoomCoefficient.compareTo(other.zoomCoefficient) != 0) return false
        if (isCustomLocation != other.isCustomLocation) return false
        // Kotlin's == on a nullable value treats two nulls as equal and null against a non-null
        // value as unequal, without throwing.
        if (customLocation != other.customLocation) return false
        if (isShowLowTemp != other.isShowLowTemp) return false
        if (isShowVectors != other.isShowVectors) return false
        if (isShowLightning != other.isShowLightning) return false
        if (weatherModelName != other.weatherModelName) return false
        if (weatherModelId != other.weatherModelId) return false
        if (cropEnabled != other.cropEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash folds in the properties in the same order as equals, starting from locType and
        // computing 31 * result + next at each step. For example, locType 1 and lon 0f give 31 * 1
        // + 0 = 31 after the first step, because 0f has bit pattern 0. Int overflow wraps
        // silently, which is harmless for a hash.
        var result = locType
        result = 31 * result + lon.hashCode()
        result = 31 * result + lat.hashCode()
        // A Long hashes to its high and low 32 bits XORed together, so a timestamp never overflows
        // this step.
        result = 31 * result + favTs.hashCode()
        // A null string adds 0, so null and an empty name can both contribute 0 and collide.
        // Equality still separates them.
        result = 31 * result + (locName?.hashCode() ?: 0)
        result = 31 * result + (favId?.hashCode() ?: 0)
        result = 31 * result + style
        result = 31 * result + latlonTs.hashCode()
        result = 31 * result + forecastTs.hashCode()
        result = 31 * result + originalTs.hashCode()
        result = 31 * result + lastTs.hashCode()
        result = 31 * result + coverageTs.hashCode()
        // Boolean.hashCode on the JVM gives 1231 for true and 1237 for false, so each flag shifts
        // the hash differently.
        result = 31 * result + flagLatLonIsActual.hashCode()
        result = 31 * result + flagForecastIsActual.hashCode()
        result = 31 * result + flagCanceledLoading.hashCode()
        result = 31 * result + firstRun.hashCode()
        result = 31 * result + celestial.hashCode()
        result = 31 * result + textSize.hashCode()
        result = 31 * result + transparency.hashCode()
        result = 31 * result + (weatherModel?.hashCode() ?: 0)
        result = 31 * result + isOneHourForecast.hashCode()
        result = 31 * result + webcamId.hashCode()
        result = 31 * result + isIs24h.hashCode()
        result = 31 * result + isShouldAutoStart.hashCode()
        result = 31 * result + isCurrentlyAnimated.hashCode()
        result = 31 * result + radarType.hashCode()
        result = 31 * result + isShowCountries.hashCode()
        result = 31 * result + isShowCities.hashCode()
        result = 31 * result + zoomCoefficient.hashCode()
        result = 31 * result + isCustomLocation.hashCode()
        // A null customLocation adds 0. Otherwise the result relies on FavoriteLocation's hashCode
        // agreeing with its equals.
        result = 31 * result + (customLocation?.hashCode() ?: 0)
        result = 31 * result + isShowLowTemp.hashCode()
        result = 31 * result + isShowVectors.hashCode()
        result = 31 * result + isShowLightning.hashCode()
        result = 31 * result + (weatherModelName?.hashCode() ?: 0)
        result = 31 * result + (weatherModelId?.hashCode() ?: 0)
        result = 31 * result + cropEnabled.hashCode()
        return result
    }

    // Builds a single-line description of every property, and the nested CelestialData and
    // FavoriteLocation values use their own toString.
    override fun toString(): String {
        // Several labels are the preference keys rather than the property names, such as spLat for
        // lat, is24h for isIs24h and originalTS for originalTs. A search over logged output must
        // use those spellings.
        return "PreferencesWidget(spLocType=$locType, spLon=$lon, spLat=$lat, spFavTs=$favTs, spLocName=$locName, " +
            "spFavId=$favId, spStyle=$style, latlonTs=$latlonTs, forecastTs=$forecastTs, originalTS=$originalTs, " +
            "lastTS=$lastTs, coverageTS=$coverageTs, flagLatLonIsActual=$flagLatLonIsActual, " +
            "flagForecastIsActual=$flagForecastIsActual, flagCanceledLoading=$flagCanceledLoading, firstRun=$firstRun, " +
            "celestial=$celestial, textSize=$textSize, transparency=$transparency, weatherModel=$weatherModel, " +
            "isOneHourForecast=$isOneHourForecast, webcamId=$webcamId, is24h=$isIs24h, shouldAutoStart=$isShouldAutoStart, " +
            "isCurrentlyAnimated=$isCurrentlyAnimated, radarType=$radarType, showCountries=$isShowCountries, " +
            "showCities=$isShowCities, zoomCoefficient=$zoomCoefficient, isCustomLocation=$isCustomLocation, " +
            "customLocation=$customLocation, showLowTemp=$isShowLowTemp, showVectors=$isShowVectors, " +
            "showLightning=$isShowLightning, weatherModelName=$weatherModelName, weatherModelId=$weatherModelId, " +
            "cropEnabled=$cropEnabled)"
    }
}
