/*
 * Builds a no-argument function that resolves a GetSatelliteLocationIdUseCase from Koin each time
 * it runs. The lookup is not cached.
 */
package com.zentanex.android.settings

import com.ralretix.widgets.domain.favorites.usecase.GetSatelliteLocationIdUseCase
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The three fields are fixed at construction and reused unchanged by every invoke call.
 */
class `SettingsActivity$special$$inlined$inject$default$17`(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :
    Lambda<GetSatelliteLocationIdUseCase>(0),
    Function0<GetSatelliteLocationIdUseCase> {
    override fun invoke(): GetSatelliteLocationIdUseCase {
        // Scoped components resolve from their own scope. Plain KoinComponents use the root scope
        // of the Koin instance they report.
        val _scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return _scope.get<GetSatelliteLocationIdUseCase>(qualifier, parameters)
    }
}
