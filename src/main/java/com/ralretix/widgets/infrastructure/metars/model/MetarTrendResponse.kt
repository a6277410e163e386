/*
 * Wraps the list of MetarEntry values that forms a metar trend response.
 */
package com.ralretix.widgets.infrastructure.metars.model

data class MetarTrendResponse(
    val trend: List<MetarEntry>
)
