/*
 * Binds the location_item layout to typed fields: the root ConstraintLayout, the same root again
 * under a second name, two Guidelines, five ImageViews and five TextViews. inflate builds the
 * hierarchy and passes it to bind. bind takes the root as constraintMainLayout and then looks up
 * twelve children by id in order. The first lookup that finds nothing ends the search, and bind
 * throws a NullPointerException naming that id; otherwise every field of the new binding is
 * non-null. getRoot and constraintMainLayout return one and the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentanex.android.R;

public final class LocationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, not a child, so any change made through it also affects
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout constraintMainLayout;

  @NonNull
  public final Guideline guidelineFirst;

  @NonNull
  public final Guideline guidelineSecond;

  @NonNull
  public final ImageView imageNowWeatherIcon;

  @NonNull
  public final ImageView imageNowWindIcon;

  @NonNull
  public final ImageView imageRainOrSnowOne;

  @NonNull
  public final ImageView imageRainOrSnowThree;

  @NonNull
  public final ImageView imageRainOrSnowTwo;

  @NonNull
  public final TextView textLocationName;

  @NonNull
  public final TextView textNowTemperature;

  @NonNull
  public final TextView textNowTemperatureMin;

  @NonNull
  public final TextView textNowWind;

  @NonNull
  public final TextView textWindUnit;

  /**
   * Private. bind passes rootView twice, once as rootView and once as constraintMainLayout.
   */
  private LocationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintMainLayout, @NonNull Guideline guidelineFirst,
      @NonNull Guideline guidelineSecond, @NonNull ImageView imageNowWeatherIcon,
      @NonNull ImageView imageNowWindIcon, @NonNull ImageView imageRainOrSnowOne,
      @NonNull ImageView imageRainOrSnowThree, @NonNull ImageView imageRainOrSnowTwo,
      @NonNull TextView textLocationName, @NonNull TextView textNowTemperature,
      @NonNull TextView textNowTemperatureMin, @NonNull TextView textNowWind,
      @NonNull TextView textWindUnit) {
    this.rootView = rootView;
    this.constraintMainLayout = constraintMainLayout;
    this.guidelineFirst = guidelineFirst;
    this.guidelineSecond = guidelineSecond;
    this.imageNowWeatherIcon = imageNowWeatherIcon;
    this.imageNowWindIcon = imageNowWindIcon;
    this.imageRainOrSnowOne = imageRainOrSnowOne;
    this.imageRainOrSnowThree = imageRainOrSnowThree;
    this.imageRainOrSnowTwo = imageRainOrSnowTwo;
    this.textLocationName = textLocationName;
    this.textNowTemperature = textNowTemperature;
    this.textNowTemperatureMin = textNowTemperatureMin;
    this.textNowWind = textNowWind;
    this.textWindUnit = textWindUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container, so
    // the caller adds getRoot where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Attaching is done by addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Every lookup stores its id first, so after a break id identifies the child that was absent.
    // For example, with text_now_wind missing, the ten lookups before it pass and text_now_wind is
    // reported.
    missingId: {
      // The root itself is used here instead of a lookup. This cast throws ClassCastException
      // before any child is searched if the root is not a ConstraintLayout.
      ConstraintLayout constraintMainLayout = (ConstraintLayout) rootView;

      id = R.id.guideline_first;
      Guideline guidelineFirst = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFirst == null) {
        break missingId;
      }

      id = R.id.guideline_second;
      Guideline guidelineSecond = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSecond == null) {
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

      id = R.id.image_rain_or_snow_one;
      ImageView imageRainOrSnowOne = ViewBindings.findChildViewById(rootView, id);
      if (imageRainOrSnowOne == null) {
        break missingId;
      }

      id = R.id.image_rain_or_snow_three;
      ImageView imageRainOrSnowThree = ViewBindings.findChildViewById(rootView, id);
      if (imageRainOrSnowThree == null) {
        break missingId;
      }

      id = R.id.image_rain_or_snow_two;
      ImageView imageRainOrSnowTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageRainOrSnowTwo == null) {
        break missingId;
      }

      id = R.id.text_location_name;
      TextView textLocationName = ViewBindings.findChildViewById(rootView, id);
      if (textLocationName == null) {
        break missingId;
      }

      id = R.id.text_now_temperature;
      TextView textNowTemperature = ViewBindings.findChildViewById(rootView, id);
      if (textNowTemperature == null) {
        break missingId;
      }

      id = R.id.text_now_temperature_min;
      TextView textNowTemperatureMin = ViewBindings.findChildViewById(rootView, id);
      if (textNowTemperatureMin == null) {
        break missingId;
      }

      id = R.id.text_now_wind;
      TextView textNowWind = ViewBindings.findChildViewById(rootView, id);
      if (textNowWind == null) {
        break missingId;
      }

      // text_wind_unit is looked up last, so it is reported only when every other child is
      // present.
      id = R.id.text_wind_unit;
      TextView textWindUnit = ViewBindings.findChildViewById(rootView, id);
      if (textWindUnit == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new LocationItemBinding((ConstraintLayout) rootView, constraintMainLayout,
          guidelineFirst, guidelineSecond, imageNowWeatherIcon, imageNowWindIcon,
          imageRainOrSnowOne, imageRainOrSnowThree, imageRainOrSnowTwo, textLocationName,
          textNowTemperature, textNowTemperatureMin, textNowWind, textWindUnit);
    }
    // getResourceName converts the numeric id into a package:id/name string for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
