package com.ralretix.widgets.dayswidget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentanex.android.R;

import java.util.Iterator;
import java.util.List;

import unnamed.KoinComponent;
import unnamed.LazyKt;
import unnamed.ModelInfo;
import unnamed.WidgetResources;
import unnamed.NoModel;
import unnamed.DaysWidgetLambda;
import unnamed.LazyThreadSafetyMode;
import unnamed.DaysWidgetDependencyProvider;
import unnamed.ConfigHost;
import unnamed.jw3;
import unnamed.l30;
import unnamed.ForecastAppWidgetConfigureBinding;
import unnamed.WeatherModelLoader;
import unnamed.ViewBindingProperty;
import unnamed.KProperty;
import unnamed.ForecastLoadBlock;
import unnamed.ForecastProvider;
import unnamed.PreferencesWidget;
import unnamed.ViewModelScopes;
import unnamed.PropertyReference1Impl;
import unnamed.ForecastViewModel;
import unnamed.LocationAdapter;
import unnamed.Lazy;
import unnamed.wf6;
import unnamed.CustomLocation;
import unnamed.ButtonClickListener;

/**
 * Configuration screen for the "dayforecast" widget. Settings come from the stored widget
 * preferences when the intent carries a valid appWidgetId, otherwise from individual extras with
 * fixed defaults.
 */
public final class DaysWidgetConfigureActivity extends ConfigHost implements KoinComponent {
    public static final KProperty[] property0 = {new PropertyReference1Impl(DaysWidgetConfigureActivity.class, "binding", "getBinding()Lcom/ralretix/widgets/databinding/ForecastAppWidgetConfigureBinding;", 0)};
    public boolean locationsLoaded;
    public boolean settingsLoaded;
    public List weatherModels;
    public List favorites;
    public List searchResults;
    public int appWidgetId;
    public boolean noIntentExtras;
    public LocationAdapter locationAdapter;
    public ArrayAdapter adapter;
    public boolean modelsLoaded;
    public final ViewBindingProperty binding$delegate = new ViewBindingProperty(ForecastAppWidgetConfigureBinding.class);
    /**
     * LazyThreadSafetyMode.NONE does no locking, so the view model must only be read from one
     * thread; the other lazies are SYNCHRONIZED.
     */
    public final Lazy viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new DaysWidgetDependencyProvider(this, 3));
    public final Lazy widgetState$delegate;
    public final Lazy modelState$delegate;
    public final Lazy locationState$delegate;

    public DaysWidgetConfigureActivity() {
        super(R.layout.forecast_app_widget_configure);
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.widgetState$delegate = LazyKt.lazy(lazyMode, new DaysWidgetDependencyProvider(this, 0));
        this.modelState$delegate = LazyKt.lazy(lazyMode, new DaysWidgetDependencyProvider(this, 1));
        this.locationState$delegate = LazyKt.lazy(lazyMode, new DaysWidgetDependencyProvider(this, 2));
    }

    public final ForecastViewModel getViewModel() {
        return (ForecastViewModel) viewModel$delegate.getValue();
    }

    public final ForecastAppWidgetConfigureBinding getBinding() {
        KProperty property = property0[0];
        return (ForecastAppWidgetConfigureBinding) binding$delegate.getValue(this, property);
    }

    /**
     * i indexes every style array in WidgetResources, so each array needs an entry at i. tvNowWind
     * gets its size reapplied from the slider right after its style, since a text appearance may
     * carry its own text size.
     */
    public final void applyTextAppearance(int i) {
        getBinding().previewBinding.tvLocation.setTextAppearance(WidgetResources.locationStyles[i]);
        getBinding().previewBinding.textWeatherModel.setTextAppearance(WidgetResources.weatherModelStyles[i]);
        getBinding().previewBinding.tvNowWind.setTextAppearance(WidgetResources.nowWindStyles[i]);
        FrameLayout root = getBinding().rootLayout;
        ConfigHost.setTextSize(root, R.id.tvNowWind, WidgetResources.nowWindTextSize(getBinding().textSizeSlider.getValue()));
        getBinding().previewBinding.tvNowTemp.setTextAppearance(WidgetResources.nowTempStyles[i]);

        // Each child of daysLayout is one day; not every child holds every TextView, hence the
        // null checks.
        Iterator<View> iterator = new wf6(getBinding().previewBinding.daysLayout).iterator();
        while (iterator.hasNext()) {
            View dayView = iterator.next();
            TextView tempOnlyTv = (TextView) dayView.findViewById(R.id.tvDayTempOnly);
            if (tempOnlyTv != null) {
                tempOnlyTv.setTextAppearance(WidgetResources.dayStyles[i]);
            }

            TextView dayTv = (TextView) dayView.findViewById(R.id.tvDay);
            if (dayTv != null) {
                dayTv.setTextAppearance(WidgetResources.dayStyles[i]);
            }

            TextView tvDayTemp = (TextView) dayView.findViewById(R.id.tvDayTemp);
            if (tvDayTemp != null) {
                tvDayTemp.setTextAppearance(WidgetResources.dayTempStyles[i]);
            }

            TextView tvDayTempLow = (TextView) dayView.findViewById(R.id.tvDayTempLow);
            if (tvDayTempLow != null) {
                tvDayTempLow.setTextAppearance(WidgetResources.dayTempLowStyles[i]);
            }
        }
    }

    /**
     * f is the text size slider value; every element's size is derived from it through
     * WidgetResources. tvDayTempOnly is not resized here.
     */
    public final void applyTextSize(float f) {
        FrameLayout frameLayout = getBinding().rootLayout;
        ConfigHost.setTextSize(frameLayout, R.id.tvLocation, WidgetResources.locationTextSize(f));

        FrameLayout frameLayout2 = getBinding().rootLayout;
        ConfigHost.setTextSize(frameLayout2, R.id.text_weather_model, WidgetResources.weatherModelTextSize(f));

        FrameLayout frameLayout3 = getBinding().rootLayout;
        ConfigHost.setTextSize(frameLayout3, R.id.tvNowTemp, WidgetResources.nowTempTextSize(f));

        FrameLayout frameLayout4 = getBinding().rootLayout;
        ConfigHost.setTextSize(frameLayout4, R.id.tvNowWind, WidgetResources.nowWindTextSize(f));
        Iterator<View> texts = new wf6(getBinding().previewBinding.daysLayout).iterator();
        while (texts.hasNext()) {
            View texts2 = texts.next();
            ConfigHost.setTextSize(texts2, R.id.tvDay, WidgetResources.dayTextSize(f));
            ConfigHost.setTextSize(texts2, R.id.tvDayTemp, WidgetResources.dayTextSize(f));
            ConfigHost.setTextSize(texts2, R.id.tvDayTempLow, WidgetResources.dayTempLowTextSize(f));
        }
    }

    /**
     * z true shows the high/low pair with its separator and hides tvDayTempOnly; z false shows
     * only tvDayTempOnly.
     */
    public final void updateTempVisibility(boolean z) {
        Iterator<View> texts = new wf6(getBinding().previewBinding.daysLayout).iterator();
        while (texts.hasNext()) {
            View texts2 = texts.next();
            View searting = texts2.findViewById(R.id.tvDayTempOnly);
            TextView textView = (TextView) searting;
            if (textView != null) {
                int i = !z ? View.VISIBLE : View.GONE;
                textView.setVisibility(i);
            }
            View searting2 = texts2.findViewById(R.id.tvDayTemp);
            TextView textView2 = (TextView) searting2;
            if (textView2 != null) {
                int i = !z ? View.GONE : View.VISIBLE;
                textView2.setVisibility(i);
            }
            View searting3 = texts2.findViewById(R.id.tvDayTempLow);
            TextView textView3 = (TextView) searting3;
            if (textView3 != null) {
                int i = !z ? View.GONE : View.VISIBLE;
                textView3.setVisibility(i);
            }
            View tvTempSeparator = texts2.findViewById(R.id.tvTempSeparator);
            TextView textView4 = (TextView) tvTempSeparator;
            if (textView4 != null) {
                int i = !z ? View.GONE : View.VISIBLE;
                textView4.setVisibility(i);
            }
        }
    }

    @Override
    public final String getWidgetType() {
        return "dayforecast";
    }

    @Override
    public final void hideLocationPermission() {
        getBinding().locationChooserBinding.locationPermissionLayout.setVisibility(View.GONE);
    }

    @Override
    public final void hideBackgroundLocationPermission() {
        getBinding().locationChooserBinding.backgroundLocationLayout.setVisibility(View.GONE);
    }

    @Override
    public final void hideNotificationPermission() {
        getBinding().locationChooserBinding.notificationPermissionLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Result 0 is RESULT_CANCELED, so leaving the screen early does not confirm the widget.
        setResult(0);

        Object b = NoModel.DEFAULT;
        Intent intent = getIntent();
        long favTs = -1L;
        Bundle extras;
        String favorite;
        CustomLocation customLocation;
        String favoriteName;
        boolean isShowLowTemp;
        boolean isCustomLocation;
        int styleVariant;
        float transparency;
        float textSize;

        if (intent != null && (extras = intent.getExtras()) != null) {
            appWidgetId = extras.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
            // With a valid id, the stored preferences and the stored model are used and the other
            // extras are ignored.
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                PreferencesWidget preferencesWidget = (PreferencesWidget) ((ForecastProvider) widgetState$delegate.getValue()).getWidgetPreferences(appWidgetId);

                styleVariant = preferencesWidget.getWidgetStyle();
                favTs = preferencesWidget.getFavTs();
                favorite = preferencesWidget.getFavId();
                favoriteName = preferencesWidget.getFavName();
                transparency = preferencesWidget.getTransparency();
                textSize = preferencesWidget.getTextSize();

                b = ((WeatherModelLoader) modelState$delegate.getValue()).loadWeatherModel(appWidgetId);

                isShowLowTemp = preferencesWidget.isShowLowTemp();
                isCustomLocation = preferencesWidget.isCustomLocation();

                customLocation = isCustomLocation ? preferencesWidget.getCustomLocation() : null;
            } else {
                styleVariant = extras.getInt("widgetStyle", 0);
                favTs = extras.getLong("favTs", -1L);
                favorite = extras.getString("favId", null);
                favoriteName = extras.getString("favName", null);
                // Transparency defaults to 70.0 and text size to 3.0, the same values as the
                // no-extras branch.
                transparency = extras.getFloat("transparency", 70.0f);
                textSize = extras.getFloat("textSize", 3.0f);
                String weatherModelName = extras.getString("weatherModelName");
                String weatherModelId = extras.getString("weatherModelId");

                // A model is taken from extras only when both name and id are non-empty; otherwise
                // NoModel.DEFAULT stays.
                if (weatherModelName != null && weatherModelName.length() != 0
                        && weatherModelId != null && weatherModelId.length() != 0) {
                    b = new ModelInfo(weatherModelId, weatherModelName);
                }

                isShowLowTemp = extras.getBoolean("showLowTemp", true);
                isCustomLocation = extras.getBoolean("isCustomLocation", false);

                if (isCustomLocation) {
                    // Missing coordinates default to 0.0 and a missing webcamId to -1.
                    float favLat = extras.getFloat("favLat", 0.0f);
                    float favLon = extras.getFloat("favLon", 0.0f);
                    long webcamId = extras.getLong("webcamId", -1L);

                    CustomLocation cloc = new CustomLocation(
                            favoriteName,
                            favorite,
                            favLat,
                            favLon,
                            favTs,
                            Long.valueOf(webcamId),
                            4032
                    );

                    customLocation = cloc;
                } else {
                    customLocation = null;
                }
            }
        } else {
            noIntentExtras = true;
            transparency = 70.0f;
            textSize = 3.0f;
            favorite = null;
            isCustomLocation = false;
            favoriteName = null;
            styleVariant = 0;
            isShowLowTemp = true;
            customLocation = null;
        }

        // Both the no-extras path and the extras path without an id leave appWidgetId at
        // INVALID_APPWIDGET_ID (0, also the field's default), so they end here without showing
        // anything.
        if (this.appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        // The configuration content is hidden and the migration prompt is shown in its place; its
        // two buttons are wired next.
        getBinding().configContentScroll.setVisibility(View.GONE);
        getBinding().migrationPromptLayout.setVisibility(View.VISIBLE);

        getBinding().pinNewWidgetButton.setOnClickListener(new ButtonClickListener(this, 6));
        getBinding().cancelMigrationButton.setOnClickListener(new ButtonClickListener(this, 7));

        jw3.J(l30.j(this), null, null, new DaysWidgetLambda(this, null, 1), 3);

        ForecastViewModel forecastViewModel = getViewModel();

        // Runs on the view model's dispatcher. The slot where the detail screen passes its
        // one-hour flag is always false here, and isShowLowTemp goes where that screen passes
        // false.
        jw3.J(ViewModelScopes.getViewModelScope(forecastViewModel), forecastViewModel.dispatcher, null, new ForecastLoadBlock(
                forecastViewModel, favTs, favorite, isCustomLocation, favoriteName,
                (ModelInfo) b, false, textSize, transparency, styleVariant, isShowLowTemp, customLocation,
                null),
                2);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // 0 is View.VISIBLE. Permissions are rechecked on resume only while the panel is shown, so
        // grants made outside the activity are reflected.
        int intExtra = getBinding().locationChooserBinding.permissionsPanel.getVisibility();

        if (intExtra != 0) {
            return;
        }

        checkPermissions();
    }

    @Override
    public final void showLocationPermission() {
        getBinding().locationChooserBinding.locationPermissionLayout.setVisibility(View.VISIBLE);
        getBinding().locationChooserBinding.locationPermissionButton.setOnClickListener(new ButtonClickListener(this, 5));
    }

    @Override
    public final void showBackgroundLocationPermission() {
        getBinding().locationChooserBinding.backgroundLocationLayout.setVisibility(View.VISIBLE);
        getBinding().locationChooserBinding.backgroundLocationButton.setOnClickListener(new ButtonClickListener(this, 8));
    }

    @Override
    public final void showNotificationPermission() {
        int intExtra = Build.VERSION.SDK_INT;

        // The notification permission row is shown only from API 33, where notifications need a
        // runtime grant; older versions hide it.
        if (intExtra >= 33) {
            getBinding().locationChooserBinding.notificationPermissionLayout.setVisibility(View.VISIBLE);
            getBinding().locationChooserBinding.notificationPermissionButton.setOnClickListener(new ButtonClickListener(this, 2));
            return;
        }

        hideNotificationPermission();
    }
}
