/*
 * Koin definition for SearchService. It is created by provideSearchApi against the WINDY_NODE
 * host.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.infrastructure.search.service.SearchService

import org.koin.core.definition.Definition

internal val SearchServiceDefinition: Definition<SearchService> = {
    provideSearchApi(retrofit = get())
}
