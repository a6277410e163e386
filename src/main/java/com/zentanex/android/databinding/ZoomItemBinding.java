/*
 * Binds the zoom_item layout: a root ConstraintLayout with a single TextView, text_zoom_item.
 * inflate creates the views and calls bind. bind returns the binding only if that TextView is
 * found, and otherwise throws a NullPointerException naming its id.
 */
package com.zentanex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentanex.android.R;

public final class ZoomItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textZoomItem;

  /**
   * Private, so instances come only from bind with a non-null textZoomItem.
   */
  private ZoomItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textZoomItem) {
    this.rootView = rootView;
    this.textZoomItem = textZoomItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. addView attaches afterwards and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.zoom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing child view.
    int id;
    missingId: {
      id = R.id.text_zoom_item;
      TextView textZoomItem = ViewBindings.findChildViewById(rootView, id);
      if (textZoomItem == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ZoomItemBinding((ConstraintLayout) rootView, textZoomItem);
    }
    // getResourceName gives the package:id/name form of text_zoom_item for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
