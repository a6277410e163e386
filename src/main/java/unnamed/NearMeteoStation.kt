/*
 * Immutable record of a nearby weather station: position, distance, station type, wind, gust,
 * temperature, precipitation, qnh, rh, dew point and the hAgo and minAgo values. Each constructor
 * property carries an xa5 annotation naming its key, and only id and type are readable from
 * outside the class. The members below give value semantics over all nineteen properties, with
 * nullable values treated as equal when both are null.
 */
package unnamed

import kotlin.jvm.internal.Intrinsics

class NearMeteoStation (
  @xa5("dist") private val dist: Double?,
  @xa5("id") val id: String,
  @xa5("lat")  private val lat: Double,
  @xa5("lon")  private val lon: Double,
  @xa5("name") private val name: String,
  @xa5("type") val type: MeteoStation,
  @xa5("diff")  private val diff: Double?,
  @xa5("dir")   private val dir: Double?,
  @xa5("gust")  private val gust: Double?,
  @xa5("wind")  private val wind: Double?,
  @xa5("temp")  private val temp: Double?,
  @xa5("precip")  private val precip: Double?,
  @xa5("precip_time")  private val precipTime: Double?,
  @xa5("wx_icon") private val wxIcon: String?,
  @xa5("qnh") private val qnh: Double?,
  @xa5("rh") private val rh: Double?,
  @xa5("dew_point") private val dewPoint: Double?,
  @xa5("hAgo") private val hAgo: Int?,
  @xa5("minAgo") private val minAgo: Int?
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NearMeteoStation) return false
    // Intrinsics.areEqual is null-safe: two nulls match, one null never matches, otherwise boxed
    // Double.equals decides, so NaN equals NaN and 0.0 differs from -0.0; the non-null lat and lon
    // use compareTo with the same outcome.
    return Intrinsics.areEqual(dist, other.dist) &&
        id == other.id &&
        lat.compareTo(other.lat) == 0 &&
        lon.compareTo(other.lon) == 0 &&
        name == other.name &&
        type == other.type &&
            Intrinsics.areEqual(diff, other.diff) &&
            Intrinsics.areEqual(dir, other.dir) &&
            Intrinsics.areEqual(gust, other.gust) &&
            Intrinsics.areEqual(wind, other.wind) &&
            Intrinsics.areEqual(temp, other.temp) &&
            Intrinsics.areEqual(precip, other.precip) &&
            Intrinsics.areEqual(precipTime, other.precipTime) &&
            wxIcon == other.wxIcon &&
        Intrinsics.areEqual(qnh, other.qnh) &&
        Intrinsics.areEqual(rh, other.rh) &&
        Intrinsics.areEqual(dewPoint, other.dewPoint) &&
        hAgo == other.hAgo &&
        minAgo == other.minAgo
  }

  override fun hashCode(): Int {
    // Every nullable property contributes 0 when null, e.g. a station with all optional values
    // missing hashes only from id, lat, lon, name and type.
    var result = dist?.hashCode() ?: 0
    result = 31 * result + id.hashCode()
    result = 31 * result + lat.hashCode()
    result = 31 * result + lon.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + type.hashCode()
      result = 31 * result + (diff?.hashCode() ?: 0)
      result = 31 * result + (dir?.hashCode() ?: 0)
      result = 31 * result + (gust?.hashCode() ?: 0)
      result = 31 * result + (wind?.hashCode() ?: 0)
      result = 31 * result + (temp?.hashCode() ?: 0)
      result = 31 * result + (precip?.hashCode() ?: 0)
      result = 31 * result + (precipTime?.hashCode() ?: 0)
      result = 31 * result + (wxIcon?.hashCode() ?: 0)
      result = 31 * result + (qnh?.hashCode() ?: 0)
      result = 31 * result + (rh?.hashCode() ?: 0)
      result = 31 * result + (dewPoint?.hashCode() ?: 0)
      result = 31 * result + (hAgo?.hashCode() ?: 0)
      result = 31 * result + (minAgo?.hashCode() ?: 0)

    return result
  }


  override fun toString(): String {
    // Lists all nineteen properties, including the private ones that the class exposes nowhere
    // else.
    return "NearMeteoStation(dist=$dist, id=$id, lat=$lat, lon=$lon, name=$name, type=$type, diff=$diff, dir=$dir, gust=$gust, wind=$wind, " +
            "temp=$temp, precip=$precip, precipTime=$precipTime, wxIcon=$wxIcon, qnh=$qnh, rh=$rh, dewPoint=$dewPoint, hAgo=$hAgo, minAgo=$minAgo)"
  }

}
