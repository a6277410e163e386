/*
 * Binds the detail_widget_configure layout to typed fields so configuration code can reach its
 * controls, preview and migration prompt without its own id lookups. Both inflate overloads
 * inflate the layout and pass the root to bind. bind resolves every required child in a fixed
 * order, wraps three included subtrees in their own binding classes, and only then calls the
 * private constructor. Nothing changes after construction. The object holds only references to
 * views owned by the inflated tree.
 */
package com.ralretix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.slider.Slider;

import com.ralretix.widgets.R;

/**
 * Binding for detail_widget_configure, rooted at a FrameLayout that holds the configuration's
 * ScrollView and the migration prompt. It holds 32 direct views and 3 nested bindings for included
 * layouts. Instances come only from bind(), after every lookup has
 * succeeded, so no field is null once built.
 */
public final class DetailWidgetConfigureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Part of the last four lookups in bind, so when several views are absent an earlier one in
   * bind's order is the one reported.
   */
  @NonNull
  public final ScrollView configContentScroll;

  @NonNull
  public final ConstraintLayout migrationPromptLayout;

  @NonNull
  public final MaterialButton pinNewWidgetButton;

  @NonNull
  public final MaterialButton cancelMigrationButton;

  @NonNull
  public final MaterialButton addButton;

  @NonNull
  public final ConstraintLayout constraintPreviewContainer;

  @NonNull
  public final ConstraintLayout constraintRequestHistory;

  @NonNull
  public final ConstraintLayout constraintTopContainer;

  @NonNull
  public final Guideline guidelineVerticalHalf;

  @NonNull
  public final ImageView imageBrightnessIconEnd;

  @NonNull
  public final ImageView imageBrightnessIconStart;

  @NonNull
  public final ImageView imageForecastType1hPremium;

  /**
   * Holds the binding object that LocationOptionsBinding.bind built on the included root, not the
   * root view itself; the included views are reached through this object.
   */
  @NonNull
  public final LocationOptionsBinding layoutLocationChooser;

  @NonNull
  public final NoFavoritesBinding layoutNoFavorites;

  /**
   * Nested binding for the view with id preview, built by DetailWidgetLayoutDarkBinding.bind;
   * preview views are reached through it, not through fields here.
   */
  @NonNull
  public final DetailWidgetLayoutDarkBinding preview;

  @NonNull
  public final RadioButton radioButtonForecastType1h;

  @NonNull
  public final RadioButton radioButtonForecastType3h;

  @NonNull
  public final MaterialRadioButton radioButtonWidgetThemeBright;

  @NonNull
  public final MaterialRadioButton radioButtonWidgetThemeDark;

  @NonNull
  public final MaterialRadioButton radioButtonWidgetThemeSystem;

  @NonNull
  public final MaterialRadioButton radioButtonWidgetThemeTransparent;

  @NonNull
  public final RadioGroup radioGroupForecastType;

  @NonNull
  public final RadioGroup radioGroupWidgetTheme;

  @NonNull
  public final RecyclerView recyclerRequestHistory;

  @NonNull
  public final Slider sliderTextSize;

  @NonNull
  public final Slider sliderTransparency;

  @NonNull
  public final Spinner spinnerWeatherModel;

  @NonNull
  public final TextView textConfigureInfo;

  @NonNull
  public final TextView textFontSizeEnd;

  @NonNull
  public final TextView textFontSizeStart;

  @NonNull
  public final TextView textMigrationHost;

  @NonNull
  public final TextView textMigrationStatus;

  @NonNull
  public final TextView textWidgetThemeTitle;

  @NonNull
  public final TextView textWidgetWeatherModelTitle;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View viewDisabledForecastType1h;

  /**
   * Arguments are positional and their order differs from bind's lookup order. Swapping two of the
   * same type, such as the four theme MaterialRadioButtons or the text views, still compiles but
   * silently assigns the wrong views.
   */
  private DetailWidgetConfigureBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollView configContentScroll, @NonNull ConstraintLayout migrationPromptLayout,
      @NonNull MaterialButton pinNewWidgetButton, @NonNull MaterialButton cancelMigrationButton,
      @NonNull MaterialButton addButton, @NonNull ConstraintLayout constraintPreviewContainer,
      @NonNull ConstraintLayout constraintRequestHistory,
      @NonNull ConstraintLayout constraintTopContainer, @NonNull Guideline guidelineVerticalHalf,
      @NonNull ImageView imageBrightnessIconEnd, @NonNull ImageView imageBrightnessIconStart,
      @NonNull ImageView imageForecastType1hPremium,
      @NonNull LocationOptionsBinding layoutLocationChooser, @NonNull NoFavoritesBinding layoutNoFavorites,
      @NonNull DetailWidgetLayoutDarkBinding preview, @NonNull RadioButton radioButtonForecastType1h,
      @NonNull RadioButton radioButtonForecastType3h,
      @NonNull MaterialRadioButton radioButtonWidgetThemeBright,
      @NonNull MaterialRadioButton radioButtonWidgetThemeDark,
      @NonNull MaterialRadioButton radioButtonWidgetThemeSystem,
      @NonNull MaterialRadioButton radioButtonWidgetThemeTransparent,
      @NonNull RadioGroup radioGroupForecastType, @NonNull RadioGroup radioGroupWidgetTheme,
      @NonNull RecyclerView recyclerRequestHistory, @NonNull Slider sliderTextSize,
      @NonNull Slider sliderTransparency, @NonNull Spinner spinnerWeatherModel,
      @NonNull TextView textConfigureInfo, @NonNull TextView textFontSizeEnd,
      @NonNull TextView textFontSizeStart, @NonNull TextView textMigrationHost,
      @NonNull TextView textMigrationStatus, @NonNull TextView textWidgetThemeTitle,
      @NonNull TextView textWidgetWeatherModelTitle, @NonNull View viewDisabledForecastType1h) {
    this.rootView = rootView;
    this.configContentScroll = configContentScroll;
    this.migrationPromptLayout = migrationPromptLayout;
    this.pinNewWidgetButton = pinNewWidgetButton;
    this.cancelMigrationButton = cancelMigrationButton;
    this.addButton = addButton;
    this.constraintPreviewContainer = constraintPreviewContainer;
    this.constraintRequestHistory = constraintRequestHistory;
    this.constraintTopContainer = constraintTopContainer;
    this.guidelineVerticalHalf = guidelineVerticalHalf;
    this.imageBrightnessIconEnd = imageBrightnessIconEnd;
    this.imageBrightnessIconStart = imageBrightnessIconStart;
    this.imageForecastType1hPremium = imageForecastType1hPremium;
    this.layoutLocationChooser = layoutLocationChooser;
    this.layoutNoFavorites = layoutNoFavorites;
    this.preview = preview;
    this.radioButtonForecastType1h = radioButtonForecastType1h;
    this.radioButtonForecastType3h = radioButtonForecastType3h;
    this.radioButtonWidgetThemeBright = radioButtonWidgetThemeBright;
    this.radioButtonWidgetThemeDark = radioButtonWidgetThemeDark;
    this.radioButtonWidgetThemeSystem = radioButtonWidgetThemeSystem;
    this.radioButtonWidgetThemeTransparent = radioButtonWidgetThemeTransparent;
    this.radioGroupForecastType = radioGroupForecastType;
    this.radioGroupWidgetTheme = radioGroupWidgetTheme;
    this.recyclerRequestHistory = recyclerRequestHistory;
    this.sliderTextSize = sliderTextSize;
    this.sliderTransparency = sliderTransparency;
    this.spinnerWeatherModel = spinnerWeatherModel;
    this.textConfigureInfo = textConfigureInfo;
    this.textFontSizeEnd = textFontSizeEnd;
    this.textFontSizeStart = textFontSizeStart;
    this.textMigrationHost = textMigrationHost;
    this.textMigrationStatus = textMigrationStatus;
    this.textWidgetThemeTitle = textWidgetThemeTitle;
    this.textWidgetWeatherModelTitle = textWidgetWeatherModelTitle;
    this.viewDisabledForecastType1h = viewDisabledForecastType1h;
  }

  /**
   * Covariant return type, so callers get the FrameLayout without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root gets no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind needs; with
    // true it would return the parent. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.detail_widget_configure, parent, false);
    // A true flag requires a non-null parent; the one-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailWidgetConfigureBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // break skips the return and leaves id at the id that failed. The String below reuses this
    // label's name, which is legal because labels have their own namespace in Java.
    missingId: {
      id = R.id.add_button;
      // findChildViewById is generic, so the assignment to a typed local casts the result. A view
      // of the wrong class under this id throws ClassCastException here, not the missing-view
      // error.
      MaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.constraint_preview_container;
      ConstraintLayout constraintPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintPreviewContainer == null) {
        break missingId;
      }

      id = R.id.constraint_request_history;
      ConstraintLayout constraintRequestHistory = ViewBindings.findChildViewById(rootView, id);
      if (constraintRequestHistory == null) {
        break missingId;
      }

      id = R.id.constraint_top_container;
      ConstraintLayout constraintTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintTopContainer == null) {
        break missingId;
      }

      id = R.id.guideline_vertical_half;
      Guideline guidelineVerticalHalf = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalHalf == null) {
        break missingId;
      }

      id = R.id.image_brightness_icon_end;
      ImageView imageBrightnessIconEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageBrightnessIconEnd == null) {
        break missingId;
      }

      id = R.id.image_brightness_icon_start;
      ImageView imageBrightnessIconStart = ViewBindings.findChildViewById(rootView, id);
      if (imageBrightnessIconStart == null) {
        break missingId;
      }

      id = R.id.image_forecast_type1h_premium;
      ImageView imageForecastType1hPremium = ViewBindings.findChildViewById(rootView, id);
      if (imageForecastType1hPremium == null) {
        break missingId;
      }

      id = R.id.layout_location_chooser;
      // Typed as View because only the nested binding's bind, called just below, works with the
      // included root's contents.
      View layoutLocationChooser = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationChooser == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found, so an exception from it leaves bind
      // before any later lookup is tried.
      LocationOptionsBinding binding_layoutLocationChooser = LocationOptionsBinding.bind(layoutLocationChooser);

      id = R.id.layout_no_favorites;
      View layoutNoFavorites = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoFavorites == null) {
        break missingId;
      }
      // Same pattern as the location chooser: the include root is found first, then wrapped,
      // before the lookup order moves on.
      NoFavoritesBinding binding_layoutNoFavorites = NoFavoritesBinding.bind(layoutNoFavorites);

      id = R.id.preview;
      View preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }
      // The preview subtree is wrapped here. Its own children are not looked up by this method, so
      // this class cannot vouch for them.
      DetailWidgetLayoutDarkBinding binding_preview = DetailWidgetLayoutDarkBinding.bind(preview);

      id = R.id.radio_button_forecast_type1h;
      RadioButton radioButtonForecastType1h = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonForecastType1h == null) {
        break missingId;
      }

      id = R.id.radio_button_forecast_type3h;
      RadioButton radioButtonForecastType3h = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonForecastType3h == null) {
        break missingId;
      }

      id = R.id.radio_button_widget_theme_bright;
      MaterialRadioButton radioButtonWidgetThemeBright = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWidgetThemeBright == null) {
        break missingId;
      }

      id = R.id.radio_button_widget_theme_dark;
      MaterialRadioButton radioButtonWidgetThemeDark = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWidgetThemeDark == null) {
        break missingId;
      }

      id = R.id.radio_button_widget_theme_system;
      MaterialRadioButton radioButtonWidgetThemeSystem = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWidgetThemeSystem == null) {
        break missingId;
      }

      id = R.id.radio_button_widget_theme_transparent;
      MaterialRadioButton radioButtonWidgetThemeTransparent = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWidgetThemeTransparent == null) {
        break missingId;
      }

      id = R.id.radio_group_forecast_type;
      RadioGroup radioGroupForecastType = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupForecastType == null) {
        break missingId;
      }

      id = R.id.radio_group_widget_theme;
      RadioGroup radioGroupWidgetTheme = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupWidgetTheme == null) {
        break missingId;
      }

      id = R.id.recycler_request_history;
      RecyclerView recyclerRequestHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRequestHistory == null) {
        break missingId;
      }

      id = R.id.slider_text_size;
      Slider sliderTextSize = ViewBindings.findChildViewById(rootView, id);
      if (sliderTextSize == null) {
        break missingId;
      }

      id = R.id.slider_transparency;
      Slider sliderTransparency = ViewBindings.findChildViewById(rootView, id);
      if (sliderTransparency == null) {
        break missingId;
      }

      id = R.id.spinner_weather_model;
      Spinner spinnerWeatherModel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWeatherModel == null) {
        break missingId;
      }

      id = R.id.text_configure_info;
      TextView textConfigureInfo = ViewBindings.findChildViewById(rootView, id);
      if (textConfigureInfo == null) {
        break missingId;
      }

      id = R.id.text_font_size_end;
      TextView textFontSizeEnd = ViewBindings.findChildViewById(rootView, id);
      if (textFontSizeEnd == null) {
        break missingId;
      }

      id = R.id.text_font_size_start;
      TextView textFontSizeStart = ViewBindings.findChildViewById(rootView, id);
      if (textFontSizeStart == null) {
        break missingId;
      }

      id = R.id.text_migration_host;
      TextView textMigrationHost = ViewBindings.findChildViewById(rootView, id);
      if (textMigrationHost == null) {
        break missingId;
      }

      id = R.id.text_migration_status;
      TextView textMigrationStatus = ViewBindings.findChildViewById(rootView, id);
      if (textMigrationStatus == null) {
        break missingId;
      }

      id = R.id.text_widget_theme_title;
      TextView textWidgetThemeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textWidgetThemeTitle == null) {
        break missingId;
      }

      id = R.id.text_widget_weather_model_title;
      TextView textWidgetWeatherModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (textWidgetWeatherModelTitle == null) {
        break missingId;
      }

      id = R.id.view_disabled_forecast_type1h;
      // Only presence is checked; because the target type is View, no class mismatch can occur for
      // this id.
      View viewDisabledForecastType1h = ViewBindings.findChildViewById(rootView, id);
      if (viewDisabledForecastType1h == null) {
        break missingId;
      }

      // These four lookups come after all the others, even though their fields come first. If, for
      // example, both this scroll view and add_button are absent, the error names add_button.
      id = R.id.scroll_view_config_content;
      ScrollView configContentScroll = ViewBindings.findChildViewById(rootView, id);
      if (configContentScroll == null) {
        break missingId;
      }

      id = R.id.layout_migration_prompt;
      ConstraintLayout migrationPromptLayout = ViewBindings.findChildViewById(rootView, id);
      if (migrationPromptLayout == null) {
        break missingId;
      }

      // Both migration buttons are required, so a layout lacking them fails to bind even when the
      // prompt is unused.
      id = R.id.button_pin_new_widget;
      MaterialButton pinNewWidgetButton = ViewBindings.findChildViewById(rootView, id);
      if (pinNewWidgetButton == null) {
        break missingId;
      }

      id = R.id.button_cancel_migration;
      MaterialButton cancelMigrationButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelMigrationButton == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all 35 lookups and the three nested binds succeed. A
      // root of another type fails with ClassCastException, not the missing-view error.
      return new DetailWidgetConfigureBinding((FrameLayout) rootView, configContentScroll,
          migrationPromptLayout, pinNewWidgetButton, cancelMigrationButton, addButton,
          constraintPreviewContainer, constraintRequestHistory, constraintTopContainer,
          guidelineVerticalHalf, imageBrightnessIconEnd, imageBrightnessIconStart,
          imageForecastType1hPremium, binding_layoutLocationChooser, binding_layoutNoFavorites,
          binding_preview, radioButtonForecastType1h, radioButtonForecastType3h,
          radioButtonWidgetThemeBright, radioButtonWidgetThemeDark, radioButtonWidgetThemeSystem,
          radioButtonWidgetThemeTransparent, radioGroupForecastType, radioGroupWidgetTheme,
          recyclerRequestHistory, sliderTextSize, sliderTransparency, spinnerWeatherModel,
          textConfigureInfo, textFontSizeEnd, textFontSizeStart, textMigrationHost,
          textMigrationStatus, textWidgetThemeTitle, textWidgetWeatherModelTitle,
          viewDisabledForecastType1h);
    }
    // Example: if only button_cancel_migration is absent, all earlier lookups pass, id ends at
    // R.id.button_cancel_migration, and the message ends with its
    // package:id/button_cancel_migration name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
