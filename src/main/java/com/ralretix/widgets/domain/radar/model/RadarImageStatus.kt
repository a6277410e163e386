/*
 * Lists the radar image render states, each with a text name.
 */
package com.ralretix.widgets.domain.radar.model

enum class RadarImageStatus(val typeName: String) {
    RENDERED("rendered"),
    RENDERING("rendering"),
    UNKNOWN("")
}
