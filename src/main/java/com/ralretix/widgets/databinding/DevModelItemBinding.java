/*
 * Gives typed access to the nine child views of the dev_model_item layout, whose root must be a
 * ConstraintLayout. The inflate methods inflate the layout and pass the root to bind. bind
 * resolves the ids one after another, then either creates the binding through the private
 * constructor or throws, naming the first missing id. The fields are set once, so each instance
 * stays tied to one view tree.
 */
package com.ralretix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralretix.widgets.R;

public final class DevModelItemBinding implements ViewBinding {
    /**
     * Eight of the nine views are TextViews, so the constructor's positional order matters.
     * Passing two of them swapped would compile and silently bind the wrong views to these fields.
     */
    @NonNull
    public final ImageView imageCopy;
    @NonNull
    public final TextView textLocation;
    @NonNull
    public final TextView textLocationTitle;
    @NonNull
    public final TextView textOneHour;
    @NonNull
    public final TextView textOneHourTitle;
    @NonNull
    public final TextView textTimestamp;
    @NonNull
    public final TextView textTimestampTitle;
    @NonNull
    public final TextView textWeatherModel;
    @NonNull
    public final TextView textWeatherModelTitle;
    /**
     * Exposed only through getRoot. It is typed as ConstraintLayout because bind casts the item's
     * root to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private DevModelItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageCopy,
            @NonNull TextView textLocation, @NonNull TextView textLocationTitle,
            @NonNull TextView textOneHour, @NonNull TextView textOneHourTitle,
            @NonNull TextView textTimestamp, @NonNull TextView textTimestampTitle,
            @NonNull TextView textWeatherModel, @NonNull TextView textWeatherModelTitle) {
        this.rootView = rootView;
        this.imageCopy = imageCopy;
        this.textLocation = textLocation;
        this.textLocationTitle = textLocationTitle;
        this.textOneHour = textOneHour;
        this.textOneHourTitle = textOneHourTitle;
        this.textTimestamp = textTimestamp;
        this.textTimestampTitle = textTimestampTitle;
        this.textWeatherModel = textWeatherModel;
        this.textWeatherModelTitle = textWeatherModelTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params and stays detached until the caller adds it
     * somewhere.
     */
    @NonNull
    public static DevModelItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true needs a non-null parent. The inflater is still told not to
     * attach, so the view it returns is the item itself, which bind can cast to ConstraintLayout
     * and search beneath.
     */
    @NonNull
    public static DevModelItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dev_model_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts an existing item view as well as a freshly inflated one. If any of the nine ids is
     * missing under it, or the root is not a ConstraintLayout, it ends in an exception rather than
     * a binding.
     */
    @NonNull
    public static DevModelItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // id is set before each lookup, so a break leaves it at the one that failed. For example,
        // with text_location present but text_location_title absent, the thrown message names
        // text_location_title.
        missingId: {
            id = R.id.image_copy;
            ImageView imageCopy = ViewBindings.findChildViewById(rootView, id);
            if (imageCopy == null) {
                break missingId;
            }

            id = R.id.text_location;
            TextView textLocation = ViewBindings.findChildViewById(rootView, id);
            if (textLocation == null) {
                break missingId;
            }

            id = R.id.text_location_title;
            TextView textLocationTitle = ViewBindings.findChildViewById(rootView, id);
            if (textLocationTitle == null) {
                break missingId;
            }

            id = R.id.text_one_hour;
            TextView textOneHour = ViewBindings.findChildViewById(rootView, id);
            if (textOneHour == null) {
                break missingId;
            }

            id = R.id.text_one_hour_title;
            TextView textOneHourTitle = ViewBindings.findChildViewById(rootView, id);
            if (textOneHourTitle == null) {
                break missingId;
            }

            id = R.id.text_timestamp;
            TextView textTimestamp = ViewBindings.findChildViewById(rootView, id);
            if (textTimestamp == null) {
                break missingId;
            }

            id = R.id.text_timestamp_title;
            TextView textTimestampTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTimestampTitle == null) {
                break missingId;
            }

            id = R.id.text_weather_model;
            TextView textWeatherModel = ViewBindings.findChildViewById(rootView, id);
            if (textWeatherModel == null) {
                break missingId;
            }

            id = R.id.text_weather_model_title;
            TextView textWeatherModelTitle = ViewBindings.findChildViewById(rootView, id);
            if (textWeatherModelTitle == null) {
                break missingId;
            }

            // Reached only after every lookup succeeded, which is why all nine public fields can
            // be declared NonNull.
            return new DevModelItemBinding((ConstraintLayout) rootView, imageCopy, textLocation,
                    textLocationTitle, textOneHour, textOneHourTitle, textTimestamp,
                    textTimestampTitle, textWeatherModel, textWeatherModelTitle);
        }
        // Resolves the numeric id to its resource name for the message, so a layout mismatch is
        // reported by view name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
