/*
 * Binds the activity_search layout. bind checks the views below the root in field order and throws
 * a NullPointerException naming the first absent id. It builds the instance only when all of them
 * are present. The NestedScrollView root also serves as nestedScrollviewMainContainer.
 */
package com.zentanex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentanex.android.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final ImageView imageSearch;

  /**
   * Same object as rootView; bind fills it by casting the root, since child lookup does not
   * include the root itself.
   */
  @NonNull
  public final NestedScrollView nestedScrollviewMainContainer;

  @NonNull
  public final RecyclerView recyclerFavoriteLocations;

  private ActivitySearchBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText editTextSearch, @NonNull ImageView imageSearch,
      @NonNull NestedScrollView nestedScrollviewMainContainer,
      @NonNull RecyclerView recyclerFavoriteLocations) {
    this.rootView = rootView;
    this.editTextSearch = editTextSearch;
    this.imageSearch = imageSearch;
    this.nestedScrollviewMainContainer = nestedScrollviewMainContainer;
    this.recyclerFavoriteLocations = recyclerFavoriteLocations;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns this layout's root rather than the parent;
    // attaching is done by addView when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A missing view breaks out of the block and skips the return, leaving id set to the first id
    // not found, such as R.id.image_search when only the edit text was found.
    missingId: {
      id = R.id.edit_text_search;
      EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.image_search;
      ImageView imageSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageSearch == null) {
        break missingId;
      }

      // This field takes no lookup and no null check: it is the root itself, and the cast fails
      // with ClassCastException for a root that is not a NestedScrollView.
      NestedScrollView nestedScrollviewMainContainer = (NestedScrollView) rootView;

      id = R.id.recycler_favorite_locations;
      RecyclerView recyclerFavoriteLocations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFavoriteLocations == null) {
        break missingId;
      }

      return new ActivitySearchBinding((NestedScrollView) rootView, editTextSearch, imageSearch,
          nestedScrollviewMainContainer, recyclerFavoriteLocations);
    }
    // getResourceName turns the failed id into a readable name that ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
