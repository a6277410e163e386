/*
 * Robolectric tests of the map screen. Before each test the local backend is started, the map
 * activity is built with EXTRA_NEW_START and handed a surface, and after each test the backend is
 * stopped. The tests drive the screen through clicks, synthetic touch events and direct calls to
 * receivedFromRenderThread. They then use LegacyApp.waitFor until the views and the app state
 * reflect those inputs. findText, which ForecastSearchTest also uses, finds views by their text.
 */
package com.zentanex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zentanex.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = AnApp.class, shadows = ShadowZentanexViewLib.class)
public class MapScreenTest {

    /**
     * Kept so the share test can pause this activity, letting it save its state before a second
     * one is built.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private MainActivity map;

    @Before
    public void openMap() throws Exception {
        LegacyApp.startBackend();
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_NEW_START, 1)).setup();
        map = controller.get();
        LegacyApp.giveSurface(map);
    }

    @After
    public void stop() {
        LegacyApp.stopBackend();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null when
     * none matches.
     */
    static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    private void tapMap(float x, float y) {
        // A tap within the double-tap time of the last one (or of boot) counts as a double tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        map.getZentanexView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A press and release 50 ms apart at one spot; (540, 960) is the centre of the 1080 by
        // 1920 surface that giveSurface supplies.
        map.getZentanexView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void drawersAndPanelsChangeTheLayerAltitudeAndUnits() {
        // Left drawer: the overlay menu item "Temperature" switches the layer; the renderer
        // answers with the temperature colour scale.
        map.findViewById(R.id.bLeft).performClick();
        findText(map.findViewById(R.id.left_drawer_list), "Temperature").performClick();
        // Picking the item sets the overlay to 2 at once, before any wait for the renderer.
        assertEquals(2, map.getAppState().m_overlay);
        ImageView scale = map.findViewById(R.id.colorMapScale);
        LegacyApp.waitFor(() -> scale.getVisibility() == View.VISIBLE && scale.getDrawable() != null
                && shadowOf(scale.getDrawable()).getCreatedFromResId() == R.drawable.r_temp_0);

        // The altitude spinner lists the highest level first.
        Spinner altitude = map.findViewById(R.id.drawerSpinner);
        // With the highest level first, and position 9 giving m_altitude 5, the level is 14 minus
        // the position, so position 0 is level 14.
        altitude.setSelection(14 - 5);
        LegacyApp.waitFor(() -> map.getAppState().m_altitude == 5);

        // A tap on the map opens the point panel, in the units the settings hold.
        PreferenceManager.getDefaultSharedPreferences(map).edit().putString("pref_tempUnit", "2").commit();
        tapMap(540, 960);
        TextView values = map.findViewById(R.id.tvValues);
        LegacyApp.waitFor(() -> values.getText().length() > 0);
        assertEquals(View.VISIBLE, map.findViewById(R.id.llDetailInfo).getVisibility());
        assertEquals("Temperature", ((TextView) map.findViewById(R.id.tvName)).getText().toString());
        assertTrue(values.getText().toString(), values.getText().toString().endsWith("°F"));

        // Its close button hides it and forgets the point.
        map.findViewById(R.id.tvX).performClick();
        assertEquals(View.INVISIBLE, map.findViewById(R.id.llDetailInfo).getVisibility());
        assertFalse(map.getAppState().isHereValid());
    }

    @Test
    public void theAirportPanelUnpacksTheRenderersValues() {
        // The current time in whole minutes, rounded to the nearest: 90 s gives (90000 + 30000) /
        // 60000 = 2.
        long nowM = (System.currentTimeMillis() + 30000) / 60000;
        int lkpr = com.zentanex.utils.Other.icaoStringToInt("LKPR");
        // Top byte: flight rules (21 VFR); low 24 bits: signed temperature.
        map.receivedFromRenderThread(130, lkpr, (int) nowM - 5, 14.26f, 50.1f, 5f, 8f, 90, (21 << 24) | (-10 & 0xffffff));
        assertEquals(View.VISIBLE, map.findViewById(R.id.llPoiInfo).getVisibility());
        assertEquals(View.INVISIBLE, map.findViewById(R.id.llDetailInfo).getVisibility());
        assertEquals("LKPR", text(R.id.tvICAO));
        assertEquals("VFR", text(R.id.tvFR));
        assertEquals("5.0 m/s, g. 8.0 m/s, -10.0°C", text(R.id.tvValues2));
        assertEquals("5 min ago", text(R.id.tvTime));

        // Zero wind, direction -1 and temperature -1000 leave the values line empty, 75 minutes
        // back reads as more than an hour, and a top byte of 8 shows as IFR.
        map.receivedFromRenderThread(130, lkpr, (int) nowM - 75, 14.26f, 50.1f, 0f, 0f, -1, (8 << 24) | (-1000 & 0xffffff));
        assertEquals("IFR", text(R.id.tvFR));
        assertEquals("", text(R.id.tvValues2));
        assertEquals("more than an hour ago", text(R.id.tvTime));

        // The note opens the detail page for this airport as a point of interest, naming it by its
        // code.
        map.findViewById(R.id.tvNote2).performClick();
        Intent page = shadowOf(map).getNextStartedActivity();
        assertEquals(DetailActivity.atPoi, page.getIntExtra(DetailActivity.EXTRA_MSG_TYPE, 0));
        assertEquals("LKPR", page.getStringExtra(DetailActivity.EXTRA_MSG_AIRPORT_NAME));

        // The arrow beside the note opens the same page.
        map.findViewById(R.id.tvNote2b).performClick();
        page = shadowOf(map).getNextStartedActivity();
        assertNotNull(page);
        assertEquals("LKPR", page.getStringExtra(DetailActivity.EXTRA_MSG_AIRPORT_NAME));
    }

    @Test
    public void anAccumulationLayerSwapsTheCalendarForItsSteps() {
        map.findViewById(R.id.bLeft).performClick();
        findText(map.findViewById(R.id.left_drawer_list), "Rain accumulation").performClick();
        ViewGroup steps = map.findViewById(R.id.ll_right);
        assertEquals(View.VISIBLE, steps.getVisibility());
        // The stored step (2 when none is stored) is the one shown on.
        assertEquals(View.VISIBLE, steps.findViewById(1024 + 2).getVisibility());
        assertEquals("Next 3 days", text(R.id.tvSwiper1));

        steps.findViewById(4).performClick();
        assertEquals(4, map.getAppState().m_accu);
        assertEquals(View.VISIBLE, steps.findViewById(1024 + 4).getVisibility());
        assertEquals(View.INVISIBLE, steps.findViewById(1024 + 2).getVisibility());
        // Step 4 shows ten days, where the default step 2 showed three.
        assertEquals("Next 10 days", text(R.id.tvSwiper1));
    }

    @Test
    public void withoutANetworkATapShowsTheNoConnectionBar() throws Exception {
        LegacyApp.unreachable();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) map.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Both the backend and the active network are removed before the tap.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapMap(540, 960);
        TextView bar = map.findViewById(R.id.tvInfoBar);
        LegacyApp.waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals("No internet connection.", bar.getText().toString());
    }

    @Test
    public void theMapIsSharedAndReopenedWhereTheRendererLeftIt() {
        // A double tap right of the centre zooms in towards it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Two down/up pairs, 60 ms of looper time apart, at x 810, which is 270 pixels right of
        // the 540 centre.
        for (int i = 0; i < 2; i++) {
            long t = SystemClock.uptimeMillis();
            map.getZentanexView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 810, 960, 0));
            map.getZentanexView().dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 810, 960, 0));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(60));
        }
        // Waits until the zoom has moved the map's x position past 0.5.
        LegacyApp.waitFor(() -> map.getAppState().getMapPosX() > 0.5f);

        map.findViewById(R.id.bLeft).performClick();
        android.widget.ListView menu = map.findViewById(R.id.left_drawer_list);
        View share = (View) findText(menu, "Share").getParent();
        // performItemClick runs the list's item click handling at the Share row's position, as a
        // tap on that row would.
        menu.performItemClick(share, menu.getPositionForView(share), 0);
        Intent send = shadowOf(map).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String link = send.getStringExtra(Intent.EXTRA_TEXT);
        // The regex pins the link's three comma-separated numbers: 0.0 or -0.0, then 23.7 with any
        // further digits, then 4.
        assertTrue(link, link.matches("https://www\\.ralretix\\.com/\\?-?0\\.0,23\\.7\\d*,4"));

        float x = map.getAppState().getMapPosX();
        controller.pause();  // the state is saved when the map pauses
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh activity built without extras must restore exactly the x position the paused one
        // saved, with a delta of 0.
        assertEquals(x, again.getAppState().getMapPosX(), 0f);
    }

    private String text(int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }

    @Test
    public void aFlingOnTheTopBarMovesOnADay() {
        TextView time = map.findViewById(R.id.tvSwiper1);
        String today = time.getText().toString();
        // The label's text before " - " names the day; the part after it must survive the fling
        // unchanged.
        String day = today.substring(0, today.indexOf(" - "));
        assertTrue(today, day.equals("Today") || day.equals("Tomorrow"));
        // From 21:00 the axis starts at the next day's 0:00, so the fling moves on from tomorrow.
        Calendar after = Calendar.getInstance();
        after.add(Calendar.DAY_OF_MONTH, 2);
        // When the label says Today the fling must reach Tomorrow; otherwise it must reach the day
        // two days ahead, as a long weekday name and day of month such as Friday 14.
        String next = day.equals("Today") ? "Tomorrow"
                : after.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()) + " " + after.get(Calendar.DAY_OF_MONTH);
        View bar = map.findViewById(R.id.topSlider);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 600, 22, 0));
        // A leftward drag across the top slider, from x 900 to 300 in 40 ms.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300, 24, 0));
        LegacyApp.waitFor(() -> time.getText().toString().startsWith(next));
        assertEquals(today.substring(today.indexOf(" - ")), time.getText().toString().substring(time.getText().toString().indexOf(" - ")));
    }

    @Test
    public void myLocationFliesTheMapToTheDevicesFix() {
        android.location.LocationManager lm = (android.location.LocationManager) map.getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Criteria coarse = new android.location.Criteria();
        coarse.setAccuracy(android.location.Criteria.ACCURACY_COARSE);
        // The fix carries the provider the location manager picks for coarse accuracy, whether or
        // not that provider is enabled.
        android.location.Location fix = new android.location.Location(lm.getBestProvider(coarse, false));
        fix.setLatitude(49.19);
        fix.setLongitude(16.61);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);

        TextView place = map.findViewById(R.id.sbEtSearch);
        LegacyApp.waitFor(() -> place.getText().length() > 0);  // the geoip place first
        map.findViewById(R.id.bMyLocation).performClick();
        // The place name must switch to Brno once the My location button has used the simulated
        // fix at 49.19, 16.61.
        LegacyApp.waitFor(() -> "Brno".contentEquals(place.getText()));
        // The map must also be centred on the fix's longitude, again within 1e-4 of
        // Units.lonDegToXUnit.
        LegacyApp.waitFor(() -> Math.abs(map.getAppState().getMapPosX() - com.zentanex.utils.Units.lonDegToXUnit(16.61)) < 1e-4);
    }
}
