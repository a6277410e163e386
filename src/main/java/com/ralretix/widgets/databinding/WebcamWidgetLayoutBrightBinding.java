/*
 * Turns the inflated webcam widget layout into one object holding typed references to its
 * RelativeLayout root and 23 child views. Both inflate overloads create the view tree and then
 * pass it to bind, and bind is the only caller of the private constructor. bind looks up each
 * required id in a fixed order and builds the binding only if every lookup succeeds. If any view
 * is absent it throws and returns nothing, so callers never receive a partly filled binding.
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
 * Instances can only be created through bind, so every reference below points into the same view
 * tree. The fields are final and cannot be reassigned later.
 */
public final class WebcamWidgetLayoutBrightBinding implements ViewBinding {
  /**
   * getRoot exposes this field as a RelativeLayout; bind casts the root to that type when it
   * builds the binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is non-null because the constructor is reached only after bind has
   * found every id.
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

  @NonNull
  public final RelativeLayout rlStopBtn;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final ViewFlipper vfAnimation;

  @NonNull
  public final ViewFlipper vfGps;

  /**
   * Only stores the references; all lookups and checks happen in bind before this is called.
   */
  private WebcamWidgetLayoutBrightBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageCloseMenu, @NonNull ImageView imageMenu, @NonNull ImageView ivDot,
      @NonNull ImageView ivFrame, @NonNull ImageView ivIco, @NonNull ImageView ivIcoText,
      @NonNull ImageView ivMap0, @NonNull ImageView ivMap1, @NonNull ImageView ivMap2,
      @NonNull ImageView ivStar, @NonNull LinearLayout linearLayoutMenu,
      @NonNull LinearLayout linearLayoutPremium, @NonNull LinearLayout linearLayoutRefresh,
      @NonNull LinearLayout linearLayoutSettings, @NonNull LinearLayout llTopBar,
      @NonNull ProgressBar progressRing, @NonNull RelativeLayout relativeLayoutCloseMenu,
      @NonNull RelativeLayout rlRadarContent, @NonNull RelativeLayout rlReloadBtn,
      @NonNull RelativeLayout rlStopBtn, @NonNull TextView tvLocation,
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
    this.rlStopBtn = rlStopBtn;
    this.tvLocation = tvLocation;
    this.vfAnimation = vfAnimation;
    this.vfGps = vfGps;
  }

  /**
   * The return type is narrowed from the interface's View to RelativeLayout, so callers can use
   * RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebcamWidgetLayoutBrightBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_* attributes are not turned into LayoutParams,
    // and the view is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebcamWidgetLayoutBrightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent is
    // still passed so LayoutParams are generated for it, and the view is added by hand on the next
    // lines. With attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.webcam_widget_layout_bright, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are separate steps, so a view tree that is already inflated can go
    // straight to bind.
    return bind(root);
  }

  @NonNull
  public static WebcamWidgetLayoutBrightBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so it still holds the failing id after a break,
    // which the error message needs.
    int id;
    // Each failed lookup breaks out of this block; the success path returns from inside it. Code
    // after the block therefore runs only when a view is missing.
    missingId: {
      id = R.id.image_close_menu;
      // The id is looked up beneath rootView. A null result means the layout has no view with that
      // id.
      ImageView imageCloseMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageCloseMenu == null) {
        break missingId;
      }

      id = R.id.image_menu;
      ImageView imageMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageMenu == null) {
        break missingId;
      }

      // Lookups run in declaration order, and only the first missing id is reported. For example,
      // if ivDot and ivStar are both absent, the message names ivDot and ivStar is never checked.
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

      id = R.id.rlStopBtn;
      // This binding requires rlStopBtn; a layout without that id fails here.
      RelativeLayout rlStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlStopBtn == null) {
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

      // The cast assumes the root is a RelativeLayout; any other root type fails here with a
      // ClassCastException instead of the missing-view message.
      return new WebcamWidgetLayoutBrightBinding((RelativeLayout) rootView, imageCloseMenu,
          imageMenu, ivDot, ivFrame, ivIco, ivIcoText, ivMap0, ivMap1, ivMap2, ivStar,
          linearLayoutMenu, linearLayoutPremium, linearLayoutRefresh, linearLayoutSettings, llTopBar,
          progressRing, relativeLayoutCloseMenu, rlRadarContent, rlReloadBtn, rlStopBtn, tvLocation,
          vfAnimation, vfGps);
    }
    // getResourceName returns the id in package:type/entry form, which the message uses in place
    // of the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null being returned, so bind either returns a
    // complete binding or fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
