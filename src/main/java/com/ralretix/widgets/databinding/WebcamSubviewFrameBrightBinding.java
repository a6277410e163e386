/*
 * Turns the webcam_subview_frame_bright layout into typed references. inflate builds the tree from
 * the resource and passes its root to bind. bind looks up six required children by ID in a fixed
 * order and, only if all are present, stores them together with the RelativeLayout root in public
 * final fields. The first absent child ends the search, and its resource name goes into a
 * NullPointerException. Instances hold no other state.
 */
package com.ralretix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralretix.widgets.R;

public final class WebcamSubviewFrameBrightBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivFrame;

    @NonNull
    public final ImageView ivMap1f;

    @NonNull
    public final ImageView ivMap2f;

    @NonNull
    public final ImageView ivStart;

    @NonNull
    public final LinearLayout playContainer;

    @NonNull
    public final TextView tvTime;

    /**
     * Private, so instances come only from bind, after each of the six lookups has returned
     * non-null.
     */
    private WebcamSubviewFrameBrightBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivFrame, @NonNull ImageView ivMap1f, @NonNull ImageView ivMap2f,
            @NonNull ImageView ivStart, @NonNull LinearLayout playContainer,
            @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivFrame = ivFrame;
        this.ivMap1f = ivMap1f;
        this.ivMap2f = ivMap2f;
        this.ivStart = ivStart;
        this.playContainer = playContainer;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebcamSubviewFrameBrightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebcamSubviewFrameBrightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false so the returned view is the layout root that bind
        // expects. When attaching, parent must be non-null because it is dereferenced below.
        View root = inflater.inflate(R.layout.webcam_subview_frame_bright, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebcamSubviewFrameBrightBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so when one returns null it already identifies the
            // view to report. Example: if ivFrame and ivMap1f exist but ivMap2f does not, control
            // leaves the block with id equal to R.id.ivMap2f.
            id = R.id.ivFrame;
            ImageView ivFrame = ViewBindings.findChildViewById(rootView, id);
            if (ivFrame != null) {
                id = R.id.ivMap1f;
                ImageView ivMap1f = ViewBindings.findChildViewById(rootView, id);
                if (ivMap1f != null) {
                    id = R.id.ivMap2f;
                    ImageView ivMap2f = ViewBindings.findChildViewById(rootView, id);
                    if (ivMap2f != null) {
                        id = R.id.ivStart;
                        ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
                        if (ivStart != null) {
                            id = R.id.playContainer;
                            LinearLayout playContainer = ViewBindings.findChildViewById(rootView, id);
                            if (playContainer != null) {
                                id = R.id.tvTime;
                                TextView tvTime = ViewBindings.findChildViewById(rootView, id);
                                if (tvTime != null) {
                                    // The root is cast to RelativeLayout here. A layout with a
                                    // different root class fails with ClassCastException instead
                                    // of the missing-ID error.
                                    return new WebcamSubviewFrameBrightBinding((RelativeLayout) rootView, ivFrame, ivMap1f, ivMap2f, ivStart, playContainer, tvTime);
                                }
                                // Exits the block when tvTime is absent. Earlier failures reach
                                // the same error path by falling past the closing braces.
                                break missingId;
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message
        // identifies which required view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
