package com.ralretix.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ralretix.widgets.core.app.PhoneAppStart.Companion.awaitMigration
import com.ralretix.widgets.dayswidget.DaysWidgetConfigureActivity
import com.ralretix.widgets.detailwidget.DetailWidgetConfigureActivity
import com.zentanex.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
    private val launcher = shadowOf(manager)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun work(name: String): List<WorkInfo> = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()

    @Test
    fun theDaysConfigureScreenPinsTheFlexiWidgetOrGoesBackToItsSettings() {
        val widgetId = launcher.createWidget(ForecastAppWidget::class.java, R.layout.forecast_widget_layout_dark)
        // A widget set up earlier on the first favorite.
        app.getSharedPreferences("WindyWidgets", Context.MODE_PRIVATE).edit().putInt("KEY_LOC_TYPE_FW_$widgetId", 0)
            .putString("KEY_LOC_NAME_FW_$widgetId", "Brno").putFloat("KEY_LAT_FW_$widgetId", 49.2f)
            .putFloat("KEY_LON_FW_$widgetId", 16.6f).putLong("KEY_TS_FW_$widgetId", 7L).commit()
        launcher.setRequestPinAppWidgetSupported(true)
        val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)

        val pinning = Robolectric.buildActivity(DaysWidgetConfigureActivity::class.java, configure).setup().get()
        assertEquals(View.VISIBLE, pinning.binding.migrationPromptLayout.visibility)
        assertEquals(View.GONE, pinning.binding.configContentScroll.visibility)
        pinning.binding.pinNewWidgetButton.performClick()
        val snapshot = app.getSharedPreferences("widget_migration", Context.MODE_PRIVATE)
        assertEquals("DAYS", snapshot.getString("source", null))
        assertEquals("FAVORITES", snapshot.getString("location_mode", null))
        assertEquals("Brno", snapshot.getString("location_name", null))
        assertEquals(49.2f, snapshot.getFloat("lat", 0f))
        assertTrue(pinning.isFinishing)

        val cancelling = Robolectric.buildActivity(DaysWidgetConfigureActivity::class.java, configure).setup().get()
        cancelling.binding.cancelMigrationButton.performClick()
        assertEquals(View.GONE, cancelling.binding.migrationPromptLayout.visibility)
        assertEquals(View.VISIBLE, cancelling.binding.configContentScroll.visibility)
    }

    @Test
    fun aPinnedWidgetOpensTheConfigureScreenOfItsType() {
        val widgetId = launcher.createWidget(DetailWidget::class.java, R.layout.detail_widget_layout_dark)
        app.sendBroadcast(Intent(app, WidgetPinReceiver::class.java)
            .putExtra(WIDGET_TYPE, DETAIL_WIDGET).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        idle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(DetailWidgetConfigureActivity::class.java.name, opened.component?.className)
        assertEquals(widgetId, opened.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
    }

    @Test
    fun anAppUpdateRunsTheModelMigrationAgainAndUpdatesThePlacedWidgets() {
        awaitMigration(app)
        // The widgets the system knows from the manifest.
        launcher.addInstalledProvidersForProfile(null, AppWidgetProviderInfo().apply { provider = ComponentName(app, ForecastAppWidget::class.java) })
        val widgetId = launcher.createWidget(ForecastAppWidget::class.java, R.layout.forecast_widget_layout_dark)
        WorkManager.getInstance(app).cancelAllWork().result.get()
        app.getSharedPreferences("WindyWidgets", Context.MODE_PRIVATE).edit()
            .putBoolean("MBLUE_DEFAULT_MIGRATION_DONE", false).commit()

        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        idle()

        assertEquals(WorkInfo.State.SUCCEEDED, awaitMigration(app).state)
        assertTrue(app.getSharedPreferences("WindyWidgets", Context.MODE_PRIVATE).getBoolean("MBLUE_DEFAULT_MIGRATION_DONE", false))
        assertTrue(work("ForecastAppWidget_$widgetId").any { !it.state.isFinished })
    }

    @Test
    @Config(shadows = [LauncherHost::class])
    fun theMenuTapOpensTheWidgetMenuAndItsCloseTapShutsIt() {
        val widgetId = launcher.createWidget(ForecastAppWidget::class.java, R.layout.forecast_widget_layout_dark)
        fun tap(action: String) {
            app.sendBroadcast(Intent(app, ForecastAppWidget::class.java).setAction(action).putExtra("EXTRA_WIDGETID", widgetId))
            idle()
        }
        tap("OPEN_MENU")
        assertEquals(View.VISIBLE, launcher.getViewFor(widgetId).findViewById<View>(R.id.linear_layout_menu).visibility)
        assertEquals(View.GONE, launcher.getViewFor(widgetId).findViewById<View>(R.id.linear_layout_days_content).visibility)
        tap("CLOSE_MENU")
        assertEquals(View.GONE, launcher.getViewFor(widgetId).findViewById<View>(R.id.linear_layout_menu).visibility)
        assertEquals(View.VISIBLE, launcher.getViewFor(widgetId).findViewById<View>(R.id.linear_layout_days_content).visibility)
    }
}

/** The launcher's part Robolectric leaves out: it applies a widget's partial updates to the widget's view. */
@Implements(AppWidgetManager::class)
class LauncherHost : ShadowAppWidgetManager() {
    @Implementation
    protected fun partiallyUpdateAppWidget(appWidgetId: Int, views: RemoteViews) {
        views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId))
    }
}
