package unnamed

import android.app.Activity.RESULT_OK
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.SharedPreferences

import com.ralretix.widgets.ForecastAppWidget
import com.ralretix.widgets.dayswidget.DaysWidgetConfigureActivity

/**
 * Kind 0 collects UI state, kind 1 runs kind 0 against the activity lifecycle, and any other kind
 * saves.
 */
class DaysWidgetLambda(val activity:DaysWidgetConfigureActivity, private val kind: Int) {
     suspend fun invokeSuspend(): Any? = when (kind) {
        0 -> collectState()
        1 -> collectWhileActive()
        else -> saveWidget()
    }

    /**
     * Declared Nothing, so this collect only ends by throwing, for example on cancellation.
     */
    private suspend fun collectState(): Nothing {
        activity.viewModel.state.uiState.collect(DaysWidgetStateCollector(activity, 0))
    }

    private suspend fun collectWhileActive() {
        ty1.C(activity.lifecycle) { DaysWidgetLambda(activity, 0).invokeSuspend() }
    }

    private suspend fun saveWidget() {
        if (activity.viewModel.saveWidget(activity.appWidgetId, activity.isReconfigure)) {
            val resultValue = Intent()
            resultValue.putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                activity.appWidgetId
            )

            // The result carries the widget id, which the host needs to accept the configured
            // widget.
            activity.setResult(RESULT_OK, resultValue)
            // Marks this widget id as initialised before the forced update runs and the activity
            // finishes.
            var prefs:SharedPreferences = activity.getSharedPreferences("initedWidgets", 0)
            var edit = prefs.edit();
            edit.putBoolean(activity.appWidgetId.toString(), true).apply();
            // The last argument selects the arguments that take their defaults.
            WidgetUpdater.update(ForecastAppWidget(), activity, activity.appWidgetId, false, false, "FORCE_UPDATE", 24)
            activity.finish()
        } else {
            // Save failed, so the button comes back only if the current state is valid, letting
            // the user retry.
            activity.isSaving = false
            activity.binding.saveButton.isEnabled =
                (activity.viewModel.state.uiState.value as DaysWidgetState).isValid()
        }
    }
}
