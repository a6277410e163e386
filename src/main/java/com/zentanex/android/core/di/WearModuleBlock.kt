/*
 * Registers Koin bindings on a Module for view models, use cases, repositories, data sources,
 * network services and a few Android objects. Every view model, use case, repository and source is
 * bound with factory, and so is DynamicHostRetrofit, so each time Koin resolves one of them it
 * runs the definition object again and returns a new instance. The services, the
 * Converter.Factory, the Android LocationRepository, FusedLocationProviderClient and DevDataHolder
 * are bound with single, so Koin builds each of them once, on first request, and gives that same
 * object to every later consumer. Nothing is constructed while invoke runs, because definitions
 * run only when Koin resolves their type, so the order of the registrations does not affect
 * resolution.
 */
package com.zentanex.android.core.di

import com.google.android.gms.location.FusedLocationProviderClient
import com.ralretix.widgets.data.analytics.source.AnalyticsSource
import com.ralretix.widgets.data.dev.source.DevSource
import com.ralretix.widgets.data.favorites.source.FavoriteLocationsSource
import com.ralretix.widgets.data.forecast.source.WearForecastSource
import com.ralretix.widgets.data.geo.source.local.GeoDataSource
import com.ralretix.widgets.data.geo.source.local.LocationSource
import com.ralretix.widgets.data.metrics.source.MetricsSource
import com.ralretix.widgets.data.preview.source.PreviewDataSource
import com.ralretix.widgets.data.radar.source.RadarSource
import com.ralretix.widgets.data.search.source.SearchSource
import com.ralretix.widgets.data.settings.source.SettingsSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.data.user.source.UserSource
import com.ralretix.widgets.domain.analytics.repository.AnalyticsRepository
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.dev.repository.DevRepository
import com.ralretix.widgets.domain.dev.usecase.GetWearSyncInfoUseCase
import com.ralretix.widgets.domain.dev.usecase.SaveWearSyncInfoUseCase
import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository
import com.ralretix.widgets.domain.favorites.usecase.AddSelectedLocationUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetRadarLocationIdUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetSatelliteLocationIdUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetSelectedLocationsUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetTileLocationIdUseCase
import com.ralretix.widgets.domain.favorites.usecase.RemoveSelectedLocationUseCase
import com.ralretix.widgets.domain.favorites.usecase.SaveFavoriteLocationUseCase
import com.ralretix.widgets.domain.favorites.usecase.SaveFavoriteLocationsUseCase
import com.ralretix.widgets.domain.favorites.usecase.SaveRadarLocationIdUseCase
import com.ralretix.widgets.domain.favorites.usecase.SaveSatelliteLocationIdUseCase
import com.ralretix.widgets.domain.favorites.usecase.SaveTileLocationIdUseCase
import com.ralretix.widgets.domain.forecast.repository.WearForecastRepository
import com.ralretix.widgets.domain.forecast.usecase.GetCachedForecastDataUseCase
import com.ralretix.widgets.domain.forecast.usecase.GetTilesForecastDataUseCase
import com.ralretix.widgets.domain.forecast.usecase.GetWearForecastUseCase
import com.ralretix.widgets.domain.geo.repository.GeoRepository
import com.ralretix.widgets.domain.geo.repository.LocationRepository
import com.ralretix.widgets.domain.geo.usecase.GetDisplayNameByLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLocationByIpUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLocationFlowUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.SaveLocationUseCase
import com.ralretix.widgets.domain.metrics.repository.MetricsRepository
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedWindUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetRainUnitUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetSnowUnitUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetTemperatureUnitUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetWindUnitUseCase
import com.ralretix.widgets.domain.preview.repository.PreviewDataRepository
import com.ralretix.widgets.domain.preview.usecase.GetPreviewDataNonCoroutineUseCase
import com.ralretix.widgets.domain.radar.repository.RadarRepository
import com.ralretix.widgets.domain.radar.usecase.ClearCacheDataUseCase
import com.ralretix.widgets.domain.radar.usecase.GetMapInfoUseCase
import com.ralretix.widgets.domain.radar.usecase.GetRadarCacheDataUseCase
import com.ralretix.widgets.domain.radar.usecase.GetRadarHistoryImagesUseCase
import com.ralretix.widgets.domain.radar.usecase.SaveRadarCacheDataUseCase
import com.ralretix.widgets.domain.search.repository.SearchRepository
import com.ralretix.widgets.domain.search.usecase.SearchLocationsUseCase
import com.ralretix.widgets.domain.settings.repository.SettingsRepository
import com.ralretix.widgets.domain.settings.usecase.AcknowledgeRadarSettingsUseCase
import com.ralretix.widgets.domain.settings.usecase.AcknowledgeSatelliteSettingsUseCase
import com.ralretix.widgets.domain.settings.usecase.ForecastModelChangedUseCase
import com.ralretix.widgets.domain.settings.usecase.ForecastReloadedUseCase
import com.ralretix.widgets.domain.settings.usecase.GetShowCitiesUseCase
import com.ralretix.widgets.domain.settings.usecase.GetShowCountriesUseCase
import com.ralretix.widgets.domain.settings.usecase.GetShowOneHourForecastUseCase
import com.ralretix.widgets.domain.settings.usecase.GetSyncMetricsUseCase
import com.ralretix.widgets.domain.settings.usecase.GetWearSatelliteTypeUseCase
import com.ralretix.widgets.domain.settings.usecase.GetWeatherModelUseCase
import com.ralretix.widgets.domain.settings.usecase.RadarSettingsChangedUseCase
import com.ralretix.widgets.domain.settings.usecase.SatelliteSettingsChangedUseCase
import com.ralretix.widgets.domain.settings.usecase.SaveForecastSettingsUseCase
import com.ralretix.widgets.domain.settings.usecase.SaveRadarSettingsUseCase
import com.ralretix.widgets.domain.settings.usecase.SaveSettingsUseCase
import com.ralretix.widgets.domain.settings.usecase.SaveSyncMetricsUseCase
import com.ralretix.widgets.domain.settings.usecase.ShouldReloadForecastUseCase
import com.ralretix.widgets.domain.user.repository.UserRepository
import com.ralretix.widgets.domain.user.usecase.GetAuthTokenUseCase
import com.ralretix.widgets.domain.user.usecase.GetWearUserInfoUseCase
import com.ralretix.widgets.domain.user.usecase.SaveWearUserInfoUseCase
import com.ralretix.widgets.domain.user.usecase.UpdateUserTokenUseCase
import com.ralretix.widgets.infrastructure.analytics.service.AnalyticsService
import com.ralretix.widgets.infrastructure.common.dev.DevDataHolder
import com.ralretix.widgets.infrastructure.forecast.service.WearForecastService
import com.ralretix.widgets.infrastructure.geo.service.GeoIpService
import com.ralretix.widgets.infrastructure.geo.service.GeoReverseService
import com.ralretix.widgets.infrastructure.radar.service.RadarService
import com.ralretix.widgets.infrastructure.search.service.SearchService
import com.ralretix.widgets.infrastructure.user.source.AccountService
import com.zentanex.android.common.viewmodel.LocationViewModel
import com.zentanex.android.common.viewmodel.UserDataViewModel
import com.zentanex.android.core.network.DynamicHostRetrofit
import com.zentanex.android.forecast.ForecastViewModel
import com.zentanex.android.image.ImageService
import com.zentanex.android.locations.LocationsViewModel
import com.zentanex.android.locations.settings.LocationsSelectorViewModel
import com.zentanex.android.locations.settings.LocationsSettingsViewModel
import com.zentanex.android.menu.MenuViewModel
import com.zentanex.android.radar.RadarViewModel
import com.zentanex.android.radar.domain.GetRadarImageUseCase
import com.zentanex.android.radar.domain.GetRadarImagesUseCase
import com.zentanex.android.satellite.SatelliteViewModel
import com.zentanex.android.search.SearchViewModel
import com.zentanex.android.settings.SettingsViewModel
import com.zentanex.android.settings.debug.WearSyncInfoViewModel
import org.koin.core.module.Module
import retrofit2.Converter

/**
 * Because it implements Function1<Module, Unit>, this object has the same function type as Koin's
 * Module.() -> Unit declarations and can be passed wherever such a lambda is expected. As an
 * object it has exactly one instance and holds no state of its own.
 */
internal object WearModuleBlock : Function1<Module, Unit> {
    /**
     * Only adds definitions to the given module. Each type is bound once here, so a single call
     * produces no clashes. Calling invoke a second time on the same module would register every
     * type again, and Koin would either override or reject those entries depending on its override
     * setting.
     */
    override fun invoke(module: Module) {
        // View models are plain factory definitions
        module.factory<LocationsSelectorViewModel>(definition = LocationsSelectorViewModelDefinition)
        // Consumers resolve by the type argument, not by the definition object. Asking for
        // LocationsSettingsViewModel finds this entry, but asking for a supertype of it would not,
        // because no extra types are bound.
        module.factory<LocationsSettingsViewModel>(definition = LocationsSettingsViewModelDefinition)
        // LocationViewModel and UserDataViewModel come from the common package but are bound the
        // same way as the screen view models. The Factory or Definition suffix on the object
        // passed in has no effect on lifetime, which is set only by calling factory rather than
        // single.
        module.factory<LocationViewModel>(definition = LocationViewModelFactory)
        module.factory<ForecastViewModel>(definition = ForecastViewModelDefinition)
        module.factory<MenuViewModel>(definition = MenuViewModelDefinition)
        module.factory<UserDataViewModel>(definition = UserDataViewModelFactory)
        module.factory<RadarViewModel>(definition = RadarViewModelFactory)
        module.factory<SatelliteViewModel>(definition = SatelliteViewModelFactory)
        module.factory<SettingsViewModel>(definition = SettingsViewModelFactory)
        module.factory<LocationsViewModel>(definition = LocationsViewModelDefinition)
        module.factory<SearchViewModel>(definition = SearchViewModelDefinition)
        module.factory<WearSyncInfoViewModel>(definition = WearSyncInfoViewModelDefinition)
        // Use cases start here. Because they are factories, two classes that each inject
        // ClearCacheDataUseCase receive two separate instances, so a use case cannot rely on its
        // fields being shared between its callers.
        module.factory<ClearCacheDataUseCase>(definition = ClearCacheDataUseCaseDefinition)
        module.factory<GetWearSyncInfoUseCase>(definition = GetWearSyncInfoUseCaseDefinition)
        // Get and Save use cases are separate factory entries. A value that a
        // SaveWearSyncInfoUseCase instance keeps only in its own fields is not visible to any
        // GetWearSyncInfoUseCase instance, so the two can only exchange data through something
        // they share further down the graph, such as a single.
        module.factory<SaveWearSyncInfoUseCase>(definition = SaveWearSyncInfoUseCaseDefinition)
        module.factory<RemoveSelectedLocationUseCase>(definition = RemoveSelectedLocationUseCaseDefinition)
        module.factory<AddSelectedLocationUseCase>(definition = AddSelectedLocationUseCaseDefinition)
        module.factory<GetSelectedLocationsUseCase>(definition = GetSelectedLocationsUseCaseDefinition)
        module.factory<GetSatelliteLocationIdUseCase>(definition = GetSatelliteLocationIdUseCaseDefinition)
        module.factory<SaveSatelliteLocationIdUseCase>(definition = SaveSatelliteLocationIdUseCaseDefinition)
        module.factory<GetRadarLocationIdUseCase>(definition = GetRadarLocationIdUseCaseDefinition)
        module.factory<SaveRadarLocationIdUseCase>(definition = SaveRadarLocationIdUseCaseDefinition)
        module.factory<GetLatestLocationUseCase>(definition = GetLatestLocationUseCaseDefinition)
        module.factory<SaveTileLocationIdUseCase>(definition = SaveTileLocationIdUseCaseDefinition)
        module.factory<GetTileLocationIdUseCase>(definition = GetTileLocationIdUseCaseFactory)
        module.factory<GetFavoriteLocationsUseCase>(definition = GetFavoriteLocationsUseCaseFactory)
        module.factory<SaveFavoriteLocationsUseCase>(definition = SaveFavoriteLocationsUseCaseFactory)
        module.factory<UpdateUserTokenUseCase>(definition = UpdateUserTokenUseCaseFactory)
        // Here is how the two lifetimes differ in practice. If two consumers both inject
        // GetWearForecastUseCase, they receive two distinct objects. If both reach
        // WearForecastService, which is bound with single below, they receive the same one.
        module.factory<GetWearForecastUseCase>(definition = GetWearForecastUseCaseFactory)
        module.factory<GetFormattedTemperatureUseCase>(definition = GetFormattedTemperatureUseCaseFactory)
        module.factory<GetFormattedWindUseCase>(definition = GetFormattedWindUseCaseFactory)
        module.factory<GetDisplayNameByLocationUseCase>(definition = GetDisplayNameByLocationUseCaseFactory)
        module.factory<SaveSettingsUseCase>(definition = SaveSettingsUseCaseFactory)
        module.factory<ForecastModelChangedUseCase>(definition = ForecastModelChangedUseCaseFactory)
        module.factory<GetTemperatureUnitUseCase>(definition = GetTemperatureUnitUseCaseFactory)
        module.factory<GetWindUnitUseCase>(definition = GetWindUnitUseCaseFactory)
        module.factory<GetSnowUnitUseCase>(definition = GetSnowUnitUseCaseFactory)
        module.factory<GetRainUnitUseCase>(definition = GetRainUnitUseCaseFactory)
        module.factory<GetWeatherModelUseCase>(definition = GetWeatherModelUseCaseFactory)
        module.factory<SaveLocationUseCase>(definition = SaveLocationUseCaseFactory)
        module.factory<GetLocationUseCase>(definition = GetLocationUseCaseFactory)
        module.factory<GetLocationFlowUseCase>(definition = GetLocationFlowUseCaseFactory)
        module.factory<GetLocationByIpUseCase>(definition = GetLocationByIpUseCaseFactory)
        module.factory<GetCachedForecastDataUseCase>(definition = GetCachedForecastDataUseCaseFactory)
        module.factory<GetTilesForecastDataUseCase>(definition = GetTilesForecastDataUseCaseFactory)
        module.factory<GetPreviewDataNonCoroutineUseCase>(definition = GetPreviewDataNonCoroutineUseCaseFactory)
        module.factory<SendAnalyticsDataUseCase>(definition = SendAnalyticsDataUseCaseFactory)
        // GetRadarImageUseCase and GetRadarImagesUseCase are imported from
        // com.zentanex.android.radar.domain, not from the ralretix domain packages that the other
        // use cases come from. The import, not the position in this list, decides which class each
        // binding refers to.
        module.factory<GetRadarImageUseCase>(definition = GetRadarImageUseCaseFactory)
        module.factory<GetRadarImagesUseCase>(definition = GetRadarImagesUseCaseFactory)
        module.factory<GetRadarHistoryImagesUseCase>(definition = GetRadarHistoryImagesUseCaseFactory)
        module.factory<GetMapInfoUseCase>(definition = GetMapInfoUseCaseFactory)
        module.factory<GetShowCountriesUseCase>(definition = GetShowCountriesUseCaseFactory)
        module.factory<GetShowCitiesUseCase>(definition = GetShowCitiesUseCaseFactory)
        module.factory<SaveRadarSettingsUseCase>(definition = SaveRadarSettingsUseCaseFactory)
        module.factory<SaveRadarCacheDataUseCase>(definition = SaveRadarCacheDataUseCaseFactory)
        module.factory<GetRadarCacheDataUseCase>(definition = GetRadarCacheDataUseCaseFactory)
        module.factory<AcknowledgeRadarSettingsUseCase>(definition = AcknowledgeRadarSettingsUseCaseFactory)
        module.factory<AcknowledgeSatelliteSettingsUseCase>(definition = AcknowledgeSatelliteSettingsUseCaseFactory)
        module.factory<SatelliteSettingsChangedUseCase>(definition = SatelliteSettingsChangedUseCaseFactory)
        module.factory<RadarSettingsChangedUseCase>(definition = RadarSettingsChangedUseCaseFactory)
        module.factory<GetAuthTokenUseCase>(definition = GetAuthTokenUseCaseFactory)
        module.factory<GetShowOneHourForecastUseCase>(definition = GetShowOneHourForecastUseCaseFactory)
        module.factory<SaveForecastSettingsUseCase>(definition = SaveForecastSettingsUseCaseFactory)
        module.factory<ForecastReloadedUseCase>(definition = ForecastReloadedUseCaseFactory)
        module.factory<ShouldReloadForecastUseCase>(definition = ShouldReloadForecastUseCaseFactory)
        module.factory<SaveWearUserInfoUseCase>(definition = SaveWearUserInfoUseCaseFactory)
        module.factory<GetWearUserInfoUseCase>(definition = GetWearUserInfoUseCaseFactory)
        module.factory<GetWearSatelliteTypeUseCase>(definition = GetWearSatelliteTypeUseCaseFactory)
        module.factory<GetSyncMetricsUseCase>(definition = GetSyncMetricsUseCaseFactory)
        module.factory<SaveSyncMetricsUseCase>(definition = SaveSyncMetricsUseCaseFactory)
        module.factory<SaveFavoriteLocationUseCase>(definition = SaveFavoriteLocationUseCaseFactory)
        module.factory<SearchLocationsUseCase>(definition = SearchLocationsUseCaseFactory)
        // Repositories are also factories, so the repository built for one use case is not the one
        // built for another. Any cache a repository holds in memory lasts only as long as the
        // object that received it.
        module.factory<DevRepository>(definition = DevRepositoryFactory)
        module.factory<FavoriteLocationsRepository>(definition = FavoriteLocationsRepositoryFactory)
        module.factory<WearForecastRepository>(definition = WearForecastRepositoryFactory)
        module.factory<MetricsRepository>(definition = MetricsRepositoryFactory)
        module.factory<GeoRepository>(definition = GeoRepositoryFactory)
        module.factory<SettingsRepository>(definition = SettingsRepositoryFactory)
        module.factory<PreviewDataRepository>(definition = PreviewDataRepositoryFactory)
        module.factory<AnalyticsRepository>(definition = AnalyticsRepositoryFactory)
        module.factory<RadarRepository>(definition = RadarRepositoryFactory)
        // This is the imported domain LocationRepository, bound with factory. The Android
        // LocationRepository registered near the end is a single, so the two types differ in
        // lifetime as well as in package.
        module.factory<LocationRepository>(definition = LocationRepositoryFactory)
        module.factory<UserRepository>(definition = UserRepositoryFactory)
        module.factory<SearchRepository>(definition = SearchRepositoryFactory)
        // Data sources end the factory chain. Where these types depend on one another, resolving a
        // view model can build a new use case, repository and source in turn, each created afresh
        // for that resolution.
        module.factory<DevSource>(definition = DevSourceFactory)
        module.factory<WearForecastSource>(definition = WearForecastSourceFactory)
        module.factory<MetricsSource>(definition = MetricsSourceFactory)
        module.factory<GeoDataSource>(definition = GeoDataSourceFactory)
        module.factory<SettingsSource>(definition = SettingsSourceFactory)
        module.factory<FavoriteLocationsSource>(definition = FavoriteLocationsSourceFactory)
        module.factory<LocationSource>(definition = LocationSourceFactory)
        module.factory<PreviewDataSource>(definition = PreviewDataSourceFactory)
        module.factory<SharedPreferencesSource>(definition = SharedPreferencesSourceFactory)
        module.factory<AnalyticsSource>(definition = AnalyticsSourceFactory)
        // The three Provider objects are bound under RadarSource, UserSource and SearchSource.
        // Consumers must ask for those types, because nothing resolves by the provider's own name.
        module.factory<RadarSource>(definition = WearRadarSourceProvider)
        module.factory<UserSource>(definition = WearUserSourceProvider)
        module.factory<SearchSource>(definition = WearSearchSourceProvider)
        // Services switch to single. Koin runs the provider once, on the first request for
        // WearForecastService, caches the result in this Koin instance and returns it to every
        // later consumer, including each new factory-built object that depends on it. No
        // createdAtStart is passed here, so these singles are built lazily unless the module
        // itself was created with createdAtStart.
        module.single<WearForecastService>(definition = WearForecastServiceProvider)
        module.single<GeoIpService>(definition = WearGeoIpServiceProvider)
        module.single<GeoReverseService>(definition = GeoReverseServiceDefinition)
        module.single<AnalyticsService>(definition = AnalyticsServiceDefinition)
        // RadarImageServiceDefinition is bound under ImageService from com.zentanex.android.image.
        // Any consumer that asks for ImageService gets this one shared instance.
        module.single<ImageService>(definition = RadarImageServiceDefinition)
        module.single<RadarService>(definition = RadarServiceDefinition)
        module.single<AccountService>(definition = AccountServiceDefinition)
        module.single<SearchService>(definition = SearchServiceDefinition)
        // DynamicHostRetrofit sits among the singles but is a factory. Every request for it runs
        // DynamicHostRetrofitFactory again and returns a new object, unlike the Converter.Factory
        // on the next line.
        module.factory<DynamicHostRetrofit>(definition = DynamicHostRetrofitFactory)
        // This is bound under Retrofit's abstract Converter.Factory with no qualifier, so it is
        // the only unqualified Converter.Factory that Koin can hand out. Adding another one would
        // need a qualifier to avoid colliding with this entry.
        module.single<Converter.Factory>(definition = GsonConverterFactoryDefinition)
        // Android-side location repository, distinct from the domain LocationRepository above
        // The fully qualified name is needed because the simple name LocationRepository is
        // already taken by the domain import. With the simple name, this single would bind the
        // domain type instead.
        module.single<com.zentanex.android.core.location.LocationRepository>(definition = LocationRepositoryDefinition)
        // Built from the Application given to startKoin. Because this is a single, one client is
        // created and shared by every consumer.
        module.single<FusedLocationProviderClient>(definition = FusedLocationProviderClientDefinition)
        // DevDataHolder is a single, so every consumer shares one holder, and values put into it
        // are seen by all of them.
        module.single<DevDataHolder>(definition = DevDataHolderDefinition)
    }
}
