/*
 * Builds a no-argument function that looks up a GetTileLocationIdUseCase in Koin on each call,
 * using the captured qualifier and parameters.
 */
package com.zentanex.android.settings

import com.ralretix.widgets.domain.favorites.usecase.GetTileLocationIdUseCase
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class `SettingsActivity$special$$inlined$inject$default$16`(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :
    Lambda<GetTileLocationIdUseCase>(0),
    Function0<GetTileLocationIdUseCase> {
    override fun invoke(): GetTileLocationIdUseCase {
        // The component's own scope is used when it implements KoinScopeComponent. Otherwise the
        // Koin root scope is used.
        val _scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // A null qualifier means the default definition. Lookup failure throws.
        return _scope.get<GetTileLocationIdUseCase>(qualifier, parameters)
    }
}
