/*
 * Acknowledges each purchase whose JSON is not marked acknowledged and whose a() is 1, in b()
 * order, by passing billing.client.a a u5 holding its token and a dy holding a fresh deferred,
 * then reading that deferred through o0(). The call resolves with the JSON of the purchase with
 * the largest b() when its result has a zero a, and is rejected otherwise.
 */
package unnamed

import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import org.json.JSONException

suspend fun BillingPlugin.acknowledgePurchases(
    purchases: List<ll4>,
    call: PluginCall
) {
    // Only JSONException is caught here, so the IllegalArgumentException for a missing token
    // reaches the caller.
    try {
        // get latest unacknowledged purchase

        val latestPurchase = purchases
            .filter { !it.c.optBoolean("acknowledged", true) && it.a() == 1 }
            .sortedBy { it.b() }
            .maxByOrNull { it.b() }
            ?: run {
                BillingPlugin.rejectWith(call, "No unacknowledged purchases")
                return
            }

        // acknowledge each unacknowledged purchase and pair it with its result
        val acknowledgedPairs = purchases
            .filter { !it.c.optBoolean("acknowledged", true) && it.a() == 1 }
            .sortedBy { it.b() }
            .map { purchase ->
                val purchaseToken = purchase.c() ?: throw IllegalArgumentException("Purchase token must be set")
                val acknowledgePurchaseParams = u5(0)
                acknowledgePurchaseParams.e = purchaseToken

                val deferred = gp6.a()
                val acknowledgePurchaseParamsNew = dy()
                acknowledgePurchaseParamsNew.a = deferred
                billing.client.a(acknowledgePurchaseParams, acknowledgePurchaseParamsNew)
                Pair(purchase, deferred.o0() as ny)
            }

        // find the acknowledge result of the latest purchase
        val latestAcknowledge = acknowledgedPairs
            .find {
                // Matches by b() value, so with values 5 and 9 the pair for 9 is picked; with
                // equal values the first one in sorted order wins.
                it.first.b() == latestPurchase.b()
            }

        if (latestAcknowledge == null || latestAcknowledge.second.a != 0) {
            BillingPlugin.rejectWith(call, "Can not acknowledge latest purchase or latest purchase is null")
        } else {
            val latestPurchaseJSO =
                JSObject(PurchaseMapper.toJson(latestPurchase).toString())
            latestPurchaseJSO.toString()
            call.resolve(latestPurchaseJSO)
        }
    } catch (e: JSONException) {
        e.printStackTrace()
        e.toString()
        rejectPendingWith("Can not parse purchase")
    }
}
