/*
 * Binds the activity_locations layout: inflate builds the tree, and bind checks each required view
 * below the root before handing them all to the private constructor. The first view that is
 * missing ends the process with a NullPointerException naming its id. The root must be a
 * NestedScrollView, and the same object also fills nestedScrollviewMainContainer.
 */
package com.zentanex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentanex.android.R;

public final class ActivityLocationsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView buttonSearch;

  @NonNull
  public final ImageView imageForecastIcon;

  /**
   * Same reference as rootView; it is taken from the root in bind, not found by id.
   */
  @NonNull
  public final NestedScrollView nestedScrollviewMainContainer;

  @NonNull
  public final RecyclerView recyclerLocationsData;

  @NonNull
  public final TextView textForecastTitle;

  private ActivityLocationsBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView buttonSearch, @NonNull ImageView imageForecastIcon,
      @NonNull NestedScrollView nestedScrollviewMainContainer,
      @NonNull RecyclerView recyclerLocationsData, @NonNull TextView textForecastTitle) {
    this.rootView = rootView;
    this.buttonSearch = buttonSearch;
    this.imageForecastIcon = imageForecastIcon;
    this.nestedScrollviewMainContainer = nestedScrollviewMainContainer;
    this.recyclerLocationsData = recyclerLocationsData;
    this.textForecastTitle = textForecastTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root is returned instead of the parent; attaching,
    // when asked for, happens on the next line and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every failed lookup jumps past the return to the throw, with id set to the view that could
    // not be found.
    missingId: {
      id = R.id.button_search;
      ImageView buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.image_forecast_icon;
      ImageView imageForecastIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageForecastIcon == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because child lookup never examines the root
      // view itself.
      NestedScrollView nestedScrollviewMainContainer = (NestedScrollView) rootView;

      id = R.id.recycler_locations_data;
      RecyclerView recyclerLocationsData = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLocationsData == null) {
        break missingId;
      }

      id = R.id.text_forecast_title;
      TextView textForecastTitle = ViewBindings.findChildViewById(rootView, id);
      if (textForecastTitle == null) {
        break missingId;
      }

      return new ActivityLocationsBinding((NestedScrollView) rootView, buttonSearch,
          imageForecastIcon, nestedScrollviewMainContainer, recyclerLocationsData,
          textForecastTitle);
    }
    // The numeric id becomes a name such as one ending in id/button_search, which then appears in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
