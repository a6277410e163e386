/*
 * Builds an ErrorReportRepository for Koin by resolving an ErrorReportSource from the scope and
 * handing it to ErrorReportRepositoryImpl.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.errorreport.repository.ErrorReportRepositoryImpl
import com.ralretix.widgets.data.errorreport.source.ErrorReportSource
import com.ralretix.widgets.domain.errorreport.repository.ErrorReportRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object ErrorReportRepositoryFactory : Function2<Scope, ParametersHolder, ErrorReportRepository> {
    /**
     * Resolution fails if the scope has no ErrorReportSource definition, and params is ignored, so
     * injected arguments have no effect.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ErrorReportRepository =
        ErrorReportRepositoryImpl(scope.get<ErrorReportSource>())
}
