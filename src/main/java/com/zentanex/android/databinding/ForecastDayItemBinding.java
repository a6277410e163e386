/*
 * Binds the forecast_day_item layout to typed fields: the root ConstraintLayout, a nested
 * ConstraintLayout, two Guidelines, six ImageViews, a RecyclerView and four TextViews. inflate
 * builds the view hierarchy from the layout resource and hands it to bind. bind looks up fourteen
 * children by id in a fixed order and returns the binding only when every lookup succeeds. A
 * missing child makes bind throw a NullPointerException that carries the resource name of the
 * first id that failed, so no field of a returned binding is null. getRoot returns the same root
 * view that was passed to bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentanex.android.R;

public final class ForecastDayItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate ConstraintLayout found below the root, distinct from rootView, which is what
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintForecastData;

  @NonNull
  public final Guideline guidelineFirst;

  @NonNull
  public final Guideline guidelineSecond;

  @NonNull
  public final ImageView imageChevron;

  @NonNull
  public final ImageView imageRainOrSnowOne;

  @NonNull
  public final ImageView imageRainOrSnowThree;

  @NonNull
  public final ImageView imageRainOrSnowTwo;

  @NonNull
  public final ImageView imageWeatherIcon;

  @NonNull
  public final ImageView imageWind;

  @NonNull
  public final RecyclerView recyclerForecastDetail;

  @NonNull
  public final TextView textDay;

  @NonNull
  public final TextView textTemperatureHigh;

  @NonNull
  public final TextView textTemperatureLow;

  @NonNull
  public final TextView textWind;

  /**
   * Private and called only from bind, which passes the lookups in this parameter order. Many
   * arguments share a type, so swapping two of them would still compile but would silently bind
   * the wrong views.
   */
  private ForecastDayItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintForecastData, @NonNull Guideline guidelineFirst,
      @NonNull Guideline guidelineSecond, @NonNull ImageView imageChevron,
      @NonNull ImageView imageRainOrSnowOne, @NonNull ImageView imageRainOrSnowThree,
      @NonNull ImageView imageRainOrSnowTwo, @NonNull ImageView imageWeatherIcon,
      @NonNull ImageView imageWind, @NonNull RecyclerView recyclerForecastDetail,
      @NonNull TextView textDay, @NonNull TextView textTemperatureHigh,
      @NonNull TextView textTemperatureLow, @NonNull TextView textWind) {
    this.rootView = rootView;
    this.constraintForecastData = constraintForecastData;
    this.guidelineFirst = guidelineFirst;
    this.guidelineSecond = guidelineSecond;
    this.imageChevron = imageChevron;
    this.imageRainOrSnowOne = imageRainOrSnowOne;
    this.imageRainOrSnowThree = imageRainOrSnowThree;
    this.imageRainOrSnowTwo = imageRainOrSnowTwo;
    this.imageWeatherIcon = imageWeatherIcon;
    this.imageWind = imageWind;
    this.recyclerForecastDetail = recyclerForecastDetail;
    this.textDay = textDay;
    this.textTemperatureHigh = textTemperatureHigh;
    this.textTemperatureLow = textTemperatureLow;
    this.textWind = textWind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForecastDayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root, so the
    // root's own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForecastDayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and followed by addView, so parent supplies layout
    // params during inflation while attaching happens only afterwards. parent must be non-null
    // when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.forecast_day_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForecastDayItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup assigns id before searching, so when a break leaves this block id names the view
    // that was not found. For example, if image_wind and text_day are both absent, image_wind is
    // checked first and is the one reported.
    missingId: {
      id = R.id.constraint_forecast_data;
      ConstraintLayout constraintForecastData = ViewBindings.findChildViewById(rootView, id);
      if (constraintForecastData == null) {
        break missingId;
      }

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

      id = R.id.image_chevron;
      ImageView imageChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageChevron == null) {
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

      id = R.id.image_wind;
      ImageView imageWind = ViewBindings.findChildViewById(rootView, id);
      if (imageWind == null) {
        break missingId;
      }

      id = R.id.recycler_forecast_detail;
      RecyclerView recyclerForecastDetail = ViewBindings.findChildViewById(rootView, id);
      if (recyclerForecastDetail == null) {
        break missingId;
      }

      id = R.id.text_day;
      TextView textDay = ViewBindings.findChildViewById(rootView, id);
      if (textDay == null) {
        break missingId;
      }

      id = R.id.text_temperature_high;
      TextView textTemperatureHigh = ViewBindings.findChildViewById(rootView, id);
      if (textTemperatureHigh == null) {
        break missingId;
      }

      id = R.id.text_temperature_low;
      TextView textTemperatureLow = ViewBindings.findChildViewById(rootView, id);
      if (textTemperatureLow == null) {
        break missingId;
      }

      id = R.id.text_wind;
      TextView textWind = ViewBindings.findChildViewById(rootView, id);
      if (textWind == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout,
      // even when every child was found.
      return new ForecastDayItemBinding((ConstraintLayout) rootView, constraintForecastData,
          guidelineFirst, guidelineSecond, imageChevron, imageRainOrSnowOne, imageRainOrSnowThree,
          imageRainOrSnowTwo, imageWeatherIcon, imageWind, recyclerForecastDetail, textDay,
          textTemperatureHigh, textTemperatureLow, textWind);
    }
    // Reached only after a break. getResourceName turns the integer id into a readable name of the
    // form package:id/image_wind for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
