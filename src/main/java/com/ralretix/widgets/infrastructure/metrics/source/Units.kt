/*
 * String constants naming the display units for each measure. MetricsSourceImpl compares stored
 * preference strings against them, so a stored value must match exactly to get its conversion.
 * Each units list gathers one category's values.
 */
package com.ralretix.widgets.infrastructure.metrics.source

object Units {
    object Wind {
        const val MPS = "m/s"
        const val MPH = "mph"
        const val KMPH = "km/h"
        /**
         * This unit converts to a Beaufort grade through a table lookup rather than to a speed.
         */
        const val BFT = "bft"
        const val KT = "kt"
        val units = listOf(MPS, MPH, KMPH, KT, BFT)
    }

    object Height {
        const val M = "m"
        const val MM = "mm"
        const val CM = "cm"
        const val FT = "ft"
        const val IN = "in"
        val units = listOf(M, MM, CM, FT, IN)
    }

    object Temperature {
        const val KELVIN = "K"
        const val CELSIUS = "°C"
        const val FAHRENHEIT = "°F"
        val units = listOf(KELVIN, CELSIUS, FAHRENHEIT)
    }

    object Satellite {
        const val BLUE = "Blue"
        const val VISIBLE = "Visible"
        const val INFRA = "Infra"
        const val INFRA_PLUS = "Infra Plus"
        const val RADAR = "Radar"
        val units = listOf(BLUE, VISIBLE, INFRA, INFRA_PLUS)
    }
}
