/*
 * Builds a no-argument function that resolves a GetRadarLocationIdUseCase from Koin on each call.
 */
package com.zentanex.android.settings

import com.ralretix.widgets.domain.favorites.usecase.GetRadarLocationIdUseCase
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * A null qualifier asks Koin for the unqualified definition, and null parameters pass no injection
 * parameters.
 */
class `SettingsActivity$special$$inlined$inject$default$18`(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :
    Lambda<GetRadarLocationIdUseCase>(0),
    Function0<GetRadarLocationIdUseCase> {
    override fun invoke(): GetRadarLocationIdUseCase {
        // The lookup uses the component's own scope when it has one, and otherwise the root scope.
        // If no definition matches, Koin's get throws rather than returning null.
        val _scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return _scope.get<GetRadarLocationIdUseCase>(qualifier, parameters)
    }
}
