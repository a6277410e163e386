/*
 * Receives purchases as JSONObject items, along with a QueryListener.
 */
package com.zentanex.android.billing.listeners

import org.json.JSONObject

interface PurchaseDetailListener {
	fun onReceive(purchases: List<JSONObject>, queryListener: QueryListener)
}
