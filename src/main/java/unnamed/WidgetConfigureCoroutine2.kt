/*
 * Drives the webcam widget setup screen by rendering UI state while the activity is started. On
 * confirm it saves the widget, returns its id as the result, marks it as set up, forces an update
 * and closes. When saving fails, it re-enables confirm only if the state allows it.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ralretix.widgets.WebcamWidget
import com.ralretix.widgets.webcamwidget.WebcamWidgetConfigureActivity

suspend fun WebcamWidgetConfigureActivity.collectUiState(): Nothing {
    viewModel.value.store.uiState.collect { state -> renderState(state) }
}

suspend fun WebcamWidgetConfigureActivity.collectUiStateWhileStarted() {
    // Stops the endless collection below STARTED and restarts it when started again.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectUiState()
    }
}

suspend fun WebcamWidgetConfigureActivity.widgetConfigureCoroutine() {
    if (viewModel.value.saveWidget(appWidgetId, isEditMode)) {
        val intent = Intent()
        intent.putExtra("appWidgetId", appWidgetId)
        // -1 is Activity.RESULT_OK.
        setResult(-1, intent)

        getSharedPreferences("initedWidgets", Context.MODE_PRIVATE).edit {
            putBoolean(appWidgetId.toString(), true)
        }

        WidgetUpdater.update(WebcamWidget(), this, appWidgetId, false, false, "FORCE_UPDATE")

        finish()
    } else {
        isRefreshing = false
        val button = binding.confirmButton
        val uiState = viewModel.value.store.uiState.value
        // Enabled in nearest mode or when the distance is zero or more.
        button.isEnabled = uiState.mode == LocationMode.NEAREST || uiState.distance >= 0
    }
}
