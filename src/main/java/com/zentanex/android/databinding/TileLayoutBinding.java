/*
 * Binds the tile_layout layout, whose root FrameLayout is exposed both through getRoot and as
 * tileContainer. bind performs no child lookups. It only checks the root for null and casts it, so
 * the two references always point at the same view.
 */
package com.zentanex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentanex.android.R;

public final class TileLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout tileContainer;

  private TileLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout tileContainer) {
    this.rootView = rootView;
    this.tileContainer = tileContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Needs a non-null parent when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.tile_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is not a FrameLayout.
    FrameLayout tileContainer = (FrameLayout) rootView;

    return new TileLayoutBinding((FrameLayout) rootView, tileContainer);
  }
}
