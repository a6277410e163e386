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

import org.koin.core.module.Module

import retrofit2.Converter

// Registers all widget dependencies in the given Koin module, in root scope and without qualifiers.
internal object WidgetsModuleInit : Function1<Module, Unit> {
  /**
   * Has the shape of Koin's module declaration (a Module receiver returning Unit), so it can be
   * handed to the module builder as it is. Each line only stores a definition; nothing is built
   * here, and dependencies are looked up when an instance is first requested, so the order of
   * these lines does not set construction order.
   */
  override fun invoke(module: Module) {
    // View models are factories. Every lookup returns a new instance, so two widgets never share
    // view-model state. Turning one into a single would make every widget of that kind share one
    // instance.
    module.factory<RadarWidgetViewModel>(definition = WidgetsModuleDefinition1.INSTANCE)
    module.factory<SatelliteWidgetViewModel>(definition = WidgetsModuleDefinition2.INSTANCE)
    module.factory<ForecastWidgetViewModel>(definition = WidgetsModuleDefinition3.INSTANCE)
    module.factory<WebcamWidgetViewModel>(definition = WidgetsModuleDefinition4.INSTANCE)
    // Use cases are factories as well, so each lookup builds a new one. State a use case kept
    // between calls would be lost on the next lookup; shared state belongs in the single
    // definitions below.
    module.factory<GetLatestLocationUseCase>(definition = WidgetsModuleDefinition5.INSTANCE)
    module.factory<StoreForecastTimestampUseCase>(definition = WidgetsModuleDefinition6.INSTANCE)
    module.factory<StoreLocationNameUseCase>(definition = WidgetsModuleDefinition7.INSTANCE)
    module.factory<ShouldScheduleNotificationUseCase>(definition = WidgetsModuleDefinition8.INSTANCE)
    module.factory<GetDisplayNameByLocationUseCase>(definition = WidgetsModuleDefinition9.INSTANCE)
    module.factory<GetLocationByIpUseCase>(definition = WidgetsModuleDefinition10.INSTANCE)
    module.factory<GetDetailForecastUseCase>(definition = WidgetsModuleDefinition11.INSTANCE)
    module.factory<GetDaysForecastUseCase>(definition = WidgetsModuleDefinition12.INSTANCE)
    module.factory<ReportErrorUseCase>(definition = WidgetsModuleDefinition13.INSTANCE)
    module.factory<SendAnalyticsDataUseCase>(definition = WidgetsModuleDefinition14.INSTANCE)
    module.factory<GetFormattedTemperatureUseCase>(definition = WidgetsModuleDefinition15.INSTANCE)
    module.factory<GetFormattedWindUseCase>(definition = WidgetsModuleDefinition16.INSTANCE)
    module.factory<GetFormattedRainUseCase>(definition = WidgetsModuleDefinition17.INSTANCE)
    module.factory<GetFormattedSnowUseCase>(definition = WidgetsModuleDefinition18.INSTANCE)
    module.factory<GetLocationUseCase>(definition = WidgetsModuleDefinition19.INSTANCE)
    module.factory<GetLocationFlowUseCase>(definition = WidgetsModuleDefinition20.INSTANCE)
    module.factory<GetFavoriteLocationsUseCase>(definition = WidgetsModuleDefinition21.INSTANCE)
    module.factory<StoreWidgetParametersUseCase>(definition = WidgetsModuleDefinition22.INSTANCE)
    module.factory<StoreLocationUseCase>(definition = WidgetsModuleDefinition23.INSTANCE)
    module.factory<StoreAnimatedWidgetTimestampUseCase>(definition = WidgetsModuleDefinition24.INSTANCE)
    module.factory<StoreCelestialDataUseCase>(definition = WidgetsModuleDefinition25.INSTANCE)
    module.factory<StoreCoverageTimestampUseCase>(definition = WidgetsModuleDefinition26.INSTANCE)
    module.factory<GetWidgetParametersUseCase>(definition = WidgetsModuleDefinition27.INSTANCE)
    module.factory<GetPreviewDataUseCase>(definition = WidgetsModuleDefinition28.INSTANCE)
    module.factory<GetPreviewMapInfoUseCase>(definition = WidgetsModuleDefinition29.INSTANCE)
    module.factory<GetDevDataByWidgetIdUseCase>(definition = WidgetsModuleDefinition30.INSTANCE)
    module.factory<IsPremiumUserUseCase>(definition = WidgetsModuleDefinition31.INSTANCE)
    module.factory<GetDetailForecastForLastLocationUseCase>(definition = WidgetsModuleDefinition32.INSTANCE)
    module.factory<GetDaysForecastForLastLocationUseCase>(definition = WidgetsModuleDefinition33.INSTANCE)
    module.factory<GetLastNotificationUseCase>(definition = WidgetsModuleDefinition34.INSTANCE)
    module.factory<SetLastNotificationUseCase>(definition = WidgetsModuleDefinition35.INSTANCE)
    module.factory<GetWebcamUrlsUseCase>(definition = WidgetsModuleDefinition36.INSTANCE)
    module.factory<GetWebcamImagesUseCase>(definition = WidgetsModuleDefinition37.INSTANCE)
    module.factory<GetWebcamImageUseCase>(definition = WidgetsModuleDefinition38.INSTANCE)
    module.factory<ChangeWebcamAnimationStatusUseCase>(definition = WidgetsModuleDefinition39.INSTANCE)
    module.factory<ChangeCurrentAnimationStatusUseCase>(definition = WidgetsModuleDefinition40.INSTANCE)
    module.factory<IsHmsUseCase>(definition = WidgetsModuleDefinition41.INSTANCE)
    module.factory<GetMapInfoUseCase>(definition = WidgetsModuleDefinition42.INSTANCE)
    module.factory<GetRadarHistoryImagesUseCase>(definition = WidgetsModuleDefinition43.INSTANCE)
    module.factory<GetRadarImagesUseCase>(definition = WidgetsModuleDefinition44.INSTANCE)
    module.factory<GetRadarImageUseCase>(definition = WidgetsModuleDefinition45.INSTANCE)
    module.factory<ShouldShowErrorUseCase>(definition = WidgetsModuleDefinition46.INSTANCE)
    module.factory<IncreaseErrorCounterUseCase>(definition = WidgetsModuleDefinition47.INSTANCE)
    module.factory<ResetErrorCounterUseCase>(definition = WidgetsModuleDefinition48.INSTANCE)
    module.factory<IsLoggedInUseCase>(definition = WidgetsModuleDefinition49.INSTANCE)
    module.factory<SearchLocationsUseCase>(definition = WidgetsModuleDefinition50.INSTANCE)
    module.factory<GetTemperatureUnitUseCase>(definition = WidgetsModuleDefinition51.INSTANCE)
    module.factory<GetWindUnitUseCase>(definition = WidgetsModuleDefinition52.INSTANCE)
    module.factory<BecamePremiumUseCase>(definition = WidgetsModuleDefinition53.INSTANCE)
    module.factory<ClickedOnPremiumUseCase>(definition = WidgetsModuleDefinition54.INSTANCE)
    module.factory<GetWidgetSizeUseCase>(definition = WidgetsModuleDefinition55.INSTANCE)
    module.factory<SaveWidgetSizeUseCase>(definition = WidgetsModuleDefinition56.INSTANCE)
    module.factory<SaveLocationUseCase>(definition = WidgetsModuleDefinition57.INSTANCE)
    module.factory<GetAnimatedWidgetTimestampUseCase>(definition = WidgetsModuleDefinition58.INSTANCE)
    module.factory<GetAuthTokenUseCase>(definition = WidgetsModuleDefinition59.INSTANCE)
    module.factory<GetSnowUnitUseCase>(definition = WidgetsModuleDefinition60.INSTANCE)
    module.factory<GetRainUnitUseCase>(definition = WidgetsModuleDefinition61.INSTANCE)
    // Repositories are factories, except LocationRepository: each resolution creates a new
    // repository object.
    module.factory<ForecastRepository>(definition = WidgetsModuleDefinition62.INSTANCE)
    module.factory<GeoRepository>(definition = WidgetsModuleDefinition63.INSTANCE)
    module.factory<ErrorReportRepository>(definition = WidgetsModuleDefinition64.INSTANCE)
    module.factory<AnalyticsRepository>(definition = WidgetsModuleDefinition65.INSTANCE)
    module.factory<MetricsRepository>(definition = WidgetsModuleDefinition66.INSTANCE)
    // A single, unlike the other repositories. Every caller gets the same LocationRepository for
    // as long as the Koin container lives, so anything it holds in memory is seen by all widgets.
    // Making it a factory would give each caller its own separate copy.
    module.single<LocationRepository>(definition = WidgetsModuleDefinition67.INSTANCE)
    module.factory<FavoriteLocationsRepository>(definition = WidgetsModuleDefinition68.INSTANCE)
    module.factory<WidgetsRepository>(definition = WidgetsModuleDefinition69.INSTANCE)
    module.factory<PreviewDataRepository>(definition = WidgetsModuleDefinition70.INSTANCE)
    module.factory<DevRepository>(definition = WidgetsModuleDefinition71.INSTANCE)
    module.factory<UserRepository>(definition = WidgetsModuleDefinition72.INSTANCE)
    module.factory<NotificationRepository>(definition = WidgetsModuleDefinition73.INSTANCE)
    module.factory<WebcamUrlRepository>(definition = WidgetsModuleDefinition74.INSTANCE)
    module.factory<RadarRepository>(definition = WidgetsModuleDefinition75.INSTANCE)
    module.factory<SearchRepository>(definition = WidgetsModuleDefinition76.INSTANCE)
    // Data sources follow the same factory rule and are built anew on every resolution.
    module.factory<ForecastSource>(definition = WidgetsModuleDefinition77.INSTANCE)
    module.factory<GeoDataSource>(definition = WidgetsModuleDefinition78.INSTANCE)
    module.factory<ErrorReportSource>(definition = WidgetsModuleDefinition79.INSTANCE)
    module.factory<AnalyticsSource>(definition = WidgetsModuleDefinition80.INSTANCE)
    module.factory<MetricsSource>(definition = WidgetsModuleDefinition81.INSTANCE)
    module.factory<SharedPreferencesSource>(definition = WidgetsModuleDefinition82.INSTANCE)
    // The only single among the sources. One LocationSource is shared by all callers, just like
    // the single LocationRepository above.
    module.single<LocationSource>(definition = WidgetsModuleDefinition83.INSTANCE)
    module.factory<FavoriteLocationsSource>(definition = WidgetsModuleDefinition84.INSTANCE)
    module.factory<WidgetsSource>(definition = WidgetsModuleDefinition85.INSTANCE)
    module.factory<PreviewDataSource>(definition = WidgetsModuleDefinition86.INSTANCE)
    module.factory<DevSource>(definition = WidgetsModuleDefinition87.INSTANCE)
    // DevDataHolder is a factory, so each lookup gets a new holder. Data kept in one instance is
    // not visible through another lookup.
    module.factory<DevDataHolder>(definition = WidgetsModuleDefinition88.INSTANCE)
    module.factory<UserSource>(definition = WidgetsModuleDefinition89.INSTANCE)
    module.factory<WebcamUrlSource>(definition = WidgetsModuleDefinition90.INSTANCE)
    module.factory<NotificationSource>(definition = WidgetsModuleDefinition91.INSTANCE)
    module.factory<RadarSource>(definition = WidgetsModuleDefinition92.INSTANCE)
    module.factory<SearchSource>(definition = WidgetsModuleDefinition93.INSTANCE)
    // Network services are singles. Koin builds each one on its first request and reuses it until
    // the container is stopped, so they are not rebuilt for every widget or use case.
    module.single<ForecastService>(definition = WidgetsModuleDefinition94.INSTANCE)
    module.single<GeoIpService>(definition = WidgetsModuleDefinition95.INSTANCE)
    module.single<GeoReverseService>(definition = WidgetsModuleDefinition96.INSTANCE)
    module.single<ErrorReportService>(definition = WidgetsModuleDefinition97.INSTANCE)
    module.single<AnalyticsService>(definition = WidgetsModuleDefinition98.INSTANCE)
    module.single<AccountService>(definition = WidgetsModuleDefinition99.INSTANCE)
    module.single<WebcamService>(definition = WidgetsModuleDefinition100.INSTANCE)
    module.single<RadarService>(definition = WidgetsModuleDefinition101.INSTANCE)
    module.single<ImageService>(definition = WidgetsModuleDefinition102.INSTANCE)
    module.single<SearchService>(definition = WidgetsModuleDefinition103.INSTANCE)
    // A factory, while the services above are singles. Every lookup yields a new
    // DynamicHostRetrofit, and any single that resolves it keeps the instance it received when it
    // was itself created.
    module.factory<DynamicHostRetrofit>(definition = WidgetsModuleDefinition104.INSTANCE)
    // One Converter.Factory is shared by every resolver. The binding is registered under the
    // Retrofit interface type, so callers must ask for Converter.Factory, not for a concrete
    // class.
    module.single<Converter.Factory>(definition = WidgetsModuleDefinition105.INSTANCE)
    // This is the HMS FusedLocationProviderClient named in the imports. Koin singles are lazy by
    // default, so this client is only built when something resolves it.
    module.single<FusedLocationProviderClient>(definition = WidgetsModuleDefinition106.INSTANCE)
    // Fully qualified because the simple name already refers to the HMS class. The two are
    // different types, so they are separate keys and neither replaces the other. Each caller must
    // ask for the one it needs.
    module.single<com.google.android.gms.location.FusedLocationProviderClient>(
      definition = WidgetsModuleDefinition107.INSTANCE
    )
  }
}
