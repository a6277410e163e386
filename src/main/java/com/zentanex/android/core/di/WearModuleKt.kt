/*
 * Holds the wear Koin module and the helper functions its definitions call. Each API provider
 * takes a DynamicHostRetrofit, picks a WindyHost base with setUrl, builds a Retrofit with
 * provideRetrofit and lets Retrofit generate the service interface. The shared gson instance feeds
 * the JSON converter definition.
 */
package com.zentanex.android.core.di

import android.app.Application
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ralretix.widgets.infrastructure.analytics.service.AnalyticsService
import com.ralretix.widgets.infrastructure.forecast.service.WearForecastService
import com.ralretix.widgets.infrastructure.geo.service.GeoIpService
import com.ralretix.widgets.infrastructure.geo.service.GeoReverseService
import com.ralretix.widgets.infrastructure.radar.service.RadarService
import com.ralretix.widgets.infrastructure.search.service.SearchService
import com.ralretix.widgets.infrastructure.user.source.AccountService
import com.zentanex.android.core.network.DynamicHostRetrofit
import com.zentanex.android.core.network.WindyHost
import com.zentanex.android.image.ImageService
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Exposes the definitions declared in WearModuleBlock as a Koin module that the application's Koin
 * setup can load.
 */
val wearModule: Module = module(moduleDeclaration = WearModuleBlock)

/**
 * A single Gson with default settings and no custom adapters or naming policy, reused by
 * GsonConverterFactoryDefinition.
 */
internal val gson: Gson = GsonBuilder().create()

@Suppress("SpellCheckingInspection")
internal fun provideGeoIpApi(retrofit: DynamicHostRetrofit): GeoIpService {
    return retrofit.setUrl(WindyHost.WINDY_BASIC).provideRetrofit().create(GeoIpService::class.java)
}

@Suppress("SpellCheckingInspection")
internal fun provideGeoReverseApi(retrofit: DynamicHostRetrofit): GeoReverseService {
    return retrofit.setUrl(WindyHost.WINDY_NODE).provideRetrofit()
        .create(GeoReverseService::class.java)
}

@Suppress("SpellCheckingInspection")
internal fun provideWearForecastApi(retrofit: DynamicHostRetrofit): WearForecastService {
    return retrofit.setUrl(WindyHost.WINDY_NODE).provideRetrofit()
        .create(WearForecastService::class.java)
}

@Suppress("SpellCheckingInspection")
internal fun provideAnalyticsApi(retrofit: DynamicHostRetrofit): AnalyticsService {
    return retrofit.setUrl(WindyHost.WINDY_NODE).provideRetrofit()
        .create(AnalyticsService::class.java)
}

/**
 * Returns the Play services FusedLocationProviderClient bound to the application context rather
 * than to an activity.
 */
internal fun provideFusedLocationProviderClient(application: Application): FusedLocationProviderClient {
    return LocationServices.getFusedLocationProviderClient(application)
}

/**
 * There is no setUrl call here; this is the one provider that builds Retrofit without naming a
 * WindyHost.
 */
internal fun provideRadarImageApi(retrofit: DynamicHostRetrofit): ImageService {
    return retrofit.provideRetrofit().create(ImageService::class.java)
}

@Suppress("SpellCheckingInspection")
internal fun provideRadarApi(retrofit: DynamicHostRetrofit): RadarService {
    return retrofit.setUrl(WindyHost.WINDY_NODE).provideRetrofit()
        .create(RadarService::class.java)
}

@Suppress("SpellCheckingInspection")
internal fun provideAccountApi(retrofit: DynamicHostRetrofit): AccountService {
    return retrofit.setUrl(WindyHost.WINDY_ACCOUNT).provideRetrofit()
        .create(AccountService::class.java)
}

@Suppress("SpellCheckingInspection")
internal fun provideSearchApi(retrofit: DynamicHostRetrofit): SearchService {
    return retrofit.setUrl(WindyHost.WINDY_NODE).provideRetrofit()
        .create(SearchService::class.java)
}
