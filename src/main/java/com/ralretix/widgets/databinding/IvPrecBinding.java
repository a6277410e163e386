/*
 * Binds the iv_prec layout: a LinearLayout root containing one required ImageView, ivPrec. inflate
 * inflates the resource and calls bind, which looks up ivPrec beneath the root. bind returns a
 * holder for both, or throws a NullPointerException with the view's resource name when ivPrec is
 * missing.
 */
package com.ralretix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralretix.widgets.R;

public final class IvPrecBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPrec;

  private IvPrecBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPrec) {
    this.rootView = rootView;
    this.ivPrec = ivPrec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IvPrecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IvPrecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while keeping attachToRoot false gives the root parent-specific layout params
    // yet still returns the root itself. addView then needs parent to be non-null.
    View root = inflater.inflate(R.layout.iv_prec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IvPrecBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so on failure id is always R.id.ivPrec and the message names
    // that view.
    missingId: {
      id = R.id.ivPrec;
      ImageView ivPrec = ViewBindings.findChildViewById(rootView, id);
      if (ivPrec == null) {
        break missingId;
      }

      // Reached only when ivPrec was found. The root cast fails with ClassCastException for a root
      // that is not a LinearLayout.
      return new IvPrecBinding((LinearLayout) rootView, ivPrec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
