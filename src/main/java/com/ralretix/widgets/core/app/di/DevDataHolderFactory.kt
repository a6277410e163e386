/*
 * Builds a DevDataHolder from the Android context held by the Koin scope; the parameters argument
 * is ignored, so every call gets the same input.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.infrastructure.common.dev.DevDataHolder

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DevDataHolderFactory : Function2<Scope, ParametersHolder, DevDataHolder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DevDataHolder {
        return DevDataHolder(
            context = scope.androidContext(),
        )
    }
}
