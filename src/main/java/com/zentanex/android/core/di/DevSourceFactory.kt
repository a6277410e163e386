/*
 * Builds the dev source around a DevDataHolder resolved from the Koin scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.dev.source.DevSource
import com.ralretix.widgets.infrastructure.common.dev.DevDataHolder
import com.ralretix.widgets.infrastructure.common.dev.DevSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The holder must be registered in Koin, or scope.get throws when this source is created.
 */
internal val DevSourceFactory: (Scope, ParametersHolder) -> DevSource = { scope: Scope, parameters: ParametersHolder ->
    DevSourceImpl(scope.get<DevDataHolder>())
}
