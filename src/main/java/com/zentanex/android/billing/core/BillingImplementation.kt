/*
 * Declares only a private log tag for this file.
 */
package com.zentanex.android.billing.core

private const val TAG = "BillingPluginImpl"
