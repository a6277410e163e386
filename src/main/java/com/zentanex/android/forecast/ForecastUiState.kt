package com.zentanex.android.forecast

import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.zentanex.android.ui.UiState
import kotlin.random.Random

sealed class ForecastUiState : UiState {

    object Loading : ForecastUiState()

    object LoadLocation : ForecastUiState()

    object DataLoadError : ForecastUiState()

    data class DataLoaded(val data: ForecastData, val fromCache: Boolean, val timestamp: Long) : ForecastUiState()

    // Never equal to another state, so every emitted state counts as a new value
    override fun equals(other: Any?): Boolean = false
    /**
     * A random hash keeps hashCode consistent with equals returning false, so these states cannot
     * be found in hash-based collections.
     */
    override fun hashCode(): Int = Random.nextInt()
}
