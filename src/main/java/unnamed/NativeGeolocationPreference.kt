/*
 * Reads one flag from private shared preferences and reports whether it is on, as a use case that
 * takes no parameters.
 */
package unnamed

import android.content.Context
import com.ralretix.widgets.domain.common.NonCoroutineUseCase

class NativeGeolocationPreference(
    val context: Context,
) : NonCoroutineUseCase<Boolean, Unit>() {

    override fun doWork(params: Unit): Boolean {
        // The stored value is compared as a string, so a missing key or any value other than the
        // exact text "true" yields false.
        return context.getSharedPreferences("group.com.windytv.ios", Context.MODE_PRIVATE)
            .getString("nativeGeolocation", "") == "true"
    }
}
