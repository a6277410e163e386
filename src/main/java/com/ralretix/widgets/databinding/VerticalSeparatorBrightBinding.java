/*
 * Wraps the vertical_separator_bright layout in a binding with no child references. inflate
 * creates the view tree and passes its root to bind, which only rejects null and casts the root to
 * LinearLayout.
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

public final class VerticalSeparatorBrightBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private VerticalSeparatorBrightBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VerticalSeparatorBrightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerticalSeparatorBrightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vertical_separator_bright, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerticalSeparatorBrightBinding bind(@NonNull View rootView) {
        // This null check is the only validation, since no children are looked up. A root that is
        // not a LinearLayout fails at the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new VerticalSeparatorBrightBinding((LinearLayout) rootView);
    }
}
