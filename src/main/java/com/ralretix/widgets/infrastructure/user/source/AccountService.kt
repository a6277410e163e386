/*
 * Retrofit call that fetches account info via GET /api/info, passing the Accept and Authorization
 * header values exactly as given.
 */
package com.ralretix.widgets.infrastructure.user.source

import retrofit2.http.GET
import retrofit2.http.Header

interface AccountService {

    @GET("/api/info")
    suspend fun getUserInfo(
        @Header("Accept") acceptValue: String,
        @Header("Authorization") userToken: String
    ): AccountModel
}
