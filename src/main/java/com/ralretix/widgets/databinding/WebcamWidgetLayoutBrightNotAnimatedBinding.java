/*
 * Wraps the not-animated variant of the bright webcam widget layout in a binding that holds its
 * RelativeLayout root and 23 typed child views. Both inflate methods go through bind, which checks
 * each required id in turn before calling the private constructor. The first id with no matching
 * view stops the process with an exception carrying that id's resource name, so a binding is never
 * built with missing views.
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

import com.ralretix.widgets.R;

/**
 * The constructor is private, so bind is the only way to obtain an instance, and each reference is
 * fixed for the binding's lifetime.
 */
public final class WebcamWidgetLayoutBrightNotAnimatedBinding implements ViewBinding {
  /**
   * getRoot returns this field; it holds the view passed to bind after the cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind checks every public field's view for null before construction, so these fields are safe
   * to dereference without checks.
   */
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

  @NonNull
  public final ImageView ivMap0;

  @NonNull
  public final ImageView ivMap1;

  @NonNull
  public final ImageView ivMap2;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final LinearLayout linearLayoutMenu;

  @NonNull
  public final LinearLayout linearLayoutPremium;

  @NonNull
  public final LinearLayout linearLayoutRefresh;

  @NonNull
  public final LinearLayout linearLayoutSettings;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final ProgressBar progressRing;

  @NonNull
  public final RelativeLayout relativeLayoutCloseMenu;

  @NonNull
  public final RelativeLayout rlRadarContent;

  @NonNull
  public final RelativeLayout rlReloadBtn;

  /**
   * rlStartBtn is one of the required ids; layouts missing it cannot be bound.
   */
  @NonNull
  public final RelativeLayout rlStartBtn;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final ViewFlipper vfAnimation;

  @NonNull
  public final ViewFlipper vfGps;

  /**
   * Assigns references that bind has already found and checked; no lookups or validation happen
   * here.
   */
  private WebcamWidgetLayoutBrightNotAnimatedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageCloseMenu, @NonNull ImageView imageMenu, @NonNull ImageView ivDot,
      @NonNull ImageView ivFrame, @NonNull ImageView ivIco, @NonNull ImageView ivIcoText,
      @NonNull ImageView ivMap0, @NonNull ImageView ivMap1, @NonNull ImageView ivMap2,
      @NonNull ImageView ivStar, @NonNull LinearLayout linearLayoutMenu,
      @NonNull LinearLayout linearLayoutPremium, @NonNull LinearLayout linearLayoutRefresh,
      @NonNull LinearLayout linearLayoutSettings, @NonNull LinearLayout llTopBar,
      @NonNull ProgressBar progressRing, @NonNull RelativeLayout relativeLayoutCloseMenu,
      @NonNull RelativeLayout rlRadarContent, @NonNull RelativeLayout rlReloadBtn,
      @NonNull RelativeLayout rlStartBtn, @NonNull TextView tvLocation,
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
    this.linearLayoutMenu = linearLayoutMenu;
    this.linearLayoutPremium = linearLayoutPremium;
    this.linearLayoutRefresh = linearLayoutRefresh;
    this.linearLayoutSettings = linearLayoutSettings;
    this.llTopBar = llTopBar;
    this.progressRing = progressRing;
    this.relativeLayoutCloseMenu = relativeLayoutCloseMenu;
    this.rlRadarContent = rlRadarContent;
    this.rlReloadBtn = rlReloadBtn;
    this.rlStartBtn = rlStartBtn;
    this.tvLocation = tvLocation;
    this.vfAnimation = vfAnimation;
    this.vfGps = vfGps;
  }

  /**
   * The covariant RelativeLayout return type saves callers a cast when they need the root's
   * layout-specific API.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebcamWidgetLayoutBrightNotAnimatedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived LayoutParams and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebcamWidgetLayoutBrightNotAnimatedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing the parent only shapes the root's LayoutParams,
    // and attaching is done explicitly below when requested. Requesting attachment with a null
    // parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.webcam_widget_layout_bright_not_animated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup is shared with direct callers of bind, so an inflated tree and a supplied tree are
    // checked the same way.
    return bind(root);
  }

  @NonNull
  public static WebcamWidgetLayoutBrightNotAnimatedBinding bind(@NonNull View rootView) {
    // The last id assigned before a break survives the labelled block and identifies which view
    // was missing.
    int id;
    // Breaking out of this block skips the return, so falling past its end always means a lookup
    // returned null.
    missingId: {
      id = R.id.image_close_menu;
      // The id is searched for beneath rootView; null means the layout lacks this view.
      ImageView imageCloseMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageCloseMenu == null) {
        break missingId;
      }

      id = R.id.image_menu;
      ImageView imageMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageMenu == null) {
        break missingId;
      }

      // The checks run in a fixed sequence and stop at the first absence. For example, with ivMap1
      // and vfGps both missing, only ivMap1 is named.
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
      ImageView ivMap0 = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.linear_layout_menu;
      LinearLayout linearLayoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMenu == null) {
        break missingId;
      }

      id = R.id.linear_layout_premium;
      LinearLayout linearLayoutPremium = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPremium == null) {
        break missingId;
      }

      id = R.id.linear_layout_refresh;
      LinearLayout linearLayoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRefresh == null) {
        break missingId;
      }

      id = R.id.linear_layout_settings;
      LinearLayout linearLayoutSettings = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSettings == null) {
        break missingId;
      }

      id = R.id.llTopBar;
      LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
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

      id = R.id.rlStartBtn;
      RelativeLayout rlStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlStartBtn == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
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

      // If the root view is not a RelativeLayout, this cast throws a ClassCastException even
      // though all child views were found.
      return new WebcamWidgetLayoutBrightNotAnimatedBinding((RelativeLayout) rootView, imageCloseMenu,
          imageMenu, ivDot, ivFrame, ivIco, ivIcoText, ivMap0, ivMap1, ivMap2, ivStar,
          linearLayoutMenu, linearLayoutPremium, linearLayoutRefresh, linearLayoutSettings, llTopBar,
          progressRing, relativeLayoutCloseMenu, rlRadarContent, rlReloadBtn, rlStartBtn, tvLocation,
          vfAnimation, vfGps);
    }
    // Converts the numeric id into its package:type/entry resource name so the message shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the missing view instead of a null return, so no partially
    // populated binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
