/*
 * Exposes the repository's widget lookup as a suspending use case keyed by widget id.
 */
package com.ralretix.widgets.domain.dev.usecase

import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCase
import com.ralretix.widgets.domain.dev.model.DevModel
import com.ralretix.widgets.domain.dev.repository.DevRepository

class GetDevDataByWidgetIdUseCase(
    private val devRepository: DevRepository
) : UseCase<Result<List<DevModel>>, Int>() {

    /**
     * Returns the repository's Result unchanged, with no mapping or retry.
     */
    override suspend fun doWork(params: Int): Result<List<DevModel>> {
        return devRepository.getDevDataByWidgetId(params)
    }
}
