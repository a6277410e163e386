/*
 * Koin definition that builds the AccountService by handing the scope's DynamicHostRetrofit to
 * provideAccountApi, ignoring the supplied parameters.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.core.app.network.DynamicHostRetrofit
import com.ralretix.widgets.infrastructure.user.source.AccountService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountServiceDefinition : (Scope, ParametersHolder) -> AccountService {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AccountService {
        // The DynamicHostRetrofit must already be registered in this Koin scope, or this get call
        // fails.
        val dynamicRetrofit = scope.get<DynamicHostRetrofit>()
        return provideAccountApi(dynamicRetrofit)
    }
}
