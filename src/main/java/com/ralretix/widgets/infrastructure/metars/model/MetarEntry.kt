/*
 * Immutable value for one metar trend entry: the metar string, a numeric ux, a type and lines of
 * text.
 */
package com.ralretix.widgets.infrastructure.metars.model

data class MetarEntry(
    val metar: String,
    val ux: Long,
    val type: String,
    val txt: List<String>
)
