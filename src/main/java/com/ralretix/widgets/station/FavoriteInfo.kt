/*
 * Identifies a favorited station by its id and type string.
 */
package com.ralretix.widgets.station

import androidx.annotation.Keep

@Keep
data class FavoriteInfo(
    val stationId: String,
    val stationType: String
)
