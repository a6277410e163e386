/*
 * Checks three widget configuration activities against shared rules, using GlanceHost to place a
 * widget, open its screen, click and read texts. Each screen must cancel when started without a
 * widget id. Each must also record a refused background-location request in the generic
 * preferences. The station screen must list only favourites of type station and must not save
 * without one.
 */
package com.ralretix.widgets.flexiwidget

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.ralretix.widgets.GlanceHost
import com.ralretix.widgets.flexiwidget.configuration.FlexiWeatherConfigurationActivity
import com.ralretix.widgets.flexiwidget.configuration.HourlyWidgetConfigurationActivity
import com.ralretix.widgets.station.WeatherStationWidgetReceiver
import com.ralretix.widgets.station.configuration.WeatherStationConfigureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the widgets' configuration screens keep. */
@RunWith(RobolectricTestRunner::class)
class ConfigurationRulesTest {

    /**
     * Every test goes through these same three screens.
     */
    private val screens = listOf(
        FlexiWeatherConfigurationActivity::class.java,
        HourlyWidgetConfigurationActivity::class.java,
        WeatherStationConfigureActivity::class.java
    )

    @Test
    fun withoutAWidgetIdTheScreenClosesAndTheLauncherAddsNothing() {
        screens.forEach { screen ->
            val activity = Robolectric.buildActivity(screen, Intent()).setup().get()
            assertTrue(activity.isFinishing)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        }
    }

    @Test
    fun aRefusedBackgroundLocationIsRememberedAndTheWarningStays() {
        screens.forEachIndexed { index, screen ->
            val id = GlanceHost.place(WeatherStationWidgetReceiver::class.java, 70 + index)
            val activity = GlanceHost.configure(screen, id)
            // Clearing the preferences first means the flag asserted below can only come from the
            // denial callback.
            GlanceHost.context.getSharedPreferences("GENERIC_PREFERENCES", Context.MODE_PRIVATE).edit().clear().commit()
            // Calls the result callback directly, denying background location for the screen's
            // request code.
            activity.onRequestPermissionsResult(
                4568995, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED)
            )
            assertTrue(
                GlanceHost.context.getSharedPreferences("GENERIC_PREFERENCES", Context.MODE_PRIVATE)
                    .getBoolean(Manifest.permission.ACCESS_BACKGROUND_LOCATION, false)
            )
            // The warning text is checked on the two forecast screens only.
            if (screen != WeatherStationConfigureActivity::class.java) {
                assertTrue("Allow location" in GlanceHost.texts(activity))
            }
        }
    }

    @Test
    fun stationScreenOffersOnlyFavouriteStationsAndSavesNothingWithoutOne() {
        // The favourites as the app's web part stores them.
        GlanceHost.context.getSharedPreferences("group.com.windytv.ios", Context.MODE_PRIVATE).edit().putString(
            "favs",
            """[{"id":"1","lat":48.2,"lon":16.37,"title":"Vienna"},""" +
                """{"id":"2","lat":48.11,"lon":16.57,"title":"Airport","type":"station","stationId":"wmo-48.1100_16.5700"}]"""
        ).commit()
        val id = GlanceHost.place(WeatherStationWidgetReceiver::class.java, 75)
        val activity = GlanceHost.configure(WeatherStationConfigureActivity::class.java, id)
        GlanceHost.click(activity, "Favourite station")
        val texts = GlanceHost.texts(activity)
        assertTrue(texts.any { it.startsWith("Airport") })
        assertFalse(texts.any { it.startsWith("Vienna") })
        // Saving without a chosen station must leave the screen open, with Save still shown.
        GlanceHost.click(activity, "Save")
        assertFalse(activity.isFinishing)
        assertTrue("Save" in GlanceHost.texts(activity))
    }
}
