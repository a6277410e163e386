/*
 * Supplies Koin with a Retrofit converter factory that parses JSON through the shared gson
 * instance.
 */
package com.ralretix.widgets.core.app.di

import org.koin.core.definition.Definition

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

internal val ConverterFactoryDefinition: Definition<Converter.Factory> = {
    GsonConverterFactory.create(gson)
}
