/*
 * Lists the radar and satellite layers, each with a service name, a radar flag and a display
 * label.
 */
package com.ralretix.widgets.domain.radar.model

enum class RadarType(val serviceName: String, val isRadar: Boolean, private val displayName: String) {
    RADAR("radar", true, "Radar"),
    SATELLITE_BLUE("blue", false, "Blue"),
    SATELLITE_VISIBLE("visible", false, "Visible"),
    SATELLITE_INFRA("infra", false, "Infra"),
    SATELLITE_INFRA_PLUS("infraplus", false, "Infra Plus");

    /**
     * Returns the display label rather than the constant name, so SATELLITE_INFRA_PLUS prints as
     * Infra Plus.
     */
    override fun toString(): String {
        return displayName
    }
}
