/*
 * Provides WidgetsSource, which RadarSourceFactory and WebcamUrlSourceFactory request, as
 * WidgetsSourceImpl built from the Koin Android context; the parameters argument is never read.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.widgets.source.WidgetsSource
import com.ralretix.widgets.infrastructure.widgets.source.WidgetsSourceImpl

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WidgetsSourceFactory : Function2<Scope, ParametersHolder, WidgetsSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WidgetsSource {
        return WidgetsSourceImpl(
            context = scope.androidContext(),
        )
    }
}
