/*
 * Declares the user operations that the use cases in this package delegate to; only
 * updateUserToken is suspend, so every other member can be called outside a coroutine.
 */
package com.ralretix.widgets.domain.user.repository

import com.ralretix.widgets.domain.user.model.WearUserInfo

interface UserRepository {
    fun getAuthToken(): String
    suspend fun updateUserToken(appVersion: Int, widgetTypeId: Int)
    fun clickedOnPremium(timestamp: Long)
    fun becamePremium(): Boolean
    fun isPremiumUser(): Boolean
    fun isLoggedIn(): Boolean
    fun getWearUserInfo(): WearUserInfo
    fun saveWearUserInfo(wearUserInfo: WearUserInfo)
}
