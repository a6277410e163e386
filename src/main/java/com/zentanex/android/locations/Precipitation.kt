/*
 * Rain or snow carry an intensity as amount; None keeps amount at zero.
 */
package com.zentanex.android.locations

sealed class Precipitation(val amount: Int = 0) {
    data class Rain(val mm: Int) : Precipitation(mm)
    data class Snow(val mm: Int) : Precipitation(mm)
    data object None : Precipitation()
}
