/*
 * Obtains a SaveSettingsUseCase from Koin lazily, at each invoke rather than at construction. The
 * provider stores no result, so instance sharing across calls is decided by the Koin definition,
 * not here.
 */
package com.zentanex.android.settings

import com.ralretix.widgets.domain.settings.usecase.SaveSettingsUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class SaveSettingsUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<SaveSettingsUseCase> {
    override operator fun invoke(): SaveSettingsUseCase {
        // A KoinScopeComponent supplies its own scope; otherwise the root scope from the registry
        // is used.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }

        return scope.get(SaveSettingsUseCase::class, qualifier, parameters)
    }
}
