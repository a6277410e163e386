/*
 * Declares the widgets' Koin module: one view model, three use-case factories, four Retrofit
 * service singletons, the Retrofit building blocks and both location clients. Each service comes
 * from a provider function that points a DynamicHostRetrofit at a WindyHost entry, builds the
 * Retrofit and creates the interface. That retrofit is a factory binding that depends on the
 * singleton converter factory, which wraps the shared gson.
 */
package com.ralretix.widgets.core.app.di

import android.app.Application

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.huawei.hms.location.LocationServices
import com.ralretix.widgets.common.image.infrastructure.ImageService
import com.ralretix.widgets.core.app.network.DynamicHostRetrofit
import com.ralretix.widgets.core.app.network.WindyHost
import com.ralretix.widgets.infrastructure.analytics.service.AnalyticsService
import com.ralretix.widgets.infrastructure.errorreport.service.ErrorReportService
import com.ralretix.widgets.infrastructure.forecast.service.ForecastService
import com.ralretix.widgets.infrastructure.geo.service.GeoIpService
import com.ralretix.widgets.infrastructure.geo.service.GeoReverseService
import com.ralretix.widgets.infrastructure.radar.service.RadarService
import com.ralretix.widgets.infrastructure.search.service.SearchService
import com.ralretix.widgets.infrastructure.user.source.AccountService
import com.ralretix.widgets.infrastructure.webcam.service.WebcamService

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin resolves bindings on lookup, so declaration order here does not matter. The retrofit
 * factory can therefore come after the services that use it.
 */
val widgetsModule: Module = module {
    // viewModel ties the instance to the Android ViewModel lifecycle, so its owner keeps the same
    // one across configuration changes.
    viewModel(definition = RadarWidgetViewModelDefinition)

    // factory bindings create a new use case on every get.
    factory(definition = GetLocationByIpUseCaseDefinition)
    factory(definition = GetDetailForecastUseCaseDefinition)
    factory(definition = GetDaysForecastUseCaseDefinition)

    // single keeps one instance per Koin container. Each of these four asks for a
    // DynamicHostRetrofit only once, when it is first resolved.
    single(definition = WebcamServiceDefinition)
    single(definition = RadarServiceDefinition)
    single(definition = RadarImageServiceDefinition)
    single(definition = SearchServiceDefinition)

    // A factory rather than a single, so each provider starts from a fresh instance instead of one
    // whose host another provider already set.
    factory(definition = DynamicHostRetrofitDefinition)
    single(definition = ConverterFactoryDefinition)

    // Huawei's and Google's clients are distinct types, so both can be singles without overriding
    // each other. Callers pick one by type.
    single(definition = HmsFusedLocationProviderClientDefinition)
    single(definition = FusedLocationProviderClientDefinition)
}

/**
 * Default GsonBuilder settings: JSON keys map to property names as written unless annotated.
 */
internal val gson: Gson = GsonBuilder().create()

/**
 * The return type is inferred as the HMS client because LocationServices is imported from HMS.
 */
internal fun provideHmsFusedLocationProviderClient(application: Application) =
    LocationServices.getFusedLocationProviderClient(application)

/**
 * Google's LocationServices is fully qualified because the HMS one holds the imported name.
 */
internal fun provideFusedLocationProviderClient(application: Application): com.google.android.gms.location.FusedLocationProviderClient =
    com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(application)

/**
 * The chain sets the host, then builds the Retrofit, then creates the interface proxy.
 */
internal fun provideGeoReverseApi(retrofit: DynamicHostRetrofit): GeoReverseService =
    retrofit.setUrl(WindyHost.WINDY_NODE).provideRetrofit().create(GeoReverseService::class.java)

/**
 * The only provider here that uses WINDY_BASIC.
 */
internal fun provideGeoIpApi(retrofit: DynamicHostRetrofit): GeoIpService =
    retrofit.setUrl(WindyHost.WINDY_BASIC).provideRetrofit().create(GeoIpService::class.java)

internal fun provideForecastApi(retrofit: DynamicHostRetrofit): ForecastService =
    retrofit.setUrl(WindyHost.WINDY_NODE).provideRetrofit().create(ForecastService::class.java)

internal fun provideErrorReportApi(retrofit: DynamicHostRetrofit): ErrorReportService =
    retrofit.setUrl(WindyHost.WINDY_NODE).provideRetrofit().create(ErrorReportService::class.java)

internal fun provideAnalyticsApi(retrofit: DynamicHostRetrofit): AnalyticsService =
    retrofit.setUrl(WindyHost.WINDY_NODE).provideRetrofit().create(AnalyticsService::class.java)

/**
 * The only provider here that uses WINDY_ACCOUNT.
 */
internal fun provideAccountApi(retrofit: DynamicHostRetrofit): AccountService =
    retrofit.setUrl(WindyHost.WINDY_ACCOUNT).provideRetrofit().create(AccountService::class.java)

internal fun provideWebcamApi(retrofit: DynamicHostRetrofit): WebcamService =
    retrofit.setUrl(WindyHost.WINDY_NODE).provideRetrofit().create(WebcamService::class.java)

internal fun provideRadarApi(retrofit: DynamicHostRetrofit): RadarService =
    retrofit.setUrl(WindyHost.WINDY_NODE).provideRetrofit().create(RadarService::class.java)

// No host is set here; the retrofit keeps its default one
internal fun provideRadarImageApi(retrofit: DynamicHostRetrofit): ImageService =
    retrofit.provideRetrofit().create(ImageService::class.java)

/**
 * Search goes to WINDY_NODE, like the webcam and radar APIs.
 */
internal fun provideSearchApi(retrofit: DynamicHostRetrofit): SearchService =
    retrofit.setUrl(WindyHost.WINDY_NODE).provideRetrofit().create(SearchService::class.java)
