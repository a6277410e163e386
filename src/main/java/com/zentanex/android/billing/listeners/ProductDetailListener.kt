/*
 * Receives either the queried ProductDetails or a failure message, each along with a
 * QueryListener.
 */
package com.zentanex.android.billing.listeners

import com.android.billingclient.api.ProductDetails

interface ProductDetailListener {

	fun onReceive(productDetails: List<ProductDetails>, queryListener: QueryListener)

	fun onFailed(message: String, queryListener: QueryListener)
}
