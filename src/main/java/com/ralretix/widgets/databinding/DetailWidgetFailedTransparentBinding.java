/*
 * Maps the views of the detail_widget_failed_transparent layout to typed fields. Each inflate
 * overload builds the view tree and forwards its root to bind. bind searches for fourteen child
 * ids in a fixed sequence and supplies the found views, plus the root, to the private constructor.
 * The binding stores nothing beyond those references. Any absent id makes bind throw, so no
 * partially filled instance is returned.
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

/**
 * Because the constructor is private, bind is the only way to create an instance, and each view
 * field is non-null whenever an instance exists.
 */
public final class DetailWidgetFailedTransparentBinding implements ViewBinding {
  /**
   * Stores the view handed to bind after casting it to RelativeLayout.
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

  private DetailWidgetFailedTransparentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageCloseMenu, @NonNull ImageView imageMenu, @NonNull ImageView ivIco,
      @NonNull LinearLayout linearLayoutMenu, @NonNull LinearLayout linearLayoutPremium,
      @NonNull LinearLayout linearLayoutRefresh, @NonNull LinearLayout linearLayoutSettings,
      @NonNull LinearLayout llContent, @NonNull ProgressBar progressRing,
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
    this.progressRing = progressRing;
    this.relativeLayoutCloseMenu = relativeLayoutCloseMenu;
    this.rlMain = rlMain;
    this.rlReloadBtn = rlReloadBtn;
    this.tvLocation = tvLocation;
    this.tvMsg = tvMsg;
  }

  /**
   * Returns the stored root; inserting it into a container is the caller's job unless inflate
   * attached it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflater cannot derive layout parameters for the root from any
   * container.
   */
  @NonNull
  public static DetailWidgetFailedTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailWidgetFailedTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so parent only shapes the layout parameters and attaching is
    // done on the next lines.
    View root = inflater.inflate(R.layout.detail_widget_failed_transparent, parent, false);
    // Asking to attach with a null parent fails, since addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs only after the attach, so a missing id throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Searches the ids in order from image_close_menu to tvMsg; the first missing one halts the
   * search and is named in the exception.
   */
  @NonNull
  public static DetailWidgetFailedTransparentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the first missing view.
    int id;
    // A failed check breaks out of this block, which skips the return and leads to the throw with
    // id still set to the failing lookup.
    missingId: {
      id = R.id.image_close_menu;
      // A null result means no view with this id is found under rootView; a view of a different
      // type would fail this assignment with ClassCastException instead.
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

      // Every lookup has passed by this point, but the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new DetailWidgetFailedTransparentBinding((RelativeLayout) rootView, imageCloseMenu,
          imageMenu, ivIco, linearLayoutMenu, linearLayoutPremium, linearLayoutRefresh,
          linearLayoutSettings, llContent, progressRing, relativeLayoutCloseMenu, rlMain,
          rlReloadBtn, tvLocation, tvMsg);
    }
    // getResourceName expands the id into its full resource name; for example, it ends in id/ivIco
    // when ivIco is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // A required view that is missing is reported as NullPointerException, not because any
    // argument was null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
