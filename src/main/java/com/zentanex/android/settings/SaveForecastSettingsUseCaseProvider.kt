/*
 * Resolves a SaveForecastSettingsUseCase from Koin only when invoked, so building the provider
 * triggers no lookup. Each call asks Koin again and caches nothing; whether it yields a new object
 * or a shared one follows from the type's Koin definition.
 */
package com.zentanex.android.settings

import com.ralretix.widgets.domain.settings.usecase.SaveForecastSettingsUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class SaveForecastSettingsUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<SaveForecastSettingsUseCase> {
    override operator fun invoke(): SaveForecastSettingsUseCase {
        // Scope-owning components resolve from their own scope; any other component uses the root
        // scope.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }

        return scope.get(SaveForecastSettingsUseCase::class, qualifier, parameters)
    }
}
