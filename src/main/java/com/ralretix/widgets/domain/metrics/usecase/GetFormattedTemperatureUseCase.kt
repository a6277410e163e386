/*
 * Exposes temperature formatting as a non-suspending use case that forwards the float to the
 * repository and returns its non-null string.
 */
package com.ralretix.widgets.domain.metrics.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.metrics.repository.MetricsRepository

class GetFormattedTemperatureUseCase(
    private val metricsRepository: MetricsRepository
) : NonCoroutineUseCase<String, Float>() {

    override fun doWork(params: Float) =
        metricsRepository.getFormattedTemperature(params)
}
