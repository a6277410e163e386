package com.zentanex.android.settings

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emission, including a repeated value, triggers exactly one reloadMetrics call.
 */
internal class ReloadMetricsCollector(
    private val activity: SettingsActivity,
) : FlowCollector<Long> {
    // The emitted value only signals a change; metrics are reloaded regardless of it.
    override suspend fun emit(value: Long) {
        activity.reloadMetrics()
    }
}
