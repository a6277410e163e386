/*
 * Robolectric tests for the detail activity's web page, its favourite star and the Favorites store
 * behind it. Each test starts with the Favorites singleton cleared and the local backend running,
 * and the backend is stopped after each test. The first test reaches the page from a long press on
 * the map and follows a favourite through preferences into a second activity. The second builds
 * page intents directly with detail() and checks the airport share text and the about page. The
 * third drives Favorites alone up to its size limit and through a save and reload.
 */
package com.zentanex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.zentanex.android.R;
import com.zentanex.utils.Other;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = AnApp.class, shadows = ShadowZentanexViewLib.class)
public class DetailActivityTest {

    @Before
    public void setUp() throws Exception {
        // Favorites is a process-wide singleton; each test starts as a new process.
        ReflectionHelpers.setStaticField(Favorites.class, "singleton", null);
        LegacyApp.startBackend();
    }

    @After
    public void stop() {
        LegacyApp.stopBackend();
    }

    /**
     * Builds the extras the activity reads: page type, longitude, latitude and an airport code
     * packed as an int, 0 in the about test.
     */
    private static Intent detail(int type, float lon, float lat, int icao) {
        return new Intent().putExtra(DetailActivity.EXTRA_MSG_TYPE, type).putExtra(DetailActivity.EXTRA_MSG_LON, lon)
                .putExtra(DetailActivity.EXTRA_MSG_LAT, lat).putExtra(DetailActivity.EXTRA_MSG_ICAO, icao);
    }

    @Test
    public void aLongTapOpensThePointsPageWhoseStarKeepsAFavourite() {
        MainActivity map = Robolectric.buildActivity(MainActivity.class).setup().get();
        LegacyApp.giveSurface(map);
        // One idle second first, as in MapScreenTest.tapMap, so this press is not paired with an
        // earlier tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent and the press is never released; waitFor keeps running the main
        // looper until the map has started an activity.
        map.getZentanexView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 700, 0));
        LegacyApp.waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        Intent open = shadowOf(map).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(DetailActivity.atWgsDetail, open.getIntExtra(DetailActivity.EXTRA_MSG_TYPE, 0));
        // The coordinates are read back from the started intent, so the expected URL below uses
        // whatever point lies under the press.
        float lon = open.getFloatExtra(DetailActivity.EXTRA_MSG_LON, 0), lat = open.getFloatExtra(DetailActivity.EXTRA_MSG_LAT, 0);

        ActivityController<DetailActivity> c = Robolectric.buildActivity(DetailActivity.class, open).setup();
        String url = shadowOf((WebView) c.get().findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(Other.backendUrl("https://www.ralretix.com/detail.html?lat=" + lat + "&lon=" + lon
                + "&lang=en&wind=m/s&temp=°C"), url);
        // Together with the line above, the loaded page must have gone through Other.backendUrl to
        // the server named in the weather.backend property.
        assertTrue(url.startsWith(System.getProperty("weather.backend")));

        Button star = c.get().findViewById(R.id.b_favorite);
        assertEquals("u", star.getText().toString());
        star.performClick();
        assertEquals("o", star.getText().toString());
        c.pause().stop().destroy();
        // Read only after the activity has been paused, stopped and destroyed; the stored flags
        // string must start with '1'.
        assertEquals('1', PreferenceManager.getDefaultSharedPreferences(map).getString(Favorites.KEY_FAV_FLAGS, "").charAt(0));

        // A new process reads the favourite back: the point's page shows the star on.
        ReflectionHelpers.setStaticField(Favorites.class, "singleton", null);
        // Built from the same intent after the singleton reset, so its star cannot come from the
        // first activity's in-memory Favorites.
        DetailActivity again = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        assertEquals("o", ((Button) again.findViewById(R.id.b_favorite)).getText().toString());
    }

    @Test
    public void anAirportIsSharedByItsCodeAndTheAboutPageHasNoStar() {
        DetailActivity poi = Robolectric.buildActivity(DetailActivity.class,
                detail(DetailActivity.atPoi, 14.26f, 50.1f, Other.icaoStringToInt("LKPR"))).setup().get();
        // The int made by icaoStringToInt must come back as the code LKPR in the page URL.
        assertTrue(shadowOf((WebView) poi.findViewById(R.id.web_view)).getLastLoadedUrl().contains("&icao=LKPR&"));
        poi.findViewById(R.id.b_share).performClick();
        // The share button starts an activity whose EXTRA_INTENT carries the text; latitude 50.1
        // comes before longitude 14.26 in it.
        Intent send = shadowOf(poi).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.ralretix.com/LKPR?50.1,14.26,9", send.getStringExtra(Intent.EXTRA_TEXT));

        DetailActivity about = Robolectric.buildActivity(DetailActivity.class, detail(DetailActivity.atAbout, 0, 0, 0)).setup().get();
        assertEquals(Other.backendUrl("https://community.ralretix.com/topic/4/about-zentanex"),
                shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, about.findViewById(R.id.b_favorite).getVisibility());
    }

    @Test
    public void thirtyFavouritesAtMostEachFoundWithinAThousandthOfADegree() {
        android.content.SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication());
        Favorites f = Favorites.Get();
        f.load(sp);
        // addNew returns true for each of the MAX_FAVORITES_SIZE slots and false for the next one.
        for (int i = 0; i < Favorites.MAX_FAVORITES_SIZE; i++) assertTrue(f.addNew("p" + i, i, 15.4567f, 0));
        assertFalse(f.addNew("one too many", 40, 40, 0));
        // Stored truncated to 15.456: 15.4567 still matches, 15.4575 no longer does.
        assertEquals(3, f.findByWgs(3, 15.4567f));
        // 15.4575 truncates to 15.457, one thousandth away from the stored 15.456, so no slot
        // matches and -1 comes back.
        assertEquals(-1, f.findByWgs(3, 15.4575f));
        assertTrue(f.clearItem(3));
        // Clearing a slot that is already empty reports false.
        assertFalse(f.clearItem(3));
        f.save(sp);

        ReflectionHelpers.setStaticField(Favorites.class, "singleton", null);
        Favorites read = Favorites.Get();
        read.load(sp);
        assertEquals(-1, read.findByWgs(3, 15.456f));
        // After the reload slot 3 stays empty while p4 keeps index 4, so clearing an entry does
        // not move later entries down.
        assertEquals(4, read.findByWgs(4, 15.456f));
        assertEquals("p4", read.getFavoriteName(4));
    }
}
