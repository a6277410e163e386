/*
 * Builds a GetWebcamImagesUseCase for Koin from four dependencies resolved in the calling scope.
 * Two of them, GetWebcamUrlsUseCase and GetWebcamImageUseCase, are use cases in their own right,
 * so their definitions must also be resolvable there.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.webcams.usecase.GetWebcamUrlsUseCase
import com.ralretix.widgets.domain.widgets.usecase.GetWidgetSizeUseCase
import com.ralretix.widgets.webcamwidget.domain.GetWebcamImageUseCase
import com.ralretix.widgets.webcamwidget.domain.GetWebcamImagesUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetWebcamImagesUseCaseFactory : Function2<Scope, ParametersHolder, GetWebcamImagesUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetWebcamImagesUseCase {
        // The four arguments are positional and of distinct types, so their order must match the
        // constructor's; if any one is unregistered, resolution throws before the use case is
        // created.
        return GetWebcamImagesUseCase(
            scope.get<GetWebcamUrlsUseCase>(),
            scope.get<GetWebcamImageUseCase>(),
            scope.get<SendAnalyticsDataUseCase>(),
            scope.get<GetWidgetSizeUseCase>()
        )
    }
}
