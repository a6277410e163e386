/*
 * Returns the snow unit label from the repository as a parameterless, non-suspending use case. The
 * Unit argument to doWork is ignored.
 */
package com.ralretix.widgets.domain.metrics.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.metrics.repository.MetricsRepository

class GetSnowUnitUseCase(
    private val metricsRepository: MetricsRepository
) : NonCoroutineUseCaseNoParams<String>() {

    override fun doWork(params: Unit) = metricsRepository.getSnowUnit()
}
