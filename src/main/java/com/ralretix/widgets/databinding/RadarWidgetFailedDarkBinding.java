/*
 * Binds the radar_widget_failed_dark layout to a single object of typed view handles, matching the
 * bright and transparent bindings field for field and differing only in the layout it inflates.
 * inflate creates the tree and passes its root to bind. bind resolves fifteen child ids one after
 * another and, only if all are present, builds the instance through the private constructor. The
 * first absent id ends bind with a NullPointerException naming that id, so no partly filled
 * binding is ever returned.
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

public final class RadarWidgetFailedDarkBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the incoming view to RelativeLayout,
   * so this layout's top element has to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields are fixed references to children of rootView, each taken from the R.id entry
   * spelled like it, such as linearLayoutMenu from R.id.linear_layout_menu. They are assigned once
   * in the constructor and never change afterwards.
   */
  @NonNull
  public final ImageView imageCloseMenu;

  @NonNull
  public final ImageView imageMenu;

  @NonNull
  public final ImageView ivFrame;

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
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMsg;

  /**
   * Only bind calls this, and only after each of the fifteen lookups returned a view, so no field
   * can end up null.
   */
  private RadarWidgetFailedDarkBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageCloseMenu, @NonNull ImageView imageMenu, @NonNull ImageView ivFrame,
      @NonNull ImageView ivIco, @NonNull LinearLayout linearLayoutMenu,
      @NonNull LinearLayout linearLayoutPremium, @NonNull LinearLayout linearLayoutRefresh,
      @NonNull LinearLayout linearLayoutSettings, @NonNull LinearLayout llTopBar,
      @NonNull ProgressBar progressRing, @NonNull RelativeLayout relativeLayoutCloseMenu,
      @NonNull RelativeLayout rlRadarContent, @NonNull RelativeLayout rlReloadBtn,
      @NonNull TextView tvLocation, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.imageCloseMenu = imageCloseMenu;
    this.imageMenu = imageMenu;
    this.ivFrame = ivFrame;
    this.ivIco = ivIco;
    this.linearLayoutMenu = linearLayoutMenu;
    this.linearLayoutPremium = linearLayoutPremium;
    this.linearLayoutRefresh = linearLayoutRefresh;
    this.linearLayoutSettings = linearLayoutSettings;
    this.llTopBar = llTopBar;
    this.progressRing = progressRing;
    this.relativeLayoutCloseMenu = relativeLayoutCloseMenu;
    this.rlRadarContent = rlRadarContent;
    this.rlReloadBtn = rlReloadBtn;
    this.tvLocation = tvLocation;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets no layout params from a container and stays detached until
   * the caller adds it.
   */
  @NonNull
  public static RadarWidgetFailedDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadarWidgetFailedDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params, and attaching is always false here. Had
    // inflate attached the view, it would return the parent rather than the new root, and bind
    // would then search the wrong tree. Attaching happens by hand below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.radar_widget_failed_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated from this layout by other means, provided its root is a
   * RelativeLayout containing every listed id.
   */
  @NonNull
  public static RadarWidgetFailedDarkBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing is reported by its resource name.
    int id;
    // A break leaves id set to the id that failed. For example, if only progressRing is absent,
    // the nine lookups before it succeed, the progressRing check breaks, and that id is the one
    // reported.
    missingId: {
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

      // Only reachable when all fifteen checks passed.
      return new RadarWidgetFailedDarkBinding((RelativeLayout) rootView, imageCloseMenu, imageMenu,
          ivFrame, ivIco, linearLayoutMenu, linearLayoutPremium, linearLayoutRefresh,
          linearLayoutSettings, llTopBar, progressRing, relativeLayoutCloseMenu, rlRadarContent,
          rlReloadBtn, tvLocation, tvMsg);
    }
    // The id becomes its full package:type/entry resource name, so the exception text identifies
    // the missing entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
