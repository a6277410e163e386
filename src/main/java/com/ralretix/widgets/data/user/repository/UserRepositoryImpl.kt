/*
 * Serves the domain user repository by forwarding each call one-to-one to a UserSource. It covers
 * premium status, login state, the auth token, Wear user info and a suspending token update, and
 * it keeps no state between calls.
 */
package com.ralretix.widgets.data.user.repository

import com.ralretix.widgets.data.user.source.UserSource
import com.ralretix.widgets.domain.user.model.WearUserInfo
import com.ralretix.widgets.domain.user.repository.UserRepository

class UserRepositoryImpl(private val userSource: UserSource) : UserRepository {

    override fun isPremiumUser(): Boolean = userSource.isPremiumUser()
    
    override fun isLoggedIn(): Boolean = userSource.isLoggedIn()
    
    override fun clickedOnPremium(timestamp: Long) {
        userSource.clickedOnPremium(timestamp)
    }
    
    override fun becamePremium(): Boolean = userSource.becamePremium()
    
    override fun getAuthToken(): String = userSource.getAuthToken()

    override fun saveWearUserInfo(wearUserInfo: WearUserInfo) {
        userSource.saveWearUserInfo(wearUserInfo)
    }

    override fun getWearUserInfo(): WearUserInfo = userSource.getWearUserInfo()
    
    /**
     * The source returns a Result<Boolean>, but this method returns Unit and drops it, so callers
     * cannot see whether the update succeeded.
     */
    override suspend fun updateUserToken(appVersion: Int, widgetTypeId: Int) {
        userSource.updateUserToken(appVersion, widgetTypeId)
    }
}
