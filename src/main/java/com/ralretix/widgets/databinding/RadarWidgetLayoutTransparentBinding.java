/*
 * Binds the views of the transparent radar widget layout to typed fields, so callers can reach
 * each child directly instead of looking it up by id. A binding comes either from one of the two
 * inflate methods, which both end in bind, or from calling bind on a view tree that was already
 * inflated. bind looks up twenty-two child views by id and calls the constructor only once every
 * one of them is found. Otherwise it throws an exception naming the first id that could not be
 * found. All fields are final, so a binding always refers to the same views for as long as it
 * exists.
 */
package com.ralretix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralretix.widgets.R;

/**
 * Holds the root and the children that bind found, and implements ViewBinding so generic code can
 * reach the root through getRoot.
 */
public final class RadarWidgetLayoutTransparentBinding implements ViewBinding {
  /**
   * The top-level view of the layout. bind casts the view it is given to RelativeLayout, so a root
   * of any other type fails with ClassCastException at that cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * None of the public child fields can be null, because bind reaches the constructor only after
   * every lookup has returned a view.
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
  public final RelativeLayout rlStartBtn;

  @NonNull
  public final ViewFlipper vfAnimation;

  @NonNull
  public final ViewFlipper vfGps;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * each argument. The constructor itself checks nothing.
   */
  private RadarWidgetLayoutTransparentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageCloseMenu, @NonNull ImageView imageMenu, @NonNull ImageView ivDot,
      @NonNull ImageView ivFrame, @NonNull ImageView ivIco, @NonNull ImageView ivIcoText,
      @NonNull ImageView ivMap0, @NonNull ImageView ivMap1, @NonNull ImageView ivMap2,
      @NonNull ImageView ivStar, @NonNull LinearLayout linearLayoutMenu,
      @NonNull LinearLayout linearLayoutPremium, @NonNull LinearLayout linearLayoutRefresh,
      @NonNull LinearLayout linearLayoutSettings, @NonNull LinearLayout llTopBar,
      @NonNull ProgressBar progressRing, @NonNull RelativeLayout relativeLayoutCloseMenu,
      @NonNull RelativeLayout rlRadarContent, @NonNull RelativeLayout rlReloadBtn,
      @NonNull RelativeLayout rlStartBtn, @NonNull ViewFlipper vfAnimation,
      @NonNull ViewFlipper vfGps) {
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
    this.vfAnimation = vfAnimation;
    this.vfGps = vfGps;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static RadarWidgetLayoutTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the inflater has no container from which to build
    // layout params for the root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadarWidgetLayoutTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, so the call returns the new root
    // itself rather than the parent. Attaching, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.radar_widget_layout_transparent, parent, false);
    // When attachToParent is true, parent must not be null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches below root, so attaching root to the parent first does not change which views
    // it finds.
    return bind(root);
  }

  @NonNull
  public static RadarWidgetLayoutTransparentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the id that failed.
    // Control can leave the block only this way, because the block ends in a return. For example,
    // if ivMap1 is absent, the lookups through ivMap0 succeed, id is left equal to R.id.ivMap1,
    // and the exception message names that resource.
    missingId: {
      id = R.id.image_close_menu;
      // The generic return value is cast to the declared type on assignment, so a view with this
      // id but a different class throws ClassCastException rather than breaking out.
      ImageView imageCloseMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageCloseMenu == null) {
        break missingId;
      }

      id = R.id.image_menu;
      ImageView imageMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageMenu == null) {
        break missingId;
      }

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

      // Reached only after all twenty-two lookups have succeeded. This is where the root must
      // actually be a RelativeLayout.
      return new RadarWidgetLayoutTransparentBinding((RelativeLayout) rootView, imageCloseMenu,
          imageMenu, ivDot, ivFrame, ivIco, ivIcoText, ivMap0, ivMap1, ivMap2, ivStar,
          linearLayoutMenu, linearLayoutPremium, linearLayoutRefresh, linearLayoutSettings,
          llTopBar, progressRing, relativeLayoutCloseMenu, rlRadarContent, rlReloadBtn, rlStartBtn,
          vfAnimation, vfGps);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message
    // can be read. If the id is not a known resource, it throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name resolved on the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
