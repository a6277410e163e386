/*
 * Wraps rain formatting as a non-suspending use case: it passes the float straight to the
 * repository and returns the nullable string unchanged.
 */
package com.ralretix.widgets.domain.metrics.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.metrics.repository.MetricsRepository

class GetFormattedRainUseCase(
    private val metricsRepository: MetricsRepository
): NonCoroutineUseCase<String?, Float>() {

    override fun doWork(params: Float) =
        metricsRepository.getFormattedRain(params)
}
