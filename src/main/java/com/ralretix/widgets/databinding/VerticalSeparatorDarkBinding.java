/*
 * Wraps the vertical_separator_dark layout, whose root is taken as a LinearLayout, without child
 * references. inflate builds the tree and hands its root to bind, which only checks for null and
 * casts.
 */
package com.ralretix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralretix.widgets.R;

public final class VerticalSeparatorDarkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private VerticalSeparatorDarkBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VerticalSeparatorDarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerticalSeparatorDarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes inflate return the layout root itself. Attaching, when
        // asked for, then needs a non-null parent.
        View root = inflater.inflate(R.layout.vertical_separator_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerticalSeparatorDarkBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new VerticalSeparatorDarkBinding((LinearLayout) rootView);
    }
}
