/*
 * Builds a DynamicHostRetrofit around the converter factory that Koin resolves. widgetsModule
 * registers it as a factory, so every lookup gets a new instance.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.core.app.network.DynamicHostRetrofit

import org.koin.core.definition.Definition

import retrofit2.Converter

internal val DynamicHostRetrofitDefinition: Definition<DynamicHostRetrofit> = {
    DynamicHostRetrofit(get<Converter.Factory>())
}
