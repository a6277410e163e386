package com.ralretix.widgets.detailwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.zentanex.android.R;

import java.util.Iterator;
import java.util.List;

import unnamed.LazyKt;
import unnamed.ModelInfo;
import unnamed.WidgetResources;
import unnamed.NoModel;
import unnamed.ef5;
import unnamed.g;
import unnamed.LazyThreadSafetyMode;
import unnamed.gf5;
import unnamed.gi3;
import unnamed.DetailConfigLoader;
import unnamed.ConfigHost;
import unnamed.jw3;
import unnamed.l30;
import unnamed.WidgetConfigureClickListener;
import unnamed.mh3;
import unnamed.WeatherModelLoader;
import unnamed.ViewBindingProperty;
import unnamed.KProperty;
import unnamed.ForecastLoadBlock;
import unnamed.ActivityViewModelProvider;
import unnamed.pw;
import unnamed.ForecastProvider;
import unnamed.PreferencesWidget;
import unnamed.ViewModelScopes;
import unnamed.DetailWidgetInitializer;
import unnamed.PropertyReference1Impl;
import unnamed.ForecastViewModel;
import unnamed.LocationAdapter;
import unnamed.u;
import unnamed.Lazy;
import unnamed.wf6;
import unnamed.CustomLocation;
import unnamed.DetailWidgetConfigureBinding;

/**
 * Configuration screen for the "detail" widget. It reads the same settings as the days screen plus
 * a one-hour flag, and has no low-temperature option.
 */
public final class DetailWidgetConfigureActivity extends ConfigHost {
    public static final KProperty[] property0 = {new PropertyReference1Impl(DetailWidgetConfigureActivity.class, "binding", "getBinding()Lcom/ralretix/widgets/databinding/DetailWidgetConfigureBinding;", 0)};
    public boolean locationsLoaded;
    public boolean settingsLoaded;
    public List weatherModels;
    public List favorites;
    public List searchResults;
    public boolean noIntentExtras;
    public LocationAdapter locationAdapter;
    public ArrayAdapter adapter;
    public int appWidgetId;
    public boolean modelsLoaded;
    public final ViewBindingProperty binding$delegate = new ViewBindingProperty(DetailWidgetConfigureBinding.class);
    /**
     * LazyThreadSafetyMode.NONE does no locking, so the view model must only be read from one
     * thread.
     */
    public final Lazy viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ActivityViewModelProvider(this, 2));
    public final Lazy widgetState$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new DetailWidgetInitializer(this, 11));
    public final Lazy modelState$delegate;
    public final Lazy locationState$delegate;

    public DetailWidgetConfigureActivity() {
        super(R.layout.detail_widget_configure);
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.modelState$delegate = LazyKt.lazy(lazyMode, new ActivityViewModelProvider(this, 0));
        this.locationState$delegate = LazyKt.lazy(lazyMode, new ActivityViewModelProvider(this, 1));
    }

    public final DetailWidgetConfigureBinding getBinding() {
        KProperty property = property0[0];
        return (DetailWidgetConfigureBinding) binding$delegate.getValue(this, property);
    }

    /**
     * i indexes every style array in WidgetResources, so each needs an entry at i. Unlike the days
     * screen, no text size is reapplied after the styles.
     */
    public final void applyTextAppearance(int i) {
        getBinding().previewBinding.tvLocation.setTextAppearance(WidgetResources.locationStyles[i]);
        getBinding().previewBinding.textWeatherModel.setTextAppearance(WidgetResources.weatherModelStyles[i]);

        // Each child of hoursLayout is one hour column; TextViews missing from a child are
        // skipped.
        Iterator<View> iterator = new wf6(getBinding().previewBinding.hoursLayout).iterator();
        while (iterator.hasNext()) {
            View hourView = iterator.next();
            TextView day = (TextView) hourView.findViewById(R.id.tvDay);
            if (day != null) {
                day.setTextAppearance(WidgetResources.detailDayStyles[i]);
            }
            TextView hour = (TextView) hourView.findViewById(R.id.tvHour);
            if (hour != null) {
                hour.setTextAppearance(WidgetResources.hourStyles[i]);
            }
            TextView temp = (TextView) hourView.findViewById(R.id.tvTemp);
            if (temp != null) {
                temp.setTextAppearance(WidgetResources.tempStyles[i]);
            }
            TextView wind = (TextView) hourView.findViewById(R.id.tvWind);
            if (wind != null) {
                wind.setTextAppearance(WidgetResources.windStyles[i]);
            }
            TextView snow = (TextView) hourView.findViewById(R.id.tvSnow);
            if (snow != null) {
                snow.setTextAppearance(WidgetResources.snowStyles[i]);
            }
            TextView rain = (TextView) hourView.findViewById(R.id.tvRain);
            if (rain != null) {
                rain.setTextAppearance(WidgetResources.rainStyles[i]);
            }
            TextView gust = (TextView) hourView.findViewById(R.id.tvGust);
            if (gust != null) {
                gust.setTextAppearance(WidgetResources.gustStyles[i]);
            }
        }
    }

    public final void applyTextSize(float f) {
        FrameLayout frameLayout = getBinding().rootLayout;
        ConfigHost.setTextSize(frameLayout, R.id.tvLocation, WidgetResources.locationTextSize(f));

        FrameLayout frameLayout2 = getBinding().rootLayout;
        ConfigHost.setTextSize(frameLayout2, R.id.text_weather_model, WidgetResources.weatherModelTextSize(f));

        Iterator<View> iterator = new wf6(getBinding().previewBinding.hoursLayout).iterator();
        while (iterator.hasNext()) {
            View hourView = iterator.next();
            // Three size groups: day and hour labels, temperature and wind values, and snow, rain
            // and gust.
            ConfigHost.setTextSizes(hourView, WidgetResources.detailDayTextSize(f), R.id.tvDay, R.id.tvHour);
            ConfigHost.setTextSizes(hourView, WidgetResources.detailValueTextSize(f), R.id.tvTemp, R.id.tvWind);
            ConfigHost.setTextSizes(hourView, WidgetResources.detailPrecipitationTextSize(f), R.id.tvSnow, R.id.tvRain, R.id.tvGust);
        }
    }

    @Override
    public final String getWidgetType() {
        return "detail";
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
        Object model = NoModel.DEFAULT;
        Intent intent = getIntent();
        Bundle extras;
        String favName;
        CustomLocation customLocation;
        long favTs;
        String favId;
        boolean isCustomLocation;
        int styleVariant;
        float textSize;
        boolean isOneHour;
        float transparency;

        if (intent != null && (extras = intent.getExtras()) != null) {
            appWidgetId = extras.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
            // With a valid id, the stored preferences and the stored model are used and the other
            // extras are ignored.
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                PreferencesWidget preferencesWidget = (PreferencesWidget) ((ForecastProvider) widgetState$delegate.getValue()).getWidgetPreferences(appWidgetId);

                styleVariant = preferencesWidget.getWidgetStyle();
                favTs = preferencesWidget.getFavTs();
                favId = preferencesWidget.getFavId();
                favName = preferencesWidget.getFavName();
                transparency = preferencesWidget.getTransparency();
                textSize = preferencesWidget.getTextSize();

                model = ((WeatherModelLoader) modelState$delegate.getValue()).loadWeatherModel(appWidgetId);
                isOneHour = preferencesWidget.isOneHour();
                isCustomLocation = preferencesWidget.isCustomLocation();
                customLocation = isCustomLocation ? preferencesWidget.getCustomLocation() : null;
            } else {
                styleVariant = extras.getInt("widgetStyle", 0);
                favTs = extras.getLong("favTs", -1L);
                favId = extras.getString("favId", null);
                favName = extras.getString("favName", null);
                transparency = extras.getFloat("transparency", 70.0f);
                textSize = extras.getFloat("textSize", 3.0f);
                String weatherModelName = extras.getString("weatherModelName");
                String weatherModelId = extras.getString("weatherModelId");
                if (weatherModelName != null && weatherModelName.length() != 0 && weatherModelId != null && weatherModelId.length() != 0) {
                    model = new ModelInfo(weatherModelId, weatherModelName);
                }
                // A missing oneHour extra reads as false.
                isOneHour = extras.getBoolean("oneHour");

                isCustomLocation = extras.getBoolean("isCustomLocation", false);
                if (isCustomLocation) {
                    // Missing coordinates default to 0.0 and a missing webcamId to -1.
                    float favLat = extras.getFloat("favLat", 0.0f);
                    float favLon = extras.getFloat("favLon", 0.0f);
                    long webcamId = extras.getLong("webcamId", -1L);
                    customLocation = new CustomLocation(favName, favId, favLat, favLon, favTs, Long.valueOf(webcamId), 4032);
                } else {
                    customLocation = null;
                }
            }
        } else {
            noIntentExtras = true;
            favTs = -1L;
            transparency = 70.0f;
            textSize = 3.0f;
            favId = null;
            isCustomLocation = false;
            favName = null;
            isOneHour = false;
            styleVariant = 0;
            customLocation = null;
        }

        // Both the no-extras path and the extras path without an id leave appWidgetId at
        // INVALID_APPWIDGET_ID (0, also the field's default), so they end here without showing
        // anything.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        getBinding().configContentScroll.setVisibility(View.GONE);
        getBinding().migrationPromptLayout.setVisibility(View.VISIBLE);

        getBinding().pinNewWidgetButton.setOnClickListener(new WidgetConfigureClickListener(this, 3));
        getBinding().cancelMigrationButton.setOnClickListener(new WidgetConfigureClickListener(this, 4));

        jw3.J(l30.j(this), null, null, new DetailConfigLoader(this, null, 1), 3);
        ForecastViewModel viewModel = (ForecastViewModel) viewModel$delegate.getValue();
        // isOneHour is passed through, and the low-temperature slot is always false for this
        // widget. Runs on the view model's dispatcher.
        jw3.J(ViewModelScopes.getViewModelScope(viewModel), viewModel.dispatcher, null, new ForecastLoadBlock(viewModel, favTs, favId, isCustomLocation, favName, (ModelInfo) model, isOneHour, textSize, transparency, styleVariant, false, customLocation, null), 2);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 0 is View.VISIBLE. Permissions are rechecked on resume only while the panel is shown, so
        // grants made outside the activity are reflected.
        int visibility = getBinding().locationChooserBinding.permissionsPanel.getVisibility();
        if (visibility != 0) {
            return;
        }
        checkPermissions();
    }

    @Override
    public final void showLocationPermission() {
        getBinding().locationChooserBinding.locationPermissionLayout.setVisibility(View.VISIBLE);

        getBinding().locationChooserBinding.locationPermissionButton.setOnClickListener(new WidgetConfigureClickListener(this, 5));
    }

    @Override
    public final void showBackgroundLocationPermission() {
        getBinding().locationChooserBinding.backgroundLocationLayout.setVisibility(View.VISIBLE);

        getBinding().locationChooserBinding.backgroundLocationButton.setOnClickListener(new WidgetConfigureClickListener(this, 2));
    }

    @Override
    public final void showNotificationPermission() {
        int intExtra = Build.VERSION.SDK_INT;
        // The notification permission row is shown only from API 33, where notifications need a
        // runtime grant.
        if (intExtra >= 33) {
            getBinding().locationChooserBinding.notificationPermissionLayout.setVisibility(View.VISIBLE);

            getBinding().locationChooserBinding.notificationPermissionButton.setOnClickListener(new WidgetConfigureClickListener(this, 0));
        } else {
            hideNotificationPermission();
        }
    }

    /**
     * Shows a premium-only message as a snackbar attached to a parent of view. Returns without
     * showing it when the parent chain has no CoordinatorLayout or FrameLayout.
     */
    public static final void showPremiumSnackbar(View view) {
        CharSequence message = view.getResources().getText(R.string.allowed_for_premium_users);

        ViewGroup found = null;
        View current = view;

        // Looks for a CoordinatorLayout, the content frame, or else the outermost FrameLayout.
        while (true) {
            if (current instanceof CoordinatorLayout) {
                found = (ViewGroup) current;
                break;
            }

            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    found = (ViewGroup) current;
                    break;
                }

                // Not returned yet: a later, outer FrameLayout replaces this one, while a
                // CoordinatorLayout or the content frame ends the search.
                found = (ViewGroup) current;
            }

            ViewParent parent = current.getParent();
            // The topmost view's parent is not a View, which ends the walk.
            current = parent instanceof View ? (View) parent : null;
            if (current != null) {
                continue;
            }
            break;
        }

        if (found == null) {
            g.l("No suitable parent found from the given view. Please provide a valid view.");
            return;
        }

        Context context = found.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);

        // Attribute indices 0 and 1 must both resolve (not -1) for the mtrl layout; otherwise the
        // design layout is inflated.
        TypedArray themeAttrs = context.obtainStyledAttributes(ef5.z);
        int themeTextColor = themeAttrs.getResourceId(0, -1);
        int themeBackgroundColor = themeAttrs.getResourceId(1, -1);
        // A TypedArray must be recycled once read; both ids are read before this.
        themeAttrs.recycle();

        SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(
                themeTextColor != -1 && themeBackgroundColor != -1
                        ? R.layout.mtrl_layout_snackbar_include
                        : R.layout.design_layout_snackbar_include,
                found, false);

        ef5 snackbar = new ef5(context, found, content, content);

        SnackbarContentLayout setContentLayout = (SnackbarContentLayout) snackbar.i.getChildAt(0);
        TextView textView = setContentLayout.getMessageView();
        textView.setText(message);

        // Hands the snackbar to the shared snackbar queue.
        u manager = u.O();
        int duration;
        // Below API 29 the duration handed to the queue is 0.
        if (Build.VERSION.SDK_INT >= 29) {
            duration = gi3.e(snackbar.y);
        } else {
            duration = 0;
        }
        pw callback = snackbar.s;
        synchronized (manager.e) {
            if (!manager.T(callback)) {
                gf5 next = (gf5) manager.t;
                // A pending record that already holds this same callback is reused with only its
                // duration changed, so repeated calls do not queue a duplicate.
                if (next != null && next.a.get() == callback) {
                    ((gf5) manager.t).b = duration;
                } else {
                    manager.t = new gf5(duration, callback);
                }
                gf5 shown = (gf5) manager.s;
                // If C(shown, 4) is true the new record waits; otherwise the shown slot is cleared
                // and c0 runs.
                if (shown != null && manager.C(shown, 4)) {
                    return;
                }
                manager.s = null;
                manager.c0();
                return;
            }
            gf5 shown = (gf5) manager.s;
            // When T(callback) is true, the shown record takes the new duration, and its queued
            // handler messages are dropped before b0 runs.
            shown.b = duration;
            ((Handler) manager.i).removeCallbacksAndMessages(shown);
            manager.b0((gf5) manager.s);
        }
    }

    public static int scaleDimension(int i) {
        // Scales i by 176/320 = 0.55 before mh3.b: 320 gives 176.0, 100 gives 55.0.
        return mh3.b(i * 1.0 / 320.0 * 176.0);
    }
}
