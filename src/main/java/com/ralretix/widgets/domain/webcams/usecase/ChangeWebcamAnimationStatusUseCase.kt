/*
 * Forwards a widget's start-or-stop animation request to the widgets repository from a plain,
 * non-suspending doWork.
 */
package com.ralretix.widgets.domain.webcams.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository

class ChangeWebcamAnimationStatusUseCase(private val widgetsRepository: WidgetsRepository) :
    NonCoroutineUseCase<Unit, ChangeWebcamAnimationStatusUseCase.Params>() {

    /**
     * The flag passes through unchanged; widgetId is not checked here, so the repository decides
     * what an unknown id does.
     */
    override fun doWork(params: Params) {
        widgetsRepository.changeWebcamAnimationStatus(
            params.widgetId,
            params.shouldStartAnimation
        )
    }

    data class Params(
        val widgetId: Int,
        val shouldStartAnimation: Boolean
    )

}
