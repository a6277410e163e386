/*
 * Checkbox listener for the radar widget configuration screen. The option index fixed at
 * construction picks which toggle on the activity's view model gets the new checked state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.ralretix.widgets.radarwidget.RadarWidgetConfigureActivity;

public final class OptionToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selector for the switch in onCheckedChanged: 0 animated, 1 shaded, 2 dimmed, and any other
     * value, negatives included, transparent.
     */
    public final int option;
    public final RadarWidgetConfigureActivity activity;

    public OptionToggleListener(RadarWidgetConfigureActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i = this.option;
        RadarWidgetConfigureActivity configureActivity = this.activity;
        // Each branch does the same steps and differs only in which view model setter it calls, so
        // a new option needs a new case before the default.
        switch (i) {
            case 0: {
                PreferenceKey[] delegatedProperties = RadarWidgetConfigureActivity.DELEGATED_PROPERTIES;
                // getClass throws a NullPointerException when buttonView is null, before the view
                // model is read.
                buttonView.getClass();
                ((ToggleSettings) configureActivity.viewModel.getValue()).setAnimated(isChecked);
                break;
            }
            case 1: {
                PreferenceKey[] delegatedProperties = RadarWidgetConfigureActivity.DELEGATED_PROPERTIES;
                buttonView.getClass();
                ((ToggleSettings) configureActivity.viewModel.getValue()).setShaded(isChecked);
                break;
            }
            case 2: {
                PreferenceKey[] delegatedProperties = RadarWidgetConfigureActivity.DELEGATED_PROPERTIES;
                buttonView.getClass();
                ((ToggleSettings) configureActivity.viewModel.getValue()).setDimmed(isChecked);
                break;
            }
            default: {
                PreferenceKey[] delegatedProperties = RadarWidgetConfigureActivity.DELEGATED_PROPERTIES;
                buttonView.getClass();
                ((ToggleSettings) configureActivity.viewModel.getValue()).setTransparent(isChecked);
                break;
            }
        }
    }
}
