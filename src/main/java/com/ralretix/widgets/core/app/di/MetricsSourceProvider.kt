/*
 * Gives Koin a MetricsSource whose only dependency is the SharedPreferencesSource taken from the
 * calling scope, wrapped in MetricsSourceImpl.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.metrics.source.MetricsSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.infrastructure.metrics.source.MetricsSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for type [MetricsSource]
 */
internal object MetricsSourceProvider : Function2<Scope, ParametersHolder, MetricsSource> {
  /**
   * The result depends on shared preferences alone; Koin throws when SharedPreferencesSource
   * cannot be resolved from the given scope.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): MetricsSource =
      MetricsSourceImpl(scope.get<SharedPreferencesSource>())
}
