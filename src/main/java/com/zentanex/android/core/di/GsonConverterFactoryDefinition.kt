/*
 * Supplies Retrofit's JSON converter as a Koin definition by wrapping the module-wide gson
 * instance, so every Retrofit built with this factory shares one Gson configuration.
 */
package com.zentanex.android.core.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

internal object GsonConverterFactoryDefinition : Function2<Scope, ParametersHolder, Converter.Factory> {
    override fun invoke(scope: Scope, it: ParametersHolder): Converter.Factory =
        GsonConverterFactory.create(gson)
}
