package com.zentanex.android.tiles

import android.content.Intent
import android.os.Looper
import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement
import androidx.wear.protolayout.LayoutElementBuilders.Text
import androidx.wear.tiles.TileHost
import androidx.wear.tiles.TileService
import androidx.work.WorkInfo
import androidx.work.WorkManager
import backend.Backend
import com.google.common.util.concurrent.ListenableFuture
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.favorites.usecase.SaveFavoriteLocationsUseCase
import com.ralretix.widgets.domain.favorites.usecase.SaveTileLocationIdUseCase
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.geo.usecase.SaveLocationUseCase
import com.zentanex.android.Watch
import com.zentanex.android.core.MainApp
import com.zentanex.android.tiles.graph.common.TilesParams
import com.zentanex.android.tiles.graph.fourdays.service.FourDaysTileService
import com.zentanex.android.tiles.graph.threedays.service.ThreeDaysTileService
import com.zentanex.android.tiles.today.service.ForecastTileServiceV2
import java.time.Duration
import java.util.concurrent.TimeUnit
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
    private var earlier = 0
    private val hosts = mutableListOf<TileHost>()

    @Before
    fun setUp() {
        backend = Backend.start()
        earlier = backend.requests().size
        Watch.startProviders()
        // The phone's favourites, as the watch keeps them.
        GlobalContext.get().get<SaveFavoriteLocationsUseCase>()(listOf(FavoriteLocation(name = "Brno", id = "brno", lat = 49.19, lon = 16.61)))
    }

    @After
    fun end() {
        hosts.forEach { it.remove() }
        Watch.end()
    }

    @Test
    fun todayTileShowsTheForecastOfItsLocationWithItsImages() {
        chooseTileLocation()
        val host = bind(ForecastTileServiceV2::class.java)
        await(host.requestTile())

        val texts = texts(host.layout!!)
        // model label, temperature, wind and the update time
        assertTrue(texts.toString(), texts.size == 4 && texts.all { it.isNotBlank() })
        assertTrue(requests().any { it.contains("/49.190/16.610") })
        assertEquals(setOf("UPDATE_ICON", "WEATHER_ICON_FIRST", "WIND_ICON"), host.resources!!.idToImageMapping.keys)
    }

    @Test
    fun refreshClickLoadsTheForecastAgain() {
        chooseTileLocation()
        // The tile was added before; the system binds its service again to ask for it. The service's own first load
        // and the first request's both reach the backend.
        val host = bind(ForecastTileServiceV2::class.java, add = false)
        await(host.requestTile())
        waitUntil { forecasts() >= 2 }
        val before = forecasts()

        await(host.click("REFRESH_CLICK")!!)

        assertEquals(before + 1, forecasts())
    }

    @Test
    fun tapOnTheForecastOpensTheMenuFromTheTile() {
        chooseTileLocation()
        val host = bind(ForecastTileServiceV2::class.java)
        await(host.requestTile())

        host.click("OPEN_APP_CLICK")

        val intent = shadowOf(app).nextStartedActivity
        assertEquals("com.zentanex.android.menu.MenuActivity", intent.component!!.className)
        assertTrue(intent.getBooleanExtra("LAUNCHED_FROM_TILE", false))
    }

    @Test
    fun graphWorkerFetchesTheForecastAndTheGraphTilesShowIt() {
        chooseTileLocation()
        watchLocation()
        // Adding the tiles schedules their periodic worker; its run fetches the forecast of the tile's location and
        // asks the system to update both tiles, which then requests them.
        val three = bind(ThreeDaysTileService::class.java, add = false)
        val four = bind(FourDaysTileService::class.java, add = false)
        add(three, four)
        waitUntil { three.requestCount > 0 && four.requestCount > 0 }
        assertTrue(requests().any { it.startsWith("GET /forecast/point/") && it.contains("/49.190/16.610") })

        // The system binds the tiles again for their next request; they show the days of the watch's location over
        // the graph.
        for ((service, days) in listOf(ThreeDaysTileService::class.java to 3, FourDaysTileService::class.java to 4)) {
            val host = bind(service, add = false)
            await(host.requestTile())
            // the model, each day's name and maximum temperature (each drawn twice, for its shadow), the update time
            assertEquals(days * 4 + 2, texts(host.layout!!).size)
            assertTrue(host.resources!!.idToImageMapping.keys.containsAll(listOf("WEATHER_GRAPH", "WEATHER_ICON_FIRST")))
        }
        assertTrue(requests().any { it.startsWith("GET /forecast/point/") && it.contains("/48.210/16.370") })
    }

    @Test
    fun todayTileSchedulesItsWorkerEveryEightHoursUntilItIsRemoved() {
        chooseTileLocation()
        val host = bind(ForecastTileServiceV2::class.java)
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("windyForecastUpdate").get().single() }
        assertEquals(TimeUnit.HOURS.toMillis(8), work().periodicityInfo!!.repeatIntervalMillis)
        // Its run fetches the tile's forecast and asks the system for the tile.
        waitUntil { host.requestCount > 0 }
        assertTrue(requests().any { it.contains("/49.190/16.610") })

        hosts.remove(host)
        host.remove()
        waitUntil { work().state == WorkInfo.State.CANCELLED }
    }

    @Test
    fun withoutATileLocationTheTodayTileFollowsTheWatchAndFailsWithoutALocation() {
        val host = bind(ForecastTileServiceV2::class.java, add = false)
        await(host.requestTile())
        assertEquals(listOf("Can not load forecast data"), texts(host.layout!!))

        // Once the watch knows where it is, the tile's next binding shows the forecast there.
        watchLocation()
        val again = bind(ForecastTileServiceV2::class.java, add = false)
        await(again.requestTile())
        assertEquals(4, texts(again.layout!!).size)
        assertTrue(requests().any { it.contains("/48.210/16.370") })
    }

    @Test
    fun withoutAnyLocationTheGraphTilesSayWhyAndTheirWorkerStillAsksForThem() {
        val three = bind(ThreeDaysTileService::class.java, add = false)
        val four = bind(FourDaysTileService::class.java, add = false)
        add(three, four)
        // No tile location and no location of the watch: the worker fetches nothing, yet asks for both tiles.
        waitUntil { three.requestCount > 0 && four.requestCount > 0 }
        await(four.requestTile())
        assertEquals(listOf("Can not load location data"), texts(four.layout!!))
        assertTrue(requests().none { it.startsWith("GET /forecast/point/") })
    }

    @Test
    fun aForecastWithNoDaysSkipsTheWholeFirstDay() {
        assertEquals(8, TilesParams(ForecastData(days = arrayOf()), 3).skipAtStart)
    }

    /** The location chosen for the tiles in the watch's settings. */
    private fun chooseTileLocation() = GlobalContext.get().get<SaveTileLocationIdUseCase>()("brno")

    /** The watch's own location, as the app saves it from a fix. */
    private fun watchLocation() = GlobalContext.get().get<SaveLocationUseCase>()(
        SaveLocationUseCase.Params(48.21f, 16.37f, "Vienna", "gps", System.currentTimeMillis())
    )

    /** What the backend received in this test. */
    private fun requests() = backend.requests().drop(earlier)

    private fun forecasts() = requests().count { it.startsWith("GET /forecast/point/") }

    private fun <S : TileService> bind(type: Class<S>, add: Boolean = true): TileHost {
        val intent = Intent(TileService.ACTION_BIND_TILE_PROVIDER)
        val service = Robolectric.buildService(type, intent).create().get()
        return TileHost(app, service.onBind(intent)!!).also { if (add) add(it) }
    }

    /**
     * Adds the tiles at once, as the tiles' worker may ask for them as soon as the main thread runs (binding a service
     * runs it): a tile added after that request would wait for the worker's next run.
     */
    private fun add(vararg added: TileHost) = added.forEach { it.add(); hosts += it }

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
