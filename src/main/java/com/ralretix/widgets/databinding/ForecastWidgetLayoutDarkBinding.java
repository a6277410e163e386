/*
 * Binds the forecast_widget_layout_dark layout to typed fields: 26 child views looked up by id,
 * plus the root RelativeLayout exposed as both getRoot and rlMain. The inflate overloads build the
 * tree from the layout resource and route its root into bind. bind checks every child in one fixed
 * order and builds the binding only when all are present. A caller holding a tree from elsewhere
 * can skip inflate and call bind directly. The fields never change after construction, so a
 * binding stays tied to a single tree.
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
 * No public constructor exists, so every instance comes from bind with all of its fields already
 * proven non-null.
 */
public final class ForecastWidgetLayoutDarkBinding implements ViewBinding {
  /**
   * The tree's root, held privately and returned by getRoot. bind also stores this same object in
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
   * Filled by casting the root rather than by an id lookup, so it is identical to the value
   * getRoot returns.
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
   * Assigns the references as given. Null checks are left to bind, which calls this only after all
   * of them pass.
   */
  private ForecastWidgetLayoutDarkBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageCloseMenu, @NonNull ImageView imageMenu, @NonNull ImageView ivIco,
      @NonNull ImageView ivIcoText, @NonNull ImageView ivNowIcon, @NonNull ImageView ivTempGraph,
      @NonNull ImageView ivWindBar, @NonNull ImageView ivWindDir,
      @NonNull LinearLayout layoutNowData, @NonNull LinearLayout linearLayoutDaysContent,
      @NonNull LinearLayout linearLayoutMenu, @NonNull LinearLayout linearLayoutPremium,
      @NonNull LinearLayout linearLayoutRefresh, @NonNull LinearLayout linearLayoutSettings,
      @NonNull RelativeLayout llContent, @NonNull LinearLayout llDays,
      @NonNull LinearLayout llForecast, @NonNull LinearLayout llPrecipitation,
      @NonNull LinearLayout llTopBar, @NonNull ProgressBar progressRing,
      @NonNull RelativeLayout relativeLayoutCloseMenu, @NonNull RelativeLayout rlMain,
      @NonNull RelativeLayout rlReloadBtn, @NonNull TextView textWeatherModel,
      @NonNull TextView tvLocation, @NonNull TextView tvNowTemp, @NonNull TextView tvNowWind) {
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
   * Hands back the root that bind was given, with no lookup or copy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes have no container to be resolved
   * against. The caller must add the returned tree to a container itself.
   */
  @NonNull
  public static ForecastWidgetLayoutDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent has to be non-null, since it is dereferenced by addView.
   */
  @NonNull
  public static ForecastWidgetLayoutDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build matching layout params; false keeps it from
    // attaching. Attaching here would make the inflater return parent rather than the layout's
    // root, and bind needs the layout's root.
    View root = inflater.inflate(R.layout.forecast_widget_layout_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen after any attachment, and their result does not depend on whether the tree
    // has a parent.
    return bind(root);
  }

  /**
   * Throws unless rootView is a RelativeLayout containing all 26 id'd views, each of the class its
   * local variable expects. On success it returns a new binding over that exact tree.
   */
  @NonNull
  public static ForecastWidgetLayoutDarkBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id left in "id".
    int id;
    // Single exit for all lookup failures. Each id is written to "id" before its search, so
    // breaking out leaves the failing id there for the message below.
    missingId: {
      // Order matters only for error reporting: the earliest missing view in this sequence is the
      // one named. With image_menu and tvLocation both absent, the message names image_menu.
      id = R.id.image_close_menu;
      // The generic result of findChildViewById is cast when assigned. A view with this id that is
      // not an ImageView therefore throws ClassCastException here, before the null check is
      // reached.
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

      // Because findChildViewById looks only below rootView, the root itself is taken by cast. A
      // root that is not a RelativeLayout throws ClassCastException at this point, after the
      // previous lookups have succeeded.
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

      // Runs only when none of the 26 lookups returned null. The same cast of rootView supplies
      // the private root field.
      return new ForecastWidgetLayoutDarkBinding((RelativeLayout) rootView, imageCloseMenu,
          imageMenu, ivIco, ivIcoText, ivNowIcon, ivTempGraph, ivWindBar, ivWindDir, layoutNowData,
          linearLayoutDaysContent, linearLayoutMenu, linearLayoutPremium, linearLayoutRefresh,
          linearLayoutSettings, llContent, llDays, llForecast, llPrecipitation, llTopBar,
          progressRing, relativeLayoutCloseMenu, rlMain, rlReloadBtn, textWeatherModel, tvLocation,
          tvNowTemp, tvNowWind);
    }
    // Maps the id back to its package:id/entry resource name. For example, a missing progressRing
    // produces a name ending in id/progressRing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is not caught in this class, so it surfaces from inflate as well, and a
    // binding is never created with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
