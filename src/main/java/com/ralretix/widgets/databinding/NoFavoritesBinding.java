/*
 * Holds typed references to the views of the no_favorites layout: a MaterialButton, an ImageView,
 * a TextView, and a ConstraintLayout that is the root itself. inflate builds the layout and passes
 * the root to bind. bind looks up the three children by id and, before any instance is made,
 * throws an exception naming the first one that is absent.
 */
package com.ralretix.widgets.databinding;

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

import com.google.android.material.button.MaterialButton;

import com.ralretix.widgets.R;

public final class NoFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonOpenWindyWebcams;

  /**
   * Refers to the same object as rootView; bind assigns it by casting the root.
   */
  @NonNull
  public final ConstraintLayout constraintNoFavoritesLayoutChild;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final TextView textNoFavoriteWebcamsDescription;

  private NoFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonOpenWindyWebcams,
      @NonNull ConstraintLayout constraintNoFavoritesLayoutChild,
      @NonNull ImageView imageFavorite, @NonNull TextView textNoFavoriteWebcamsDescription) {
    this.rootView = rootView;
    this.buttonOpenWindyWebcams = buttonOpenWindyWebcams;
    this.constraintNoFavoritesLayoutChild = constraintNoFavoritesLayoutChild;
    this.imageFavorite = imageFavorite;
    this.textNoFavoriteWebcamsDescription = textNoFavoriteWebcamsDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the new root. Attaching afterwards, when asked,
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.no_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoFavoritesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.button_open_windy_webcams;
      MaterialButton buttonOpenWindyWebcams = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenWindyWebcams == null) {
        break missingId;
      }

      // The root itself serves as this container, so it is cast rather than looked up, because
      // findChildViewById searches only below the root and would not find it. This cast and the
      // one at the return throw ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout constraintNoFavoritesLayoutChild = (ConstraintLayout) rootView;

      id = R.id.image_favorite;
      ImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.text_no_favorite_webcams_description;
      TextView textNoFavoriteWebcamsDescription = ViewBindings.findChildViewById(rootView, id);
      if (textNoFavoriteWebcamsDescription == null) {
        break missingId;
      }

      return new NoFavoritesBinding((ConstraintLayout) rootView, buttonOpenWindyWebcams,
          constraintNoFavoritesLayoutChild, imageFavorite, textNoFavoriteWebcamsDescription);
    }
    // id still holds the failed lookup: for example, R.id.image_favorite if the button was found
    // but the image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
