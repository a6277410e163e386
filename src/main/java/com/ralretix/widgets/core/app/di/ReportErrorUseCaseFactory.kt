/*
 * Creates a ReportErrorUseCase for Koin, injecting the ErrorReportRepository resolved from the
 * calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.errorreport.repository.ErrorReportRepository
import com.ralretix.widgets.domain.errorreport.usecase.ReportErrorUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReportErrorUseCaseFactory : Function2<Scope, ParametersHolder, ReportErrorUseCase> {
    /**
     * Each invoke builds a new instance; scope.get throws when no ErrorReportRepository definition
     * can be reached from this scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ReportErrorUseCase = ReportErrorUseCase(
        scope.get<ErrorReportRepository>(),
    )
}
