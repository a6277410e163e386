/*
 * Holds typed references to the views of the location_options_webcam layout, so callers can reach
 * each widget without doing their own lookups. An instance comes either from inflate, which builds
 * the layout and hands its root to bind, or from bind called directly on a view tree inflated
 * elsewhere. bind checks every required child before constructing, so every public field is
 * non-null once an instance exists. A missing child stops construction with an exception that
 * names that view's resource. The root must be a ConstraintLayout, because bind casts it and
 * getRoot returns it as that type.
 */
package com.ralretix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import com.ralretix.widgets.R;

/**
 * Every field is final and set once by the private constructor, and bind is the only caller of
 * that constructor, so an instance only exists after all its views were found.
 */
public final class LocationOptionsWebcamBinding implements ViewBinding {
  /**
   * The top view of the inflated layout; it is private and exposed through getRoot to satisfy the
   * ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This container and the other ConstraintLayout fields below are found by id anywhere under the
   * root, not by position, so their order or nesting among siblings does not matter to bind.
   */
  @NonNull
  public final ConstraintLayout constraintBatteryWarning;

  @NonNull
  public final ConstraintLayout constraintFavorites;

  @NonNull
  public final ConstraintLayout constraintNearest;

  @NonNull
  public final ConstraintLayout constraintNotificationWarning;

  @NonNull
  public final ConstraintLayout constraintOptionsLayout;

  @NonNull
  public final ConstraintLayout constraintSearchBar;

  /**
   * The assignment in bind casts the found view to AutoCompleteTextView, so the layout element
   * with this id must be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView edittextSearch;

  /**
   * A Guideline is a View, so it is looked up and null-checked exactly like the visible widgets.
   */
  @NonNull
  public final Guideline guidelineVerticalThird;

  @NonNull
  public final ImageView imageBatteryWarning;

  @NonNull
  public final ImageView imageFavorites;

  @NonNull
  public final ImageView imageNearest;

  @NonNull
  public final ImageView imageNotificationWarning;

  @NonNull
  public final ImageView imageSearchCancel;

  @NonNull
  public final Spinner spinnerLocation;

  /**
   * The warning and update-settings texts are typed MaterialTextView while the two titles are
   * plain TextView; each field's type must match its layout element, or the cast in bind fails.
   */
  @NonNull
  public final MaterialTextView textBatteryPermissionWarning;

  @NonNull
  public final TextView textFavoritesTitle;

  @NonNull
  public final TextView textNearestTitle;

  @NonNull
  public final MaterialTextView textNotificationPermissionWarning;

  @NonNull
  public final MaterialTextView textUpdateBatterySettings;

  @NonNull
  public final MaterialTextView textUpdateNotificationSettings;

  @NonNull
  public final View viewImageFavoritesBackground;

  @NonNull
  public final View viewImageNearestBackground;

  @NonNull
  public final View viewTopSpacer;

  /**
   * Only stores the references; it performs no checks of its own and relies on bind having
   * rejected every null beforehand.
   */
  private LocationOptionsWebcamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintBatteryWarning,
      @NonNull ConstraintLayout constraintFavorites, @NonNull ConstraintLayout constraintNearest,
      @NonNull ConstraintLayout constraintNotificationWarning,
      @NonNull ConstraintLayout constraintOptionsLayout,
      @NonNull ConstraintLayout constraintSearchBar, @NonNull AutoCompleteTextView edittextSearch,
      @NonNull Guideline guidelineVerticalThird, @NonNull ImageView imageBatteryWarning,
      @NonNull ImageView imageFavorites, @NonNull ImageView imageNearest,
      @NonNull ImageView imageNotificationWarning, @NonNull ImageView imageSearchCancel,
      @NonNull Spinner spinnerLocation,
      @NonNull MaterialTextView textBatteryPermissionWarning, @NonNull TextView textFavoritesTitle,
      @NonNull TextView textNearestTitle,
      @NonNull MaterialTextView textNotificationPermissionWarning,
      @NonNull MaterialTextView textUpdateBatterySettings,
      @NonNull MaterialTextView textUpdateNotificationSettings,
      @NonNull View viewImageFavoritesBackground, @NonNull View viewImageNearestBackground,
      @NonNull View viewTopSpacer) {
    this.rootView = rootView;
    this.constraintBatteryWarning = constraintBatteryWarning;
    this.constraintFavorites = constraintFavorites;
    this.constraintNearest = constraintNearest;
    this.constraintNotificationWarning = constraintNotificationWarning;
    this.constraintOptionsLayout = constraintOptionsLayout;
    this.constraintSearchBar = constraintSearchBar;
    this.edittextSearch = edittextSearch;
    this.guidelineVerticalThird = guidelineVerticalThird;
    this.imageBatteryWarning = imageBatteryWarning;
    this.imageFavorites = imageFavorites;
    this.imageNearest = imageNearest;
    this.imageNotificationWarning = imageNotificationWarning;
    this.imageSearchCancel = imageSearchCancel;
    this.spinnerLocation = spinnerLocation;
    this.textBatteryPermissionWarning = textBatteryPermissionWarning;
    this.textFavoritesTitle = textFavoritesTitle;
    this.textNearestTitle = textNearestTitle;
    this.textNotificationPermissionWarning = textNotificationPermissionWarning;
    this.textUpdateBatterySettings = textUpdateBatterySettings;
    this.textUpdateNotificationSettings = textUpdateNotificationSettings;
    this.viewImageFavoritesBackground = viewImageFavoritesBackground;
    this.viewImageNearestBackground = viewImageNearestBackground;
    this.viewTopSpacer = viewTopSpacer;
  }

  /**
   * Returns the same root on every call: the view given to bind, or the one inflate created.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to resolve the root's layout_ attributes against,
   * so the caller must set layout parameters when adding the root somewhere.
   */
  @NonNull
  public static LocationOptionsWebcamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationOptionsWebcamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the new root; with true the inflater would return
    // parent instead, and bind would search the wrong tree. The parent, when given, only supplies
    // layout parameters here.
    View root = inflater.inflate(R.layout.location_options_webcam, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing, the root has already been added to the
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the descendants of rootView but never matches rootView
   * itself, and it returns null when rootView is not a ViewGroup, so that case fails at the first
   * lookup.
   */
  @NonNull
  public static LocationOptionsWebcamBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Any failed check breaks out of this labeled block, skips the return at its end and falls
    // through to the exception below. id keeps the identifier of the lookup in progress, so after
    // a break it names the child that was absent.
    missingId: {
      id = R.id.constraint_battery_warning;
      ConstraintLayout constraintBatteryWarning = ViewBindings.findChildViewById(rootView, id);
      if (constraintBatteryWarning == null) {
        break missingId;
      }

      // Worked case: if constraint_battery_warning is found but constraint_favorites is not, id is
      // R.id.constraint_favorites when the block is left, and the message ends with a name of the
      // form package:id/constraint_favorites. No later view is checked.
      id = R.id.constraint_favorites;
      ConstraintLayout constraintFavorites = ViewBindings.findChildViewById(rootView, id);
      if (constraintFavorites == null) {
        break missingId;
      }

      id = R.id.constraint_nearest;
      ConstraintLayout constraintNearest = ViewBindings.findChildViewById(rootView, id);
      if (constraintNearest == null) {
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

      id = R.id.constraint_search_bar;
      ConstraintLayout constraintSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (constraintSearchBar == null) {
        break missingId;
      }

      id = R.id.edittext_search;
      AutoCompleteTextView edittextSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextSearch == null) {
        break missingId;
      }

      id = R.id.guideline_vertical_third;
      Guideline guidelineVerticalThird = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalThird == null) {
        break missingId;
      }

      id = R.id.image_battery_warning;
      ImageView imageBatteryWarning = ViewBindings.findChildViewById(rootView, id);
      if (imageBatteryWarning == null) {
        break missingId;
      }

      id = R.id.image_favorites;
      ImageView imageFavorites = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorites == null) {
        break missingId;
      }

      id = R.id.image_nearest;
      ImageView imageNearest = ViewBindings.findChildViewById(rootView, id);
      if (imageNearest == null) {
        break missingId;
      }

      id = R.id.image_notification_warning;
      ImageView imageNotificationWarning = ViewBindings.findChildViewById(rootView, id);
      if (imageNotificationWarning == null) {
        break missingId;
      }

      id = R.id.image_search_cancel;
      ImageView imageSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageSearchCancel == null) {
        break missingId;
      }

      id = R.id.spinner_location;
      Spinner spinnerLocation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocation == null) {
        break missingId;
      }

      id = R.id.text_battery_permission_warning;
      MaterialTextView textBatteryPermissionWarning = ViewBindings.findChildViewById(rootView, id);
      if (textBatteryPermissionWarning == null) {
        break missingId;
      }

      id = R.id.text_favorites_title;
      TextView textFavoritesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textFavoritesTitle == null) {
        break missingId;
      }

      id = R.id.text_nearest_title;
      TextView textNearestTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNearestTitle == null) {
        break missingId;
      }

      id = R.id.text_notification_permission_warning;
      MaterialTextView textNotificationPermissionWarning = ViewBindings.findChildViewById(rootView, id);
      if (textNotificationPermissionWarning == null) {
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

      id = R.id.view_image_favorites_background;
      View viewImageFavoritesBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewImageFavoritesBackground == null) {
        break missingId;
      }

      id = R.id.view_image_nearest_background;
      View viewImageNearestBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewImageNearestBackground == null) {
        break missingId;
      }

      id = R.id.view_top_spacer;
      View viewTopSpacer = ViewBindings.findChildViewById(rootView, id);
      if (viewTopSpacer == null) {
        break missingId;
      }

      // The root is cast only after all twenty-three children have been found; a root that is not
      // a ConstraintLayout throws ClassCastException here rather than the missing-view exception.
      return new LocationOptionsWebcamBinding((ConstraintLayout) rootView, constraintBatteryWarning,
          constraintFavorites, constraintNearest, constraintNotificationWarning,
          constraintOptionsLayout, constraintSearchBar, edittextSearch, guidelineVerticalThird,
          imageBatteryWarning, imageFavorites, imageNearest, imageNotificationWarning,
          imageSearchCancel, spinnerLocation, textBatteryPermissionWarning, textFavoritesTitle,
          textNearestTitle, textNotificationPermissionWarning, textUpdateBatterySettings,
          textUpdateNotificationSettings, viewImageFavoritesBackground, viewImageNearestBackground,
          viewTopSpacer);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which layout element is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
