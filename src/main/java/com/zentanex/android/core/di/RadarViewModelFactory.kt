/*
 * Koin definition for RadarViewModel that resolves twelve use cases from the scope and passes them
 * to its constructor by position. Analytics, map info, image loading, the country and city label
 * settings, history and the cache read/write pair come first. They are followed by the radar
 * settings changed/acknowledge pair and the location lookups. SatelliteViewModelFactory builds its
 * view model from a largely matching list.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetRadarLocationIdUseCase
import com.ralretix.widgets.domain.radar.usecase.GetMapInfoUseCase
import com.ralretix.widgets.domain.radar.usecase.GetRadarCacheDataUseCase
import com.ralretix.widgets.domain.radar.usecase.GetRadarHistoryImagesUseCase
import com.ralretix.widgets.domain.radar.usecase.SaveRadarCacheDataUseCase
import com.ralretix.widgets.domain.settings.usecase.AcknowledgeRadarSettingsUseCase
import com.ralretix.widgets.domain.settings.usecase.GetShowCitiesUseCase
import com.ralretix.widgets.domain.settings.usecase.GetShowCountriesUseCase
import com.ralretix.widgets.domain.settings.usecase.RadarSettingsChangedUseCase
import com.zentanex.android.radar.RadarViewModel
import com.zentanex.android.radar.domain.GetRadarImageUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RadarViewModelFactory : Function2<Scope, ParametersHolder, RadarViewModel> {
    /**
     * Arguments are evaluated left to right, so the lookups run in this order, and the first
     * missing binding aborts with a Koin exception before any RadarViewModel exists. The order
     * must follow the RadarViewModel constructor, because the values are passed by position.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): RadarViewModel = RadarViewModel(
        scope.get<SendAnalyticsDataUseCase>(SendAnalyticsDataUseCase::class, null, null),
        scope.get<GetMapInfoUseCase>(GetMapInfoUseCase::class, null, null),
        scope.get<GetRadarImageUseCase>(GetRadarImageUseCase::class, null, null),
        scope.get<GetShowCountriesUseCase>(GetShowCountriesUseCase::class, null, null),
        scope.get<GetShowCitiesUseCase>(GetShowCitiesUseCase::class, null, null),
        scope.get<GetRadarHistoryImagesUseCase>(GetRadarHistoryImagesUseCase::class, null, null),
        scope.get<GetRadarCacheDataUseCase>(GetRadarCacheDataUseCase::class, null, null),
        scope.get<SaveRadarCacheDataUseCase>(SaveRadarCacheDataUseCase::class, null, null),
        scope.get<RadarSettingsChangedUseCase>(RadarSettingsChangedUseCase::class, null, null),
        scope.get<AcknowledgeRadarSettingsUseCase>(AcknowledgeRadarSettingsUseCase::class, null, null),
        scope.get<GetRadarLocationIdUseCase>(GetRadarLocationIdUseCase::class, null, null),
        scope.get<GetFavoriteLocationsUseCase>(GetFavoriteLocationsUseCase::class, null, null)
    )
}
