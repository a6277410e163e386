/*
 * Assembles RadarSourceImpl from five bindings in the scope: the radar network service, the
 * widgets and user sources, shared preferences and the development data holder. Parameters are
 * ignored, so every resolution draws on the same definitions.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.radar.source.RadarSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.data.user.source.UserSource
import com.ralretix.widgets.data.widgets.source.WidgetsSource
import com.ralretix.widgets.infrastructure.common.dev.DevDataHolder
import com.ralretix.widgets.infrastructure.radar.service.RadarService
import com.ralretix.widgets.infrastructure.radar.source.RadarSourceImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Shares its WidgetsSource, DevDataHolder, UserSource and SharedPreferencesSource dependencies
 * with WebcamUrlSourceFactory.
 */
object RadarSourceFactory : Function2<Scope, ParametersHolder, RadarSource> {
    /**
     * Dependencies are fetched in the order written, so a missing binding fails at the first one
     * reached, starting with RadarService.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RadarSource {
        // As in WebcamUrlSourceFactory, userSource gets the bound UserSource interface. All five
        // must be registered, or Koin throws here.
        return RadarSourceImpl(
            radarService = scope.get<RadarService>(),
            widgetsSource = scope.get<WidgetsSource>(),
            devDataHolder = scope.get<DevDataHolder>(),
            userSource = scope.get<UserSource>(),
            sharedPreferencesSource = scope.get<SharedPreferencesSource>(),
        )
    }
}
