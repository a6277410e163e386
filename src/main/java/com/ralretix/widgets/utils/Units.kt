package com.ralretix.widgets.utils

import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.sin
import kotlin.math.tan

object Units {
    /** Longitude in degrees to the world map's x in 0..1: -180 gives 0, 180 gives 1. */
    fun lonDegToXUnit(lon: Float): Double = 0.5 + lon / 360.0

    /** Latitude in degrees to the Mercator world map's y in 0..1, growing southward: 0 gives 0.5. */
    fun latDegToYUnit(lat: Float): Double {
        val lat01 = 0.5 - lat / 180.0
        return (PI - ln(tan((1.0 - lat01) * 0.5 * PI))) / (2.0 * PI)
    }

    /**
     * Mercator projection: x grows east from mapLonLeft, y grows downward, and mapLatBottom lands
     * on row mapHeight. lat must lie strictly between -90 and 90.
     */
    fun convertCoordinatesToImagePoint(
            lat: Float,
            lon: Float,
            mapLonRight: Double,
            mapLonLeft: Double,
            mapLatBottom: Double,
            mapWidth: Int,
            mapHeight: Int
    ): Pair<Double, Double> {

        val k = mapWidth / (mapLonRight - mapLonLeft)
        val latTop = mapHeight
        val latRad = lat * PI / 180
        val latBottomRad = mapLatBottom * PI / 180
        val mapOffsetY = k * (ln((1 + sin(latBottomRad)) / (1 - sin(latBottomRad))) * 360 / (2 * PI)) / 2
        // ln((1+sin φ)/(1-sin φ))/2 is the Mercator y in radians; 360/2π turns it into degrees and
        // k into pixels.
        val mapOffsetYMerc = ln((1 + sin(latRad)) / (1 - sin(latRad))) * k * 360 / (2 * PI) / 2

        val y = (latTop - (mapOffsetYMerc - mapOffsetY))
        val x = (lon - mapLonLeft) * k

        return Pair(x, y)
    }
}
