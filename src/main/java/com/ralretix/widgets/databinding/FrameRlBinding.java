/*
 * Binds the frame_rl layout: a RelativeLayout root with a single required ImageView, iv01. Either
 * inflate method builds the view tree and passes its root to bind. bind searches for iv01 and
 * throws a NullPointerException naming it if it is absent; otherwise it returns a holder for iv01
 * and the root.
 */
package com.ralretix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralretix.widgets.R;

public final class FrameRlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv01;

  @NonNull
  public final RelativeLayout rlFrame;

  /**
   * The constructor is private, so every instance comes from bind after iv01 has been found.
   */
  private FrameRlBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv01,
      @NonNull RelativeLayout rlFrame) {
    this.rootView = rootView;
    this.iv01 = iv01;
    this.rlFrame = rlFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameRlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameRlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.frame_rl, parent, false);
    // This is only valid with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameRlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv01;
      ImageView iv01 = ViewBindings.findChildViewById(rootView, id);
      if (iv01 == null) {
        break missingId;
      }

      // The root doubles as rlFrame. Casting it throws ClassCastException if the layout's root is
      // not a RelativeLayout.
      RelativeLayout rlFrame = (RelativeLayout) rootView;

      return new FrameRlBinding((RelativeLayout) rootView, iv01, rlFrame);
    }
    // id can only be R.id.iv01 here, the single lookup in this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
