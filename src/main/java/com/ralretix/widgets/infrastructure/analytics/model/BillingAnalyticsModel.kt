package com.ralretix.widgets.infrastructure.analytics.model

import com.google.gson.annotations.SerializedName as u75

/**
 * Every annotation key repeats its property name, so rename both together. skus is typed
 * ArrayList, so callers must pass that concrete type.
 */
data class BillingAnalyticsModel(
    @u75("timestamp")
    val timestamp: Long,
    @u75("uuid")
    val uuid: String,
    @u75("orderId")
    val orderId: String,
    @u75("purchaseToken")
    val purchaseToken: String,
    @u75("purchaseTime")
    val purchaseTime: Long,
    @u75("purchaseState")
    val purchaseState: Int,
    @u75("skus")
    val skus: ArrayList<String>,
    @u75("signature")
    val signature: String,
    @u75("quantity")
    val quantity: Int,
    @u75("latest")
    val latest: Boolean,
    @u75("acknowledgeSuccess")
    val acknowledgeSuccess: Boolean,
    @u75("acknowledgeResponseCode")
    val acknowledgeResponseCode: Int,
    @u75("indexInArray")
    val indexInArray: Int
)
