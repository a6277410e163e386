/*
 * Binds the favorite_location_item layout to typed references for its root ConstraintLayout and
 * two TextViews. Callers either inflate the layout, which then hands the views to bind, or pass an
 * already inflated view straight to bind. bind finds each child by id and either builds the
 * binding or throws, naming the first id it could not find.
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

public final class FavoriteLocationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textLocationSubtitle;

  @NonNull
  public final TextView textLocationTitle;

  /**
   * Private, so every instance comes from bind after both children were found non-null.
   */
  private FavoriteLocationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textLocationSubtitle, @NonNull TextView textLocationTitle) {
    this.rootView = rootView;
    this.textLocationSubtitle = textLocationSubtitle;
    this.textLocationTitle = textLocationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use parent for the root's layout
    // params without adding the root to it. Attaching happens below and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.favorite_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteLocationItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.text_location_subtitle;
      TextView textLocationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textLocationSubtitle == null) {
        break missingId;
      }

      id = R.id.text_location_title;
      TextView textLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textLocationTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout, even after
      // both children were found.
      return new FavoriteLocationItemBinding((ConstraintLayout) rootView, textLocationSubtitle,
          textLocationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
