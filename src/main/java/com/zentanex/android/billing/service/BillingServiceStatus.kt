/*
 * Two-state connection status; because it is sealed, a when over it can be exhaustive.
 */
package com.zentanex.android.billing.service

sealed class BillingServiceStatus {
    object BillingServiceConnected: BillingServiceStatus()
    object BillingServiceDisconnected: BillingServiceStatus()
}
