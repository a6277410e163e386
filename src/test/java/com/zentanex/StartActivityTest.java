/*
 * Robolectric tests of the start screen, which unpacks data into the files directory before it
 * hands over to MainActivity. On a first start it is expected to create map and weather folders,
 * write a four-byte check file holding its version number, then start MainActivity with
 * EXTRA_NEW_START set to 1 and finish. A check file from version 12 on makes it start MainActivity
 * at once without unpacking. A failed unpack shows an error text and writes no check file. The
 * last test covers unit defaults chosen from a 12-hour clock on the first start only.
 */
package com.zentanex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.zentanex.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AnApp.class, shadows = ShadowZentanexViewLib.class)
public class StartActivityTest {

    @After
    public void settle() {
        LegacyApp.settle();
    }

    private StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void unpacksTheDataThenOpensTheMap() throws Exception {
        StartActivity a = start();
        // The unpacking finishes after onCreate returns, so the test polls until the next activity
        // has been requested.
        LegacyApp.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(MainActivity.EXTRA_NEW_START, 0));
        assertTrue(a.isFinishing());
        File files = a.getFilesDir();
        assertTrue(new File(files, "map").isDirectory());
        assertTrue(new File(files, "weather").isDirectory());
        // The check file holds the version code, little-endian.
        byte[] check = Files.readAllBytes(new File(files, "check").toPath());
        assertEquals(4, check.length);
        // Decodes little-endian: byte 0 is the lowest. The first three bytes are masked with 0xff
        // so a negative byte doesn't sign-extend; byte 3 needs no mask because shifting it by 24
        // puts its sign bit in the int's sign bit. The bytes {12, 0, 0, 0} decode to 12.
        assertEquals(a.versionNumber, (check[0] & 0xff) | (check[1] & 0xff) << 8 | (check[2] & 0xff) << 16 | check[3] << 24);
    }

    @Test
    public void aCheckFileFromVersion12OnSkipsTheUnpacking() throws Exception {
        File files = org.robolectric.RuntimeEnvironment.getApplication().getFilesDir();
        // Writes version 12 in the same little-endian layout the first test decodes.
        try (FileOutputStream out = new FileOutputStream(new File(files, "check"))) {
            out.write(new byte[] {12, 0, 0, 0});
        }
        StartActivity a = start();
        // MainActivity is asked for within onCreate, before any background work.
        assertNotNull(shadowOf(a).getNextStartedActivity());
        // Checked straight after start() with no wait, so a missing map folder shows the unpacking
        // was skipped.
        assertFalse(new File(files, "map").exists());
    }

    @Test
    public void aFailedUnpackStopsWithTheErrorText() throws Exception {
        File files = org.robolectric.RuntimeEnvironment.getApplication().getFilesDir();
        // A file where the archive has a folder makes the folder impossible to create.
        assertTrue(new File(files, "map").createNewFile());
        StartActivity a = start();
        TextView info = a.findViewById(R.id.infoText1);
        LegacyApp.waitFor(() -> a.getString(R.string.app_init_error11).contentEquals(info.getText()));
        // On failure the progress bar is hidden, MainActivity is not started, and the check file
        // is absent, so the next start is not treated as already unpacked.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.progress_bar).getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(new File(files, "check").exists());
    }

    @Test
    public void aTwelveHourClockGetsUsUnitsOnTheFirstStartOnly() {
        android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
        // A value of "12" puts the system on a 12-hour clock before the first start.
        Settings.System.putString(c.getContentResolver(), Settings.System.TIME_12_24, "12");
        start();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        // On a first start under a 12-hour clock, the four unit preferences are expected to hold
        // these stored values.
        assertEquals("2", sp.getString(SettingsFragment.pref_tempUnit, null));
        assertEquals("4", sp.getString(SettingsFragment.pref_precUnit, null));
        assertEquals("2", sp.getString(SettingsFragment.pref_pressureUnit, null));
        assertEquals("0", sp.getString(SettingsFragment.pref_windSpeedUnit, null));

        sp.edit().putString(SettingsFragment.pref_tempUnit, "1").putString(SettingsFragment.pref_detailMapSource, "2").commit();
        start();
        // A unit already stored is kept on a later start, so the clock-based defaults apply only
        // when nothing is stored yet.
        assertEquals("1", sp.getString(SettingsFragment.pref_tempUnit, null));
        // A map source past the two offered is set back to the first.
        assertEquals("0", sp.getString(SettingsFragment.pref_detailMapSource, null));
    }
}
