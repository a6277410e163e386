/*
 * Builds a RadarRepository for Koin by passing the scope's RadarSource to RadarRepositoryImpl.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.radar.repository.RadarRepositoryImpl
import com.ralretix.widgets.data.radar.source.RadarSource
import com.ralretix.widgets.domain.radar.repository.RadarRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for type [RadarRepository]
 */
internal object RadarRepositoryProvider : Function2<Scope, ParametersHolder, RadarRepository> {
  /**
   * The return type is the domain interface RadarRepository, so callers never see
   * RadarRepositoryImpl; the call throws if RadarSource has no definition.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): RadarRepository =
      RadarRepositoryImpl(scope.get<RadarSource>())
}
