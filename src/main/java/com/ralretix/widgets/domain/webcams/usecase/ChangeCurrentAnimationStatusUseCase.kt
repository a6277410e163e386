package com.ralretix.widgets.domain.webcams.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository

/**
 * Use case for changing the animation status of the current webcam
 */
class ChangeCurrentAnimationStatusUseCase(private val widgetsRepository: WidgetsRepository) :
    NonCoroutineUseCase<Unit, ChangeCurrentAnimationStatusUseCase.Params>() {

    /**
     * Runs without suspending, as a NonCoroutineUseCase. Both params go to the repository
     * unchanged; no widgetId check happens in this class.
     */
    override fun doWork(params: Params) {
        widgetsRepository.changeCurrentAnimationStatus(params.widgetId, params.newAnimationStatus)
    }

    /**
     * @param widgetId The AppWidget id.
     * @param newAnimationStatus true if the animation is started for the current webcam. False otherwise.
     */
    data class Params(val widgetId: Int, val newAnimationStatus: Boolean)

}
