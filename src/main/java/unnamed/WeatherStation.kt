/*
 * Models a weather station as a mutable bean: constructor values seed private vars, and setters
 * change them afterwards. locationLabel joins icao or the tail of stationId with region and
 * country, separated by commas. Stations sort by name with a locale-aware collator, while equality
 * covers every field, so compareTo can return 0 for stations that equals tells apart.
 */
package unnamed

import java.text.Collator
import java.util.Locale

class WeatherStation(
        name: String? = null,
        id: String? = null,
        lat: Double = 0.0,
        lon: Double = 0.0,
        timestamp: Long = 0L,
        webcamId: Long? = null
) : Comparable<WeatherStation?> {

    /**
     * Each constructor parameter seeds a private var of the same name so that the setters can
     * replace it later.
     */
    @xa5("name")
    private var name = name

    @xa5("id")
    private var id = id

    @xa5("lat")
    private var lat = lat

    @xa5("lon")
    private var lon = lon

    @xa5("timestamp")
    private var timestamp = timestamp

    @xa5("webcamId")
    private var webcamId = webcamId

    @xa5("region")
    private var region: String? = null

    @xa5("country")
    private var country: String? = null

    @xa5("icao")
    private var icao: String? = null

    @xa5("type")
    private var type: String? = null

    @xa5("stationId")
    private var stationId: String? = null

    @xa5("stationType")
    private var stationType: String? = null

    /**
     * Recomputed on every read. With icao null, type "station", stationId "a-b-7", region "R" and
     * country "C" the label is "7, R, C". If country equals region it appears once, as "7, R".
     */
    val locationLabel: String
        get() {
            // Local copies of the mutable properties let the compiler smart-cast them to non-null
            // inside the checks.
            val stationId = stationId

            // A non-null icao is used as is, even when empty, and the stationId rule is then
            // skipped.
            var label = icao ?: run {
                if (type == "station" && stationId != null) {
                    // drop everything up to the last dash of the station id
                    stationId.replace("^.*-".toRegex(), "")
                } else {
                    ""
                }
            }

            val region = region
            if (region != null) {
                if (label.isNotEmpty()) label += ", "
                label += region
            }
            val country = country
            // Country is appended only when present and different from region, so one value never
            // appears twice.
            if (country != null && region != country) {
                if (label.isNotEmpty()) label += ", "
                label += country
            }
            // Strips leading whitespace carried in from icao, the stationId tail or region;
            // trailing whitespace stays.
            return label.trimStart()
        }

    fun getLat(): Double {
        return lat
    }

    fun getLon(): Double {
        return lon
    }

    override fun compareTo(other: WeatherStation?): Int {
        val first = name
        val second = other?.name
        // A null name sorts before any non-null name; two null names compare as 0.
        if (first === null || second === null) {
            return if (first === second) 0 else if (first === null) -1 else 1
        }
        // A collator is fetched on every call for the default locale at that moment. At PRIMARY
        // strength, names that differ only in case or accents compare as 0.
        val collator = Collator.getInstance(Locale.getDefault())
        collator.strength = Collator.PRIMARY
        return collator.compare(first, second)
    }

    fun getName(): String? {
        return name
    }

    fun getStationId(): String? {
        return stationId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherStation) return false

        if (name != other.name) return false
        if (id != other.id) return false
        // Unlike ==, compareTo on Double treats NaN as equal to NaN and 0.0 as different from
        // -0.0, which matches how hashCode hashes them.
        if (lat.compareTo(other.lat) != 0) return false
        if (lon.compareTo(other.lon) != 0) return false
        if (timestamp != other.timestamp) return false
        if (webcamId != other.webcamId) return false
        if (region != other.region) return false
        if (country != other.country) return false
        if (icao != other.icao) return false
        if (type != other.type) return false
        if (stationId != other.stationId) return false
        if (stationType != other.stationType) return false

        return true
    }

    fun getStationType(): String? {
        return stationType
    }

    fun getTimestamp(): Long {
        return timestamp
    }

    fun getId(): String? {
        return id
    }

    fun getType(): String? {
        return type
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + lat.hashCode()
        result = 31 * result + lon.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (webcamId?.hashCode() ?: 0)
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (icao?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (stationId?.hashCode() ?: 0)
        result = 31 * result + (stationType?.hashCode() ?: 0)
        return result
    }

    fun getWebcamId(): Long? {
        return webcamId
    }

    fun setCountry(str: String?) {
        country = str
    }

    fun setIcao(str: String?) {
        icao = str
    }

    fun setId(str: String?) {
        id = str
    }

    fun setLat(d: Double) {
        lat = d
    }

    fun setLon(d: Double) {
        lon = d
    }

    fun setName(str: String?) {
        name = str
    }

    fun setRegion(str: String?) {
        region = str
    }

    fun setStationId(str: String?) {
        stationId = str
    }

    fun setStationType(str: String?) {
        stationType = str
    }

    fun setType(str: String?) {
        type = str
    }

    fun setWebcamId(l: Long?) {
        webcamId = l
    }

    override fun toString(): String {
        // The "Wx station: " prefix appears only for type "station" with both stationId and name
        // set. Otherwise toString returns the bare name, or an empty string when the name is null.
        if (type == "station" && stationId != null && name != null) {
            return "Wx station: $name"
        }
        return name ?: ""
    }
}
