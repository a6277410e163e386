/*
 * Wraps the repository's blocking preview lookup as a non-coroutine use case.
 */
package com.ralretix.widgets.domain.preview.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.preview.repository.PreviewDataRepository

class GetPreviewDataNonCoroutineUseCase(private val repository: PreviewDataRepository) : NonCoroutineUseCase<ForecastData?, Boolean>() {

    /**
     * Passes the Boolean through as the one-hour flag; a null from the repository is returned as
     * is.
     */
    override fun doWork(params: Boolean): ForecastData? {
        return repository.getPreviewDataNonCoroutine(params)
    }
}
