/*
 * View binding for the location options layout. inflate inflates the layout and hands its root to
 * bind. bind looks up twenty-three required children by ID and stops at the first one that is
 * missing, reporting its resource name to ErrorSink and returning null. Otherwise it builds a
 * binding that exposes the root plus eleven of the found views as fields, and getRoot returns that
 * same root.
 */
package unnamed;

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

import com.google.android.material.textview.MaterialTextView;
import com.zentanex.android.R;

public final class LocationOptionsBinding implements RootBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The four containers below are stored exactly as found by bind, with no further checks.
     */
    @NonNull
    public final ConstraintLayout constraintBatteryWarning;
    @NonNull
    public final ConstraintLayout constraintFavorites;
    @NonNull
    public final ConstraintLayout constraintNearest;

    @NonNull
    public final ConstraintLayout constraintNotificationWarning;
    /**
     * Typed as Spinner because bind casts the found view to that class; another class at this ID
     * throws ClassCastException in bind.
     */
    @NonNull
    public final Spinner spinnerLocation;
    @NonNull
    public final TextView textFavoritesTitle;

    @NonNull
    public final TextView textNearestTitle;
    /**
     * Stored as MaterialTextView, which is narrower than the TextView titles above, so the layout
     * must use that class at these two IDs.
     */
    @NonNull
    public final MaterialTextView textUpdateBatterySettings;
    @NonNull
    public final MaterialTextView textUpdateNotificationSettings;
    /**
     * Plain View fields accept any view class, since bind applies no cast to these lookups.
     */
    @NonNull
    public final View viewImageFavoritesBackground;
    @NonNull
    public final View viewImageNearestBackground;

    /**
     * Only assigns the arguments, with no lookups or null checks; bind is the path that confirms
     * each view exists before calling this.
     */
    public LocationOptionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintBatteryWarning,
            @NonNull ConstraintLayout constraintFavorites,
            @NonNull ConstraintLayout constraintNearest,
            @NonNull ConstraintLayout constraintNotificationWarning,
            @NonNull Spinner spinnerLocation,
            @NonNull TextView textFavoritesTitle,
            @NonNull TextView textNearestTitle,
            @NonNull MaterialTextView textUpdateBatterySettings,
            @NonNull MaterialTextView textUpdateNotificationSettings,
            @NonNull View viewImageFavoritesBackground,
            @NonNull View viewImageNearestBackground) {
        this.rootView = rootView;
        this.constraintBatteryWarning = constraintBatteryWarning;
        this.constraintFavorites = constraintFavorites;
        this.constraintNearest = constraintNearest;
        this.constraintNotificationWarning = constraintNotificationWarning;

        this.spinnerLocation = spinnerLocation;
        this.textFavoritesTitle = textFavoritesTitle;
        this.textNearestTitle = textNearestTitle;

        this.textUpdateBatterySettings = textUpdateBatterySettings;
        this.textUpdateNotificationSettings = textUpdateNotificationSettings;
        this.viewImageFavoritesBackground = viewImageFavoritesBackground;
        this.viewImageNearestBackground = viewImageNearestBackground;
    }

    @Override
    public final @NonNull View getRoot() {
        // Returns the same view that bind was given, which also satisfies RootBinding.
        return rootView;
    }

    /**
     * Children are checked in a fixed order, and the method returns at the first missing one, so
     * only that ID is reported even when several are absent. A found view of the wrong class is
     * not reported: its cast throws ClassCastException instead.
     */
    public static @Nullable LocationOptionsBinding bind(@NonNull View rootView) {
        // A null lookup result is treated as the child being absent from this layout.
        ConstraintLayout constraintBatteryWarning = (ConstraintLayout) ThemeUtil.findChildViewById(rootView, R.id.constraint_battery_warning);
        if (constraintBatteryWarning == null) {
            // getResourceName turns the numeric ID into its full package:type/name form for the
            // message, and throws Resources.NotFoundException if the ID is not in the resources.
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.constraint_battery_warning)));

            // Returns null instead of throwing, and inflate passes this null straight back to its
            // caller.
            return null;
        }

        ConstraintLayout constraintFavorites = (ConstraintLayout) ThemeUtil.findChildViewById(rootView, R.id.constraint_favorites);
        if (constraintFavorites == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.constraint_favorites)));

            return null;
        }

        ConstraintLayout constraintNearest = (ConstraintLayout) ThemeUtil.findChildViewById(rootView, R.id.constraint_nearest);
        if (constraintNearest == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.constraint_nearest)));

            return null;
        }

        ConstraintLayout constraintNotificationWarning = (ConstraintLayout) ThemeUtil.findChildViewById(rootView, R.id.constraint_notification_warning);
        if (constraintNotificationWarning == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.constraint_notification_warning)));

            return null;
        }

        // The options and search-bar containers must also be present for bind to succeed, even
        // though the binding has no field for them.
        ConstraintLayout constraintOptions = (ConstraintLayout) ThemeUtil.findChildViewById(rootView, R.id.constraint_options_layout);
        if (constraintOptions == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.constraint_options_layout)));

            return null;
        }

        ConstraintLayout constraintSearchBar = (ConstraintLayout) ThemeUtil.findChildViewById(rootView, R.id.constraint_search_bar);
        if (constraintSearchBar == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.constraint_search_bar)));

            return null;
        }

        // Cast to AutoCompleteTextView, so the layout must declare that class or a subclass at
        // this ID.
        AutoCompleteTextView edittextSearch = (AutoCompleteTextView) ThemeUtil.findChildViewById(rootView, R.id.edittext_search);
        if (edittextSearch == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.edittext_search)));

            return null;
        }

        // A Guideline has no visible content, but it is still a child view and must be found like
        // the others.
        Guideline guidelineVerticalThird = (Guideline) ThemeUtil.findChildViewById(rootView, R.id.guideline_vertical_third);
        if (guidelineVerticalThird == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.guideline_vertical_third)));

            return null;
        }

        // The five image lookups that follow are all cast to ImageView, so each ID must hold an
        // ImageView or a subclass.
        ImageView imageBatteryWarning = (ImageView) ThemeUtil.findChildViewById(rootView, R.id.image_battery_warning);
        if (imageBatteryWarning == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.image_battery_warning)));

            return null;
        }

        ImageView imageFavorites = (ImageView) ThemeUtil.findChildViewById(rootView, R.id.image_favorites);
        if (imageFavorites == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.image_favorites)));

            return null;
        }

        ImageView imageNearest = (ImageView) ThemeUtil.findChildViewById(rootView, R.id.image_nearest);
        if (imageNearest == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.image_nearest)));

            return null;
        }

        ImageView imageNotificationWarning = (ImageView) ThemeUtil.findChildViewById(rootView, R.id.image_notification_warning);
        if (imageNotificationWarning == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.image_notification_warning)));

            return null;
        }

        ImageView imageSearchCancel = (ImageView) ThemeUtil.findChildViewById(rootView, R.id.image_search_cancel);
        if (imageSearchCancel == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.image_search_cancel)));

            return null;
        }

        Spinner spinnerLocation = (Spinner) ThemeUtil.findChildViewById(rootView, R.id.spinner_location);
        if (spinnerLocation == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.spinner_location)));

            return null;
        }

        // MaterialTextView extends TextView; casting to it means a plain TextView at this ID
        // throws ClassCastException.
        MaterialTextView textBatteryPermissionWarning = (MaterialTextView) ThemeUtil.findChildViewById(rootView, R.id.text_battery_permission_warning);
        if (textBatteryPermissionWarning == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text_battery_permission_warning)));

            return null;
        }

        TextView textFavoritesTitle = (TextView) ThemeUtil.findChildViewById(rootView, R.id.text_favorites_title);
        if (textFavoritesTitle == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text_favorites_title)));

            return null;
        }

        TextView textNearestTitle = (TextView) ThemeUtil.findChildViewById(rootView, R.id.text_nearest_title);
        if (textNearestTitle == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text_nearest_title)));

            return null;
        }

        MaterialTextView textNotificationPermissionWarning = (MaterialTextView) ThemeUtil.findChildViewById(rootView, R.id.text_notification_permission_warning);
        if (textNotificationPermissionWarning == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text_notification_permission_warning)));

            return null;
        }

        MaterialTextView textUpdateBatterySettings = (MaterialTextView) ThemeUtil.findChildViewById(rootView, R.id.text_update_battery_settings);
        if (textUpdateBatterySettings == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text_update_battery_settings)));

            return null;
        }

        MaterialTextView textUpdateNotificationSettings = (MaterialTextView) ThemeUtil.findChildViewById(rootView, R.id.text_update_notification_settings);
        if (textUpdateNotificationSettings == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text_update_notification_settings)));

            return null;
        }

        // No cast here, so any view class is accepted for the two background views and the top
        // spacer.
        View viewImageFavoritesBackground = ThemeUtil.findChildViewById(rootView, R.id.view_image_favorites_background);
        if (viewImageFavoritesBackground == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.view_image_favorites_background)));

            return null;
        }

        View viewImageNearestBackground = ThemeUtil.findChildViewById(rootView, R.id.view_image_nearest_background);
        if (viewImageNearestBackground == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.view_image_nearest_background)));

            return null;
        }

        // This is the last check; reaching the constructor means all twenty-three lookups returned
        // a view.
        View viewTopSpacer = ThemeUtil.findChildViewById(rootView, R.id.view_top_spacer);
        if (viewTopSpacer == null) {
            ErrorSink.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.view_top_spacer)));

            return null;
        }

        // This cast runs only after every child was found, so a root that is not a
        // ConstraintLayout throws here, not earlier.
        return new LocationOptionsBinding((ConstraintLayout) rootView,
                constraintBatteryWarning,
                constraintFavorites,
                constraintNearest,
                constraintNotificationWarning,
                spinnerLocation, textFavoritesTitle,
                textNearestTitle, textUpdateBatterySettings,
                textUpdateNotificationSettings,
                viewImageFavoritesBackground,
                viewImageNearestBackground
        );
    }

    /**
     * With no parent, the layout attributes on the root element are not resolved against any
     * container, and nothing is attached.
     */
    public static @Nullable LocationOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @Nullable LocationOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout root itself, which bind
        // needs; attaching is done by hand below.
        View rootView = inflater.inflate(R.layout.location_options_webcam, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(rootView);
        }
        // bind runs after the view is attached, so on a missing child the root stays in parent
        // while null is returned.
        return bind(rootView);
    }
}
