/*
 * Drives the watch radar screen from the menu. It saves a favourite as the radar location through
 * Koin's SaveRadarLocationIdUseCase, opens Radar, then checks the first frame, where the place's
 * label lands, the frames that play adds with a matching timestamp per frame, and the map scale at
 * two zoom levels. Each wait goes through awaitUntil, which polls its block.
 */
package com.zentanex.android.radar

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.ralretix.widgets.domain.favorites.usecase.SaveRadarLocationIdUseCase
import com.zentanex.android.R
import com.zentanex.android.Watch
import com.zentanex.android.Watch.awaitUntil
import com.zentanex.android.Watch.receive
import com.zentanex.android.Watch.tap
import com.zentanex.android.Watch.texts
import com.zentanex.android.Watch.views
import com.zentanex.android.core.MainApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApp::class)
class RadarActivityTest {

    @Before
    fun backend() {
        Backend.start()
    }

    @After
    fun end() = Watch.end()

    @Test
    fun showsTheFramesForALocationWithZoom() {
        val menu = Watch.start()
        // The favourites arrive as a JSON list; only "prague" is used below.
        menu.receive("favorites", """[{"id":"prague","name":"Prague","lat":50.088,"lon":14.4208}]""")
        GlobalContext.get().get<SaveRadarLocationIdUseCase>().invoke("prague")
        // The test waits for the "Radar" item to appear before tapping it.
        awaitUntil { menu.texts().takeIf { "Radar" in it } }
        menu.tap("Radar")
        val radar = Watch.next<RadarActivity>(menu)
        val frames = radar.findViewById<ViewFlipper>(R.id.flipper_radar_images)
        awaitUntil("the radar image") { radar.findViewById<View>(R.id.constraint_radar_layout).visibility == View.VISIBLE }
        // Exactly one frame is loaded before play.
        assertEquals(1, frames.childCount)
        // The place's label lands on the map, which fills the screen.
        val label = radar.findViewById<ViewGroup>(R.id.view_labels).views().filterIsInstance<TextView>().single { it.text == "Prague" }
        val screen = Resources.getSystem().displayMetrics
        // The failure message carries the label's coordinates. Both ranges include the screen
        // edges.
        assertTrue("${label.x}, ${label.y}", label.x in 0f..screen.widthPixels.toFloat() && label.y in 0f..screen.heightPixels.toFloat())

        // Play adds the earlier frames, each with its time.
        radar.findViewById<View>(R.id.image_play).performClick()
        awaitUntil("the earlier frames") { frames.childCount > 1 }
        // The frame and timestamp flippers must have equal child counts.
        assertEquals(frames.childCount, radar.findViewById<ViewFlipper>(R.id.flipper_radar_images_timestamp).childCount)

        // The zoom level the controller snaps to scales the map: level l by l - 0.9.
        val zoom = radar.findViewById<RecyclerView>(R.id.recycler_zoom_controller)
        // The level comes from the view the snap helper settles on, not from position 5.
        zoom.scrollToPosition(5)
        awaitUntil("the zoom") { frames.scaleX.takeIf { it != 1f } }
        val level = LinearSnapHelper().findSnapView(zoom.layoutManager)!!.findViewById<TextView>(R.id.text_zoom_item).text.toString().toInt()
        // If the snapped item reads "3", the expected scaleX is 2.1, within 0.01.
        assertEquals(level - 0.9f, frames.scaleX, 0.01f)
        // The lowest level, -2, keeps the map the right way round.
        radar.onSnapPositionChange(0)
        assertTrue("${frames.scaleX}", frames.scaleX > 0f)
    }
}
