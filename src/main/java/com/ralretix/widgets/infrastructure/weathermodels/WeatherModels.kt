/*
 * Holds a fixed catalogue of weather models. Each model is global, limited to one or two lat/lng
 * polygons, or split into regional children with their own service names and polygons.
 * isAvailableInLocation tests whether a model covers a point, getServiceName turns a requested
 * name plus a location into a concrete service name, and getWeatherModelByServiceName maps a
 * parent or child service name back to its parent model. All three lookups read WEATHER_MODELS, so
 * its order decides which entry wins when several match.
 */
package com.ralretix.widgets.infrastructure.weathermodels

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.ralretix.widgets.infrastructure.weathermodels.model.WeatherModel
import com.ralretix.widgets.infrastructure.weathermodels.model.WeatherModelChild

object WeatherModels {

    /**
     * Public because getWeatherModelByServiceName falls back to it; marked global, so it has no
     * bounds.
     */
    val ECMWF = WeatherModel("ECMWF", "ecmwf", true)
    private val GFS = WeatherModel("GFS", "gfs", true)
    private val ICON = WeatherModel("ICON", "icon", true)
    /**
     * Covers one rectangle from 30 to 70 degrees latitude and -23 to 44 degrees longitude; points
     * are LatLng(latitude, longitude) listed around the polygon.
     */
    private val ICON_EU = WeatherModel(
        "ICON-EU",
        "iconEu",
        false,
        listOf(
            LatLng(70.0, -23.0),
            LatLng(70.0, 44.0),
            LatLng(30.0, 44.0),
            LatLng(30.0, -23.0)
        )
    )
    private val ICON_D2 = WeatherModel(
        "ICON-D2",
        "iconD2",
        false,
        listOf(
            LatLng(57.237, -3.724),
            LatLng(57.722, 1.088),
            LatLng(57.973, 6.218),
            LatLng(57.962, 10.261),
            LatLng(57.669, 14.952),
            LatLng(57.651, 20.314),
            LatLng(43.485, 17.501),
            LatLng(43.692, 15.260),
            LatLng(43.858, 10.547),
            LatLng(43.604, 5.010),
            LatLng(43.676, 0.231)
        )
    )
    private val AROME = WeatherModel(
        "Arome",
        "arome",
        false,
        listOf(
            LatLng(55.0, -10.0),
            LatLng(55.0, 15.0),
            LatLng(38.0, 15.0),
            LatLng(38.0, -10.0)
        )
    )
    private val NEMS = WeatherModel(
        "NEMS",
        "nems",
        false,
        listOf(
            LatLng(57.0, -19.0),
            LatLng(57.0, 33.0),
            LatLng(33.0, 33.0),
            LatLng(33.0, -19.0)
        )
    )
    val METEOBLUE = WeatherModel("Meteoblue", "mblue", true)
    /**
     * Has no bounds of its own, so coverage comes only from its children. The namAlaska child uses
     * two polygons that meet at longitude 180 and -180, so neither polygon has an edge across the
     * antimeridian.
     */
    private val NAM = WeatherModel(
        "NAM",
        "nam",
        false,
        children = listOf(
            WeatherModelChild(
                "namConus",
                listOf(
                    LatLng(47.7, -133.0),
                    LatLng(51.27, -116.89),
                    LatLng(52.57, -98.94),
                    LatLng(51.43, -79.14),
                    LatLng(47.7, -61.13),
                    LatLng(21.27, -72.46),
                    LatLng(24.43, -97.66),
                    LatLng(21.33, -122.67)
                )
            ),
            WeatherModelChild(
                "namHawaii",
                listOf(
                    LatLng(22.99, -161.39),
                    LatLng(22.99, -154.0),
                    LatLng(18.23, -154.0),
                    LatLng(18.23, -161.39)
                )
            ),
            WeatherModelChild(
                "namAlaska",
                listOf(
                    LatLng(71.3, 171.8),
                    LatLng(57.7, 160.9),
                    LatLng(51.0, 172.0),
                    LatLng(47.8, 180.0),
                    LatLng(73.0, 180.0)
                ),
                listOf(
                    LatLng(47.8, -180.0),
                    LatLng(43.2, -172.1),
                    LatLng(46.1, -157.0),
                    LatLng(45.7, -142.4),
                    LatLng(49.7, -128.6),
                    LatLng(51.5, -116.8),
                    LatLng(53.2, -114.9),
                    LatLng(66.6, -119.0),
                    LatLng(73.6, -124.0),
                    LatLng(75.3, -153.4),
                    LatLng(73.0, -180.0)
                )
            )
        )
    )
    /**
     * Same layout as NAM. hrrrAlaska is likewise split, with one polygon reaching longitude 180
     * and one starting at -180.
     */
    private val HRRR = WeatherModel(
        "HRRR",
        "hrrr",
        false,
        children = listOf(
            WeatherModelChild(
                "hrrrConus", listOf(
                    LatLng(50.2, -123.3),
                    LatLng(51.6, -114.9),
                    LatLng(52.5, -97.2),
                    LatLng(52.1, -85.8),
                    LatLng(50.5, -73.1),
                    LatLng(47.8, -60.7),
                    LatLng(42.1, -63.8),
                    LatLng(30.9, -68.7),
                    LatLng(21.0, -72.0),
                    LatLng(22.5, -78.9),
                    LatLng(23.8, -89.0),
                    LatLng(24.2, -97.4),
                    LatLng(23.9, -105.2),
                    LatLng(22.7, -115.1),
                    LatLng(20.9, -122.5),
                    LatLng(29.7, -125.4),
                    LatLng(43.2, -131.3),
                    LatLng(47.8, -133.9)
                )
            ),
            WeatherModelChild(
                "hrrrAlaska", listOf(
                    LatLng(55.7, 157.0),
                    LatLng(51.2, 170.4),
                    LatLng(46.0, 180.0),
                    LatLng(71.6, 180.0),
                    LatLng(65.8, 167.0)
                ), listOf(
                    LatLng(46.0, -180.0),
                    LatLng(41.8, -175.0),
                    LatLng(48.8, -160.0),
                    LatLng(51.7, -145.0),
                    LatLng(52.0, -129.0),
                    LatLng(64.9, -125.0),
                    LatLng(76.0, -116.5),
                    LatLng(76.0, -158.0),
                    LatLng(71.6, -180.0)
                )
            ),
        )
    )
    /**
     * bounds spans longitudes 65 to 180 and secondSetOfBounds continues from -180 to -175.
     * Together they cover a band between -65 and 17 degrees latitude that crosses the
     * antimeridian.
     */
    private val BOM = WeatherModel(
        "ACCESS",
        "bomAccess",
        isGlobal = false,
        bounds = listOf(
            LatLng(-65.0, 65.0),
            LatLng(-65.0, 180.0),
            LatLng(17.0, 180.0),
            LatLng(17.0, 65.0)
        ),
        secondSetOfBounds = listOf(
            LatLng(-65.0, -180.0),
            LatLng(-65.0, -175.0),
            LatLng(17.0, -175.0),
            LatLng(17.0, -180.0)
        )
    )
    private val UKV = WeatherModel(
        "UKV",
        "ukv",
        false,
        listOf(
            LatLng(61.3, -24.58),
            LatLng(53.0, -20.0),
            LatLng(44.39, -17.18),
            LatLng(45.43, -7.83),
            LatLng(45.39, 0.36),
            LatLng(44.83, 9.23),
            LatLng(52.83, 11.35),
            LatLng(61.92, 15.46),
            LatLng(63.06, 0.12),
            LatLng(62.91, -9.86)
        )
    )

    val GLOBAL_WEATHER_MODELS = listOf(
        ECMWF,
        GFS,
        ICON
    )

    /**
     * Order matters: getServiceName stops at the first childless match, while
     * getWeatherModelByServiceName keeps the last match.
     */
    val WEATHER_MODELS = listOf(
        ECMWF,
        GFS,
        ICON,
        ICON_EU,
        ICON_D2,
        AROME,
        METEOBLUE,
        NAM,
        NEMS,
        HRRR,
        BOM,
        UKV
    )

    /**
     * Global models cover every point. For a model with children, the point must fall in either
     * polygon of at least one child; once a child has matched, acc || skips further PolyUtil
     * calls. Otherwise the model's own two polygons are tested. Example: ICON_EU at (50.0, 10.0)
     * lies inside 30..70 by -23..44, so the result is true. NAM at (21.0, -157.0) falls in
     * namHawaii (18.23..22.99, -161.39..-154.0), so it is also true.
     */
    fun isAvailableInLocation(weatherModel: WeatherModel, lat: Double, lng: Double): Boolean {
        return when {
            weatherModel.isGlobal -> true
            weatherModel.hasChildren() -> weatherModel.children.fold(false) { acc, child ->
                acc ||
                        PolyUtil.containsLocation(
                            LatLng(lat, lng),
                            child.bounds,
                            false
                        ) || PolyUtil.containsLocation(
                    LatLng(lat, lng),
                    child.secondSetOfBounds,
                    false
                )
            }
            else -> PolyUtil.containsLocation(LatLng(lat, lng), weatherModel.bounds, false) ||
                    PolyUtil.containsLocation(LatLng(lat, lng), weatherModel.secondSetOfBounds, false)
        }
    }

    /**
     * Treats the argument as a case-insensitive substring of each model's service name, checked in
     * WEATHER_MODELS order, and returns null when nothing applies. For example, "icon" matches
     * ICON first and returns "icon" before iconEu or iconD2 are reached.
     */
    fun getServiceName(lat: Float, lon: Float, weatherModelServiceName: String): String? {
        var serviceName: String? = null
        for (weatherModel in WEATHER_MODELS) {
            if (weatherModel.serviceName.contains(weatherModelServiceName, true)) {
                // A childless match is returned at once, without checking its bounds against the
                // location.
                if (weatherModel.children.isEmpty()) {
                    serviceName = weatherModel.serviceName
                    break
                }
                // Each child containing the point overwrites the result, so the last matching
                // child wins, and later models are still scanned. Example: "nam" at (21.0, -157.0)
                // misses namConus and hits namHawaii, yielding "namHawaii"; outside all three
                // children the result stays null.
                for (child in weatherModel.children) {
                    if (PolyUtil.containsLocation(
                            LatLng(lat.toDouble(), lon.toDouble()), child.bounds, false
                        ) || PolyUtil.containsLocation(
                            LatLng(lat.toDouble(), lon.toDouble()), child.secondSetOfBounds, false
                        )
                    ) {
                        serviceName = child.serviceName
                    }
                }
            }
        }
        return serviceName
    }

    /**
     * Compares the name exactly, with case significant, against each parent and child service
     * name, and a child match returns its parent: "hrrrAlaska" gives HRRR. With no break, the last
     * match in list order is kept, and unknown names fall back to ECMWF rather than null.
     */
    fun getWeatherModelByServiceName(serviceName: String): WeatherModel {
        var weatherModel: WeatherModel? = null
        for (model in WEATHER_MODELS) {
            if (model.serviceName == serviceName) {
                weatherModel = model
            } else {
                for (child in model.children) {
                    if (child.serviceName == serviceName) {
                        weatherModel = model
                    }
                }
            }
        }
        return weatherModel ?: ECMWF
    }
}
