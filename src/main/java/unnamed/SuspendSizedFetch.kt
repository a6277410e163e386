/*
 * Runs as a one-shot suspend lambda that sends one event through params.api. It picks
 * sendPrimaryEvent when cached is true and sendSecondaryEvent otherwise, passing a width-by-height
 * size string and the configured region. The label field records which call is pending, so a
 * resumption lands in the matching branch. Either way the response is dropped and Success(Unit) is
 * returned.
 */
package unnamed

import kotlin.Unit

class SuspendSizedFetch(
    val cached: Boolean,
    val params: AnalyticsClient,
    val endpoint: String,
    val apiKey: String,
    val region: String,
    val width: Int,
    val height: Int,
    completion: Continuation3?,
) : SuspendLambdaBase(1, completion), (Continuation3?) -> Any? {

    /**
     * 0 before the first run, 1 while sendPrimaryEvent is pending, 2 while sendSecondaryEvent is
     * pending; any other value is rejected.
     */
    var label: Int = 0

    override fun invoke(continuation: Continuation3?): Any? {
        // Each call builds a fresh copy bound to the given continuation, so this instance's label
        // is never reused.
        return SuspendSizedFetch(cached, params, endpoint, apiKey, region, width, height, continuation).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                if (cached) {
                    val api = params.api
                    // For width 320 and height 240 this gives "320x240".
                    val size = "${width}x$height"
                    val configRegion = params.config.region()
                    // Set before the call so that, if it suspends, the resumption enters branch 1
                    // rather than sending again.
                    label = 1
                    val response = api.sendPrimaryEvent(endpoint, apiKey, region, size, configRegion, this)
                    // Returning the marker hands control back; the response later arrives as the
                    // result argument of invokeSuspend.
                    if (response === coroutineSuspended) {
                        return coroutineSuspended
                    }
                    @Suppress("UNUSED_VARIABLE")
                    val received = response
                } else {
                    val api = params.api
                    val size = "${width}x$height"
                    val configRegion = params.config.region()
                    label = 2
                    val response = api.sendSecondaryEvent(endpoint, apiKey, region, size, configRegion, this)
                    if (response === coroutineSuspended) {
                        return coroutineSuspended
                    }
                    @Suppress("UNUSED_VARIABLE")
                    val received = response
                }
            }
            1 -> {
                // Rethrows a failure delivered by the suspended send before success is reported.
                ResultUtils.throwOnFailure(result)
                @Suppress("UNUSED_VARIABLE")
                val received = result
            }
            2 -> {
                ResultUtils.throwOnFailure(result)
                @Suppress("UNUSED_VARIABLE")
                val received = result
            }
            else -> {
                // Reached only if resumed with a label other than 0, 1 or 2.
                CoroutineErrors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Success(Unit)
    }
}
