/*
 * Koin definition function that creates a UserSourceImpl, typed as UserSource, from the scope's
 * SharedPreferencesSource and AccountService in that order. A missing definition makes scope.get
 * throw, and the parameters are unused.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.data.user.source.UserSource
import com.ralretix.widgets.infrastructure.user.source.AccountService
import com.ralretix.widgets.infrastructure.user.source.UserSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WearUserSourceProvider : (Scope, ParametersHolder) -> UserSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserSource =
        UserSourceImpl(
            scope.get<SharedPreferencesSource>(),
            scope.get<AccountService>(),
        )
}
