package com.ralretix.widgets.core.app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import unnamed.NativeGeolocationPreference
import unnamed.WeatherModelLoader
import unnamed.WidgetSettingsStore

/**
 * The days and detail widgets' stored settings, their weather model and the native-location
 * setting their workers read.
 */
val forecastWidgetsModule: Module = module {
    factory { WidgetSettingsStore(androidContext(), get()) }
    factory { WeatherModelLoader(get(), androidContext()) }
    factory { NativeGeolocationPreference(androidContext()) }
}
