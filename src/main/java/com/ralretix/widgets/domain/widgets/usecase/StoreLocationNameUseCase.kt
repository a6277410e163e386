/*
 * Stores a widget's location name through the repository, synchronously via the
 * NonCoroutineUseCase base; Params pairs the widget id with the name, and nothing is returned.
 */
package com.ralretix.widgets.domain.widgets.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository

class StoreLocationNameUseCase(
    private val widgetsRepository: WidgetsRepository,
) : NonCoroutineUseCase<Unit, StoreLocationNameUseCase.Params>() {

    override fun doWork(params: Params) {
        widgetsRepository.storeLocationName(params.widgetId, params.locationName)
    }

    data class Params(
        val widgetId: Int,
        val locationName: String
    )

}
