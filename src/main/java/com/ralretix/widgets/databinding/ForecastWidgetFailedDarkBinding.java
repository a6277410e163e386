/*
 * Binds the sixteen required views of the forecast_widget_failed_dark layout to final, non-null
 * fields. The inflate overloads create the tree and pass it to bind, which checks each child id in
 * turn and builds the binding only after all are present. Its set of views is the bright one plus
 * mainBackground, so code shared between the two must not touch that field on the bright binding.
 * A missing child stops binding at once with a NullPointerException that names the resource id,
 * and no partly filled binding is ever returned.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralretix.widgets.R;

public final class ForecastWidgetFailedDarkBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to RelativeLayout; getRoot returns it and it is the only field
   * that is not public.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageCloseMenu;

  @NonNull
  public final ImageView imageMenu;

  @NonNull
  public final ImageView ivIco;

  @NonNull
  public final LinearLayout linearLayoutMenu;

  @NonNull
  public final LinearLayout linearLayoutPremium;

  @NonNull
  public final LinearLayout linearLayoutRefresh;

  @NonNull
  public final LinearLayout linearLayoutSettings;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTopBar;

  /**
   * Present only in this dark variant; bind checks it between llTopBar and progressRing.
   */
  @NonNull
  public final ImageView mainBackground;

  @NonNull
  public final ProgressBar progressRing;

  @NonNull
  public final RelativeLayout relativeLayoutCloseMenu;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlReloadBtn;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMsg;

  /**
   * Private so that instances come only from bind, where each argument has already been
   * null-checked.
   */
  private ForecastWidgetFailedDarkBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageCloseMenu, @NonNull ImageView imageMenu, @NonNull ImageView ivIco,
      @NonNull LinearLayout linearLayoutMenu, @NonNull LinearLayout linearLayoutPremium,
      @NonNull LinearLayout linearLayoutRefresh, @NonNull LinearLayout linearLayoutSettings,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llTopBar,
      @NonNull ImageView mainBackground, @NonNull ProgressBar progressRing,
      @NonNull RelativeLayout relativeLayoutCloseMenu, @NonNull RelativeLayout rlMain,
      @NonNull RelativeLayout rlReloadBtn, @NonNull TextView tvLocation, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.imageCloseMenu = imageCloseMenu;
    this.imageMenu = imageMenu;
    this.ivIco = ivIco;
    this.linearLayoutMenu = linearLayoutMenu;
    this.linearLayoutPremium = linearLayoutPremium;
    this.linearLayoutRefresh = linearLayoutRefresh;
    this.linearLayoutSettings = linearLayoutSettings;
    this.llContent = llContent;
    this.llTopBar = llTopBar;
    this.mainBackground = mainBackground;
    this.progressRing = progressRing;
    this.relativeLayoutCloseMenu = relativeLayoutCloseMenu;
    this.rlMain = rlMain;
    this.rlReloadBtn = rlReloadBtn;
    this.tvLocation = tvLocation;
    this.tvMsg = tvMsg;
  }

  /**
   * Returns the RelativeLayout type directly, so no cast is needed to use RelativeLayout methods
   * on the root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached with no parent layout params; add getRoot() to a container yourself.
   */
  @NonNull
  public static ForecastWidgetFailedDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, or addView throws before bind runs.
   */
  @NonNull
  public static ForecastWidgetFailedDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches manually instead of passing true, because with true LayoutInflater would return
    // parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.forecast_widget_failed_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching, a failure in bind leaves the already-added root inside parent.
    return bind(root);
  }

  /**
   * Can bind a tree that came from any source, provided all sixteen ids exist below rootView with
   * the expected view types.
   */
  @NonNull
  public static ForecastWidgetFailedDarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Assigning id first means a break always leaves it equal to the id whose lookup just
      // failed.
      id = R.id.image_close_menu;
      // The generic lookup casts to the declared type, so a wrong view type throws
      // ClassCastException instead of the missing-view error.
      ImageView imageCloseMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageCloseMenu == null) {
        break missingId;
      }

      id = R.id.image_menu;
      ImageView imageMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageMenu == null) {
        break missingId;
      }

      id = R.id.ivIco;
      ImageView ivIco = ViewBindings.findChildViewById(rootView, id);
      if (ivIco == null) {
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

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llTopBar;
      LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      // For example, if every view up to llTopBar is found but main_background is not, the block
      // is left with id equal to R.id.main_background and the message names that entry.
      id = R.id.main_background;
      ImageView mainBackground = ViewBindings.findChildViewById(rootView, id);
      if (mainBackground == null) {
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

      id = R.id.rlMain;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.rlReloadBtn;
      RelativeLayout rlReloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlReloadBtn == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast throws if the layout's top
      // element is not a RelativeLayout.
      return new ForecastWidgetFailedDarkBinding((RelativeLayout) rootView, imageCloseMenu,
          imageMenu, ivIco, linearLayoutMenu, linearLayoutPremium, linearLayoutRefresh,
          linearLayoutSettings, llContent, llTopBar, mainBackground, progressRing,
          relativeLayoutCloseMenu, rlMain, rlReloadBtn, tvLocation, tvMsg);
    }
    // getResourceName returns the package:type/entry name, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so that is the type a caller must catch to handle a
    // mismatched layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
