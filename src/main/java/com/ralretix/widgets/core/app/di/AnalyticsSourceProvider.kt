/*
 * Builds an AnalyticsSource by taking an AnalyticsService and a SharedPreferencesSource from the
 * Koin scope and passing them to AnalyticsSourceImpl; as a Function2 over Scope and
 * ParametersHolder, it fits where Koin expects a definition lambda.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.analytics.source.AnalyticsSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.infrastructure.analytics.service.AnalyticsService
import com.ralretix.widgets.infrastructure.analytics.source.AnalyticsSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for type [AnalyticsSource]
 */
internal object AnalyticsSourceProvider : Function2<Scope, ParametersHolder, AnalyticsSource> {
  /**
   * Kotlin evaluates arguments left to right, so AnalyticsService is resolved first; if either
   * type has no definition in the scope, Koin throws and no instance is created.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): AnalyticsSource =
      AnalyticsSourceImpl(
    scope.get<AnalyticsService>(),
    scope.get<SharedPreferencesSource>()
  )
}
