/*
 * Fetches a RadarMinifest by passing the three Params fields unchanged to
 * MinifestRepository.getMinifest and returning its Result as is.
 */
package com.ralretix.widgets.domain.minifest.usecase

import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.domain.minifest.model.RadarMinifest
import com.ralretix.widgets.domain.minifest.repository.MinifestRepository

class GetMinifestUseCase(private val minifestRepository: MinifestRepository) : UseCaseResult<RadarMinifest,
        GetMinifestUseCase.Params>() {

  /**
   * There is no mapping or error handling here, so a failed Result from the repository comes back
   * untouched.
   */
  override suspend fun doWork(params: Params): com.pelredex.domain.Result<RadarMinifest> =
      minifestRepository.getMinifest(params.langCode, params.appVersion, params.widgetTypeId)

  data class Params(val langCode: String, val appVersion: Int, val widgetTypeId: Int)
}
