/*
 * Holds typed references to the seven child views of a day layout with a LinearLayout root,
 * inflated from R.layout.forecast_day_bright. inflate creates the tree and may add it to a parent,
 * then bind looks up each child by its R.id constant in declaration order. The private constructor
 * runs only after all seven lookups succeed. A missing view ends the lookups with a
 * NullPointerException naming that id.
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

public final class ForecastDayBrightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDayIcon;

  @NonNull
  public final ImageView ivDayWarning;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDayTemp;

  @NonNull
  public final TextView tvDayTempLow;

  @NonNull
  public final TextView tvDayTempOnly;

  @NonNull
  public final TextView tvTempSeparator;

  /**
   * Reachable only from bind, after every argument has been checked for null.
   */
  private ForecastDayBrightBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDayIcon,
      @NonNull ImageView ivDayWarning, @NonNull TextView tvDay, @NonNull TextView tvDayTemp,
      @NonNull TextView tvDayTempLow, @NonNull TextView tvDayTempOnly,
      @NonNull TextView tvTempSeparator) {
    this.rootView = rootView;
    this.ivDayIcon = ivDayIcon;
    this.ivDayWarning = ivDayWarning;
    this.tvDay = tvDay;
    this.tvDayTemp = tvDayTemp;
    this.tvDayTempLow = tvDayTempLow;
    this.tvDayTempOnly = tvDayTempOnly;
    this.tvTempSeparator = tvTempSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForecastDayBrightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForecastDayBrightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's LinearLayout root even when a parent is given.
    // The parent, if present, only supplies layout params.
    View root = inflater.inflate(R.layout.forecast_day_bright, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForecastDayBrightBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    // The break carries the last id assigned. For example, if tvDayTempLow is absent, id holds
    // R.id.tvDayTempLow when control leaves the block.
    missingId: {
      id = R.id.ivDayIcon;
      ImageView ivDayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDayIcon == null) {
        break missingId;
      }

      id = R.id.ivDayWarning;
      ImageView ivDayWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivDayWarning == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvDayTemp;
      TextView tvDayTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvDayTemp == null) {
        break missingId;
      }

      id = R.id.tvDayTempLow;
      TextView tvDayTempLow = ViewBindings.findChildViewById(rootView, id);
      if (tvDayTempLow == null) {
        break missingId;
      }

      id = R.id.tvDayTempOnly;
      TextView tvDayTempOnly = ViewBindings.findChildViewById(rootView, id);
      if (tvDayTempOnly == null) {
        break missingId;
      }

      id = R.id.tvTempSeparator;
      TextView tvTempSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tvTempSeparator == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only here, so a root of another type passes every
      // lookup and then fails with ClassCastException.
      return new ForecastDayBrightBinding((LinearLayout) rootView, ivDayIcon, ivDayWarning, tvDay,
          tvDayTemp, tvDayTempLow, tvDayTempOnly, tvTempSeparator);
    }
    // getResourceName converts the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
