/*
 * Sets up the configuration screen for a webcam widget. onCreate loads the saved settings of the
 * widget whose id the intent carries, and finishes the activity when that id is 0. The overlay
 * flag and any saved custom location are kept on the activity. The text size, transparency, style,
 * 24-hour flag and location are passed to the view model through initViewModel. The show and hide
 * hooks manage the notification and battery warning rows of the location chooser; the location
 * hooks are empty, so this screen never shows a background-location warning. getBinding binds the
 * layout lazily on first use.
 */
package com.ralretix.widgets.webcamwidget;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ralretix.widgets.databinding.WebcamWidgetConfigureBinding;
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation;
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels;
import com.zentanex.android.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import unnamed.ConfigHost;
import unnamed.PreferencesWidget;
import unnamed.WidgetSettingsStore;

public final class WebcamWidgetConfigureActivity extends ConfigHost {
    public WebcamWidgetConfigureBinding binding;
    public int appWidgetId;
    public boolean fallbackUsed;
    public boolean isRefreshing;
    /**
     * Resolved from Koin on the first getValue call; every later call returns that same instance.
     */
    public final Lazy<WebcamWidgetViewModel> viewModel$delegate = KoinJavaComponent.inject(WebcamWidgetViewModel.class);
    public final Lazy<WidgetSettingsStore> widgetRepository$delegate = KoinJavaComponent.inject(WidgetSettingsStore.class);
    /**
     * The overlay switch as the screen opened, taken from the widget's stored crop-enabled
     * setting.
     */
    public boolean hasOverlay;
    /**
     * Set only from the stored record; it stays false when the settings come from the extras.
     */
    public boolean isCustomLocation;
    public List favorites = new ArrayList();
    public List searchResults = new ArrayList();
    /** The place searched for and picked; null while a favourite or the nearest webcam is chosen. */
    public FavoriteLocation pickedLocation;

    @Override
    public final String getWidgetType() {
        return "webcam";
    }

    public WebcamWidgetConfigureActivity() {
        // getBinding expects the root of this layout to be the first child of the window's content
        // frame.
        super(R.layout.webcam_widget_configure);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Leaving before a result is set cancels the configuration.
        setResult(RESULT_CANCELED);
        Intent intent = getIntent();
        Bundle extras;
        boolean showOverlay;
        int widgetStyle;
        String favoriteId;
        float transparency;
        float textSize;
        long favoriteTimestamp;
        boolean is24h;
        int refreshInterval;
        String favoriteName = null;
        FavoriteLocation customLocation = null;
        if (intent != null && (extras = intent.getExtras()) != null) {
            // A non-zero id loads everything from the widget's saved record. refreshInterval takes
            // the stored getLocType value, and the overlay flag takes the getCropEnabled value.
            if ((appWidgetId = extras.getInt("appWidgetId", 0)) != 0) {
                PreferencesWidget config = widgetRepository$delegate.getValue().get(appWidgetId);
                widgetStyle = config.getStyle();
                favoriteTimestamp = config.getFavTs();
                favoriteId = config.getFavId();
                transparency = config.getTransparency();
                textSize = config.getTextSize();
                is24h = config.isIs24h();
                refreshInterval = config.getLocType();
                showOverlay = config.getCropEnabled();
                isCustomLocation = config.isCustomLocation();
                favoriteName = config.getLocName();
                // The custom location is fetched only when the stored flag is set.
                customLocation = isCustomLocation ? config.getCustomLocation() : null;
            } else {
                // With an id of 0, only the basic settings come from the extras. The overlay
                // defaults to on, refreshInterval defaults to -1, and no name or custom location
                // is read.
                widgetStyle = extras.getInt("widgetStyle", 0);
                favoriteTimestamp = extras.getLong("favTs", -1L);
                favoriteId = extras.getString("favId", null);
                transparency = extras.getFloat("transparency", 70.0F);
                textSize = extras.getFloat("textSize", 3.0F);
                is24h = extras.getBoolean("is24h", true);
                showOverlay = true;
                refreshInterval = -1;
            }
        } else {
            // appWidgetId keeps its field default of 0 here, so the check below finishes the
            // activity.
            fallbackUsed = true;
            widgetStyle = 0;
            transparency = 70.0F;
            textSize = 3.0F;
            showOverlay = true;
            is24h = true;
            refreshInterval = -1;
            favoriteTimestamp = -1L;
            favoriteId = null;
        }
        if (appWidgetId == 0) {
            finish();
            return;
        }
        hasOverlay = showOverlay;
        // A custom location stays picked until another is chosen, so saving again keeps it.
        pickedLocation = customLocation;
        // UI work on the lifecycle scope. Config loading runs on the view model scope.
        WebcamWidgetConfigureActivityKt.listenUiStates(this);
        // The stored custom-location flag, name and location are passed along, so the view model
        // starts with the saved choice.
        getViewModel().initViewModel(textSize, transparency, widgetStyle, WeatherModels.INSTANCE.getECMWF(), false, is24h,
                isCustomLocation, favoriteName, customLocation);
    }

    public final WebcamWidgetViewModel getViewModel() {
        return viewModel$delegate.getValue();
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
    public final void showLocationPermission() {}

    @Override
    public final void showNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older versions the
        // row is hidden instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getBinding().layoutLocationChooser.constraintNotificationWarning.setVisibility(View.VISIBLE);
            // The row's button asks for the permission with request code 1295657, which identifies
            // the answer when it comes back.
            getBinding().layoutLocationChooser.textUpdateNotificationSettings.setOnClickListener(
                    view -> ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1295657));
            return;
        }
        hideNotificationPermission();
    }

    @Override
    public final void hideBatteryOptimization() {
        getBinding().layoutLocationChooser.constraintBatteryWarning.setVisibility(View.GONE);
    }

    @Override
    public final void hideNotificationPermission() {
        getBinding().layoutLocationChooser.constraintNotificationWarning.setVisibility(View.GONE);
    }

    @Override
    public final void hideLocationPermission() {}

    public final WebcamWidgetConfigureBinding getBinding() {
        // Bound once to the content view the layout id above inflates.
        if (binding == null) {
            binding = WebcamWidgetConfigureBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        }
        return binding;
    }
}
