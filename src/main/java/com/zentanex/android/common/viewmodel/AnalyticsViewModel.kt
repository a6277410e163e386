/*
 * Base view model for sending analytics events: sendAnalyticsData joins the WEAR_OS prefix, the
 * subclass's analyticsName and the message into one path, then passes it with screen size,
 * language and a fixed app version to the injected use case on a background coroutine.
 */
package com.zentanex.android.common.viewmodel

import androidx.lifecycle.viewModelScope
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.zentanex.android.ui.BaseViewModel
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class AnalyticsViewModel(
    private val sendAnalytics: SendAnalyticsDataUseCase
) : BaseViewModel() {

    abstract val analyticsName: String
    /**
     * A getter, not a stored value, so each send reads the locale in effect at that moment.
     */
    private val langCode: String get() = Locale.getDefault().language
    private val appVersion: String get() = "4300022"

    protected fun sendAnalyticsData(
        message: String,
        screenWidth: Int,
        screenHeight: Int,
    ) {
        // Fire-and-forget on the IO dispatcher; no result comes back, and the work stops when
        // viewModelScope is cancelled.
        viewModelScope.launch(Dispatchers.IO) {
            sendAnalytics(
                SendAnalyticsDataUseCase.Params(
                    data = "$WEAR_OS/${analyticsName}/${message}",
                    appVersion = appVersion,
                    langCode = langCode,
                    width = screenWidth,
                    height = screenHeight,
                    isWearOs = true
                )
            )
        }
    }
}
