/*
 * Binds the views of the webcam_subview_frame_dark layout to typed fields: a frame image, two more
 * images, a start image, a play container and a time label. The inflate overloads load that layout
 * and forward its root to bind. bind resolves each child by ID and calls the private constructor
 * only when every lookup succeeds. It can also be used on its own for a view inflated elsewhere.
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

/**
 * Immutable holder: every field is final and set once, in the constructor.
 */
public final class WebcamSubviewFrameDarkBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root to RelativeLayout, so a root of another type
   * fails there.
   */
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
   * Private so that the only way in is bind, which has already checked that all six views are
   * present.
   */
  private WebcamSubviewFrameDarkBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFrame, @NonNull ImageView ivMap1f, @NonNull ImageView ivMap2f,
      @NonNull ImageView ivStart, @NonNull LinearLayout playContainer, @NonNull TextView tvTime) {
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

  /**
   * With no parent the root gets no parent-based layout params and is left unattached.
   */
  @NonNull
  public static WebcamSubviewFrameDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebcamSubviewFrameDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; if attachToParent is true, the root is added to parent below,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.webcam_subview_frame_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebcamSubviewFrameDarkBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break jumps straight to the code after the block, and id names the child that was not
    // found.
    missingId: {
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

      // Reached only when all six lookups returned views.
      return new WebcamSubviewFrameDarkBinding((RelativeLayout) rootView, ivFrame, ivMap1f, ivMap2f,
          ivStart, playContainer, tvTime);
    }
    // Example: if only tvTime is missing, the first five lookups pass, id is R.id.tvTime, and the
    // message names that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
