/*
 * Gives typed, final references to the views of the activity_forecast layout that are named as
 * fields, so callers read fields instead of searching the view tree. Both inflate overloads build
 * the tree and pass its root to bind. bind looks up each id below that root in a fixed order and
 * calls the private constructor only after every lookup has succeeded. If an id cannot be found,
 * its resource name goes into a NullPointerException, so no binding object exists with only some
 * views filled in.
 */
package com.zentanex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.zentanex.android.R;

/**
 * The root is declared as a NestedScrollView, so the layout's top element must be one; bind casts
 * to that type and throws ClassCastException for any other root.
 */
public final class ActivityForecastBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Chip chipOpenOnPhone;

  @NonNull
  public final ConstraintLayout constraintErrorLayout;

  @NonNull
  public final ConstraintLayout constraintForecastLayout;

  @NonNull
  public final ConstraintLayout constraintLoadingLayout;

  @NonNull
  public final ConstraintLayout constraintNowData;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineHorizontalVertical;

  @NonNull
  public final ImageView imageAddLocation;

  @NonNull
  public final ImageView imageErrorUpdate;

  @NonNull
  public final ImageView imageNowWeatherIcon;

  @NonNull
  public final ImageView imageNowWindIcon;

  @NonNull
  public final ImageView imageUpdate;

  /**
   * This is the same object as rootView. bind assigns it by casting the root instead of searching,
   * because ViewBindings.findChildViewById looks only among the root's descendants and would not
   * return the root itself.
   */
  @NonNull
  public final NestedScrollView nestedScrollviewMainContainer;

  @NonNull
  public final RecyclerView recyclerForecast;

  @NonNull
  public final RecyclerView recyclerNowForecastDetail;

  @NonNull
  public final TextView textErrorMessage;

  @NonNull
  public final TextView textForecastModel;

  @NonNull
  public final TextView textLocation;

  @NonNull
  public final TextView textNowTemperature;

  @NonNull
  public final TextView textNowWind;

  @NonNull
  public final TextView textTimestamp;

  @NonNull
  public final TextView textUpdate;

  /**
   * Private, so bind is the only way to create an instance; it stores the arguments as given and
   * relies on bind having rejected every null.
   */
  private ActivityForecastBinding(@NonNull NestedScrollView rootView, @NonNull Chip chipOpenOnPhone,
      @NonNull ConstraintLayout constraintErrorLayout,
      @NonNull ConstraintLayout constraintForecastLayout,
      @NonNull ConstraintLayout constraintLoadingLayout,
      @NonNull ConstraintLayout constraintNowData, @NonNull Guideline guideline,
      @NonNull Guideline guidelineHorizontalVertical, @NonNull ImageView imageAddLocation,
      @NonNull ImageView imageErrorUpdate, @NonNull ImageView imageNowWeatherIcon,
      @NonNull ImageView imageNowWindIcon, @NonNull ImageView imageUpdate,
      @NonNull NestedScrollView nestedScrollviewMainContainer,
      @NonNull RecyclerView recyclerForecast, @NonNull RecyclerView recyclerNowForecastDetail,
      @NonNull TextView textErrorMessage, @NonNull TextView textForecastModel,
      @NonNull TextView textLocation, @NonNull TextView textNowTemperature,
      @NonNull TextView textNowWind, @NonNull TextView textTimestamp,
      @NonNull TextView textUpdate) {
    this.rootView = rootView;
    this.chipOpenOnPhone = chipOpenOnPhone;
    this.constraintErrorLayout = constraintErrorLayout;
    this.constraintForecastLayout = constraintForecastLayout;
    this.constraintLoadingLayout = constraintLoadingLayout;
    this.constraintNowData = constraintNowData;
    this.guideline = guideline;
    this.guidelineHorizontalVertical = guidelineHorizontalVertical;
    this.imageAddLocation = imageAddLocation;
    this.imageErrorUpdate = imageErrorUpdate;
    this.imageNowWeatherIcon = imageNowWeatherIcon;
    this.imageNowWindIcon = imageNowWindIcon;
    this.imageUpdate = imageUpdate;
    this.nestedScrollviewMainContainer = nestedScrollviewMainContainer;
    this.recyclerForecast = recyclerForecast;
    this.recyclerNowForecastDetail = recyclerNowForecastDetail;
    this.textErrorMessage = textErrorMessage;
    this.textForecastModel = textForecastModel;
    this.textLocation = textLocation;
    this.textNowTemperature = textNowTemperature;
    this.textNowWind = textNowWind;
    this.textTimestamp = textTimestamp;
    this.textUpdate = textUpdate;
  }

  /**
   * Returns the view that inflate or bind received as the root, which is what an activity passes
   * to setContentView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForecastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given. The parent still supplies
    // layout parameters, but the call returns the layout's own root rather than the parent, and
    // bind needs that root. Attaching is done separately by addView below.
    View root = inflater.inflate(R.layout.activity_forecast, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated by other means from this layout; it fails with
   * NullPointerException naming the first view it cannot find.
   */
  @NonNull
  public static ActivityForecastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, so execution reaches
    // the throw with id still holding the id that failed. Lookups follow the field order, so if
    // image_update and text_update were both absent, only image_update would be reported.
    missingId: {
      id = R.id.chip_open_on_phone;
      Chip chipOpenOnPhone = ViewBindings.findChildViewById(rootView, id);
      if (chipOpenOnPhone == null) {
        break missingId;
      }

      id = R.id.constraint_error_layout;
      ConstraintLayout constraintErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintErrorLayout == null) {
        break missingId;
      }

      id = R.id.constraint_forecast_layout;
      ConstraintLayout constraintForecastLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintForecastLayout == null) {
        break missingId;
      }

      id = R.id.constraint_loading_layout;
      ConstraintLayout constraintLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLoadingLayout == null) {
        break missingId;
      }

      id = R.id.constraint_now_data;
      ConstraintLayout constraintNowData = ViewBindings.findChildViewById(rootView, id);
      if (constraintNowData == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal_vertical;
      Guideline guidelineHorizontalVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontalVertical == null) {
        break missingId;
      }

      id = R.id.image_add_location;
      ImageView imageAddLocation = ViewBindings.findChildViewById(rootView, id);
      if (imageAddLocation == null) {
        break missingId;
      }

      id = R.id.image_error_update;
      ImageView imageErrorUpdate = ViewBindings.findChildViewById(rootView, id);
      if (imageErrorUpdate == null) {
        break missingId;
      }

      id = R.id.image_now_weather_icon;
      ImageView imageNowWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageNowWeatherIcon == null) {
        break missingId;
      }

      id = R.id.image_now_wind_icon;
      ImageView imageNowWindIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageNowWindIcon == null) {
        break missingId;
      }

      id = R.id.image_update;
      ImageView imageUpdate = ViewBindings.findChildViewById(rootView, id);
      if (imageUpdate == null) {
        break missingId;
      }

      // No search here: the field is the root itself, cast to NestedScrollView.
      NestedScrollView nestedScrollviewMainContainer = (NestedScrollView) rootView;

      id = R.id.recycler_forecast;
      RecyclerView recyclerForecast = ViewBindings.findChildViewById(rootView, id);
      if (recyclerForecast == null) {
        break missingId;
      }

      id = R.id.recycler_now_forecast_detail;
      RecyclerView recyclerNowForecastDetail = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNowForecastDetail == null) {
        break missingId;
      }

      id = R.id.text_error_message;
      TextView textErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (textErrorMessage == null) {
        break missingId;
      }

      id = R.id.text_forecast_model;
      TextView textForecastModel = ViewBindings.findChildViewById(rootView, id);
      if (textForecastModel == null) {
        break missingId;
      }

      id = R.id.text_location;
      TextView textLocation = ViewBindings.findChildViewById(rootView, id);
      if (textLocation == null) {
        break missingId;
      }

      id = R.id.text_now_temperature;
      TextView textNowTemperature = ViewBindings.findChildViewById(rootView, id);
      if (textNowTemperature == null) {
        break missingId;
      }

      id = R.id.text_now_wind;
      TextView textNowWind = ViewBindings.findChildViewById(rootView, id);
      if (textNowWind == null) {
        break missingId;
      }

      id = R.id.text_timestamp;
      TextView textTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (textTimestamp == null) {
        break missingId;
      }

      id = R.id.text_update;
      TextView textUpdate = ViewBindings.findChildViewById(rootView, id);
      if (textUpdate == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is passed twice, once as
      // rootView and once as nestedScrollviewMainContainer.
      return new ActivityForecastBinding((NestedScrollView) rootView, chipOpenOnPhone,
          constraintErrorLayout, constraintForecastLayout, constraintLoadingLayout,
          constraintNowData, guideline, guidelineHorizontalVertical, imageAddLocation,
          imageErrorUpdate, imageNowWeatherIcon, imageNowWindIcon, imageUpdate,
          nestedScrollviewMainContainer, recyclerForecast, recyclerNowForecastDetail,
          textErrorMessage, textForecastModel, textLocation, textNowTemperature, textNowWind,
          textTimestamp, textUpdate);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry,
    // for example one ending in id/text_timestamp when that view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, so a crash log shows which view the
    // layout lacked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
