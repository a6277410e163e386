package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.data.user.source.UserSource
import com.ralretix.widgets.data.webcams.source.WebcamUrlSource
import com.ralretix.widgets.data.widgets.source.WidgetsSource
import com.ralretix.widgets.infrastructure.common.dev.DevDataHolder
import com.ralretix.widgets.infrastructure.webcam.WebcamUrlSourceImpl
import com.ralretix.widgets.infrastructure.webcam.service.WebcamService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WebcamUrlSourceFactory : Function2<Scope, ParametersHolder, WebcamUrlSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebcamUrlSource {
        // userSource receives whatever UserSource is bound, not necessarily UserSourceImpl. All five dependencies must resolve. They are fetched in written order,
        // so a missing binding fails at the first one.
        return WebcamUrlSourceImpl(
            webcamService = scope.get<WebcamService>(),
            devDataHolder = scope.get<DevDataHolder>(),
            widgetsSource = scope.get<WidgetsSource>(),
            userSource = scope.get<UserSource>(),
            sharedPreferencesSource = scope.get<SharedPreferencesSource>(),
        )
    }
}
