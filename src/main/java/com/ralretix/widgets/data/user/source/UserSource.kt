/*
 * Declares the user operations UserRepositoryImpl forwards. Only updateUserToken suspends and
 * reports its outcome through a Result, while the others are plain synchronous calls.
 */
package com.ralretix.widgets.data.user.source

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.user.model.WearUserInfo

interface UserSource {
    fun isPremiumUser(): Boolean
    fun isLoggedIn(): Boolean
    fun clickedOnPremium(timestamp: Long)
    fun becamePremium(): Boolean
    fun getAuthToken(): String
    fun saveWearUserInfo(wearUserInfo: WearUserInfo)
    fun getWearUserInfo(): WearUserInfo
    suspend fun updateUserToken(appVersion: Int, widgetTypeId: Int): Result<Boolean>
}
