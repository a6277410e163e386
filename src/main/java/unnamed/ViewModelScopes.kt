package unnamed

import android.content.Context

object ViewModelScopes {
    /**
     * After the device restarted, the widgets show what they held before it went down: refresh them.
     */
    @JvmStatic
    fun handleRestart(context: Context) {
        AppUtils.refreshWidgets(context)
    }

    /**
     * After an update of the app, the widgets are drawn again by its new code.
     */
    @JvmStatic
    fun handleAppUpdate(context: Context) {
        AppUtils.refreshWidgets(context)
    }
}
