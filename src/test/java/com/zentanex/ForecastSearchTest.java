/*
 * Robolectric tests of the map screen's day forecast and place search against a local server. The
 * server is either the full backend, or one that answers paths matching a pattern with an HTML
 * error page and records every path it is asked. openMap starts the server first, then builds the
 * map activity with EXTRA_NEW_START and hands it a surface. stop tears the server down after each
 * test. count reads the recorded paths to check how often the app retried.
 */
package com.zentanex;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentanex.android.R;
import com.zentanex.utils.Units;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AnApp.class, shadows = ShadowZentanexViewLib.class)
public class ForecastSearchTest {

    private MainActivity map;

    private void openMap(String failing) throws Exception {
        openMap(failing, 200);
    }

    /**
     * A null pattern means the full backend; status matters only for the failing server.
     */
    private void openMap(String failing, int status) throws Exception {
        if (failing == null) LegacyApp.startBackend();
        else LegacyApp.startFailingBackend(failing, status);
        map = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_NEW_START, 1)).setup().get();
        LegacyApp.giveSurface(map);
    }

    @After
    public void stop() {
        LegacyApp.stopBackend();
    }

    @Test
    public void theDayForecastAndThePlaceSearchAnswerFromTheServer() throws Exception {
        openMap(null);
        // Geoip place, its name and its forecast come in on their own after a new start.
        EditText search = map.findViewById(R.id.sbEtSearch);
        LegacyApp.waitFor(() -> map.getDayForecast().isDayForecastVisible());
        String here = search.getText().toString();
        assertFalse(here.isEmpty());
        assertEquals("Today", ((TextView) map.findViewById(R.id.tvDay2)).getText().toString());
        assertTrue(((TextView) map.findViewById(R.id.tvTempMax)).getText().toString().trim().matches("-?\\d+°"));

        // Typing asks the server; the list shows its places.
        search.setText("vie");
        LinearLayout list = map.findViewById(R.id.llSearchList);
        LegacyApp.waitFor(() -> MapScreenTest.findText(list, "Vienna") != null);
        assertNotNull(MapScreenTest.findText(list, "Vienna International Airport"));
        assertNotNull(MapScreenTest.findText(list, "LOWW, Lower Austria, Austria"));

        // Choosing one flies the map there and shows that place's forecast.
        ((View) MapScreenTest.findText(list, "Vienna").getParent()).performClick();
        assertEquals("Vienna", search.getText().toString());
        // Waits until the map's x position is within 1e-4 of Vienna's longitude 16.3738, converted
        // by Units.lonDegToXUnit.
        LegacyApp.waitFor(() -> Math.abs(map.getAppState().getMapPosX() - Units.lonDegToXUnit(16.3738)) < 1e-4);
        LegacyApp.waitFor(() -> map.getDayForecast().isDayForecastVisible() && map.getDayForecast().isValid());

        // It is now a recent search: one letter finds it without the server.
        LegacyApp.unreachable();
        search.setText("v");
        assertNotNull(MapScreenTest.findText(list, "Vienna"));
    }

    @Test
    public void onAnErrorPageTheNameIsTheCoordinatesAndTheForecastStopsAfterFourTries() throws Exception {
        // The pattern covers every path under /forecast/ and /search/reverse/; with the default
        // status 200 these get an HTML page where JSON is expected.
        openMap("/(forecast|search/reverse)/.*");
        EditText search = map.findViewById(R.id.sbEtSearch);
        // The name falls back to two coordinates with three decimals each, such as 48.200, 16.370.
        LegacyApp.waitFor(() -> search.getText().toString().matches("-?\\d+\\.\\d{3}, -?\\d+\\.\\d{3}"));
        LegacyApp.waitFor(() -> map.getDayForecast().getErrors() == 4);
        // Each of these waits idles the looper for 20 ms and returns at once, so 500 ms more pass
        // in which a fifth forecast request could go out.
        for (int i = 0; i < 25; i++) LegacyApp.waitFor(() -> true);
        // asked holds every path this server received, so exactly four forecast requests were
        // made.
        assertEquals(4, count("/forecast/"));
        assertFalse(map.getDayForecast().isDayForecastVisible());
        assertEquals(View.INVISIBLE, map.findViewById(R.id.forecastProgressBar).getVisibility());
    }

    @Test
    public void onAServerErrorTheNameIsTheCoordinatesAndTheForecastStopsAfterFourTries() throws Exception {
        // The same failing paths, this time answered with HTTP 500.
        openMap("/(forecast|search/reverse)/.*", 500);
        EditText search = map.findViewById(R.id.sbEtSearch);
        LegacyApp.waitFor(() -> search.getText().toString().matches("-?\\d+\\.\\d{3}, -?\\d+\\.\\d{3}"));
        LegacyApp.waitFor(() -> map.getDayForecast().getErrors() == 4);
        assertFalse(map.getDayForecast().isValid());
        assertFalse(map.getDayForecast().isDayForecastVisible());
    }

    /**
     * Counts recorded request paths starting with prefix; asked is emptied only when a failing
     * server starts.
     */
    private static long count(String prefix) {
        return LegacyApp.asked.stream().filter(p -> p.startsWith(prefix)).count();
    }
}
