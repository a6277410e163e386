/*
 * Builds and drives a Wear OS settings screen whose rows are bound to Compose state fields held by
 * the activity. Each resume reloads those fields from the settings use cases and registers message
 * and capability listeners, which pause removes again. Row taps call handlers passed in as
 * function references: some open another activity, others flip a flag and save it. Some handlers
 * first check sync, login and premium status. A capability lookup and listener track one paired
 * node advertising the phone app, and the open-on-phone row uses that node before starting the
 * deep link on the phone.
 */
package com.zentanex.android.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import androidx.wear.remote.interactions.RemoteActivityHelper
import androidx.wear.widget.ConfirmationOverlay
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetRadarLocationIdUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetSatelliteLocationIdUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetTileLocationIdUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetRainUnitUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetSnowUnitUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetTemperatureUnitUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetWindUnitUseCase
import com.ralretix.widgets.domain.settings.usecase.GetShowCitiesUseCase
import com.ralretix.widgets.domain.settings.usecase.GetShowCountriesUseCase
import com.ralretix.widgets.domain.settings.usecase.GetShowOneHourForecastUseCase
import com.ralretix.widgets.domain.settings.usecase.GetSyncMetricsUseCase
import com.ralretix.widgets.domain.settings.usecase.GetWearSatelliteTypeUseCase
import com.ralretix.widgets.domain.settings.usecase.GetWeatherModelUseCase
import com.ralretix.widgets.domain.settings.usecase.SaveForecastSettingsUseCase
import com.ralretix.widgets.domain.settings.usecase.SaveRadarSettingsUseCase
import com.ralretix.widgets.domain.settings.usecase.SaveSettingsUseCase
import com.ralretix.widgets.domain.settings.usecase.SaveSyncMetricsUseCase
import com.zentanex.android.R
import com.zentanex.android.common.activity.TokenAwareActivity
import com.ralretix.widgets.common.getScreenHeight
import com.ralretix.widgets.common.getScreenWidth
import com.zentanex.android.locations.settings.LocationsSelectorActivity
import com.zentanex.android.locations.settings.LocationsSettingsActivity
import com.zentanex.android.settings.debug.WearSyncInfoActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Acts as a listener for capability changes, so the same instance is added and removed by name in
 * onResume and onPause.
 */
class SettingsActivity : TokenAwareActivity(), KoinComponent, CapabilityClient.OnCapabilityChangedListener {

    /**
     * Assigned in onCreate, which must run before the lookup in checkIfPhoneHasApp reads it.
     */
    private lateinit var capabilityClient: CapabilityClient

    /**
     * Stays null until a lookup or capability change reports a node; openOnPhoneClicked does
     * nothing while it is null.
     */
    var androidPhoneNodeWithApp: Node? = null

    /**
     * Assigned in onCreate and used only by launchRemoteActivityOnPhone.
     */
    private lateinit var remoteActivityHelper: RemoteActivityHelper

    /**
     * Koin's inject resolves each use case lazily, on first access rather than at construction.
     */
    private val getTemperatureUnitUseCase by inject<GetTemperatureUnitUseCase>()
    private val getWindUnitUseCase by inject<GetWindUnitUseCase>()
    private val getSnowUnitUseCase by inject<GetSnowUnitUseCase>()
    private val getRainUnitUseCase by inject<GetRainUnitUseCase>()
    private val getWeatherModelUseCase by inject<GetWeatherModelUseCase>()
    private val getShowCountriesUseCase by inject<GetShowCountriesUseCase>()
    private val getShowCitiesUseCase by inject<GetShowCitiesUseCase>()
    private val saveRadarSettingsUseCase by inject<SaveRadarSettingsUseCase>()
    private val getShowOneHourForecastUseCase by inject<GetShowOneHourForecastUseCase>()
    private val saveForecastSettingsUseCase by inject<SaveForecastSettingsUseCase>()
    private val getWearSatelliteTypeUseCase by inject<GetWearSatelliteTypeUseCase>()
    private val saveSettingsUseCase by inject<SaveSettingsUseCase>()
    private val getSyncMetricsUseCase by inject<GetSyncMetricsUseCase>()
    private val saveSyncMetricsUseCase by inject<SaveSyncMetricsUseCase>()
    private val getFavoriteLocationsUseCase by inject<GetFavoriteLocationsUseCase>()
    private val getTileLocationIdUseCase by inject<GetTileLocationIdUseCase>()
    private val getSatelliteLocationIdUseCase by inject<GetSatelliteLocationIdUseCase>()
    private val getRadarLocationIdUseCase by inject<GetRadarLocationIdUseCase>()

    /**
     * Created on first use in onResume, where userDataViewModel is added as its listener; onPause
     * removes that listener.
     */
    private val messageClient by lazy {
        Wearable.getMessageClient(this)
    }

    /**
     * The view model is resolved through Koin and scoped to this activity.
     */
    private val settingsViewModel: SettingsViewModel by viewModel()

    /**
     * The section items hold these state objects themselves, so assigning a value updates the
     * screen without rebuilding the list. The initial values show only until onResume overwrites
     * them.
     */
    private val weatherModel = mutableStateOf("")
    private val windUnit = mutableStateOf("")
    private val temperatureUnit = mutableStateOf("")
    private val rainUnit = mutableStateOf("")
    private val snowUnit = mutableStateOf("")
    private val showCountries = mutableStateOf(true)
    private val showCities = mutableStateOf(true)
    private val showOneHourForecast = mutableStateOf(false)
    private val satelliteType = mutableStateOf("")
    private val syncMetrics = mutableStateOf(false)
    private val tileLocation = mutableStateOf("")
    private val radarLocation = mutableStateOf("")
    private val satelliteLocation = mutableStateOf("")

    companion object {
        private const val TAG = "SettingsActivity"

        // The capability name used both for the one-shot lookup and for the change listener; only
        // nodes advertising it are reported.
        private const val CAPABILITY_PHONE_APP = "verify_remote_phone_app"

        // Base of the deep link opened on the phone; openOnPhoneClicked appends "subscription" to
        // it when the premium page is wanted.
        private const val DEEPLINK_BASE_URL = "https://www.weather-app.example/"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before onResume, because checkIfPhoneHasApp reads this lateinit field.
        capabilityClient = Wearable.getCapabilityClient(this)

        remoteActivityHelper = RemoteActivityHelper(this)

        // The screen receives the settings sections with the empty wearSyncInfo list appended, so
        // the count of sections does not change.
        setContent {
            SettingsScreen(
                getString(R.string.menu_item_settings),
                getSettingsItems() + wearSyncInfo()
            )
        }

        // Each emission of shouldReloadMetrics re-reads the four unit values; the collection lasts
        // as long as lifecycleScope, including while paused.
        lifecycleScope.launch {
            userDataViewModel.shouldReloadMetrics.collect {
                reloadMetrics()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        messageClient.addListener(userDataViewModel)

        // The listener reports only later changes, so a one-shot lookup follows to fill the node
        // straight away.
        Wearable.getCapabilityClient(this).addListener(this, CAPABILITY_PHONE_APP)
        lifecycleScope.launch {
            checkIfPhoneHasApp()
        }

        // Runs on every resume, so values changed in SettingsItemActivity or the location selector
        // show when the user returns.
        reloadMetrics()
        weatherModel.value = getWeatherModelUseCase.invoke()
        showCountries.value = getShowCountriesUseCase.invoke()
        showCities.value = getShowCitiesUseCase.invoke()
        syncMetrics.value = getSyncMetricsUseCase.invoke()

        // Without premium, the satellite type is saved as "Blue" and shown, so a stored type is
        // overwritten once premium is gone.
        satelliteType.value = if (userDataViewModel.hasPremium()) {
            getWearSatelliteTypeUseCase.invoke()
        } else {
            saveSettingsUseCase.invoke(SaveSettingsUseCase.Params("satelliteType", "Blue"))

            "Blue"
        }

        // The && short-circuits: without premium the stored forecast flag is not read and the row
        // shows false.
        showOneHourForecast.value = userDataViewModel.hasPremium() && getShowOneHourForecastUseCase()
        val locations = getFavoriteLocationsUseCase()
        // The id use case is invoked inside the lambda, once per favourite checked. If no
        // favourite's id matches, for example when the stored id belongs to no favourite, the row
        // shows the current-location string.
        tileLocation.value = locations.firstOrNull { it.id == getTileLocationIdUseCase() }?.name ?: getString(R.string.current_location)
        satelliteLocation.value = locations.firstOrNull { it.id == getSatelliteLocationIdUseCase() }?.name ?: getString(R.string.current_location)
        radarLocation.value = locations.firstOrNull { it.id == getRadarLocationIdUseCase() }?.name ?: getString(R.string.current_location)
    }

    /**
     * Called from onResume and from every shouldReloadMetrics emission.
     */
    internal fun reloadMetrics() {
        temperatureUnit.value = getTemperatureUnitUseCase.invoke()
        windUnit.value = getWindUnitUseCase.invoke()
        snowUnit.value = getSnowUnitUseCase.invoke()
        rainUnit.value = getRainUnitUseCase.invoke()
    }

    override fun onPause() {
        super.onPause()

        // Mirrors the registrations in onResume so that no listener stays attached while paused.
        messageClient.removeListener(userDataViewModel)
        Wearable.getCapabilityClient(this).removeListener(this, CAPABILITY_PHONE_APP)
    }

    /**
     * Looks up a paired phone that has the app installed.
     */
    @Suppress("TooGenericExceptionCaught")
    private suspend fun checkIfPhoneHasApp() {
        // FILTER_ALL returns every node advertising the capability, reachable or not, and only the
        // first of them is kept.
        Log.d(TAG, "checkIfPhoneHasApp()")

        try {
            val capabilityInfo = capabilityClient
                .getCapability(CAPABILITY_PHONE_APP, CapabilityClient.FILTER_ALL)
                .await()

            Log.d(TAG, "Capability request succeeded.")

            // The field is written on the main thread, where the click handlers read it.
            withContext(Dispatchers.Main) {
                androidPhoneNodeWithApp = capabilityInfo.nodes.firstOrNull()
            }
        } catch (exception: CancellationException) {
            // A cancelled lookup is ignored silently
        } catch (exception: Throwable) {
            // On any other failure the node from earlier lookups or change events is left
            // unchanged.
            Log.d(TAG, "Capability request failed to return any results.")
        }
    }

    /**
     * An empty node set sets the field to null, which turns the open-on-phone row into a no-op.
     */
    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        Log.d(TAG, "onCapabilityChanged(): $capabilityInfo")

        androidPhoneNodeWithApp = capabilityInfo.nodes.firstOrNull()
    }

    /**
     * Premium rows are checked in this order: synced, logged in, premium. The first failing check
     * shows its toast and stops, so an unsynced user sees only the sync toast even when also
     * logged out.
     */
    internal fun openSettingsItem(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) {
        if (!isPremiumFeature) {
            openSettingsItemActivity(settingsItemType, settingsItemTitle)
        } else {
            if (userDataViewModel.areDataSynced().not()) {
                Toast.makeText(this, R.string.data_not_synced, Toast.LENGTH_SHORT).show()
            } else if (userDataViewModel.isLoggedIn().not()) {
                Toast.makeText(this, R.string.not_logged_in, Toast.LENGTH_SHORT).show()
            } else if (userDataViewModel.hasPremium().not()) {
                Toast.makeText(this, R.string.not_premium_user, Toast.LENGTH_SHORT).show()
            } else {
                openSettingsItemActivity(settingsItemType, settingsItemTitle)
            }
        }
    }

    /**
     * The title is put in the intent and sent to the view model only when it is a String; the type
     * extra is always added.
     */
    private fun openSettingsItemActivity(settingsItemType: String, settingsItemTitle: Any?) {
        val intent = Intent(this, SettingsItemActivity::class.java)

        (settingsItemTitle as? String)?.let {
            settingsViewModel.onOpenSettingsItem(it, getScreenWidth(), getScreenHeight())

            intent.putExtra("titleKey", it)
        }

        intent.putExtra("typeKey", settingsItemType)
        startActivity(intent)
    }

    private fun openWearSyncInfo(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) {
        startActivity(Intent(this, WearSyncInfoActivity::class.java))
    }

    /**
     * The parameters are ignored; the signature only matches the handler shape that the section
     * items take.
     */
    internal fun openLocations(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) {
        startActivity(Intent(this, LocationsSettingsActivity::class.java))
    }

    /**
     * "typeKey" carries the row type, one of "radarLocation", "satelliteLocation" or
     * "tileLocation" from the items below, together with the "openFromSettings" flag.
     */
    internal fun openLocationsSettings(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) {
        val intent = Intent(this, LocationsSelectorActivity::class.java)

        intent.putExtra("openFromSettings", true)
        intent.putExtra("typeKey", settingsItemType)
        startActivity(intent)
    }

    /**
     * Flips the flag in memory, then saves the new value, so a row showing false saves true.
     */
    internal fun updateSyncMetricsSettings(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) {
        syncMetrics.value = syncMetrics.value.not()
        saveSyncMetricsUseCase(syncMetrics.value)
    }

    /**
     * The type selects which flag flips; any other type flips neither but still saves the current
     * pair. For example, "showCities" with (true, true) saves (true, false).
     */
    internal fun updateRadarSettings(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) {
        if (settingsItemType == "showCountries") {
            showCountries.value = showCountries.value.not()
        } else if (settingsItemType == "showCities") {
            showCities.value = showCities.value.not()
        }

        saveRadarSettingsUseCase.invoke(SaveRadarSettingsUseCase.Params(showCountries.value, showCities.value))
    }

    /**
     * Applies the same three checks as openSettingsItem whatever isPremiumFeature holds, and
     * toggles and saves only when all of them pass.
     */
    internal fun updateForecastSettings(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) {
        if (!userDataViewModel.areDataSynced()) {
            Toast.makeText(this, R.string.data_not_synced, Toast.LENGTH_SHORT).show()
        } else if (!userDataViewModel.isLoggedIn()) {
            Toast.makeText(this, R.string.not_logged_in, Toast.LENGTH_SHORT).show()
        } else if (!userDataViewModel.hasPremium()) {
            Toast.makeText(this, R.string.not_premium_user, Toast.LENGTH_SHORT).show()
        } else {
            showOneHourForecast.value = showOneHourForecast.value.not()
            saveForecastSettingsUseCase.invoke(SaveForecastSettingsUseCase.Params(showOneHourForecast.value))
        }
    }

    /**
     * The node is read once. When it is null the intent is built but not sent, and the user gets
     * no feedback.
     */
    internal fun openOnPhoneClicked(settingsItemType: String, settingsItemTitle: Any?, isPremiumFeature: Boolean) {
        val node = androidPhoneNodeWithApp

        val urlDestination = if (userDataViewModel.shouldOpenPremiumPage()) {
            "${DEEPLINK_BASE_URL}subscription"
        } else {
            DEEPLINK_BASE_URL
        }

        val intent = Intent(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.parse(urlDestination))

        if (node != null) {
            launchRemoteActivityOnPhone(intent)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun launchRemoteActivityOnPhone(intent: Intent) {
        lifecycleScope.launch {
            try {
                remoteActivityHelper
                    .startRemoteActivity(intent)
                    .await()
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Throwable) {
                ConfirmationOverlay().setType(ConfirmationOverlay.FAILURE_ANIMATION).showOn(this@SettingsActivity)

                return@launch
            }

            // The success overlay appears only when the view model call returns without throwing;
            // otherwise the failure overlay appears.
            try {
                settingsViewModel.openOnPhoneClicked()

                ConfirmationOverlay().showOn(this@SettingsActivity)
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Throwable) {
                ConfirmationOverlay().setType(ConfirmationOverlay.FAILURE_ANIMATION).showOn(this@SettingsActivity)
            }
        }
    }

    /**
     * Builds the sections in display order. Each row gets a key, a label, a state object and a
     * handler reference taking (type, title, isPremiumFeature); the final Boolean of each row
     * becomes that isPremiumFeature argument.
     */
    private fun getSettingsItems(): List<SettingsItem> {
        val weatherSettingsTitle = getString(R.string.weather_settings_title)
        // A fresh empty state for the Locations row, whose value nothing here changes.
        val dummyValue = mutableStateOf("")
        val weatherSection = listOf(
            InfoSectionItem(
                "Locations",
                "",
                dummyValue,
                ::openLocations,
                getString(R.string.locations_settings_title),
                false
            ),
            StringSectionItem(
                "weather_model",
                getString(R.string.weather_model),
                weatherModel,
                ::openSettingsItem,
                false
            )
        )

        val unitsSettingsTitle = getString(R.string.unit_settings_title)
        // These locals are the same state objects as the fields, not copies, so reloadMetrics
        // updates these rows.
        val windValue = windUnit
        val temperatureValue = temperatureUnit
        val rainValue = rainUnit
        val snowValue = snowUnit
        val unitsSection = listOf(
            StringSectionItem(
                "metric_wind",
                getString(R.string.wind_speed_unit),
                windValue,
                ::openSettingsItem,
                false
            ),
            StringSectionItem(
                "metric_temp",
                getString(R.string.temperature_unit),
                temperatureValue,
                ::openSettingsItem,
                false
            ),
            StringSectionItem(
                "metric_rain",
                getString(R.string.rain_unit),
                rainValue,
                ::openSettingsItem,
                false
            ),
            StringSectionItem(
                "metric_snow",
                getString(R.string.snow_unit),
                snowValue,
                ::openSettingsItem,
                false
            )
        )

        val radarSettingsTitle = getString(R.string.radar_settings_title)
        val radarSection = listOf(
            StringSectionItem(
                "radarLocation",
                getString(R.string.selected_location),
                radarLocation,
                ::openLocationsSettings,
                false
            )
        )
        // Passed as the boolean items of the radar section. The last argument of
        // each item is the isPremiumFeature value its handler receives.
        val radarPremiumSection = listOf(
            BooleanSectionItem(
                "showCountries",
                getString(R.string.show_countries),
                showCountries,
                ::updateRadarSettings,
                false
            ),
            BooleanSectionItem(
                "showCities",
                getString(R.string.show_cities),
                showCities,
                ::updateRadarSettings,
                false
            )
        )

        val satelliteSettingsTitle = getString(R.string.satellite_settings_title)
        // Only the satellite type row passes true, so openSettingsItem applies the premium checks
        // to it but not to the location row.
        val satelliteSection = listOf(
            StringSectionItem(
                "satelliteType",
                getString(R.string.satellite_type),
                satelliteType,
                ::openSettingsItem,
                true
            ),
            StringSectionItem(
                "satelliteLocation",
                getString(R.string.selected_location),
                satelliteLocation,
                ::openLocationsSettings,
                false
            )
        )

        val forecastSettingsTitle = getString(R.string.forecast_settings_title)
        // This row passes true, but updateForecastSettings runs its checks whatever that flag
        // holds.
        val forecastPremiumSection = listOf(
            BooleanSectionItem(
                "oneHourForecast",
                getString(R.string.one_hour_forecast),
                showOneHourForecast,
                ::updateForecastSettings,
                true
            )
        )

        val tilesSettingsTitle = getString(R.string.tiles_settings_title)
        val tilesSection = listOf(
            StringSectionItem(
                "tileLocation",
                getString(R.string.selected_location),
                tileLocation,
                ::openLocationsSettings,
                false
            )
        )

        val syncSettingsTitle = getString(R.string.sync_settings_title)
        val syncPremiumSection = listOf(
            BooleanSectionItem(
                "syncMetrics",
                getString(R.string.sync_metrics),
                syncMetrics,
                ::updateSyncMetricsSettings,
                false
            )
        )

        // A fresh state that nothing here changes; tapping the row calls openOnPhoneClicked.
        val openOnPhoneValue = mutableStateOf(false)
        val openOnPhoneSection = listOf(
            InfoSectionItem(
                "Open on phone",
                getString(R.string.sync_data_prompt),
                openOnPhoneValue,
                ::openOnPhoneClicked,
                getString(R.string.open_on_phone),
                false
            )
        )

        // Sections are listed in this order. Some pass only booleanItems or infoItems by name,
        // leaving the other lists at their defaults.
        return listOf(
            SettingsItem(
                weatherSettingsTitle,
                weatherSection
            ),
            SettingsItem(
                unitsSettingsTitle,
                unitsSection
            ),
            SettingsItem(
                radarSettingsTitle,
                radarSection,
                radarPremiumSection
            ),
            SettingsItem(
                satelliteSettingsTitle,
                satelliteSection
            ),
            SettingsItem(
                forecastSettingsTitle,
                booleanItems = forecastPremiumSection
            ),
            SettingsItem(
                tilesSettingsTitle,
                tilesSection
            ),
            SettingsItem(
                syncSettingsTitle,
                booleanItems = syncPremiumSection,
                infoItems = openOnPhoneSection
            )
        )
    }

    /**
     * Returns no sections, so appending it in setContent adds nothing.
     */
    private fun wearSyncInfo(): List<SettingsItem> {
        return emptyList()
    }
}
