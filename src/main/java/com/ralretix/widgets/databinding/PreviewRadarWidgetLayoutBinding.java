/*
 * Holds typed references to the views of the preview_radar_widget_layout layout, whose root is a
 * RelativeLayout. inflate builds the layout and passes its root to bind. bind finds twenty-one
 * children by id and constructs the binding only when all are present; otherwise it throws an
 * exception naming the first one missing. Every public field is therefore non-null, and getRoot
 * returns the root as a RelativeLayout.
 */
package com.ralretix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import com.ralretix.widgets.R;

/**
 * Fields are final and set once by the private constructor, and bind reaches that constructor only
 * after every lookup succeeds.
 */
public final class PreviewRadarWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageCloseMenu;

  @NonNull
  public final ImageView imageMenu;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivFrame;

  @NonNull
  public final ImageView ivIco;

  @NonNull
  public final ImageView ivIcoText;

  /**
   * Typed ShapeableImageView, unlike ivMap1 and ivMap2; the typed assignment in bind casts the
   * found view, so the element with this id must be that class or a subclass.
   */
  @NonNull
  public final ShapeableImageView ivMap0;

  @NonNull
  public final ImageView ivMap1;

  @NonNull
  public final ImageView ivMap2;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final LinearLayout playContainer;

  @NonNull
  public final ProgressBar progressRing;

  @NonNull
  public final RelativeLayout relativeLayoutCloseMenu;

  @NonNull
  public final RelativeLayout rlRadarContent;

  @NonNull
  public final RelativeLayout rlReloadBtn;

  @NonNull
  public final TextView tvNoCov;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ViewFlipper vfAnimation;

  @NonNull
  public final ViewFlipper vfGps;

  /**
   * Stores references only. It performs no null checks of its own and changes no view state, such
   * as visibility or which child a ViewFlipper shows.
   */
  private PreviewRadarWidgetLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageCloseMenu, @NonNull ImageView imageMenu, @NonNull ImageView ivDot,
      @NonNull ImageView ivFrame, @NonNull ImageView ivIco, @NonNull ImageView ivIcoText,
      @NonNull ShapeableImageView ivMap0, @NonNull ImageView ivMap1, @NonNull ImageView ivMap2,
      @NonNull ImageView ivStar, @NonNull ImageView ivStart, @NonNull LinearLayout llTopBar,
      @NonNull LinearLayout playContainer, @NonNull ProgressBar progressRing,
      @NonNull RelativeLayout relativeLayoutCloseMenu, @NonNull RelativeLayout rlRadarContent,
      @NonNull RelativeLayout rlReloadBtn, @NonNull TextView tvNoCov, @NonNull TextView tvTime,
      @NonNull ViewFlipper vfAnimation, @NonNull ViewFlipper vfGps) {
    this.rootView = rootView;
    this.imageCloseMenu = imageCloseMenu;
    this.imageMenu = imageMenu;
    this.ivDot = ivDot;
    this.ivFrame = ivFrame;
    this.ivIco = ivIco;
    this.ivIcoText = ivIcoText;
    this.ivMap0 = ivMap0;
    this.ivMap1 = ivMap1;
    this.ivMap2 = ivMap2;
    this.ivStar = ivStar;
    this.ivStart = ivStart;
    this.llTopBar = llTopBar;
    this.playContainer = playContainer;
    this.progressRing = progressRing;
    this.relativeLayoutCloseMenu = relativeLayoutCloseMenu;
    this.rlRadarContent = rlRadarContent;
    this.rlReloadBtn = rlReloadBtn;
    this.tvNoCov = tvNoCov;
    this.tvTime = tvTime;
    this.vfAnimation = vfAnimation;
    this.vfGps = vfGps;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewRadarWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewRadarWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the new root, so bind searches the right tree; the
    // parent, if any, only supplies layout parameters.
    View root = inflater.inflate(R.layout.preview_radar_widget_layout, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, and then parent must be non-null, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // Attaching happens before bind, so a missing child throws after the root is already in the
    // parent.
    return bind(root);
  }

  /**
   * Lookups search the descendants of rootView, never rootView itself. A root that is not a
   * ViewGroup yields null at the first lookup and throws for image_close_menu.
   */
  @NonNull
  public static PreviewRadarWidgetLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A break from any check leaves this block, skips the constructor call, and falls through to
    // the exception with id still set to the failed lookup.
    missingId: {
      id = R.id.image_close_menu;
      ImageView imageCloseMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageCloseMenu == null) {
        break missingId;
      }

      id = R.id.image_menu;
      ImageView imageMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageMenu == null) {
        break missingId;
      }

      // Worked case: if image_close_menu and image_menu are found but ivDot is not, id is
      // R.id.ivDot when the block is left. The message names ivDot, and ivFrame and every later
      // view go unchecked.
      id = R.id.ivDot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.ivFrame;
      ImageView ivFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.ivIco;
      ImageView ivIco = ViewBindings.findChildViewById(rootView, id);
      if (ivIco == null) {
        break missingId;
      }

      id = R.id.ivIcoText;
      ImageView ivIcoText = ViewBindings.findChildViewById(rootView, id);
      if (ivIcoText == null) {
        break missingId;
      }

      id = R.id.ivMap0;
      ShapeableImageView ivMap0 = ViewBindings.findChildViewById(rootView, id);
      if (ivMap0 == null) {
        break missingId;
      }

      id = R.id.ivMap1;
      ImageView ivMap1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMap1 == null) {
        break missingId;
      }

      id = R.id.ivMap2;
      ImageView ivMap2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMap2 == null) {
        break missingId;
      }

      id = R.id.ivStar;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.ivStart;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.llTopBar;
      LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.playContainer;
      LinearLayout playContainer = ViewBindings.findChildViewById(rootView, id);
      if (playContainer == null) {
        break missingId;
      }

      id = R.id.progressRing;
      ProgressBar progressRing = ViewBindings.findChildViewById(rootView, id);
      if (progressRing == null) {
        break missingId;
      }

      id = R.id.relative_layout_close_menu;
      RelativeLayout relativeLayoutCloseMenu = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutCloseMenu == null) {
        break missingId;
      }

      id = R.id.rlRadarContent;
      RelativeLayout rlRadarContent = ViewBindings.findChildViewById(rootView, id);
      if (rlRadarContent == null) {
        break missingId;
      }

      id = R.id.rlReloadBtn;
      RelativeLayout rlReloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlReloadBtn == null) {
        break missingId;
      }

      id = R.id.tvNoCov;
      TextView tvNoCov = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCov == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vfAnimation;
      ViewFlipper vfAnimation = ViewBindings.findChildViewById(rootView, id);
      if (vfAnimation == null) {
        break missingId;
      }

      id = R.id.vfGps;
      ViewFlipper vfGps = ViewBindings.findChildViewById(rootView, id);
      if (vfGps == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all twenty-one children have been found, and
      // throws ClassCastException if the root is some other ViewGroup.
      return new PreviewRadarWidgetLayoutBinding((RelativeLayout) rootView, imageCloseMenu,
          imageMenu, ivDot, ivFrame, ivIco, ivIcoText, ivMap0, ivMap1, ivMap2, ivStar, ivStart,
          llTopBar, playContainer, progressRing, relativeLayoutCloseMenu, rlRadarContent,
          rlReloadBtn, tvNoCov, tvTime, vfAnimation, vfGps);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; the
    // thrown type is NullPointerException whether the call came through inflate or bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
