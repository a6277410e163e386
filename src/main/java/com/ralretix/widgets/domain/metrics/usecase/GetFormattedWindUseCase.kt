/*
 * Exposes wind formatting as a non-suspending use case. Its three inputs travel together in the
 * nested Params data class, and doWork unpacks them in order into the repository call.
 */
package com.ralretix.widgets.domain.metrics.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.metrics.repository.MetricsRepository

class GetFormattedWindUseCase(
    private val metricsRepository: MetricsRepository
) : NonCoroutineUseCase<String, GetFormattedWindUseCase.Params>() {

    override fun doWork(params: Params) =
        metricsRepository.getFormattedWind(params.wind, params.units, params.separator)

    data class Params(
        val wind: Float,
        val units: Boolean,
        val separator: String
    )
}
