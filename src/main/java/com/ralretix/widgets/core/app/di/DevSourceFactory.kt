/*
 * Creates the DevSource implementation on top of whatever DevDataHolder the scope resolves, so
 * that holder's own registration decides whether callers share one holder. Parameters passed at
 * resolution are not read.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.dev.source.DevSource
import com.ralretix.widgets.infrastructure.common.dev.DevDataHolder
import com.ralretix.widgets.infrastructure.common.dev.DevSourceImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DevSourceFactory : Function2<Scope, ParametersHolder, DevSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DevSource {
        return DevSourceImpl(
            devDataHolder = scope.get<DevDataHolder>(),
        )
    }
}
