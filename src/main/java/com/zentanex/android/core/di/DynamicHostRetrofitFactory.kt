/*
 * Koin factory for DynamicHostRetrofit, the builder that every provide*Api function consumes. Its
 * first constructor argument is resolved from the scope by type, and the second is the Android
 * Context that Koin was started with.
 */
package com.zentanex.android.core.di

import com.zentanex.android.core.network.DynamicHostRetrofit
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DynamicHostRetrofitFactory : Function2<Scope, ParametersHolder, DynamicHostRetrofit> {
    override fun invoke(scope: Scope, it: ParametersHolder): DynamicHostRetrofit = DynamicHostRetrofit(
        scope.get(),
        scope.androidContext()
    )
}
