package com.ralretix.widgets.satellitewidget;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.zentanex.android.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.ActivityClickListener;
import unnamed.ActivityScopes;
import unnamed.CoroutineScopeProvider;
import unnamed.CoroutineUtils;
import unnamed.Favorite;
import unnamed.KProperty;
import unnamed.LazyFactory;
import unnamed.LazyThreadSafetyMode;
import unnamed.PropertyReference;
import unnamed.RadarSettings;
import unnamed.RadarType;
import unnamed.RadarTypeRegistry;
import unnamed.SatelliteActivityInitializer;
import unnamed.SatelliteConfigLoader;
import unnamed.SatelliteConfigStore;
import unnamed.SatelliteConfigureCoroutine;
import unnamed.SatelliteWidgetConfigureBinding;
import unnamed.SatelliteWidgetViewModel;
import unnamed.StateHolder;
import unnamed.ViewBindingProperty;
import unnamed.ViewModelScopes;
import unnamed.WidgetAnalytics;
import unnamed.WidgetConfig;
import unnamed.WidgetConfigRepository;

/**
 * Configuration screen for the satellite widget. It gathers the initial settings from the stored
 * widget config, from launch extras, or from built-in defaults, and hands them to the view model
 * in a single load call.
 */
public final class SatelliteWidgetConfigureActivity extends WidgetAnalytics implements CoroutineScopeProvider {
    public static final KProperty[] bindingProperties = {new PropertyReference(SatelliteWidgetConfigureActivity.class,
            "binding", "getBinding()Lcom/ralretix/widgets/databinding/SatelliteWidgetConfigureBinding;", 0)};

    public final ViewBindingProperty binding$delegate = new ViewBindingProperty(SatelliteWidgetConfigureBinding.class);
    public int appWidgetId;
    public boolean fallbackUsed;
    public boolean isLoaded;
    public boolean isRefreshing;
    public final StateHolder viewModel$delegate = LazyFactory.lazy(LazyThreadSafetyMode.NONE, new SatelliteActivityInitializer(this, 1));
    public final StateHolder widgetRepository$delegate = LazyFactory.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SatelliteActivityInitializer(this, 0));
    public boolean isFavorite;
    /**
     * -1 is the value used when no favorite timestamp is known. It matches the "favTs" extra
     * default.
     */
    public long favoriteTimestamp = -1L;
    public String favoriteId;
    public List countries;
    public List cities;
    public RadarSettings radarSettings;

    @Override
    public final String getWidgetType() {
        return "satellite";
    }

    public SatelliteWidgetConfigureActivity() {
        super(R.layout.satellite_widget_configure);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 0 is RESULT_CANCELED. Any exit before a later result is set reports the configuration as
        // cancelled to the widget host.
        setResult(0);
        RadarType radarType = RadarType.SATELLITE_BLUE;
        Intent intent = getIntent();
        // Default zoom. It is kept when there is no intent or no extras.
        double zoom = 2.0;
        Bundle extras;
        boolean showLightning;
        int widgetStyle;
        float transparency;
        float textSize;
        boolean showCountries;
        boolean showCities;
        Favorite customLocation;
        boolean showVectors;
        String favoriteName;
        boolean isCustomLocation;
        if (intent != null && (extras = intent.getExtras()) != null) {
            // A nonzero id means settings come from the repository's stored config for that
            // widget. Otherwise they come from the extras with the defaults shown.
            if ((appWidgetId = extras.getInt("appWidgetId", 0)) != 0) {
                WidgetConfig config = (WidgetConfig) ((WidgetConfigRepository) widgetRepository$delegate.getValue()).getConfig(appWidgetId);
                widgetStyle = config.getWidgetStyle();
                favoriteTimestamp = config.getFavoriteTimestamp();
                favoriteName = config.getFavoriteName();
                favoriteId = config.getFavoriteId();
                transparency = config.getTransparency();
                textSize = config.getTextSize();
                zoom = config.getZoom();
                showCountries = config.getShowCountries();
                showCities = config.getShowCities();
                radarType = config.getRadarType();
                isCustomLocation = config.isCustomLocation();
                // The stored custom location is read only when the config is flagged as custom.
                // Otherwise it stays null.
                customLocation = isCustomLocation ? config.getCustomLocation() : null;
                showVectors = config.getShowVectors();
                showLightning = config.getShowLightning();
            } else {
                widgetStyle = extras.getInt("widgetStyle", 0);
                favoriteTimestamp = extras.getLong("favTs", -1L);
                favoriteName = extras.getString("favName", null);
                favoriteId = extras.getString("favId", null);
                transparency = extras.getFloat("transparency", 70.0F);
                textSize = extras.getFloat("textSize", 3.0F);
                zoom = extras.getDouble("zoom", 2.0);
                showCountries = extras.getBoolean("showCountries", true);
                showCities = extras.getBoolean("showCities", true);
                ArrayList types = RadarTypeRegistry.types;
                // If the lookup by the stored index yields null, the SATELLITE_BLUE default is
                // kept.
                RadarType storedRadarType = (RadarType) CollectionsKt.L(extras.getInt("radarType", 0), types);
                if (storedRadarType != null) {
                    radarType = storedRadarType;
                }
                isCustomLocation = extras.getBoolean("isCustomLocation", false);
                if (isCustomLocation) {
                    float latitude = extras.getFloat("favLat", 0.0F);
                    float longitude = extras.getFloat("favLon", 0.0F);
                    long webcamId = extras.getLong("webcamId", -1L);
                    // The webcam id defaults to -1 when the extra is absent.
                    customLocation = new Favorite(favoriteName, favoriteId, latitude, longitude, favoriteTimestamp,
                            Long.valueOf(webcamId), 4032);
                } else {
                    customLocation = null;
                }
                showVectors = extras.getBoolean("showVectors");
                showLightning = extras.getBoolean("showLightning");
            }
        } else {
            // No intent or no extras: this path does not assign appWidgetId, and the fields are
            // filled with the same defaults the extras path uses.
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
        // With no widget id there is nothing to configure. The activity finishes before any
        // coroutine starts, and the result stays cancelled.
        if (appWidgetId == 0) {
            finish();
            return;
        }
        // UI work runs on the lifecycle scope, so it is cancelled when the activity is destroyed.
        CoroutineUtils.launch(ActivityScopes.getLifecycleScope(this), null, null, new SatelliteConfigureCoroutine(this, null, 1), 3);
        SatelliteConfigStore viewModel = (SatelliteWidgetViewModel) viewModel$delegate.getValue();
        String currentFavoriteId = favoriteId;
        long timestamp = favoriteTimestamp;
        // Loading runs on the view model scope and its dispatcher, so it outlives activity
        // recreation. Zoom is narrowed from double to float here.
        CoroutineUtils.launch(ViewModelScopes.getViewModelScope(viewModel), viewModel.dispatcher, null,
                new SatelliteConfigLoader(viewModel, timestamp, currentFavoriteId, isCustomLocation, favoriteName, textSize,
                        transparency, widgetStyle, (float) zoom, showCountries, showCities, showVectors, showLightning,
                        radarType, customLocation, null),
                2);
    }

    public final SatelliteWidgetConfigureBinding getBinding() {
        KProperty property = bindingProperties[0];
        return (SatelliteWidgetConfigureBinding) binding$delegate.getValue(this, property);
    }

    @Override
    public final void showNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that the row is
        // hidden instead of shown.
        if (Build.VERSION.SDK_INT >= 33) {
            getBinding().settingsGroup.notificationRow.setVisibility(0);
            getBinding().settingsGroup.notificationButton.setOnClickListener(new ActivityClickListener(this, 5));
            return;
        }
        hideNotificationPermission();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The permissions are re-checked on every resume, but only while the refresh row is
        // visible (0 is View.VISIBLE). This picks up changes the user made in system settings.
        if (getBinding().settingsGroup.refreshRow.getVisibility() == 0) {
            refreshPermissions();
        }
    }

    @Override
    public final void showLocationPermission() {
        // Shows the location row. The listener is attached each time the row is shown.
        getBinding().settingsGroup.locationRow.setVisibility(0);
        getBinding().settingsGroup.locationButton.setOnClickListener(new ActivityClickListener(this, 1));
    }

    @Override
    public final void showBatteryOptimization() {
        getBinding().settingsGroup.batteryRow.setVisibility(0);
        getBinding().settingsGroup.batteryButton.setOnClickListener(new ActivityClickListener(this, 2));
    }

    @Override
    public final void hideNotificationPermission() {
        // 8 is View.GONE, so the row takes no layout space.
        getBinding().settingsGroup.notificationRow.setVisibility(8);
    }

    @Override
    public final void hideLocationPermission() {
        getBinding().settingsGroup.locationRow.setVisibility(8);
    }

    @Override
    public final void hideBatteryOptimization() {
        getBinding().settingsGroup.batteryRow.setVisibility(8);
    }
}
