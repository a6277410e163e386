/*
 * Binds the detail_sub_hour_w_transparent layout to typed fields: a LinearLayout root holding four
 * ImageViews and seven TextViews. Both inflate overloads inflate the layout and pass its root to
 * bind. bind resolves all eleven children by id in a fixed order and builds the object only when
 * every lookup succeeds. Otherwise it throws, naming the first absent id.
 */
package com.ralretix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralretix.widgets.R;

/**
 * Instances come only from bind through the private constructor, so every field is non-null and
 * fixed for the object's life.
 */
public final class DetailSubHourWTransparentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDayBg;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final ImageView ivWindDir;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvGust;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvRain;

  @NonNull
  public final TextView tvSnow;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvWind;

  private DetailSubHourWTransparentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDayBg, @NonNull ImageView ivIcon, @NonNull ImageView ivWarning,
      @NonNull ImageView ivWindDir, @NonNull TextView tvDay, @NonNull TextView tvGust,
      @NonNull TextView tvHour, @NonNull TextView tvRain, @NonNull TextView tvSnow,
      @NonNull TextView tvTemp, @NonNull TextView tvWind) {
    this.rootView = rootView;
    this.ivDayBg = ivDayBg;
    this.ivIcon = ivIcon;
    this.ivWarning = ivWarning;
    this.ivWindDir = ivWindDir;
    this.tvDay = tvDay;
    this.tvGust = tvGust;
    this.tvHour = tvHour;
    this.tvRain = tvRain;
    this.tvSnow = tvSnow;
    this.tvTemp = tvTemp;
    this.tvWind = tvWind;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailSubHourWTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailSubHourWTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // while still returning the layout's own root; with true it would return the parent, and bind
    // would search the wrong view.
    View root = inflater.inflate(R.layout.detail_sub_hour_w_transparent, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailSubHourWTransparentBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // The labeled block gives every failed lookup one exit: break skips the return, leaving id at
    // the id that failed.
    missingId: {
      id = R.id.ivDayBg;
      ImageView ivDayBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDayBg == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivWarning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.ivWindDir;
      ImageView ivWindDir = ViewBindings.findChildViewById(rootView, id);
      if (ivWindDir == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvGust;
      TextView tvGust = ViewBindings.findChildViewById(rootView, id);
      if (tvGust == null) {
        break missingId;
      }

      id = R.id.tvHour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvRain;
      TextView tvRain = ViewBindings.findChildViewById(rootView, id);
      if (tvRain == null) {
        break missingId;
      }

      id = R.id.tvSnow;
      TextView tvSnow = ViewBindings.findChildViewById(rootView, id);
      if (tvSnow == null) {
        break missingId;
      }

      id = R.id.tvTemp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tvWind;
      TextView tvWind = ViewBindings.findChildViewById(rootView, id);
      if (tvWind == null) {
        break missingId;
      }

      // This cast is reached only after all eleven lookups succeed, so a non-LinearLayout root
      // surfaces as ClassCastException.
      return new DetailSubHourWTransparentBinding((LinearLayout) rootView, ivDayBg, ivIcon,
          ivWarning, ivWindDir, tvDay, tvGust, tvHour, tvRain, tvSnow, tvTemp, tvWind);
    }
    // Example: if only tvGust is absent, id stays R.id.tvGust and the message names it as
    // package:id/tvGust.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
