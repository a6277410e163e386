/*
 * Builds a no-argument function that looks up a GetFavoriteLocationsUseCase in Koin each time it
 * is invoked. Nothing is cached, so every call repeats the lookup with the stored qualifier and
 * parameters.
 */
package com.zentanex.android.settings

import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class `SettingsActivity$special$$inlined$inject$default$15`(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :
    Lambda<GetFavoriteLocationsUseCase>(0),
    Function0<GetFavoriteLocationsUseCase> {
    override fun invoke(): GetFavoriteLocationsUseCase {
        // A KoinScopeComponent resolves from its own scope. Any other component falls back to the
        // root scope of its Koin instance.
        val _scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return _scope.get<GetFavoriteLocationsUseCase>(qualifier, parameters)
    }
}
