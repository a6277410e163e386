/*
 * Produces an ErrorReportSource for Koin by wrapping the scope's ErrorReportService in
 * ErrorReportSourceImpl, which keeps the infrastructure service behind the data-layer interface.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.errorreport.source.ErrorReportSource
import com.ralretix.widgets.infrastructure.errorreport.service.ErrorReportService
import com.ralretix.widgets.infrastructure.errorreport.source.ErrorReportSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for type [ErrorReportSource]
 */
internal object ErrorReportSourceProvider : Function2<Scope, ParametersHolder, ErrorReportSource> {
  /**
   * The scope must already be able to resolve ErrorReportService; otherwise Koin's get throws
   * before ErrorReportSourceImpl is constructed.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): ErrorReportSource =
      ErrorReportSourceImpl(scope.get<ErrorReportService>())
}
