package com.ralretix.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import backend.Backend
import com.ralretix.widgets.GlanceHost.waitFor
import com.ralretix.widgets.GlanceHost.widgetTexts
import com.ralretix.widgets.common.image.resize
import com.ralretix.widgets.core.app.PhoneAppStart.Companion.awaitMigration
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.widgets.usecase.StoreWidgetParametersUseCase
import com.ralretix.widgets.radarwidget.RadarWidgetConfigureActivity
import com.ralretix.widgets.satellitewidget.SatelliteWidgetConfigureActivity
import com.ralretix.widgets.webcamwidget.WebcamWidgetConfigureActivity
import com.zentanex.android.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyCanvas
import unnamed.WidgetSettingsStore

/** The radar, satellite and webcam home-screen widgets, driven as the launcher drives them. */
@RunWith(RobolectricTestRunner::class)
class ImageryWidgetsTest {
    private val backend = Backend.start()
    private val app = RuntimeEnvironment.getApplication()
    private val launcher = shadowOf(AppWidgetManager.getInstance(app))

    /** The app's start is over: its weather-model migration has refreshed the widgets placed so far. */
    @Before
    fun started() {
        awaitMigration(app)
        GlanceHost.idle()
        DrawnTexts.drawn.clear()
    }

    /** No widget work of this test runs on into the next. */
    @After
    fun stopWork() {
        val workManager = WorkManager.getInstance(app)
        waitFor { workManager.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING)).get().isEmpty() }
        workManager.cancelAllWork().result.get()
    }

    private fun <T : Activity> configure(activity: Class<T>, id: Int): T = Robolectric.buildActivity(
        activity, Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
    ).setup().get()

    private fun tap(widget: Class<*>, id: Int, action: String) =
        app.sendBroadcast(Intent(app, widget).setAction(action).putExtra("EXTRA_WIDGETID", id))

    private fun settings(id: Int) = GlobalContext.get().get<WidgetSettingsStore>().get(id)

    /** The run that made the backend request is over: the widget's work waits for its next turn. */
    private fun ranAfter(id: Int, type: String, request: String) = waitFor {
        backend.requests().any { it.contains(request) } && GlanceHost.work("${type}_$id").all { it.state == WorkInfo.State.ENQUEUED }
    }

    /** Binds a new widget, as the launcher does before the widget's configure screen opens. */
    private fun place(widget: Class<*>): Int = GlanceHost.place(widget, ++placed)

    private var placed = 100

    /** The frames the widget's flipper plays, as their time labels. */
    private fun frames(id: Int): List<String> {
        val flipper = launcher.getViewFor(id)?.findViewById<ViewFlipper>(R.id.vfAnimation) ?: return emptyList()
        return (0 until flipper.childCount).map { flipper.getChildAt(it).findViewById<TextView>(R.id.tvTime).text.toString() }
    }

    @Test
    fun theRadarWidgetPlaysTheRadarHistoryOfThePlaceItWasConfiguredFor() {
        val id = place(RadarWidget::class.java)
        val screen = configure(RadarWidgetConfigureActivity::class.java, id)
        val chooser = screen.binding.layoutLocationChooser
        waitFor { chooser.spinnerLocation.adapter != null }
        chooser.constraintSearch.performClick()
        waitFor { !screen.binding.addButton.isEnabled }
        chooser.edittextSearch.setText("Vienna")
        waitFor { (chooser.edittextSearch.adapter?.count ?: 0) > 0 }
        chooser.edittextSearch.onItemClickListener.onItemClick(null, null, 0, 0)
        waitFor { screen.binding.addButton.isEnabled }
        screen.binding.switchShowCities.performClick()
        screen.binding.addButton.performClick()
        waitFor { screen.isFinishing }
        val settings = settings(id)
        assertEquals("Vienna", settings.locName)
        assertFalse(settings.isShowCities)

        // The first run shows the map's current frame, labelled with its time.
        waitFor { frames(id).size == 1 }
        assertTrue(backend.requests().any { it.contains("/widget/radar?") && it.contains("lat=48.208") })
        assertTrue(frames(id).single().matches(Regex("\\w{3} \\d{2}:\\d{2}( [AP]M)?")))

        // Play loads the history before it and plays it in time order.
        tap(RadarWidget::class.java, id, "START_CLICKED")
        waitFor { frames(id).size > 1 }
        assertEquals(frames(id).size, frames(id).distinct().size)
    }

    @Test
    fun theSatelliteWidgetAndItsConfigureScreenAreForPremiumUsersOnly() {
        // The app's web side keeps "null" as the user while nobody is logged in.
        app.getSharedPreferences("group.com.windytv.ios", 0).edit().putString("user", "null").commit()
        val id = place(SatelliteWidget::class.java)
        val screen = configure(SatelliteWidgetConfigureActivity::class.java, id)
        // The screen shows its settings (its Init state fills the favourites' spinner).
        waitFor { screen.binding.layoutLocationChooser.spinnerLocation.adapter != null }
        assertEquals(View.VISIBLE, screen.binding.constraintNotPremiumUser.visibility)
        assertEquals(View.VISIBLE, screen.binding.buttonBecomePremium.visibility)
        assertEquals(View.VISIBLE, screen.binding.buttonLogIn.visibility)
        assertEquals(View.GONE, screen.binding.constraintAlreadyPremium.visibility)
        // The view model's states are a StateFlow, which keeps only the newest: the preview's state may take the place
        // of the selection's on a slow machine, so the user picks the current location until the screen shows it.
        waitFor { screen.binding.layoutLocationChooser.constraintCurrentLocation.performClick(); !screen.binding.addButton.isEnabled }

        val asked = backend.requests().size
        tap(SatelliteWidget::class.java, id, "FORCE_UPDATE")
        waitFor { "This widget is available only for premium users" in widgetTexts(id) }
        assertTrue(backend.requests().drop(asked).none { it.contains("/widget/satellite") })
    }

    @Test
    fun theWebcamWidgetShowsTheArchiveOfTheNearestWebcamOrSaysItIsUnavailable() {
        GlanceHost.locate(48.21f, 16.37f)
        val id = place(WebcamWidget::class.java)
        val screen = configure(WebcamWidgetConfigureActivity::class.java, id)
        waitFor { screen.binding.layoutLocationChooser.spinnerLocation.adapter != null }
        screen.binding.layoutLocationChooser.constraintNearest.performClick()
        screen.binding.radioButtonWebcamType30d.performClick()
        screen.binding.addButton.performClick()
        waitFor { screen.isFinishing }
        waitFor { frames(id).size == 1 }
        assertEquals("Vienna", settings(id).locName)

        tap(WebcamWidget::class.java, id, "START_CLICKED")
        waitFor { frames(id).size == 12 }

        // Where the stand-in has no webcam, a widget placed there says so.
        GlanceHost.locate(49.2f, 16.61f)
        val other = place(WebcamWidget::class.java)
        configure(WebcamWidgetConfigureActivity::class.java, other).binding.addButton.performClick()
        waitFor { "Webcam unavailable" in widgetTexts(other) }
    }

    @Test
    @Config(shadows = [DrawnTexts::class])
    fun aRadarWidgetOnTheDevicesLocationSaysWhenThereIsNoneAndFollowsTheDeviceOnceThereIs() {
        val id = place(RadarWidget::class.java)
        tap(RadarWidget::class.java, id, "FORCE_UPDATE")
        waitFor { "Cannot load your location" in widgetTexts(id) }

        GlanceHost.locate(50.09f, 14.42f)
        tap(RadarWidget::class.java, id, "SYNC_CLICKED")
        waitFor { frames(id).size == 1 }
        assertTrue(backend.requests().any { it.contains("/widget/radar?") && it.contains("lat=50.090") })
        assertEquals("Prague", settings(id).locName)
        // The place's label is drawn on the frame, at the map's middle where the place is.
        assertTrue(DrawnTexts.drawn.toString(), "Prague inside" in DrawnTexts.drawn)
    }

    @Test
    @Config(shadows = [DrawnTexts::class])
    fun aPremiumUsersSatelliteWidgetShowsTheSatelliteImageOfItsPlace() {
        // A signed-in premium user: the app's web side stored the subscription, and the account server says so again at
        // each token refresh.
        Backend.paid = true
        app.getSharedPreferences("group.com.windytv.ios", 0).edit().putString("subscription", "premium").commit()
        GlanceHost.locate(50.09f, 14.42f)
        val id = place(SatelliteWidget::class.java)
        val screen = configure(SatelliteWidgetConfigureActivity::class.java, id)
        waitFor { screen.binding.constraintAlreadyPremium.visibility == View.VISIBLE && screen.binding.addButton.isEnabled }
        assertEquals(View.GONE, screen.binding.constraintNotPremiumUser.visibility)
        screen.binding.addButton.performClick()
        waitFor { frames(id).size == 1 }
        assertTrue(backend.requests().any { it.contains("/widget/satellite/blue?") })
        assertTrue(DrawnTexts.drawn.toString(), "Prague inside" in DrawnTexts.drawn)

        // The first update refreshed the token; the second still finds the user premium.
        val asked = backend.requests().size
        tap(SatelliteWidget::class.java, id, "FORCE_UPDATE")
        waitFor { backend.requests().drop(asked).any { it.contains("/widget/satellite/blue?") } }
        ranAfter(id, "satellite", "/widget/satellite/blue?")
        assertEquals(1, frames(id).size)
        assertFalse("This widget is available only for premium users" in widgetTexts(id))
    }

    @Test
    fun aWebcamWidgetSavedAgainForTheNearestWebcamForgetsTheWebcamItWasSetTo() {
        val id = place(WebcamWidget::class.java)
        val store = GlobalContext.get().get<StoreWidgetParametersUseCase>()
        fun save(place: FavoriteLocation?) = runBlocking {
            store(StoreWidgetParametersUseCase.Params(id, -1, 0, emptyList(), true, null, null, "ecmwf", customLocation = place, showLowTemp = false))
        }
        save(FavoriteLocation("Vienna", lat = 48.21, lon = 16.37, webcamId = 7L))
        assertEquals(7L, settings(id).webcamId)
        save(null)
        assertEquals(-1L, settings(id).webcamId)
    }

    @Test
    fun aWebcamWidgetSetToASearchedPlaceKeepsItWhenItsSettingsAreSavedAgain() {
        app.getSharedPreferences("group.com.windytv.ios", 0).edit()
            .putString("favs", """[{"id":"brno","title":"Brno","lat":49.195,"lon":16.607,"type":"city","webcamId":3}]""").commit()
        val id = place(WebcamWidget::class.java)
        runBlocking {
            GlobalContext.get().get<StoreWidgetParametersUseCase>()(StoreWidgetParametersUseCase.Params(id, -1, 0, emptyList(), true,
                null, null, "ecmwf", customLocation = FavoriteLocation("Vienna", lat = 48.21, lon = 16.37, webcamId = 7L), showLowTemp = false))
        }
        val screen = configure(WebcamWidgetConfigureActivity::class.java, id)
        waitFor { screen.binding.addButton.isEnabled }
        screen.binding.addButton.performClick()
        waitFor { screen.isFinishing }
        assertEquals(7L, settings(id).webcamId)
    }

    @Test
    fun aWebcamWidgetUpdatedWithinFourHoursKeepsItsImagesWhenTheWebcamBecomesUnavailable() {
        GlanceHost.locate(48.21f, 16.37f)
        val id = place(WebcamWidget::class.java)
        configure(WebcamWidgetConfigureActivity::class.java, id).binding.addButton.performClick()
        waitFor { frames(id).size == 1 }

        GlanceHost.locate(49.2f, 16.61f)
        tap(WebcamWidget::class.java, id, "SYNC_CLICKED")
        ranAfter(id, "webcam", "/webcams/v1.0/widget/nearby?lat=49.2")
        assertEquals(1, frames(id).size)
        assertFalse("Webcam unavailable" in widgetTexts(id))
    }

    @Test
    fun aCropFromAnOffsetKeepsWithinTheImage() {
        // A full-size crop of a 200x100 frame, 50 px in from its left edge.
        val crop = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).resize(200, 100, 50.0, 0.0)
        assertEquals(150, crop.width)
        assertEquals(75, crop.height)
    }
}

/** Robolectric's canvas (legacy graphics) keeps the texts drawn on it to itself; this one also notes whether they fell inside it. */
@Implements(Canvas::class)
class DrawnTexts : ShadowLegacyCanvas() {
    @Implementation
    override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
        super.drawText(text, x, y, paint)
        val (width, height) = realCanvas.width to realCanvas.height
        drawn += if (x >= 0 && x < width && y >= 0 && y < height) "$text inside" else "$text at ($x, $y), outside ${width}x$height"
    }

    companion object {
        val drawn: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    }
}
