/*
 * Koin definition for DevRepository: as a function of Scope and ParametersHolder it can be
 * registered directly, and it wraps the scope's DevSource in DevRepositoryImpl.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.dev.repository.DevRepositoryImpl
import com.ralretix.widgets.data.dev.source.DevSource
import com.ralretix.widgets.domain.dev.repository.DevRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DevRepositoryFactory : Function2<Scope, ParametersHolder, DevRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): DevRepository = DevRepositoryImpl(scope.get<DevSource>(DevSource::class, null, null))
}
