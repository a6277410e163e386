/*
 * Builds the user repository by wrapping a UserSource resolved from the Koin scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.user.repository.UserRepositoryImpl
import com.ralretix.widgets.data.user.source.UserSource
import com.ralretix.widgets.domain.user.repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * UserSource is also requested by GeoDataSourceFactory, so both consumers rely on the same Koin
 * definition.
 */
internal val UserRepositoryFactory: (Scope, ParametersHolder) -> UserRepository = { scope: Scope, parameters: ParametersHolder ->
    UserRepositoryImpl(scope.get<UserSource>())
}
