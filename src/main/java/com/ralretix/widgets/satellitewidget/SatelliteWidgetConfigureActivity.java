/*
 * Sets up the configuration screen for a satellite map widget. onCreate looks up the widget's
 * saved settings by the id the intent carries, and finishes the activity when that id is 0. The
 * loaded values reach the view model through initViewModel, while the vector and lightning
 * switches are also kept on the activity itself. The show and hide methods are hooks for three
 * warning rows in the location chooser: notification permission, background location and battery
 * optimization. Each one shows or hides its row and wires the row's button, and getBinding binds
 * the layout the first time any of them needs it.
 */
package com.ralretix.widgets.satellitewidget;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ralretix.widgets.databinding.SatelliteWidgetConfigureBinding;
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation;
import com.ralretix.widgets.domain.radar.model.RadarType;
import com.ralretix.widgets.domain.radar.model.RadarTypes;
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels;
import com.zentanex.android.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

import org.koin.java.KoinJavaComponent;

import unnamed.ConfigHost;
import unnamed.PreferencesWidget;
import unnamed.WidgetSettingsStore;

public final class SatelliteWidgetConfigureActivity extends ConfigHost {
    public SatelliteWidgetConfigureBinding binding;
    public int appWidgetId;
    public boolean fallbackUsed;
    public boolean isLoaded;
    public boolean isRefreshing;
    /**
     * Resolved from Koin on the first getValue call; every later call returns that same instance.
     */
    public final Lazy<SatelliteWidgetViewModel> viewModel$delegate = KoinJavaComponent.inject(SatelliteWidgetViewModel.class);
    /**
     * Store of per-widget settings; onCreate reads the saved record for appWidgetId from it.
     */
    public final Lazy<WidgetSettingsStore> widgetRepository$delegate = KoinJavaComponent.inject(WidgetSettingsStore.class);
    public boolean isFavorite;
    /**
     * -1 is the default both here and for a missing "favTs" extra.
     */
    public long favoriteTimestamp = -1L;
    public String favoriteId;
    public List countries;
    public List cities;
    /** The map switches the screen opened with; the view model holds the rest. */
    public boolean showVectors;
    public boolean showLightning;
    /**
     * These lists start empty rather than null.
     */
    public List favorites = new ArrayList();
    public List searchResults = new ArrayList();
    /** -1 the device's location, 0 a favourite, 1 a place searched for. */
    public int locationChoice = -1;

    @Override
    public final String getWidgetType() {
        return "satellite";
    }

    public SatelliteWidgetConfigureActivity() {
        // getBinding expects the root of this layout to be the first child of the window's content
        // frame.
        super(R.layout.satellite_widget_configure);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Any exit before a later result is set reports the configuration as cancelled to the
        // widget host.
        setResult(RESULT_CANCELED);
        // The default kept when the radar index passed in the extras is out of range.
        RadarType radarType = RadarType.SATELLITE_BLUE;
        Intent intent = getIntent();
        double zoom = 2.0;
        Bundle extras;
        boolean showLightning;
        int widgetStyle;
        float transparency;
        float textSize;
        boolean showCountries;
        boolean showCities;
        FavoriteLocation customLocation;
        boolean showVectors;
        String favoriteName;
        boolean isCustomLocation;
        if (intent != null && (extras = intent.getExtras()) != null) {
            // A non-zero id means an existing widget, so every setting comes from its saved record
            // and no other extras are read.
            if ((appWidgetId = extras.getInt("appWidgetId", 0)) != 0) {
                PreferencesWidget config = widgetRepository$delegate.getValue().get(appWidgetId);
                widgetStyle = config.getStyle();
                favoriteTimestamp = config.getFavTs();
                favoriteName = config.getLocName();
                favoriteId = config.getFavId();
                transparency = config.getTransparency();
                textSize = config.getTextSize();
                zoom = config.getZoomCoefficient();
                showCountries = config.isShowCountries();
                showCities = config.isShowCities();
                radarType = config.getRadarType();
                isCustomLocation = config.isCustomLocation();
                // The saved custom location is read only when the flag is set; otherwise null goes
                // to the view model.
                customLocation = isCustomLocation ? config.getCustomLocation() : null;
                showVectors = config.isShowVectors();
                showLightning = config.isShowLightning();
            } else {
                // With an id of 0, the settings are read from the extras, each with its own
                // default: transparency 70, text size 3, zoom 2, countries and cities shown.
                widgetStyle = extras.getInt("widgetStyle", 0);
                favoriteTimestamp = extras.getLong("favTs", -1L);
                favoriteName = extras.getString("favName", null);
                favoriteId = extras.getString("favId", null);
                transparency = extras.getFloat("transparency", 70.0F);
                textSize = extras.getFloat("textSize", 3.0F);
                zoom = extras.getDouble("zoom", 2.0);
                showCountries = extras.getBoolean("showCountries", true);
                showCities = extras.getBoolean("showCities", true);
                ArrayList types = RadarTypes.INSTANCE.getSatelliteTypes();
                // The radar type arrives as an index into the satellite types list. getOrNull
                // returns null for an index out of range, for example 5 with three types, and
                // SATELLITE_BLUE then stays.
                RadarType storedRadarType = (RadarType) CollectionsKt.getOrNull(types, extras.getInt("radarType", 0));
                if (storedRadarType != null) {
                    radarType = storedRadarType;
                }
                isCustomLocation = extras.getBoolean("isCustomLocation", false);
                if (isCustomLocation) {
                    float latitude = extras.getFloat("favLat", 0.0F);
                    float longitude = extras.getFloat("favLon", 0.0F);
                    long webcamId = extras.getLong("webcamId", -1L);
                    // Builds the custom location from the passed name, id, coordinates and
                    // timestamp, with a webcam id of -1 when that extra is missing.
                    customLocation = new FavoriteLocation(favoriteName, favoriteId, latitude, longitude, favoriteTimestamp,
                            Long.valueOf(webcamId), null, null, null, null, null);
                } else {
                    customLocation = null;
                }
                // getBoolean without a default gives false when the extra is absent.
                showVectors = extras.getBoolean("showVectors");
                showLightning = extras.getBoolean("showLightning");
            }
        } else {
            // With no intent or no extras, appWidgetId keeps its field default of 0, so the check
            // below finishes the activity right after these defaults are set.
            this.fallbackUsed = true;
            isCustomLocation = false;
            widgetStyle = 0;
            showCountries = true;
            showCities = true;
            showVectors = true;
            showLightning = true;
            transparency = 70.0F;
            textSize = 3.0F;
            favoriteName = null;
            customLocation = null;
        }
        // Covers both a missing intent and an id of 0; the host then receives the cancelled result
        // set above.
        if (appWidgetId == 0) {
            finish();
            return;
        }
        // These are copied to the fields only once the widget id is known to be valid.
        this.showVectors = showVectors;
        this.showLightning = showLightning;
        // Starts observing the view model's UI states before initViewModel is called.
        SatelliteWidgetConfigureActivityKt.listenUiStates(this);
        SatelliteWidgetViewModel viewModel = viewModel$delegate.getValue();
        // Loading runs on the view model scope, so it outlives activity recreation. Zoom is
        // narrowed from double to float here.
        viewModel.initViewModel(textSize, transparency, widgetStyle, WeatherModels.INSTANCE.getECMWF(), false, (float) zoom,
                showCountries, showCities, radarType, isCustomLocation, favoriteName, customLocation);
    }

    public final SatelliteWidgetViewModel getViewModel() {
        return viewModel$delegate.getValue();
    }

    public final SatelliteWidgetConfigureBinding getBinding() {
        // Bound once to the content view the layout id above inflates.
        if (binding == null) {
            binding = SatelliteWidgetConfigureBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        }
        return binding;
    }

    @Override
    public final void showNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (API 33), so on older
        // versions the row is hidden instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getBinding().layoutLocationChooser.constraintNotificationWarning.setVisibility(View.VISIBLE);
            // The row's button asks for the permission; 1295657 is the request code the answer
            // comes back with.
            getBinding().layoutLocationChooser.textUpdateNotificationSettings.setOnClickListener(
                    view -> ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1295657));
            return;
        }
        hideNotificationPermission();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The permissions are re-checked on every resume, but only while the refresh row is
        // visible. This picks up changes the user made in system settings.
        if (getBinding().layoutLocationChooser.getRoot().getVisibility() == View.VISIBLE) {
            checkPermissions();
        }
    }

    @Override
    public final void showLocationPermission() {
        getBinding().layoutLocationChooser.constraintBackgroundLocationWarning.setVisibility(View.VISIBLE);
        // The button hands off to requestLocationPermission from the base class.
        getBinding().layoutLocationChooser.textUpdateSettings.setOnClickListener(view -> requestLocationPermission());
    }

    @Override
    public final void showBatteryOptimization() {
        getBinding().layoutLocationChooser.constraintBatteryWarning.setVisibility(View.VISIBLE);
        // Opens the system list of battery optimization exemptions, where the user can change this
        // app's setting.
        getBinding().layoutLocationChooser.textUpdateBatterySettings.setOnClickListener(
                view -> startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)));
    }

    @Override
    public final void hideNotificationPermission() {
        // The row takes no layout space.
        getBinding().layoutLocationChooser.constraintNotificationWarning.setVisibility(View.GONE);
    }

    @Override
    public final void hideLocationPermission() {
        getBinding().layoutLocationChooser.constraintBackgroundLocationWarning.setVisibility(View.GONE);
    }

    @Override
    public final void hideBatteryOptimization() {
        getBinding().layoutLocationChooser.constraintBatteryWarning.setVisibility(View.GONE);
    }
}
