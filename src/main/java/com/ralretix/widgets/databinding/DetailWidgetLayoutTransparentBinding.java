/*
 * Binds the views of the detail_widget_layout_transparent layout to typed fields, so callers reach
 * its twenty child views without repeated id lookups. Both inflate variants inflate the layout and
 * hand the new view to bind. bind looks up every required id in a fixed order, then either builds
 * the binding or throws, naming the first id it could not find. The only instance state is the
 * root and the child references, all set once in the private constructor and never changed, so a
 * binding stays tied to the one view tree it was built from.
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

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. Instances come only
 * from bind, because the constructor is private.
 */
public final class DetailWidgetLayoutTransparentBinding implements ViewBinding {
    /**
     * Each public field below is assigned once and holds a view found by its id under the root.
     * bind never builds a binding while any of them is null, which is what the NonNull annotations
     * promise.
     */
    @NonNull
    public final ImageView imageCloseMenu;
    @NonNull
    public final ImageView imageMenu;
    @NonNull
    public final ImageView ivHoursBg1;
    @NonNull
    public final ImageView ivHoursBg2;
    @NonNull
    public final ImageView ivIco;
    @NonNull
    public final ImageView ivIcoText;
    @NonNull
    public final LinearLayout linearLayoutMenu;
    @NonNull
    public final LinearLayout linearLayoutPremium;
    @NonNull
    public final LinearLayout linearLayoutRefresh;
    @NonNull
    public final LinearLayout linearLayoutSettings;
    @NonNull
    public final RelativeLayout llContent;
    @NonNull
    public final LinearLayout llHours;
    @NonNull
    public final LinearLayout llTopBar;
    @NonNull
    public final ProgressBar progressRing;
    @NonNull
    public final RelativeLayout relativeLayoutCloseMenu;
    @NonNull
    public final RelativeLayout rlHours;
    @NonNull
    public final RelativeLayout rlMain;
    @NonNull
    public final RelativeLayout rlReloadBtn;
    @NonNull
    public final TextView textWeatherModel;
    @NonNull
    public final TextView tvLocation;
    /**
     * Kept private and exposed only through getRoot. It is typed as RelativeLayout because bind
     * casts the root to that type before storing it.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Only bind calls this, after every lookup has succeeded. The arguments are positional and
     * must match the order of the call in bind: many share a type, so swapping two would still
     * compile but wire a field to the wrong view.
     */
    private DetailWidgetLayoutTransparentBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imageCloseMenu, @NonNull ImageView imageMenu,
            @NonNull ImageView ivHoursBg1, @NonNull ImageView ivHoursBg2, @NonNull ImageView ivIco,
            @NonNull ImageView ivIcoText, @NonNull LinearLayout linearLayoutMenu,
            @NonNull LinearLayout linearLayoutPremium, @NonNull LinearLayout linearLayoutRefresh,
            @NonNull LinearLayout linearLayoutSettings, @NonNull RelativeLayout llContent,
            @NonNull LinearLayout llHours, @NonNull LinearLayout llTopBar,
            @NonNull ProgressBar progressRing, @NonNull RelativeLayout relativeLayoutCloseMenu,
            @NonNull RelativeLayout rlHours, @NonNull RelativeLayout rlMain,
            @NonNull RelativeLayout rlReloadBtn, @NonNull TextView textWeatherModel,
            @NonNull TextView tvLocation) {
        this.rootView = rootView;
        this.imageCloseMenu = imageCloseMenu;
        this.imageMenu = imageMenu;
        this.ivHoursBg1 = ivHoursBg1;
        this.ivHoursBg2 = ivHoursBg2;
        this.ivIco = ivIco;
        this.ivIcoText = ivIcoText;
        this.linearLayoutMenu = linearLayoutMenu;
        this.linearLayoutPremium = linearLayoutPremium;
        this.linearLayoutRefresh = linearLayoutRefresh;
        this.linearLayoutSettings = linearLayoutSettings;
        this.llContent = llContent;
        this.llHours = llHours;
        this.llTopBar = llTopBar;
        this.progressRing = progressRing;
        this.relativeLayoutCloseMenu = relativeLayoutCloseMenu;
        this.rlHours = rlHours;
        this.rlMain = rlMain;
        this.rlReloadBtn = rlReloadBtn;
        this.textWeatherModel = textWeatherModel;
        this.tvLocation = tvLocation;
    }

    /**
     * Returns the same view reference that was passed to bind or produced by inflate, so callers
     * can attach it to a container or hand it to a widget host.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere. The caller must add it to a parent itself.
     */
    @NonNull
    public static DetailWidgetLayoutTransparentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A parent, when given, lets the inflater build layout params for the root. attachToParent set
     * to true requires a non-null parent, since addView is called on it.
     */
    @NonNull
    public static DetailWidgetLayoutTransparentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed here even when attaching, and the add happens separately below. As a
        // result, the view returned by inflate is the layout's own root rather than the parent,
        // which bind needs in order to cast it and search beneath it.
        View root = inflater.inflate(R.layout.detail_widget_layout_transparent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a view that already holds this layout, such as one inflated elsewhere. If the
     * root lacks any of the twenty ids or is not a RelativeLayout, it throws instead of returning.
     */
    @NonNull
    public static DetailWidgetLayoutTransparentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // Each step stores the id before the lookup, so after a break the variable still holds the
        // view that failed. For example, if image_close_menu is found but image_menu is not, id
        // equals R.id.image_menu when control reaches the throw below.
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

            id = R.id.ivHoursBg1;
            ImageView ivHoursBg1 = ViewBindings.findChildViewById(rootView, id);
            if (ivHoursBg1 == null) {
                break missingId;
            }

            id = R.id.ivHoursBg2;
            ImageView ivHoursBg2 = ViewBindings.findChildViewById(rootView, id);
            if (ivHoursBg2 == null) {
                break missingId;
            }

            id = R.id.ivIco;
            ImageView ivIco = ViewBindings.findChildViewById(rootView, id);
            if (ivIco == null) {
                break missingId;
            }

            id = R.id.ivIcoText;
            ImageView ivIcoText = ViewBindings.findChildViewById(rootView, id);
            if (ivIcoText == null) {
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

            id = R.id.llContent;
            RelativeLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.llHours;
            LinearLayout llHours = ViewBindings.findChildViewById(rootView, id);
            if (llHours == null) {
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

            id = R.id.rlHours;
            RelativeLayout rlHours = ViewBindings.findChildViewById(rootView, id);
            if (rlHours == null) {
                break missingId;
            }

            id = R.id.rlMain;
            RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
            if (rlMain == null) {
                break missingId;
            }

            id = R.id.rlReloadBtn;
            RelativeLayout rlReloadBtn = ViewBindings.findChildViewById(rootView, id);
            if (rlReloadBtn == null) {
                break missingId;
            }

            id = R.id.text_weather_model;
            TextView textWeatherModel = ViewBindings.findChildViewById(rootView, id);
            if (textWeatherModel == null) {
                break missingId;
            }

            id = R.id.tvLocation;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }

            // Reached only when all twenty lookups returned a view. The cast throws
            // ClassCastException if the root is some other layout type.
            return new DetailWidgetLayoutTransparentBinding((RelativeLayout) rootView, imageCloseMenu,
                    imageMenu, ivHoursBg1, ivHoursBg2, ivIco, ivIcoText, linearLayoutMenu,
                    linearLayoutPremium, linearLayoutRefresh, linearLayoutSettings, llContent,
                    llHours, llTopBar, progressRing, relativeLayoutCloseMenu, rlHours, rlMain,
                    rlReloadBtn, textWeatherModel, tvLocation);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // identifies the view by name, for example ending in id/image_menu, rather than by a raw
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, means callers never receive a partly bound
        // object whose fields break the NonNull promise.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
