/*
 * Holds direct, typed references to every view of a configuration screen whose root is a
 * ScrollView, so callers never repeat id lookups. Either inflate overload builds the view tree
 * from the layout resource, optionally adds it to a parent, and hands the root to bind. bind looks
 * up each required id in a fixed order and calls the private constructor only after every lookup
 * succeeds. Three of the found views are wrapped in their own binding classes, so their children
 * are reached through those nested objects. A missing id stops the lookups and raises an exception
 * naming that resource, so no partly filled instance is ever returned.
 */
package com.ralretix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import resources.LayoutIds;
import resources.ViewIds;

public final class ForecastAppWidgetConfigureBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton addButton;

  @NonNull
  public final ConstraintLayout constraintPreviewContainer;

  @NonNull
  public final ConstraintLayout constraintRequestHistory;

  @NonNull
  public final ConstraintLayout constraintTopContainer;

  @NonNull
  public final ImageView imageBrightnessIconEnd;

  @NonNull
  public final ImageView imageBrightnessIconStart;

  /**
   * A nested binding rather than a View: bind finds the container view by id, then
   * LocationOptionsBinding.bind resolves that container's own children.
   */
  @NonNull
  public final LocationOptionsBinding layoutLocationChooser;

  /**
   * Built the same way as layoutLocationChooser, from the view found under
   * ViewIds.layoutNoFavorites.
   */
  @NonNull
  public final NoFavoritesBinding layoutNoFavorites;

  /**
   * Nested binding over the view with id ViewIds.preview, bound through
   * ForecastWidgetLayoutDarkBinding, so its children come from that class's lookups.
   */
  @NonNull
  public final ForecastWidgetLayoutDarkBinding preview;

  @NonNull
  public final MaterialRadioButton radioButtonWidgetThemeBright;

  @NonNull
  public final MaterialRadioButton radioButtonWidgetThemeDark;

  @NonNull
  public final MaterialRadioButton radioButtonWidgetThemeSystem;

  @NonNull
  public final MaterialRadioButton radioButtonWidgetThemeTransparent;

  /**
   * The four MaterialRadioButton fields are looked up from rootView independently of this group,
   * so bind checks each of them on its own.
   */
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
  public final SwitchMaterial switchLowTemp;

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
   * Private, so bind is the only way to get an instance; it stores the references as given and
   * checks nothing itself, relying on bind to have rejected nulls.
   */
  private ForecastAppWidgetConfigureBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton addButton, @NonNull ConstraintLayout constraintPreviewContainer,
      @NonNull ConstraintLayout constraintRequestHistory,
      @NonNull ConstraintLayout constraintTopContainer, @NonNull ImageView imageBrightnessIconEnd,
      @NonNull ImageView imageBrightnessIconStart,
      @NonNull LocationOptionsBinding layoutLocationChooser,
      @NonNull NoFavoritesBinding layoutNoFavorites,
      @NonNull ForecastWidgetLayoutDarkBinding preview,
      @NonNull MaterialRadioButton radioButtonWidgetThemeBright,
      @NonNull MaterialRadioButton radioButtonWidgetThemeDark,
      @NonNull MaterialRadioButton radioButtonWidgetThemeSystem,
      @NonNull MaterialRadioButton radioButtonWidgetThemeTransparent,
      @NonNull RadioGroup radioGroupWidgetTheme, @NonNull RecyclerView recyclerRequestHistory,
      @NonNull Slider sliderTextSize, @NonNull Slider sliderTransparency,
      @NonNull Spinner spinnerWeatherModel, @NonNull SwitchMaterial switchLowTemp,
      @NonNull TextView textConfigureInfo, @NonNull TextView textFontSizeEnd,
      @NonNull TextView textFontSizeStart, @NonNull TextView textMigrationHost,
      @NonNull TextView textMigrationStatus, @NonNull TextView textWidgetThemeTitle,
      @NonNull TextView textWidgetWeatherModelTitle) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.constraintPreviewContainer = constraintPreviewContainer;
    this.constraintRequestHistory = constraintRequestHistory;
    this.constraintTopContainer = constraintTopContainer;
    this.imageBrightnessIconEnd = imageBrightnessIconEnd;
    this.imageBrightnessIconStart = imageBrightnessIconStart;
    this.layoutLocationChooser = layoutLocationChooser;
    this.layoutNoFavorites = layoutNoFavorites;
    this.preview = preview;
    this.radioButtonWidgetThemeBright = radioButtonWidgetThemeBright;
    this.radioButtonWidgetThemeDark = radioButtonWidgetThemeDark;
    this.radioButtonWidgetThemeSystem = radioButtonWidgetThemeSystem;
    this.radioButtonWidgetThemeTransparent = radioButtonWidgetThemeTransparent;
    this.radioGroupWidgetTheme = radioGroupWidgetTheme;
    this.recyclerRequestHistory = recyclerRequestHistory;
    this.sliderTextSize = sliderTextSize;
    this.sliderTransparency = sliderTransparency;
    this.spinnerWeatherModel = spinnerWeatherModel;
    this.switchLowTemp = switchLowTemp;
    this.textConfigureInfo = textConfigureInfo;
    this.textFontSizeEnd = textFontSizeEnd;
    this.textFontSizeStart = textFontSizeStart;
    this.textMigrationHost = textMigrationHost;
    this.textMigrationStatus = textMigrationStatus;
    this.textWidgetThemeTitle = textWidgetThemeTitle;
    this.textWidgetWeatherModelTitle = textWidgetWeatherModelTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. LayoutInflater then ignores the layout attributes
   * on the root element, because there is no parent to build layout params for.
   */
  @NonNull
  public static ForecastAppWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since the parent is dereferenced to add the
   * view.
   */
  @NonNull
  public static ForecastAppWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false here lets the parent supply layout params while keeping the
    // returned view the layout's own root. bind needs that root, not the parent, for its lookups
    // and its cast to ScrollView.
    View root = inflater.inflate(LayoutIds.forecastAppWidgetConfigure, parent, false);
    if (attachToParent) {
      // Attaching after inflation, not inside inflate, keeps root pointing at the inflated tree
      // whichever way attachToParent is set.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be a ScrollView that contains all the ids below. A missing id gives a
   * NullPointerException naming it. A wrong root type fails with ClassCastException in the final
   * cast.
   */
  @NonNull
  public static ForecastAppWidgetConfigureBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    // Every lookup writes its id into the shared variable before checking for null, and the break
    // leaves the block without reaching the return. For example, if addButton is found but
    // constraintPreviewContainer is not, the break happens with id equal to
    // ViewIds.constraintPreviewContainer, and that is the name reported.
    missingId: {
      id = ViewIds.addButton;
      // findChildViewById returns its result as the caller's requested type. A view that has this
      // id but a different class therefore fails with ClassCastException at this assignment, not
      // through the missing-id path.
      MaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = ViewIds.constraintPreviewContainer;
      ConstraintLayout constraintPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintPreviewContainer == null) {
        break missingId;
      }

      id = ViewIds.constraintRequestHistory;
      ConstraintLayout constraintRequestHistory = ViewBindings.findChildViewById(rootView, id);
      if (constraintRequestHistory == null) {
        break missingId;
      }

      id = ViewIds.constraintTopContainer;
      ConstraintLayout constraintTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintTopContainer == null) {
        break missingId;
      }

      id = ViewIds.imageBrightnessIconEnd;
      ImageView imageBrightnessIconEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageBrightnessIconEnd == null) {
        break missingId;
      }

      id = ViewIds.imageBrightnessIconStart;
      ImageView imageBrightnessIconStart = ViewBindings.findChildViewById(rootView, id);
      if (imageBrightnessIconStart == null) {
        break missingId;
      }

      id = ViewIds.layoutLocationChooser;
      // Held as a plain View because only its presence is checked here; its children are checked
      // when the nested binding is built.
      View layoutLocationChooser = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationChooser == null) {
        break missingId;
      }
      // Runs only after the null check, because the nested bind expects a non-null root. A failure
      // inside it reports against that nested layout, not through this method's id variable.
      LocationOptionsBinding binding_layoutLocationChooser = LocationOptionsBinding.bind(layoutLocationChooser);

      id = ViewIds.layoutNoFavorites;
      View layoutNoFavorites = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoFavorites == null) {
        break missingId;
      }
      NoFavoritesBinding binding_layoutNoFavorites = NoFavoritesBinding.bind(layoutNoFavorites);

      id = ViewIds.preview;
      // The preview container is found under ViewIds.preview in this tree, then handed to
      // ForecastWidgetLayoutDarkBinding for its own children.
      View preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }
      ForecastWidgetLayoutDarkBinding binding_preview = ForecastWidgetLayoutDarkBinding.bind(preview);

      id = ViewIds.radioButtonWidgetThemeBright;
      MaterialRadioButton radioButtonWidgetThemeBright = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWidgetThemeBright == null) {
        break missingId;
      }

      id = ViewIds.radioButtonWidgetThemeDark;
      MaterialRadioButton radioButtonWidgetThemeDark = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWidgetThemeDark == null) {
        break missingId;
      }

      id = ViewIds.radioButtonWidgetThemeSystem;
      MaterialRadioButton radioButtonWidgetThemeSystem = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWidgetThemeSystem == null) {
        break missingId;
      }

      id = ViewIds.radioButtonWidgetThemeTransparent;
      MaterialRadioButton radioButtonWidgetThemeTransparent = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWidgetThemeTransparent == null) {
        break missingId;
      }

      id = ViewIds.radioGroupWidgetTheme;
      // The group and its radio buttons are looked up separately from rootView. The buttons are
      // not required to be inside this group for the lookups to succeed.
      RadioGroup radioGroupWidgetTheme = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupWidgetTheme == null) {
        break missingId;
      }

      id = ViewIds.recyclerRequestHistory;
      RecyclerView recyclerRequestHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRequestHistory == null) {
        break missingId;
      }

      id = ViewIds.sliderTextSize;
      Slider sliderTextSize = ViewBindings.findChildViewById(rootView, id);
      if (sliderTextSize == null) {
        break missingId;
      }

      id = ViewIds.sliderTransparency;
      Slider sliderTransparency = ViewBindings.findChildViewById(rootView, id);
      if (sliderTransparency == null) {
        break missingId;
      }

      id = ViewIds.spinnerWeatherModel;
      Spinner spinnerWeatherModel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWeatherModel == null) {
        break missingId;
      }

      id = ViewIds.switchLowTemp;
      SwitchMaterial switchLowTemp = ViewBindings.findChildViewById(rootView, id);
      if (switchLowTemp == null) {
        break missingId;
      }

      id = ViewIds.textConfigureInfo;
      TextView textConfigureInfo = ViewBindings.findChildViewById(rootView, id);
      if (textConfigureInfo == null) {
        break missingId;
      }

      id = ViewIds.textFontSizeEnd;
      TextView textFontSizeEnd = ViewBindings.findChildViewById(rootView, id);
      if (textFontSizeEnd == null) {
        break missingId;
      }

      id = ViewIds.textFontSizeStart;
      TextView textFontSizeStart = ViewBindings.findChildViewById(rootView, id);
      if (textFontSizeStart == null) {
        break missingId;
      }

      id = ViewIds.textMigrationHost;
      TextView textMigrationHost = ViewBindings.findChildViewById(rootView, id);
      if (textMigrationHost == null) {
        break missingId;
      }

      id = ViewIds.textMigrationStatus;
      TextView textMigrationStatus = ViewBindings.findChildViewById(rootView, id);
      if (textMigrationStatus == null) {
        break missingId;
      }

      id = ViewIds.textWidgetThemeTitle;
      TextView textWidgetThemeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textWidgetThemeTitle == null) {
        break missingId;
      }

      id = ViewIds.textWidgetWeatherModelTitle;
      TextView textWidgetWeatherModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (textWidgetWeatherModelTitle == null) {
        break missingId;
      }

      // Reached only when all the lookups above returned non-null. The cast here is the first and
      // only check that the root really is a ScrollView.
      return new ForecastAppWidgetConfigureBinding((ScrollView) rootView, addButton,
          constraintPreviewContainer, constraintRequestHistory, constraintTopContainer,
          imageBrightnessIconEnd, imageBrightnessIconStart, binding_layoutLocationChooser,
          binding_layoutNoFavorites, binding_preview, radioButtonWidgetThemeBright,
          radioButtonWidgetThemeDark, radioButtonWidgetThemeSystem, radioButtonWidgetThemeTransparent,
          radioGroupWidgetTheme, recyclerRequestHistory, sliderTextSize, sliderTransparency,
          spinnerWeatherModel, switchLowTemp, textConfigureInfo, textFontSizeEnd, textFontSizeStart,
          textMigrationHost, textMigrationStatus, textWidgetThemeTitle, textWidgetWeatherModelTitle);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName turns
    // the number into a readable package:type/entry name, and it throws
    // Resources.NotFoundException itself if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
