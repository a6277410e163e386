/*
 * Gives typed, non-null access to the six named views of the radar subview layout and to its
 * RelativeLayout root. inflate creates the tree from the layout resource, optionally adds it to a
 * parent and hands it to bind. bind looks each id up in turn and either builds the instance or
 * throws a NullPointerException naming the first id it did not find.
 */
package com.ralretix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralretix.widgets.R;

public final class RadarSubviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFrame;

  @NonNull
  public final ImageView ivMap1f;

  @NonNull
  public final ImageView ivMap2f;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final LinearLayout playContainer;

  @NonNull
  public final TextView tvTime;

  /**
   * Private so that every instance comes from bind, after all six views have been found.
   */
  private RadarSubviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivFrame,
      @NonNull ImageView ivMap1f, @NonNull ImageView ivMap2f, @NonNull ImageView ivStart,
      @NonNull LinearLayout playContainer, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivFrame = ivFrame;
    this.ivMap1f = ivMap1f;
    this.ivMap2f = ivMap2f;
    this.ivStart = ivStart;
    this.playContainer = playContainer;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadarSubviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadarSubviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it; attachToRoot stays false so
    // inflate returns the layout root rather than parent.
    View root = inflater.inflate(R.layout.radar_subview, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadarSubviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in this fixed order, so if ivMap1f and ivMap2f are both absent the exception
      // names ivMap1f.
      id = R.id.ivFrame;
      ImageView ivFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.ivMap1f;
      ImageView ivMap1f = ViewBindings.findChildViewById(rootView, id);
      if (ivMap1f == null) {
        break missingId;
      }

      id = R.id.ivMap2f;
      ImageView ivMap2f = ViewBindings.findChildViewById(rootView, id);
      if (ivMap2f == null) {
        break missingId;
      }

      id = R.id.ivStart;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.playContainer;
      LinearLayout playContainer = ViewBindings.findChildViewById(rootView, id);
      if (playContainer == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Succeeds only when the bound root is a RelativeLayout; any other root throws
      // ClassCastException.
      return new RadarSubviewBinding((RelativeLayout) rootView, ivFrame, ivMap1f, ivMap2f, ivStart,
          playContainer, tvTime);
    }
    // id still holds the failed lookup, so a missing playContainer gives a message ending in
    // id/playContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
