/*
 * Koin definition that builds AccountService by passing the scope's DynamicHostRetrofit to
 * provideAccountApi, which targets WINDY_ACCOUNT. Injection parameters are ignored.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.infrastructure.user.source.AccountService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountServiceDefinition : Function2<Scope, ParametersHolder, AccountService> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): AccountService = provideAccountApi(
        retrofit = scope.get()
    )
}
