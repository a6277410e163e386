/*
 * Builds the radar repository by wrapping a RadarSource resolved from the Koin scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.radar.repository.RadarRepositoryImpl
import com.ralretix.widgets.data.radar.source.RadarSource
import com.ralretix.widgets.domain.radar.repository.RadarRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolution throws if the scope has no definition for RadarSource.
 */
internal val RadarRepositoryFactory: (Scope, ParametersHolder) -> RadarRepository = { scope: Scope, parameters: ParametersHolder ->
    RadarRepositoryImpl(scope.get<RadarSource>())
}
