/*
 * Retrofit interface for two HEAD requests that send every value as a query parameter and expect
 * no response body. Both methods take the same parameters and differ only in path.
 */
package com.ralretix.widgets.infrastructure.analytics.service

import retrofit2.Response
import retrofit2.http.HEAD
import retrofit2.http.Query

interface AnalyticsService {

    @HEAD("/sedlina/ga/21")
    suspend fun sendAnalyticsData(
        @Query("dp") event: String,
        @Query("av") versionName: String,
        @Query("ul") langCode: String,
        @Query("sr") resolution: String,
        @Query("cid") uuid: String
    ): Response<Void>

    @HEAD("/sedlina/ga/37")
    suspend fun sendWearAnalyticsData(
        @Query("dp") event: String,
        @Query("av") versionName: String,
        @Query("ul") langCode: String,
        @Query("sr") resolution: String,
        @Query("cid") uuid: String
    ): Response<Void>

}
