/*
 * Exposes the views of the dark webcam widget layout as typed fields, so callers reach each child
 * without doing their own id lookups. Callers either inflate the layout resource through one of
 * the two inflate overloads, both of which end in bind, or pass an already inflated tree straight
 * to bind. bind resolves all 23 required children by id and throws a NullPointerException naming
 * the first one it cannot find. Only after every lookup succeeds does it run the private
 * constructor, so each field of a built instance is non-null.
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
 * Holds references into exactly one inflated view tree. The fields are final and set once, so a
 * fresh tree needs a fresh binding from bind.
 */
public final class WebcamWidgetLayoutDarkBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which is how the ViewBinding interface hands out
   * the root.
   */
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
   * Private so that instances come only from bind, which has already null-checked every argument.
   * Ten parameters share the ImageView type, so swapping two of them in the call from bind would
   * compile and silently wire the wrong views.
   */
  private WebcamWidgetLayoutDarkBinding(@NonNull RelativeLayout rootView,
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
   * Returns the RelativeLayout passed to the constructor, which is the top of the inflated tree
   * rather than any child.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root gets no layout params from a
   * container.
   */
  @NonNull
  public static WebcamWidgetLayoutDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step. parent may be null only when attachToParent is false, because
   * attaching calls addView on it.
   */
  @NonNull
  public static WebcamWidgetLayoutDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching, so inflate returns the layout's own root instead
    // of parent. parent still supplies layout params for that root, and the explicit addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.webcam_widget_layout_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a child is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. It is cast to RelativeLayout at construction, and
   * each of the 23 child ids must be found beneath it.
   */
  @NonNull
  public static WebcamWidgetLayoutDarkBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup skip past the return to the error path with one
    // break, instead of nesting 23 null checks.
    missingId: {
      // For example, if image_close_menu is found but image_menu is not, the break leaves id equal
      // to R.id.image_menu, and the message names that view.
      id = R.id.image_close_menu;
      // findChildViewById searches the children of rootView, not rootView itself. The result is
      // assigned to the declared type, so a view with this id but of another class fails here with
      // a ClassCastException rather than a null.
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

      // The stop button is the one lookup whose id differs from the not-animated dark binding,
      // which looks up a start button in this position.
      id = R.id.rlStopBtn;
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

      // Reached only when all 23 lookups succeed. A root that is not a RelativeLayout therefore
      // fails at this cast, after every child was found.
      return new WebcamWidgetLayoutDarkBinding((RelativeLayout) rootView, imageCloseMenu, imageMenu,
          ivDot, ivFrame, ivIco, ivIcoText, ivMap0, ivMap1, ivMap2, ivStar, linearLayoutMenu,
          linearLayoutPremium, linearLayoutRefresh, linearLayoutSettings, llTopBar, progressRing,
          relativeLayoutCloseMenu, rlRadarContent, rlReloadBtn, rlStopBtn, tvLocation, vfAnimation,
          vfGps);
    }
    // getResourceName turns the numeric id back into its package:type/entry name. This happens
    // only on the failure path, so a successful bind never touches resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name, which is the only place the
    // missing view is identified.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
