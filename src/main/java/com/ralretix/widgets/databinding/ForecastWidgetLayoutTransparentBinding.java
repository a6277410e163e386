/*
 * Gives typed access to the views of the forecast_widget_layout_transparent layout. Either inflate
 * method turns the layout resource into a view tree and passes its root to bind, which looks up
 * each required child by id and builds one immutable holder from them. bind can also be called
 * directly on a tree that was inflated elsewhere. Lookups run in a fixed order and stop at the
 * first missing id, which is turned into a resource name and thrown as a NullPointerException, so
 * any returned binding has every field filled. The root must be a RelativeLayout, since bind casts
 * it.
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
 * Holds final references to the root and to twenty-seven named views. Instances come only from
 * bind, because the constructor is private.
 */
public final class ForecastWidgetLayoutTransparentBinding implements ViewBinding {
  /**
   * This is the root passed to bind and returned by getRoot; the same object is also exposed as
   * rlMain.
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
  public final ImageView ivIcoText;

  @NonNull
  public final ImageView ivNowIcon;

  @NonNull
  public final ImageView ivTempGraph;

  @NonNull
  public final ImageView ivWindBar;

  @NonNull
  public final ImageView ivWindDir;

  @NonNull
  public final LinearLayout layoutNowData;

  @NonNull
  public final LinearLayout linearLayoutDaysContent;

  @NonNull
  public final LinearLayout linearLayoutMenu;

  @NonNull
  public final LinearLayout linearLayoutPremium;

  @NonNull
  public final LinearLayout linearLayoutRefresh;

  @NonNull
  public final LinearLayout linearLayoutSettings;

  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final LinearLayout llDays;

  @NonNull
  public final LinearLayout llForecast;

  @NonNull
  public final LinearLayout llPrecipitation;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final ProgressBar progressRing;

  @NonNull
  public final RelativeLayout relativeLayoutCloseMenu;

  /**
   * This is not a child lookup: bind assigns the root view itself here, so rlMain and getRoot()
   * refer to the same object.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlReloadBtn;

  @NonNull
  public final TextView textWeatherModel;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvNowTemp;

  @NonNull
  public final TextView tvNowWind;

  /**
   * Only stores the references; bind has already checked that each one exists before calling this.
   */
  private ForecastWidgetLayoutTransparentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageCloseMenu, @NonNull ImageView imageMenu, @NonNull ImageView ivIco,
      @NonNull ImageView ivIcoText, @NonNull ImageView ivNowIcon, @NonNull ImageView ivTempGraph,
      @NonNull ImageView ivWindBar, @NonNull ImageView ivWindDir, @NonNull LinearLayout layoutNowData,
      @NonNull LinearLayout linearLayoutDaysContent, @NonNull LinearLayout linearLayoutMenu,
      @NonNull LinearLayout linearLayoutPremium, @NonNull LinearLayout linearLayoutRefresh,
      @NonNull LinearLayout linearLayoutSettings, @NonNull RelativeLayout llContent,
      @NonNull LinearLayout llDays, @NonNull LinearLayout llForecast,
      @NonNull LinearLayout llPrecipitation, @NonNull LinearLayout llTopBar,
      @NonNull ProgressBar progressRing, @NonNull RelativeLayout relativeLayoutCloseMenu,
      @NonNull RelativeLayout rlMain, @NonNull RelativeLayout rlReloadBtn,
      @NonNull TextView textWeatherModel, @NonNull TextView tvLocation, @NonNull TextView tvNowTemp,
      @NonNull TextView tvNowWind) {
    this.rootView = rootView;
    this.imageCloseMenu = imageCloseMenu;
    this.imageMenu = imageMenu;
    this.ivIco = ivIco;
    this.ivIcoText = ivIcoText;
    this.ivNowIcon = ivNowIcon;
    this.ivTempGraph = ivTempGraph;
    this.ivWindBar = ivWindBar;
    this.ivWindDir = ivWindDir;
    this.layoutNowData = layoutNowData;
    this.linearLayoutDaysContent = linearLayoutDaysContent;
    this.linearLayoutMenu = linearLayoutMenu;
    this.linearLayoutPremium = linearLayoutPremium;
    this.linearLayoutRefresh = linearLayoutRefresh;
    this.linearLayoutSettings = linearLayoutSettings;
    this.llContent = llContent;
    this.llDays = llDays;
    this.llForecast = llForecast;
    this.llPrecipitation = llPrecipitation;
    this.llTopBar = llTopBar;
    this.progressRing = progressRing;
    this.relativeLayoutCloseMenu = relativeLayoutCloseMenu;
    this.rlMain = rlMain;
    this.rlReloadBtn = rlReloadBtn;
    this.textWeatherModel = textWeatherModel;
    this.tvLocation = tvLocation;
    this.tvNowTemp = tvNowTemp;
    this.tvNowWind = tvNowWind;
  }

  /**
   * Returns the RelativeLayout root, narrowing the View type declared by the ViewBinding
   * interface.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so LayoutInflater does not apply the root's layout_
   * attributes from the XML.
   */
  @NonNull
  public static ForecastWidgetLayoutTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForecastWidgetLayoutTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns this layout's own root rather than
    // parent. parent is still passed so that the root gets layout params suited to it. Attachment,
    // if requested, is then done by hand below.
    View root = inflater.inflate(R.layout.forecast_widget_layout_transparent, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated tree of this layout. It throws NullPointerException naming the
   * first missing view, and ClassCastException if a found view or the root is not of the expected
   * type.
   */
  @NonNull
  public static ForecastWidgetLayoutTransparentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // error path, with id still holding the failing value. Code after the block runs only through
    // a break.
    missingId: {
      // Lookups follow this fixed order. For example, if image_close_menu is found but image_menu
      // is not, the break leaves id = R.id.image_menu and the later views are never searched.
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

      id = R.id.ivNowIcon;
      ImageView ivNowIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNowIcon == null) {
        break missingId;
      }

      id = R.id.ivTempGraph;
      ImageView ivTempGraph = ViewBindings.findChildViewById(rootView, id);
      if (ivTempGraph == null) {
        break missingId;
      }

      id = R.id.ivWindBar;
      ImageView ivWindBar = ViewBindings.findChildViewById(rootView, id);
      if (ivWindBar == null) {
        break missingId;
      }

      id = R.id.ivWindDir;
      ImageView ivWindDir = ViewBindings.findChildViewById(rootView, id);
      if (ivWindDir == null) {
        break missingId;
      }

      id = R.id.layout_now_data;
      LinearLayout layoutNowData = ViewBindings.findChildViewById(rootView, id);
      if (layoutNowData == null) {
        break missingId;
      }

      id = R.id.linear_layout_days_content;
      LinearLayout linearLayoutDaysContent = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDaysContent == null) {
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

      id = R.id.llDays;
      LinearLayout llDays = ViewBindings.findChildViewById(rootView, id);
      if (llDays == null) {
        break missingId;
      }

      id = R.id.llForecast;
      LinearLayout llForecast = ViewBindings.findChildViewById(rootView, id);
      if (llForecast == null) {
        break missingId;
      }

      id = R.id.llPrecipitation;
      LinearLayout llPrecipitation = ViewBindings.findChildViewById(rootView, id);
      if (llPrecipitation == null) {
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

      // rlMain is the root cast, not a searched child, so it cannot trigger the missing-id path. A
      // root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout rlMain = (RelativeLayout) rootView;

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

      id = R.id.tvNowTemp;
      TextView tvNowTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvNowTemp == null) {
        break missingId;
      }

      id = R.id.tvNowWind;
      TextView tvNowWind = ViewBindings.findChildViewById(rootView, id);
      if (tvNowWind == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded, so every argument is non-null.
      return new ForecastWidgetLayoutTransparentBinding((RelativeLayout) rootView, imageCloseMenu,
          imageMenu, ivIco, ivIcoText, ivNowIcon, ivTempGraph, ivWindBar, ivWindDir, layoutNowData,
          linearLayoutDaysContent, linearLayoutMenu, linearLayoutPremium, linearLayoutRefresh,
          linearLayoutSettings, llContent, llDays, llForecast, llPrecipitation, llTopBar,
          progressRing, relativeLayoutCloseMenu, rlMain, rlReloadBtn, textWeatherModel, tvLocation,
          tvNowTemp, tvNowWind);
    }
    // Runs only after a break. getResourceName turns the int id into a readable name of the form
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
