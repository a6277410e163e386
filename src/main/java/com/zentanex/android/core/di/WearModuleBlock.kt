package com.zentanex.android.core.di

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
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
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.new
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Because Koin's module block type Module.() -> Unit is a Function1<Module, Unit>, this object can
 * be passed straight to module { } or invoked on an existing Module. Declarations here are lazy:
 * nothing is built when invoke runs, so their order does not matter, and a missing dependency only
 * fails when that type is first resolved.
 */
internal object WearModuleBlock : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // View models are plain factory definitions
        module.factory<LocationsSelectorViewModel> { new(::LocationsSelectorViewModel) }
        module.factory<LocationsSettingsViewModel> { new(::LocationsSettingsViewModel) }
        module.factory<LocationViewModel> { new(::LocationViewModel) }
        module.factory<ForecastViewModel> { new(::ForecastViewModel) }
        module.factory<MenuViewModel> { new(::MenuViewModel) }
        module.factory<UserDataViewModel> { new(::UserDataViewModel) }
        module.factory<RadarViewModel> { new(::RadarViewModel) }
        module.factory<SatelliteViewModel> { new(::SatelliteViewModel) }
        module.factory<SettingsViewModel> { new(::SettingsViewModel) }
        module.factory<LocationsViewModel> { new(::LocationsViewModel) }
        module.factory<SearchViewModel> { new(::SearchViewModel) }
        module.factory<WearSyncInfoViewModel> { new(::WearSyncInfoViewModel) }
        // Use cases are factories too, so nothing a use case stores in its own fields outlives the
        // object that injected it.
        module.factory<ClearCacheDataUseCase> { new(::ClearCacheDataUseCase) }
        module.factory<GetWearSyncInfoUseCase> { new(::GetWearSyncInfoUseCase) }
        module.factory<SaveWearSyncInfoUseCase> { new(::SaveWearSyncInfoUseCase) }
        module.factory<RemoveSelectedLocationUseCase> { new(::RemoveSelectedLocationUseCase) }
        module.factory<AddSelectedLocationUseCase> { new(::AddSelectedLocationUseCase) }
        module.factory<GetSelectedLocationsUseCase> { new(::GetSelectedLocationsUseCase) }
        module.factory<GetSatelliteLocationIdUseCase> { new(::GetSatelliteLocationIdUseCase) }
        module.factory<SaveSatelliteLocationIdUseCase> { new(::SaveSatelliteLocationIdUseCase) }
        module.factory<GetRadarLocationIdUseCase> { new(::GetRadarLocationIdUseCase) }
        module.factory<SaveRadarLocationIdUseCase> { new(::SaveRadarLocationIdUseCase) }
        module.factory<GetLatestLocationUseCase> { new(::GetLatestLocationUseCase) }
        module.factory<SaveTileLocationIdUseCase> { new(::SaveTileLocationIdUseCase) }
        module.factory<GetTileLocationIdUseCase> { new(::GetTileLocationIdUseCase) }
        module.factory<GetFavoriteLocationsUseCase> { new(::GetFavoriteLocationsUseCase) }
        module.factory<SaveFavoriteLocationsUseCase> { new(::SaveFavoriteLocationsUseCase) }
        module.factory<UpdateUserTokenUseCase> { new(::UpdateUserTokenUseCase) }
        module.factory<GetWearForecastUseCase> { new(::GetWearForecastUseCase) }
        module.factory<GetFormattedTemperatureUseCase> { new(::GetFormattedTemperatureUseCase) }
        module.factory<GetFormattedWindUseCase> { new(::GetFormattedWindUseCase) }
        module.factory<GetDisplayNameByLocationUseCase> { new(::GetDisplayNameByLocationUseCase) }
        module.factory<SaveSettingsUseCase> { new(::SaveSettingsUseCase) }
        module.factory<ForecastModelChangedUseCase> { new(::ForecastModelChangedUseCase) }
        module.factory<GetTemperatureUnitUseCase> { new(::GetTemperatureUnitUseCase) }
        module.factory<GetWindUnitUseCase> { new(::GetWindUnitUseCase) }
        module.factory<GetSnowUnitUseCase> { new(::GetSnowUnitUseCase) }
        module.factory<GetRainUnitUseCase> { new(::GetRainUnitUseCase) }
        module.factory<GetWeatherModelUseCase> { new(::GetWeatherModelUseCase) }
        module.factory<SaveLocationUseCase> { new(::SaveLocationUseCase) }
        module.factory<GetLocationUseCase> { new(::GetLocationUseCase) }
        module.factory<GetLocationFlowUseCase> { new(::GetLocationFlowUseCase) }
        module.factory<GetLocationByIpUseCase> { new(::GetLocationByIpUseCase) }
        module.factory<GetCachedForecastDataUseCase> { new(::GetCachedForecastDataUseCase) }
        module.factory<GetTilesForecastDataUseCase> { new(::GetTilesForecastDataUseCase) }
        module.factory<GetPreviewDataNonCoroutineUseCase> { new(::GetPreviewDataNonCoroutineUseCase) }
        module.factory<SendAnalyticsDataUseCase> { new(::SendAnalyticsDataUseCase) }
        module.factory<GetRadarImageUseCase> { new(::GetRadarImageUseCase) }
        module.factory<GetRadarImagesUseCase> { new(::GetRadarImagesUseCase) }
        module.factory<GetRadarHistoryImagesUseCase> { new(::GetRadarHistoryImagesUseCase) }
        module.factory<GetMapInfoUseCase> { new(::GetMapInfoUseCase) }
        module.factory<GetShowCountriesUseCase> { new(::GetShowCountriesUseCase) }
        module.factory<GetShowCitiesUseCase> { new(::GetShowCitiesUseCase) }
        module.factory<SaveRadarSettingsUseCase> { new(::SaveRadarSettingsUseCase) }
        module.factory<SaveRadarCacheDataUseCase> { new(::SaveRadarCacheDataUseCase) }
        module.factory<GetRadarCacheDataUseCase> { new(::GetRadarCacheDataUseCase) }
        module.factory<AcknowledgeRadarSettingsUseCase> { new(::AcknowledgeRadarSettingsUseCase) }
        module.factory<AcknowledgeSatelliteSettingsUseCase> { new(::AcknowledgeSatelliteSettingsUseCase) }
        module.factory<SatelliteSettingsChangedUseCase> { new(::SatelliteSettingsChangedUseCase) }
        module.factory<RadarSettingsChangedUseCase> { new(::RadarSettingsChangedUseCase) }
        module.factory<GetAuthTokenUseCase> { new(::GetAuthTokenUseCase) }
        module.factory<GetShowOneHourForecastUseCase> { new(::GetShowOneHourForecastUseCase) }
        module.factory<SaveForecastSettingsUseCase> { new(::SaveForecastSettingsUseCase) }
        module.factory<ForecastReloadedUseCase> { new(::ForecastReloadedUseCase) }
        module.factory<ShouldReloadForecastUseCase> { new(::ShouldReloadForecastUseCase) }
        module.factory<SaveWearUserInfoUseCase> { new(::SaveWearUserInfoUseCase) }
        module.factory<GetWearUserInfoUseCase> { new(::GetWearUserInfoUseCase) }
        module.factory<GetWearSatelliteTypeUseCase> { new(::GetWearSatelliteTypeUseCase) }
        module.factory<GetSyncMetricsUseCase> { new(::GetSyncMetricsUseCase) }
        module.factory<SaveSyncMetricsUseCase> { new(::SaveSyncMetricsUseCase) }
        module.factory<SaveFavoriteLocationUseCase> { new(::SaveFavoriteLocationUseCase) }
        module.factory<SearchLocationsUseCase> { new(::SearchLocationsUseCase) }
        // Repositories are factories, so two consumers never share a repository instance. State
        // meant to be shared has to live in a single or in the storage behind the sources.
        module.factory<DevRepository> { new(::DevRepository) }
        module.factory<FavoriteLocationsRepository> { new(::FavoriteLocationsRepository) }
        module.factory<WearForecastRepository> { new(::WearForecastRepository) }
        module.factory<MetricsRepository> { new(::MetricsRepository) }
        module.factory<GeoRepository> { new(::GeoRepository) }
        module.factory<SettingsRepository> { new(::SettingsRepository) }
        module.factory<PreviewDataRepository> { new(::PreviewDataRepository) }
        module.factory<AnalyticsRepository> { new(::AnalyticsRepository) }
        module.factory<RadarRepository> { new(::RadarRepository) }
        module.factory<LocationRepository> { new(::LocationRepository) }
        module.factory<UserRepository> { new(::UserRepository) }
        module.factory<SearchRepository> { new(::SearchRepository) }
        // Sources are factories as well, so any caching kept in a source's fields is lost with the
        // object that requested it.
        module.factory<DevSource> { new(::DevSource) }
        module.factory<WearForecastSource> { new(::WearForecastSource) }
        module.factory<MetricsSource> { new(::MetricsSource) }
        module.factory<GeoDataSource> { new(::GeoDataSource) }
        module.factory<SettingsSource> { new(::SettingsSource) }
        module.factory<FavoriteLocationsSource> { new(::FavoriteLocationsSource) }
        module.factory<LocationSource> { new(::LocationSource) }
        module.factory<PreviewDataSource> { new(::PreviewDataSource) }
        module.factory<SharedPreferencesSource> { new(::SharedPreferencesSource) }
        module.factory<AnalyticsSource> { new(::AnalyticsSource) }
        module.factory<RadarSource> { new(::RadarSource) }
        module.factory<UserSource> { new(::UserSource) }
        module.factory<SearchSource> { new(::SearchSource) }
        // Services are singles: each is built on its first request and then reused for the life of
        // the Koin container. Whatever they take in their constructors is resolved once, at that
        // first request.
        module.single<WearForecastService> { new(::WearForecastService) }
        module.single<GeoIpService> { new(::GeoIpService) }
        module.single<GeoReverseService> { new(::GeoReverseService) }
        module.single<AnalyticsService> { new(::AnalyticsService) }
        module.single<ImageService> { new(::ImageService) }
        module.single<RadarService> { new(::RadarService) }
        module.single<AccountService> { new(::AccountService) }
        module.single<SearchService> { new(::SearchService) }
        // DynamicHostRetrofit is a factory, so every injection builds a fresh instance. A single
        // that takes one keeps the instance it received at creation for its whole lifetime, so
        // later resolutions never reach it.
        module.factory<DynamicHostRetrofit> { new(::DynamicHostRetrofit) }
        // This is the only Converter.Factory binding, so every constructor asking for
        // Converter.Factory receives this one Gson instance. A second converter of the same type
        // would need a qualifier to sit beside it.
        module.single<Converter.Factory> { GsonConverterFactory.create() }
        // Android-side location repository, distinct from the domain LocationRepository above
        module.single<com.zentanex.android.core.location.LocationRepository> {
            // The fully qualified name is needed because the simple name LocationRepository is
            // already taken by the domain import. With the simple name, this single would bind the
            // domain type instead.
            new(::com.zentanex.android.core.location.LocationRepository)
        }
        // androidContext() returns the context given to startKoin and fails when Koin was started
        // without one. Because this is a single, one client is created and shared by every
        // consumer.
        module.single<FusedLocationProviderClient> { LocationServices.getFusedLocationProviderClient(androidContext()) }
        // DevDataHolder is a factory, so each consumer gets its own holder, and values put into
        // one are not seen through another.
        module.factory<DevDataHolder> { new(::DevDataHolder) }
    }
}
