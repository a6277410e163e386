/*
 * Binds the activity_radar layout, whose root is a ConstraintLayout. inflate creates the tree and
 * bind resolves each field by id below that root, in field order. Only when all lookups succeed
 * does bind call the private constructor; the first failure stops the search and throws a
 * NullPointerException carrying the resource name of that id. Unlike the scroll-view layouts, no
 * field refers to the root itself, so every field comes from a lookup.
 */
package com.zentanex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.zentanex.android.R;

/**
 * Holds only final view references; the binding keeps no other state, and each field points into
 * the tree returned by getRoot.
 */
public final class ActivityRadarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintErrorLayout;

  @NonNull
  public final ConstraintLayout constraintLoadingLayout;

  @NonNull
  public final ConstraintLayout constraintRadarLayout;

  @NonNull
  public final ConstraintLayout constraintRadarMenu;

  /**
   * flipperRadarImages and flipperRadarImagesTimestamp are separate ViewFlipper instances, and the
   * binding does nothing to keep which child each one shows in step.
   */
  @NonNull
  public final ViewFlipper flipperRadarImages;

  @NonNull
  public final ViewFlipper flipperRadarImagesTimestamp;

  @NonNull
  public final ImageView imageCompass;

  @NonNull
  public final ImageView imageErrorUpdate;

  @NonNull
  public final ImageView imageGpsDot;

  @NonNull
  public final ImageView imagePlay;

  @NonNull
  public final CircularProgressIndicator progressLoadImages;

  @NonNull
  public final RecyclerView recyclerZoomController;

  @NonNull
  public final TextView textErrorMessage;

  /**
   * Typed as ConstraintLayout even though the name starts with view; bind's lookup assigns to that
   * type, so the view with id view_labels must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout viewLabels;

  /**
   * Private; bind is the only caller, and it passes each argument only after checking it against
   * null.
   */
  private ActivityRadarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintErrorLayout,
      @NonNull ConstraintLayout constraintLoadingLayout,
      @NonNull ConstraintLayout constraintRadarLayout,
      @NonNull ConstraintLayout constraintRadarMenu, @NonNull ViewFlipper flipperRadarImages,
      @NonNull ViewFlipper flipperRadarImagesTimestamp, @NonNull ImageView imageCompass,
      @NonNull ImageView imageErrorUpdate, @NonNull ImageView imageGpsDot,
      @NonNull ImageView imagePlay, @NonNull CircularProgressIndicator progressLoadImages,
      @NonNull RecyclerView recyclerZoomController, @NonNull TextView textErrorMessage,
      @NonNull ConstraintLayout viewLabels) {
    this.rootView = rootView;
    this.constraintErrorLayout = constraintErrorLayout;
    this.constraintLoadingLayout = constraintLoadingLayout;
    this.constraintRadarLayout = constraintRadarLayout;
    this.constraintRadarMenu = constraintRadarMenu;
    this.flipperRadarImages = flipperRadarImages;
    this.flipperRadarImagesTimestamp = flipperRadarImagesTimestamp;
    this.imageCompass = imageCompass;
    this.imageErrorUpdate = imageErrorUpdate;
    this.imageGpsDot = imageGpsDot;
    this.imagePlay = imagePlay;
    this.progressLoadImages = progressLoadImages;
    this.recyclerZoomController = recyclerZoomController;
    this.textErrorMessage = textErrorMessage;
    this.viewLabels = viewLabels;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, for use with setContentView or for adding
    // to a container.
    return rootView;
  }

  @NonNull
  public static ActivityRadarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRadarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets its layout parameters apply, yet
    // still returns the layout's own root, which bind needs; a true attachToParent requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_radar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout for the final cast to succeed; a missing view is reported
   * before that cast is reached.
   */
  @NonNull
  public static ActivityRadarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block acts as an early exit. Each null result breaks out with id holding the
    // failed id, for example R.id.flipper_radar_images after the four constraint layouts were
    // found, and control falls through to the throw.
    missingId: {
      id = R.id.constraint_error_layout;
      ConstraintLayout constraintErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintErrorLayout == null) {
        break missingId;
      }

      id = R.id.constraint_loading_layout;
      ConstraintLayout constraintLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLoadingLayout == null) {
        break missingId;
      }

      id = R.id.constraint_radar_layout;
      ConstraintLayout constraintRadarLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintRadarLayout == null) {
        break missingId;
      }

      id = R.id.constraint_radar_menu;
      ConstraintLayout constraintRadarMenu = ViewBindings.findChildViewById(rootView, id);
      if (constraintRadarMenu == null) {
        break missingId;
      }

      id = R.id.flipper_radar_images;
      ViewFlipper flipperRadarImages = ViewBindings.findChildViewById(rootView, id);
      if (flipperRadarImages == null) {
        break missingId;
      }

      id = R.id.flipper_radar_images_timestamp;
      ViewFlipper flipperRadarImagesTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (flipperRadarImagesTimestamp == null) {
        break missingId;
      }

      id = R.id.image_compass;
      ImageView imageCompass = ViewBindings.findChildViewById(rootView, id);
      if (imageCompass == null) {
        break missingId;
      }

      id = R.id.image_error_update;
      ImageView imageErrorUpdate = ViewBindings.findChildViewById(rootView, id);
      if (imageErrorUpdate == null) {
        break missingId;
      }

      id = R.id.image_gps_dot;
      ImageView imageGpsDot = ViewBindings.findChildViewById(rootView, id);
      if (imageGpsDot == null) {
        break missingId;
      }

      id = R.id.image_play;
      ImageView imagePlay = ViewBindings.findChildViewById(rootView, id);
      if (imagePlay == null) {
        break missingId;
      }

      id = R.id.progress_load_images;
      // CircularProgressIndicator is the Material Components class, so the view with id
      // progress_load_images must be that type or a subclass of it.
      CircularProgressIndicator progressLoadImages = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadImages == null) {
        break missingId;
      }

      id = R.id.recycler_zoom_controller;
      RecyclerView recyclerZoomController = ViewBindings.findChildViewById(rootView, id);
      if (recyclerZoomController == null) {
        break missingId;
      }

      id = R.id.text_error_message;
      TextView textErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (textErrorMessage == null) {
        break missingId;
      }

      id = R.id.view_labels;
      ConstraintLayout viewLabels = ViewBindings.findChildViewById(rootView, id);
      if (viewLabels == null) {
        break missingId;
      }

      // Reached only after all lookups have returned non-null; the root is cast to
      // ConstraintLayout here.
      return new ActivityRadarBinding((ConstraintLayout) rootView, constraintErrorLayout,
          constraintLoadingLayout, constraintRadarLayout, constraintRadarMenu, flipperRadarImages,
          flipperRadarImagesTimestamp, imageCompass, imageErrorUpdate, imageGpsDot, imagePlay,
          progressLoadImages, recyclerZoomController, textErrorMessage, viewLabels);
    }
    // Converts the failed numeric id to its package:type/entry name so the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
