/*
 * Carries one purchase record as a flat value for Gson, with each property mapped by
 * @SerializedName to a JSON key of the same name, so renaming a Kotlin property leaves the JSON
 * unchanged.
 */
package com.ralretix.widgets.infrastructure.analytics.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equality and copy cover every field, including the mutable skus list.
 */
data class BillingAnalyticsModel(
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("orderId")
    val orderId: String,
    @SerializedName("purchaseToken")
    val purchaseToken: String,
    @SerializedName("purchaseTime")
    val purchaseTime: Long,
    @SerializedName("purchaseState")
    val purchaseState: Int,
    @SerializedName("skus")
    val skus: ArrayList<String>,
    @SerializedName("signature")
    val signature: String,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("latest")
    val latest: Boolean,
    @SerializedName("acknowledgeSuccess")
    val acknowledgeSuccess: Boolean,
    @SerializedName("acknowledgeResponseCode")
    val acknowledgeResponseCode: Int,
    @SerializedName("indexInArray")
    val indexInArray: Int
)
