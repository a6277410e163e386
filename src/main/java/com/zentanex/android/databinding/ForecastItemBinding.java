/*
 * Binds the forecast_item layout: a root ConstraintLayout, three Guidelines, four ImageViews and
 * two TextViews. inflate builds the hierarchy and calls bind. bind looks up the nine children by
 * id, one after another, and stops at the first one that is absent, throwing a
 * NullPointerException with that id's resource name. Only a complete set of views reaches the
 * private constructor, so each public field of a returned binding is non-null.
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

public final class ForecastItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineFirst;

  @NonNull
  public final Guideline guidelineSecond;

  @NonNull
  public final Guideline guidelineThird;

  @NonNull
  public final ImageView imageRainOrSnowOne;

  @NonNull
  public final ImageView imageRainOrSnowThree;

  @NonNull
  public final ImageView imageRainOrSnowTwo;

  @NonNull
  public final ImageView imageWeatherIcon;

  @NonNull
  public final TextView textTemperature;

  @NonNull
  public final TextView textTime;

  /**
   * Only bind calls this, and its parameter order matches the lookup order in bind. Several
   * arguments share a type, so a swap would compile but mislabel views.
   */
  private ForecastItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineFirst, @NonNull Guideline guidelineSecond,
      @NonNull Guideline guidelineThird, @NonNull ImageView imageRainOrSnowOne,
      @NonNull ImageView imageRainOrSnowThree, @NonNull ImageView imageRainOrSnowTwo,
      @NonNull ImageView imageWeatherIcon, @NonNull TextView textTemperature,
      @NonNull TextView textTime) {
    this.rootView = rootView;
    this.guidelineFirst = guidelineFirst;
    this.guidelineSecond = guidelineSecond;
    this.guidelineThird = guidelineThird;
    this.imageRainOrSnowOne = imageRainOrSnowOne;
    this.imageRainOrSnowThree = imageRainOrSnowThree;
    this.imageRainOrSnowTwo = imageRainOrSnowTwo;
    this.imageWeatherIcon = imageWeatherIcon;
    this.textTemperature = textTemperature;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForecastItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForecastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches. The explicit addView
    // below does the attaching, and it throws NullPointerException if attachToParent is true with
    // a null parent.
    View root = inflater.inflate(R.layout.forecast_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForecastItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is written before every lookup, so after a break it holds the id of the absent view. If
    // only text_time is missing, all eight earlier lookups succeed and text_time's name ends up in
    // the exception.
    missingId: {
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

      id = R.id.guideline_third;
      Guideline guidelineThird = ViewBindings.findChildViewById(rootView, id);
      if (guidelineThird == null) {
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

      id = R.id.image_weather_icon;
      ImageView imageWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageWeatherIcon == null) {
        break missingId;
      }

      id = R.id.text_temperature;
      TextView textTemperature = ViewBindings.findChildViewById(rootView, id);
      if (textTemperature == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ForecastItemBinding((ConstraintLayout) rootView, guidelineFirst, guidelineSecond,
          guidelineThird, imageRainOrSnowOne, imageRainOrSnowThree, imageRainOrSnowTwo,
          imageWeatherIcon, textTemperature, textTime);
    }
    // Reached only via break. getResourceName converts the numeric id into its package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
