/*
 * Holds one purchase's order, token, time, state, products, signature and acknowledgement outcome
 * as a single value.
 */
package com.ralretix.widgets.domain.analytics.model

import java.util.ArrayList

data class BillingModel(
    val orderId: String,
    val purchaseToken: String,
    val purchaseTime: Long,
    val purchaseState: Int,
    val skus: ArrayList<String>,
    val signature: String,
    val quantity: Int,
    val latest: Boolean,
    val acknowledgeSuccess: Boolean,
    val acknowledgeResponseCode: Int
)
