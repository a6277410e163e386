/*
 * Runs one of three coroutine bodies for DetailWidgetConfigureActivity, chosen by kind. Kind 1
 * restarts kind 0 each time the activity is started. Kind 0 passes every UI state of the view
 * model to the activity and runs the save body on Finish. Any other kind stores the widget result,
 * marks the widget as set up and finishes the activity.
 */
package unnamed

import android.app.Activity.RESULT_OK
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import com.ralretix.widgets.DetailWidget
import com.ralretix.widgets.detailwidget.DetailWidgetConfigureActivity
import com.ralretix.widgets.forecastwidget.WidgetConfigurationUiState

class DetailConfigLoader(val activity:DetailWidgetConfigureActivity, private val kind: Int) {
    /** Runs this body in the activity's lifecycle scope. */
    fun launch(): Job = activity.lifecycleScope.launch { invokeSuspend() }

     /**
      * The result type is Any? because collectState is declared Nothing and only ends by
      * cancellation or an exception.
      */
     suspend fun invokeSuspend(): Any? = when (kind) {
        0 -> collectState()
        1 -> collectWhileActive()
        else -> saveWidget()
    }

    private suspend fun collectState(): Nothing {
        activity.viewModel.uiState.collect { state ->
            activity.onUiState(state)
            // The view model reports Finish once the settings are stored.
            if (state is WidgetConfigurationUiState.Finish) DetailConfigLoader(activity, 2).invokeSuspend()
        }
    }

    private suspend fun collectWhileActive() {
        // repeatOnLifecycle cancels collection when the activity stops and starts it again on
        // start, so onUiState is never called while it is stopped.
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { DetailConfigLoader(activity, 0).invokeSuspend() }
    }

    private fun saveWidget() {
        val resultValue = Intent()
        resultValue.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            activity.appWidgetId
        )

        // setResult comes before finish, so the caller gets RESULT_OK with the widget id.
        activity.setResult(RESULT_OK, resultValue)
        var prefs:SharedPreferences = activity.getSharedPreferences("initedWidgets", Context.MODE_PRIVATE)
        var edit = prefs.edit();
        // The widget id as text is the key, e.g. widget 42 stores "42" = true in initedWidgets.
        edit.putBoolean(activity.appWidgetId.toString(), true).apply();
        DetailWidget().startUpdate(activity, activity.appWidgetId, false, false, false, "FORCE_UPDATE")
        activity.finish()
    }
}
