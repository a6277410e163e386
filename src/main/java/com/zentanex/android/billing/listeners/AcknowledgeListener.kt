/*
 * Callback receiving a purchase together with its billing response code.
 */
package com.zentanex.android.billing.listeners

import com.android.billingclient.api.Purchase

interface AcknowledgeListener {
	fun onAcknowledgeResult(purchase: Purchase, billingResponseCode: Int)
}
