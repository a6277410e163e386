/*
 * Binds the glance_weather_station_widget layout, which exposes no child views, only its
 * LinearLayout root. inflate builds the tree and hands it to bind, which just checks and wraps the
 * root.
 */
package com.ralretix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralretix.widgets.R;

public final class GlanceWeatherStationWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GlanceWeatherStationWidgetBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlanceWeatherStationWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlanceWeatherStationWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.glance_weather_station_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlanceWeatherStationWidgetBinding bind(@NonNull View rootView) {
    // bind has no child lookups that could fail, so this check is its only null guard. A null root
    // is rejected here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    return new GlanceWeatherStationWidgetBinding((LinearLayout) rootView);
  }
}
