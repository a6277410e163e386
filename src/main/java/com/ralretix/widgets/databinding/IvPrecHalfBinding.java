/*
 * Binds the iv_prec_half layout, which has no bound children, by wrapping its LinearLayout root.
 * inflate creates the tree and passes it to bind, which only null-checks and casts the root.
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

public final class IvPrecHalfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private IvPrecHalfBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IvPrecHalfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IvPrecHalfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.iv_prec_half, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IvPrecHalfBinding bind(@NonNull View rootView) {
    // With no view lookups, a null root would pass the cast and reach the constructor. This check
    // rejects it up front with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IvPrecHalfBinding((LinearLayout) rootView);
  }
}
