package com.zentanex.android.tiles

import android.content.Intent
import android.os.Looper
import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement
import androidx.wear.protolayout.LayoutElementBuilders.Text
import androidx.wear.tiles.TileHost
import androidx.wear.tiles.TileService
import backend.Backend
import com.google.common.util.concurrent.ListenableFuture
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.favorites.usecase.SaveFavoriteLocationsUseCase
import com.ralretix.widgets.domain.favorites.usecase.SaveTileLocationIdUseCase
import com.zentanex.android.core.MainApp
import com.zentanex.android.tiles.graph.fourdays.service.FourDaysTileService
import com.zentanex.android.tiles.graph.threedays.service.ThreeDaysTileService
import com.zentanex.android.tiles.today.service.ForecastTileServiceV2
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The watch tiles, bound and asked the way the watch system asks them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApp::class, shadows = [Rgb565Bitmap::class])
class TilesTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.start()
        // The tile's location is a favourite chosen for the tile, as the locations selector saves it.
        val koin = GlobalContext.get()
        koin.get<SaveFavoriteLocationsUseCase>()(listOf(FavoriteLocation(name = "Brno", id = "brno", lat = 49.19, lon = 16.61)))
        koin.get<SaveTileLocationIdUseCase>()("brno")
    }

    @Test
    fun todayTileShowsTheForecastOfItsLocationWithItsImages() {
        val host = bind(ForecastTileServiceV2::class.java)
        await(host.requestTile())

        val texts = texts(host.layout!!)
        // model label, temperature, wind and the update time
        assertTrue(texts.toString(), texts.size == 4 && texts.all { it.isNotBlank() })
        assertTrue(backend.requests().any { it.contains("/49.19/16.61") })
        assertEquals(setOf("UPDATE_ICON", "WEATHER_ICON_FIRST", "WIND_ICON"), host.resources!!.idToImageMapping.keys)
    }

    @Test
    fun refreshClickLoadsTheForecastAgain() {
        val host = bind(ForecastTileServiceV2::class.java)
        await(host.requestTile())
        val before = backend.requests().size

        await(host.click("REFRESH_CLICK")!!)

        assertTrue(backend.requests().size > before)
    }

    @Test
    fun tapOnTheForecastOpensTheMenuFromTheTile() {
        val host = bind(ForecastTileServiceV2::class.java)
        await(host.requestTile())

        host.click("OPEN_APP_CLICK")

        val intent = shadowOf(app).nextStartedActivity
        assertEquals("com.zentanex.android.menu.MenuActivity", intent.component!!.className)
        assertTrue(intent.getBooleanExtra("LAUNCHED_FROM_TILE", false))
    }

    @Test
    fun graphWorkerFetchesTheForecastAndTheGraphTilesShowIt() {
        // Adding the tiles schedules their periodic worker; its run fetches the forecast of the tile's location and
        // asks the system to update both tiles, which then requests them.
        val three = bind(ThreeDaysTileService::class.java)
        val four = bind(FourDaysTileService::class.java)
        waitUntil { three.requestCount > 0 && four.requestCount > 0 }
        assertTrue(backend.requests().any { it.startsWith("GET /forecast/point/") && it.contains("/49.19/16.61") })

        // The system binds the tiles again for their next request; they show the fetched days over the graph.
        for ((service, days) in listOf(ThreeDaysTileService::class.java to 3, FourDaysTileService::class.java to 4)) {
            val host = bind(service)
            await(host.requestTile())
            // the model, each day's name and maximum temperature (each drawn twice, for its shadow), the update time
            assertEquals(days * 4 + 2, texts(host.layout!!).size)
            assertTrue(host.resources!!.idToImageMapping.keys.containsAll(listOf("WEATHER_GRAPH", "WEATHER_ICON_FIRST")))
        }
    }

    private fun <S : TileService> bind(type: Class<S>): TileHost {
        val intent = Intent(TileService.ACTION_BIND_TILE_PROVIDER)
        val service = Robolectric.buildService(type, intent).create().get()
        return TileHost(app, service.onBind(intent)!!).also { it.add() }
    }

    private fun texts(element: LayoutElement): List<String> =
        listOfNotNull((element as? Text)?.text) + element.contents.flatMap { texts(it) }

    private fun <T> await(future: ListenableFuture<T>): T {
        waitUntil { future.isDone }
        return future.get()
    }

    private fun waitUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        error("timed out")
    }
}
