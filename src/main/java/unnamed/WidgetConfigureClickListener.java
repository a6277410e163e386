/*
 * Handles clicks on the detail widget configuration screen, with the action code given at
 * construction choosing what a click does. The codes cover a notification permission request,
 * location choices, opening this app's settings page, pinning a new hourly widget after saving
 * migration data, cancelling the migration prompt and opening an external app. Any other code
 * saves the widget. Every path reads or changes state on the activity given at construction.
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

import com.ralretix.widgets.domain.favorites.model.FavoriteLocation;
import com.ralretix.widgets.flexiwidget.HourlyWidgetReceiver;
import com.ralretix.widgets.flexiwidget.configuration.HourlyWidgetConfigurationActivity;

import com.ralretix.widgets.detailwidget.DetailWidgetConfigureActivity;

public final class WidgetConfigureClickListener implements View.OnClickListener {
    public final int action;
    public final DetailWidgetConfigureActivity activity;

    public WidgetConfigureClickListener(DetailWidgetConfigureActivity detailWidgetConfigureActivity, int action) {
        this.action = action;
        this.activity = detailWidgetConfigureActivity;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        DetailWidgetConfigureActivity activity = this.activity;
        switch (action) {
            case 0: {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1295657);
                return;
            }
            case 1:
                // Switches the widget to the current location, passing the weather model selected
                // now.
                activity.getViewModel().onCurrentLocationSelected(activity.selectedWeatherModel());
                return;
            case 2: {
                Toast.makeText(activity, "Battery -> Unrestricted", Toast.LENGTH_LONG).show();
                // The package-scheme URI with this app's package name opens this app's details
                // page in system settings.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent, null);
                return;
            }
            case 3: {
                activity.trackEvent("widget/detail/migration?action=pin_new");
                PreferencesWidget forecastPreferences = activity.widgetState$delegate.getValue().get(activity.appWidgetId);
                String searchName;
                String locationMode;
                // A custom location with a non-empty name is SEARCH. A non-custom one with a
                // favorite timestamp above -1 is FAVORITES. Anything else, such as a custom
                // location with an empty name, is CURRENT.
                if (forecastPreferences.isCustomLocation() && (searchName = forecastPreferences.getLocName()) != null && searchName.length() != 0) {
                    locationMode = "SEARCH";
                } else {
                    locationMode = !forecastPreferences.isCustomLocation() && forecastPreferences.getFavTs() > -1L ? "FAVORITES" : "CURRENT";
                }
                double lat;
                double lon;
                // Coordinates come from the custom location when the location is custom and that
                // object is present; otherwise they come from the stored latitude and longitude.
                if (forecastPreferences.isCustomLocation()) {
                    FavoriteLocation customLocation = forecastPreferences.getCustomLocation();
                    if (customLocation != null) {
                        lat = customLocation.getLat();
                    } else {
                        lat = forecastPreferences.getLat();
                    }
                } else {
                    lat = forecastPreferences.getLat();
                }
                if (forecastPreferences.isCustomLocation()) {
                    FavoriteLocation customLocation = forecastPreferences.getCustomLocation();
                    if (customLocation != null) {
                        lon = customLocation.getLon();
                    } else {
                        lon = forecastPreferences.getLon();
                    }
                } else {
                    lon = forecastPreferences.getLon();
                }
                String modelId = activity.modelState$delegate.getValue().loadWeatherModel(activity.appWidgetId).getId();
                String locName = forecastPreferences.getLocName();
                // A missing name is stored as an empty string.
                if (locName == null) {
                    locName = "";
                }
                boolean isOneHourForecast = forecastPreferences.isOneHourForecast();
                // The migration data is written before the pin request and the finish. apply
                // commits to memory at once and writes to disk in the background.
                SharedPreferences.Editor edit = activity.getSharedPreferences("widget_migration", Context.MODE_PRIVATE).edit();
                edit.putLong("timestamp", System.currentTimeMillis());
                edit.putString("source", "DETAIL");
                edit.putString("location_mode", locationMode);
                edit.putString("location_name", locName);
                edit.putFloat("lat", (float) lat);
                edit.putFloat("lon", (float) lon);
                edit.putString("weather_model_id", modelId);
                edit.putBoolean("is_one_hour", isOneHourForecast);
                edit.apply();
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
                if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                    ComponentName componentName = new ComponentName(activity, HourlyWidgetReceiver.class);
                    Intent intent2 = new Intent(activity, HourlyWidgetConfigurationActivity.class);
                    // The PendingIntent opens the hourly configuration activity, and FLAG_MUTABLE
                    // lets the system add extras to it when it fires.
                    appWidgetManager.requestPinAppWidget(componentName, null, PendingIntent.getActivity(activity, 0, intent2, PendingIntent.FLAG_MUTABLE));
                    Toast.makeText(activity, "Pinning new widget...", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "Please add the new widget manually from your launcher's widget menu.", Toast.LENGTH_LONG).show();
                }
                // The activity finishes whether or not pinning is supported.
                activity.finish();
                return;
            }
            case 4: {
                activity.trackEvent("widget/detail/migration?action=cancel");
                // Cancelling hides the migration prompt and shows the normal configuration content
                // again.
                activity.getBinding().migrationPromptLayout.setVisibility(View.GONE);
                activity.getBinding().configContentScroll.setVisibility(View.VISIBLE);
                return;
            }
            case 5: {
                activity.requestLocationPermission();
                return;
            }
            case 6: {
                Uri uri = Uri.parse("https://www.forecast.example/");
                Intent intent2 = new Intent("android.intent.action.MAIN");
                // setAction replaces the MAIN action with VIEW. The explicit component sends the
                // link to one specific app instead of letting the system choose.
                intent2.setAction("android.intent.action.VIEW");
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent2.setComponent(new ComponentName("com.zentanex.android", "com.zentanex.android.MainActivity"));
                intent2.setData(uri);
                activity.startActivity(intent2);
                return;
            }
            case 7:
                activity.getViewModel().onFavoriteLocationChanged(null, activity.selectedWeatherModel());
                return;
            default:
                // isSaving is set first and the save button disabled, so a repeated tap does
                // nothing.
                if (!activity.isSaving) {
                    activity.isSaving = true;
                    activity.getBinding().addButton.setEnabled(false);
                    int theme = activity.selectedTheme();
                    // Theme codes map as 0 dark, 1 bright and 2 transparent; any other value is
                    // system.
                    String themeName = theme != 0 ? theme != 1 ? theme != 2 ? "system" : "transparent" : "bright" : "dark";
                    String forecastLength = activity.isOneHourSelected() ? "1h" : "3h";
                    BaseBundle appWidgetOptions = AppWidgetManager.getInstance(activity).getAppWidgetOptions(activity.appWidgetId);
                    int maxWidth = appWidgetOptions.getInt("appWidgetMaxWidth", 0);
                    int maxHeight = appWidgetOptions.getInt("appWidgetMaxHeight", 0);
                    // The grid comes from the widget's maximum size. 30 is added to each positive
                    // dimension, and the sum is divided by 70 and rounded. For example, width 250
                    // gives 280 / 70 = 4 columns and height 110 gives 140 / 70 = 2 rows, so the
                    // event gets "&grid=4x2". A zero or missing dimension gives -1, and the grid
                    // parameter is left out.
                    if (maxWidth > 0) {
                        maxWidth += 30;
                    }
                    int cols = maxWidth > 0 ? (int) Math.round(maxWidth / 70.0d) : -1;
                    if (maxHeight > 0) {
                        maxHeight += 30;
                    }
                    int rows = maxHeight > 0 ? (int) Math.round(maxHeight / 70.0d) : -1;
                    StringBuilder sb = new StringBuilder("widget/detail/configure");
                    sb.append("?theme=".concat(themeName));
                    sb.append("&text_size=" + ((int) activity.getBinding().sliderTextSize.getValue()));
                    sb.append("&model=" + activity.selectedWeatherModel().getServiceName());
                    // The location chooser has the current location and the favorites.
                    String locationParam = activity.selectedLocationType() < 0 ? "current" : "favorite";
                    sb.append("&location=".concat(locationParam));
                    sb.append("&forecast=".concat(forecastLength));
                    sb.append("&transparency=" + ((int) activity.getBinding().sliderTransparency.getValue()));
                    if (cols > 0 && rows > 0) {
                        sb.append("&grid=" + cols + "x" + rows);
                    }
                    activity.trackEvent(sb.toString());
                    // The last argument is true exactly when the event records location=current,
                    // that is, when the selected location type is negative.
                    activity.getViewModel().saveWidgetData(activity.appWidgetId, activity.selectedLocationType(), false, activity.selectedLocationType() < 0);
                }
                return;
        }
    }
}
