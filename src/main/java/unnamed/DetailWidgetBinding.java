/*
 * Holds typed references to the views of the dark detail widget layout. inflate creates the layout
 * from R.layout.detail_widget_layout_dark and hands its root to bind. bind checks that every
 * required child ID is present, keeps seven of those children plus the root, and builds the
 * binding. A missing child is reported by its resource name through ErrorUtils.fail. Callers reach
 * the root through getRoot and the kept views through the public final fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentanex.android.R;

public final class DetailWidgetBinding implements ViewBinding {

    /**
     * The inflated root itself, cast from the view passed to bind rather than looked up as a
     * child.
     */
    public final RelativeLayout rootLayout;

    /**
     * Found under R.id.ivHoursBg1.
     */
    public final ImageView hoursBg1;

    /**
     * Found under R.id.ivHoursBg2.
     */
    public final ImageView hoursBg2;

    /**
     * Container found under R.id.llHours.
     */
    public final LinearLayout hoursLayout;

    /**
     * Progress indicator found under R.id.progressRing.
     */
    public final ProgressBar progressRing;

    /**
     * Child layout found under R.id.rlMain; it is a different view from rootLayout.
     */
    public final RelativeLayout mainLayout;

    /**
     * Found under R.id.text_weather_model.
     */
    public final TextView weatherModelText;

    /**
     * Found under R.id.tvLocation, the last ID that bind checks.
     */
    public final TextView locationText;

    /**
     * Inflates with no parent and without attaching, so the returned binding's root has no parent
     * until a caller adds it.
     */
    public static DetailWidgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    public static DetailWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the layout's own root
        // instead of the parent. A non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.detail_widget_layout_dark, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflating means bind always receives the layout root.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up twenty-one child IDs in a fixed order and builds the binding only if all of them
     * are found. When several are missing, the first missing one in that order is the one
     * reported.
     */
    public static DetailWidgetBinding bind(View rootView) {

        // viewId is overwritten before each lookup, so when a check fails it still holds the ID
        // that was not found. For example, if image_menu is absent, viewId equals R.id.image_menu
        // when control reaches the error report.
        int viewId = R.id.image_close_menu;
        // Each result is cast to the expected widget class, so a found view of a different class
        // fails with ClassCastException rather than being reported as missing.
        ImageView imageClose = (ImageView) ThemeUtil.findChildViewById(rootView, viewId);
        // imageClose is only checked for presence and is not stored. The same holds for every
        // looked-up view that is not passed to the constructor.
        if (imageClose != null) {

            viewId = R.id.image_menu;
            ImageView imageMenu = (ImageView) ThemeUtil.findChildViewById(rootView, viewId);
            if (imageMenu != null) {

                viewId = R.id.ivHoursBg1;
                ImageView hoursBg1 = (ImageView) ThemeUtil.findChildViewById(rootView, viewId);
                if (hoursBg1 != null) {

                    viewId = R.id.ivHoursBg2;
                    ImageView hoursBg2 = (ImageView) ThemeUtil.findChildViewById(rootView, viewId);
                    if (hoursBg2 != null) {

                        viewId = R.id.ivIco;
                        ImageView imageIco = (ImageView) ThemeUtil.findChildViewById(rootView, viewId);
                        if (imageIco != null) {

                            viewId = R.id.ivIcoText;
                            ImageView imageText = (ImageView) ThemeUtil.findChildViewById(rootView, viewId);
                            if (imageText != null) {

                                viewId = R.id.iv_upgrade;
                                ImageView imageUpgrade = (ImageView) ThemeUtil.findChildViewById(rootView, viewId);
                                if (imageUpgrade != null) {

                                    viewId = R.id.linear_layout_menu;
                                    LinearLayout menuLayout = (LinearLayout) ThemeUtil.findChildViewById(rootView, viewId);
                                    if (menuLayout != null) {

                                        viewId = R.id.linear_layout_premium;
                                        LinearLayout premiumLayout = (LinearLayout) ThemeUtil.findChildViewById(rootView, viewId);
                                        if (premiumLayout != null) {

                                            viewId = R.id.linear_layout_refresh;
                                            LinearLayout refreshLayout = (LinearLayout) ThemeUtil.findChildViewById(rootView, viewId);
                                            if (refreshLayout != null) {

                                                viewId = R.id.linear_layout_settings;
                                                LinearLayout settingsLayout = (LinearLayout) ThemeUtil.findChildViewById(rootView, viewId);
                                                if (settingsLayout != null) {

                                                    viewId = R.id.llContent;
                                                    RelativeLayout contentLayout = (RelativeLayout) ThemeUtil.findChildViewById(rootView, viewId);
                                                    if (contentLayout != null) {

                                                        viewId = R.id.llHours;
                                                        LinearLayout hoursLayout = (LinearLayout) ThemeUtil.findChildViewById(rootView, viewId);
                                                        if (hoursLayout != null) {

                                                            viewId = R.id.llTopBar;
                                                            LinearLayout topBarLayout = (LinearLayout) ThemeUtil.findChildViewById(rootView, viewId);
                                                            if (topBarLayout != null) {

                                                                viewId = R.id.progressRing;
                                                                // Kept in the binding as progressRing.
                                                                ProgressBar progressBar = (ProgressBar) ThemeUtil.findChildViewById(rootView, viewId);
                                                                if (progressBar != null) {

                                                                    viewId = R.id.relative_layout_close_menu;
                                                                    RelativeLayout closeMenuLayout = (RelativeLayout) ThemeUtil.findChildViewById(rootView, viewId);
                                                                    if (closeMenuLayout != null) {

                                                                        viewId = R.id.rlHours;
                                                                        RelativeLayout rlHoursLayout = (RelativeLayout) ThemeUtil.findChildViewById(rootView, viewId);
                                                                        if (rlHoursLayout != null) {

                                                                            viewId = R.id.rlMain;
                                                                            RelativeLayout mainLayout = (RelativeLayout) ThemeUtil.findChildViewById(rootView, viewId);
                                                                            if (mainLayout != null) {

                                                                                viewId = R.id.rlReloadBtn;
                                                                                RelativeLayout rlReloadLayout = (RelativeLayout) ThemeUtil.findChildViewById(rootView, viewId);
                                                                                if (rlReloadLayout != null) {

                                                                                    viewId = R.id.text_weather_model;
                                                                                    TextView weatherModelText = (TextView) ThemeUtil.findChildViewById(rootView, viewId);
                                                                                    if (weatherModelText != null) {

                                                                                        viewId = R.id.tvLocation;
                                                                                        TextView locationText = (TextView) ThemeUtil.findChildViewById(rootView, viewId);
                                                                                        if (locationText != null) {

                                                                                            // The root is cast to RelativeLayout, so bind
                                                                                            // requires the layout's root element to be one.
                                                                                            return new DetailWidgetBinding(
                                                                                                    (RelativeLayout) rootView,
                                                                                                    hoursBg1,
                                                                                                    hoursBg2,
                                                                                                    hoursLayout,
                                                                                                    progressBar,
                                                                                                    mainLayout,
                                                                                                    weatherModelText,
                                                                                                    locationText);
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

        // Reached when any check fails; getResourceName turns the remembered ID into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(viewId);
        ErrorUtils.fail("Missing required view with ID: ".concat(missingId));
        // If ErrorUtils.fail returns, bind returns null, and so do both inflate methods.
        return null;
    }

    /**
     * Stores the views as given without checks; bind is the path that ensures each one was found.
     */
    public DetailWidgetBinding(RelativeLayout rootLayout,
                               ImageView hoursBg1,
                               ImageView hoursBg2,
                               LinearLayout hoursLayout,
                               ProgressBar progressRing,
                               RelativeLayout mainLayout,
                               TextView weatherModelText,
                               TextView locationText) {

        this.rootLayout = rootLayout;
        this.hoursBg1 = hoursBg1;
        this.hoursBg2 = hoursBg2;
        this.hoursLayout = hoursLayout;
        this.progressRing = progressRing;
        this.mainLayout = mainLayout;
        this.weatherModelText = weatherModelText;
        this.locationText = locationText;
    }

    @Override
    public final View getRoot() {
        // Returns the inflated root, as ViewBinding requires.
        return rootLayout;
    }
}
