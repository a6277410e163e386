/*
 * Gives typed access to the views of the location_options layout, so callers do not have to look
 * them up by id again. The inflate overloads build the view tree from that layout, attach it to a
 * parent if asked, and pass the root to bind. bind looks up every required child by id and calls
 * the private constructor only when all of them are found. The first missing child stops the
 * lookups and raises a NullPointerException that names its resource. An instance holds the root
 * and the children in final fields and never reassigns them.
 */
package com.ralretix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textview.MaterialTextView;

import com.ralretix.widgets.R;

/**
 * Instances come only from bind, either directly or through inflate. Each holds references into
 * one inflated tree, so a second tree needs its own binding.
 */
public final class LocationOptionsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the incoming root to ConstraintLayout, so
   * a layout whose root is any other class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintBackgroundLocationWarning;

  @NonNull
  public final ConstraintLayout constraintBatteryWarning;

  @NonNull
  public final ConstraintLayout constraintCurrentLocation;

  @NonNull
  public final ConstraintLayout constraintFavorites;

  @NonNull
  public final ConstraintLayout constraintNotificationWarning;

  @NonNull
  public final ConstraintLayout constraintOptionsLayout;

  @NonNull
  public final ConstraintLayout constraintSearch;

  @NonNull
  public final ConstraintLayout constraintSearchBar;

  /**
   * Typed as the Material auto-complete view, so bind's lookup for this id only succeeds if the
   * layout declares that class or a subclass of it.
   */
  @NonNull
  public final MaterialAutoCompleteTextView edittextSearch;

  @NonNull
  public final Guideline guidelineVerticalFirst;

  @NonNull
  public final Guideline guidelineVerticalSecond;

  @NonNull
  public final ImageView imageBackgroundLocationWarning;

  @NonNull
  public final ImageView imageBatteryWarning;

  @NonNull
  public final ImageView imageCurrentLocation;

  @NonNull
  public final ImageView imageFavorites;

  @NonNull
  public final ImageView imageNotificationWarning;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final ImageView imageSearchCancel;

  @NonNull
  public final Spinner spinnerLocation;

  @NonNull
  public final MaterialTextView textBackgroundLocationPermissionWarning;

  @NonNull
  public final MaterialTextView textBatteryPermissionWarning;

  @NonNull
  public final TextView textCurrentLocationTitle;

  @NonNull
  public final TextView textFavoritesTitle;

  @NonNull
  public final MaterialTextView textNotificationPermissionWarning;

  @NonNull
  public final TextView textSearchTitle;

  @NonNull
  public final MaterialTextView textUpdateBatterySettings;

  @NonNull
  public final MaterialTextView textUpdateNotificationSettings;

  @NonNull
  public final MaterialTextView textUpdateSettings;

  @NonNull
  public final View viewImageCurrentLocationBackground;

  @NonNull
  public final View viewImageFavoritesBackground;

  @NonNull
  public final View viewImageSearchBackground;

  @NonNull
  public final View viewTopSpacer;

  /**
   * Only bind calls this constructor, passing the views in the order of this parameter list. Eight
   * ConstraintLayouts, seven ImageViews and several text views sit next to each other. Reordering
   * either side would still compile but would store views in the wrong fields.
   */
  private LocationOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintBackgroundLocationWarning,
      @NonNull ConstraintLayout constraintBatteryWarning,
      @NonNull ConstraintLayout constraintCurrentLocation,
      @NonNull ConstraintLayout constraintFavorites,
      @NonNull ConstraintLayout constraintNotificationWarning,
      @NonNull ConstraintLayout constraintOptionsLayout,
      @NonNull ConstraintLayout constraintSearch, @NonNull ConstraintLayout constraintSearchBar,
      @NonNull MaterialAutoCompleteTextView edittextSearch, @NonNull Guideline guidelineVerticalFirst,
      @NonNull Guideline guidelineVerticalSecond, @NonNull ImageView imageBackgroundLocationWarning,
      @NonNull ImageView imageBatteryWarning, @NonNull ImageView imageCurrentLocation,
      @NonNull ImageView imageFavorites, @NonNull ImageView imageNotificationWarning,
      @NonNull ImageView imageSearch, @NonNull ImageView imageSearchCancel,
      @NonNull Spinner spinnerLocation,
      @NonNull MaterialTextView textBackgroundLocationPermissionWarning,
      @NonNull MaterialTextView textBatteryPermissionWarning,
      @NonNull TextView textCurrentLocationTitle, @NonNull TextView textFavoritesTitle,
      @NonNull MaterialTextView textNotificationPermissionWarning,
      @NonNull TextView textSearchTitle, @NonNull MaterialTextView textUpdateBatterySettings,
      @NonNull MaterialTextView textUpdateNotificationSettings,
      @NonNull MaterialTextView textUpdateSettings,
      @NonNull View viewImageCurrentLocationBackground,
      @NonNull View viewImageFavoritesBackground, @NonNull View viewImageSearchBackground,
      @NonNull View viewTopSpacer) {
    // Only references are stored here. The views stay children of rootView, and any later change
    // through a field shows in the displayed tree.
    this.rootView = rootView;
    this.constraintBackgroundLocationWarning = constraintBackgroundLocationWarning;
    this.constraintBatteryWarning = constraintBatteryWarning;
    this.constraintCurrentLocation = constraintCurrentLocation;
    this.constraintFavorites = constraintFavorites;
    this.constraintNotificationWarning = constraintNotificationWarning;
    this.constraintOptionsLayout = constraintOptionsLayout;
    this.constraintSearch = constraintSearch;
    this.constraintSearchBar = constraintSearchBar;
    this.edittextSearch = edittextSearch;
    this.guidelineVerticalFirst = guidelineVerticalFirst;
    this.guidelineVerticalSecond = guidelineVerticalSecond;
    this.imageBackgroundLocationWarning = imageBackgroundLocationWarning;
    this.imageBatteryWarning = imageBatteryWarning;
    this.imageCurrentLocation = imageCurrentLocation;
    this.imageFavorites = imageFavorites;
    this.imageNotificationWarning = imageNotificationWarning;
    this.imageSearch = imageSearch;
    this.imageSearchCancel = imageSearchCancel;
    this.spinnerLocation = spinnerLocation;
    this.textBackgroundLocationPermissionWarning = textBackgroundLocationPermissionWarning;
    this.textBatteryPermissionWarning = textBatteryPermissionWarning;
    this.textCurrentLocationTitle = textCurrentLocationTitle;
    this.textFavoritesTitle = textFavoritesTitle;
    this.textNotificationPermissionWarning = textNotificationPermissionWarning;
    this.textSearchTitle = textSearchTitle;
    this.textUpdateBatterySettings = textUpdateBatterySettings;
    this.textUpdateNotificationSettings = textUpdateNotificationSettings;
    this.textUpdateSettings = textUpdateSettings;
    this.viewImageCurrentLocationBackground = viewImageCurrentLocationBackground;
    this.viewImageFavoritesBackground = viewImageFavoritesBackground;
    this.viewImageSearchBackground = viewImageSearchBackground;
    this.viewTopSpacer = viewTopSpacer;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, which matches the cast bind
   * performs on the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment. The root then gets no LayoutParams built from its
   * layout_ attributes until some caller adds it to a container.
   */
  @NonNull
  public static LocationOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both overloads end in bind, so they fail in the same way when a required child is missing.
   */
  @NonNull
  public static LocationOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Handing it the parent still lets it build
    // LayoutParams that suit that parent from the root's layout_ attributes. The attach step below
    // then adds the root itself.
    View root = inflater.inflate(R.layout.location_options, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. The @Nullable mark does not guard this case.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added. If bind throws, the incomplete tree stays attached
    // to parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated from location_options, or from any layout that has all 32 ids below a
   * ConstraintLayout root. Each ViewBindings.findChildViewById search looks in rootView's
   * descendants, not at rootView itself. The result type is inferred from the assignment, so a
   * view of the wrong class throws ClassCastException instead of being reported as missing.
   */
  @NonNull
  public static LocationOptionsBinding bind(@NonNull View rootView) {
    // On the first missing child the id is kept and reported below.
    int id;
    // A labeled block stands in for a chain of nested ifs. id is set just before each lookup, so
    // when a break leaves the block, id still names the lookup that failed. For example, if
    // constraint_current_location is absent, the first two lookups succeed, id is set to
    // R.id.constraint_current_location, and the break skips every later lookup.
    missingId: {
      id = R.id.constraint_background_location_warning;
      // The lookups follow the field order. Only the first absent view is ever reported, even when
      // several are missing.
      ConstraintLayout constraintBackgroundLocationWarning = ViewBindings.findChildViewById(rootView, id);
      if (constraintBackgroundLocationWarning == null) {
        break missingId;
      }

      id = R.id.constraint_battery_warning;
      ConstraintLayout constraintBatteryWarning = ViewBindings.findChildViewById(rootView, id);
      if (constraintBatteryWarning == null) {
        break missingId;
      }

      id = R.id.constraint_current_location;
      ConstraintLayout constraintCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (constraintCurrentLocation == null) {
        break missingId;
      }

      id = R.id.constraint_favorites;
      ConstraintLayout constraintFavorites = ViewBindings.findChildViewById(rootView, id);
      if (constraintFavorites == null) {
        break missingId;
      }

      id = R.id.constraint_notification_warning;
      ConstraintLayout constraintNotificationWarning = ViewBindings.findChildViewById(rootView, id);
      if (constraintNotificationWarning == null) {
        break missingId;
      }

      id = R.id.constraint_options_layout;
      ConstraintLayout constraintOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintOptionsLayout == null) {
        break missingId;
      }

      id = R.id.constraint_search;
      ConstraintLayout constraintSearch = ViewBindings.findChildViewById(rootView, id);
      if (constraintSearch == null) {
        break missingId;
      }

      id = R.id.constraint_search_bar;
      ConstraintLayout constraintSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (constraintSearchBar == null) {
        break missingId;
      }

      id = R.id.edittext_search;
      // If the view with this id is a plain TextView or EditText, the inferred cast fails here
      // with ClassCastException rather than a missing-id error.
      MaterialAutoCompleteTextView edittextSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextSearch == null) {
        break missingId;
      }

      // Both guidelines are required in the same way as visible views. A layout that drops either
      // one fails binding here.
      id = R.id.guideline_vertical_first;
      Guideline guidelineVerticalFirst = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalFirst == null) {
        break missingId;
      }

      id = R.id.guideline_vertical_second;
      Guideline guidelineVerticalSecond = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalSecond == null) {
        break missingId;
      }

      id = R.id.image_background_location_warning;
      ImageView imageBackgroundLocationWarning = ViewBindings.findChildViewById(rootView, id);
      if (imageBackgroundLocationWarning == null) {
        break missingId;
      }

      id = R.id.image_battery_warning;
      ImageView imageBatteryWarning = ViewBindings.findChildViewById(rootView, id);
      if (imageBatteryWarning == null) {
        break missingId;
      }

      id = R.id.image_current_location;
      ImageView imageCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (imageCurrentLocation == null) {
        break missingId;
      }

      id = R.id.image_favorites;
      ImageView imageFavorites = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorites == null) {
        break missingId;
      }

      id = R.id.image_notification_warning;
      ImageView imageNotificationWarning = ViewBindings.findChildViewById(rootView, id);
      if (imageNotificationWarning == null) {
        break missingId;
      }

      id = R.id.image_search;
      ImageView imageSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.image_search_cancel;
      ImageView imageSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageSearchCancel == null) {
        break missingId;
      }

      // Spinner is the framework class, so any Spinner subclass declared in the layout under this
      // id is accepted.
      id = R.id.spinner_location;
      Spinner spinnerLocation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocation == null) {
        break missingId;
      }

      id = R.id.text_background_location_permission_warning;
      MaterialTextView textBackgroundLocationPermissionWarning = ViewBindings.findChildViewById(rootView, id);
      if (textBackgroundLocationPermissionWarning == null) {
        break missingId;
      }

      id = R.id.text_battery_permission_warning;
      MaterialTextView textBatteryPermissionWarning = ViewBindings.findChildViewById(rootView, id);
      if (textBatteryPermissionWarning == null) {
        break missingId;
      }

      id = R.id.text_current_location_title;
      TextView textCurrentLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentLocationTitle == null) {
        break missingId;
      }

      id = R.id.text_favorites_title;
      TextView textFavoritesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textFavoritesTitle == null) {
        break missingId;
      }

      id = R.id.text_notification_permission_warning;
      MaterialTextView textNotificationPermissionWarning = ViewBindings.findChildViewById(rootView, id);
      if (textNotificationPermissionWarning == null) {
        break missingId;
      }

      id = R.id.text_search_title;
      TextView textSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSearchTitle == null) {
        break missingId;
      }

      id = R.id.text_update_battery_settings;
      MaterialTextView textUpdateBatterySettings = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateBatterySettings == null) {
        break missingId;
      }

      id = R.id.text_update_notification_settings;
      MaterialTextView textUpdateNotificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateNotificationSettings == null) {
        break missingId;
      }

      id = R.id.text_update_settings;
      MaterialTextView textUpdateSettings = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateSettings == null) {
        break missingId;
      }

      id = R.id.view_image_current_location_background;
      View viewImageCurrentLocationBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewImageCurrentLocationBackground == null) {
        break missingId;
      }

      id = R.id.view_image_favorites_background;
      View viewImageFavoritesBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewImageFavoritesBackground == null) {
        break missingId;
      }

      id = R.id.view_image_search_background;
      View viewImageSearchBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewImageSearchBackground == null) {
        break missingId;
      }

      // This is the last check. If it passes, the labeled block falls through to the constructor
      // call, and id is no longer read.
      id = R.id.view_top_spacer;
      View viewTopSpacer = ViewBindings.findChildViewById(rootView, id);
      if (viewTopSpacer == null) {
        break missingId;
      }

      // Reached only when all 32 lookups found a view. The cast of rootView is the only check on
      // the root's type and happens after every child lookup.
      return new LocationOptionsBinding((ConstraintLayout) rootView,
          constraintBackgroundLocationWarning, constraintBatteryWarning,
          constraintCurrentLocation, constraintFavorites, constraintNotificationWarning,
          constraintOptionsLayout, constraintSearch, constraintSearchBar, edittextSearch,
          guidelineVerticalFirst, guidelineVerticalSecond, imageBackgroundLocationWarning,
          imageBatteryWarning, imageCurrentLocation, imageFavorites, imageNotificationWarning,
          imageSearch, imageSearchCancel, spinnerLocation, textBackgroundLocationPermissionWarning,
          textBatteryPermissionWarning, textCurrentLocationTitle, textFavoritesTitle,
          textNotificationPermissionWarning, textSearchTitle, textUpdateBatterySettings,
          textUpdateNotificationSettings, textUpdateSettings, viewImageCurrentLocationBackground,
          viewImageFavoritesBackground, viewImageSearchBackground, viewTopSpacer);
    }
    // Runs only after a break. getResourceName gives the "package:type/entry" form, so a missing
    // view_top_spacer produces a message ending in ":id/view_top_spacer". For an id unknown to
    // these resources, this call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used for a missing view, so callers that catch it around bind are
    // handling layout mismatches, not null arguments.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
