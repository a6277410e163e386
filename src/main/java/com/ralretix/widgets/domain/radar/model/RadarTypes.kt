/*
 * Groups the four satellite types, every RadarType whose radar flag is false, in declaration
 * order.
 */
package com.ralretix.widgets.domain.radar.model

@Suppress("unused")
object RadarTypes {
    val satelliteTypes: ArrayList<RadarType> = arrayListOf(
        RadarType.SATELLITE_BLUE,
        RadarType.SATELLITE_VISIBLE,
        RadarType.SATELLITE_INFRA,
        RadarType.SATELLITE_INFRA_PLUS
    )
}
