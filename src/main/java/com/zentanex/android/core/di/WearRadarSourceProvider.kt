/*
 * Koin definition function that builds a WearRadarSourceImpl, returned as a RadarSource, from the
 * scope's RadarService and SharedPreferencesSource. Both types need Koin definitions or scope.get
 * throws, and the parameters are ignored.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.radar.source.RadarSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.infrastructure.radar.service.RadarService
import com.ralretix.widgets.infrastructure.radar.source.WearRadarSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WearRadarSourceProvider : (Scope, ParametersHolder) -> RadarSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RadarSource =
        WearRadarSourceImpl(
            scope.get<RadarService>(),
            scope.get<SharedPreferencesSource>(),
        )
}
