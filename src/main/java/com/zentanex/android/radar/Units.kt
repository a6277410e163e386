/*
 * Projects a latitude and longitude onto pixel coordinates of a Mercator map image, given its
 * left, right and bottom edges in degrees.
 */
package com.zentanex.android.radar

import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.sin

object Units {

        @Suppress("LongParameterList")
        fun convertCoordinatesToImagePoint(
            lat: Float,
            lon: Float,
            mapLonRight: Double,
            mapLonLeft: Double,
            mapLatBottom: Double,
            mapWidth: Int,
            mapHeight: Int,
        ): Pair<Double, Double> {
            val ky = mapWidth / (mapLonRight - mapLonLeft)
            val latitude: Double = lat * PI / 180
            val latBottom: Double = PI * mapLatBottom / 180
            // Map radius in pixels, halved to absorb the one-half of the Mercator log formula.
            val cMerc = 360 * ky / (2 * PI) / 2
            val bottom = ln((1 + sin(latBottom)) / (1 - sin(latBottom))) * cMerc
            val yMerc = ln((1 + sin(latitude)) / (1 - sin(latitude))) * cMerc
            val top = yMerc - bottom
            // Flips to downward image rows, so lat equal to mapLatBottom lands at mapHeight.
            val mercatorY = mapHeight - top
            val mercatorX = ky * (lon - mapLonLeft)
            return Pair(mercatorX, mercatorY)
        }
}
