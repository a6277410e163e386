/*
 * Drives the configuration screen for an hourly detail widget, along the same path as the daily
 * one. onCreate reads the widget's saved settings, finishes when no valid widget id arrived, and
 * seeds the shared forecast view model, here including the forecast step. onUiState fills the
 * controls on Init and then attaches listeners, while a separate PreviewDataLoaded state sets the
 * 1 h or 3 h radio and its premium lock. TextSizeChanged and ThemeChanged restyle every hourly
 * column of the preview. The two static helpers show the premium message and scale a dimension.
 */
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.view.ViewGroupKt;

import com.google.android.material.snackbar.Snackbar;
import com.ralretix.widgets.common.configuration.ui.state.UiState;
import com.ralretix.widgets.common.constants.Constants;
import com.ralretix.widgets.databinding.DetailWidgetConfigureBinding;
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation;
import com.ralretix.widgets.forecastwidget.ForecastWidgetViewModel;
import com.ralretix.widgets.forecastwidget.WidgetConfigurationUiState;
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels;
import com.ralretix.widgets.infrastructure.weathermodels.model.WeatherModel;
import com.zentanex.android.R;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import unnamed.BaseWidget;
import unnamed.ConfigHost;
import unnamed.DetailConfigLoader;
import unnamed.ModelInfo;
import unnamed.NoModel;
import unnamed.PreferencesWidget;
import unnamed.WeatherModelLoader;
import unnamed.WidgetConfigureClickListener;
import unnamed.WidgetSettingsStore;

public final class DetailWidgetConfigureActivity extends ConfigHost {
    public boolean locationsLoaded;
    public boolean settingsLoaded;
    public List weatherModels;
    /**
     * Favorites from the Init state, in the same order as location spinner positions 1 onward.
     */
    public List favorites;
    public List searchResults;
    /**
     * Set only when the activity starts without any intent extras.
     */
    public boolean noIntentExtras;
    /**
     * Location spinner entries: the current-location label first, then one string per favorite.
     */
    public ArrayAdapter adapter;
    /**
     * Starts at 0, which equals AppWidgetManager.INVALID_APPWIDGET_ID, so it stays invalid unless
     * the intent carries a real id.
     */
    public int appWidgetId;
    public boolean modelsLoaded;
    public boolean isSaving;
    public DetailWidgetConfigureBinding binding;
    /**
     * These Koin lookups run on first getValue, not when the activity is built; each later call
     * returns the cached instance.
     */
    public final Lazy<ForecastWidgetViewModel> viewModel$delegate = KoinJavaComponent.inject(ForecastWidgetViewModel.class);
    public final Lazy<WidgetSettingsStore> widgetState$delegate = KoinJavaComponent.inject(WidgetSettingsStore.class);
    public final Lazy<WeatherModelLoader> modelState$delegate = KoinJavaComponent.inject(WeatherModelLoader.class);

    public DetailWidgetConfigureActivity() {
        super(R.layout.detail_widget_configure);
    }

    public final ForecastWidgetViewModel getViewModel() {
        return viewModel$delegate.getValue();
    }

    public final DetailWidgetConfigureBinding getBinding() {
        // Bound once to the content view the layout id above inflates.
        if (binding == null) {
            binding = DetailWidgetConfigureBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        }
        return binding;
    }

    /**
     * styleIndex indexes every style array in WidgetResources, so each needs an entry at
     * styleIndex. Unlike the days screen, no text size is reapplied after the styles.
     */
    public final void applyTextAppearance(int styleIndex) {
        getBinding().preview.tvLocation.setTextAppearance(Constants.INSTANCE.getTvLocationStyle()[styleIndex]);
        getBinding().preview.textWeatherModel.setTextAppearance(Constants.INSTANCE.getTvTZStyle()[styleIndex]);

        // Each child of llHours is one hour column. Every lookup is null-checked, so a column that
        // lacks a field is skipped for that field.
        Iterator<View> iterator = ViewGroupKt.getChildren(getBinding().preview.llHours).iterator();
        while (iterator.hasNext()) {
            View hourView = iterator.next();
            TextView day = (TextView) hourView.findViewById(R.id.tvDay);
            if (day != null) {
                day.setTextAppearance(Constants.INSTANCE.getTvDetailDayStyle()[styleIndex]);
            }
            TextView hour = (TextView) hourView.findViewById(R.id.tvHour);
            if (hour != null) {
                hour.setTextAppearance(Constants.INSTANCE.getTvDetailHourStyle()[styleIndex]);
            }
            TextView temp = (TextView) hourView.findViewById(R.id.tvTemp);
            if (temp != null) {
                temp.setTextAppearance(Constants.INSTANCE.getTvDetailTempStyle()[styleIndex]);
            }
            TextView wind = (TextView) hourView.findViewById(R.id.tvWind);
            if (wind != null) {
                wind.setTextAppearance(Constants.INSTANCE.getTvDetailWindStyle()[styleIndex]);
            }
            TextView snow = (TextView) hourView.findViewById(R.id.tvSnow);
            if (snow != null) {
                snow.setTextAppearance(Constants.INSTANCE.getTvDetailSnowStyle()[styleIndex]);
            }
            TextView rain = (TextView) hourView.findViewById(R.id.tvRain);
            if (rain != null) {
                rain.setTextAppearance(Constants.INSTANCE.getTvDetailRainStyle()[styleIndex]);
            }
            TextView gust = (TextView) hourView.findViewById(R.id.tvGust);
            if (gust != null) {
                gust.setTextAppearance(Constants.INSTANCE.getTvDetailGustStyle()[styleIndex]);
            }
        }
    }

    /**
     * Location and model labels are sized on the whole root view. Each hour column then gets three
     * sizes derived from textSize: one for day and hour, one for temperature and wind, and one for
     * snow, rain and gust.
     */
    public final void applyTextSize(float textSize) {
        ConfigHost.setTextSize(getBinding().getRoot(), R.id.tvLocation, Constants.INSTANCE.getLocationTextSize(textSize));

        ConfigHost.setTextSize(getBinding().getRoot(), R.id.text_weather_model, Constants.INSTANCE.getTimeZoneTextSize(textSize));

        Iterator<View> iterator = ViewGroupKt.getChildren(getBinding().preview.llHours).iterator();
        while (iterator.hasNext()) {
            View hourView = iterator.next();
            ConfigHost.setTextSizes(hourView, Constants.INSTANCE.getDetailDayTextSize(textSize), R.id.tvDay, R.id.tvHour);
            ConfigHost.setTextSizes(hourView, Constants.INSTANCE.getDetailBasicTextSize(textSize), R.id.tvTemp, R.id.tvWind);
            ConfigHost.setTextSizes(hourView, Constants.INSTANCE.getDetailMiniTextSize(textSize), R.id.tvSnow, R.id.tvRain, R.id.tvGust);
        }
    }

    /**
     * Index order is the stored theme number: 0 dark, 1 bright, 2 transparent, 3 system. onUiState
     * and selectedTheme both rely on this order.
     */
    private static final int[] THEME_RADIO_IDS = {R.id.radio_button_widget_theme_dark, R.id.radio_button_widget_theme_bright,
            R.id.radio_button_widget_theme_transparent, R.id.radio_button_widget_theme_system};

    /**
     * Maps the checked button back to its theme index, so bright gives 1. If nothing is checked,
     * the id is -1, no entry matches, and the result is 0.
     */
    public final int selectedTheme() {
        int checked = getBinding().radioGroupWidgetTheme.getCheckedRadioButtonId();
        for (int i = 0; i < THEME_RADIO_IDS.length; i++) {
            if (THEME_RADIO_IDS[i] == checked) {
                return i;
            }
        }
        return 0;
    }

    public final WeatherModel selectedWeatherModel() {
        // A null selection is not a WeatherModel, so ECMWF is returned in that case.
        Object model = getBinding().spinnerWeatherModel.getSelectedItem();
        return model instanceof WeatherModel ? (WeatherModel) model : WeatherModels.INSTANCE.getECMWF();
    }

    /** -1 for the current location, else the index of the chosen favorite. */
    public final int selectedLocationType() {
        // Position 0 is the current location, so position 2 gives 1, the second favorite.
        return getBinding().layoutLocationChooser.spinnerLocation.getSelectedItemPosition() - 1;
    }

    public final boolean isOneHourSelected() {
        // True only when the 1 h button is checked; the 3 h button or no selection gives false.
        return getBinding().radioGroupForecastType.getCheckedRadioButtonId() == R.id.radio_button_forecast_type1h;
    }

    /**
     * Shows the view model's settings in the controls of the configuration, and hands each later
     * change of a control to the view model. The 1 h step is open to premium users only: for
     * others it is covered by a view that explains why.
     */
    public final void onUiState(UiState state) {
        DetailWidgetConfigureBinding binding = getBinding();
        if (state instanceof WidgetConfigurationUiState.Init) {
            WidgetConfigurationUiState.Init init = (WidgetConfigurationUiState.Init) state;
            favorites = init.getFavoriteLocations();
            weatherModels = WeatherModels.INSTANCE.getWEATHER_MODELS();
            binding.sliderTextSize.setValue(init.getTextSize());
            binding.sliderTransparency.setValue(init.getTransparency());
            // Clamps the stored theme into 0..3, so 7 checks the system button and -2 checks the
            // dark one.
            binding.radioGroupWidgetTheme.check(THEME_RADIO_IDS[Math.min(Math.max(0, init.getTheme()), 3)]);
            ArrayAdapter<WeatherModel> models = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, weatherModels);
            binding.spinnerWeatherModel.setAdapter(models);
            // A model missing from the list gives indexOf -1, which max turns into position 0.
            binding.spinnerWeatherModel.setSelection(Math.max(0, weatherModels.indexOf(init.getWeatherModel())));
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
            adapter.add(getString(R.string.current_location));
            // Stays 0 when the stored name is null or unmatched; among favorites with the same
            // name, the last one is selected.
            int selected = 0;
            for (int i = 0; i < favorites.size(); i++) {
                FavoriteLocation favorite = (FavoriteLocation) favorites.get(i);
                adapter.add(favorite.toString());
                if (init.getFavName() != null && init.getFavName().equals(favorite.getName())) {
                    selected = i + 1;
                }
            }
            binding.layoutLocationChooser.spinnerLocation.setAdapter(adapter);
            binding.layoutLocationChooser.spinnerLocation.setSelection(selected);
            applyTextSize(init.getTextSize());
            // The resolved theme is capped at 2 before indexing the style arrays, so 3 uses the
            // styles at index 2.
            applyTextAppearance(Math.min(BaseWidget.resolveTheme(this, init.getTheme()), 2));
            // Listeners come after all values are set, so the initial setValue and check calls are
            // not reported to the view model. A theme change also sends the current transparency
            // and text size.
            binding.radioGroupWidgetTheme.setOnCheckedChangeListener((group, id) -> getViewModel().onThemeChanged(
                    binding.sliderTransparency.getValue(), selectedTheme(), binding.sliderTextSize.getValue()));
            binding.sliderTextSize.addOnChangeListener((slider, value, fromUser) -> getViewModel().onTextSizeChanged(value));
            binding.sliderTransparency.addOnChangeListener((slider, value, fromUser) -> getViewModel().onTransparencyChanged(value));
            binding.spinnerWeatherModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    getViewModel().onWeatherModelChanged(selectedWeatherModel());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            binding.addButton.setOnClickListener(new WidgetConfigureClickListener(this, 8));
            // Marks that the controls now hold the loaded settings.
            settingsLoaded = true;
        } else if (state instanceof WidgetConfigurationUiState.PreviewDataLoaded) {
            WidgetConfigurationUiState.PreviewDataLoaded loaded = (WidgetConfigurationUiState.PreviewDataLoaded) state;
            // The listener is removed before check so the programmatic selection does not reach
            // onForecastTypeChanged, and it is reattached below.
            binding.radioGroupForecastType.setOnCheckedChangeListener(null);
            binding.radioGroupForecastType.check(loaded.isOneHourForecast() ? R.id.radio_button_forecast_type1h : R.id.radio_button_forecast_type3h);
            // Without premium the 1 h button is disabled and a cover view lies over it. Because a
            // disabled button ignores taps, the cover's click handler is what shows the premium
            // snackbar.
            boolean locked = !loaded.getHasPremium();
            binding.radioButtonForecastType1h.setEnabled(!locked);
            binding.imageForecastType1hPremium.setVisibility(locked ? View.VISIBLE : View.GONE);
            binding.viewDisabledForecastType1h.setVisibility(locked ? View.VISIBLE : View.GONE);
            binding.viewDisabledForecastType1h.setOnClickListener(DetailWidgetConfigureActivity::showPremiumSnackbar);
            // A step change also sends the selected model, theme and text size, read from the
            // controls at that moment.
            binding.radioGroupForecastType.setOnCheckedChangeListener((group, id) -> getViewModel().onForecastTypeChanged(
                    isOneHourSelected(), selectedWeatherModel(), selectedTheme(), binding.sliderTextSize.getValue()));
        } else if (state instanceof WidgetConfigurationUiState.TextSizeChanged) {
            applyTextSize(((WidgetConfigurationUiState.TextSizeChanged) state).getTextSize());
        } else if (state instanceof WidgetConfigurationUiState.ThemeChanged) {
            applyTextAppearance(Math.min(BaseWidget.resolveTheme(this, ((WidgetConfigurationUiState.ThemeChanged) state).getTheme()), 2));
        }
    }

    @Override
    public final String getWidgetType() {
        return "detail";
    }

    @Override
    public final void hideLocationPermission() {
        getBinding().layoutLocationChooser.constraintBackgroundLocationWarning.setVisibility(View.GONE);
    }

    @Override
    public final void hideBackgroundLocationPermission() {
        getBinding().layoutLocationChooser.constraintBatteryWarning.setVisibility(View.GONE);
    }

    @Override
    public final void hideNotificationPermission() {
        getBinding().layoutLocationChooser.constraintNotificationWarning.setVisibility(View.GONE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Leaving the screen early does not confirm the widget.
        setResult(RESULT_CANCELED);
        // Stays NoModel.DEFAULT unless the store or the extras supply a model, whose id then
        // selects the WeatherModel for the view model.
        ModelInfo model = NoModel.DEFAULT;
        Intent intent = getIntent();
        Bundle extras;
        String favName;
        FavoriteLocation customLocation;
        long favTs;
        String favId;
        boolean isCustomLocation;
        int styleVariant;
        float textSize;
        boolean isOneHour;
        float transparency;

        if (intent != null && (extras = intent.getExtras()) != null) {
            // A missing key yields INVALID_APPWIDGET_ID, which finishes the activity below.
            appWidgetId = extras.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                // A valid id takes every setting, including the forecast step, from that widget's
                // stored preferences.
                PreferencesWidget preferencesWidget = widgetState$delegate.getValue().get(appWidgetId);

                styleVariant = preferencesWidget.getStyle();
                favTs = preferencesWidget.getFavTs();
                favId = preferencesWidget.getFavId();
                favName = preferencesWidget.getLocName();
                transparency = preferencesWidget.getTransparency();
                textSize = preferencesWidget.getTextSize();

                model = modelState$delegate.getValue().loadWeatherModel(appWidgetId);
                isOneHour = preferencesWidget.isOneHourForecast();
                isCustomLocation = preferencesWidget.isCustomLocation();
                customLocation = isCustomLocation ? preferencesWidget.getCustomLocation() : null;
            } else {
                // Without a valid id the extras are read individually, with defaults of style 0,
                // transparency 70 and text size 3.
                styleVariant = extras.getInt("widgetStyle", 0);
                favTs = extras.getLong("favTs", -1L);
                favId = extras.getString("favId", null);
                favName = extras.getString("favName", null);
                transparency = extras.getFloat("transparency", 70.0f);
                textSize = extras.getFloat("textSize", 3.0f);
                String weatherModelName = extras.getString("weatherModelName");
                String weatherModelId = extras.getString("weatherModelId");
                // Only a non-null, non-empty name together with a non-null, non-empty id replaces
                // the default model.
                if (weatherModelName != null && weatherModelName.length() != 0 && weatherModelId != null && weatherModelId.length() != 0) {
                    model = new ModelInfo(weatherModelId, weatherModelName);
                }
                // A missing oneHour extra reads as false, which is shown as the 3 h step.
                isOneHour = extras.getBoolean("oneHour");

                isCustomLocation = extras.getBoolean("isCustomLocation", false);
                if (isCustomLocation) {
                    // Coordinates default to 0 and the webcam id to -1; the trailing location
                    // fields stay null.
                    float favLat = extras.getFloat("favLat", 0.0f);
                    float favLon = extras.getFloat("favLon", 0.0f);
                    long webcamId = extras.getLong("webcamId", -1L);
                    customLocation = new FavoriteLocation(favName, favId, favLat, favLon, favTs, Long.valueOf(webcamId), null, null, null, null, null);
                } else {
                    customLocation = null;
                }
            }
        } else {
            // Without extras the defaults apply and appWidgetId stays 0, so the activity finishes
            // below.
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

        // Because INVALID_APPWIDGET_ID is 0, this also ends a start without extras, leaving the
        // canceled result in place.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        // The settings content is hidden and the migration prompt is shown instead.
        getBinding().configContentScroll.setVisibility(View.GONE);
        getBinding().migrationPromptLayout.setVisibility(View.VISIBLE);

        getBinding().pinNewWidgetButton.setOnClickListener(new WidgetConfigureClickListener(this, 3));
        getBinding().cancelMigrationButton.setOnClickListener(new WidgetConfigureClickListener(this, 4));

        new DetailConfigLoader(this, 1).launch();
        ForecastWidgetViewModel viewModel = getViewModel();
        // isOneHour is passed through, and the low-temperature slot is always false for this
        // widget.
        viewModel.initViewModel(textSize, transparency, styleVariant,
                WeatherModels.INSTANCE.getWeatherModelByServiceName(model.getId()), isOneHour,
                isCustomLocation, favName, customLocation, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Permissions are rechecked on resume only while the panel is shown, so grants made
        // outside the activity are reflected.
        int visibility = getBinding().layoutLocationChooser.constraintOptionsLayout.getVisibility();
        if (visibility != View.VISIBLE) {
            return;
        }
        checkPermissions();
    }

    @Override
    public final void showLocationPermission() {
        getBinding().layoutLocationChooser.constraintBackgroundLocationWarning.setVisibility(View.VISIBLE);

        // The link is rewired on each show; the new listener replaces any earlier one.
        getBinding().layoutLocationChooser.textUpdateSettings.setOnClickListener(new WidgetConfigureClickListener(this, 5));
    }

    @Override
    public final void showBackgroundLocationPermission() {
        getBinding().layoutLocationChooser.constraintBatteryWarning.setVisibility(View.VISIBLE);

        getBinding().layoutLocationChooser.textUpdateBatterySettings.setOnClickListener(new WidgetConfigureClickListener(this, 2));
    }

    @Override
    public final void showNotificationPermission() {
        // Runtime notification permission exists only from Android 13 (API 33); on older versions
        // the warning is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getBinding().layoutLocationChooser.constraintNotificationWarning.setVisibility(View.VISIBLE);

            getBinding().layoutLocationChooser.textUpdateNotificationSettings.setOnClickListener(new WidgetConfigureClickListener(this, 0));
        } else {
            hideNotificationPermission();
        }
    }

    /**
     * Shows a premium-only message as a snackbar attached to a parent of view.
     */
    public static final void showPremiumSnackbar(View view) {
        // Used by onUiState as the click handler of the cover over the locked 1 h button, so it
        // takes only the tapped view.
        CharSequence message = view.getResources().getText(R.string.allowed_for_premium_users);
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Multiplying by 1.0 first keeps the division in double; with int arithmetic, 100 / 320 would
     * give 0 before the multiply. Math.round returns a long, which is narrowed to int.
     */
    public static int scaleDimension(int dimension) {
        // Scales dimension by 176/320 = 0.55 and rounds: 320 gives 176, 100 gives 55.
        return (int) Math.round(dimension * 1.0 / 320.0 * 176.0);
    }
}
