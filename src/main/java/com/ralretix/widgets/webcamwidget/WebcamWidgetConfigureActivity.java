package com.ralretix.widgets.webcamwidget;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.zentanex.android.R;

import unnamed.ActivityScopes;
import unnamed.CoroutineUtils;
import unnamed.KProperty;
import unnamed.LazyFactory;
import unnamed.LazyThreadSafetyMode;
import unnamed.PropertyReference;
import unnamed.StateHolder;
import unnamed.ViewBindingProperty;
import unnamed.ViewModelScopes;
import unnamed.WebcamActivityInitializer;
import unnamed.WebcamClickListener;
import unnamed.WebcamConfigCoroutine;
import unnamed.WebcamConfigViewModel;
import unnamed.WebcamWidgetConfigureBinding;
import unnamed.WidgetAnalytics;
import unnamed.WidgetConfig;
import unnamed.WidgetConfigRepository;
import unnamed.WidgetConfigureCoroutine2;

/**
 * Configuration screen for the webcam widget. It reads the stored config or launch extras and
 * passes the settings to the view model.
 */
public final class WebcamWidgetConfigureActivity extends WidgetAnalytics {
    public static final KProperty[] bindingProperties = {new PropertyReference(WebcamWidgetConfigureActivity.class,
            "binding", "getBinding()Lcom/ralretix/widgets/databinding/WebcamWidgetConfigureBinding;", 0)};

    public final ViewBindingProperty binding$delegate = new ViewBindingProperty(WebcamWidgetConfigureBinding.class);
    public int appWidgetId;
    public boolean fallbackUsed;
    public boolean isRefreshing;
    public final StateHolder viewModel$delegate = LazyFactory.lazy(LazyThreadSafetyMode.NONE, new WebcamActivityInitializer(this, 1));
    public final StateHolder widgetRepository$delegate = LazyFactory.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new WebcamActivityInitializer(this, 0));
    public boolean hasOverlay;
    public boolean isCustomLocation;

    @Override
    public final String getWidgetType() {
        return "webcam";
    }

    public WebcamWidgetConfigureActivity() {
        super(R.layout.webcam_widget_configure);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 0 is RESULT_CANCELED, so leaving before a result is set cancels the configuration.
        setResult(0);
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
        if (intent != null && (extras = intent.getExtras()) != null) {
            // A nonzero id loads the stored config, including its refresh interval and overlay
            // flag.
            if ((appWidgetId = extras.getInt("appWidgetId", 0)) != 0) {
                WidgetConfig config = (WidgetConfig) ((WidgetConfigRepository) widgetRepository$delegate.getValue()).getConfig(appWidgetId);
                widgetStyle = config.getWidgetStyle();
                favoriteTimestamp = config.getFavoriteTimestamp();
                favoriteId = config.getFavoriteId();
                transparency = config.getTransparency();
                textSize = config.getTextSize();
                is24h = config.is24h();
                refreshInterval = config.getRefreshInterval();
                showOverlay = config.getShowOverlay();
            } else {
                widgetStyle = extras.getInt("widgetStyle", 0);
                favoriteTimestamp = extras.getLong("favTs", -1L);
                favoriteId = extras.getString("favId", null);
                transparency = extras.getFloat("transparency", 70.0F);
                textSize = extras.getFloat("textSize", 3.0F);
                is24h = extras.getBoolean("is24h", true);
                // The extras path carries no overlay or refresh setting. Overlay is on, and -1 is
                // passed as the refresh interval.
                showOverlay = true;
                refreshInterval = -1;
            }
        } else {
            // No intent or no extras: defaults only, and appWidgetId is not assigned on this path.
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
        // With no widget id the activity finishes before either coroutine is launched.
        if (appWidgetId == 0) {
            finish();
            return;
        }
        // UI coroutine on the lifecycle scope. Config loading runs on the view model scope with
        // its dispatcher.
        CoroutineUtils.launch(ActivityScopes.getLifecycleScope(this), null, null, new WidgetConfigureCoroutine2(this, null, 1), 3);
        WebcamConfigViewModel viewModel = (WebcamConfigViewModel) viewModel$delegate.getValue();
        CoroutineUtils.launch(ViewModelScopes.getViewModelScope(viewModel), viewModel.dispatcher, null,
                new WebcamConfigCoroutine(viewModel, refreshInterval, favoriteTimestamp, favoriteId, textSize, transparency,
                        widgetStyle, showOverlay, is24h, null),
                2);
    }

    @Override
    public final void showBatteryOptimization() {
        getBinding().settingsGroup.batteryRow.setVisibility(0);
        getBinding().settingsGroup.batteryButton.setOnClickListener(new WebcamClickListener(this, 0));
    }

    @Override
    public final void showLocationPermission() {}

    @Override
    public final void showNotificationPermission() {
        // The notification row is shown only from API 33, where POST_NOTIFICATIONS is a runtime
        // permission. Otherwise it is hidden.
        if (Build.VERSION.SDK_INT >= 33) {
            getBinding().settingsGroup.notificationRow.setVisibility(0);
            getBinding().settingsGroup.notificationButton.setOnClickListener(new WebcamClickListener(this, 3));
            return;
        }
        hideNotificationPermission();
    }

    @Override
    public final void hideBatteryOptimization() {
        // 8 is View.GONE.
        getBinding().settingsGroup.batteryRow.setVisibility(8);
    }

    @Override
    public final void hideNotificationPermission() {
        getBinding().settingsGroup.notificationRow.setVisibility(8);
    }

    @Override
    public final void hideLocationPermission() {}

    public final WebcamWidgetConfigureBinding getBinding() {
        KProperty property = bindingProperties[0];
        return (WebcamWidgetConfigureBinding) this.binding$delegate.getValue(this, property);
    }
}
