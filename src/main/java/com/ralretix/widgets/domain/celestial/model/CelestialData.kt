/*
 * Mutable holder for a time zone name and float offset, with valid starting false.
 */
package com.ralretix.widgets.domain.celestial.model

data class CelestialData(var tzName: String? = null,
                         var tzOffset: Float = 0f,
                         var valid: Boolean = false)
