/*
 * Holds one station observation as a Header of station details and a MeasuredData of per-sample
 * series that share one index. The outer class reads the first sample of each series through
 * MeasuredData's getters. It also resolves the header type against MeteoStation.all to build a
 * station page URL. MeasuredData.downsample walks the timestamps and keeps samples spaced at least
 * a given interval apart, building each StationMeasurement from the same index in every series.
 * Each class defines value equality over all its fields, with a hashCode that folds the same
 * fields in the same order.
 */
package unnamed

/**
 * This stuff comes as JSON.
 */
class MeteoStationObservation(
    @xa5("header")
    private val header: Header,

    @xa5("data")
    private val data: MeasuredData
) {

    /**
     * No code in this class assigns distance after its initializer. It still counts in equals,
     * hashCode and toString, so two observations with the same header and data differ when their
     * distances differ.
     */
    @xa5("dist")
    private var distance: Double? = null

    fun getData(): MeasuredData {
        return data
    }

    fun getHeader(): Header {
        return header
    }

    /**
     * Each getFirst method returns element 0 of one series, or null when that series is null or
     * empty. Timestamps is a non-null list, so getFirstTimestamp is null only when it is empty.
     */
    fun getFirstDewPoint(): Double? = data.getDewPoint()?.firstOrNull()

    fun getFirstPrecip(): Double? = data.getPrecipitation()?.firstOrNull()

    fun getFirstPressure(): Double? = data.getPressure()?.firstOrNull()

    fun getFirstRh(): Double? = data.getRelativeHumidity()?.firstOrNull()

    fun getFirstTemp(): Double? = data.getTemperature()?.firstOrNull()

    fun getFirstTimestamp(): Double? = data.getTimestamps().firstOrNull()

    fun getFirstVisibility(): Double? = data.getVisibility()?.firstOrNull()

    fun getFirstWind(): Double? = data.getWind()?.firstOrNull()

    fun getFirstWindDir(): Double? = data.getWindDir()?.firstOrNull()

    /**
     * Null when no known station matches the header type, as there is then no station page.
     */
    fun getStationUrl(): String? = findStation()?.let { "https://www.ralretix.com/station/${it.name.lowercase()}-${header.getId()}" }

    /**
     * Returns the first entry, in MeteoStation.all order, whose name matches the header type
     * ignoring case. A null type returns null before any search, and that null also makes
     * getStationUrl return null.
     */
    fun findStation(): MeteoStation? {
        val name = header.getType() ?: return null
        return MeteoStation.all.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }

    /**
     * Compares header, data and distance by value; hashCode folds the same three fields, so equal
     * observations hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeteoStationObservation) return false

        if (header != other.header) return false
        if (data != other.data) return false
        if (distance != other.distance) return false

        return true
    }

    override fun hashCode(): Int {
        var result = header.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + (distance?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MeteoStationObservation(header=$header, data=$data, dist=$distance)"
    }

    /**
     * Only id is non-null, and only id, name and type have getters; the other fields are read only
     * by equals, hashCode and toString.
     */
    class Header(
        @xa5("observation")
        private val observation: Observation?,

        @xa5("name")
        private val name: String?,

        @xa5("id")
        private val id: String,

        @xa5("updated")
        private val updated: String?,

        @xa5("loc")
        private val loc: LOC?,

        @xa5("lat")
        private val lat: Double?,

        @xa5("lon")
        private val lon: Double?,

        @xa5("type")
        private val type: String?
    ) {

        fun getId(): String {
            return id
        }

        fun getName(): String? {
            return name
        }

        fun getType(): String? {
            return type
        }

        /**
         * Two headers are equal only when all eight fields match, including the nested Observation
         * and LOC, which define their own value equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Header) return false

            if (observation != other.observation) return false
            if (name != other.name) return false
            if (id != other.id) return false
            if (updated != other.updated) return false
            if (loc != other.loc) return false
            if (lat != other.lat) return false
            if (lon != other.lon) return false
            if (type != other.type) return false

            return true
        }

        /**
         * Each step multiplies the running result by 31 and adds the next field's hash, using 0
         * for a null field; Int overflow simply wraps.
         */
        override fun hashCode(): Int {
            var result = observation?.hashCode() ?: 0
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + id.hashCode()
            result = 31 * result + (updated?.hashCode() ?: 0)
            result = 31 * result + (loc?.hashCode() ?: 0)
            result = 31 * result + (lat?.hashCode() ?: 0)
            result = 31 * result + (lon?.hashCode() ?: 0)
            result = 31 * result + (type?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Header(observation=$observation, name=$name, id=$id, updated=$updated, loc=$loc, lat=$lat, lon=$lon, type=$type)"
        }

        /**
         * Has no getters, so its three values surface only through equals, hashCode and the Header
         * string.
         */
        class Observation(
            @xa5("avgFreqMin")
            private val avgFreqMin: Double?,

            @xa5("avgDelayMin")
            private val avgDelayMin: Double?,

            @xa5("latestObs")
            private val latestObs: String?
        ) {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Observation) return false

                if (avgFreqMin != other.avgFreqMin) return false
                if (avgDelayMin != other.avgDelayMin) return false
                if (latestObs != other.latestObs) return false

                return true
            }

            override fun hashCode(): Int {
                var result = avgFreqMin?.hashCode() ?: 0
                result = 31 * result + (avgDelayMin?.hashCode() ?: 0)
                result = 31 * result + (latestObs?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Observation(avgFreqMin=$avgFreqMin, avgDelayMin=$avgDelayMin, latestObs=$latestObs)"
            }
        }
    }

    /**
     * Holds a type tag and a coordinate list; coordinates compare element by element through List
     * equality.
     */
    class LOC(
        @xa5("type")
        private val type: String?,

        @xa5("coordinates")
        private val coordinates: List<Double>?
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LOC) return false

            if (type != other.type) return false
            if (coordinates != other.coordinates) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type?.hashCode() ?: 0
            result = 31 * result + (coordinates?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "LOC(type=$type, coordinates=$coordinates)"
        }
    }

    /**
     * Element i of every series belongs to timestamps[i]. Only timestamps is required; any other
     * series may be null or shorter, and measurementAt copes with both.
     */
    class MeasuredData(
        @xa5("ts")
        private val timestamps: List<Double>,

        @xa5("temp")
        private val temperature: List<Double>?,

        @xa5("dewPoint")
        private val dewPoint: List<Double>?,

        @xa5("wind")
        private val wind: List<Double>?,

        @xa5("windDir")
        private val windDir: List<Double>?,

        @xa5("rh")
        private val relativeHumidity: List<Double>?,

        @xa5("gust")
        private val gust: List<Double>?,

        @xa5("pressure")
        private val pressure: List<Double>?,

        @xa5("precip")
        private val precipitation: List<Double>?,

        @xa5("visibility")
        private val visibility: List<Double>?
    ) {
        fun getDewPoint(): List<Double>? {
            return dewPoint
        }

        fun getPrecipitation(): List<Double>? {
            return precipitation
        }

        fun getPressure(): List<Double>? {
            return pressure
        }

        fun getRelativeHumidity(): List<Double>? {
            return relativeHumidity
        }

        fun getTemperature(): List<Double>? {
            return temperature
        }

        fun getTimestamps(): List<Double> {
            return timestamps
        }

        fun getVisibility(): List<Double>? {
            return visibility
        }

        fun getWind(): List<Double>? {
            return wind
        }

        fun getWindDir(): List<Double>? {
            return windDir
        }

        /**
         * Keeps the first sample, then each later sample whose timestamp is at least
         * intervalSeconds past the last kept one. For timestamps 0, 30, 60, 90, 200 and an
         * interval of 60: 0 is kept, 30 is skipped, 60 is kept, 90 is skipped (only 30 past 60)
         * and 200 is kept. An interval of 0 or less keeps every sample whose timestamp is not
         * below the last kept one.
         */
        fun downsample(intervalSeconds: Long): List<StationMeasurement> {
            // Returning early on an empty list keeps timestamps[0] from being read, which would
            // throw.
            if (timestamps.isEmpty()) return emptyList()

            val out = mutableListOf<StationMeasurement>()

            out += measurementAt(0)
            // Gaps are measured from the last kept sample, not the previous one, so short steps
            // add up until one reaches the interval.
            var previousTimestamp = timestamps[0]

            for (i in 1 until timestamps.size) {
                val timestamp = timestamps[i]
                if (timestamp - previousTimestamp >= intervalSeconds) {
                    out += measurementAt(i)
                    previousTimestamp = timestamp
                }
            }

            return out
        }

        /**
         * getOrNull yields null for a missing series or an index past the end of a shorter one, so
         * mismatched lengths never throw. Only timestamps is indexed directly, and every caller
         * passes an index within it.
         */
        private fun measurementAt(i: Int) = StationMeasurement(
                timestamp = timestamps[i],
                celsius = temperature?.getOrNull(i),
                dewPoint = dewPoint?.getOrNull(i),
                windSpeedKilometersPerHour = wind?.getOrNull(i),
                windDirDegrees = windDir?.getOrNull(i),
                relativeHumidityPercent = relativeHumidity?.getOrNull(i),
                gust = gust?.getOrNull(i),
                pressureHpa = pressure?.getOrNull(i),
                precipitationMillimeters = precipitation?.getOrNull(i),
                visibilityMeters = visibility?.getOrNull(i)
            )

        /**
         * Series compare by List equality, meaning the same values in the same order; gust is
         * compared here although no getter exposes it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MeasuredData) return false

            if (timestamps != other.timestamps) return false
            if (temperature != other.temperature) return false
            if (dewPoint != other.dewPoint) return false
            if (wind != other.wind) return false
            if (windDir != other.windDir) return false
            if (relativeHumidity != other.relativeHumidity) return false
            if (gust != other.gust) return false
            if (pressure != other.pressure) return false
            if (precipitation != other.precipitation) return false
            if (visibility != other.visibility) return false

            return true
        }

        override fun hashCode(): Int {
            var result = timestamps.hashCode()
            result = 31 * result + (temperature?.hashCode() ?: 0)
            result = 31 * result + (dewPoint?.hashCode() ?: 0)
            result = 31 * result + (wind?.hashCode() ?: 0)
            result = 31 * result + (windDir?.hashCode() ?: 0)
            result = 31 * result + (relativeHumidity?.hashCode() ?: 0)
            result = 31 * result + (gust?.hashCode() ?: 0)
            result = 31 * result + (pressure?.hashCode() ?: 0)
            result = 31 * result + (precipitation?.hashCode() ?: 0)
            result = 31 * result + (visibility?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "MeasuredData(ts=$timestamps, temp=$temperature, dewPoint=$dewPoint, wind=$wind, windDir=$windDir, rh=$relativeHumidity, gust=$gust, pressure=$pressure, precip=$precipitation, visibility=$visibility)"
        }
    }
}
