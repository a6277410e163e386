/*
 * Creates PreviewDataSourceImpl from the Android context registered with Koin; androidContext()
 * throws if Koin was started without an Android context, so this definition depends on one being
 * set.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.data.preview.source.PreviewDataSource
import com.ralretix.widgets.infrastructure.preview.source.PreviewDataSourceImpl

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PreviewDataSourceFactory : Function2<Scope, ParametersHolder, PreviewDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PreviewDataSource {
        return PreviewDataSourceImpl(
            applicationContext = scope.androidContext(),
        )
    }
}
