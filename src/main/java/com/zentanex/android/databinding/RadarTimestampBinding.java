/*
 * Binds the radar_timestamp layout: a root ConstraintLayout holding an ImageView and a TextView.
 * inflate builds the hierarchy and calls bind. bind looks up image_timestamp and then
 * text_radar_timestamp, and either throws a NullPointerException that names the first missing id
 * or returns a binding whose fields are all non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentanex.android.R;

public final class RadarTimestampBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageTimestamp;

  @NonNull
  public final TextView textRadarTimestamp;

  private RadarTimestampBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageTimestamp, @NonNull TextView textRadarTimestamp) {
    this.rootView = rootView;
    this.imageTimestamp = imageTimestamp;
    this.textRadarTimestamp = textRadarTimestamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadarTimestampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadarTimestampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. Attaching happens in addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.radar_timestamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadarTimestampBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If both children are absent, only image_timestamp is reported, because the lookup for
    // text_radar_timestamp never runs.
    missingId: {
      id = R.id.image_timestamp;
      ImageView imageTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (imageTimestamp == null) {
        break missingId;
      }

      id = R.id.text_radar_timestamp;
      TextView textRadarTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (textRadarTimestamp == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new RadarTimestampBinding((ConstraintLayout) rootView, imageTimestamp,
          textRadarTimestamp);
    }
    // Reached only through a break, with id holding the absent child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
