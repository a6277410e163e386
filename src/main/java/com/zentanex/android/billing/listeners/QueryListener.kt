/*
 * A single callback, onFinish, that takes no arguments and returns nothing.
 */
package com.zentanex.android.billing.listeners

interface QueryListener {
	fun onFinish()
}
