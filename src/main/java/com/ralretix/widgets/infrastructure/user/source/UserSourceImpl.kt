/*
 * Implements UserSource mostly by delegating to SharedPreferencesSource. Only updateUserToken goes
 * to the network. It calls AccountService with headers built from the stored token, clears the
 * stored premium value unless the subscription is premium, and stores the returned token when the
 * account is authorized. Its block and fallback message are both passed to safeCall.
 */
package com.ralretix.widgets.infrastructure.user.source

import com.pelredex.domain.ErrorResult
import com.pelredex.domain.Result
import com.pelredex.domain.safeCall
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.data.user.source.UserSource
import com.ralretix.widgets.domain.user.model.WearUserInfo
import com.ralretix.widgets.infrastructure.common.source.formatAcceptHeader

private const val PREMIUM_VALUE = "premium"

class UserSourceImpl(
    private val sharedPreferencesSource: SharedPreferencesSource,
    private val accountService: AccountService
) : UserSource {

    override fun isPremiumUser(): Boolean {
        // A user counts as premium only when the stored value equals "premium" exactly, with case
        // significant.
        return sharedPreferencesSource.getPremiumValue() == PREMIUM_VALUE
    }

    override fun isLoggedIn(): Boolean {
        return sharedPreferencesSource.isLoggedIn()
    }

    override fun clickedOnPremium(timestamp: Long) {
        sharedPreferencesSource.clickedOnPremium(timestamp)
    }

    override fun becamePremium(): Boolean {
        // The premium check is computed here and handed to the preferences source, which decides
        // the returned flag.
        return sharedPreferencesSource.becamePremium(isPremiumUser())
    }

    override fun getAuthToken(): String {
        return sharedPreferencesSource.getUserToken()
    }

    override fun saveWearUserInfo(wearUserInfo: WearUserInfo) {
        sharedPreferencesSource.saveWearUserInfo(wearUserInfo)
    }

    override fun getWearUserInfo(): WearUserInfo {
        return sharedPreferencesSource.getWearUserInfo()
    }

    /**
     * Both the Accept header (via formatAcceptHeader) and the Bearer Authorization header are
     * built from the token stored before the request.
     */
    override suspend fun updateUserToken(appVersion: Int, widgetTypeId: Int) = safeCall(
        call = {
            val userToken = sharedPreferencesSource.getUserToken()
            val accept = formatAcceptHeader(appVersion, widgetTypeId, userToken)
            val authorization = "Bearer ${sharedPreferencesSource.getUserToken()}"

            val account = accountService.getUserInfo(accept, authorization)

            if (account.subscription != PREMIUM_VALUE) {
                // This runs before the auth check. Any response whose subscription differs from
                // "premium", including an unauthorized one, clears the stored premium value.
                sharedPreferencesSource.resetPremiumValue()
            }

            val isAuthorized = account.auth
            val token = account.token

            if (isAuthorized == true && !token.isNullOrEmpty()) {
                val saved = sharedPreferencesSource.updateUserToken(token)

                // Success depends on the preferences write reporting true; a failed write yields
                // an Error even though the server accepted the user.
                if (saved) {
                    Result.Success(true)
                } else {
                    Result.Error(ErrorResult("Can not save new user token"))
                }
            } else {
                Result.Error(ErrorResult("Is authorized: $isAuthorized Is token null or empty: ${token.isNullOrEmpty()}"))
            }
        },
        errorMessage = "Can not update user token"
    )
}
