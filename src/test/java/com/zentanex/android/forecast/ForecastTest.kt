/*
 * Walks the watch app from the menu to a location's forecast against a local backend, and checks
 * the error screen when no backend answers. Backend.start runs before each test and Watch.end
 * after it. Watch.start, next and comeBack step through the activities, while awaitUntil polls
 * until a view holds what the test is waiting for. The phone's favourites arrive through receive
 * before the screens that list them are opened.
 */
package com.zentanex.android.forecast

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.zentanex.android.R
import com.zentanex.android.Watch
import com.zentanex.android.Watch.awaitUntil
import com.zentanex.android.Watch.receive
import com.zentanex.android.Watch.tap
import com.zentanex.android.Watch.texts
import com.zentanex.android.core.MainApp
import com.zentanex.android.locations.LocationsActivity
import com.zentanex.android.locations.settings.LocationsSelectorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApp::class)
class ForecastTest {

    @Before
    fun backend() {
        Backend.start()
    }

    @After
    fun end() = Watch.end()

    @Test
    fun forecastOpensTheListOfLocationsAndALocationsForecast() {
        val menu = Watch.start()
        // The favourites message gives the selector a location to list, using the same coordinates
        // that the failing-forecast test passes.
        menu.receive("favorites", """[{"id":"vienna","name":"Vienna","lat":48.2082,"lon":16.3738}]""")
        awaitUntil { menu.texts().takeIf { "Forecast" in it } }
        menu.tap("Forecast")
        val locations = Watch.next<LocationsActivity>(menu)
        locations.findViewById<android.view.View>(R.id.button_search).performClick()
        val selector = Watch.next<LocationsSelectorActivity>(locations)
        awaitUntil { selector.texts().takeIf { "Vienna" in it } }
        selector.tap("Vienna")
        Watch.comeBack(locations)

        // The current location comes first, then Vienna, each with its temperature now.
        val rows = locations.findViewById<RecyclerView>(R.id.recycler_locations_data)
        val vienna = awaitUntil("Vienna's forecast") {
            // Position 1 is the row after the current location. A missing holder, another name or
            // an empty temperature keeps awaitUntil polling, so the click below opens a row that
            // has loaded.
            rows.findViewHolderForAdapterPosition(1)?.itemView?.takeIf {
                it.findViewById<TextView>(R.id.text_location_name).text == "Vienna" &&
                    it.findViewById<TextView>(R.id.text_now_temperature).text.isNotEmpty()
            }
        }
        vienna.performClick()
        val forecast = Watch.next<ForecastActivity>(locations)
        // The forecast counts as loaded once its current temperature is shown; only then are the
        // location name and the list of rows checked.
        awaitUntil("the forecast") { forecast.findViewById<TextView>(R.id.text_now_temperature).text.takeIf { it.isNotEmpty() } }
        assertEquals("Vienna", forecast.findViewById<TextView>(R.id.text_location).text)
        assertTrue(forecast.findViewById<RecyclerView>(R.id.recycler_forecast).adapter!!.itemCount > 0)
    }

    @Test
    fun aForecastThatCanNotLoadShowsTheError() {
        // The old value is saved so that finally can restore it, and later tests in the same JVM
        // reach the real backend again.
        val backend = System.getProperty("weather.backend")
        try {
            // Nothing answers on port 9; the app takes the backend set when it starts.
            System.setProperty("weather.backend", "http://127.0.0.1:9/")
            // Watch.restart makes the new address take effect for the ForecastActivity this test
            // opens.
            Watch.restart()
            // The activity is opened directly with the extras a location row would pass, so it
            // skips the menu and the location list.
            val forecast = Watch.open(
                ForecastActivity::class.java,
                Intent()
                    .putExtra(ForecastActivity.IS_CURRENT_LOCATION, false)
                    .putExtra(ForecastActivity.LAT_KEY, 48.2082f)
                    .putExtra(ForecastActivity.LON_KEY, 16.3738f)
                    .putExtra(ForecastActivity.LOCATION_NAME_KEY, "Vienna")
            )
            // A failed load must both show the error layout and hide the forecast layout.
            awaitUntil("the error") { forecast.findViewById<View>(R.id.constraint_error_layout).visibility == View.VISIBLE }
            assertEquals(View.GONE, forecast.findViewById<View>(R.id.constraint_forecast_layout).visibility)
        } finally {
            System.setProperty("weather.backend", backend)
        }
    }
}
