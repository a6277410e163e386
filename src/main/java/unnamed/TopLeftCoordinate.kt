/*
 * Coordinate with latitude and longitude, serialized under the keys lat and long, with value
 * equality and a readable string form.
 */
package unnamed

class TopLeftCoordinate(
    @field:JsonKey("lat")
    private val lat: Double,
    @field:JsonKey("long")
    private val lng: Double
) {

    fun getLng(): Double {
        return this.lng
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TopLeftCoordinate) {
            return false
        }
        // compareTo rather than == treats NaN as equal to NaN and separates 0.0 from -0.0, which
        // keeps equality consistent with Double.hashCode.
        if (this.lat.compareTo(other.lat) != 0) {
            return false
        }
        return this.lng.compareTo(other.lng) == 0
    }

    override fun hashCode(): Int {
        val result = this.lat.hashCode() * 31
        return this.lng.hashCode() + result
    }

    override fun toString(): String {
        return "TopLeft(lat=" + this.lat + ", long=" + this.lng + ")"
    }
}
