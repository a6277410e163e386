/*
 * Runs one of three steps of the webcam widget setup screen, chosen by kind: render the store
 * state, rerun that rendering with the lifecycle, or save. A successful save returns the widget
 * id, marks it set up, forces a widget update and closes the screen.
 */
package unnamed

import android.content.Intent
import com.ralretix.widgets.WebcamWidget
import com.ralretix.widgets.webcamwidget.WebcamWidgetConfigureActivity

class WebcamConfigLambda(
    val activity: WebcamWidgetConfigureActivity,
    val kind: Int,
) {
    suspend fun run() {
        when {
            kind == 0 -> {
                activity.viewModel.value.store.state.collect(WidgetConfigRenderer(activity, 3))
            }
            kind == 1 -> {
                // Runs the kind 0 collection through repeatOnLifecycle, so it follows the activity
                // lifecycle.
                activity.lifecycle.repeatOnLifecycle { WebcamConfigLambda(activity, 0).run() }
            }
            else -> {
                val vm = activity.viewModel.value
                val wId = activity.appWidgetId
                val defaults = activity.useDefaults
                if (vm.save(wId, defaults)) {
                    val res = Intent().apply {
                        putExtra("appWidgetId", activity.appWidgetId)
                    }
                    // -1 is RESULT_OK, and the extra passes the widget id back to the host.
                    activity.setResult(-1, res)
                    activity.getSharedPreferences("initedWidgets", 0).edit()
                        .putBoolean(activity.appWidgetId.toString(), true).apply()

                    LocationWidgetProvider.`update`(WebcamWidget(), activity, activity.appWidgetId, action = "FORCE_UPDATE")
                    activity.finish()
                } else {
                    activity.showVisible = false
                    val button = activity.getBinding().saveButton
                    val state = activity.viewModel.value.store.state.value
                    // When the save fails, the button is enabled again only in NEAREST mode or
                    // once a webcam id of 0 or more is selected.
                    button.isEnabled =
                        state.mode == WebcamMode.NEAREST || state.selectedWebcamId >= 0
                }
            }
        }
    }
}
