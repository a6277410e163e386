/*
 * Creates a DevDataHolder for Koin, handing it the Android Context registered with the Koin
 * application.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.infrastructure.common.dev.DevDataHolder
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `factory` definition for [DevDataHolder].
 */
internal object DevDataHolderDefinition : Function2<Scope, ParametersHolder, DevDataHolder> {
    /**
     * androidContext() throws unless a Context was supplied when Koin started, so this definition
     * needs that setup to have run first.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): DevDataHolder =
        DevDataHolder(
            scope.androidContext(),
        )
}
