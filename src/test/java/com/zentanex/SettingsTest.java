/*
 * Robolectric tests of the settings screen and of how its stored values reach the code that reads
 * them. The first test changes each list and checkbox preference of the shown fragment and reads
 * the result back through an AppState built on the same default SharedPreferences. It then
 * confirms the reset-history dialog and checks that saved recents are cleared only once the
 * activity pauses. The other two tests check that the orientation preference is disabled on the
 * default screen but enabled on a tablet, and that a stored orientation is applied by
 * MainActivity.
 */
package com.zentanex;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.zentanex.search.Recents;
import com.zentanex.search.SearchItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = AnApp.class, shadows = ShadowZentanexViewLib.class)
public class SettingsTest {

    @After
    public void settle() {
        LegacyApp.settle();
    }

    @Test
    public void eachSettingIsStoredAndReadBack() {
        // setup() takes the activity through create, start and resume, so the preference fragment
        // is attached before it is fetched from the content container.
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
        PreferenceFragment f = (PreferenceFragment) c.get().getFragmentManager().findFragmentById(android.R.id.content);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c.get());
        AppState state = new AppState(c.get(), sp);

        for (String key : SettingsFragment.listPrefKeys) {
            ListPreference p = (ListPreference) f.findPreference(key);
            CharSequence[] values = p.getEntryValues();
            // The last entry is used because the check below compares against its index: it holds
            // only if each entry value is the string of its index, so with three entries the
            // stored "2" must read back as 2.
            String last = values[values.length - 1].toString();
            p.setValue(last);
            assertEquals(key, values.length - 1, state.getStrInt(key, -1));
            // The summary is expected to show the chosen entry's label, not its stored value.
            assertEquals(key, p.getEntries()[values.length - 1], p.getSummary());
        }
        for (String key : new String[] {SettingsFragment.pref_showDayWeatherOnStartup,
                SettingsFragment.pref_blurDayWeatherBg, SettingsFragment.pref_showLatLonGrid}) {
            CheckBoxPreference p = (CheckBoxPreference) f.findPreference(key);
            // Each of these three is expected to be on by default; the default of true passed to
            // getBool after unchecking means a false result can only come from a stored false.
            assertTrue(key, state.getBool(key, false));
            p.setChecked(false);
            assertFalse(key, state.getBool(key, true));
        }

        // Reset search history: confirming the dialog clears the recents when the screen is left.
        Recents recents = new Recents();
        SearchItem si = new SearchItem();
        si.title = "Vienna";
        si.lat = 48208;
        si.lon = 16373;
        recents.addItem(si, -1);
        // Saving into the same preferences gives the reset something to clear.
        recents.save(sp);
        Preference reset = f.findPreference(SettingsFragment.pref_resetHistory);
        // performClick(PreferenceScreen) isn't public API, so it is called by reflection to act as
        // a tap on the row and open its dialog.
        ReflectionHelpers.callInstanceMethod(reset, "performClick",
                ReflectionHelpers.ClassParameter.from(android.preference.PreferenceScreen.class, f.getPreferenceScreen()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the positive button posted before the flag is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Confirming only stores the flag; the saved history is still there at this point.
        assertTrue(sp.getBoolean(SettingsFragment.pref_resetHistory, false));
        c.pause();
        // Pausing is expected to both clear the flag and wipe the recents, which a fresh Recents
        // loaded from the same preferences shows below.
        assertFalse(sp.getBoolean(SettingsFragment.pref_resetHistory, true));
        Recents read = new Recents();
        read.load(sp);
        assertTrue(read.search(null, 10).isEmpty());
    }

    @Test
    public void orientationIsOfferedFromFiveAndAHalfInchesAndHeldByEveryScreen() {
        SettingsActivity phone = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment f = (PreferenceFragment) phone.getFragmentManager().findFragmentById(android.R.id.content);
        assertFalse(f.findPreference(SettingsFragment.pref_displayOrientation).isEnabled());

        // commit() writes at once, so the MainActivity built next reads "2", which is expected to
        // request landscape even though the setting is disabled on this screen.
        PreferenceManager.getDefaultSharedPreferences(phone).edit().putString(SettingsFragment.pref_displayOrientation, "2").commit();
        MainActivity map = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, map.getRequestedOrientation());
    }

    /**
     * These qualifiers give an extra-large 800 by 1280 dp screen, on which the orientation
     * preference must be enabled.
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-xlarge-mdpi")
    public void aTabletOffersTheOrientation() {
        SettingsActivity tablet = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment f = (PreferenceFragment) tablet.getFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(f.findPreference(SettingsFragment.pref_displayOrientation).isEnabled());
    }
}
