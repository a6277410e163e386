/*
 * Declares the two location choices as singleton objects, each printing a fixed upper-case name.
 */
package com.ralretix.widgets.station.configuration

import androidx.annotation.Keep

@Keep
sealed class LocationOption {
    object MyLocation : LocationOption() {
        override fun toString(): String = "MY_LOCATION"
    }

    object Favorites : LocationOption() {
        override fun toString(): String = "FAVORITES"
    }
}
