/*
 * Describes the search response: Gson maps its JSON "data" array onto a list of favorite location
 * models.
 */
package com.ralretix.widgets.infrastructure.search.model

import com.google.gson.annotations.SerializedName
import com.ralretix.widgets.infrastructure.favorites.model.FavoriteLocationModel

data class SearchResult(
    @SerializedName("data")
    val data: List<FavoriteLocationModel>,
)
