/*
 * Supplies NotificationSource as NotificationSourceImpl backed by the shared preferences binding
 * from the scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.notification.source.NotificationSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.infrastructure.notification.NotificationSourceImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NotificationSourceFactory : Function2<Scope, ParametersHolder, NotificationSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationSource {
        // The parameters argument is unused; every resolution builds from the same
        // SharedPreferencesSource definition, and a missing one makes Koin throw.
        return NotificationSourceImpl(
            sharedPreferencesSource = scope.get<SharedPreferencesSource>(),
        )
    }
}
