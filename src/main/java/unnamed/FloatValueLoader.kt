/*
 * Runs one of two suspendable jobs, chosen by kind. Kinds 0 and 1 animate an animator from
 * WidgetSettings toward value and finish with Unit. Kind 2 looks up an offset action in a
 * HolderJob's node config and calls it with a packed pair whose high half is 0 and whose low half
 * is value. That branch then returns the low half of the resulting TimeValue as a Float. create
 * copies kind and source into a fresh instance; for kind 2 the input argument becomes the new
 * instance's value. state 0 starts the work, and state 1 means the instance is resuming after a
 * suspension.
 */
package unnamed

import kotlin.Unit

class FloatValueLoader : CoroutineLambda, Function2<Any?, Any?, Any?> {
    var state = 0
    val kind: Int
    val source: Any
    var value = 0f

    /**
     * This constructor fixes kind at 2 and leaves value at 0f; create fills value in afterwards
     * from its input.
     */
    constructor(holder: HolderJob, completion: ContinuationFrame?) : super(2, completion) {
        kind = 2
        source = holder
    }

    constructor(settings: WidgetSettings, value: Float, completion: ContinuationFrame?, kind: Int) : super(2, completion) {
        this.kind = kind
        source = settings
        this.value = value
    }

    override fun create(completion: ContinuationFrame, input: Any?): ContinuationFrame {
        val kind = this.kind
        val source = this.source
        when (kind) {
            0 -> return FloatValueLoader(source as WidgetSettings, value, completion, 0)
            1 -> return FloatValueLoader(source as WidgetSettings, value, completion, 1)
            else -> {
                val loader = FloatValueLoader(source as HolderJob, completion)
                // The input must be a Number, such as the Float that invoke takes from p1.
                loader.value = (input as Number).toFloat()
                return loader
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Kinds 0 and 1 expect a TaskScope as p1, although the scope only reaches create and is
        // not stored. Kind 2 expects the target number as p1.
        when (kind) {
            0, 1 -> {
                val scope = p1 as TaskScope
                return (create(p2 as ContinuationFrame, scope) as FloatValueLoader).invokeSuspend(Unit)
            }

            else -> {
                val floatValue = (p1 as Number).toFloat()
                return (create(p2 as ContinuationFrame, floatValue) as FloatValueLoader).invokeSuspend(Unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val kind = this.kind
        val source = this.source
        var outcome = result
        var output: Any? = null
        when (kind) {
            0, 1 -> {
                val settings = source as WidgetSettings
                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val state = this.state
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return output
                    }
                    ResultChecks.throwOnFailure(outcome)
                    // On resume the result is only cast to AnimationOutcome; its content is not
                    // used.
                    outcome as AnimationOutcome
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    // Kind 0 animates the secondary animator and kind 1 the primary one. If that
                    // animator is null, nothing runs and Unit is returned straight away.
                    val sourceProvider = if (kind == 0) settings.secondaryAnimator else settings.primaryAnimator
                    if (sourceProvider != null) {
                        val scope = if (settings.useDefaultSpec) CoroutineScopes.defaultSpec else settings.animationSpec
                        // state is set before the call, so a suspended animateTo resumes into the
                        // state 1 branch.
                        this.state = 1
                        outcome = AnimatedValue.animateTo(sourceProvider, value, scope, this)
                        if (outcome == suspended) {
                            return suspended
                        }
                        outcome as AnimationOutcome
                    }
                }
                output = Unit
                return output
            }

            else -> {
                val holder = source as HolderJob
                val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
                val state = this.state
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return output
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val target = value
                    val config = holder.node.config
                    val key = ActionKeys.offsetAction
                    val found = config.values.get(key)
                    if (found != null) {
                        output = found
                    }
                    // If the config has no entry for the offset action, output stays null and this
                    // throws "Required value was null."
                    val function = output as Function2<Any?, Any?, Any?>?
                        ?: throw CoroutineBuilders.exception("Required value was null.")
                    val contextKey = holder.node.config.lookup(PropertyKeys.contextKey) as ContextKey
                    // x in the high 32 bits, y in the low 32 bits
                    val packed = (0.0f.toRawBits().toLong() shl 32) or (target.toRawBits().toLong() and 0xffffffffL)
                    // For value = 1.5f, the low 32 bits hold 1.5f's raw bits. The high half is 0
                    // because 0.0f has all-zero bits.
                    val input = TimeValue(packed)
                    // state is set before invoking the action, so a suspension resumes into the
                    // state 1 branch, which then decodes outcome.
                    this.state = 1
                    outcome = function.invoke(input, this)
                    if (outcome == suspended) {
                        return suspended
                    }
                }
                // Only the low 32 bits of the action's result are kept, decoded back into a Float.
                output = Float.fromBits(((outcome as TimeValue).packed and 0xffffffffL).toInt())
                return output
            }
        }
    }
}
