package com.ralretix.widgets.infrastructure.preview.source

import android.content.Context
import com.pelredex.domain.ErrorResult
import com.pelredex.domain.Result
import com.google.gson.Gson
import com.ralretix.widgets.data.preview.source.PreviewDataSource
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.radar.model.map.MapInfo
import com.ralretix.widgets.infrastructure.forecast.mapper.ForecastMapper
import com.ralretix.widgets.infrastructure.radar.mapper.toDomainModel
import java.io.FileNotFoundException
import com.ralretix.widgets.infrastructure.radar.model.map.MapInfo as InfraMapInfo

private const val PREVIEW_FILE_NAME = "forecast_preview_data.json"
private const val PREVIEW_1H_FILE_NAME = "forecast_preview_data_1h.json"
private const val PREVIEW_MAP_INFO_NAME = "bourges_webcam_data.json"

class PreviewDataSourceImpl(private val applicationContext: Context) : PreviewDataSource {

    override suspend fun getPreviewData(isOneHourForecast: Boolean): Result<ForecastData> {
        val previewJson = loadPreviewDataJson(
            fileName = if (isOneHourForecast) PREVIEW_1H_FILE_NAME else PREVIEW_FILE_NAME
        )
        val forecast = previewJson?.let { ForecastMapper.mapToForecastData(it) }
        // A missing asset and an empty mapping give the same Error message that getPreviewMapInfo
        // also uses.
        return forecast?.let { Result.Success(it) } ?: Result.Error(ErrorResult(message = "Can not load preview data"))
    }

    override fun getPreviewDataNonCoroutine(isOneHourForecast: Boolean): ForecastData? {
        val previewJson = loadPreviewDataJson(
            fileName = if (isOneHourForecast) PREVIEW_1H_FILE_NAME else PREVIEW_FILE_NAME
        )
        return previewJson?.let { ForecastMapper.mapToForecastData(it) }
    }

    override suspend fun getPreviewMapInfo(): Result<MapInfo> {
        val previewJson = loadPreviewDataJson(fileName = PREVIEW_MAP_INFO_NAME)
        val mapInfo = previewJson?.let { Gson().fromJson(it, InfraMapInfo::class.java)!!.toDomainModel() }
        return mapInfo?.let { Result.Success(it) } ?: Result.Error(ErrorResult(message = "Can not load preview data"))
    }

    private fun loadPreviewDataJson(fileName: String): String? {
        return try {
            // use closes the reader after readText even if reading throws; only
            // FileNotFoundException is caught, so other IO failures reach the caller.
            applicationContext.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (fileNotFoundException: FileNotFoundException) {
            null
        }
    }
}
