/*
 * Turns a latitude/longitude pair into a single display name. The coordinates and request context
 * go to GeoRepository.getGeoDataByLocation, and the most local non-empty place field of the
 * returned data becomes a Result.Success, otherwise the result is a Result.Error.
 */
package com.ralretix.widgets.domain.geo.usecase

import com.pelredex.domain.ErrorResult
import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.domain.geo.repository.GeoRepository

/**
 * UseCase for get Display Name By Location
 */
class GetDisplayNameByLocationUseCase(
    private val geoRepository: GeoRepository,
) : UseCaseResult<String, GetDisplayNameByLocationUseCase.Params>() {
    /**
     * Fields are checked from narrowest to broadest: suburb, city, county, district, country. Data
     * with an empty suburb but a set city therefore yields the city.
     */
    override suspend fun doWork(
        params: Params,
        ): Result<String> {
        val geoDataResult = geoRepository.getGeoDataByLocation(
            lat = params.lat,
            lon = params.lon,
            langCode = params.langCode,
            appVersion = params.appVersion,
            widgetTypeId = params.widgetTypeId
        )

        // When getOrNull gives no data, the whole chain is skipped and control falls through to
        // the generic error below.
        geoDataResult.getOrNull()?.let { geoData ->
            if (!geoData.suburb.isNullOrEmpty()) {
                return Result.Success(geoData.suburb)
            }
            if (!geoData.city.isNullOrEmpty()) {
                return Result.Success(geoData.city)
            }
            if (!geoData.county.isNullOrEmpty()) {
                return Result.Success(geoData.county)
            }
            if (!geoData.district.isNullOrEmpty()) {
                return Result.Success(geoData.district)
            }
            if (!geoData.country.isNullOrEmpty()) {
                return Result.Success(geoData.country)
            }
            // if all are null or empty then get error from result
            return getError(geoDataResult.errorOrNull()?.message)
        }
        // With no argument the message ends in the text null, because a Kotlin string template
        // renders a null value that way.
        return getError()
    }

    /**
     * Wraps an optional detail into the fixed error text, typed as Result.Error<String> so it
     * matches doWork's return type.
     */
    private fun getError(
        error: String? = null,
    ): Result.Error<String> {
        return Result.Error(
            ErrorResult(
                "Can not get display name for location. Error: $error"
            )
        )
    }

    /**
     * Params for get display name by location
     */
    data class Params(
        val lat: Float,
        val lon: Float,
        val langCode: String,
        val appVersion: Int,
        val widgetTypeId: Int,
    )
}
