/*
 * Shows the weather forecast on a Wear OS watch and offers to open it, or the app's store page, on
 * the paired phone. onCreate reads the location from the launching intent and asks
 * ForecastViewModel to load data. listenUiStates routes the view model's states, and the location
 * states from LocationAwareActivity, to the loading, error and forecast screens. A location
 * request flows from LoadLocation through determineLocation and LocationLoaded back into
 * loadForecastData. While resumed, the activity watches the phone's capability, and each result
 * rebinds the open-on-phone chip to either the deeplink or the store.
 */
package com.zentanex.android.forecast

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ScrollView
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.wear.phone.interactions.PhoneTypeHelper
import androidx.wear.remote.interactions.RemoteActivityHelper
import androidx.wear.widget.ConfirmationOverlay
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.ralretix.widgets.domain.forecast.model.DayForecastData
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedWindUseCase
import com.zentanex.android.R
import com.zentanex.android.common.LocationUiState
import com.zentanex.android.common.activity.LocationAwareActivity
import com.zentanex.android.databinding.ActivityForecastBinding
import com.ralretix.widgets.common.getScreenHeight
import com.ralretix.widgets.common.getScreenWidth
import com.zentanex.android.locations.settings.LocationsSelectorActivity
import com.zentanex.android.ui.WeatherIconUtils
import java.text.DateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.tasks.await
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Main forecast activity - shows user concentrated weather forecast
 */
class ForecastActivity : LocationAwareActivity(),
    CapabilityClient.OnCapabilityChangedListener,
    KoinComponent {

    /**
     * Created on first use; the same listener is added in onResume and removed in onPause, so it
     * is only registered while the activity is in the foreground.
     */
    private val messageClient: MessageClient by lazy { Wearable.getMessageClient(this) }

    private lateinit var binding: ActivityForecastBinding

    // Client used to verify the remote app has been installed on the phone.
    private lateinit var capabilityClient: CapabilityClient

    /**
     * Helper for opening requested page via 'deeplink' on the phone.
     */
    private lateinit var remoteActivityHelper: RemoteActivityHelper

    /**
     * Node of the phone with the Android app.
     */
    var androidPhoneNodeWithApp: Node? = null

    /**
     * Built with the activity itself as its constructor argument; used to turn weather icon and
     * wind direction values into bitmaps.
     */
    private val weatherIconUtils: WeatherIconUtils = WeatherIconUtils(this)

    private lateinit var forecastAdapter: ForecastAdapter
    private lateinit var nowForecastAdapter: ForecastItemAdapter

    /** 'Deeplink' to show exact info on the phone.
     * By default to show base map.
     */
    private var deeplinkUri: Uri = Uri.parse(DEEPLINK_BASE_URL)

    /**
     * Resolved through Koin; its uiState drives the whole screen via listenUiStates.
     */
    private val forecastViewModel by viewModel<ForecastViewModel>()

    private val getFormattedTemperature by inject<GetFormattedTemperatureUseCase>()
    private val getFormattedWind by inject<GetFormattedWindUseCase>()

    /**
     * Defaults to true and is overwritten from the intent in onCreate; it also decides the
     * location label fallback in onDataLoaded.
     */
    private var isCurrentLocation = true

    /**
     * -9999F is the default when the intent carries no coordinates; it is passed unchanged to
     * loadData on create and on refresh.
     */
    private var lat = -9999F
    private var lon = -9999F

    private var locationName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen is kept awake while loading; onDataLoaded clears this flag once a forecast
        // has been shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding = ActivityForecastBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize the clients used to communicate with the phone.
        capabilityClient = Wearable.getCapabilityClient(this)
        remoteActivityHelper = RemoteActivityHelper(this)

        // The state collectors are started before loadData is called further down.
        listenUiStates()

        setupUpdateOnClickListener()

        // Initialize the display and data.
        setupOpenOnPhoneClickListener()

        // Keys come from the companion object; a caller that omits them gets the current-location
        // mode with the -9999F coordinates.
        isCurrentLocation = intent.getBooleanExtra(IS_CURRENT_LOCATION, true)
        lat = intent.getFloatExtra(LAT_KEY, -9999F)
        lon = intent.getFloatExtra(LON_KEY, -9999F)

        locationName = intent.getStringExtra(LOCATION_NAME_KEY)

        forecastViewModel.loadData(
            isCurrentLocation,
            lat,
            lon,
            locationName,
            false,
            screenWidth = getScreenWidth(),
            screenHeight = getScreenHeight()
        )
    }

    override fun onResume() {
        super.onResume()
        // Paired with the removals in onPause so neither listener outlives the foreground period.
        messageClient.addListener(userDataViewModel)
        Wearable.getCapabilityClient(this)
            .addListener(
                this,
                CAPABILITY_PHONE_APP
            )

        // Initial request for devices with our capability, aka, our phone app installed.
        lifecycleScope.launch {
            // Runs on every resume, so the chip reflects a phone app installed or removed while
            // the activity was paused.
            checkIfPhoneHasApp()
        }
    }

    override fun onPause() {
        super.onPause()
        messageClient.removeListener(userDataViewModel)
        Wearable.getCapabilityClient(this).removeListener(
            this, CAPABILITY_PHONE_APP
        )
    }

    /*
     * Updates UI when capabilities change (install/uninstall phone app).
     */
    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        // Called while resumed whenever nodes with the phone capability appear or disappear; only
        // the first node is kept, and the chip is rebound to match.
        Log.d(TAG, "onCapabilityChanged(): $capabilityInfo")

        // This limits to a single remote capable device.
        androidPhoneNodeWithApp = capabilityInfo.nodes.firstOrNull()

        // Initialize the display and data.
        setupOpenOnPhoneClickListener()
    }

    /**
     * Both collectors use Lifecycle.State.CREATED, so they keep running while the activity is
     * paused or stopped and are cancelled only on destroy. The forecast collector maps each state
     * to a screen. The location collector completes the location round trip: LoadLocation calls
     * determineLocation, and the resulting LocationLoaded feeds the coordinates and name back into
     * loadForecastData.
     */
    private fun listenUiStates() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                forecastViewModel.uiState.collect {
                    when (it) {
                        is ForecastUiState.LoadLocation -> {
                            determineLocation()
                        }

                        is ForecastUiState.DataLoadError -> {
                            onError()
                        }

                        is ForecastUiState.DataLoaded -> {
                            onDataLoaded(it.data, it.fromCache)
                        }

                        is ForecastUiState.Loading -> {
                            // The Loading state spins the refresh buttons as well, so loads not
                            // started by a tap also show progress.
                            startUpdateButtonAnimation()
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                locationViewModel.uiState.collect {
                    when (it) {
                        is LocationUiState.LocationLoaded -> {
                            forecastViewModel.loadForecastData(
                                it.lat,
                                it.lon,
                                it.locationName
                            )
                        }

                        is LocationUiState.LocationFail -> {
                            onError()
                        }
                    }
                }
            }
        }
    }

    /*
     * There should only ever be one phone in a node set (much less w/ the correct capability), so
     * we will just take the first one we find.
     */
    private suspend fun checkIfPhoneHasApp() {
        // FILTER_ALL also returns nodes that are currently unreachable. If the request is
        // cancelled, it returns silently. Any other failure is only logged, which leaves
        // androidPhoneNodeWithApp and the chip as they were.
        Log.d(TAG, "checkIfPhoneHasApp()")
        try {
            val capabilityInfo = capabilityClient.getCapability(
                CAPABILITY_PHONE_APP, CapabilityClient.FILTER_ALL
            ).await()
            Log.d(TAG, "Capability request succeeded.")

            // The node field and the chip are updated together on the main thread, so the click
            // handler sees the new node.
            withContext(Dispatchers.Main) {
                androidPhoneNodeWithApp = capabilityInfo.nodes.firstOrNull()

                // Initialize the display and data.
                setupOpenOnPhoneClickListener()
            }
        } catch (cancellationException: CancellationException) {
            // Request was cancelled normally
        } catch (throwable: Throwable) {
            Log.d(TAG, "Capability request failed to return any results.")
        }
    }

    /**
     * Shows only the error layout. The spin on the error-screen refresh button is stopped and the
     * button is re-enabled, so the user can retry.
     */
    fun onError() {
        binding.constraintLoadingLayout.isVisible = false
        binding.constraintForecastLayout.isVisible = false
        binding.constraintErrorLayout.isVisible = true

        binding.imageErrorUpdate.clearAnimation()
        binding.imageErrorUpdate.isEnabled = true
    }

    /**
     * Runs for each DataLoaded state, including cached data. It updates the deeplink, swaps in the
     * forecast layout, stops both spinners and fills the header. Then it fills the "now" block and
     * both lists, and scrolls back to the top.
     */
    fun onDataLoaded(data: ForecastData, fromCache: Boolean) {
        deeplinkUri = getDeepLinkUrl(data)

        binding.constraintLoadingLayout.isVisible = false
        binding.constraintErrorLayout.isVisible = false
        binding.constraintForecastLayout.isVisible = true

        binding.imageUpdate.clearAnimation()
        binding.imageUpdate.isEnabled = true

        binding.imageErrorUpdate.clearAnimation()
        binding.imageErrorUpdate.isEnabled = true

        // The label is chosen in order: the returned name, the current-location string, or the
        // original coordinates to three decimals. For example, 50.0755 and 14.4378 become "50.076,
        // 14.438".
        binding.textLocation.text = when {
            data.locationName.isNullOrEmpty().not() -> data.locationName
            isCurrentLocation -> getString(R.string.current_location)
            else -> "%.3f".format(data.origLat) + ", " + "%.3f".format(data.origLon)
        }
        data.weatherModelDisplayName?.let {
            binding.textForecastModel.text = it
        }

        // Formats loadTimestamp with a short date and a medium time in the device locale.
        val sdf = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)
        binding.textTimestamp.text = sdf.format(data.loadTimestamp)

        val followingDays = getFollowingDays(data.days)
        binding.constraintNowData.isVisible = true
        // Live "now" values are only trusted when the data has them, was not served from cache and
        // was loaded today. Otherwise the block shows the first day dated today or later, using
        // that day's maximum temperature. If there is no such day, the block is hidden.
        if (!data.hasNow || fromCache || !isToday(data.loadTimestamp)) {
            followingDays?.firstOrNull()?.let { day ->
                binding.textNowTemperature.text = getFormattedTemperature(day.tempMax.toFloat())
                val bitmap = weatherIconUtils.getIconAsBitmap(day.icon)
                binding.imageNowWeatherIcon.setImageBitmap(bitmap)
                // A non-breaking space is passed as the third parameter, along with the wind value
                // and true.
                binding.textNowWind.text = getFormattedWind(
                    GetFormattedWindUseCase.Params(
                        day.wind,
                        true,
                        "\u00A0"
                    )
                )
                val windDirection = weatherIconUtils.getWindDirectionIcon(day.windDir)
                binding.imageNowWindIcon.setImageBitmap(windDirection)
            } ?: run {
                binding.constraintNowData.isVisible = false
            }
        } else {
            binding.textNowTemperature.text = getFormattedTemperature(data.nowTemp)
            val bitmap = weatherIconUtils.getIconAsBitmap(data.nowIcon)
            binding.imageNowWeatherIcon.setImageBitmap(bitmap)
            binding.textNowWind.text = getFormattedWind(
                GetFormattedWindUseCase.Params(
                    data.nowWind,
                    true,
                    "\u00A0"
                )
            )
            val windDirection = weatherIconUtils.getWindDirectionIcon(data.nowWindDir)
            binding.imageNowWindIcon.setImageBitmap(windDirection)
        }

        // One divider is shared by both lists. It is added only when a list has no decoration yet,
        // so repeated loads do not stack dividers.
        val dividerItemDecoration = MaterialDividerItemDecoration(
            this,
            MaterialDividerItemDecoration.VERTICAL
        ).apply {
            isLastItemDecorated = false
        }
        // The time segments of the first remaining day fill the "now" detail list. A new adapter
        // is created on every load.
        followingDays?.firstOrNull()?.segmentData?.asList()?.let {
            nowForecastAdapter = ForecastItemAdapter(true).apply {
                binding.recyclerNowForecastDetail.adapter = this
                binding.recyclerNowForecastDetail.setHasFixedSize(true)
                if (binding.recyclerNowForecastDetail.itemDecorationCount == 0) {
                    binding.recyclerNowForecastDetail.addItemDecoration(dividerItemDecoration)
                }
                submitList(it)
            }
        }

        // Every day after the first goes to the main forecast list. An empty list still replaces
        // the previous adapter.
        followingDays?.drop(1)?.let {
            forecastAdapter = ForecastAdapter().apply {
                binding.recyclerForecast.adapter = this
                binding.recyclerForecast.setHasFixedSize(true)
                if (binding.recyclerForecast.itemDecorationCount == 0) {
                    binding.recyclerForecast.addItemDecoration(dividerItemDecoration)
                }
                submitList(it)
            }
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // A reload also returns the view to the top.
        binding.nestedScrollviewMainContainer.fullScroll(ScrollView.FOCUS_UP)
    }

    /*
     * Listeners of the refresh and add-location buttons.
     */
    private fun setupUpdateOnClickListener() {
        // Both refresh buttons share one handler, so retrying from the error screen behaves like a
        // normal refresh.
        binding.imageUpdate.setOnClickListener {
            onRefreshClicked()
        }
        binding.imageErrorUpdate.setOnClickListener {
            onRefreshClicked()
        }

        binding.imageAddLocation.setOnClickListener {
            openLocationSelector()
        }
    }

    /**
     * The chip is gone unless the paired phone is Android. Each call replaces the click listener,
     * which reads androidPhoneNodeWithApp at click time. A null node sends the user to the store
     * instead of the deeplink.
     */
    fun setupOpenOnPhoneClickListener() {
        binding.chipOpenOnPhone.apply {
            isGone = PhoneTypeHelper.getPhoneDeviceType(this@ForecastActivity.applicationContext) !=
                    PhoneTypeHelper.DEVICE_TYPE_ANDROID
            setOnClickListener {
                if (androidPhoneNodeWithApp != null) {
                    Log.d(TAG, "Windy on phone is installed")
                    openWindyOnPhone()
                } else {
                    // if the app wasn't found on the phone
                    Log.d(TAG, "Windy on phone is missing")
                    openAppInStoreOnPhone()
                }
            }
        }
    }

    private fun openLocationSelector() {
        startActivity(Intent(this, LocationsSelectorActivity::class.java))
    }

    /*
     * Open link on the phone.
     */
    private fun openWindyOnPhone() {
        // Create an intent with the deeplink.
        val viewIntent = Intent(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(deeplinkUri)

        // The view model is told the deeplink path was taken; the store path passes false plus a
        // store name.
        forecastViewModel.openOnPhoneClicked(true)

        // Send new intent to phone to launch the associated app or play store on that device.
        launchRemoteActivityOnPhone(viewIntent)
    }

    /*
     * Open app on phone in the store.
     */
    private fun openAppInStoreOnPhone() {
        Log.d(TAG, "openAppInStoreOnPhone()")

        val viewIntent: Intent
        val store: String
        // The store is picked by phone type. For an unknown type, it logs and returns without
        // notifying the view model or launching anything.
        when (PhoneTypeHelper.getPhoneDeviceType(applicationContext)) {
            PhoneTypeHelper.DEVICE_TYPE_ANDROID -> {
                Log.d(TAG, "\tDEVICE_TYPE_ANDROID")
                store = "android"

                // Create a new intent to open the Play Store on phone.
                viewIntent = Intent(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setData(Uri.parse(ANDROID_MARKET_APP_URI))
            }

            PhoneTypeHelper.DEVICE_TYPE_IOS -> {
                Log.d(TAG, "\tDEVICE_TYPE_IOS")
                store = "ios"

                // Create a new intent to open the App Store on phone.
                viewIntent = Intent(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setData(Uri.parse(APP_STORE_APP_URI))
            }

            else -> {
                Log.d(TAG, "\tDEVICE_TYPE_ERROR_UNKNOWN")
                return
            }
        }

        forecastViewModel.openOnPhoneClicked(false, store)

        // Send new intent to phone to launch the associated app or play store on that device.
        launchRemoteActivityOnPhone(viewIntent)
    }

    /**
     * Shows a success overlay once the phone accepts the intent. Any failure shows the failure
     * animation instead. Cancellation is rethrown so the lifecycleScope job ends normally.
     */
    private fun launchRemoteActivityOnPhone(intent: Intent) {
        // Send new intent to phone to launch the associated app or play store on that device.
        lifecycleScope.launch {
            try {
                remoteActivityHelper.startRemoteActivity(intent).await()
                ConfirmationOverlay().showOn(this@ForecastActivity)
            } catch (cancellationException: CancellationException) {
                // Request was cancelled normally
                throw cancellationException
            } catch (throwable: Throwable) {
                ConfirmationOverlay()
                    .setType(ConfirmationOverlay.FAILURE_ANIMATION)
                    .showOn(this@ForecastActivity)
            }
        }
    }

    /**
     * Uses the same arguments as onCreate, so a refresh repeats the original request for this
     * location.
     */
    private fun onRefreshClicked() {
        startUpdateButtonAnimation()
        forecastViewModel.loadData(
            isCurrentLocation,
            lat,
            lon,
            locationName,
            false,
            screenWidth = getScreenWidth(),
            screenHeight = getScreenHeight()
        )
    }

    /**
     * One full turn about the view's centre every 2000 ms, linear and repeating forever. The same
     * animation instance is shared by both buttons. They stay disabled, which blocks repeated
     * taps, until onDataLoaded or onError clears them.
     */
    fun startUpdateButtonAnimation() {
        val rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.duration = 2000L
        rotateAnimation.repeatCount = Animation.INFINITE

        binding.imageUpdate.isEnabled = false
        binding.imageUpdate.startAnimation(rotateAnimation)

        binding.imageErrorUpdate.isEnabled = false
        binding.imageErrorUpdate.startAnimation(rotateAnimation)
    }

    /**
     * With 50.0755 and 14.4378, it yields the base URL plus "50.076/14.438?ecmwf,50.076,14.438".
     * Locale.US keeps a dot as the decimal separator whatever the device locale.
     */
    private fun getDeepLinkUrl(data: ForecastData): Uri {
        val origLat = data.origLat
        val origLon = data.origLon

        val deepLinkUrl = if (isLocationValid(origLat, origLon)) {
            "$DEEPLINK_BASE_URL${getFormattedValue(origLat)}/${getFormattedValue(origLon)}?ecmwf,${
                getFormattedValue(origLat)
            },${getFormattedValue(origLon)}"
        } else {
            // Used when either coordinate is exactly zero.
            DEEPLINK_BASE_URL
        }

        return deepLinkUrl.toUri()
    }

    /**
     * Keeps non-null days whose yyyy-MM-dd dateStr is today or later in the device's local date.
     * Given yesterday, today and tomorrow, it returns today and tomorrow. A null array gives null.
     * A dateStr that does not match the pattern makes LocalDate.parse throw
     * DateTimeParseException.
     */
    private fun getFollowingDays(data: Array<out DayForecastData?>?): List<DayForecastData>? {
        val df = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val today = LocalDate.now()

        return data?.filterNotNull()?.filter {
            val dayDate = LocalDate.parse(it?.dateStr ?: "", df)
            dayDate.isEqual(today) || dayDate.isAfter(today)
        }?.filterNotNull()
    }

    /**
     * Treats the value as epoch milliseconds and compares calendar days in the system time zone.
     */
    private fun isToday(unixTimestamp: Long): Boolean {
        val dateOfTimestamp =
            Instant.ofEpochMilli(unixTimestamp).atZone(ZoneId.systemDefault()).toLocalDate()
        return dateOfTimestamp.isEqual(LocalDate.now())
    }

    /**
     * Always uses a dot decimal with three places, for URL segments.
     */
    private fun getFormattedValue(value: Float) = String.format(Locale.US, "%.3f", value)

    /**
     * Exact zero in either coordinate counts as invalid.
     */
    private fun isLocationValid(lat: Float, lng: Float) = lat != 0F && lng != 0F

    companion object {
        private const val TAG = "ForecastActivity"
        /**
         * Intent extra keys read in onCreate; launchers must use these constants.
         */
        const val IS_CURRENT_LOCATION = "isCurrentLocation"
        const val LAT_KEY = "latitude"
        const val LON_KEY = "longitude"
        const val LOCATION_NAME_KEY = "locationName"
        /**
         * Must match the capability name the phone app advertises; getCapability and the
         * capability listener both query it.
         */
        private const val CAPABILITY_PHONE_APP = "verify_remote_phone_app"
        private const val APP_STORE_APP_URI = "https://apps.apple" +
                ".com/cz/app/weather-app/idYOUR_APP_STORE_ID"
        private const val DEEPLINK_BASE_URL = "https://www.weather.example/"
        private const val ANDROID_MARKET_APP_URI = "market://details?id=com.zentanex.android"
    }
}
