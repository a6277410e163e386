/*
 * Binds the two CheckedTextViews of the favorite_location_item layout, whose root must be a
 * ConstraintLayout. inflate builds the view and passes it to bind. bind looks up the subtitle and
 * then the title, throwing with the name of whichever is missing first; otherwise it returns a
 * binding holding the root and both views, fixed for its lifetime.
 */
package com.ralretix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralretix.widgets.R;

public final class FavoriteLocationItemBinding implements ViewBinding {
    @NonNull
    public final CheckedTextView textLocationSubtitle;
    @NonNull
    public final CheckedTextView textLocationTitle;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Subtitle comes before title here and in bind's call. Both are CheckedTextView, so swapping
     * them would compile but bind each field to the other view.
     */
    private FavoriteLocationItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckedTextView textLocationSubtitle,
            @NonNull CheckedTextView textLocationTitle) {
        this.rootView = rootView;
        this.textLocationSubtitle = textLocationSubtitle;
        this.textLocationTitle = textLocationTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FavoriteLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent set to true, the parent must be non-null. The separate addView keeps the
     * returned root as the item itself rather than the parent.
     */
    @NonNull
    public static FavoriteLocationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.favorite_location_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavoriteLocationItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // If both views are missing, the message names text_location_subtitle, since it is checked
        // first and the break leaves id at that value.
        missingId: {
            id = R.id.text_location_subtitle;
            CheckedTextView textLocationSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textLocationSubtitle == null) {
                break missingId;
            }

            id = R.id.text_location_title;
            CheckedTextView textLocationTitle = ViewBindings.findChildViewById(rootView, id);
            if (textLocationTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ConstraintLayout, even
            // though both lookups succeeded.
            return new FavoriteLocationItemBinding((ConstraintLayout) rootView,
                    textLocationSubtitle, textLocationTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
