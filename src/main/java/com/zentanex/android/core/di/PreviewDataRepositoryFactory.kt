/*
 * Koin definition for PreviewDataRepository: wraps the scope's unqualified PreviewDataSource in
 * PreviewDataRepositoryImpl.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.preview.repository.PreviewDataRepositoryImpl
import com.ralretix.widgets.data.preview.source.PreviewDataSource
import com.ralretix.widgets.domain.preview.repository.PreviewDataRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PreviewDataRepositoryFactory : Function2<Scope, ParametersHolder, PreviewDataRepository> {
    /**
     * The source lookup runs before construction, so a missing PreviewDataSource binding makes
     * Koin throw and no repository is created.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): PreviewDataRepository = PreviewDataRepositoryImpl(scope.get<PreviewDataSource>(PreviewDataSource::class, null, null))
}
