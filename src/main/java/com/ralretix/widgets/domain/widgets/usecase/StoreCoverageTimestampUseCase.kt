/*
 * Stores a widget's coverage timestamp through the repository, with the id and timestamp wrapped
 * in Params for the one-argument use case shape.
 */
package com.ralretix.widgets.domain.widgets.usecase

import com.pelredex.domain.usecases.UseCase
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository

class StoreCoverageTimestampUseCase(private val widgetsRepository: WidgetsRepository) :
        UseCase<Unit, StoreCoverageTimestampUseCase.Params>() {

    /**
     * Suspending, so it must be invoked from a coroutine.
     */
    override suspend fun doWork(params: Params) =
        widgetsRepository.storeCoverageTimestamp(params.widgetId, params.coverageTimestamp)

    data class Params(
        val widgetId: Int,
        val coverageTimestamp: Long
    )
}
