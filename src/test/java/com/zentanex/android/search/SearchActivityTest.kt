/*
 * Walks from the watch menu through Forecast, LocationsActivity's search button and
 * LocationsSelectorActivity's "Add location" into SearchActivity. There it types a query, picks
 * the first result and checks that a newly opened selector lists the place. Search traffic is
 * measured by counting entries in Backend's request log.
 */
package com.zentanex.android.search

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.zentanex.android.R
import com.zentanex.android.Watch
import com.zentanex.android.Watch.awaitUntil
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
class SearchActivityTest {

    @Before
    fun backend() {
        Backend.start()
    }

    @After
    fun end() = Watch.end()

    @Test
    fun aPlaceIsFoundAndSaved() {
        // From the menu: Forecast, the list's search button, then the selector's "Add location".
        val menu = Watch.start()
        awaitUntil { menu.texts().takeIf { "Forecast" in it } }
        menu.tap("Forecast")
        val locations = Watch.next<LocationsActivity>(menu)
        locations.findViewById<View>(R.id.button_search).performClick()
        val selector = Watch.next<LocationsSelectorActivity>(locations)
        awaitUntil { selector.texts().takeIf { "Add location" in it } }
        selector.tap("Add location")
        val search = Watch.next<SearchActivity>(selector)
        val field = search.findViewById<EditText>(R.id.edit_text_search)
        val places = search.findViewById<RecyclerView>(R.id.recycler_favorite_locations)
        // Fewer than three letters search nothing.
        val searches = { Backend.start().requests().count { it.contains("/search/") } }
        val before = searches()
        field.setText("li")
        // The count is taken right after the two-letter text is set and must equal the count
        // before.
        assertEquals(before, searches())
        field.setText("lisb")
        // The wait lasts until the first result row has a view holder.
        awaitUntil { places.findViewHolderForAdapterPosition(0) }
        // Below the search field: the place found, and its region and country.
        assertEquals("Lisbon", search.texts()[1])
        places.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Picking a place finishes SearchActivity.
        awaitUntil { search.isFinishing }

        // A new selector is opened rather than going back, so the place must come from stored
        // favourites and not from the earlier screen.
        val again = Watch.open(LocationsSelectorActivity::class.java)
        assertTrue("Lisbon" in awaitUntil { again.texts().takeIf { "Lisbon" in it } })
    }
}
