/*
 * Runs the app's use cases end to end. Each test looks a use case up in the Koin container that
 * the Application started, calls it with fixed parameters and unwraps its Result. It then checks
 * the returned data and, where useful, the backend's log of requests. Use cases that read settings
 * get them from the shared preferences file below, which a test fills and commits before making
 * the call. Suspending use cases run under runBlocking, while the unit-formatting test calls plain
 * functions and rewrites the unit before each call.
 */
package com.ralretix.widgets

import android.content.Context
import backend.Backend
import com.pelredex.domain.Result
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.celestial.usecase.GetCelestialDataUseCase
import com.ralretix.widgets.domain.coverage.usecase.GetCoverageUseCase
import com.ralretix.widgets.domain.errorreport.usecase.ReportErrorUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.forecast.usecase.GetDaysForecastUseCase
import com.ralretix.widgets.domain.forecast.usecase.GetDetailForecastUseCase
import com.ralretix.widgets.domain.geo.usecase.GetDisplayNameByLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLocationByIpUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedRainUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedSnowUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedWindUseCase
import com.ralretix.widgets.domain.minifest.usecase.GetMinifestUseCase
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.radar.usecase.GetMapInfoUseCase
import com.ralretix.widgets.domain.search.usecase.SearchLocationsUseCase
import com.ralretix.widgets.domain.user.usecase.IsLoggedInUseCase
import com.ralretix.widgets.domain.user.usecase.IsPremiumUserUseCase
import com.ralretix.widgets.domain.webcams.usecase.GetWebcamUrlsUseCase
import com.ralretix.widgets.domain.widgets.usecase.GetWidgetParametersUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreWidgetParametersUseCase
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels
import com.ralretix.widgets.radarwidget.domain.GetRadarImagesUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The phone app's layers, each job through Koin from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LayersTest {

    /**
     * JUnit builds a new instance for every test, so Backend.start() runs again for each one. The
     * assertions read its requests() log, whose entries have the form "METHOD path".
     */
    private val backend = Backend.start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This file holds the favourites, session and unit settings that the use cases read and that
     * the tests seed.
     */
    private val appPreferences = app.getSharedPreferences("group.com.windytv.ios", Context.MODE_PRIVATE)

    /**
     * Looks T up by its reified type in the global Koin container. Koin throws if it was never
     * started or if no definition matches T.
     */
    private inline fun <reified T : Any> use(): T = GlobalContext.get().get()

    /**
     * Unwraps a Result. A Success with non-null data gives that data. Anything else, including a
     * Success holding null, fails the test with the Result's text, so the failing value shows up
     * instead of a cast error.
     */
    private fun <T> Result<T>.data(): T = (this as? Result.Success)?.data ?: error("not a success: $this")

    @Test
    fun daysAndDetailForecastForAPointInEachWeatherModel() = runBlocking {
        // For each model, the first of these points that lies inside its area is used, so regional
        // models still get a point. first() throws if no point fits a model.
        val points = listOf(50.088f to 14.421f, 40.713f to -74.006f, 21.307f to -157.858f, -33.869f to 151.209f, 51.507f to -0.128f)
        WeatherModels.WEATHER_MODELS.forEach { model ->
            val (lat, lon) = points.first { WeatherModels.isAvailableInLocation(model, it.first.toDouble(), it.second.toDouble()) }
            // The use case returns a pair, and .second takes the forecast out of it.
            val days = use<GetDaysForecastUseCase>()(GetDaysForecastUseCase.Params(model.serviceName, lat, lon, "en", 1, 1, 11)).data().second
            val detail = use<GetDetailForecastUseCase>()(GetDetailForecastUseCase.Params(model.serviceName, lat, lon, "en", 1, 2, 12, true)).data().second
            assertEquals(lat, days.origLat, 0.001f)
            // The days forecast has 40 segments. The segment counts of the days must add up to
            // that total, so no segment falls outside a day or is counted twice.
            assertEquals(40, days.segments!!.size)
            assertEquals(days.segments!!.size, days.days!!.sumOf { it!!.segments })
            // With the final flag set to true, the detail forecast comes back in one-hour steps
            // with 120 segments.
            assertTrue(detail.isOneHourForecast)
            assertEquals(120, detail.segments!!.size)
            // The expected path segment is computed for the point by WeatherModels.getServiceName
            // rather than copied from model.serviceName, so the check builds the same name the
            // client sent.
            assertTrue(backend.requests().any { it.startsWith("GET /forecast/point/${WeatherModels.getServiceName(lat, lon, model.serviceName)}/v2.7/") })
        }
    }

    @Test
    fun placeNameForAPointAndPlaceByIp() = runBlocking {
        // The backend names the point 49.2, 16.6 "Brno".
        assertEquals("Brno", use<GetDisplayNameByLocationUseCase>()(GetDisplayNameByLocationUseCase.Params(49.2f, 16.6f, "en", 1, 1)).data())
        // The place found by IP is fed back into the name lookup. The check then needs the IP
        // request in the log and a non-empty name.
        val place = use<GetLocationByIpUseCase>()(GetLocationByIpUseCase.Params("en", 1, 1)).data()
        val name = use<GetDisplayNameByLocationUseCase>()(GetDisplayNameByLocationUseCase.Params(place.latitude.toFloat(), place.longitude.toFloat(), "en", 1, 1)).data()
        assertTrue(backend.requests().contains("GET /node/umisteni") && name.isNotEmpty())
    }

    @Test
    fun placeSearch() = runBlocking {
        // The prefix "pra" must put Prague first. With the boolean set, the search returns only
        // entries that carry a webcamId.
        val found = use<SearchLocationsUseCase>()(SearchLocationsUseCase.Params("pra", "en", false, 1, 1)).data()
        assertEquals("Prague", found.first().name)
        val webcams = use<SearchLocationsUseCase>()(SearchLocationsUseCase.Params("a", "en", true, 1, 1)).data()
        assertTrue(webcams.isNotEmpty() && webcams.all { it.webcamId != null })
    }

    @Test
    fun favouritesAndWidgetParametersStoredAndReadBack() = runBlocking {
        // The seeded list holds a city and a route without coordinates. Only "Brno" comes back, so
        // the route entry does not become a favourite location.
        appPreferences.edit().putString("favs", """[{"id":"brno","title":"Brno","lat":49.195,"lon":16.607,"type":"city"},
            {"id":"r1","title":"Home to work","type":"route"}]""").commit()
        val favourites = use<GetFavoriteLocationsUseCase>()()
        assertEquals(listOf("Brno"), favourites.map { it.name })
        // Stores parameters for widget 21, built from the favourites just read. The read below
        // must return the first favourite's coordinates and name.
        use<StoreWidgetParametersUseCase>()(StoreWidgetParametersUseCase.Params(21, 0, 2, favourites, false, 4f, 60f, "icon",
            isOneHour = true, customLocation = null, showLowTemp = true)).data()
        // The !! fails the test if nothing was stored under id 21.
        val stored = use<GetWidgetParametersUseCase>()(21)!!
        assertEquals(49.195f, stored.spLat, 0.001f)
        assertEquals("Brno", stored.spLocName)
        assertEquals("icon", stored.weatherModel)
        assertTrue(stored.isOneHourForecast && stored.showLowTemp)
    }

    @Test
    fun notSignedInSoNotPremium() = runBlocking {
        // Seeds a premium subscription and a token but a null user. The forecast call makes the
        // client ask /api/info, and both checks must then report neither premium nor signed in.
        appPreferences.edit().putString("subscription", "premium").putString("userToken", "\"abc\"").putString("user", "null").commit()
        use<GetDaysForecastUseCase>()(GetDaysForecastUseCase.Params("ecmwf", 50f, 14f, "en", 1, 1, 11)).data()
        // The failure message is the whole request log, so a miss shows what was actually
        // requested.
        assertTrue(backend.requests().toString(), backend.requests().contains("GET /api/info"))
        assertFalse(use<IsPremiumUserUseCase>()())
        assertFalse(use<IsLoggedInUseCase>()())
    }

    @Test
    fun radarAndSatelliteMapInfoAndHistoryImages() = runBlocking {
        // Runs once for every radar type.
        RadarType.entries.forEach { type ->
            val (_, mapInfo) = use<GetMapInfoUseCase>()(GetMapInfoUseCase.Params(31, 50.0, 14.4, type, 1, 3)).data()
            assertTrue(mapInfo.image.path.startsWith(backend.url()))
            assertTrue(mapInfo.labels.any { it.areaName == "Prague" })
            val images = use<GetRadarImagesUseCase>()(GetRadarImagesUseCase.Params(type, 50.0, 14.4, 31, "en", null, null, 1)).data()
            // The history holds 12 images. Comparing the list of second values with its sorted
            // copy proves that they arrive in ascending order.
            assertEquals(12, images.size)
            assertEquals(images.map { it.second }.sorted(), images.map { it.second })
        }
    }

    @Test
    fun webcamArchiveUrls() = runBlocking {
        // With the flag true the archive gives 24 URLs and a daily URL on the backend. With the
        // flag false it gives 30 URLs.
        val day = use<GetWebcamUrlsUseCase>()(GetWebcamUrlsUseCase.Params("1164184401", 41, true, 1, 4)).data()
        assertEquals(24, day.webcamUrls.size)
        assertTrue(day.dailyWebcamUrl.url.startsWith(backend.url()))
        assertEquals(30, use<GetWebcamUrlsUseCase>()(GetWebcamUrlsUseCase.Params("1164184401", 41, false, 1, 4)).data().webcamUrls.size)
    }

    @Test
    fun celestialCoverageAndMinifest() = runBlocking {
        val celestial = use<GetCelestialDataUseCase>()(GetCelestialDataUseCase.Params(35.7f, 139.7f, "en", 1, 3)).data()
        // For the point 35.7, 139.7 the backend gives a time-zone offset of 9 hours.
        assertEquals(9f, celestial.tzOffset)
        assertTrue(celestial.valid)
        // The coverage comes back as text, and here it must begin with the given numbers.
        assertTrue(use<GetCoverageUseCase>()(GetCoverageUseCase.Params(1, 3)).data().startsWith("[50.088,14.4208,200.0"))
        val minifest = use<GetMinifestUseCase>()(GetMinifestUseCase.Params("en", 1, 3)).data()
        // A valid minifest has at least one non-null cell somewhere in its table.
        assertTrue(minifest.isValid && minifest.table!!.any { row -> row.any { it != null } })
    }

    @Test
    fun errorReportAndAnalyticsHitReachTheBackend() = runBlocking {
        // The error report must arrive as POST /sedlina/err.
        use<ReportErrorUseCase>()(ReportErrorUseCase.Params("radar", "Can not load", "session-1", "1.2.3")).data()
        // The analytics hit goes out as a HEAD request. The page "widget/added" is URL-encoded as
        // widget%2Fadded, and the parameters 1080 and 2400 appear as sr=2400x1080, the second one
        // first.
        use<SendAnalyticsDataUseCase>()(SendAnalyticsDataUseCase.Params("widget/added", "1.2.3", "en", 1080, 2400, false)).data()
        assertTrue(backend.requests().contains("POST /sedlina/err"))
        assertTrue(backend.requests().any { it.startsWith("HEAD /sedlina/ga/21?dp=widget%2Fadded") && it.contains("sr=2400x1080") })
    }

    @Test
    fun temperatureWindRainAndSnowInEachUnit() {
        // Writes the unit under the given key and then formats. commit() writes synchronously, so
        // the use case already sees the new unit.
        fun formatted(unit: String, key: String, format: () -> String?): String? {
            appPreferences.edit().putString(key, unit).commit()
            return format()
        }
        val temperature = { unit: String -> formatted(unit, "metric_temp") { use<GetFormattedTemperatureUseCase>()(293.15f) } }
        // 293.15 K is 20 °C and 68 °F, and in kelvin it shows as a rounded 293.
        assertEquals(listOf("20°", "68°", "293°"), listOf("°C", "°F", "K").map(temperature))
        val wind = { unit: String -> formatted(unit, "metric_wind") { use<GetFormattedWindUseCase>()(GetFormattedWindUseCase.Params(10f, true, " ")) } }
        // 10 m/s gives 19.4 kt shown as 19, Beaufort 5, 22.4 mph shown as 22, and 36 km/h. The " "
        // argument separates the number from the unit.
        assertEquals(listOf("19 kt", "5 bft", "22 mph", "36 km/h", "10 m/s"), listOf("kt", "bft", "mph", "km/h", "m/s").map(wind))
        val rain = { unit: String -> formatted(unit, "metric_rain") { use<GetFormattedRainUseCase>()(2.5f) } }
        // 2.5 mm is 0.098 in, which is shown with two decimals as 0.10.
        assertEquals(listOf("2.5", "0.10"), listOf("mm", "in").map(rain))
        val snow = { unit: String -> formatted(unit, "metric_snow") { use<GetFormattedSnowUseCase>()(5f) } }
        // 5 cm is 1.97 in, which is shown with one decimal as 2.0.
        assertEquals(listOf("5", "2.0"), listOf("cm", "in").map(snow))
    }
}
