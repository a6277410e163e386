/*
 * Creates UserSourceImpl from the shared preferences source and AccountService bound in the scope,
 * yielding the UserSource type that RadarSourceFactory and SearchSourceFactory request.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.data.user.source.UserSource
import com.ralretix.widgets.infrastructure.user.source.AccountService
import com.ralretix.widgets.infrastructure.user.source.UserSourceImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserSourceFactory : Function2<Scope, ParametersHolder, UserSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserSource {
        // SharedPreferencesSource is resolved before AccountService, so if both are missing the
        // error names SharedPreferencesSource.
        return UserSourceImpl(
            sharedPreferencesSource = scope.get<SharedPreferencesSource>(),
            accountService = scope.get<AccountService>(),
        )
    }
}
