/*
 * Wraps the repository's suspending preview map lookup as a use case with no parameters.
 */
package com.ralretix.widgets.domain.preview.usecase

import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCaseResultNoParams
import com.ralretix.widgets.domain.preview.repository.PreviewDataRepository
import com.ralretix.widgets.domain.radar.model.map.MapInfo

class GetPreviewMapInfoUseCase(private val previewDataRepository: PreviewDataRepository) : UseCaseResultNoParams<MapInfo>() {

    /**
     * The Unit parameter carries nothing, and the repository's Result is returned as is, success
     * or failure.
     */
    override suspend fun doWork(params: Unit): Result<MapInfo> {
        return previewDataRepository.getPreviewMapInfo()
    }
}
