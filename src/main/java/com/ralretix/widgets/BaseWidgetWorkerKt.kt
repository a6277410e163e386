package com.ralretix.widgets

import org.kodein.di.DI
import org.kodein.di.bindings.ExternalSource
import org.kodein.type.JVMTypeToken
import org.koin.core.context.GlobalContext

/**
 * Private, so visible only in this file.
 */
private const val WIDGET = "widget"

private const val REFRESH = "refresh"

/**
 * The Kodein container the days widget's worker looks its dependencies up in: every type comes from
 * the app's Koin graph.
 */
val widgetKodein = DI {
    externalSources += ExternalSource { key ->
        { GlobalContext.get().get<Any>(((key.type as JVMTypeToken<*>).jvmType as Class<*>).kotlin) }
    }
}
