/*
 * Wraps snow formatting as a non-suspending use case: it forwards the float to the repository and
 * returns whatever nullable string comes back.
 */
package com.ralretix.widgets.domain.metrics.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.metrics.repository.MetricsRepository

class GetFormattedSnowUseCase(
    private val metricsRepository: MetricsRepository
): NonCoroutineUseCase<String?, Float>() {

    override fun doWork(params: Float) =
            metricsRepository.getFormattedSnow(params)
}
