package com.ralretix.widgets.infrastructure.search.model

import unnamed.SerializedName
import com.ralretix.widgets.infrastructure.favorites.model.FavoriteLocationModel

data class SearchResult(
    @SerializedName("data")
    val data: List<FavoriteLocationModel>,
)
