/*
 * Wraps the repository's suspending preview forecast lookup as a use case that takes the one-hour
 * flag as its parameter.
 */
package com.ralretix.widgets.domain.preview.usecase

import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCase
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.preview.repository.PreviewDataRepository

class GetPreviewDataUseCase(private val repository: PreviewDataRepository) : UseCase<Result<ForecastData>, Boolean>() {

    /**
     * Returns the repository's Result without mapping, so failures pass through unchanged.
     */
    override suspend fun doWork(params: Boolean): Result<ForecastData> {
        return repository.getPreviewData(params)
    }
}
