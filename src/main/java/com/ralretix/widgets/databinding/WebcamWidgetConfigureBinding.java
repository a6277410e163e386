/*
 * Binds the views of the webcam_widget_configure layout, which has a ConstraintLayout root, to
 * typed fields. These cover an add button, radio groups and buttons for webcam type and widget
 * theme, two sliders, a crop switch, a request-history list, several labels and three included
 * layouts. The inflate overloads load the layout and pass its root to bind. bind resolves each
 * child by ID in a fixed order and calls the private constructor only after every lookup has
 * succeeded. For each included layout, bind finds the include's root view and passes it to that
 * layout's own binding class, so those fields hold nested bindings rather than plain views.
 */
package com.ralretix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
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

import com.ralretix.widgets.R;

/**
 * Holder whose 29 public fields are final and assigned once; callers reach nested layouts through
 * binding fields such as layoutLocationChooser.layout views.
 */
public final class WebcamWidgetConfigureBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so a root of another type fails
   * there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addButton;

  @NonNull
  public final ScrollView constraintHasFavoritesLayout;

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
   * Not a View: bind builds this from the found include root with
   * LocationOptionsWebcamBinding.bind, so its views are reached through this object.
   */
  @NonNull
  public final LocationOptionsWebcamBinding layoutLocationChooser;

  /**
   * Built from the found include root with NoFavoritesBinding.bind, like the other nested binding
   * fields.
   */
  @NonNull
  public final NoFavoritesBinding layoutNoFavorites;

  @NonNull
  public final RadioButton radioButtonWebcamType24h;

  @NonNull
  public final RadioButton radioButtonWebcamType30d;

  @NonNull
  public final MaterialRadioButton radioButtonWidgetThemeBright;

  @NonNull
  public final MaterialRadioButton radioButtonWidgetThemeDark;

  @NonNull
  public final MaterialRadioButton radioButtonWidgetThemeSystem;

  @NonNull
  public final MaterialRadioButton radioButtonWidgetThemeTransparent;

  @NonNull
  public final RadioGroup radioGroupWebcamType;

  @NonNull
  public final RadioGroup radioGroupWidgetTheme;

  @NonNull
  public final RecyclerView recyclerRequestHistory;

  @NonNull
  public final Slider sliderTextSize;

  @NonNull
  public final Slider sliderTransparency;

  @NonNull
  public final SwitchMaterial switchCrop;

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

  /**
   * Nested binding built with PreviewWebcamWidgetLayoutBinding.bind from the view found under
   * R.id.webcam_preview.
   */
  @NonNull
  public final PreviewWebcamWidgetLayoutBinding webcamPreview;

  /**
   * Arguments are positional and many share a type (for example the adjacent TextView and
   * MaterialRadioButton runs), so the call in bind must list them in exactly this order; a swap
   * between same-typed arguments would still compile but fill the wrong fields.
   */
  private WebcamWidgetConfigureBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addButton, @NonNull ScrollView constraintHasFavoritesLayout,
      @NonNull ConstraintLayout constraintPreviewContainer,
      @NonNull ConstraintLayout constraintRequestHistory,
      @NonNull ConstraintLayout constraintTopContainer, @NonNull ImageView imageBrightnessIconEnd,
      @NonNull ImageView imageBrightnessIconStart,
      @NonNull LocationOptionsWebcamBinding layoutLocationChooser,
      @NonNull NoFavoritesBinding layoutNoFavorites, @NonNull RadioButton radioButtonWebcamType24h,
      @NonNull RadioButton radioButtonWebcamType30d,
      @NonNull MaterialRadioButton radioButtonWidgetThemeBright,
      @NonNull MaterialRadioButton radioButtonWidgetThemeDark,
      @NonNull MaterialRadioButton radioButtonWidgetThemeSystem,
      @NonNull MaterialRadioButton radioButtonWidgetThemeTransparent,
      @NonNull RadioGroup radioGroupWebcamType, @NonNull RadioGroup radioGroupWidgetTheme,
      @NonNull RecyclerView recyclerRequestHistory, @NonNull Slider sliderTextSize,
      @NonNull Slider sliderTransparency, @NonNull SwitchMaterial switchCrop,
      @NonNull TextView textConfigureInfo, @NonNull TextView textFontSizeEnd,
      @NonNull TextView textFontSizeStart, @NonNull TextView textMigrationHost,
      @NonNull TextView textMigrationStatus, @NonNull TextView textWidgetThemeTitle,
      @NonNull PreviewWebcamWidgetLayoutBinding webcamPreview) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.constraintHasFavoritesLayout = constraintHasFavoritesLayout;
    this.constraintPreviewContainer = constraintPreviewContainer;
    this.constraintRequestHistory = constraintRequestHistory;
    this.constraintTopContainer = constraintTopContainer;
    this.imageBrightnessIconEnd = imageBrightnessIconEnd;
    this.imageBrightnessIconStart = imageBrightnessIconStart;
    this.layoutLocationChooser = layoutLocationChooser;
    this.layoutNoFavorites = layoutNoFavorites;
    this.radioButtonWebcamType24h = radioButtonWebcamType24h;
    this.radioButtonWebcamType30d = radioButtonWebcamType30d;
    this.radioButtonWidgetThemeBright = radioButtonWidgetThemeBright;
    this.radioButtonWidgetThemeDark = radioButtonWidgetThemeDark;
    this.radioButtonWidgetThemeSystem = radioButtonWidgetThemeSystem;
    this.radioButtonWidgetThemeTransparent = radioButtonWidgetThemeTransparent;
    this.radioGroupWebcamType = radioGroupWebcamType;
    this.radioGroupWidgetTheme = radioGroupWidgetTheme;
    this.recyclerRequestHistory = recyclerRequestHistory;
    this.sliderTextSize = sliderTextSize;
    this.sliderTransparency = sliderTransparency;
    this.switchCrop = switchCrop;
    this.textConfigureInfo = textConfigureInfo;
    this.textFontSizeEnd = textFontSizeEnd;
    this.textFontSizeStart = textFontSizeStart;
    this.textMigrationHost = textMigrationHost;
    this.textMigrationStatus = textMigrationStatus;
    this.textWidgetThemeTitle = textWidgetThemeTitle;
    this.webcamPreview = webcamPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root is not attached and gets no parent-based layout params.
   */
  @NonNull
  public static WebcamWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebcamWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent, when given, still shapes the root's
    // layout params. A true attachToParent adds the root to parent below, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.webcam_widget_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing child, or ClassCastException if a found
   * view or the root has an unexpected type.
   */
  @NonNull
  public static WebcamWidgetConfigureBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves the block at once; id then holds the ID whose lookup returned null, and later
    // children are not searched.
    missingId: {
      id = R.id.add_button;
      // findChildViewById is generic, so the cast to MaterialButton happens at this assignment; a
      // view of another type under this ID throws ClassCastException rather than reporting a
      // missing ID.
      MaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.constraint_has_favorites_layout;
      ScrollView constraintHasFavoritesLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintHasFavoritesLayout == null) {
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

      // For an include, only the include's root is found here; its inner views are resolved by the
      // nested binding class.
      id = R.id.layout_location_chooser;
      View layoutLocationChooser = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationChooser == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so it runs even if a child later in
      // this order turns out to be missing.
      LocationOptionsWebcamBinding binding_layoutLocationChooser = LocationOptionsWebcamBinding.bind(layoutLocationChooser);

      id = R.id.layout_no_favorites;
      // Found as a plain View because it is only forwarded to NoFavoritesBinding.bind, not stored
      // directly.
      View layoutNoFavorites = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoFavorites == null) {
        break missingId;
      }
      NoFavoritesBinding binding_layoutNoFavorites = NoFavoritesBinding.bind(layoutNoFavorites);

      // The two webcam-type buttons are found as plain RadioButton, while the four theme buttons
      // below use MaterialRadioButton; the declared field types must match the classes in the
      // layout for these casts to succeed.
      id = R.id.radio_button_webcam_type24h;
      RadioButton radioButtonWebcamType24h = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWebcamType24h == null) {
        break missingId;
      }

      id = R.id.radio_button_webcam_type30d;
      RadioButton radioButtonWebcamType30d = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWebcamType30d == null) {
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

      id = R.id.radio_group_webcam_type;
      RadioGroup radioGroupWebcamType = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupWebcamType == null) {
        break missingId;
      }

      id = R.id.radio_group_widget_theme;
      RadioGroup radioGroupWidgetTheme = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupWidgetTheme == null) {
        break missingId;
      }

      // Each of these lookups can yield null only if the layout lacks the ID below rootView.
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

      id = R.id.switch_crop;
      SwitchMaterial switchCrop = ViewBindings.findChildViewById(rootView, id);
      if (switchCrop == null) {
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

      // The last lookup; like the other includes, its root is wrapped in a nested binding rather
      // than kept as a View.
      id = R.id.webcam_preview;
      View webcamPreview = ViewBindings.findChildViewById(rootView, id);
      if (webcamPreview == null) {
        break missingId;
      }
      PreviewWebcamWidgetLayoutBinding binding_webcamPreview = PreviewWebcamWidgetLayoutBinding.bind(webcamPreview);

      // Reached only when all 29 children were found; the nested binding locals are passed here,
      // not the raw include views.
      return new WebcamWidgetConfigureBinding((ConstraintLayout) rootView, addButton,
          constraintHasFavoritesLayout, constraintPreviewContainer, constraintRequestHistory,
          constraintTopContainer, imageBrightnessIconEnd, imageBrightnessIconStart,
          binding_layoutLocationChooser, binding_layoutNoFavorites, radioButtonWebcamType24h,
          radioButtonWebcamType30d, radioButtonWidgetThemeBright, radioButtonWidgetThemeDark,
          radioButtonWidgetThemeSystem, radioButtonWidgetThemeTransparent, radioGroupWebcamType,
          radioGroupWidgetTheme, recyclerRequestHistory, sliderTextSize, sliderTransparency,
          switchCrop, textConfigureInfo, textFontSizeEnd, textFontSizeStart, textMigrationHost,
          textMigrationStatus, textWidgetThemeTitle, binding_webcamPreview);
    }
    // Example: if every lookup up to slider_text_size succeeds and slider_transparency is not
    // found, id is R.id.slider_transparency here, and getResourceName gives its full
    // package:type/entry name for the message. This local named missingId does not clash with the
    // block label of the same name, because labels and variables have separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
