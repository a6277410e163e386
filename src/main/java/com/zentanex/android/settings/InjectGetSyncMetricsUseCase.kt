/*
 * Builds a no-argument function that resolves a GetSyncMetricsUseCase from Koin whenever it is
 * invoked. The result is not stored here.
 */
package com.zentanex.android.settings

import com.ralretix.widgets.domain.settings.usecase.GetSyncMetricsUseCase
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class `SettingsActivity$special$$inlined$inject$default$13`(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :
    Lambda<GetSyncMetricsUseCase>(0),
    Function0<GetSyncMetricsUseCase> {
    override fun invoke(): GetSyncMetricsUseCase {
        // Scope components use their own scope. Other components use the root scope of their Koin
        // instance.
        val _scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // An unregistered type or qualifier makes Koin's get throw.
        return _scope.get<GetSyncMetricsUseCase>(qualifier, parameters)
    }
}
