/*
 * Bridges a billing client to Capacitor plugin calls. Construction starts the client's reconnect
 * loop, and isBillingReady rejects a call when that loop reports not ready. Purchase results
 * arrive through a, which finds the waiting call in the second slot of pendingCall. On success it
 * splits the purchases and passes them to BillingCoroutine; any other result rejects that call.
 */
package unnamed

import android.app.Activity
import android.os.Build
import com.getcapacitor.PluginCall

class BillingPlugin(activity: AppActivity) : BasePlugin(), nl4 {
    private val activity: Activity = activity
    private val billingClient =
		ReconnectLoop(
			ClientListener(this),
			BillingClientBuilder()
        )
    /**
     * Only the second element is read, cast to PluginCall; while it is null, results are dropped.
     */
    var pendingCall: Pair<Any?, Any?>? = null

    init {
        // Lifecycle callbacks are registered only on API 29 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.registerActivityLifecycleCallbacks(this)
        }
        J {
            billingClient.runLoop()
        }
    }

    /**
     * Yields true when runLoop succeeds, otherwise rejects with the current client state.
     */
    suspend fun isBillingReady(call: PluginCall) = if (billingClient.runLoop()) true else {
        reject(call, "Billing service status: ${billingClient.getState()}")
        false
    }

    fun reject(call: PluginCall, message: String) = call.reject(n92().h(message))

	override fun a(billingResult: ny, purchases: List<eg4>?) {
		when (val responseCode = billingResult.a) {
			0 -> {
				(pendingCall?.second as PluginCall?)?.let { call ->
					if (!purchases.isNullOrEmpty())
						J {
							handlePurchases(call, purchases)
                        }
					else
						rejectPendingWith("Purchases are empty")
				}
			}
			1 -> rejectPendingWithError()
			7 -> rejectPendingWithError()
			else -> rejectPendingWith(
                "Something went wrong. ResponseCode: $responseCode, purchases size: $purchases"
            )
        }
    }

	fun handlePurchases(call: PluginCall, purchases: List<eg4>) {
		// Items where b() is true count as consumables, the rest as subscriptions.
		val consumables = purchases.filter { it.b() }
        val subscriptions = purchases.filter { !it.b() }

        J {
			BillingCoroutine(this@BillingPlugin, call, consumables, subscriptions)
        }
    }

    fun rejectPendingWithError() {
        (pendingCall?.second as PluginCall?)?.let { call ->
            val error = n92().h(ResponseCode(0))
            call.reject(error)
        }
    }

    fun rejectPendingWith(message: String): Unit? =
        (pendingCall?.second as PluginCall?)?.let { it.reject(n92().h(message)) }
}
