/*
 * Binds the child views of the bright detail widget layout to typed fields so callers can reach
 * them without doing their own lookups. Either inflate overload inflates
 * R.layout.detail_widget_layout_bright and hands the root to bind. bind looks up twenty views by
 * id in a fixed order and passes them, with the root, to the private constructor. bind can also be
 * called directly on a view inflated elsewhere, as long as that view is a RelativeLayout holding
 * every listed id. All fields are final, so one binding reflects one view tree, and another tree
 * needs its own call to bind.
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

public final class DetailWidgetLayoutBrightBinding implements ViewBinding {
  /**
   * The view given to bind, stored as a RelativeLayout because bind casts it to that type; getRoot
   * returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field holds the descendant that bind found under the matching id. bind throws
   * before construction if any of them is absent, so none is null afterward.
   */
  @NonNull
  public final ImageView imageCloseMenu;

  @NonNull
  public final ImageView imageMenu;

  @NonNull
  public final ImageView ivHoursBg1;

  @NonNull
  public final ImageView ivHoursBg2;

  @NonNull
  public final ImageView ivIco;

  @NonNull
  public final ImageView ivIcoText;

  @NonNull
  public final LinearLayout linearLayoutMenu;

  @NonNull
  public final LinearLayout linearLayoutPremium;

  @NonNull
  public final LinearLayout linearLayoutRefresh;

  @NonNull
  public final LinearLayout linearLayoutSettings;

  /**
   * Typed as RelativeLayout to match what bind assigns from R.id.llContent. If the layout declared
   * another view type under that id, the assignment in bind would fail with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final LinearLayout llHours;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final ProgressBar progressRing;

  @NonNull
  public final RelativeLayout relativeLayoutCloseMenu;

  @NonNull
  public final RelativeLayout rlHours;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlReloadBtn;

  @NonNull
  public final TextView textWeatherModel;

  @NonNull
  public final TextView tvLocation;

  /**
   * Private so that instances come only from bind, which has already checked every view; the
   * constructor only stores the references.
   */
  private DetailWidgetLayoutBrightBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageCloseMenu, @NonNull ImageView imageMenu,
      @NonNull ImageView ivHoursBg1, @NonNull ImageView ivHoursBg2, @NonNull ImageView ivIco,
      @NonNull ImageView ivIcoText, @NonNull LinearLayout linearLayoutMenu,
      @NonNull LinearLayout linearLayoutPremium, @NonNull LinearLayout linearLayoutRefresh,
      @NonNull LinearLayout linearLayoutSettings, @NonNull RelativeLayout llContent,
      @NonNull LinearLayout llHours, @NonNull LinearLayout llTopBar,
      @NonNull ProgressBar progressRing, @NonNull RelativeLayout relativeLayoutCloseMenu,
      @NonNull RelativeLayout rlHours, @NonNull RelativeLayout rlMain,
      @NonNull RelativeLayout rlReloadBtn, @NonNull TextView textWeatherModel,
      @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.imageCloseMenu = imageCloseMenu;
    this.imageMenu = imageMenu;
    this.ivHoursBg1 = ivHoursBg1;
    this.ivHoursBg2 = ivHoursBg2;
    this.ivIco = ivIco;
    this.ivIcoText = ivIcoText;
    this.linearLayoutMenu = linearLayoutMenu;
    this.linearLayoutPremium = linearLayoutPremium;
    this.linearLayoutRefresh = linearLayoutRefresh;
    this.linearLayoutSettings = linearLayoutSettings;
    this.llContent = llContent;
    this.llHours = llHours;
    this.llTopBar = llTopBar;
    this.progressRing = progressRing;
    this.relativeLayoutCloseMenu = relativeLayoutCloseMenu;
    this.rlHours = rlHours;
    this.rlMain = rlMain;
    this.rlReloadBtn = rlReloadBtn;
    this.textWeatherModel = textWeatherModel;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no layout params from a parent and stays
   * detached.
   */
  @NonNull
  public static DetailWidgetLayoutBrightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailWidgetLayoutBrightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // forced off here and done by addView below. With attachToParent true and a null parent, that
    // addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.detail_widget_layout_bright, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the returned binding wraps the same view that now sits
    // in parent.
    return bind(root);
  }

  /**
   * Builds a binding from an existing view tree. rootView must be a RelativeLayout, or the cast in
   * the return statement throws a ClassCastException once all lookups succeed.
   */
  @NonNull
  public static DetailWidgetLayoutBrightBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.image_close_menu;
      // findChildViewById searches the views below rootView and skips rootView itself, so an id
      // placed on the root would count as missing.
      ImageView imageCloseMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageCloseMenu == null) {
        break missingId;
      }

      id = R.id.image_menu;
      ImageView imageMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageMenu == null) {
        break missingId;
      }

      id = R.id.ivHoursBg1;
      ImageView ivHoursBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHoursBg1 == null) {
        break missingId;
      }

      id = R.id.ivHoursBg2;
      ImageView ivHoursBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHoursBg2 == null) {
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
      RelativeLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llHours;
      LinearLayout llHours = ViewBindings.findChildViewById(rootView, id);
      if (llHours == null) {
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

      id = R.id.rlHours;
      RelativeLayout rlHours = ViewBindings.findChildViewById(rootView, id);
      if (rlHours == null) {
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

      id = R.id.text_weather_model;
      TextView textWeatherModel = ViewBindings.findChildViewById(rootView, id);
      if (textWeatherModel == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The argument order must follow the
      // constructor's parameter order, because neighbouring parameters often share a type and a
      // swap would still compile.
      return new DetailWidgetLayoutBrightBinding((RelativeLayout) rootView, imageCloseMenu,
          imageMenu, ivHoursBg1, ivHoursBg2, ivIco, ivIcoText, linearLayoutMenu,
          linearLayoutPremium, linearLayoutRefresh, linearLayoutSettings, llContent, llHours,
          llTopBar, progressRing, relativeLayoutCloseMenu, rlHours, rlMain, rlReloadBtn,
          textWeatherModel, tvLocation);
    }
    // Names only the first missing id in lookup order. For example, if both ivIco and tvLocation
    // were absent, the message names ivIco's resource, since the labelled break skips every later
    // check. getResourceName returns the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
