/*
 * Handles the clicks of the buttons on the day-forecast widget configuration screen. The action
 * code fixed at construction picks the behavior, and each branch calls back into the shared
 * configure activity. The branches open an external viewer, change the location or model through
 * the view model, ask for notification or location permission, save the widget, migrate to the
 * newer flexible widget, cancel that migration, or open the app's system settings. The activity's
 * isSaving flag is the only activity state written here, and it keeps a second save from starting.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ralretix.widgets.dayswidget.DaysWidgetConfigureActivity;
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation;
import com.ralretix.widgets.flexiwidget.FlexiWeatherWidgetReceiver;
import com.ralretix.widgets.flexiwidget.configuration.FlexiWeatherConfigurationActivity;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: codes 0 through 7 each have their own behavior, and any other
     * value opens the app settings.
     */
    public final int action;
    public final DaysWidgetConfigureActivity activity;

    public ButtonClickListener(DaysWidgetConfigureActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DaysWidgetConfigureActivity configActivity = this.activity;
                Uri uri = Uri.parse("https://www.ralretix.com/");
                Intent mainIntent = new Intent("android.intent.action.MAIN");
                // The MAIN action given to the constructor is replaced here, so the explicit
                // component gets a VIEW intent carrying the URI, started in a new task without an
                // animation.
                mainIntent.setAction("android.intent.action.VIEW");
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                mainIntent.setComponent(new ComponentName("com.zentanex.android", "com.zentanex.android.MainActivity"));
                mainIntent.setData(uri);
                configActivity.startActivity(mainIntent);
                return;
            case 1:
                DaysWidgetConfigureActivity configActivity2 = this.activity;
                // Passes null as the favorite location, together with the weather model that is
                // currently selected.
                configActivity2.getViewModel().onFavoriteLocationChanged(null, configActivity2.selectedWeatherModel());
                return;
            case 2:
                DaysWidgetConfigureActivity configActivity3 = this.activity;
                // Android delivers the result to the activity's onRequestPermissionsResult with
                // this same request code.
                ActivityCompat.requestPermissions(configActivity3, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1295657);
                return;
            case 3:
                DaysWidgetConfigureActivity configActivity4 = this.activity;
                // This guard and the flag set just below make repeated taps do nothing once a save
                // has started, and the add button is also disabled; nothing in this branch clears
                // the flag again.
                if (configActivity4.isSaving) {
                    return;
                }
                configActivity4.isSaving = true;
                configActivity4.getBinding().addButton.setEnabled(false);
                int themeCode = configActivity4.selectedTheme();
                // Maps theme code 0 to dark, 1 to bright, 2 to transparent and any other code to
                // system; the result is used only in the tracked query string.
                String theme = themeCode != 0 ? themeCode != 1 ? themeCode != 2 ? "system" : "transparent" : "bright" : "dark";
                BaseBundle options = AppWidgetManager.getInstance(configActivity4).getAppWidgetOptions(configActivity4.appWidgetId);
                // Missing size options read as 0, which leaves cols and rows at -1 and drops the
                // grid parameter below.
                int width = options.getInt("appWidgetMaxWidth", 0);
                int height = options.getInt("appWidgetMaxHeight", 0);
                int rows = -1;
                // Widget size in dp converted to launcher grid cells
                int cols = width > 0 ? (int) Math.round((width + 30) / 70.0) : -1;
                if (height > 0) {
                    rows = (int) Math.round((height + 30) / 70.0);
                }
                StringBuilder url = new StringBuilder("widget/dayforecast/configure");
                url.append("?theme=".concat(theme));
                url.append("&text_size=" + ((int) configActivity4.getBinding().textSizeSlider.getValue()));
                url.append("&model=" + configActivity4.selectedWeatherModel().getServiceName());
                // The location chooser has the current location and the favorites.
                String sourceParam = configActivity4.selectedLocationType() < 0 ? "current" : "favorite";
                url.append("&location=".concat(sourceParam));
                url.append("&show_low_temp=" + configActivity4.getBinding().lowTempSwitch.isChecked());
                url.append("&transparency=" + ((int) configActivity4.getBinding().transparencySlider.getValue()));
                // The grid is added only when both sizes are known; for example, a max width of
                // 250 and a max height of 110 give round(280/70.0)=4 columns and round(140/70.0)=2
                // rows, so the query gets &grid=4x2.
                if (cols > 0 && rows > 0) {
                    url.append("&grid=" + cols + 'x' + rows);
                }
                // Reports the built query string as a tracking event, then stores the settings.
                configActivity4.trackEvent(url.toString());
                // The last argument is true exactly when the current location is selected, which
                // matches the location parameter tracked above.
                configActivity4.getViewModel().saveWidgetData(configActivity4.appWidgetId, configActivity4.selectedLocationType(), false, configActivity4.selectedLocationType() < 0);
                return;
            case 4:
                DaysWidgetConfigureActivity configActivity5 = this.activity;
                configActivity5.getViewModel().onCurrentLocationSelected(configActivity5.selectedWeatherModel());
                return;
            case 5:
                DaysWidgetConfigureActivity configActivity6 = this.activity;
                configActivity6.requestLocationPermission();
                return;
            case 6:
                DaysWidgetConfigureActivity configActivity7 = this.activity;
                configActivity7.trackEvent("widget/dayforecast/migration?action=pin_new");
                // Reads this widget's stored settings so they can be copied into the migration
                // preferences for the new widget.
                WidgetSettingsStore forecastProvider = configActivity7.widgetState$delegate.getValue();
                int appWidgetId = configActivity7.appWidgetId;
                PreferencesWidget preferences = forecastProvider.get(appWidgetId);
                // The location mode defaults to CURRENT. A custom location with a non-empty name
                // becomes SEARCH, and a non-custom one with a favorite timestamp of 0 or more
                // becomes FAVORITES; the two checks exclude each other, so at most one applies.
                String sourceTrack = "CURRENT";
                if (preferences.isCustomLocation()) {
                    String locName = preferences.getLocName();
                    if (!(locName == null || locName.length() == 0)) {
                        sourceTrack = "SEARCH";
                    }
                }
                if (!preferences.isCustomLocation() && preferences.getFavTs() > -1) {
                    sourceTrack = "FAVORITES";
                }
                // A custom location takes its coordinates from the stored favorite when there is
                // one; otherwise it falls back to the widget's own lat and lon, as a non-custom
                // location always does.
                double actualLat;
                if (preferences.isCustomLocation()) {
                    FavoriteLocation customLocation = preferences.getCustomLocation();
                    actualLat = customLocation != null ? customLocation.getLat() : preferences.getLat();
                } else {
                    actualLat = preferences.getLat();
                }
                double actualLon;
                if (preferences.isCustomLocation()) {
                    FavoriteLocation customLocation2 = preferences.getCustomLocation();
                    actualLon = customLocation2 != null ? customLocation2.getLon() : preferences.getLon();
                } else {
                    actualLon = preferences.getLon();
                }
                String currentModelId = configActivity7.modelState$delegate.getValue().loadWeatherModel(configActivity7.appWidgetId).getId();
                String locationName = preferences.getLocName();
                // An absent location name is stored as an empty string.
                if (locationName == null) {
                    locationName = "";
                }
                boolean isOneHour = preferences.isOneHourForecast();
                // Writes one snapshot to the widget_migration preferences, with the coordinates
                // narrowed to float; apply updates the in-memory values at once and writes them to
                // disk in the background.
                SharedPreferences prefs = configActivity7.getSharedPreferences("widget_migration", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("timestamp", System.currentTimeMillis());
                editor.putString("source", "DAYS");
                editor.putString("location_mode", sourceTrack);
                editor.putString("location_name", locationName);
                editor.putFloat("lat", (float) actualLat);
                editor.putFloat("lon", (float) actualLon);
                editor.putString("weather_model_id", currentModelId);
                editor.putBoolean("is_one_hour", isOneHour);
                editor.apply();
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(configActivity7);
                // Pinning needs launcher support. When the widget is pinned, the PendingIntent
                // opens the flexible widget's configuration activity.
                if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                    appWidgetManager.requestPinAppWidget(new ComponentName(configActivity7, FlexiWeatherWidgetReceiver.class), null, PendingIntent.getActivity(configActivity7, 0, new Intent(configActivity7, FlexiWeatherConfigurationActivity.class), PendingIntent.FLAG_MUTABLE));
                    Toast.makeText(configActivity7, "Pinning new widget...", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(configActivity7, "Please add the new widget manually from your launcher's widget menu.", Toast.LENGTH_LONG).show();
                }
                // The activity finishes in both cases, and this branch never saves the old
                // widget's settings.
                configActivity7.finish();
                return;
            case 7:
                DaysWidgetConfigureActivity configActivity8 = this.activity;
                configActivity8.trackEvent("widget/dayforecast/migration?action=cancel");
                // Hides the migration prompt and shows the configuration again after the cancel
                // event is tracked.
                configActivity8.getBinding().migrationPromptLayout.setVisibility(View.GONE);
                configActivity8.getBinding().configContentScroll.setVisibility(View.VISIBLE);
                return;
            default:
                DaysWidgetConfigureActivity configActivity9 = this.activity;
                // Any action code not listed above shows a hint and opens this package's app
                // details settings, where the hint says to set battery use to unrestricted.
                Toast.makeText(configActivity9, "Battery -> Unrestricted", Toast.LENGTH_LONG).show();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", configActivity9.getPackageName(), null));
                configActivity9.startActivity(intent, null);
                return;
        }
    }
}
