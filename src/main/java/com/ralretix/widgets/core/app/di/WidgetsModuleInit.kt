/*
 * Wires the widget layers into Koin: view models, use cases, repositories, data sources, network
 * services and the two location clients. Calling WidgetsModuleInit with a Module only stores
 * definitions; each object is built on the first get() that asks for its type, so the order of
 * registration does not matter. Most bindings are factories and build a new instance on every
 * request. Location storage, the network services, the converter factory and the location clients
 * are singles, built once and shared by everything that depends on them. The services at the end
 * take their host from a fresh DynamicHostRetrofit, set before the Retrofit is built.
 */
package com.ralretix.widgets.core.app.di

import com.huawei.hms.location.FusedLocationProviderClient
import com.ralretix.widgets.common.image.infrastructure.ImageService
import com.ralretix.widgets.core.app.network.DynamicHostRetrofit
import com.ralretix.widgets.data.analytics.source.AnalyticsSource
import com.ralretix.widgets.data.dev.source.DevSource
import com.ralretix.widgets.data.errorreport.source.ErrorReportSource
import com.ralretix.widgets.data.favorites.source.FavoriteLocationsSource
import com.ralretix.widgets.data.forecast.source.ForecastSource
import com.ralretix.widgets.data.geo.source.local.GeoDataSource
import com.ralretix.widgets.data.geo.source.local.LocationSource
import com.ralretix.widgets.data.metrics.source.MetricsSource
import com.ralretix.widgets.data.notification.source.NotificationSource
import com.ralretix.widgets.data.preview.source.PreviewDataSource
import com.ralretix.widgets.data.radar.source.RadarSource
import com.ralretix.widgets.data.search.source.SearchSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.data.user.source.UserSource
import com.ralretix.widgets.data.webcams.source.WebcamUrlSource
import com.ralretix.widgets.data.widgets.source.WidgetsSource
import com.ralretix.widgets.domain.analytics.repository.AnalyticsRepository
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.dev.repository.DevRepository
import com.ralretix.widgets.domain.dev.usecase.GetDevDataByWidgetIdUseCase
import com.ralretix.widgets.domain.errorreport.repository.ErrorReportRepository
import com.ralretix.widgets.domain.errorreport.usecase.ReportErrorUseCase
import com.ralretix.widgets.domain.favorites.repository.FavoriteLocationsRepository
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.forecast.repository.ForecastRepository
import com.ralretix.widgets.domain.forecast.usecase.GetDaysForecastForLastLocationUseCase
import com.ralretix.widgets.domain.forecast.usecase.GetDaysForecastUseCase
import com.ralretix.widgets.domain.forecast.usecase.GetDetailForecastForLastLocationUseCase
import com.ralretix.widgets.domain.forecast.usecase.GetDetailForecastUseCase
import com.ralretix.widgets.domain.geo.repository.GeoRepository
import com.ralretix.widgets.domain.geo.repository.LocationRepository
import com.ralretix.widgets.domain.geo.usecase.GetDisplayNameByLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLocationByIpUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLocationFlowUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.SaveLocationUseCase
import com.ralretix.widgets.domain.metrics.repository.MetricsRepository
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedRainUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedSnowUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedWindUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetRainUnitUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetSnowUnitUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetTemperatureUnitUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetWindUnitUseCase
import com.ralretix.widgets.domain.notification.repository.NotificationRepository
import com.ralretix.widgets.domain.notification.usecase.GetLastNotificationUseCase
import com.ralretix.widgets.domain.notification.usecase.SetLastNotificationUseCase
import com.ralretix.widgets.domain.notification.usecase.ShouldScheduleNotificationUseCase
import com.ralretix.widgets.domain.preview.repository.PreviewDataRepository
import com.ralretix.widgets.domain.preview.usecase.GetPreviewDataUseCase
import com.ralretix.widgets.domain.preview.usecase.GetPreviewMapInfoUseCase
import com.ralretix.widgets.domain.radar.repository.RadarRepository
import com.ralretix.widgets.domain.radar.usecase.GetMapInfoUseCase
import com.ralretix.widgets.domain.radar.usecase.GetRadarHistoryImagesUseCase
import com.ralretix.widgets.domain.search.repository.SearchRepository
import com.ralretix.widgets.domain.search.usecase.SearchLocationsUseCase
import com.ralretix.widgets.domain.user.repository.UserRepository
import com.ralretix.widgets.domain.user.usecase.BecamePremiumUseCase
import com.ralretix.widgets.domain.user.usecase.ClickedOnPremiumUseCase
import com.ralretix.widgets.domain.user.usecase.GetAuthTokenUseCase
import com.ralretix.widgets.domain.user.usecase.IsLoggedInUseCase
import com.ralretix.widgets.domain.user.usecase.IsPremiumUserUseCase
import com.ralretix.widgets.domain.webcams.repository.WebcamUrlRepository
import com.ralretix.widgets.domain.webcams.usecase.ChangeCurrentAnimationStatusUseCase
import com.ralretix.widgets.domain.webcams.usecase.ChangeWebcamAnimationStatusUseCase
import com.ralretix.widgets.domain.webcams.usecase.GetWebcamUrlsUseCase
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository
import com.ralretix.widgets.domain.widgets.usecase.GetAnimatedWidgetTimestampUseCase
import com.ralretix.widgets.domain.widgets.usecase.GetWidgetParametersUseCase
import com.ralretix.widgets.domain.widgets.usecase.GetWidgetSizeUseCase
import com.ralretix.widgets.domain.widgets.usecase.IncreaseErrorCounterUseCase
import com.ralretix.widgets.domain.widgets.usecase.IsHmsUseCase
import com.ralretix.widgets.domain.widgets.usecase.ResetErrorCounterUseCase
import com.ralretix.widgets.domain.widgets.usecase.SaveWidgetSizeUseCase
import com.ralretix.widgets.domain.widgets.usecase.ShouldShowErrorUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreAnimatedWidgetTimestampUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreCelestialDataUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreCoverageTimestampUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreForecastTimestampUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreLocationNameUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreLocationUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreWidgetParametersUseCase
import com.ralretix.widgets.forecastwidget.ForecastWidgetViewModel
import com.ralretix.widgets.infrastructure.analytics.service.AnalyticsService
import com.ralretix.widgets.infrastructure.common.dev.DevDataHolder
import com.ralretix.widgets.infrastructure.errorreport.service.ErrorReportService
import com.ralretix.widgets.infrastructure.forecast.service.ForecastService
import com.ralretix.widgets.infrastructure.geo.service.GeoIpService
import com.ralretix.widgets.infrastructure.geo.service.GeoReverseService
import com.ralretix.widgets.infrastructure.radar.service.RadarService
import com.ralretix.widgets.infrastructure.search.service.SearchService
import com.ralretix.widgets.infrastructure.user.source.AccountService
import com.ralretix.widgets.infrastructure.webcam.service.WebcamService
import com.ralretix.widgets.radarwidget.RadarWidgetViewModel
import com.ralretix.widgets.radarwidget.domain.GetRadarImageUseCase
import com.ralretix.widgets.radarwidget.domain.GetRadarImagesUseCase
import com.ralretix.widgets.satellitewidget.SatelliteWidgetViewModel
import com.ralretix.widgets.webcamwidget.WebcamWidgetViewModel
import com.ralretix.widgets.webcamwidget.domain.GetWebcamImageUseCase
import com.ralretix.widgets.webcamwidget.domain.GetWebcamImagesUseCase

import com.ralretix.widgets.core.app.network.WindyHost
import com.ralretix.widgets.data.celestial.repository.CelestialRepositoryImpl
import com.ralretix.widgets.data.celestial.source.CelestialSource
import com.ralretix.widgets.data.coverage.repository.CoverageRepositoryImpl
import com.ralretix.widgets.data.coverage.source.CoverageSource
import com.ralretix.widgets.data.geo.repository.local.BackupLocationRepositoryImpl
import com.ralretix.widgets.data.geo.source.local.BackupLocationSource
import com.ralretix.widgets.data.minifest.repository.MinifestRepositoryImpl
import com.ralretix.widgets.data.minifest.source.MinifestSource
import com.ralretix.widgets.domain.celestial.repository.CelestialRepository
import com.ralretix.widgets.domain.celestial.usecase.GetCelestialDataUseCase
import com.ralretix.widgets.domain.coverage.repository.CoverageRepository
import com.ralretix.widgets.domain.coverage.usecase.GetCoverageUseCase
import com.ralretix.widgets.domain.geo.repository.local.BackupLocationRepository
import com.ralretix.widgets.domain.geo.usecase.GetBackupLocationUseCase
import com.ralretix.widgets.domain.minifest.repository.MinifestRepository
import com.ralretix.widgets.domain.minifest.usecase.GetMinifestUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreRadarTimestampUseCase
import com.ralretix.widgets.infrastructure.celestial.service.CelestialService
import com.ralretix.widgets.infrastructure.celestial.source.CelestialSourceImpl
import com.ralretix.widgets.infrastructure.coverage.service.CoverageService
import com.ralretix.widgets.infrastructure.coverage.source.CoverageSourceImpl
import com.ralretix.widgets.infrastructure.geo.source.local.BackupLocationSourceImpl
import com.ralretix.widgets.infrastructure.minifest.service.MinifestService
import com.ralretix.widgets.infrastructure.minifest.source.MinifestSourceImpl
import com.ralretix.widgets.infrastructure.stations.service.StationsService

import org.koin.core.module.Module

import retrofit2.Converter

// Registers all widget dependencies in the given Koin module, in root scope and without qualifiers.
internal object WidgetsModuleInit : Function1<Module, Unit> {
  /**
   * Being a Function1<Module, Unit>, the object can be called as WidgetsModuleInit(module) or
   * passed wherever a Module.() -> Unit is expected, since Kotlin treats the two function types as
   * the same. Each definition is a lambda that Koin runs only on request, so a type may be
   * registered before the types it needs. A missing dependency fails only when something first
   * resolves it, not here.
   */
  override fun invoke(module: Module) {
    // The four widget view models use factory rather than Koin's viewModel DSL, so every request
    // builds a new instance and Koin does not keep one across requests or tie it to a lifecycle.
    module.factory<RadarWidgetViewModel>(definition = RadarWidgetViewModelDefinition)
    module.factory<SatelliteWidgetViewModel>(definition = SatelliteWidgetViewModelFactory)
    module.factory<ForecastWidgetViewModel>(definition = ForecastWidgetViewModelFactory)
    module.factory<WebcamWidgetViewModel>(definition = WebcamWidgetViewModelDefinition)
    // All the use cases from here to GetRainUnitUseCase are factories. Each injection gets its own
    // instance, so no instance is shared between two consumers. Their construction lives in the
    // named definition objects, not in this file.
    module.factory<GetLatestLocationUseCase>(definition = GetLatestLocationUseCaseDefinition)
    module.factory<StoreForecastTimestampUseCase>(definition = StoreForecastTimestampUseCaseFactory)
    module.factory<StoreLocationNameUseCase>(definition = StoreLocationNameUseCaseProvider)
    module.factory<ShouldScheduleNotificationUseCase>(definition = ShouldScheduleNotificationUseCaseProvider)
    module.factory<GetDisplayNameByLocationUseCase>(definition = GetDisplayNameByLocationUseCaseFactory)
    module.factory<GetLocationByIpUseCase>(definition = GetLocationByIpUseCaseDefinition)
    module.factory<GetDetailForecastUseCase>(definition = GetDetailForecastUseCaseDefinition)
    module.factory<GetDaysForecastUseCase>(definition = GetDaysForecastUseCaseDefinition)
    module.factory<ReportErrorUseCase>(definition = ReportErrorUseCaseFactory)
    module.factory<SendAnalyticsDataUseCase>(definition = SendAnalyticsDataUseCaseFactory)
    module.factory<GetFormattedTemperatureUseCase>(definition = GetFormattedTemperatureUseCaseFactory)
    module.factory<GetFormattedWindUseCase>(definition = GetFormattedWindUseCaseFactory)
    module.factory<GetFormattedRainUseCase>(definition = GetFormattedRainUseCaseFactory)
    module.factory<GetFormattedSnowUseCase>(definition = GetFormattedSnowUseCaseFactory)
    module.factory<GetLocationUseCase>(definition = GetLocationUseCaseFactory)
    module.factory<GetLocationFlowUseCase>(definition = GetLocationFlowUseCaseFactory)
    module.factory<GetFavoriteLocationsUseCase>(definition = GetFavoriteLocationsUseCaseFactory)
    module.factory<StoreWidgetParametersUseCase>(definition = StoreWidgetParametersUseCaseFactory)
    module.factory<StoreLocationUseCase>(definition = StoreLocationUseCaseFactory)
    module.factory<StoreAnimatedWidgetTimestampUseCase>(definition = StoreAnimatedWidgetTimestampUseCaseFactory)
    module.factory<StoreCelestialDataUseCase>(definition = StoreCelestialDataUseCaseFactory)
    module.factory<StoreCoverageTimestampUseCase>(definition = StoreCoverageTimestampUseCaseFactory)
    module.factory<GetWidgetParametersUseCase>(definition = GetWidgetParametersUseCaseFactory)
    module.factory<GetPreviewDataUseCase>(definition = GetPreviewDataUseCaseFactory)
    module.factory<GetPreviewMapInfoUseCase>(definition = GetPreviewMapInfoUseCaseFactory)
    module.factory<GetDevDataByWidgetIdUseCase>(definition = GetDevDataByWidgetIdUseCaseFactory)
    module.factory<IsPremiumUserUseCase>(definition = IsPremiumUserUseCaseFactory)
    module.factory<GetDetailForecastForLastLocationUseCase>(definition = GetDetailForecastForLastLocationUseCaseFactory)
    module.factory<GetDaysForecastForLastLocationUseCase>(definition = GetDaysForecastForLastLocationUseCaseFactory)
    module.factory<GetLastNotificationUseCase>(definition = GetLastNotificationUseCaseFactory)
    module.factory<SetLastNotificationUseCase>(definition = SetLastNotificationUseCaseFactory)
    module.factory<GetWebcamUrlsUseCase>(definition = GetWebcamUrlsUseCaseFactory)
    module.factory<GetWebcamImagesUseCase>(definition = GetWebcamImagesUseCaseFactory)
    module.factory<GetWebcamImageUseCase>(definition = GetWebcamImageUseCaseFactory)
    module.factory<ChangeWebcamAnimationStatusUseCase>(definition = ChangeWebcamAnimationStatusUseCaseFactory)
    module.factory<ChangeCurrentAnimationStatusUseCase>(definition = ChangeCurrentAnimationStatusUseCaseDefinition)
    module.factory<IsHmsUseCase>(definition = IsHmsUseCaseDefinition)
    module.factory<GetMapInfoUseCase>(definition = GetMapInfoUseCaseDefinition)
    module.factory<GetRadarHistoryImagesUseCase>(definition = GetRadarHistoryImagesUseCaseDefinition)
    module.factory<GetRadarImagesUseCase>(definition = GetRadarImagesUseCaseDefinition)
    module.factory<GetRadarImageUseCase>(definition = GetRadarImageUseCaseDefinition)
    module.factory<ShouldShowErrorUseCase>(definition = ShouldShowErrorUseCaseDefinition)
    module.factory<IncreaseErrorCounterUseCase>(definition = IncreaseErrorCounterUseCaseDefinition)
    module.factory<ResetErrorCounterUseCase>(definition = ResetErrorCounterUseCaseDefinition)
    module.factory<IsLoggedInUseCase>(definition = IsLoggedInUseCaseDefinition)
    module.factory<SearchLocationsUseCase>(definition = SearchLocationsUseCaseDefinition)
    module.factory<GetTemperatureUnitUseCase>(definition = GetTemperatureUnitUseCaseDefinition)
    module.factory<GetWindUnitUseCase>(definition = GetWindUnitUseCaseDefinition)
    module.factory<BecamePremiumUseCase>(definition = BecamePremiumUseCaseDefinition)
    module.factory<ClickedOnPremiumUseCase>(definition = ClickedOnPremiumUseCaseFactory)
    module.factory<GetWidgetSizeUseCase>(definition = GetWidgetSizeUseCaseFactory)
    module.factory<SaveWidgetSizeUseCase>(definition = SaveWidgetSizeUseCaseFactory)
    module.factory<SaveLocationUseCase>(definition = SaveLocationUseCaseFactory)
    module.factory<GetAnimatedWidgetTimestampUseCase>(definition = GetAnimatedWidgetTimestampUseCaseFactory)
    module.factory<GetAuthTokenUseCase>(definition = GetAuthTokenUseCaseFactory)
    module.factory<GetSnowUnitUseCase>(definition = GetSnowUnitUseCaseFactory)
    module.factory<GetRainUnitUseCase>(definition = GetRainUnitUseCaseFactory)
    // Repositories are factories, apart from LocationRepository below, so two consumers that each
    // inject ForecastRepository hold two different objects.
    module.factory<ForecastRepository>(definition = ForecastRepositoryFactory)
    module.factory<GeoRepository>(definition = GeoRepositoryFactory)
    module.factory<ErrorReportRepository>(definition = ErrorReportRepositoryFactory)
    module.factory<AnalyticsRepository>(definition = AnalyticsRepositoryFactory)
    module.factory<MetricsRepository>(definition = MetricsRepositoryFactory)
    // LocationRepository is a single: every consumer shares one instance and any state inside it.
    // Whatever its definition resolves on first use stays captured for that instance's whole
    // lifetime, even factory-bound types.
    module.single<LocationRepository>(definition = LocationRepositoryFactory)
    module.factory<FavoriteLocationsRepository>(definition = FavoriteLocationsRepositoryFactory)
    module.factory<WidgetsRepository>(definition = WidgetsRepositoryProvider)
    module.factory<PreviewDataRepository>(definition = PreviewDataRepositoryProvider)
    module.factory<DevRepository>(definition = DevRepositoryProvider)
    module.factory<UserRepository>(definition = UserRepositoryProvider)
    module.factory<NotificationRepository>(definition = NotificationRepositoryProvider)
    module.factory<WebcamUrlRepository>(definition = WebcamUrlRepositoryProvider)
    module.factory<RadarRepository>(definition = RadarRepositoryProvider)
    module.factory<SearchRepository>(definition = SearchRepositoryProvider)
    // The data sources follow the same rule as the repositories: factories, except LocationSource.
    module.factory<ForecastSource>(definition = ForecastSourceProvider)
    module.factory<GeoDataSource>(definition = GeoDataSourceProvider)
    module.factory<ErrorReportSource>(definition = ErrorReportSourceProvider)
    module.factory<AnalyticsSource>(definition = AnalyticsSourceProvider)
    module.factory<MetricsSource>(definition = MetricsSourceProvider)
    module.factory<SharedPreferencesSource>(definition = SharedPreferencesSourceFactory)
    // LocationSource is a single, like LocationRepository above, so the repository and any other
    // consumer share one source instance.
    module.single<LocationSource>(definition = LocationSourceFactory)
    module.factory<FavoriteLocationsSource>(definition = FavoriteLocationsSourceFactory)
    module.factory<WidgetsSource>(definition = WidgetsSourceFactory)
    module.factory<PreviewDataSource>(definition = PreviewDataSourceFactory)
    module.factory<DevSource>(definition = DevSourceFactory)
    // DevDataHolder is a factory, so every injection gets a new instance. Anything stored in one
    // is visible through another only if the definition hands back shared storage.
    module.factory<DevDataHolder>(definition = DevDataHolderFactory)
    module.factory<UserSource>(definition = UserSourceFactory)
    module.factory<WebcamUrlSource>(definition = WebcamUrlSourceFactory)
    module.factory<NotificationSource>(definition = NotificationSourceFactory)
    module.factory<RadarSource>(definition = RadarSourceFactory)
    module.factory<SearchSource>(definition = SearchSourceFactory)
    // Each service from here to SearchService is a single. It is built on the first request and
    // then reused for the life of the Koin application, so one client object serves every
    // repository and source that needs it.
    module.single<ForecastService>(definition = ForecastServiceFactory)
    module.single<GeoIpService>(definition = GeoIpServiceFactory)
    module.single<GeoReverseService>(definition = GeoReverseServiceDefinition)
    module.single<ErrorReportService>(definition = ErrorReportServiceDefinition)
    module.single<AnalyticsService>(definition = AnalyticsServiceDefinition)
    module.single<AccountService>(definition = AccountServiceDefinition)
    module.single<WebcamService>(definition = WebcamServiceDefinition)
    module.single<RadarService>(definition = RadarServiceDefinition)
    // This is the only ImageService binding in the module, so any unqualified get<ImageService>()
    // receives the object built by RadarImageServiceDefinition.
    module.single<ImageService>(definition = RadarImageServiceDefinition)
    module.single<SearchService>(definition = SearchServiceDefinition)
    // DynamicHostRetrofit is a factory. Each get<DynamicHostRetrofit>() returns a new instance,
    // and the service definitions at the end rely on this: each one sets its own host on an object
    // no other definition holds.
    module.factory<DynamicHostRetrofit>(definition = DynamicHostRetrofitDefinition)
    // One converter factory is bound under the general Converter.Factory type without a qualifier.
    // Any other unqualified Converter.Factory binding in the loaded modules would compete for the
    // same key.
    module.single<Converter.Factory>(definition = ConverterFactoryDefinition)
    // The imported FusedLocationProviderClient is the Huawei Mobile Services class. This binding
    // and the next are keyed by different classes, so both can exist without qualifiers.
    module.single<FusedLocationProviderClient>(definition = HmsFusedLocationProviderClientDefinition)
    // The Google Play services client must be named in full, because the simple name
    // FusedLocationProviderClient already refers to the Huawei class through the import above.
    module.single<com.google.android.gms.location.FusedLocationProviderClient>(
      definition = FusedLocationProviderClientDefinition
    )
    // What the radar widget's updater and the station widget ask for: the backup location, the
    // celestial data, the radar coverage and minifest (on the radar host) and the stations.
    module.factory<GetBackupLocationUseCase> { GetBackupLocationUseCase(get()) }
    // Each bare get() takes its type from the constructor parameter it fills. That type is looked
    // up only when the use case is requested, and Koin throws at that moment if no loaded module
    // binds it.
    module.factory<GetCelestialDataUseCase> { GetCelestialDataUseCase(get()) }
    // A worked trace through the factory chain: two widgets that each resolve GetCoverageUseCase
    // get two use cases, two CoverageRepositoryImpl instances and two CoverageSourceImpl
    // instances. They get only one CoverageService, because the service at the bottom of the chain
    // is a single.
    module.factory<GetCoverageUseCase> { GetCoverageUseCase(get()) }
    module.factory<GetMinifestUseCase> { GetMinifestUseCase(get()) }
    module.factory<StoreRadarTimestampUseCase> { StoreRadarTimestampUseCase(get()) }
    // Consumers ask for the repository interfaces, and these lines choose the Impl class behind
    // each one. Swapping an implementation means changing only the constructor in the matching
    // lambda.
    module.factory<BackupLocationRepository> { BackupLocationRepositoryImpl(get()) }
    module.factory<CelestialRepository> { CelestialRepositoryImpl(get()) }
    module.factory<CoverageRepository> { CoverageRepositoryImpl(get()) }
    module.factory<MinifestRepository> { MinifestRepositoryImpl(get()) }
    // The source interfaces are bound the same way, each Impl taking one constructor argument
    // resolved by type when the source is created.
    module.factory<BackupLocationSource> { BackupLocationSourceImpl(get()) }
    module.factory<CelestialSource> { CelestialSourceImpl(get()) }
    module.factory<CoverageSource> { CoverageSourceImpl(get()) }
    module.factory<MinifestSource> { MinifestSourceImpl(get()) }
    // The chain runs in a fixed order. It takes a new DynamicHostRetrofit, sets WINDY_NODE as its
    // host, and only then builds the Retrofit and creates the CelestialService implementation.
    // Because the single runs this lambda once, the host is fixed for the service's lifetime. A
    // later host change needs a new definition, not a call on an injected DynamicHostRetrofit.
    module.single<CelestialService> { get<DynamicHostRetrofit>().setUrl(WindyHost.WINDY_NODE).provideRetrofit().create(CelestialService::class.java) }
    // CoverageService and MinifestService use the same WINDY_RADAR host, but each gets its own
    // DynamicHostRetrofit and its own built Retrofit. Setting the host for one therefore never
    // touches the other.
    module.single<CoverageService> { get<DynamicHostRetrofit>().setUrl(WindyHost.WINDY_RADAR).provideRetrofit().create(CoverageService::class.java) }
    module.single<MinifestService> { get<DynamicHostRetrofit>().setUrl(WindyHost.WINDY_RADAR).provideRetrofit().create(MinifestService::class.java) }
    // StationsService shares the WINDY_NODE host with CelestialService, built through its own
    // DynamicHostRetrofit instance. No source or repository in this module takes it, so it is
    // built only when some other definition or caller requests it.
    module.single<StationsService> { get<DynamicHostRetrofit>().setUrl(WindyHost.WINDY_NODE).provideRetrofit().create(StationsService::class.java) }
  }
}
