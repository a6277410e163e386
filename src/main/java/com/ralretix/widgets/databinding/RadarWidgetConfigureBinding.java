/*
 * Binds the radar widget configuration screen: a ScrollView root holding a button, sliders,
 * switches, text and image views, a RecyclerView, and three included sub-layouts that are exposed
 * as their own binding objects rather than as plain views. inflate builds the tree from the layout
 * resource, optionally adds it to a parent, then passes it to bind. bind walks the ids in a fixed
 * order. For each included layout it first finds that layout's root view by id and then hands the
 * view to the sub-layout's bind, so the sub-bindings are created within the same pass. Any failed
 * lookup stops the pass with a NullPointerException naming the missing id.
 */
package com.ralretix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import com.ralretix.widgets.R;

/**
 * Implements ViewBinding so that code working with any binding can reach the screen's root through
 * getRoot.
 */
public final class RadarWidgetConfigureBinding implements ViewBinding {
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

  @NonNull
  public final ImageView imageZoomInIcon;

  @NonNull
  public final ImageView imageZoomOutIcon;

  /**
   * Holds a binding, not a view: the included layout's own views are reached through this object's
   * fields.
   */
  @NonNull
  public final LocationOptionsBinding layoutLocationChooser;

  /**
   * Built by NoFavoritesBinding.bind from the view found under layout_no_favorites.
   */
  @NonNull
  public final NoFavoritesBinding layoutNoFavorites;

  /**
   * Binding of the embedded preview layout, built by PreviewRadarWidgetLayoutBinding.bind from the
   * view found under radar_preview.
   */
  @NonNull
  public final PreviewRadarWidgetLayoutBinding radarPreview;

  @NonNull
  public final RecyclerView recyclerRequestHistory;

  @NonNull
  public final Slider sliderTextSize;

  @NonNull
  public final Slider sliderTransparency;

  @NonNull
  public final Slider sliderZoom;

  @NonNull
  public final SwitchMaterial switchShowCities;

  @NonNull
  public final SwitchMaterial switchShowCountries;

  @NonNull
  public final SwitchMaterial switchShowLightning;

  @NonNull
  public final SwitchMaterial switchShowVectors;

  @NonNull
  public final TextView textConfigureInfo;

  @NonNull
  public final TextView textFontSizeEnd;

  @NonNull
  public final TextView textFontSizeStart;

  @NonNull
  public final TextView textMapSettings;

  @NonNull
  public final TextView textMigrationHost;

  @NonNull
  public final TextView textMigrationStatus;

  /**
   * Argument order must match the call at the end of bind. Many neighbouring parameters share a
   * type, such as the three Sliders or the four SwitchMaterials, so a swap would still compile and
   * would quietly wire a field to the wrong view.
   */
  private RadarWidgetConfigureBinding(@NonNull ScrollView rootView, @NonNull MaterialButton addButton,
      @NonNull ConstraintLayout constraintPreviewContainer,
      @NonNull ConstraintLayout constraintRequestHistory,
      @NonNull ConstraintLayout constraintTopContainer,
      @NonNull ImageView imageBrightnessIconEnd, @NonNull ImageView imageBrightnessIconStart,
      @NonNull ImageView imageZoomInIcon, @NonNull ImageView imageZoomOutIcon,
      @NonNull LocationOptionsBinding layoutLocationChooser,
      @NonNull NoFavoritesBinding layoutNoFavorites,
      @NonNull PreviewRadarWidgetLayoutBinding radarPreview,
      @NonNull RecyclerView recyclerRequestHistory, @NonNull Slider sliderTextSize,
      @NonNull Slider sliderTransparency, @NonNull Slider sliderZoom,
      @NonNull SwitchMaterial switchShowCities, @NonNull SwitchMaterial switchShowCountries,
      @NonNull SwitchMaterial switchShowLightning, @NonNull SwitchMaterial switchShowVectors,
      @NonNull TextView textConfigureInfo, @NonNull TextView textFontSizeEnd,
      @NonNull TextView textFontSizeStart, @NonNull TextView textMapSettings,
      @NonNull TextView textMigrationHost, @NonNull TextView textMigrationStatus) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.constraintPreviewContainer = constraintPreviewContainer;
    this.constraintRequestHistory = constraintRequestHistory;
    this.constraintTopContainer = constraintTopContainer;
    this.imageBrightnessIconEnd = imageBrightnessIconEnd;
    this.imageBrightnessIconStart = imageBrightnessIconStart;
    this.imageZoomInIcon = imageZoomInIcon;
    this.imageZoomOutIcon = imageZoomOutIcon;
    this.layoutLocationChooser = layoutLocationChooser;
    this.layoutNoFavorites = layoutNoFavorites;
    this.radarPreview = radarPreview;
    this.recyclerRequestHistory = recyclerRequestHistory;
    this.sliderTextSize = sliderTextSize;
    this.sliderTransparency = sliderTransparency;
    this.sliderZoom = sliderZoom;
    this.switchShowCities = switchShowCities;
    this.switchShowCountries = switchShowCountries;
    this.switchShowLightning = switchShowLightning;
    this.switchShowVectors = switchShowVectors;
    this.textConfigureInfo = textConfigureInfo;
    this.textFontSizeEnd = textFontSizeEnd;
    this.textFontSizeStart = textFontSizeStart;
    this.textMapSettings = textMapSettings;
    this.textMigrationHost = textMigrationHost;
    this.textMigrationStatus = textMigrationStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root whether or not inflate attached it to a parent.
    return rootView;
  }

  @NonNull
  public static RadarWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes produce no layout params and the tree stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadarWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root, and attachToRoot false makes inflate return the
    // ScrollView root itself instead of parent.
    View root = inflater.inflate(R.layout.radar_widget_configure, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows the attach, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static RadarWidgetConfigureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in field order, so the reported id is the earliest missing one; with
      // add_button and slider_zoom both absent, the message names add_button.
      id = R.id.add_button;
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

      id = R.id.image_zoom_in_icon;
      ImageView imageZoomInIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageZoomInIcon == null) {
        break missingId;
      }

      id = R.id.image_zoom_out_icon;
      ImageView imageZoomOutIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageZoomOutIcon == null) {
        break missingId;
      }

      id = R.id.layout_location_chooser;
      // Found as a plain View because only the include's root is needed here. This null check
      // catches a missing include; the views inside it are not checked by this method.
      View layoutLocationChooser = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationChooser == null) {
        break missingId;
      }
      // Runs before id moves on to the next lookup, so an exception thrown inside this bind leaves
      // the method at once and layout_no_favorites and every later id are never looked up.
      LocationOptionsBinding binding_layoutLocationChooser = LocationOptionsBinding.bind(layoutLocationChooser);

      id = R.id.layout_no_favorites;
      View layoutNoFavorites = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoFavorites == null) {
        break missingId;
      }
      // Same pattern as the location chooser: a null include root breaks out with id set to
      // layout_no_favorites, and a found one is handed straight to its own bind.
      NoFavoritesBinding binding_layoutNoFavorites = NoFavoritesBinding.bind(layoutNoFavorites);

      id = R.id.radar_preview;
      View radarPreview = ViewBindings.findChildViewById(rootView, id);
      if (radarPreview == null) {
        break missingId;
      }
      // The outer binding keeps this sub-binding rather than the radar_preview view itself.
      PreviewRadarWidgetLayoutBinding binding_radarPreview = PreviewRadarWidgetLayoutBinding.bind(radarPreview);

      id = R.id.recycler_request_history;
      RecyclerView recyclerRequestHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRequestHistory == null) {
        break missingId;
      }

      id = R.id.slider_text_size;
      // Assigned to a Material Slider, so the view with this id must be that class, or a
      // ClassCastException is thrown here.
      Slider sliderTextSize = ViewBindings.findChildViewById(rootView, id);
      if (sliderTextSize == null) {
        break missingId;
      }

      id = R.id.slider_transparency;
      Slider sliderTransparency = ViewBindings.findChildViewById(rootView, id);
      if (sliderTransparency == null) {
        break missingId;
      }

      id = R.id.slider_zoom;
      Slider sliderZoom = ViewBindings.findChildViewById(rootView, id);
      if (sliderZoom == null) {
        break missingId;
      }

      id = R.id.switch_show_cities;
      // The four switch lookups differ only in id; each result must be a SwitchMaterial for the
      // same reason as the sliders.
      SwitchMaterial switchShowCities = ViewBindings.findChildViewById(rootView, id);
      if (switchShowCities == null) {
        break missingId;
      }

      id = R.id.switch_show_countries;
      SwitchMaterial switchShowCountries = ViewBindings.findChildViewById(rootView, id);
      if (switchShowCountries == null) {
        break missingId;
      }

      id = R.id.switch_show_lightning;
      SwitchMaterial switchShowLightning = ViewBindings.findChildViewById(rootView, id);
      if (switchShowLightning == null) {
        break missingId;
      }

      id = R.id.switch_show_vectors;
      SwitchMaterial switchShowVectors = ViewBindings.findChildViewById(rootView, id);
      if (switchShowVectors == null) {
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

      id = R.id.text_map_settings;
      TextView textMapSettings = ViewBindings.findChildViewById(rootView, id);
      if (textMapSettings == null) {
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

      // The cast requires the bound root to be a ScrollView; any other root type throws
      // ClassCastException even after all the lookups have passed.
      return new RadarWidgetConfigureBinding((ScrollView) rootView, addButton,
          constraintPreviewContainer, constraintRequestHistory, constraintTopContainer,
          imageBrightnessIconEnd, imageBrightnessIconStart, imageZoomInIcon, imageZoomOutIcon,
          binding_layoutLocationChooser, binding_layoutNoFavorites, binding_radarPreview,
          recyclerRequestHistory, sliderTextSize, sliderTransparency, sliderZoom, switchShowCities,
          switchShowCountries, switchShowLightning, switchShowVectors, textConfigureInfo,
          textFontSizeEnd, textFontSizeStart, textMapSettings, textMigrationHost,
          textMigrationStatus);
    }
    // id still holds the lookup that failed, so a missing text_migration_status gives a message
    // ending in id/text_migration_status. A missing include reports its own id, such as
    // radar_preview, not an id inside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
