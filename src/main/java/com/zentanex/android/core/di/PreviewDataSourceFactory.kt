/*
 * Builds the preview data source from the Android Application held by Koin.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.data.preview.source.PreviewDataSource
import com.ralretix.widgets.infrastructure.preview.source.PreviewDataSourceImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * androidApplication() requires Koin to have been started with an Android context that is an
 * Application, otherwise it throws.
 */
internal val PreviewDataSourceFactory: (Scope, ParametersHolder) -> PreviewDataSource = { scope: Scope, parameters: ParametersHolder ->
    PreviewDataSourceImpl(
        scope.androidApplication(),
    )
}
