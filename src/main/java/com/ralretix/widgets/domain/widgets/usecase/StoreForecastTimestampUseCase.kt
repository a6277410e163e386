/*
 * Writes a widget's forecast timestamp and its freshness flag through the repository, carried
 * together in Params.
 */
package com.ralretix.widgets.domain.widgets.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository

class StoreForecastTimestampUseCase(private val widgetsRepository: WidgetsRepository) :
        NonCoroutineUseCase<Unit, StoreForecastTimestampUseCase.Params>() {
    /**
     * Params.isForecastActual goes to the repository's forecastActual argument. doWork does not
     * suspend, so the write runs on whichever thread calls it.
     */
    override fun doWork(params: Params) =
        widgetsRepository.storeForecastTimestamp(params.widgetId, params.timestamp, params.isForecastActual)

    data class Params(
        val widgetId: Int,
        val timestamp: Long,
        val isForecastActual: Boolean
    )
}
