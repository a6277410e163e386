/*
 * Receives phone-to-watch messages through the Wearable MessageClient and dispatches them by path.
 * A "favorites" payload is merged into the stored favorite locations by id. A "token" payload is
 * parsed into user info and saved; when coordinates are present but the name is missing, a
 * location name is looked up first. Two state flows are then signalled. Every received payload is
 * recorded as a sync event with its raw JSON and a diagnostic message, and the query methods read
 * stored user data to decide whether the premium page should open.
 */
package com.zentanex.android.common.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralretix.widgets.domain.dev.model.WearSyncInfo
import com.ralretix.widgets.domain.dev.usecase.SaveWearSyncInfoUseCase
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.favorites.usecase.SaveFavoriteLocationsUseCase
import com.ralretix.widgets.domain.geo.usecase.GetDisplayNameByLocationUseCase
import com.ralretix.widgets.domain.user.model.WearUserInfo
import com.ralretix.widgets.domain.user.usecase.GetAuthTokenUseCase
import com.ralretix.widgets.domain.user.usecase.GetWearUserInfoUseCase
import com.ralretix.widgets.domain.user.usecase.SaveWearUserInfoUseCase
import java.lang.reflect.Type
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class UserDataViewModel(
    private val saveWearUserInfoUseCase: SaveWearUserInfoUseCase,
    private val getAuthTokenUseCase: GetAuthTokenUseCase,
    private val getWearUserInfoUseCase: GetWearUserInfoUseCase,
    private val saveFavoriteLocations: SaveFavoriteLocationsUseCase,
    private val getFavoriteLocations: GetFavoriteLocationsUseCase,
    private val saveWearSyncInfo: SaveWearSyncInfoUseCase,
    private val getLocationName: GetDisplayNameByLocationUseCase
) : ViewModel(), MessageClient.OnMessageReceivedListener {

    /**
     * Holds a fresh timestamp after each parsed user-info message. StateFlow skips equal values,
     * so the changing timestamp makes every reload request visible to collectors.
     */
    private val _shouldReloadMetrics: MutableStateFlow<Long> = MutableStateFlow(System.currentTimeMillis())
    val shouldReloadMetrics: StateFlow<Long> = _shouldReloadMetrics

    /**
     * Starts as false. It becomes true, with a new timestamp, only when received user info carries
     * a non-empty token; the timestamp keeps repeated requests distinct.
     */
    private val _launchTokenWorker = MutableStateFlow(Pair(false, System.currentTimeMillis()))
    val launchTokenWorker: StateFlow<Pair<Boolean, Long>> = _launchTokenWorker

    override fun onMessageReceived(messageEvent: MessageEvent) {
        val path = messageEvent.path
        // The payload may carry the auth token, so only its size is logged
        Log.d(TAG, "onMessageReceived path: $path data size: ${messageEvent.data.size}")
        // Messages on any other path are ignored without logging beyond the line above.
        when (path) {
            "favorites" -> onFavoritesReceived(messageEvent.data)
            "token" -> onUserInfoReceived(messageEvent.data)
        }
    }

    /**
     * Here "synced" means only that a non-empty auth token is stored.
     */
    fun areDataSynced(): Boolean {
        return getAuthTokenUseCase().isNotEmpty()
    }

    fun isLoggedIn(): Boolean {
        return getWearUserInfoUseCase().isLoggedIn
    }

    fun hasPremium(): Boolean {
        return getWearUserInfoUseCase().hasPremium
    }

    /**
     * Example: a stored token, logged in and no premium gives true; an empty token gives false
     * whatever the other flags are.
     */
    fun shouldOpenPremiumPage(): Boolean {
        return areDataSynced() && isLoggedIn() && !hasPremium()
    }

    /**
     * Runs on the calling thread, not in a coroutine. Existing favorites keep their order, and
     * incoming ones are appended only if their id is not already stored: stored ids [1,2] plus
     * incoming [2,3] gives [1,2,3] with addedCount 1.
     */
    private fun onFavoritesReceived(data: ByteArray) {
        val favoritesJson = data.toString(Charsets.UTF_8)

        val updatedFavs = arrayListOf<FavoriteLocation>()
        var devMessage: String? = null
        val currentFavs = getFavoriteLocations()
        updatedFavs.addAll(currentFavs)
        val currentIDs = currentFavs.map { it.id }
        var addedCount = 0

        if (favoritesJson.isNotEmpty()) {
            try {
                val listType: Type = object : TypeToken<List<FavoriteLocation?>?>() {}.type
                val newFavs: MutableList<FavoriteLocation> = Gson().fromJson(favoritesJson, listType)
                newFavs.filter { it.id !in currentIDs }.let {
                    addedCount = it.size
                    updatedFavs.addAll(it)
                }
            } catch (e: Exception) {
                // On a parse failure the exception text replaces the count message, and the
                // existing list is still saved unchanged.
                devMessage = e.toString()
            }
        }

        saveFavoriteLocations(updatedFavs)
        saveWearSyncInfo(FAVS_SYNC_EVENT, favoritesJson, devMessage ?: "New favs added: $addedCount")
    }

    private fun onUserInfoReceived(data: ByteArray) {
        // Launched in viewModelScope because the location lookup suspends, so the work is
        // cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            val userInfoJson = data.toString(Charsets.UTF_8)
            // Stays at this value when parsing fails; the raw JSON is still recorded below.
            var devMessage = "Failed to parse data"
            convertJsonToUserInfo(userInfoJson)?.let { userInfo ->
                devMessage = userInfo.toString()
                // Captured from the received info before anything is saved.
                val launchInstantly = userInfo.token.isNotEmpty()

                // Coordinates may be missing in the received data
                val lat = userInfo.latitude
                val lon = userInfo.longitude
                val isLocEmpty = userInfo.locationName.isNullOrEmpty()
                // The lookup runs only when both coordinates exist and the name is null or empty.
                // Otherwise the received name is kept, even when it is null. A failed lookup
                // yields a null name.
                val locationName = if (lat != null && lon != null && isLocEmpty) {
                    getLocationName(lat, lon)
                } else {
                    userInfo.locationName
                }

                val updatedUserInfo = userInfo.copy(locationName = locationName)
                saveWearUserInfoUseCase(updatedUserInfo)
                if (launchInstantly) {
                    _launchTokenWorker.emit(Pair(true, System.currentTimeMillis()))
                }
                // Emitted after saving, so collectors that reload read the updated user info.
                _shouldReloadMetrics.emit(System.currentTimeMillis())
            }

            saveWearSyncInfo(USER_DATA_SYNC_EVENT, userInfoJson, devMessage)
        }
    }

    /**
     * Any Gson exception is logged by message only, and null is returned.
     */
    private fun convertJsonToUserInfo(userInfoJson: String): WearUserInfo? {
        var result: WearUserInfo? = null
        try {
            result = Gson().fromJson(userInfoJson, WearUserInfo::class.java)
        } catch (e: Exception) {
            Log.e(TAG, "Can not convert JSON to user info: ${e.message}")
        }
        return result
    }

    private suspend fun getLocationName(lat: Float, lon: Float): String? {
        // getOrNull turns a failed lookup result into null instead of throwing.
        return getLocationName(
            GetDisplayNameByLocationUseCase.Params(
                lat,
                lon,
                getLangCode(),
                getAppVersion(),
                -1
            )
        ).getOrNull()
    }

    private fun getLangCode(): String {
        return Locale.getDefault().language
    }

    private fun getAppVersion(): Int {
        return 4300022
    }

    private fun saveWearSyncInfo(event: String, rawData: String, devMessage: String) {
        // Stamps each sync record with the current time when it is stored.
        this.saveWearSyncInfo.invoke(WearSyncInfo(System.currentTimeMillis(), event, rawData, devMessage))
    }

    companion object {
        private const val TAG = "UserDataViewModel"
        private const val FAVS_SYNC_EVENT = "Favorites"
        private const val USER_DATA_SYNC_EVENT = "UserInfo"
    }
}
