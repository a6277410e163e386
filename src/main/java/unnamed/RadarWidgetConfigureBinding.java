/*
 * Binds the radar widget configuration layout to typed view references. inflate inflates the
 * layout and passes its root to bind. bind looks up every required child by ID in a fixed order,
 * binds included layouts through their own binding classes, and builds the binding from the root
 * ScrollView and the controls kept as fields. The first ID that cannot be found stops the lookups
 * and is reported by resource name through Failures.failMissing. Several views are looked up only
 * to confirm they exist and are not kept.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zentanex.android.R;

public final class RadarWidgetConfigureBinding implements ViewBinding {
  /**
   * bind casts the given root view to ScrollView, so the layout must have one at its top.
   */
  public final ScrollView rootView;

  public final MaterialButton addButton;

  /**
   * Included sub-layouts are kept as their own bindings instead of as raw views.
   */
  public final LayoutLocationChooserBinding layoutLocationChooser;

  public final NoFavoritesBinding layoutNoFavorites;

  public final RadarPreviewBinding radarPreview;

  public final Slider sliderTextSize;

  public final Slider sliderTransparency;

  public final Slider sliderZoom;

  public final SwitchMaterial switchShowCities;

  public final SwitchMaterial switchShowCountries;

  public final SwitchMaterial switchShowLightning;

  public final SwitchMaterial switchShowVectors;

  public RadarWidgetConfigureBinding(ScrollView rootView,
      MaterialButton addButton, LayoutLocationChooserBinding layoutLocationChooser,
      NoFavoritesBinding layoutNoFavorites, RadarPreviewBinding radarPreview,
      Slider sliderTextSize, Slider sliderTransparency,
      Slider sliderZoom, SwitchMaterial switchShowCities,
      SwitchMaterial switchShowCountries, SwitchMaterial switchShowLightning,
      SwitchMaterial switchShowVectors) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.layoutLocationChooser = layoutLocationChooser;
    this.layoutNoFavorites = layoutNoFavorites;
    this.radarPreview = radarPreview;
    this.sliderTextSize = sliderTextSize;
    this.sliderTransparency = sliderTransparency;
    this.sliderZoom = sliderZoom;
    this.switchShowCities = switchShowCities;
    this.switchShowCountries = switchShowCountries;
    this.switchShowLightning = switchShowLightning;
    this.switchShowVectors = switchShowVectors;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is neither attached nor given parent layout parameters.
   */
  public static RadarWidgetConfigureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RadarWidgetConfigureBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is set, the root is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.radar_widget_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the binding, or reports the first missing ID through Failures.failMissing and returns
   * null if that call returns.
   */
  public static RadarWidgetConfigureBinding bind(View rootView) {
    // Set before each lookup so that, on failure, it holds the ID that was not found.
    int id;
    missingId: {
      // Each lookup searches the root's children for the ID. A null result leaves the labeled
      // block at once and skips all later lookups.
      id = R.id.add_button;
      MaterialButton addButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // The three constraint containers are checked for presence only and are not stored in the
      // binding.
      id = R.id.constraint_preview_container;
      ConstraintLayout constraintPreviewContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintPreviewContainer == null) {
        break missingId;
      }

      id = R.id.constraint_request_history;
      ConstraintLayout constraintRequestHistory = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintRequestHistory == null) {
        break missingId;
      }

      id = R.id.constraint_top_container;
      ConstraintLayout constraintTopContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintTopContainer == null) {
        break missingId;
      }

      // The four icon views are likewise required but not kept.
      id = R.id.image_brightness_icon_end;
      ImageView imageBrightnessIconEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBrightnessIconEnd == null) {
        break missingId;
      }

      id = R.id.image_brightness_icon_start;
      ImageView imageBrightnessIconStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBrightnessIconStart == null) {
        break missingId;
      }

      id = R.id.image_zoom_in_icon;
      ImageView imageZoomInIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageZoomInIcon == null) {
        break missingId;
      }

      id = R.id.image_zoom_out_icon;
      ImageView imageZoomOutIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageZoomOutIcon == null) {
        break missingId;
      }

      // Included layouts are found as plain views and then passed to their own bind, which can
      // itself fail on a missing child.
      id = R.id.layout_location_chooser;
      View layoutLocationChooser = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationChooser == null) {
        break missingId;
      }
      LayoutLocationChooserBinding binding_layoutLocationChooser = LayoutLocationChooserBinding.bind(layoutLocationChooser);

      // Same two-step lookup and bind as the location chooser include.
      id = R.id.layout_no_favorites;
      View layoutNoFavorites = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoFavorites == null) {
        break missingId;
      }
      NoFavoritesBinding binding_layoutNoFavorites = NoFavoritesBinding.bind(layoutNoFavorites);

      id = R.id.radar_preview;
      View radarPreview = ViewBindings.findChildViewById(rootView, id);
      if (radarPreview == null) {
        break missingId;
      }
      RadarPreviewBinding binding_radarPreview = RadarPreviewBinding.bind(radarPreview);

      // The request history list is required but not kept as a field.
      id = R.id.recycler_request_history;
      RecyclerView recyclerRequestHistory = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerRequestHistory == null) {
        break missingId;
      }

      // The three sliders are kept as fields, in the order they are passed to the constructor.
      id = R.id.slider_text_size;
      Slider sliderTextSize = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (sliderTextSize == null) {
        break missingId;
      }

      id = R.id.slider_transparency;
      Slider sliderTransparency = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (sliderTransparency == null) {
        break missingId;
      }

      id = R.id.slider_zoom;
      Slider sliderZoom = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (sliderZoom == null) {
        break missingId;
      }

      // The four switches are kept as fields.
      id = R.id.switch_show_cities;
      SwitchMaterial switchShowCities = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchShowCities == null) {
        break missingId;
      }

      id = R.id.switch_show_countries;
      SwitchMaterial switchShowCountries = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchShowCountries == null) {
        break missingId;
      }

      id = R.id.switch_show_lightning;
      SwitchMaterial switchShowLightning = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchShowLightning == null) {
        break missingId;
      }

      id = R.id.switch_show_vectors;
      SwitchMaterial switchShowVectors = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchShowVectors == null) {
        break missingId;
      }

      // The six text views from here on are checked for presence only.
      id = R.id.text_configure_info;
      TextView textConfigureInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textConfigureInfo == null) {
        break missingId;
      }

      id = R.id.text_font_size_end;
      TextView textFontSizeEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFontSizeEnd == null) {
        break missingId;
      }

      id = R.id.text_font_size_start;
      TextView textFontSizeStart = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFontSizeStart == null) {
        break missingId;
      }

      id = R.id.text_map_settings;
      TextView textMapSettings = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMapSettings == null) {
        break missingId;
      }

      id = R.id.text_migration_host;
      TextView textMigrationHost = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMigrationHost == null) {
        break missingId;
      }

      id = R.id.text_migration_status;
      TextView textMigrationStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMigrationStatus == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast to ScrollView here.
      return new RadarWidgetConfigureBinding((ScrollView) rootView, addButton,
          binding_layoutLocationChooser, binding_layoutNoFavorites, binding_radarPreview,
          sliderTextSize, sliderTransparency, sliderZoom, switchShowCities, switchShowCountries,
          switchShowLightning, switchShowVectors);
    }
    // Turns the ID left by the failed lookup into its resource name for the message. For example,
    // a missing slider reports the resource name of R.id.slider_zoom.
    String missingId = rootView.getResources().getResourceName(id);
    Failures.failMissing("Missing required view with ID: ".concat(missingId));
    // Returned only if failMissing returns instead of throwing.
    return null;
  }
}
