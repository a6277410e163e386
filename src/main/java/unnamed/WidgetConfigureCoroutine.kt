/*
 * A single suspend-lambda class runs one of three coroutine bodies for the widget configuration
 * activity, chosen by caseIndex. Case 1 runs a case-0 instance through
 * CoroutineUtils.runWithLifecycle on the activity's lifecycle. Case 0 collects the view model's UI
 * state flow with a Function0Holder action. Case 2 saves the configuration and then either
 * completes the activity or refreshes the confirm button. Each body is a label-driven state
 * machine: label is set before a suspending call returns COROUTINE_SUSPENDED, and the next
 * resumeWith continues from that label with the call's result.
 */
package unnamed

import android.content.Intent
import com.ralretix.widgets.DetailWidget
import com.ralretix.widgets.detailwidget.DetailWidgetConfigureActivity

class WidgetConfigureCoroutine(
    val activity: DetailWidgetConfigureActivity,
    completion: CoroutineContinuation?,
    val caseIndex: Int
) : SuspendLambda2(2, completion), (CoroutineScopeHandle, CoroutineContinuation) -> Any? {

    /**
     * 0 before the first suspension, 1 after it; any other value reaches the illegal-state branch.
     */
    var label = 0

    override fun create(completion: CoroutineContinuation, value: Any?): CoroutineContinuation {
        return when (caseIndex) {
            0 -> WidgetConfigureCoroutine(activity, completion, 0)
            1 -> WidgetConfigureCoroutine(activity, completion, 1)
            else -> WidgetConfigureCoroutine(activity, completion, 2)
        }
    }

    /**
     * Case 0 always reports suspension to the caller; cases 1 and 2 pass through whatever
     * resumeWith returns.
     */
    override fun invoke(scope: CoroutineScopeHandle, completion: CoroutineContinuation): Any? {
        return when (caseIndex) {
            0 -> {
                WidgetConfigureCoroutine(activity, completion, 0).resumeWith(Unit)
                CoroutineState.COROUTINE_SUSPENDED
            }
            1 -> WidgetConfigureCoroutine(activity, completion, 1).resumeWith(Unit)
            else -> WidgetConfigureCoroutine(activity, completion, 2).resumeWith(Unit)
        }
    }

    override fun resumeWith(result: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val suspendedResult = CoroutineState.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultChecks.checkResult(result)
                        val uiState = activity.viewModel.value.uiState
                        val action = Function0Holder(activity, 2)
                        label = 1
                        uiState.state.collect(action, this)
                        return suspendedResult
                    }
                    1 -> {
                        ResultChecks.checkResult(result)
                        // Collection of the state flow is not expected to end, so a resume after
                        // it is treated as unreachable.
                        Unreachable.raise()
                        return null
                    }
                    else -> {
                        CoroutineGuard.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            1 -> {
                val suspendedResult = CoroutineState.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultChecks.checkResult(result)
                        val lifecycle = activity.lifecycle
                        val state = LifecycleState.DESTROYED
                        val block = WidgetConfigureCoroutine(activity, null, 0)
                        label = 1
                        // If runWithLifecycle finishes without suspending, Unit is returned
                        // directly; otherwise the next resume arrives at label 1.
                        if (CoroutineUtils.runWithLifecycle(lifecycle, block, this) == suspendedResult) {
                            return suspendedResult
                        }
                        return Unit
                    }
                    1 -> {
                        ResultChecks.checkResult(result)
                        return Unit
                    }
                    else -> {
                        CoroutineGuard.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            else -> {
                val activity1 = activity
                val viewModelState = activity1.viewModel
                val suspendedResult = CoroutineState.COROUTINE_SUSPENDED
                var checked = result
                when (label) {
                    0 -> {
                        ResultChecks.checkResult(result)
                        val value = viewModelState.value
                        val id = activity1.appWidgetId
                        val fromNull = activity1.fromNullIntent
                        label = 1
                        // saveConfiguration either returns its Boolean at once, which falls
                        // through with checked already set, or suspends and is resumed at label 1
                        // with the Boolean as the result.
                        checked = value.saveConfiguration(id, fromNull, this)
                        if (checked == suspendedResult) {
                            return suspendedResult
                        }
                    }
                    1 -> {
                        ResultChecks.checkResult(result)
                    }
                    else -> {
                        CoroutineGuard.reportIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // On success the activity returns the widget id, marks that id as set up in the
                // initedWidgets preferences, forces a widget update and finishes.
                if (checked as Boolean) {
                    val intent = Intent()
                    intent.putExtra("appWidgetId", activity1.appWidgetId)
                    activity1.setResult(-1, intent)
                    val prefs = activity1.getSharedPreferences("initedWidgets", 0)
                    val editor = prefs.edit()
                    editor.putBoolean(activity1.appWidgetId.toString(), true)
                    editor.apply()
                    DetailWidgetUpdater.updateWidget(DetailWidget(), activity1, activity1.appWidgetId, false, false, "FORCE_UPDATE", 24)
                    activity1.finish()
                } else {
                    // On failure isSaved is cleared and the confirm button is enabled according to
                    // the current UI state's canSave.
                    activity1.isSaved = false
                    activity1.getBinding().confirmButton.isEnabled = (viewModelState.value.uiState.state.value as ConfigureUiState).canSave()
                }
                return Unit
            }
        }
    }
}
