/*
 * Runs the configuration screen for a newly placed hourly widget. It mirrors the flexi
 * configuration flow, but the preview is built with isSunLook set to true and isNavSystem set to
 * false. The location is always saved with isSavedInPrefs set to true, updates are queued through
 * WidgetUtils.enqueueHourlyUpdate, and the widget is reported as "hourly". The widget id read in
 * onCreate is the shared state that ties the save path, the queued update and the result intent
 * together. Permission results and onResume refresh the view model's location, notification and
 * battery states so the screen reflects changes made outside it.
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
import unnamed.WidgetUtils

/**
 * The configuration screen for the widget.
 */
class HourlyWidgetConfigurationActivity : AppActivity(), KoinComponent {

    /**
     * Called once in onCreate to decide whether the preview renderer is built as premium.
     */
    private val stateFlowLazy: Lazy<IsPremiumUserUseCase> = inject()
    private val callbackLazy: Lazy<GetFormattedTemperatureUseCase> = inject()
    /**
     * No lazy synchronization is needed because the view model is read only on the main thread:
     * lifecycle callbacks, permission results and coroutines in lifecycleScope.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) { LocationWidgetViewModel(WidgetWeatherRepo()) }
    /**
     * Remains INVALID_APPWIDGET_ID when the intent has no extras or no id, and in that case
     * onCreate finishes right away.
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

        // Any exit before saveConfiguration completes leaves this cancellation as the result the
        // host receives.
        setResult(RESULT_CANCELED)

        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        lifecycleScope.launch {
        }

        // The screen's save callback starts saveConfiguration in lifecycleScope, because it
        // suspends, and the permission requests are the AppActivity function references passed
        // here.
        setContent(content = ConfigurationScreen.content(
            viewModelLazy.value, ::requestBackgroundLocationPermission, ::requestNotificationPermission
        ) { lifecycleScope.launch { saveConfiguration(it) } })

        // Permission states reach the view model before the preview size and renderer are set
        // below.
        refreshSystemState()

        // A failed options lookup is swallowed into null, so both dimensions read as 0 and the
        // preview gets no size.
        val appWidgetOptions = runCatching { AppWidgetManager.getInstance(this).getAppWidgetOptions(widgetId) }
            .getOrNull()

        val minWidth = appWidgetOptions?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) ?: 0
        val maxHeight = appWidgetOptions?.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT) ?: 0

        // Both minimum width and maximum height must be positive, e.g. 250 and 180 give a DpSize
        // of 250.dp by 180.dp, while either being 0 gives null.
        viewModelLazy.value.updateSunHour(
            sizeDp = if (minWidth > 0 && maxHeight > 0) {
                DpSize(minWidth.dp, maxHeight.dp)
            } else {
                null
            },
            fullList = createForecastRenderer(
                context = this@HourlyWidgetConfigurationActivity,
                forecast = null,
                isPremium = stateFlowLazy.value.invoke(Unit),
                formatTemperature = callbackLazy.value::invoke,
                dayNames = DayNameFormatter(),
                style = defaultRenderStyle()
            ),
            isSunLook = true,
            isNavSystem = false
        )
    }

    suspend fun saveConfiguration(widgetData: WidgetSaveData) {
        val viewModel = viewModelLazy.value
        // Falls back to -1 when the package info lookup throws NameNotFoundException.
        val versionCode = try {
            packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            -1
        }

        // isSavedInPrefs is always true here, whatever the location choice, and versionDiv drops
        // the last digit, e.g. 2051 gives 205 and -1 gives 0.
        val saveData = viewModel.resolveLocation(
            isAutoLocation = widgetData.useCurrentLocation,
            latitude = widgetData.lat,
            longitude = widgetData.lon,
            locationName = widgetData.locationName,
            weatherModel = widgetData.weatherModel,
            is1h = widgetData.isOneHour,
            versionDiv = versionCode / 10,
            widgetId = widgetId,
            isSavedInPrefs = true
        )

        // The save is done on the IO dispatcher, and withContext does not return until it
        // completes, so the hourly update below sees the saved data.
        withContext(Dispatchers.IO) {
            saveData.saveTo(this@HourlyWidgetConfigurationActivity, widgetData)
        }

        // Queues the first hourly update for this widget after its data is stored.
        WidgetUtils.enqueueHourlyUpdate(this, widgetId)
        val version = try {
            packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

        // An empty language code from the default locale is reported as "en".
        val language = Locale.getDefault().language.ifEmpty { "en" }
        viewModel.updateWidget(
            screenWidth = resources.displayMetrics.widthPixels,
            screenHeight = resources.displayMetrics.heightPixels,
            version = version,
            deviceLanguage = language,
            widgetName = "hourly"
        )

        // Pass the widget id back.
        val resultValue = Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        }
        // The result carries the host's own widget id with RESULT_OK, which replaces the
        // cancellation set in onCreate.
        setResult(RESULT_OK, resultValue)
        finishing.value = false
        finish()
    }

    fun refreshLocationState() {
        val fineLocationGranted = ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // Before Android 10 (Q) there is no separate background location permission, so this check
        // counts as granted.
        val backgroundLocationGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
        // Only both grants together make setSimplified receive true.
        viewModelLazy.value.setSimplified(fineLocationGranted && backgroundLocationGranted)
    }

    override fun onResume() {
        super.onResume()
        refreshSystemState()
    }

    fun refreshSystemState() {
        // On versions before Android 13 the notification state is not updated here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val notificationPermissionGranted = ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
            viewModelLazy.value.setTransparency(notificationPermissionGranted)
        }

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // setIs1h receives whether the package is exempt from battery optimizations.
        viewModelLazy.value.setIs1h(powerManager.isIgnoringBatteryOptimizations(packageName))
        refreshLocationState()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1295657 -> {
                // Empty results, such as a cancelled dialog, count as not granted, as does any
                // first result other than PERMISSION_GRANTED.
                val notificationPermissionGranted = !(grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                viewModelLazy.value.setTransparency(notificationPermissionGranted)
            }

            4568995, 4995566 -> {
                val permissionGranted = grantResults.getOrNull(0)
                // A null first result means the results array was empty, and it takes the denial
                // path.
                if (permissionGranted == null || permissionGranted != PackageManager.PERMISSION_GRANTED) {
                    // Only a denial of request 4568995 on Android 10 or later records the flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && requestCode == 4568995) {
                        val preferences = getSharedPreferences("GENERIC_PREFERENCES", Context.MODE_PRIVATE)
                        val editor = preferences.edit()
                        editor.putBoolean("android.permission.ACCESS_BACKGROUND_LOCATION", true)
                        // commit writes the flag synchronously before the location state is
                        // re-read.
                        editor.commit()
                    }
                    refreshLocationState()
                } else {
                    refreshLocationState()
                }
            }
        }
    }
}
