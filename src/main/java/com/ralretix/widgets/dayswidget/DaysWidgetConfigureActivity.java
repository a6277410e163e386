/*
 * Drives the configuration screen for a daily forecast widget. onCreate reads the widget's saved
 * settings from the injected store, finishes at once when no valid widget id arrived, and seeds
 * the shared forecast view model with those settings. The view model answers through onUiState.
 * Its Init state fills the sliders, theme radios, weather model and location spinners, and only
 * then attaches listeners that send each user change back to the view model. Later states restyle
 * the preview through applyTextSize, applyTextAppearance and updateTempVisibility, which walk
 * every day row of the preview, while the permission overrides toggle warning panels in the
 * location chooser.
 */
package com.ralretix.widgets.dayswidget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;

import com.ralretix.widgets.common.configuration.ui.state.UiState;
import com.ralretix.widgets.common.constants.Constants;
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
import unnamed.ButtonClickListener;
import unnamed.ConfigHost;
import unnamed.DaysWidgetLambda;
import unnamed.ForecastWidgetConfigureBinding;
import unnamed.ModelInfo;
import unnamed.NoModel;
import unnamed.PreferencesWidget;
import unnamed.WeatherModelLoader;
import unnamed.WidgetSettingsStore;

public final class DaysWidgetConfigureActivity extends ConfigHost {
    public boolean locationsLoaded;
    public boolean settingsLoaded;
    public List weatherModels;
    /**
     * Favorite locations taken from the Init state. Location spinner position i + 1 shows
     * favorites entry i, because position 0 is the current location.
     */
    public List favorites;
    public List searchResults;
    /**
     * Starts at 0, which equals AppWidgetManager.INVALID_APPWIDGET_ID, so it stays invalid unless
     * the launching intent carries a real id.
     */
    public int appWidgetId;
    /**
     * Set only when the activity starts without any intent extras.
     */
    public boolean noIntentExtras;
    /**
     * Location spinner entries: the current-location label first, then one string per favorite in
     * list order.
     */
    public ArrayAdapter adapter;
    public boolean modelsLoaded;
    public boolean isSaving;
    public ForecastWidgetConfigureBinding binding;
    /**
     * Koin lookups wait until the first getValue, so constructing the activity does not touch the
     * container that MainApp starts; later calls return the same cached instance.
     */
    public final Lazy<ForecastWidgetViewModel> viewModel$delegate = KoinJavaComponent.inject(ForecastWidgetViewModel.class);
    public final Lazy<WidgetSettingsStore> widgetState$delegate = KoinJavaComponent.inject(WidgetSettingsStore.class);
    public final Lazy<WeatherModelLoader> modelState$delegate = KoinJavaComponent.inject(WeatherModelLoader.class);

    public DaysWidgetConfigureActivity() {
        super(R.layout.forecast_app_widget_configure);
    }

    public final ForecastWidgetViewModel getViewModel() {
        return viewModel$delegate.getValue();
    }

    public final ForecastWidgetConfigureBinding getBinding() {
        // Bound once to the content view the layout id above inflates.
        if (binding == null) {
            binding = ForecastWidgetConfigureBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        }
        return binding;
    }

    /**
     * styleIndex indexes every style array in WidgetResources, so each array needs an entry at
     * styleIndex. tvNowWind gets its size reapplied from the slider right after its style, since a
     * text appearance may carry its own text size.
     */
    public final void applyTextAppearance(int styleIndex) {
        getBinding().previewBinding.tvLocation.setTextAppearance(Constants.INSTANCE.getTvLocationStyle()[styleIndex]);
        getBinding().previewBinding.textWeatherModel.setTextAppearance(Constants.INSTANCE.getTvTZStyle()[styleIndex]);
        getBinding().previewBinding.tvNowWind.setTextAppearance(Constants.INSTANCE.getTvNowWindStyle()[styleIndex]);
        ConfigHost.setTextSize(getBinding().rootLayout, R.id.tvNowWind, Constants.INSTANCE.getWindTextSize(getBinding().textSizeSlider.getValue()));
        getBinding().previewBinding.tvNowTemp.setTextAppearance(Constants.INSTANCE.getTvNowTempStyle()[styleIndex]);

        // Each child of llDays is one day row. Every lookup is null-checked, so a row that lacks
        // one of these fields is simply skipped for that field.
        Iterator<View> iterator = ViewGroupKt.getChildren(getBinding().previewBinding.llDays).iterator();
        while (iterator.hasNext()) {
            View dayView = iterator.next();
            TextView tempOnlyTv = (TextView) dayView.findViewById(R.id.tvDayTempOnly);
            if (tempOnlyTv != null) {
                // The temperature-only field takes the day-name style, not the temperature style.
                tempOnlyTv.setTextAppearance(Constants.INSTANCE.getTvDayNameStyle()[styleIndex]);
            }

            TextView dayTv = (TextView) dayView.findViewById(R.id.tvDay);
            if (dayTv != null) {
                dayTv.setTextAppearance(Constants.INSTANCE.getTvDayNameStyle()[styleIndex]);
            }

            TextView tvDayTemp = (TextView) dayView.findViewById(R.id.tvDayTemp);
            if (tvDayTemp != null) {
                tvDayTemp.setTextAppearance(Constants.INSTANCE.getTvDayTempStyle()[styleIndex]);
            }

            TextView tvDayTempLow = (TextView) dayView.findViewById(R.id.tvDayTempLow);
            if (tvDayTempLow != null) {
                tvDayTempLow.setTextAppearance(Constants.INSTANCE.getTvDayTempLowStyle()[styleIndex]);
            }
        }
    }

    /**
     * textSize is the text size slider value; every element's size is derived from it through
     * WidgetResources. tvDayTempOnly is not resized here.
     */
    public final void applyTextSize(float textSize) {
        ConfigHost.setTextSize(getBinding().rootLayout, R.id.tvLocation, Constants.INSTANCE.getLocationTextSize(textSize));

        ConfigHost.setTextSize(getBinding().rootLayout, R.id.text_weather_model, Constants.INSTANCE.getTimeZoneTextSize(textSize));

        ConfigHost.setTextSize(getBinding().rootLayout, R.id.tvNowTemp, Constants.INSTANCE.getTemperatureTextSize(textSize));

        ConfigHost.setTextSize(getBinding().rootLayout, R.id.tvNowWind, Constants.INSTANCE.getWindTextSize(textSize));
        // Day name and high temperature share one size, and the low temperature gets its own size
        // from getLowTempTextSize.
        Iterator<View> iterator = ViewGroupKt.getChildren(getBinding().previewBinding.llDays).iterator();
        while (iterator.hasNext()) {
            View dayView = iterator.next();
            ConfigHost.setTextSize(dayView, R.id.tvDay, Constants.INSTANCE.getDayTextSize(textSize));
            ConfigHost.setTextSize(dayView, R.id.tvDayTemp, Constants.INSTANCE.getDayTextSize(textSize));
            ConfigHost.setTextSize(dayView, R.id.tvDayTempLow, Constants.INSTANCE.getLowTempTextSize(textSize));
        }
    }

    /**
     * showLowTemp true shows the high/low pair with its separator and hides tvDayTempOnly;
     * showLowTemp false shows only tvDayTempOnly.
     */
    public final void updateTempVisibility(boolean showLowTemp) {
        Iterator<View> iterator = ViewGroupKt.getChildren(getBinding().previewBinding.llDays).iterator();
        while (iterator.hasNext()) {
            View dayView = iterator.next();
            TextView tempOnlyTv = (TextView) dayView.findViewById(R.id.tvDayTempOnly);
            if (tempOnlyTv != null) {
                // GONE rather than INVISIBLE, so hidden fields take no space in the row.
                tempOnlyTv.setVisibility(!showLowTemp ? View.VISIBLE : View.GONE);
            }
            TextView tvDayTemp = (TextView) dayView.findViewById(R.id.tvDayTemp);
            if (tvDayTemp != null) {
                tvDayTemp.setVisibility(!showLowTemp ? View.GONE : View.VISIBLE);
            }
            TextView tvDayTempLow = (TextView) dayView.findViewById(R.id.tvDayTempLow);
            if (tvDayTempLow != null) {
                tvDayTempLow.setVisibility(!showLowTemp ? View.GONE : View.VISIBLE);
            }
            TextView tvTempSeparator = (TextView) dayView.findViewById(R.id.tvTempSeparator);
            if (tvTempSeparator != null) {
                tvTempSeparator.setVisibility(!showLowTemp ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Theme radio ids in theme-index order: 0 dark, 1 bright, 2 transparent, 3 system. onUiState
     * checks the id at the stored theme, and selectedTheme maps the checked id back, so this order
     * is the mapping between stored numbers and buttons.
     */
    private static final int[] THEME_RADIO_IDS = {R.id.radio_button_widget_theme_dark, R.id.radio_button_widget_theme_bright,
            R.id.radio_button_widget_theme_transparent, R.id.radio_button_widget_theme_system};

    /**
     * Returns the checked button's position in THEME_RADIO_IDS; for example, the transparent
     * button gives 2. With none checked, the group reports -1, which matches no entry, so the
     * result falls back to 0.
     */
    public final int selectedTheme() {
        int checked = getBinding().themeRadioGroup.getCheckedRadioButtonId();
        for (int i = 0; i < THEME_RADIO_IDS.length; i++) {
            if (THEME_RADIO_IDS[i] == checked) {
                return i;
            }
        }
        return 0;
    }

    public final WeatherModel selectedWeatherModel() {
        // With no selection getSelectedItem gives null, which is not a WeatherModel, so ECMWF is
        // returned.
        Object model = getBinding().weatherModelSpinner.getSelectedItem();
        return model instanceof WeatherModel ? (WeatherModel) model : WeatherModels.INSTANCE.getECMWF();
    }

    /** -1 for the current location, else the index of the chosen favorite. */
    public final int selectedLocationType() {
        // Subtracting 1 undoes the current-location entry at position 0: position 3 gives 2, the
        // index of the third favorite.
        return getBinding().locationChooserBinding.spinnerLocation.getSelectedItemPosition() - 1;
    }

    /**
     * Shows the view model's settings in the controls of the configuration, and hands each later
     * change of a control to the view model.
     */
    public final void onUiState(UiState state) {
        ForecastWidgetConfigureBinding binding = getBinding();
        if (state instanceof WidgetConfigurationUiState.Init) {
            WidgetConfigurationUiState.Init init = (WidgetConfigurationUiState.Init) state;
            favorites = init.getFavoriteLocations();
            weatherModels = WeatherModels.INSTANCE.getWEATHER_MODELS();
            binding.textSizeSlider.setValue(init.getTextSize());
            binding.transparencySlider.setValue(init.getTransparency());
            // Clamps the stored theme into 0..3 before indexing, so 5 checks the system button and
            // -1 checks the dark one.
            binding.themeRadioGroup.check(THEME_RADIO_IDS[Math.min(Math.max(0, init.getTheme()), 3)]);
            binding.lowTempSwitch.setChecked(init.getShowLowTemp());
            ArrayAdapter<WeatherModel> models = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, weatherModels);
            binding.weatherModelSpinner.setAdapter(models);
            // indexOf gives -1 for a model that is not in the list, and max turns that into
            // position 0.
            binding.weatherModelSpinner.setSelection(Math.max(0, weatherModels.indexOf(init.getWeatherModel())));
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
            adapter.add(getString(R.string.current_location));
            // Stays 0, the current location, when the stored name is null or matches no favorite.
            // If several favorites share the name, the last one wins.
            int selected = 0;
            for (int i = 0; i < favorites.size(); i++) {
                FavoriteLocation favorite = (FavoriteLocation) favorites.get(i);
                adapter.add(favorite.toString());
                if (init.getFavName() != null && init.getFavName().equals(favorite.getName())) {
                    // Adding 1 skips the current-location entry at position 0.
                    selected = i + 1;
                }
            }
            binding.locationChooserBinding.spinnerLocation.setAdapter(adapter);
            binding.locationChooserBinding.spinnerLocation.setSelection(selected);
            applyTextSize(init.getTextSize());
            // The resolved theme is capped at 2 before it indexes the style arrays, so a result of
            // 3 uses the styles at index 2.
            applyTextAppearance(Math.min(BaseWidget.resolveTheme(this, init.getTheme()), 2));
            updateTempVisibility(init.getShowLowTemp());
            // Listeners are attached only after every control is filled, so the setValue, check
            // and setChecked calls above don't reach the view model through them. A theme change
            // also reports transparency and text size, read from the sliders at that moment.
            binding.themeRadioGroup.setOnCheckedChangeListener((group, id) -> getViewModel().onThemeChanged(
                    binding.transparencySlider.getValue(), selectedTheme(), binding.textSizeSlider.getValue()));
            binding.textSizeSlider.addOnChangeListener((slider, value, fromUser) -> getViewModel().onTextSizeChanged(value));
            binding.transparencySlider.addOnChangeListener((slider, value, fromUser) -> getViewModel().onTransparencyChanged(value));
            binding.weatherModelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    getViewModel().onWeatherModelChanged(selectedWeatherModel());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            binding.lowTempSwitch.setOnCheckedChangeListener((button, checked) -> getViewModel().onShowLowTemperatureChanged(checked));
            binding.addButton.setOnClickListener(new ButtonClickListener(this, 3));
            // Marks that the controls now hold the loaded settings.
            settingsLoaded = true;
        } else if (state instanceof WidgetConfigurationUiState.TextSizeChanged) {
            // The later states only restyle the preview and leave the controls as they are.
            applyTextSize(((WidgetConfigurationUiState.TextSizeChanged) state).getTextSize());
        } else if (state instanceof WidgetConfigurationUiState.ThemeChanged) {
            applyTextAppearance(Math.min(BaseWidget.resolveTheme(this, ((WidgetConfigurationUiState.ThemeChanged) state).getTheme()), 2));
        } else if (state instanceof WidgetConfigurationUiState.ShowLowTemperatureChanged) {
            updateTempVisibility(((WidgetConfigurationUiState.ShowLowTemperatureChanged) state).getShowLowTemp());
        }
    }

    @Override
    public final String getWidgetType() {
        return "dayforecast";
    }

    @Override
    public final void hideLocationPermission() {
        getBinding().locationChooserBinding.constraintBackgroundLocationWarning.setVisibility(View.GONE);
    }

    @Override
    public final void hideBackgroundLocationPermission() {
        getBinding().locationChooserBinding.constraintBatteryWarning.setVisibility(View.GONE);
    }

    @Override
    public final void hideNotificationPermission() {
        getBinding().locationChooserBinding.constraintNotificationWarning.setVisibility(View.GONE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Leaving the screen early does not confirm the widget.
        setResult(RESULT_CANCELED);

        // Stays NoModel.DEFAULT unless the store or the extras supply a model. Its id selects the
        // WeatherModel handed to the view model.
        ModelInfo model = NoModel.DEFAULT;
        Intent intent = getIntent();
        long favTs = -1L;
        Bundle extras;
        String favorite;
        FavoriteLocation customLocation;
        String favoriteName;
        boolean isShowLowTemp;
        boolean isCustomLocation;
        int styleVariant;
        float transparency;
        float textSize;

        if (intent != null && (extras = intent.getExtras()) != null) {
            // A missing key gives INVALID_APPWIDGET_ID, which ends the activity further down.
            appWidgetId = extras.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                // With a valid id, every setting comes from that widget's stored preferences, and
                // the other extras are not read.
                PreferencesWidget preferencesWidget = widgetState$delegate.getValue().get(appWidgetId);

                styleVariant = preferencesWidget.getStyle();
                favTs = preferencesWidget.getFavTs();
                favorite = preferencesWidget.getFavId();
                favoriteName = preferencesWidget.getLocName();
                transparency = preferencesWidget.getTransparency();
                textSize = preferencesWidget.getTextSize();

                model = modelState$delegate.getValue().loadWeatherModel(appWidgetId);

                isShowLowTemp = preferencesWidget.isShowLowTemp();
                isCustomLocation = preferencesWidget.isCustomLocation();

                customLocation = isCustomLocation ? preferencesWidget.getCustomLocation() : null;
            } else {
                // Without a valid id, the settings come from individual extras, with defaults of
                // style 0, transparency 70, text size 3, no favorite and low temperatures shown.
                styleVariant = extras.getInt("widgetStyle", 0);
                favTs = extras.getLong("favTs", -1L);
                favorite = extras.getString("favId", null);
                favoriteName = extras.getString("favName", null);
                transparency = extras.getFloat("transparency", 70.0f);
                textSize = extras.getFloat("textSize", 3.0f);
                String weatherModelName = extras.getString("weatherModelName");
                String weatherModelId = extras.getString("weatherModelId");

                // Both the name and the id must be non-null and non-empty; if either fails, the
                // default model stays.
                if (weatherModelName != null && weatherModelName.length() != 0
                        && weatherModelId != null && weatherModelId.length() != 0) {
                    model = new ModelInfo(weatherModelId, weatherModelName);
                }

                isShowLowTemp = extras.getBoolean("showLowTemp", true);
                isCustomLocation = extras.getBoolean("isCustomLocation", false);

                if (isCustomLocation) {
                    // Coordinates default to 0 and the webcam id to -1 when absent. The favorite's
                    // name, id and timestamp fill the leading fields, and the trailing fields stay
                    // null.
                    float favLat = extras.getFloat("favLat", 0.0f);
                    float favLon = extras.getFloat("favLon", 0.0f);
                    long webcamId = extras.getLong("webcamId", -1L);

                    customLocation = new FavoriteLocation(
                            favoriteName,
                            favorite,
                            favLat,
                            favLon,
                            favTs,
                            Long.valueOf(webcamId),
                            null, null, null, null, null
                    );
                } else {
                    customLocation = null;
                }
            }
        } else {
            // Without extras the same defaults apply, and appWidgetId keeps its initial 0, so the
            // check below finishes the activity.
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

        // Because INVALID_APPWIDGET_ID is 0, this also covers a start without extras. The activity
        // leaves with the canceled result set above.
        if (this.appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        // The settings content starts hidden, with the migration prompt shown in its place.
        getBinding().configContentScroll.setVisibility(View.GONE);
        getBinding().migrationPromptLayout.setVisibility(View.VISIBLE);

        getBinding().pinNewWidgetButton.setOnClickListener(new ButtonClickListener(this, 6));
        getBinding().cancelMigrationButton.setOnClickListener(new ButtonClickListener(this, 7));

        new DaysWidgetLambda(this, 1).launch();

        ForecastWidgetViewModel forecastViewModel = getViewModel();

        // The slot where the detail screen passes its one-hour flag is always false here, and
        // isShowLowTemp goes where that screen passes false.
        forecastViewModel.initViewModel(textSize, transparency, styleVariant,
                WeatherModels.INSTANCE.getWeatherModelByServiceName(model.getId()), false,
                isCustomLocation, favoriteName, customLocation, isShowLowTemp);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Permissions are rechecked on resume only while the panel is shown, so grants made
        // outside the activity are reflected.
        int visibility = getBinding().locationChooserBinding.constraintOptionsLayout.getVisibility();

        if (visibility != View.VISIBLE) {
            return;
        }

        checkPermissions();
    }

    @Override
    public final void showLocationPermission() {
        // The warning's settings link is rewired each time it is shown; setOnClickListener
        // replaces any earlier listener.
        getBinding().locationChooserBinding.constraintBackgroundLocationWarning.setVisibility(View.VISIBLE);
        getBinding().locationChooserBinding.textUpdateSettings.setOnClickListener(new ButtonClickListener(this, 5));
    }

    @Override
    public final void showBackgroundLocationPermission() {
        getBinding().locationChooserBinding.constraintBatteryWarning.setVisibility(View.VISIBLE);
        getBinding().locationChooserBinding.textUpdateBatterySettings.setOnClickListener(new ButtonClickListener(this, 8));
    }

    @Override
    public final void showNotificationPermission() {
        // Notification permission is requested at runtime only from Android 13 (API 33), so on
        // older versions the warning is hidden instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getBinding().locationChooserBinding.constraintNotificationWarning.setVisibility(View.VISIBLE);
            getBinding().locationChooserBinding.textUpdateNotificationSettings.setOnClickListener(new ButtonClickListener(this, 2));
            return;
        }

        hideNotificationPermission();
    }
}
