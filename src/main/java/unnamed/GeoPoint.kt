/*
 * An immutable latitude and longitude pair, serialized under the keys lat and long, with value
 * equality.
 */
package unnamed

class GeoPoint(@field:JsonName("lat") val latitude: Double,
               @field:JsonName("long") val  longitude: Double) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeoPoint) return false

        // compareTo rather than == makes NaN equal NaN and 0.0 differ from -0.0, which matches
        // Double.hashCode.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownRight(lat=$latitude, long=$longitude)"
    }

}
