/*
 * Binds the widget configuration screen's view tree to typed fields as a ViewBinding. inflate
 * inflates the forecast_app_widget_configure layout, adds it to a parent if asked, and passes the
 * result to bind. bind looks up 32 required children by id, wraps three included layouts in their
 * own binding classes, and either returns a binding that holds the 17 views the screen uses or
 * throws a NullPointerException naming the first id it could not find. The other 15 children are
 * only checked for presence and are not kept. getRoot returns the root FrameLayout that the
 * binding was built from.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ralretix.widgets.databinding.ForecastWidgetLayoutDarkBinding;
import com.ralretix.widgets.databinding.LocationOptionsBinding;
import com.ralretix.widgets.databinding.NoFavoritesBinding;
import com.zentanex.android.R;

public final class ForecastWidgetConfigureBinding implements ViewBinding {
    /**
     * Child R.id.add_button, the first lookup in bind, so a layout without it fails on this id
     * before anything else is checked.
     */
    public final MaterialButton addButton;
    /**
     * Radio button R.id.radio_button_widget_theme_bright, the first of the four theme radios
     * looked up.
     */
    public final MaterialRadioButton brightThemeRadio;
    /**
     * Button R.id.button_cancel_migration, the second lookup in bind.
     */
    public final MaterialButton cancelMigrationButton;
    /**
     * ScrollView R.id.scroll_view_config_content, looked up after the request-history recycler.
     */
    public final ScrollView configContentScroll;
    /**
     * Radio button R.id.radio_button_widget_theme_dark, the second theme radio.
     */
    public final MaterialRadioButton darkThemeRadio;
    /**
     * Binding created by LocationOptionsBinding.bind from the layout_location_chooser child; it is
     * not the raw child view.
     */
    public final LocationOptionsBinding locationChooserBinding;
    /**
     * SwitchMaterial R.id.switch_low_temp, the last view that the binding keeps; only presence
     * checks on text views follow it.
     */
    public final SwitchMaterial lowTempSwitch;
    /**
     * ConstraintLayout R.id.layout_migration_prompt, kept as a view, unlike the other constraint
     * containers, which are only checked.
     */
    public final ConstraintLayout migrationPromptLayout;
    /**
     * Binding created by NoFavoritesBinding.bind from the layout_no_favorites child.
     */
    public final NoFavoritesBinding noFavoritesBinding;
    /**
     * Button R.id.button_pin_new_widget, the third lookup in bind.
     */
    public final MaterialButton pinNewWidgetButton;
    /**
     * Binding over the preview child; code reaches the widget layout's views inside the preview
     * through this object.
     */
    public final ForecastWidgetLayoutDarkBinding previewBinding;
    /**
     * The inflated root itself, cast to FrameLayout when bind succeeds, and the value that getRoot
     * returns.
     */
    public final FrameLayout rootLayout;
    /**
     * Radio button R.id.radio_button_widget_theme_system, the third theme radio.
     */
    public final MaterialRadioButton systemThemeRadio;
    /**
     * RadioGroup R.id.radio_group_widget_theme, looked up after all four theme radios.
     */
    public final RadioGroup themeRadioGroup;
    /**
     * Slider R.id.slider_text_size, found just before the transparency slider.
     */
    public final Slider textSizeSlider;
    /**
     * Radio button R.id.radio_button_widget_theme_transparent, the fourth theme radio.
     */
    public final MaterialRadioButton transparentThemeRadio;
    /**
     * Slider R.id.slider_transparency; it has the same type as textSizeSlider, so only the
     * argument order keeps the two apart.
     */
    public final Slider transparencySlider;
    /**
     * Spinner R.id.spinner_weather_model, looked up between the sliders and the switch.
     */
    public final Spinner weatherModelSpinner;

    /**
     * Stores the views as given, without checks; bind is the path that makes sure none is null.
     * The parameter order differs from the field order, and the two sliders and the four radios
     * share types, so a caller must follow the signature to avoid swapped fields.
     */
    public ForecastWidgetConfigureBinding(FrameLayout rootView, MaterialButton addButton, MaterialButton cancelMigrationButton, MaterialButton pinNewWidgetButton, LocationOptionsBinding locationChooserBinding, ConstraintLayout migrationPromptLayout, NoFavoritesBinding noFavoritesBinding, ForecastWidgetLayoutDarkBinding previewBinding, MaterialRadioButton brightThemeRadio, MaterialRadioButton darkThemeRadio, MaterialRadioButton systemThemeRadio, MaterialRadioButton transparentThemeRadio, RadioGroup themeRadioGroup, ScrollView configContentScroll, Slider textSizeSlider, Slider transparencySlider, Spinner weatherModelSpinner, SwitchMaterial lowTempSwitch) {
        this.rootLayout = rootView;
        this.addButton = addButton;
        this.cancelMigrationButton = cancelMigrationButton;
        this.pinNewWidgetButton = pinNewWidgetButton;
        this.locationChooserBinding = locationChooserBinding;
        this.migrationPromptLayout = migrationPromptLayout;
        this.noFavoritesBinding = noFavoritesBinding;
        this.previewBinding = previewBinding;
        this.brightThemeRadio = brightThemeRadio;
        this.darkThemeRadio = darkThemeRadio;
        this.systemThemeRadio = systemThemeRadio;
        this.transparentThemeRadio = transparentThemeRadio;
        this.themeRadioGroup = themeRadioGroup;
        this.configContentScroll = configContentScroll;
        this.textSizeSlider = textSizeSlider;
        this.transparencySlider = transparencySlider;
        this.weatherModelSpinner = weatherModelSpinner;
        this.lowTempSwitch = lowTempSwitch;
    }

    /**
     * Returns the same FrameLayout that was passed to the constructor.
     */
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates without a parent, so the root's layout_ attributes from the XML get no parent to
     * build layout params from.
     */
    public static ForecastWidgetConfigureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ForecastWidgetConfigureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params from
        // it, while the optional attach is done below.
        View viewInflate = inflater.inflate(R.layout.forecast_app_widget_configure, parent, false);
        // When attachToParent is true the parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(viewInflate);
        }
        // bind runs after the attach, so a failing bind leaves the inflated view already added to
        // the parent.
        return bind(viewInflate);
    }

    // Looks up each required child in turn; the first missing one is reported by its id.
    public static ForecastWidgetConfigureBinding bind(View rootView) {
        // id always holds the id about to be looked up, so a null result falls through to the
        // final throw with that id. For example, a missing slider_transparency leaves id at
        // R.id.slider_transparency.
        int id = R.id.add_button;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.add_button);
        if (materialButton != null) {
            id = R.id.button_cancel_migration;
            // Each successful lookup nests the next one inside it, so the order of checks is fixed
            // and the first gap stops the search.
            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.button_cancel_migration);
            if (materialButton2 != null) {
                id = R.id.button_pin_new_widget;
                MaterialButton materialButton3 = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.button_pin_new_widget);
                if (materialButton3 != null) {
                    id = R.id.constraint_preview_container;
                    // Presence-only check: the preview container's reference is not kept, but its
                    // absence still fails bind.
                    if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraint_preview_container)) != null) {
                        id = R.id.constraint_request_history;
                        // Presence-only check for the request-history container.
                        if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraint_request_history)) != null) {
                            id = R.id.constraint_top_container;
                            // Presence-only check for the top container.
                            if (((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraint_top_container)) != null) {
                                id = R.id.image_brightness_icon_end;
                                // The two brightness icons are checked only for presence, end icon
                                // first.
                                if (((ImageView) ViewBindings.findChildViewById(rootView, R.id.image_brightness_icon_end)) != null) {
                                    id = R.id.image_brightness_icon_start;
                                    if (((ImageView) ViewBindings.findChildViewById(rootView, R.id.image_brightness_icon_start)) != null) {
                                        id = R.id.layout_location_chooser;
                                        // The raw location chooser child must exist before it can
                                        // be wrapped.
                                        View locationChooserView = ViewBindings.findChildViewById(rootView, R.id.layout_location_chooser);
                                        if (locationChooserView != null) {
                                            // The child is wrapped as soon as it is found, before
                                            // the remaining lookups; an exception from this inner
                                            // bind propagates as it is, not through the message
                                            // below.
                                            LocationOptionsBinding layoutLocationChooserBindingBind = LocationOptionsBinding.bind(locationChooserView);
                                            id = R.id.layout_migration_prompt;
                                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_migration_prompt);
                                            if (constraintLayout != null) {
                                                id = R.id.layout_no_favorites;
                                                // The no-favorites child is found and then wrapped
                                                // in the same way as the location chooser.
                                                View noFavoritesView = ViewBindings.findChildViewById(rootView, R.id.layout_no_favorites);
                                                if (noFavoritesView != null) {
                                                    NoFavoritesBinding noFavoritesBindingBind = NoFavoritesBinding.bind(noFavoritesView);
                                                    id = R.id.preview;
                                                    // The preview child must exist before its binding is
                                                    // built.
                                                    View previewView = ViewBindings.findChildViewById(rootView, R.id.preview);
                                                    if (previewView != null) {
                                                        // The preview include becomes a
                                                        // ForecastWidgetLayoutDarkBinding.
                                                        ForecastWidgetLayoutDarkBinding widgetPreviewBinding = ForecastWidgetLayoutDarkBinding.bind(previewView);
                                                        // The theme radios are looked up in the order
                                                        // bright, dark, system, transparent, and the
                                                        // constructor receives them in that same order.
                                                        id = R.id.radio_button_widget_theme_bright;
                                                        MaterialRadioButton materialRadioButton = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.radio_button_widget_theme_bright);
                                                        if (materialRadioButton != null) {
                                                            id = R.id.radio_button_widget_theme_dark;
                                                            MaterialRadioButton materialRadioButton2 = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.radio_button_widget_theme_dark);
                                                            if (materialRadioButton2 != null) {
                                                                id = R.id.radio_button_widget_theme_system;
                                                                MaterialRadioButton materialRadioButton3 = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.radio_button_widget_theme_system);
                                                                if (materialRadioButton3 != null) {
                                                                    id = R.id.radio_button_widget_theme_transparent;
                                                                    MaterialRadioButton materialRadioButton4 = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.radio_button_widget_theme_transparent);
                                                                    if (materialRadioButton4 != null) {
                                                                        id = R.id.radio_group_widget_theme;
                                                                        // The group is looked up after its four radios and
                                                                        // is kept as a separate field.
                                                                        RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.radio_group_widget_theme);
                                                                        if (radioGroup != null) {
                                                                            id = R.id.recycler_request_history;
                                                                            // Presence-only check: the request-history
                                                                            // RecyclerView is required but not kept.
                                                                            if (((RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_request_history)) != null) {
                                                                                id = R.id.scroll_view_config_content;
                                                                                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll_view_config_content);
                                                                                if (scrollView != null) {
                                                                                    id = R.id.slider_text_size;
                                                                                    // The first slider found is passed as
                                                                                    // textSizeSlider, so these two lookups must stay
                                                                                    // paired with their constructor positions.
                                                                                    Slider slider = (Slider) ViewBindings.findChildViewById(rootView, R.id.slider_text_size);
                                                                                    if (slider != null) {
                                                                                        id = R.id.slider_transparency;
                                                                                        Slider slider2 = (Slider) ViewBindings.findChildViewById(rootView, R.id.slider_transparency);
                                                                                        if (slider2 != null) {
                                                                                            id = R.id.spinner_weather_model;
                                                                                            Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, R.id.spinner_weather_model);
                                                                                            if (spinner != null) {
                                                                                                id = R.id.switch_low_temp;
                                                                                                // After the switch, only presence checks remain, so
                                                                                                // every view the binding keeps is already in hand.
                                                                                                SwitchMaterial switchMaterial = (SwitchMaterial) ViewBindings.findChildViewById(rootView, R.id.switch_low_temp);
                                                                                                if (switchMaterial != null) {
                                                                                                    // The nine text views from text_configure_info to
                                                                                                    // text_widget_weather_model_title are required but
                                                                                                    // not kept; a layout lacking text_migration_host
                                                                                                    // fails with that id.
                                                                                                    id = R.id.text_configure_info;
                                                                                                    if (((TextView) ViewBindings.findChildViewById(rootView, R.id.text_configure_info)) != null) {
                                                                                                        id = R.id.text_font_size_end;
                                                                                                        if (((TextView) ViewBindings.findChildViewById(rootView, R.id.text_font_size_end)) != null) {
                                                                                                            id = R.id.text_font_size_start;
                                                                                                            if (((TextView) ViewBindings.findChildViewById(rootView, R.id.text_font_size_start)) != null) {
                                                                                                                id = R.id.text_migration_desc;
                                                                                                                if (((TextView) ViewBindings.findChildViewById(rootView, R.id.text_migration_desc)) != null) {
                                                                                                                    id = R.id.text_migration_host;
                                                                                                                    if (((TextView) ViewBindings.findChildViewById(rootView, R.id.text_migration_host)) != null) {
                                                                                                                        id = R.id.text_migration_status;
                                                                                                                        if (((TextView) ViewBindings.findChildViewById(rootView, R.id.text_migration_status)) != null) {
                                                                                                                            id = R.id.text_migration_title;
                                                                                                                            if (((TextView) ViewBindings.findChildViewById(rootView, R.id.text_migration_title)) != null) {
                                                                                                                                id = R.id.text_widget_theme_title;
                                                                                                                                if (((TextView) ViewBindings.findChildViewById(rootView, R.id.text_widget_theme_title)) != null) {
                                                                                                                                    id = R.id.text_widget_weather_model_title;
                                                                                                                                    if (((TextView) ViewBindings.findChildViewById(rootView, R.id.text_widget_weather_model_title)) != null) {
                                                                                                                                        // Reached only when all 32 lookups succeed. A root
                                                                                                                                        // that is not a FrameLayout throws
                                                                                                                                        // ClassCastException here instead of the
                                                                                                                                        // missing-view error.
                                                                                                                                        return new ForecastWidgetConfigureBinding((FrameLayout) rootView, materialButton, materialButton2, materialButton3, layoutLocationChooserBindingBind, constraintLayout, noFavoritesBindingBind, widgetPreviewBinding, materialRadioButton, materialRadioButton2, materialRadioButton3, materialRadioButton4, radioGroup, scrollView, slider, slider2, spinner, switchMaterial);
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
        // getResourceName gives the full name in the form package:id/entry, so the message names
        // the exact missing child.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
