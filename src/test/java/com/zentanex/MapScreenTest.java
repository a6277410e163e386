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

@RunWith(RobolectricTestRunner.class)
@Config(application = AnApp.class, shadows = ShadowZentanexViewLib.class)
public class MapScreenTest {

    private MainActivity map;

    @Before
    public void openMap() throws Exception {
        LegacyApp.startBackend();
        map = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_MA1, 1)).setup().get();
        LegacyApp.giveSurface(map);
    }

    @After
    public void stop() {
        LegacyApp.stopBackend();
    }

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
        map.getZentanexView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void drawersAndPanelsChangeTheLayerAltitudeAndUnits() {
        // Left drawer: the overlay menu item "Temperature" switches the layer; the renderer
        // answers with the temperature colour scale.
        map.findViewById(R.id.bLeft).performClick();
        findText(map.findViewById(R.id.left_drawer_list), "Temperature").performClick();
        assertEquals(2, map.getAppState().m_overlay);
        ImageView scale = map.findViewById(R.id.colorMapScale);
        LegacyApp.waitFor(() -> scale.getVisibility() == View.VISIBLE && scale.getDrawable() != null);
        assertEquals(R.drawable.r_temp_0, shadowOf(scale.getDrawable()).getCreatedFromResId());

        // The altitude spinner lists the highest level first.
        Spinner altitude = map.findViewById(R.id.drawerSpinner);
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
}
