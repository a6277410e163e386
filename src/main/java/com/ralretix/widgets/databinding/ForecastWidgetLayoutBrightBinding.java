/*
 * Wraps the view tree of the forecast_widget_layout_bright layout so callers reach its children
 * through 27 typed public fields instead of repeated id lookups. Either inflate overload turns the
 * layout resource into a view tree and hands its root to bind. bind looks up 26 children by id in
 * a fixed order, takes rlMain from the root itself, and passes everything to the private
 * constructor. bind can also be called alone on a tree the caller has already inflated. Every
 * reference is final and set once, so a binding stays tied to the one tree it was built from.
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
 * The constructor is private, so bind is the only way to get an instance, and every field has
 * passed a null check before the constructor runs.
 */
public final class ForecastWidgetLayoutBrightBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the same object as rlMain. It is kept private and exposed only
   * through getRoot, as ViewBinding requires.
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
   * Not a separate child. bind fills it by casting the root, so rlMain and getRoot() return the
   * same view.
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
   * Only stores references. It does no checks of its own because bind has already rejected every
   * null before calling it.
   */
  private ForecastWidgetLayoutBrightBinding(@NonNull RelativeLayout rootView,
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
   * Returns the view that bind received, the same object on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container. The tree stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ForecastWidgetLayoutBrightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, or parent.addView
   * throws NullPointerException.
   */
  @NonNull
  public static ForecastWidgetLayoutBrightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching. Attachment is done by hand below so that root stays the layout's own root; asking
    // the inflater to attach would make it return parent instead.
    View root = inflater.inflate(R.layout.forecast_widget_layout_bright, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the lookups see the same tree whether it was attached or
    // not.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a RelativeLayout with all 26 id'd views below it, each of its
   * expected class. Otherwise the method throws, and no binding is returned.
   */
  @NonNull
  public static ForecastWidgetLayoutBrightBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id left in "id".
    int id;
    // Labeled block used as a single error exit. Each lookup stores its id before searching, so a
    // break carries the failing view's id out to the throw below.
    missingId: {
      // Lookups run in this order and only the first missing id is reported. If both
      // image_close_menu and tvNowWind were absent, the message would name image_close_menu.
      id = R.id.image_close_menu;
      // findChildViewById searches below rootView, and its generic result is cast on assignment. A
      // view with the right id but not an ImageView therefore fails with ClassCastException, not
      // with this null check.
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

      // The root is not among the views searched below it, so rlMain comes from a direct cast. A
      // root that is not a RelativeLayout throws ClassCastException here, after all earlier
      // lookups have passed.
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

      // Reached only when all 26 lookups returned non-null. The root cast is repeated for the
      // private rootView field.
      return new ForecastWidgetLayoutBrightBinding((RelativeLayout) rootView, imageCloseMenu,
          imageMenu, ivIco, ivIcoText, ivNowIcon, ivTempGraph, ivWindBar, ivWindDir, layoutNowData,
          linearLayoutDaysContent, linearLayoutMenu, linearLayoutPremium, linearLayoutRefresh,
          linearLayoutSettings, llContent, llDays, llForecast, llPrecipitation, llTopBar,
          progressRing, relativeLayoutCloseMenu, rlMain, rlReloadBtn, textWeatherModel, tvLocation,
          tvNowTemp, tvNowWind);
    }
    // Turns the numeric id back into its full resource name in package:id/entry form. For example,
    // the name ends in id/tvNowWind when every lookup before it succeeded and that one failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so it also propagates out of both inflate overloads and
    // no partly filled binding ever exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
