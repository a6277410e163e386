/*
 * Binds the frame_rl1 layout, whose root is a RelativeLayout holding one required ImageView with
 * id iv01. inflate builds the tree and delegates to bind, which finds iv01 and wraps it together
 * with the root. A missing iv01 becomes a NullPointerException that carries its resource name.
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

public final class FrameRl1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv01;

  @NonNull
  public final RelativeLayout rlFrame;

  private FrameRl1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView iv01,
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
  public static FrameRl1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameRl1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root. Attachment is done
    // afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.frame_rl1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameRl1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv01;
      ImageView iv01 = ViewBindings.findChildViewById(rootView, id);
      if (iv01 == null) {
        break missingId;
      }

      // rlFrame is the root itself, not a child, so rlFrame and getRoot() return the same object.
      RelativeLayout rlFrame = (RelativeLayout) rootView;

      return new FrameRl1Binding((RelativeLayout) rootView, iv01, rlFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
