/*
 * Gson-mapped product entry: an identifier plus whether it is a subscription.
 */
package com.zentanex.android.billing.model

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("isSubscription")
    val isSubscription: Boolean,
    @SerializedName("productId")
    val productId: String,
)
