/*
 * Drives the days and detail widgets under Robolectric through the system's own entry points. The
 * shadow AppWidgetManager creates and sizes widgets, broadcasts deliver taps, and waitFor polls
 * the widget views until the workers have drawn them. Each test starts the backend first, and one
 * test points the backend property at a closed port to make every request fail. Further tests
 * cover the configure activities, the pin receiver and the app-update migration, plus partial
 * updates through LauncherHost.
 */
package com.ralretix.widgets

import android.Manifest
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import backend.Backend
import com.ralretix.geolocation.NativeLocationService
import com.ralretix.widgets.core.app.PhoneAppStart.Companion.awaitMigration
import com.ralretix.widgets.dayswidget.DaysWidgetConfigureActivity
import com.ralretix.widgets.detailwidget.DetailWidgetConfigureActivity
import com.ralretix.widgets.GlanceHost.waitFor
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels
import com.zentanex.android.R
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

/** The days and detail home-screen widgets, driven as the launcher and the system drive them. */
@RunWith(RobolectricTestRunner::class)
class ForecastWidgetsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(app)
    /**
     * The manager's shadow acts as the launcher: it creates widgets and holds the views their
     * RemoteViews build.
     */
    private val launcher = shadowOf(manager)

    /** Every host of the program points at the backend stand-in. */
    @Before
    fun startBackend() {
        Backend.start()
    }

    /**
     * Runs every task queued on the main looper, such as receivers and posted callbacks, so a
     * broadcast's effects are visible on return.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Work is queued per widget under a unique name such as ForecastAppWidget_<id>, and the list
     * is empty when none was queued.
     */
    private fun work(name: String): List<WorkInfo> = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()

    /** Places a widget as the launcher does: created, then sized. Its first run finds no location. */
    private fun place(provider: Class<out AppWidgetProvider>, layout: Int): Int {
        val widgetId = launcher.createWidget(provider, layout)
        // 300 dp wide and 200 dp high decide how many days or hours the widget lays out, which
        // gives the child counts asserted below.
        manager.updateAppWidgetOptions(widgetId, Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 300)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 200)
        })
        return widgetId
    }

    private fun onFavorite(widgetId: Int) {
        // Stores a location of type 0 named Brno at 49.2, 16.6 under this widget's own keys. The
        // synchronous commit makes it readable by the run the next tap starts.
        app.getSharedPreferences("WindyWidgets", Context.MODE_PRIVATE).edit().putInt("KEY_LOC_TYPE_FW_$widgetId", 0)
            .putString("KEY_LOC_NAME_FW_$widgetId", "Brno").putFloat("KEY_LAT_FW_$widgetId", 49.2f)
            .putFloat("KEY_LON_FW_$widgetId", 16.6f).putLong("KEY_TS_FW_$widgetId", 7L).commit()
    }

    private fun tap(provider: Class<out AppWidgetProvider>, widgetId: Int, action: String) {
        // The provider finds the widget through the EXTRA_WIDGETID extra of an explicit broadcast
        // to itself.
        app.sendBroadcast(Intent(app, provider).setAction(action).putExtra("EXTRA_WIDGETID", widgetId))
        idle()
    }

    /**
     * Gives null when the view is absent from the widget's current layout.
     */
    private fun text(widgetId: Int, id: Int): String? = launcher.getViewFor(widgetId).findViewById<TextView>(id)?.text?.toString()

    @Test
    fun aDaysWidgetShowsTheDaysOfItsLocationAndItsTapsOpenItsSettings() {
        val widgetId = place(ForecastAppWidget::class.java, R.layout.forecast_widget_layout_dark)
        // Without the location permission there is no device location to show.
        waitFor { text(widgetId, R.id.tvMsg) == "Cannot load your location" }

        onFavorite(widgetId)
        // SYNC_CLICKED makes the widget load again, now with the stored location.
        tap(ForecastAppWidget::class.java, widgetId, "SYNC_CLICKED")
        // Four days at this width, with a separator between each two.
        waitFor { launcher.getViewFor(widgetId).findViewById<ViewGroup?>(R.id.llDays)?.childCount == 7 }
        val days = launcher.getViewFor(widgetId).findViewById<ViewGroup>(R.id.llDays)
        assertEquals("Brno", text(widgetId, R.id.tvLocation))
        assertTrue(text(widgetId, R.id.tvNowTemp)!!.endsWith("°"))
        assertTrue(texts(days).any { it.endsWith("°") })

        // A click on the widget's view fires its pending intent, and Robolectric records the
        // started activity instead of running it.
        launcher.getViewFor(widgetId).findViewById<View>(R.id.linear_layout_settings).performClick()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(DaysWidgetConfigureActivity::class.java.name, settings.component?.className)
        assertEquals(widgetId, settings.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
    }

    @Test
    fun withTheLocationPermissionAWidgetAsksTheDeviceWhereItIs() {
        // The permissions are granted before the widget is placed, so its first run already sees
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.FOREGROUND_SERVICE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // With this flag and the permissions set, the widget's run starts NativeLocationService,
        // which the test waits for below.
        app.getSharedPreferences("group.com.windytv.ios", Context.MODE_PRIVATE).edit().putString("nativeGeolocation", "true").commit()
        val widgetId = place(DetailWidget::class.java, R.layout.detail_widget_layout_dark)

        // The system starts the location service the worker asks for, and the GPS gives a fix.
        waitFor { shadowOf(app).peekNextStartedService()?.component?.className == NativeLocationService::class.java.name }
        // Robolectric only records started services, so the test creates and starts this one by
        // hand from the recorded intent, with start id 1.
        Robolectric.buildService(NativeLocationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // The fix comes through the shadow LocationManager, and its coordinates are those the
        // widget must name Vienna.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.21; longitude = 16.37; time = System.currentTimeMillis() })

        waitFor { text(widgetId, R.id.tvLocation) == "Vienna" }
    }

    @Test
    fun aDetailWidgetShowsTheHoursOfItsLocationInItsStep() {
        val widgetId = place(DetailWidget::class.java, R.layout.detail_widget_layout_dark)
        onFavorite(widgetId)
        tap(DetailWidget::class.java, widgetId, "SYNC_CLICKED")
        // About one hour per 22.5 dp of width.
        waitFor { launcher.getViewFor(widgetId).findViewById<ViewGroup?>(R.id.llHours)?.childCount == 13 }
        assertEquals("Brno", text(widgetId, R.id.tvLocation))
        // Without one-hour mode the forecast request asks for step=3; 300 dp at about 22.5 dp per
        // column gives the 13 columns awaited.
        assertTrue(Backend.start().requests().any { it.contains("/forecast/point/") && it.contains("step=3") })
    }

    @Test
    fun withoutNetworkAWidgetShowsThatItCannotLoadItsForecast() {
        // Port 0 picks a free port, and closing the socket leaves nothing listening there, so
        // every request is refused.
        val closed = ServerSocket(0).use { it.localPort }
        // The backend address comes from this system property, so the widget's requests go to the
        // closed port.
        System.setProperty("weather.backend", "http://127.0.0.1:$closed/")
        try {
            val widgetId = place(ForecastAppWidget::class.java, R.layout.forecast_widget_layout_dark)
            onFavorite(widgetId)
            tap(ForecastAppWidget::class.java, widgetId, "SYNC_CLICKED")
            waitFor { text(widgetId, R.id.tvMsg) == "Cannot load forecast data" }
        } finally {
            // Runs even when waitFor throws.
            Backend.start()
        }
    }

    @Test
    fun theDaysConfigureScreenPinsTheFlexiWidgetOrGoesBackToItsSettings() {
        val widgetId = launcher.createWidget(ForecastAppWidget::class.java, R.layout.forecast_widget_layout_dark)
        // A widget set up earlier on the first favorite.
        app.getSharedPreferences("WindyWidgets", Context.MODE_PRIVATE).edit().putInt("KEY_LOC_TYPE_FW_$widgetId", 0)
            .putString("KEY_LOC_NAME_FW_$widgetId", "Brno").putFloat("KEY_LAT_FW_$widgetId", 49.2f)
            .putFloat("KEY_LON_FW_$widgetId", 16.6f).putLong("KEY_TS_FW_$widgetId", 7L).commit()
        // Makes the shadow manager report that the launcher can pin widgets.
        launcher.setRequestPinAppWidgetSupported(true)
        val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)

        // A widget that already holds settings opens on the migration prompt, with its settings
        // hidden.
        val pinning = Robolectric.buildActivity(DaysWidgetConfigureActivity::class.java, configure).setup().get()
        assertEquals(View.VISIBLE, pinning.binding.migrationPromptLayout.visibility)
        assertEquals(View.GONE, pinning.binding.configContentScroll.visibility)
        pinning.binding.pinNewWidgetButton.performClick()
        // The pin button saved the old widget's source, location mode, name and latitude in
        // widget_migration, then finished the activity.
        val snapshot = app.getSharedPreferences("widget_migration", Context.MODE_PRIVATE)
        assertEquals("DAYS", snapshot.getString("source", null))
        assertEquals("FAVORITES", snapshot.getString("location_mode", null))
        assertEquals("Brno", snapshot.getString("location_name", null))
        assertEquals(49.2f, snapshot.getFloat("lat", 0f))
        assertTrue(pinning.isFinishing)

        // A second screen for the same widget starts on the prompt again, and cancelling it shows
        // the settings instead.
        val cancelling = Robolectric.buildActivity(DaysWidgetConfigureActivity::class.java, configure).setup().get()
        cancelling.binding.cancelMigrationButton.performClick()
        assertEquals(View.GONE, cancelling.binding.migrationPromptLayout.visibility)
        assertEquals(View.VISIBLE, cancelling.binding.configContentScroll.visibility)
    }

    @Test
    fun aDaysWidgetConfiguredWithGfsAsksItsForecastFromGfsAndOpensItThere() {
        val widgetId = place(ForecastAppWidget::class.java, R.layout.forecast_widget_layout_dark)
        val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        val screen = Robolectric.buildActivity(DaysWidgetConfigureActivity::class.java, configure).setup().get()
        screen.binding.cancelMigrationButton.performClick()
        // Waits for settingsLoaded so the model is not chosen on a screen still loading its
        // settings.
        waitFor { screen.settingsLoaded }
        // GFS is chosen by its position in the screen's model list, and idle lets the spinner's
        // selection callback run.
        screen.binding.weatherModelSpinner.setSelection(screen.weatherModels.indexOf(WeatherModels.getWeatherModelByServiceName("gfs")))
        idle()
        screen.binding.addButton.performClick()
        waitFor { screen.isFinishing }

        onFavorite(widgetId)
        tap(ForecastAppWidget::class.java, widgetId, "SYNC_CLICKED")
        waitFor { launcher.getViewFor(widgetId).findViewById<ViewGroup?>(R.id.llDays)?.childCount == 7 }
        // The point forecast is asked at the gfs path, and a tap on the content opens the forecast
        // link with the model appended.
        assertTrue(Backend.start().requests().any { it.contains("/forecast/point/gfs/") })
        launcher.getViewFor(widgetId).findViewById<View>(R.id.llContent).performClick()
        assertEquals("https://www.forecast.example/49.200/16.600/gfs", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun theDetailSettingsKeepTheOneHourStepForPremiumUsers() {
        val widgetId = launcher.createWidget(DetailWidget::class.java, R.layout.detail_widget_layout_dark)
        val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        val controller = Robolectric.buildActivity(DetailWidgetConfigureActivity::class.java, configure).setup()
        val screen = controller.get()
        screen.binding.cancelMigrationButton.performClick()
        // Without premium, the one-hour option is disabled and covered by a lock view that
        // explains why when tapped.
        val oneHourLock = screen.binding.viewDisabledForecastType1h
        waitFor { oneHourLock.visibility == View.VISIBLE }
        assertFalse(screen.binding.radioButtonForecastType1h.isEnabled)
        oneHourLock.performClick()
        idle()
        // texts walks the whole window, so the message is found wherever it is shown.
        assertTrue(texts(screen.window.decorView).contains(app.getString(R.string.allowed_for_premium_users)))

        screen.binding.addButton.performClick()
        waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The default of true makes this fail when the key is missing, so false must have been
        // stored.
        assertFalse(app.getSharedPreferences("WindyWidgets", Context.MODE_PRIVATE).getBoolean("ONE_HOUR_FW_$widgetId", true))
    }


    /**
     * Collects every TextView's text depth-first; any other leaf view adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aPinnedWidgetOpensTheConfigureScreenOfItsType() {
        val widgetId = launcher.createWidget(DetailWidget::class.java, R.layout.detail_widget_layout_dark)
        // WidgetPinReceiver gets a widget type and the new widget's id, and must open that type's
        // configure screen.
        app.sendBroadcast(Intent(app, WidgetPinReceiver::class.java)
            .putExtra(WIDGET_TYPE, DETAIL_WIDGET).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        idle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(DetailWidgetConfigureActivity::class.java.name, opened.component?.className)
        assertEquals(widgetId, opened.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
    }

    @Test
    fun anAppUpdateRunsTheModelMigrationAgainAndUpdatesThePlacedWidgets() {
        // Lets the migration queued at the app's start finish first.
        awaitMigration(app)
        // The widgets the system knows from the manifest.
        launcher.addInstalledProvidersForProfile(null, AppWidgetProviderInfo().apply { provider = ComponentName(app, ForecastAppWidget::class.java) })
        val widgetId = launcher.createWidget(ForecastAppWidget::class.java, R.layout.forecast_widget_layout_dark)
        // The finished migration is forgotten too, so that only the update's own run is awaited.
        WorkManager.getInstance(app).cancelAllWork().result.get()
        // pruneWork deletes the finished records that cancelAllWork leaves behind.
        WorkManager.getInstance(app).pruneWork().result.get()
        // Clearing the done flag lets the assertions see the update's run set it again.
        app.getSharedPreferences("WindyWidgets", Context.MODE_PRIVATE).edit()
            .putBoolean("MBLUE_DEFAULT_MIGRATION_DONE", false).commit()

        // The system sends ACTION_MY_PACKAGE_REPLACED to the app after it is updated, and
        // setPackage delivers it only to this app.
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        idle()

        assertEquals(WorkInfo.State.SUCCEEDED, awaitMigration(app).state)
        assertTrue(app.getSharedPreferences("WindyWidgets", Context.MODE_PRIVATE).getBoolean("MBLUE_DEFAULT_MIGRATION_DONE", false))
        // One unfinished run queued for the placed widget shows that the update refreshes it.
        assertTrue(work("ForecastAppWidget_$widgetId").any { !it.state.isFinished })
    }

    @Test
    @Config(shadows = [LauncherHost::class])
    fun theMenuTapOpensTheWidgetMenuAndItsCloseTapShutsIt() {
        val widgetId = place(ForecastAppWidget::class.java, R.layout.forecast_widget_layout_dark)
        waitFor { text(widgetId, R.id.tvMsg) == "Cannot load your location" }
        fun view(id: Int) = launcher.getViewFor(widgetId).findViewById<View>(id)

        view(R.id.rlReloadBtn).performClick()
        idle()
        assertEquals(View.VISIBLE, view(R.id.linear_layout_menu).visibility)
        assertEquals(View.GONE, view(R.id.tvMsg).visibility)
        view(R.id.relative_layout_close_menu).performClick()
        idle()
        assertEquals(View.GONE, view(R.id.linear_layout_menu).visibility)
        assertEquals(View.VISIBLE, view(R.id.tvMsg).visibility)
    }
}

/** The launcher's part Robolectric leaves out: it applies a widget's partial updates to the widget's view. */
@Implements(AppWidgetManager::class)
class LauncherHost : ShadowAppWidgetManager() {
    @Implementation
    protected fun partiallyUpdateAppWidget(appWidgetId: Int, views: RemoteViews) {
        // reapply applies the RemoteViews' actions to the existing view instead of inflating a new
        // one, so earlier changes stay in place.
        views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId))
    }
}
