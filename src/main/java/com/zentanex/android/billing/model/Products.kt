/*
 * Gson wrapper for a JSON object whose "products" array becomes a list of Product.
 */
package com.zentanex.android.billing.model

import com.google.gson.annotations.SerializedName

data class Products(
    @SerializedName("products")
    val products: List<Product>
)
