/*
 * A single test runs the app from its launcher entry to a ready map and prints what each screen
 * shows instead of asserting on it. The backend is started first and stopped in finally, so a
 * failed wait still stops it. The splash activity is built from the launcher intent resolved
 * through the package manager. The intent it starts is then used to build the map activity, which
 * gets its surface and is awaited until its day forecast and colour scale are in. text and all
 * turn views into the printed lines.
 */
package com.zentanex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentanex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older map app's start under Robolectric (README: `mvn -q test -Dtest=LegacyMapStart
 * -Dsurefire.failIfNoSpecifiedTests=false`): the backend stand-in, AnApp, StartActivity unpacking
 * its data, then the map screen it opens; prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnApp.class, shadows = ShadowZentanexViewLib.class)
public class LegacyMapStart {

    @Test
    public void start() throws Exception {
        LegacyApp.startBackend();
        try {
            // Started as a launcher starts it: its MAIN/LAUNCHER entry among the package's.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // orElseThrow fails the test when StartActivity is not among the package's
            // MAIN/LAUNCHER activities.
            ActivityInfo entry = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).stream()
                    .map(r -> r.activityInfo).filter(a -> a.name.equals(StartActivity.class.getName())).findFirst().orElseThrow();
            // setClassName changes the launch intent itself, giving it the resolved component.
            StartActivity splash = Robolectric.buildActivity(StartActivity.class, launch.setClassName(entry.packageName, entry.name)).setup().get();
            System.out.println("Launcher entry: " + entry.name);
            System.out.println("Application: " + splash.getApplication().getClass().getName());
            System.out.println("StartActivity: " + text(splash.findViewById(R.id.infoText1)));
            // Waits until the splash activity has started its next activity; the print after it
            // then lists the file names in its files directory.
            LegacyApp.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            System.out.println("StartActivity: " + text(splash.findViewById(R.id.infoText1)) + ", files: "
                    + String.join(" ", splash.getFilesDir().list()));

            Intent next = shadowOf(splash).getNextStartedActivity();
            MainActivity map = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            LegacyApp.giveSurface(map);
            ImageView scale = map.findViewById(R.id.colorMapScale);
            LegacyApp.waitFor(() -> map.getDayForecast().isDayForecastVisible() && scale.getDrawable() != null);
            System.out.println(next.getComponent().getShortClassName() + " (map ready: " + map.getZentanexView().isReady() + ")");
            System.out.println("  top bar: " + text(map.findViewById(R.id.bLeft)) + " | "
                    + text(map.findViewById(R.id.tvSwiper1)) + " | " + text(map.findViewById(R.id.bRight)));
            TextView info = map.findViewById(R.id.tvInfoBar);
            if (info.getVisibility() == View.VISIBLE) System.out.println("  info bar: " + text(info));
            if (scale.getVisibility() == View.VISIBLE)
                System.out.println("  colour scale: " + map.getResources().getResourceEntryName(shadowOf(scale.getDrawable()).getCreatedFromResId()));
            System.out.println("  day weather for: " + text(map.findViewById(R.id.sbEtSearch)));
            GridLayout grid = map.findViewById(R.id.glGrid);
            // The grid is read as six rows in row-major order: 42 children give 7 columns, and row
            // 2, column 3 is child 2 * 7 + 3 = 17. Children beyond a multiple of six are not
            // printed.
            int columns = grid.getChildCount() / 6;
            for (int row = 0; row < 6; row++) {
                StringBuilder line = new StringBuilder("   ");
                for (int col = 0; col < columns; col++) line.append(' ').append(all(grid.getChildAt(row * columns + col)));
                System.out.println(line.toString().replaceAll("\\s+", " "));
            }
            System.out.println("  bottom bar: " + text(map.findViewById(R.id.bSearch)) + " | " + text(map.findViewById(R.id.bMyLocation)));
            View help = map.findViewById(R.id.btnOK);
            // The help button may be absent from the layout, hence the null check before isShown.
            if (help != null && help.isShown()) System.out.println("  help: " + text(map.findViewById(R.id.tvHelp)) + " [" + text(help) + "]");
        } finally {
            LegacyApp.stopBackend();
        }
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The texts of a view and its children, in order. */
    private static String all(View v) {
        // A TextView, a button included, gives its own text; a ViewGroup joins its children's
        // texts with spaces; any other view gives an empty string.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(all(((ViewGroup) v).getChildAt(i))).append(' ');
        return sb.toString().trim();
    }
}
