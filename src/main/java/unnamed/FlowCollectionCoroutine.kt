/*
 * Runs one pointer gesture as a suspendable state machine. It waits for a first down, starts a
 * press job, waits for release or cancel, then resets the press and reports a tap at the release
 * position. step records the suspension point, while capturedScope, capturedValue and
 * capturedExtra hold the pointer scope, jobs and down events across suspensions; their meaning
 * changes with step. create copies the constructor arguments into a fresh instance and stores the
 * pointer scope there, and invoke starts that instance at step 0. Press notification through
 * onPress runs only when onPress is not TapGestures.NO_PRESS.
 */
package unnamed

import kotlin.Unit

class outstanding(
    @JvmField val scope: LaunchScope?,
    @JvmField val onPress: TernaryFunction?,
    @JvmField val onTap: Function1<OffsetValue, Any?>?,
    @JvmField val pressScope: PressScope?,
    continuation: CoroutineContinuation?,
) : BinarySuspendLambda(continuation), Function2<Any?, Any?, Any?> {
    /**
     * These are reused slots. At step 2 capturedScope is the pointer scope and capturedValue the
     * press job, while at step 6 capturedScope is the tap job and capturedValue the first down.
     */
    @JvmField var capturedValue: Any? = null
    @JvmField var capturedExtra: Any? = null
    @JvmField var step = 0
    @JvmField var capturedScope: Any? = null

    override fun create(
        continuation: CoroutineContinuation?,
        value: Any?,
    ): CoroutineContinuation {
        val coroutine = outstanding(scope, onPress, onTap, pressScope, continuation)
        coroutine.capturedScope = value
        return coroutine
    }

    override fun invoke(
        pointerScope: Any?,
        continuation: Any?,
    ): Any? {
        return (create(continuation as CoroutineContinuation?, pointerScope) as outstanding).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSignal.COROUTINE_SUSPENDED
        var released: PointerChange? = null
        val job: JobHandle?
        when (step) {
            0, 1, 2 -> {
                val upOrCancel: Any?
                if (step == 2) {
                    job = capturedValue as JobHandle?
                    CoroutineSupport.throwOnFailure(result)
                    upOrCancel = result
                } else {
                    val pointerScope: PointerScope?
                    val down: Any?
                    if (step == 0) {
                        CoroutineSupport.throwOnFailure(result)
                        pointerScope = capturedScope as PointerScope?
                        capturedScope = pointerScope
                        step = 1
                        // Suspends until the first down; a resumption at step 1 takes the down
                        // from result instead.
                        down = TapGestures.awaitFirstDown(pointerScope, this, 3)
                        if (down === suspended) {
                            return suspended
                        }
                    } else {
                        pointerScope = capturedScope as PointerScope?
                        CoroutineSupport.throwOnFailure(result)
                        down = result
                    }
                    val pressed = down as PointerChange?
                    pressed!!.consume()
                    val pressJob = CoroutineSupport.launch(
                        scope,
                        null,
                        LaunchMode.UNDISPATCHED,
                        PressStartTask(pressScope, null, 1),
                        1,
                    )
                    if (onPress !== TapGestures.NO_PRESS) {
                        // The press notification is chained after the press job through
                        // launchAfterReset rather than run directly.
                        TapGestures.launchAfterReset(scope, pressJob, PressNotifyTask(onPress, pressScope, pressed, null, 1))
                    }
                    capturedScope = pointerScope
                    capturedValue = pressJob
                    step = 2
                    upOrCancel = TapGestures.awaitUpOrCancel(pointerScope, PointerPass.Main, this)
                    if (upOrCancel === suspended) {
                        return suspended
                    }
                    job = pressJob
                }
                released = upOrCancel as PointerChange?
            }

            3 -> {
                job = capturedExtra as JobHandle?
                CoroutineSupport.throwOnFailure(result)
                val outcome = result as WaitOutcome?
                if (outcome == TimeoutOutcome) {
                    throw NullPointerException()
                }
                // Step 3 accepts only a released or canceled outcome, and anything else ends with
                // the no-match error. Either accepted outcome falls through to the shared reset
                // with released still null, so no tap is reported.
                if (outcome !is ReleasedOutcome && outcome !is CanceledOutcome) {
                    BranchErrors.noMatch()
                    return null
                }
            }

            4 -> {
                // Step 4 only schedules a reset after the job held in capturedScope, then ends.
                val pendingJob = capturedScope as JobHandle?
                CoroutineSupport.throwOnFailure(result)
                TapGestures.launchAfterReset(scope, pendingJob, ResetPressTask(pressScope, null, 2))
                return Unit
            }

            5, 6, 7 -> {
                val firstDown: PointerChange?
                val tapJob: JobHandle?
                var secondUp: PointerChange? = null
                when (step) {
                    5 -> {
                        val previousJob = capturedExtra as JobHandle?
                        firstDown = capturedValue as PointerChange?
                        val pointerScope = capturedScope as PointerScope?
                        CoroutineSupport.throwOnFailure(result)
                        val secondDown = result as PointerChange?
                        if (secondDown == null) {
                            onTap!!.invoke(OffsetValue(firstDown!!.position))
                            return Unit
                        }
                        // A second down starts a new job chained to the previous one, optionally
                        // followed by a press notification for that second down.
                        tapJob = CoroutineSupport.launch(
                            scope,
                            null,
                            LaunchMode.UNDISPATCHED,
                            ChainedTask(previousJob, pressScope, null, 10),
                            1,
                        )
                        if (onPress !== TapGestures.NO_PRESS) {
                            TapGestures.launchAfterReset(scope, tapJob, PressNotifyTask(onPress, pressScope, secondDown, null, 2))
                        }
                        // The tap job and first down are saved before suspending, so step 6 can
                        // restore them.
                        capturedScope = tapJob
                        capturedValue = firstDown
                        capturedExtra = null
                        step = 6
                        val upOrCancel = TapGestures.awaitUpOrCancel(pointerScope, PointerPass.Main, this)
                        if (upOrCancel === suspended) {
                            return suspended
                        }
                        secondUp = upOrCancel as PointerChange?
                    }

                    6 -> {
                        firstDown = capturedValue as PointerChange?
                        tapJob = capturedScope as JobHandle?
                        CoroutineSupport.throwOnFailure(result)
                        secondUp = result as PointerChange?
                    }

                    else -> {
                        // Step 7 reads its slots in a different order: the first down from
                        // capturedExtra and the tap job from capturedValue. A canceled outcome
                        // counts as no second up.
                        firstDown = capturedExtra as PointerChange?
                        tapJob = capturedValue as JobHandle?
                        CoroutineSupport.throwOnFailure(result)
                        val outcome = result as WaitOutcome?
                        if (outcome == TimeoutOutcome) {
                            throw NullPointerException()
                        }
                        if (outcome !is ReleasedOutcome) {
                            if (outcome !is CanceledOutcome) {
                                BranchErrors.noMatch()
                                return null
                            }
                            secondUp = null
                        }
                    }
                }
                if (secondUp != null) {
                    secondUp.consume()
                    TapGestures.launchAfterReset(scope, tapJob, ResetPressTask(pressScope, null, 5))
                    throw NullPointerException()
                }
                // Without a second up, the press is reset and the tap is reported at the first
                // down's position.
                TapGestures.launchAfterReset(scope, tapJob, ResetPressTask(pressScope, null, 6))
                onTap!!.invoke(OffsetValue(firstDown!!.position))
                return Unit
            }

            8 -> {
                val pendingJob = capturedScope as JobHandle?
                CoroutineSupport.throwOnFailure(result)
                // Step 8 matches step 4 but schedules a different reset task.
                TapGestures.launchAfterReset(scope, pendingJob, ResetPressTask(pressScope, null, 7))
                return Unit
            }

            else -> {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // A null release gets a reset and no tap. A non-null release is consumed, reset with a
        // different task and then reported as a tap at its position.
        if (released == null) {
            TapGestures.launchAfterReset(scope, job, ResetPressTask(pressScope, null, 3))
        } else {
            released.consume()
            TapGestures.launchAfterReset(scope, job, ResetPressTask(pressScope, null, 4))
        }
        if (released != null) {
            onTap!!.invoke(OffsetValue(released.position))
        }
        return Unit
    }

}
