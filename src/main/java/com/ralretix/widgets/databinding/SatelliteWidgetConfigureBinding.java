/*
 * Turns the satellite_widget_configure layout into an object with typed references to its views.
 * inflate builds the view tree from the layout resource and passes the root to bind. bind looks up
 * each required child by ID in a fixed order and stops at the first one that is absent. If all are
 * found, it builds an instance holding the root ScrollView plus one reference per child. Three
 * children are first wrapped in their own binding classes (LocationOptionsBinding,
 * NoFavoritesBinding, PreviewRadarWidgetLayoutBinding). The object keeps no other state: callers
 * read the public final fields and use getRoot to place the tree, and a missing child becomes a
 * NullPointerException naming its resource.
 */
package com.ralretix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import com.ralretix.widgets.R;

/**
 * The constructor is private and its one call sits in bind after every lookup has returned
 * non-null. So each public field of an instance refers to a view that was present under the root
 * when bind ran, and no field is reassigned afterwards because all are final.
 */
public final class SatelliteWidgetConfigureBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and exposed through getRoot. bind fills it by
     * casting the passed view to ScrollView, so a layout whose root is another class fails with
     * ClassCastException before any instance exists.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Buttons are held as MaterialButton. findChildViewById is generic, so a view with this ID but
     * a different class fails with ClassCastException at the assignment in bind instead of being
     * reported as missing.
     */
    @NonNull
    public final MaterialButton addButton;

    @NonNull
    public final MaterialButton buttonBecomePremium;

    @NonNull
    public final MaterialButton buttonLogIn;

    /**
     * The five ConstraintLayout fields are containers found somewhere under the root. This class
     * only records them and changes nothing on them, so visibility and contents stay as the layout
     * resource declares until a caller changes them.
     */
    @NonNull
    public final ConstraintLayout constraintAlreadyPremium;

    @NonNull
    public final ConstraintLayout constraintNotPremiumUser;

    @NonNull
    public final ConstraintLayout constraintPreviewContainer;

    @NonNull
    public final ConstraintLayout constraintRequestHistory;

    @NonNull
    public final ConstraintLayout constraintTopContainer;

    /**
     * Like every other child field, the five ImageView references are checked for null in bind
     * before the object is built, in the same order as they are declared here.
     */
    @NonNull
    public final ImageView imageBrightnessIconEnd;

    @NonNull
    public final ImageView imageBrightnessIconStart;

    @NonNull
    public final ImageView imageCrown;

    @NonNull
    public final ImageView imageZoomInIcon;

    @NonNull
    public final ImageView imageZoomOutIcon;

    /**
     * Held as a nested binding object rather than a View. bind finds the included sub-view by
     * layout_location_chooser and passes it to LocationOptionsBinding.bind, so callers reach that
     * part of the tree through this object.
     */
    @NonNull
    public final LocationOptionsBinding layoutLocationChooser;

    /**
     * Same pattern as layoutLocationChooser: the view found by layout_no_favorites is wrapped by
     * NoFavoritesBinding.bind before being stored.
     */
    @NonNull
    public final NoFavoritesBinding layoutNoFavorites;

    /**
     * Wraps the view found by radar_preview in a PreviewRadarWidgetLayoutBinding. Like the other
     * two nested bindings, it is created inside bind before the lookups that follow it.
     */
    @NonNull
    public final PreviewRadarWidgetLayoutBinding radarPreview;

    /**
     * Stored without an adapter or layout manager, since nothing in this class configures it. Any
     * adapter or layout manager has to be attached by whoever uses the binding.
     */
    @NonNull
    public final RecyclerView recyclerRequestHistory;

    /**
     * The three Slider fields carry whatever values, ranges and steps the layout resource gives
     * them. This class neither reads nor writes them and registers no listeners.
     */
    @NonNull
    public final Slider sliderTextSize;

    @NonNull
    public final Slider sliderTransparency;

    @NonNull
    public final Slider sliderZoom;

    /**
     * The Spinner is bound without items, because no adapter is set here.
     */
    @NonNull
    public final Spinner spinnerRadarType;

    /**
     * The four SwitchMaterial fields, like the sliders, hold only the checked state the layout
     * declares at inflation time.
     */
    @NonNull
    public final SwitchMaterial switchShowCities;

    @NonNull
    public final SwitchMaterial switchShowCountries;

    @NonNull
    public final SwitchMaterial switchShowLightning;

    @NonNull
    public final SwitchMaterial switchShowVectors;

    /**
     * Nine TextView fields follow. bind fetches them in this declaration order, and none is
     * optional.
     */
    @NonNull
    public final TextView textAlreadyEnjoyingPremium;

    @NonNull
    public final TextView textConfigureInfo;

    @NonNull
    public final TextView textFontSizeEnd;

    @NonNull
    public final TextView textFontSizeStart;

    @NonNull
    public final TextView textMapSettings;

    @NonNull
    public final TextView textMigrationHost;

    @NonNull
    public final TextView textMigrationStatus;

    @NonNull
    public final TextView textPremiumExclusiveTitle;

    @NonNull
    public final TextView textWidgetRadarTypeTitle;

    /**
     * Typed as plain View, so a view of any class carrying view_top_spacer satisfies bind. It is
     * the last lookup, so its absence is reported only after all other children were found.
     */
    @NonNull
    public final View viewTopSpacer;

    /**
     * Only assigns its arguments and performs no checks itself. Because it is private, bind's null
     * checks are the only guard that every argument is present.
     */
    private SatelliteWidgetConfigureBinding(@NonNull ScrollView rootView, @NonNull MaterialButton addButton,
            @NonNull MaterialButton buttonBecomePremium, @NonNull MaterialButton buttonLogIn,
            @NonNull ConstraintLayout constraintAlreadyPremium,
            @NonNull ConstraintLayout constraintNotPremiumUser,
            @NonNull ConstraintLayout constraintPreviewContainer,
            @NonNull ConstraintLayout constraintRequestHistory,
            @NonNull ConstraintLayout constraintTopContainer,
            @NonNull ImageView imageBrightnessIconEnd,
            @NonNull ImageView imageBrightnessIconStart, @NonNull ImageView imageCrown,
            @NonNull ImageView imageZoomInIcon, @NonNull ImageView imageZoomOutIcon,
            @NonNull LocationOptionsBinding layoutLocationChooser,
            @NonNull NoFavoritesBinding layoutNoFavorites,
            @NonNull PreviewRadarWidgetLayoutBinding radarPreview,
            @NonNull RecyclerView recyclerRequestHistory, @NonNull Slider sliderTextSize,
            @NonNull Slider sliderTransparency, @NonNull Slider sliderZoom,
            @NonNull Spinner spinnerRadarType, @NonNull SwitchMaterial switchShowCities,
            @NonNull SwitchMaterial switchShowCountries,
            @NonNull SwitchMaterial switchShowLightning,
            @NonNull SwitchMaterial switchShowVectors,
            @NonNull TextView textAlreadyEnjoyingPremium, @NonNull TextView textConfigureInfo,
            @NonNull TextView textFontSizeEnd, @NonNull TextView textFontSizeStart,
            @NonNull TextView textMapSettings, @NonNull TextView textMigrationHost,
            @NonNull TextView textMigrationStatus,
            @NonNull TextView textPremiumExclusiveTitle,
            @NonNull TextView textWidgetRadarTypeTitle, @NonNull View viewTopSpacer) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.buttonBecomePremium = buttonBecomePremium;
        this.buttonLogIn = buttonLogIn;
        this.constraintAlreadyPremium = constraintAlreadyPremium;
        this.constraintNotPremiumUser = constraintNotPremiumUser;
        this.constraintPreviewContainer = constraintPreviewContainer;
        this.constraintRequestHistory = constraintRequestHistory;
        this.constraintTopContainer = constraintTopContainer;
        this.imageBrightnessIconEnd = imageBrightnessIconEnd;
        this.imageBrightnessIconStart = imageBrightnessIconStart;
        this.imageCrown = imageCrown;
        this.imageZoomInIcon = imageZoomInIcon;
        this.imageZoomOutIcon = imageZoomOutIcon;
        this.layoutLocationChooser = layoutLocationChooser;
        this.layoutNoFavorites = layoutNoFavorites;
        this.radarPreview = radarPreview;
        this.recyclerRequestHistory = recyclerRequestHistory;
        this.sliderTextSize = sliderTextSize;
        this.sliderTransparency = sliderTransparency;
        this.sliderZoom = sliderZoom;
        this.spinnerRadarType = spinnerRadarType;
        this.switchShowCities = switchShowCities;
        this.switchShowCountries = switchShowCountries;
        this.switchShowLightning = switchShowLightning;
        this.switchShowVectors = switchShowVectors;
        this.textAlreadyEnjoyingPremium = textAlreadyEnjoyingPremium;
        this.textConfigureInfo = textConfigureInfo;
        this.textFontSizeEnd = textFontSizeEnd;
        this.textFontSizeStart = textFontSizeStart;
        this.textMapSettings = textMapSettings;
        this.textMigrationHost = textMigrationHost;
        this.textMigrationStatus = textMigrationStatus;
        this.textPremiumExclusiveTitle = textPremiumExclusiveTitle;
        this.textWidgetRadarTypeTitle = textWidgetRadarTypeTitle;
        this.viewTopSpacer = viewTopSpacer;
    }

    /**
     * Returns the ScrollView stored at construction. The return type is narrower than the View
     * that ViewBinding declares, so callers get ScrollView methods without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent. With parent null, the root's layout_ attributes get
     * no LayoutParams from a container and nothing is attached, so the caller must add getRoot()
     * to a hierarchy itself.
     */
    @NonNull
    public static SatelliteWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it in one call. When parent is given but attachToParent is
     * false, the root still receives LayoutParams generated by parent without being added to it.
     * When attachToParent is true, parent must be non-null because it is dereferenced below.
     */
    @NonNull
    public static SatelliteWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false even when attaching makes inflate return the layout's own root instead of
        // parent, which is the view bind expects; attaching is then done separately.
        View root = inflater.inflate(R.layout.satellite_widget_configure, parent, false);
        // Attaching happens before bind runs, so if bind then throws for a missing view, the root
        // has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each required child under rootView in a fixed order and returns a filled binding
     * only when all of them exist. Otherwise it throws NullPointerException naming the first
     * absent ID. Example: if add_button and button_become_premium are found but button_log_in is
     * not, id still holds R.id.button_log_in when control leaves the labeled block, so the message
     * names that resource.
     */
    @NonNull
    public static SatelliteWidgetConfigureBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up. It is assigned before each lookup, so whichever
        // check fails, the error path after the block reads the ID of the view that was missing.
        int id;
        // The labeled block gives one shared exit for failure: an unmet if falls through its
        // closing braces, or the explicit break below fires, and either way control reaches the
        // code after the block. Success instead returns from the innermost level.
        missingId: {
            id = R.id.add_button;
            // findChildViewById searches the views under rootView and yields null when none has
            // the ID. Its generic result is cast to the declared type on assignment.
            MaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton != null) {
                id = R.id.button_become_premium;
                MaterialButton buttonBecomePremium = ViewBindings.findChildViewById(rootView, id);
                if (buttonBecomePremium != null) {
                    id = R.id.button_log_in;
                    MaterialButton buttonLogIn = ViewBindings.findChildViewById(rootView, id);
                    if (buttonLogIn != null) {
                        id = R.id.constraint_already_premium;
                        ConstraintLayout constraintAlreadyPremium = ViewBindings.findChildViewById(rootView, id);
                        if (constraintAlreadyPremium != null) {
                            id = R.id.constraint_not_premium_user;
                            ConstraintLayout constraintNotPremiumUser = ViewBindings.findChildViewById(rootView, id);
                            if (constraintNotPremiumUser != null) {
                                id = R.id.constraint_preview_container;
                                ConstraintLayout constraintPreviewContainer = ViewBindings.findChildViewById(rootView, id);
                                if (constraintPreviewContainer != null) {
                                    id = R.id.constraint_request_history;
                                    ConstraintLayout constraintRequestHistory = ViewBindings.findChildViewById(rootView, id);
                                    if (constraintRequestHistory != null) {
                                        id = R.id.constraint_top_container;
                                        ConstraintLayout constraintTopContainer = ViewBindings.findChildViewById(rootView, id);
                                        if (constraintTopContainer != null) {
                                            id = R.id.image_brightness_icon_end;
                                            ImageView imageBrightnessIconEnd = ViewBindings.findChildViewById(rootView, id);
                                            if (imageBrightnessIconEnd != null) {
                                                id = R.id.image_brightness_icon_start;
                                                ImageView imageBrightnessIconStart = ViewBindings.findChildViewById(rootView, id);
                                                if (imageBrightnessIconStart != null) {
                                                    id = R.id.image_crown;
                                                    ImageView imageCrown = ViewBindings.findChildViewById(rootView, id);
                                                    if (imageCrown != null) {
                                                        id = R.id.image_zoom_in_icon;
                                                        ImageView imageZoomInIcon = ViewBindings.findChildViewById(rootView, id);
                                                        if (imageZoomInIcon != null) {
                                                            id = R.id.image_zoom_out_icon;
                                                            ImageView imageZoomOutIcon = ViewBindings.findChildViewById(rootView, id);
                                                            if (imageZoomOutIcon != null) {
                                                                id = R.id.layout_location_chooser;
                                                                // Looked up as a plain View because what the binding
                                                                // stores is the nested binding built from it on the
                                                                // next line, not the view itself.
                                                                View layoutLocationChooser = ViewBindings.findChildViewById(rootView, id);
                                                                if (layoutLocationChooser != null) {
                                                                    // The nested binding is built right away, before the
                                                                    // remaining lookups. An exception thrown inside
                                                                    // LocationOptionsBinding.bind therefore propagates
                                                                    // out of this method, not as this class's missing-ID
                                                                    // message, and the later children are never
                                                                    // searched.
                                                                    LocationOptionsBinding binding_layoutLocationChooser = LocationOptionsBinding.bind(layoutLocationChooser);
                                                                    id = R.id.layout_no_favorites;
                                                                    View layoutNoFavorites = ViewBindings.findChildViewById(rootView, id);
                                                                    if (layoutNoFavorites != null) {
                                                                        // Same timing as the location chooser:
                                                                        // NoFavoritesBinding.bind runs before radar_preview
                                                                        // and the later IDs are looked up.
                                                                        NoFavoritesBinding binding_layoutNoFavorites = NoFavoritesBinding.bind(layoutNoFavorites);
                                                                        id = R.id.radar_preview;
                                                                        View radarPreview = ViewBindings.findChildViewById(rootView, id);
                                                                        if (radarPreview != null) {
                                                                            // Third and last nested binding. Any failure inside
                                                                            // PreviewRadarWidgetLayoutBinding.bind stops the
                                                                            // lookup before recycler_request_history is checked.
                                                                            PreviewRadarWidgetLayoutBinding binding_radarPreview = PreviewRadarWidgetLayoutBinding.bind(radarPreview);
                                                                            id = R.id.recycler_request_history;
                                                                            // From here to the end, each lookup stores the found
                                                                            // view directly, with no further wrapping.
                                                                            RecyclerView recyclerRequestHistory = ViewBindings.findChildViewById(rootView, id);
                                                                            if (recyclerRequestHistory != null) {
                                                                                id = R.id.slider_text_size;
                                                                                Slider sliderTextSize = ViewBindings.findChildViewById(rootView, id);
                                                                                if (sliderTextSize != null) {
                                                                                    id = R.id.slider_transparency;
                                                                                    Slider sliderTransparency = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (sliderTransparency != null) {
                                                                                        id = R.id.slider_zoom;
                                                                                        Slider sliderZoom = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (sliderZoom != null) {
                                                                                            id = R.id.spinner_radar_type;
                                                                                            Spinner spinnerRadarType = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (spinnerRadarType != null) {
                                                                                                id = R.id.switch_show_cities;
                                                                                                SwitchMaterial switchShowCities = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (switchShowCities != null) {
                                                                                                    id = R.id.switch_show_countries;
                                                                                                    SwitchMaterial switchShowCountries = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (switchShowCountries != null) {
                                                                                                        id = R.id.switch_show_lightning;
                                                                                                        SwitchMaterial switchShowLightning = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (switchShowLightning != null) {
                                                                                                            id = R.id.switch_show_vectors;
                                                                                                            SwitchMaterial switchShowVectors = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (switchShowVectors != null) {
                                                                                                                id = R.id.text_already_enjoying_premium;
                                                                                                                TextView textAlreadyEnjoyingPremium = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (textAlreadyEnjoyingPremium != null) {
                                                                                                                    id = R.id.text_configure_info;
                                                                                                                    TextView textConfigureInfo = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (textConfigureInfo != null) {
                                                                                                                        id = R.id.text_font_size_end;
                                                                                                                        TextView textFontSizeEnd = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (textFontSizeEnd != null) {
                                                                                                                            id = R.id.text_font_size_start;
                                                                                                                            TextView textFontSizeStart = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (textFontSizeStart != null) {
                                                                                                                                id = R.id.text_map_settings;
                                                                                                                                TextView textMapSettings = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (textMapSettings != null) {
                                                                                                                                    id = R.id.text_migration_host;
                                                                                                                                    TextView textMigrationHost = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (textMigrationHost != null) {
                                                                                                                                        id = R.id.text_migration_status;
                                                                                                                                        TextView textMigrationStatus = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (textMigrationStatus != null) {
                                                                                                                                            id = R.id.text_premium_exclusive_title;
                                                                                                                                            TextView textPremiumExclusiveTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (textPremiumExclusiveTitle != null) {
                                                                                                                                                id = R.id.text_widget_radar_type_title;
                                                                                                                                                TextView textWidgetRadarTypeTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (textWidgetRadarTypeTitle != null) {
                                                                                                                                                    id = R.id.view_top_spacer;
                                                                                                                                                    View viewTopSpacer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (viewTopSpacer != null) {
                                                                                                                                                        // All lookups succeeded. The root is cast to
                                                                                                                                                        // ScrollView here, and for the three included
                                                                                                                                                        // layouts the nested bindings, not their raw views,
                                                                                                                                                        // are passed to the constructor.
                                                                                                                                                        return new SatelliteWidgetConfigureBinding((ScrollView) rootView, addButton, buttonBecomePremium, buttonLogIn, constraintAlreadyPremium, constraintNotPremiumUser, constraintPreviewContainer, constraintRequestHistory, constraintTopContainer, imageBrightnessIconEnd, imageBrightnessIconStart, imageCrown, imageZoomInIcon, imageZoomOutIcon, binding_layoutLocationChooser, binding_layoutNoFavorites, binding_radarPreview, recyclerRequestHistory, sliderTextSize, sliderTransparency, sliderZoom, spinnerRadarType, switchShowCities, switchShowCountries, switchShowLightning, switchShowVectors, textAlreadyEnjoyingPremium, textConfigureInfo, textFontSizeEnd, textFontSizeStart, textMapSettings, textMigrationHost, textMigrationStatus, textPremiumExclusiveTitle, textWidgetRadarTypeTitle, viewTopSpacer);
                                                                                                                                                    }
                                                                                                                                                    // Leaves the block with id set to
                                                                                                                                                    // R.id.view_top_spacer. Failures of earlier checks
                                                                                                                                                    // reach the same point by falling past the closing
                                                                                                                                                    // braces instead.
                                                                                                                                                    break missingId;
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the numeric ID into its full package:type/entry resource name for the message.
        // The local variable shares the label's name, which Java allows because labels have their
        // own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the absent child as NullPointerException, in line with the non-null annotations
        // on every field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
