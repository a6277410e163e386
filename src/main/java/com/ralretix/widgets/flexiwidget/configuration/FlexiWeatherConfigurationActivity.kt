/*
 * Runs the configuration screen for a newly placed flexi weather widget. onCreate reads the widget
 * id, reports cancellation by default and shows the Compose ConfigurationScreen backed by a
 * LocationWidgetViewModel. It then pushes the current permission states and a preview renderer
 * sized from the widget's options into that view model. Saving resolves the location, writes the
 * data on the IO dispatcher, queues the widget's update and reports device details before
 * returning RESULT_OK with the id. onResume and the permission callbacks re-read the location,
 * notification and battery-optimization states so the view model tracks changes the user makes
 * elsewhere.
 */
package com.ralretix.widgets.flexiwidget.configuration

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import com.ralretix.widgets.domain.user.usecase.IsPremiumUserUseCase
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.AppActivity
import unnamed.ConfigurationScreen
import unnamed.DayNameFormatter
import unnamed.FlexiWidgetUtils
import unnamed.LocationWidgetViewModel
import unnamed.WidgetSaveData
import unnamed.createForecastRenderer
import unnamed.defaultRenderStyle

/**
 * The configuration screen for the widget.
 */
class FlexiWeatherConfigurationActivity : AppActivity(), KoinComponent {

    /**
     * Invoked once in onCreate to get the premium flag for the preview renderer.
     */
    private val stateFlowLazy: Lazy<IsPremiumUserUseCase> = inject()
    private val callbackLazy: Lazy<GetFormattedTemperatureUseCase> = inject()
    /**
     * Unsynchronized lazy is enough here because every access shown happens on the main thread,
     * from lifecycle callbacks or from lifecycleScope, which runs on Main.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) { LocationWidgetViewModel(WidgetWeatherRepo()) }
    /**
     * Stays invalid unless the launching intent carries EXTRA_APPWIDGET_ID, and it is then
     * returned in the result intent.
     */
    private var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    private val finishing = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.extras?.let {
            widgetId = it.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID
            )
        }

        // Set before anything else, so leaving the screen by any route other than a completed save
        // reports cancellation to the widget host.
        setResult(RESULT_CANCELED)

        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        lifecycleScope.launch {
        }

        // The save callback is launched in lifecycleScope because saveConfiguration suspends, and
        // that scope is cancelled when the activity is destroyed.
        setContent(content = ConfigurationScreen.content(
            viewModelLazy.value, ::requestBackgroundLocationPermission, ::requestNotificationPermission
        ) { lifecycleScope.launch { saveConfiguration(it) } })

        // Pushes permission and battery states into the view model before the preview is built;
        // onResume repeats this after the user returns from system screens.
        refreshSystemState()

        // Any exception while reading the options becomes null, and both dimensions then fall back
        // to 0.
        val appWidgetOptions = runCatching { AppWidgetManager.getInstance(this).getAppWidgetOptions(widgetId) }
            .getOrNull()
        val minWidth = appWidgetOptions?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) ?: 0
        val maxHeight = appWidgetOptions?.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT) ?: 0

        // A size is passed only when both dimensions are positive, e.g. minWidth 110 with
        // maxHeight 0 gives null.
        viewModelLazy.value.updateSunHour(
            sizeDp = if (minWidth > 0 && maxHeight > 0) DpSize(minWidth.dp, maxHeight.dp) else null,
            fullList = createForecastRenderer(
                context = this@FlexiWeatherConfigurationActivity,
                forecast = null,
                isPremium = stateFlowLazy.value.invoke(Unit),
                formatTemperature = callbackLazy.value::invoke,
                dayNames = DayNameFormatter(),
                style = defaultRenderStyle()
            ),
            isSunLook = false,
            isNavSystem = true
        )
    }

    suspend fun saveConfiguration(widgetData: WidgetSaveData) {
        val viewModel = viewModelLazy.value
        // Uses the deprecated integer versionCode, falling back to -1 if the package lookup fails.
        val versionCode = try {
            packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            -1
        }

        // versionDiv is integer division, so 1234 gives 123 and the -1 fallback gives 0, and
        // isSavedInPrefs follows the current-location choice.
        val result = viewModel.resolveLocation(
            isAutoLocation = widgetData.useCurrentLocation,
            latitude = widgetData.lat,
            longitude = widgetData.lon,
            locationName = widgetData.locationName,
            weatherModel = widgetData.weatherModel,
            is1h = widgetData.isOneHour,
            versionDiv = versionCode / 10,
            widgetId = widgetId,
            isSavedInPrefs = widgetData.useCurrentLocation
        )

        // The write runs on the IO dispatcher, and withContext suspends until it finishes, so the
        // update queued next runs only after the data is saved.
        withContext(Dispatchers.IO) {
            result.saveTo(this@FlexiWeatherConfigurationActivity, widgetData)
        }

        FlexiWidgetUtils.enqueueUpdate(context = this, appWidgetId = widgetId)
        val version = try {
            packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

        // Falls back to "en" when the default locale has no language code.
        val language = Locale.getDefault().language.ifEmpty { "en" }
        viewModel.updateWidget(
            screenWidth = resources.displayMetrics.widthPixels,
            screenHeight = resources.displayMetrics.heightPixels,
            version = version,
            deviceLanguage = language,
            widgetName = "flexi_weather"
        )

        // Pass the widget id back.
        Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId).also {
            // Pairs RESULT_OK with the same id the host sent, which replaces the RESULT_CANCELED
            // set in onCreate.
            setResult(RESULT_OK, it)
        }
        finishing.value = false
        finish()
    }

    fun refreshLocationState() {
        // True only when fine location is granted and, from Android 10 (Q) on, background location
        // is granted too; below Q the background check is skipped.
        val isGranted = if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                true
            } else {
                false
            }
        } else {
            false
        }
        viewModelLazy.value.setSimplified(isGranted)
    }

    fun refreshSystemState() {
        // The notification state is updated only on Android 13 and later; on older versions
        // setTransparency is not called here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val isGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            viewModelLazy.value.setTransparency(isGranted)
        }
        // Whether the app is exempt from battery optimizations goes to setIs1h.
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        viewModelLazy.value.setIs1h(powerManager.isIgnoringBatteryOptimizations(packageName))
        refreshLocationState()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            1295657 -> {
                // This value is true when the results are empty or the first one is not a grant,
                // so its negation passes true only on an actual grant.
                val isGranted = grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED
                viewModelLazy.value.setTransparency(!isGranted)
            }
            4568995, 4995566 -> {
                val permissionResult = grantResults.getOrNull(0)
                // An empty results array gives null and is handled the same way as a denial.
                if (permissionResult == null || permissionResult != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && requestCode == 4568995) {
                        // A denial of request 4568995 on Android 10 or later stores true under
                        // this key in GENERIC_PREFERENCES, and commit writes it synchronously.
                        val editor = getSharedPreferences("GENERIC_PREFERENCES", Context.MODE_PRIVATE).edit()
                        editor.putBoolean("android.permission.ACCESS_BACKGROUND_LOCATION", true)
                        editor.commit()
                    }
                    refreshLocationState()
                    return
                }

                // Both denial and grant end in the same location re-check.
                refreshLocationState()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Picks up permission or battery changes made while the activity was in the background.
        refreshSystemState()
    }
}
