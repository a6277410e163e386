/*
 * Koin definition for SatelliteViewModel, resolving thirteen dependencies from the scope and
 * passing them by position. It shares the radar pipeline with RadarViewModelFactory: the same map
 * info, GetRadarImageUseCase, history images and radar cache read/write use cases. Where the two
 * differ, it takes the satellite settings changed/acknowledge pair, GetWearSatelliteTypeUseCase
 * and GetSatelliteLocationIdUseCase in place of the radar counterparts.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetSatelliteLocationIdUseCase
import com.ralretix.widgets.domain.radar.usecase.GetMapInfoUseCase
import com.ralretix.widgets.domain.radar.usecase.GetRadarCacheDataUseCase
import com.ralretix.widgets.domain.radar.usecase.GetRadarHistoryImagesUseCase
import com.ralretix.widgets.domain.radar.usecase.SaveRadarCacheDataUseCase
import com.ralretix.widgets.domain.settings.usecase.AcknowledgeSatelliteSettingsUseCase
import com.ralretix.widgets.domain.settings.usecase.GetShowCitiesUseCase
import com.ralretix.widgets.domain.settings.usecase.GetShowCountriesUseCase
import com.ralretix.widgets.domain.settings.usecase.GetWearSatelliteTypeUseCase
import com.ralretix.widgets.domain.settings.usecase.SatelliteSettingsChangedUseCase
import com.zentanex.android.radar.domain.GetRadarImageUseCase
import com.zentanex.android.satellite.SatelliteViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SatelliteViewModelFactory : Function2<Scope, ParametersHolder, SatelliteViewModel> {
    /**
     * Lookups run left to right before the constructor is called, so any unregistered type makes
     * Koin throw and nothing is built. Because arguments are positional, adding or removing a
     * dependency means editing this list in step with the SatelliteViewModel constructor. The
     * extra satellite-type lookup shifts later positions relative to the radar list.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SatelliteViewModel = SatelliteViewModel(
        scope.get<SendAnalyticsDataUseCase>(SendAnalyticsDataUseCase::class, null, null),
        scope.get<GetMapInfoUseCase>(GetMapInfoUseCase::class, null, null),
        scope.get<GetRadarImageUseCase>(GetRadarImageUseCase::class, null, null),
        scope.get<GetShowCountriesUseCase>(GetShowCountriesUseCase::class, null, null),
        scope.get<GetShowCitiesUseCase>(GetShowCitiesUseCase::class, null, null),
        scope.get<GetRadarHistoryImagesUseCase>(GetRadarHistoryImagesUseCase::class, null, null),
        scope.get<GetRadarCacheDataUseCase>(GetRadarCacheDataUseCase::class, null, null),
        scope.get<SaveRadarCacheDataUseCase>(SaveRadarCacheDataUseCase::class, null, null),
        scope.get<SatelliteSettingsChangedUseCase>(SatelliteSettingsChangedUseCase::class, null, null),
        scope.get<AcknowledgeSatelliteSettingsUseCase>(AcknowledgeSatelliteSettingsUseCase::class, null, null),
        scope.get<GetWearSatelliteTypeUseCase>(GetWearSatelliteTypeUseCase::class, null, null),
        scope.get<GetSatelliteLocationIdUseCase>(GetSatelliteLocationIdUseCase::class, null, null),
        scope.get<GetFavoriteLocationsUseCase>(GetFavoriteLocationsUseCase::class, null, null)
    )
}
