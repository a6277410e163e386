/*
 * Defines how a SKU details query reports back: the list of details, or a failure message.
 */
package com.zentanex.android.billing.listeners

import com.android.billingclient.api.SkuDetails

interface SkuDetailListener {

    fun onReceive(skuDetail: List<SkuDetails>, queryListener: QueryListener)
    fun onFailed(message: String, queryListener: QueryListener)
}
