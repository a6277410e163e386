/*
 * Koin definition that creates the ErrorReportService by passing the scope's DynamicHostRetrofit
 * to provideErrorReportApi, without reading the parameters.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.core.app.network.DynamicHostRetrofit
import com.ralretix.widgets.infrastructure.errorreport.service.ErrorReportService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ErrorReportServiceDefinition : (Scope, ParametersHolder) -> ErrorReportService {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ErrorReportService {
        // Resolution fails here unless a DynamicHostRetrofit is registered in the same Koin scope.
        val dynamicRetrofit = scope.get<DynamicHostRetrofit>()
        return provideErrorReportApi(dynamicRetrofit)
    }
}
