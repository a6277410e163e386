/*
 * Drives three suspend actions through one three-argument coroutine class. Variant 0 copies a file
 * and variant 1 renames one through the plugin's controller, and both then resolve or reject the
 * plugin call. Variant 2 applies a function to a value and emits the result to a collector. invoke
 * builds a fresh instance for each call, stores the arguments in fields and starts invokeSuspend.
 * Its state field records the suspension point, so a resumed call continues where it stopped, and
 * fields are cleared before suspending so no argument is held longer than needed.
 */
package unnamed

import android.net.Uri
import com.capacitorjs.plugins.filesystem.FilesystemPlugin
import com.getcapacitor.PluginCall
import kotlin.Unit

class FilesystemCallCoroutine : TernarySuspendLambda, TernaryFunction {
    /**
     * In variants 0 and 1, firstArg and secondArg hold the source and destination. In variant 2,
     * secondArg carries the collector until the start and firstArg holds it across the function's
     * suspension.
     */
    @JvmField var firstArg: Any? = null
    @JvmField var secondArg: Any? = null
    /**
     * The value is 0 before starting and 1 while awaiting the controller or function. In variant 2
     * it is 2 while awaiting emit, and any other value is rejected.
     */
    @JvmField var state = 0
    @JvmField val variant: Int
    /**
     * Holds the plugin for variants 0 and 1, and the value to map for variant 2.
     */
    @JvmField var owner: Any? = null
    /**
     * Holds the plugin call for variants 0 and 1, and the mapping function for variant 2.
     */
    @JvmField val target: Any?

    constructor(
        plugin: FilesystemPlugin?,
        call: PluginCall?,
        continuation: CoroutineContinuation?,
        variant: Int,
    ) : super(3, continuation) {
        this.variant = variant
        owner = plugin
        target = call
    }

    // Variant 2: passes each value through the function and emits the result to the collector.
    constructor(
        function: Function2<*, *, *>?,
        continuation: CoroutineContinuation?,
    ) : super(3, continuation) {
        variant = 2
        target = function
    }

    override fun invoke(
        first: Any?,
        second: Any?,
        continuation: Any?,
    ): Any? {
        val call = target
        when (variant) {
            0 -> {
                val coroutine = FilesystemCallCoroutine(
                    owner as FilesystemPlugin?,
                    call as PluginCall?,
                    continuation as CoroutineContinuation?,
                    0,
                )
                coroutine.firstArg = first
                coroutine.secondArg = second
                return coroutine.invokeSuspend(Unit)
            }

            1 -> {
                val coroutine = FilesystemCallCoroutine(
                    owner as FilesystemPlugin?,
                    call as PluginCall?,
                    continuation as CoroutineContinuation?,
                    1,
                )
                coroutine.firstArg = first
                coroutine.secondArg = second
                return coroutine.invokeSuspend(Unit)
            }

            else -> {
                val coroutine = FilesystemCallCoroutine(
                    call as Function2<*, *, *>?,
                    continuation as CoroutineContinuation?,
                )
                // Here the first argument is the collector, kept in secondArg, and the second is
                // the value to map, kept in owner.
                coroutine.secondArg = first
                coroutine.owner = second
                return coroutine.invokeSuspend(Unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                val call = target as PluginCall?
                val source = firstArg as FileTarget?
                val destination = secondArg as FileTarget?
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val response: Any?
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(result)
                    // On resumption the controller's answer arrives wrapped in CallResult, and its
                    // value may be a failure.
                    response = (result as CallResult).value
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    val controller = (owner as FilesystemPlugin).controller
                    firstArg = null
                    secondArg = null
                    state = 1
                    // This coroutine is passed as the continuation, so a suspended copy resumes
                    // invokeSuspend with state 1.
                    response = controller.copy(source, destination, this)
                    if (response === suspended) {
                        return suspended
                    }
                }
                // A response that is not a failure resolves the call with the Uri wrapped by
                // FileResults. An exception from the response rejects the call with an error built
                // for the call's method name.
                if (response !is CallResultFailure) {
                    PluginCallSupport.resolveWith(call, FileResults.fromUri(response as Uri?), 2)
                }
                val error = CallResult.exceptionOrNull(response)
                if (error != null) {
                    PluginCallSupport.rejectWith(call, FilesystemErrors.forMethod(call!!.methodName, error))
                }
                return Unit
            }

            1 -> {
                val call = target as PluginCall?
                val source = firstArg as FileTarget?
                val destination = secondArg as FileTarget?
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val response: Any?
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineSupport.throwOnFailure(result)
                    response = (result as CallResult).value
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    val controller = (owner as FilesystemPlugin).controller
                    firstArg = null
                    secondArg = null
                    state = 1
                    // This follows the same path as the copy branch, but the controller renames,
                    // and a success resolves with no payload.
                    response = controller.rename(source, destination, this)
                    if (response === suspended) {
                        return suspended
                    }
                }
                if (response !is CallResultFailure) {
                    PluginCallSupport.resolveWith(call, null, 3)
                }
                val error = CallResult.exceptionOrNull(response)
                if (error != null) {
                    PluginCallSupport.rejectWith(call, FilesystemErrors.forMethod(call!!.methodName, error))
                }
                return Unit
            }

            else -> {
                var collector = secondArg as FlowEmitter?
                val value = owner
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                var mapped = result
                if (state != 0) {
                    if (state != 1) {
                        // State 2 means emit suspended and has now resumed, so the work is done.
                        if (state == 2) {
                            CoroutineSupport.throwOnFailure(result)
                            return Unit
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // After the function suspended, the collector is read back from firstArg,
                    // because secondArg was cleared before the call.
                    collector = firstArg as FlowEmitter?
                    CoroutineSupport.throwOnFailure(result)
                } else {
                    CoroutineSupport.throwOnFailure(result)
                    @Suppress("UNCHECKED_CAST")
                    val function = target as Function2<Any?, Any?, Any?>
                    secondArg = null
                    owner = null
                    firstArg = collector
                    state = 1
                    // The function receives the value and this coroutine. If it suspends,
                    // invokeSuspend resumes with state 1 and the mapped value in result.
                    mapped = function.invoke(value, this)
                    if (mapped === suspended) {
                        return suspended
                    }
                }
                // Clearing every slot before emit leaves only the state needed for the final
                // resume at 2.
                secondArg = null
                owner = null
                firstArg = null
                state = 2
                if (collector!!.emit(mapped, this) === suspended) {
                    return suspended
                }
                return Unit
            }
        }
    }
}
