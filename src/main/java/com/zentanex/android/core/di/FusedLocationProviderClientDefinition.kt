/*
 * Supplies a FusedLocationProviderClient to Koin by passing the Android Application from the Koin
 * setup to provideFusedLocationProviderClient.
 */
package com.zentanex.android.core.di

import com.google.android.gms.location.FusedLocationProviderClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin singleton definition for [FusedLocationProviderClient].
 */
internal object FusedLocationProviderClientDefinition : Function2<Scope, ParametersHolder, FusedLocationProviderClient> {
    /**
     * androidApplication() needs the Koin start-up to have registered an Application context, and
     * without one the call throws before the client is built.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): FusedLocationProviderClient =
        provideFusedLocationProviderClient(
            scope.androidApplication(),
        )
}
