/*
 * Forwards a widget's celestial offset and optional name to the repository, packed into Params
 * because the use case takes a single parameter.
 */
package com.ralretix.widgets.domain.widgets.usecase

import com.pelredex.domain.usecases.UseCase
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository

class StoreCelestialDataUseCase(private val widgetsRepository: WidgetsRepository) :
        UseCase<Unit, StoreCelestialDataUseCase.Params>() {

    /**
     * doWork suspends, like the repository call it forwards to, so it can only run inside a
     * coroutine.
     */
    override suspend fun doWork(params: Params) =
        widgetsRepository.storeCelestialData(params.widgetId, params.offset, params.name)

    data class Params(
        val widgetId: Int,
        val offset: Float,
        val name: String?
    )
}
