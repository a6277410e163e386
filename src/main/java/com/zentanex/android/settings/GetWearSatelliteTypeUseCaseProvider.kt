/*
 * Supplies a GetWearSatelliteTypeUseCase by asking Koin for it each time invoke runs, so nothing
 * is looked up while the provider is built. The result is not kept, so repeated calls get the same
 * object only when Koin's definition is a single.
 */
package com.zentanex.android.settings

import com.ralretix.widgets.domain.settings.usecase.GetWearSatelliteTypeUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class GetWearSatelliteTypeUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<GetWearSatelliteTypeUseCase> {
    override operator fun invoke(): GetWearSatelliteTypeUseCase {
        // A KoinScopeComponent's own scope is used; otherwise lookup falls back to the root scope.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }

        return scope.get(GetWearSatelliteTypeUseCase::class, qualifier, parameters)
    }
}
