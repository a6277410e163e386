/*
 * Presents each thumb of a Material Slider to accessibility services as its own virtual view, with
 * the thumb's index in getValues() as its id. Hit tests and node bounds reuse one Rect, passed to
 * slider.F with the thumb index before it is read. performAction moves a thumb by a step or sets
 * it to an exact value. onPopulateNodeForVirtualView describes each thumb as a SeekBar with float
 * range info and a spoken label.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import com.google.android.material.slider.Slider;
import com.zentanex.android.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SliderAccessibilityHelper extends VirtualViewAccessibilityHelper {

    public final Slider slider;
    /**
     * Overwritten by both getVirtualViewAt and onPopulateNodeForVirtualView instead of allocating
     * a new Rect on each call.
     */
    public final Rect tempRect = new Rect();

    public SliderAccessibilityHelper(Slider view) {
        super(view);
        slider = view;
    }

    @Override
    public final int getVirtualViewAt(float x, float y) {
        // Checks thumbs in index order and returns the first whose rectangle holds the truncated
        // point, or -1 when none does; overlapping thumbs go to the lower index.
        for (int i = 0; i < slider.getValues().size(); ++i) {
            final Rect bounds = tempRect;
            slider.F(i, bounds);
            if (bounds.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final void getVisibleVirtualViews(ArrayList virtualViewIds) {
        // Reports every thumb, with ids 0 to size minus 1.
        for (int i = 0; i < slider.getValues().size(); ++i) {
            virtualViewIds.add(i);
        }
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        final Slider view = slider;
        // A disabled slider rejects every action.
        if (!view.isEnabled()) {
            return false;
        }
        switch (action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
                float increment = view.K0;
                // A K0 of 0 is replaced by 1, so the division below never divides by zero.
                if (increment == 0.0F) {
                    increment = 1.0F;
                }

                // When more than 20 steps fit between F0 and G0, the step is scaled so one action
                // covers about a twentieth of that span; e.g. F0 0, G0 100 and step 1 give 100
                // steps and a step of 5.
                final float valueRange = (float) ((view.G0 - view.F0) / increment);
                if (!(valueRange <= 20)) {
                    increment *= Math.round(valueRange / 20F);
                }

                // Backward reverses the step, and a true view.u() reverses it again, so with both
                // the value moves up.
                if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
                    increment = -increment;
                }

                if (view.u()) {
                    increment = -increment;
                }

                // The new value is clamped to getValueFrom and getValueTo before view.D receives
                // it with the thumb index.
                final boolean updateResult = view.D(virtualViewId,
                        FlexiWidgetUtils.clampFloat(
                                view.getValues().get(virtualViewId) + increment,
                                view.getValueFrom(),
                                view.getValueTo()));
                // On success the thumb becomes active, t1 is removed and reposted after q1, then
                // G() and postInvalidate run.
                if (updateResult) {
                    view.setActiveThumbIndex(virtualViewId);
                    view.removeCallbacks(view.t1);
                    view.postDelayed(view.t1, view.q1);
                    view.G();
                    view.postInvalidate();
                }

                return updateResult;

            case android.R.id.accessibilityActionSetProgress:

                // The given float goes to view.D without clamping here; without the argument key,
                // the action returns false.
                if (arguments != null
                        && arguments.containsKey("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE")) {
                    final float value = arguments.getFloat("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE");
                    final boolean result = view.D(virtualViewId, value);
                    if (result) {
                        view.G();
                        view.postInvalidate();

                        return true;
                    }
                }

                // Any other action id also ends with false.
                break;
        }

        return false;
    }

    @Override
    public final void onPopulateNodeForVirtualView(int virtualViewId, NodeInfoWrapper node) {
        final AccessibilityNodeInfo accessibilityNodeInfo = node.info;

        // Set-progress is offered for every thumb, even on a disabled slider; scroll actions only
        // when enabled and the value is not already at that end.
        node.addAction(NodeAction.SET_PROGRESS);

        final Slider slider = this.slider;
        final List<Float> values = slider.getValues();
        float value = values.get(virtualViewId);
        final float min = slider.getValueFrom();
        final float max = slider.getValueTo();

        if (slider.isEnabled()) {
            if (value > min) {
                node.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
            }

            if (value < max) {
                node.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
            }
        }

        // Rounds to at most two decimals by formatting and reparsing with the default locale's
        // number format; e.g. 3.14159 becomes 3.14.
        final NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setMaximumFractionDigits(2);

        float valueMin = min;
        float valueMax = max;

        try {
            valueMin = formatter.parse(formatter.format(valueMin)).floatValue();
            valueMax = formatter.parse(formatter.format(valueMax)).floatValue();
            value = formatter.parse(formatter.format(value)).floatValue();
        } catch (ParseException exception) {
            // Values that cannot be reparsed are reported unrounded.
        }

        // Range info uses the rounded values; if parsing fails partway, the values handled earlier
        // stay rounded.
        accessibilityNodeInfo.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_FLOAT, valueMin, valueMax, value));
        node.setClassName(SeekBar.class.getName());

        final StringBuilder stringBuilder = new StringBuilder();

        if (slider.getContentDescription() != null) {
            stringBuilder.append(slider.getContentDescription()).append(",");
        }

        // valueText comes from slider.n applied to the rounded value.
        final String valueText = slider.n(value);
        String sliderValueText = slider.getContext().getString(R.string.material_slider_value);

        // With two or more thumbs, the last is labelled range end, the first range start, and
        // middle thumbs get an empty label; a single thumb keeps the plain value label.
        if (values.size() > 1) {
            if (virtualViewId == slider.getValues().size() - 1) {
                sliderValueText = slider.getContext().getString(R.string.material_slider_range_end);
            } else if (virtualViewId == 0) {
                sliderValueText = slider.getContext().getString(R.string.material_slider_range_start);
            } else {
                sliderValueText = "";
            }
        }

        // A non-empty value from ViewPropertyAccessor becomes the state description and replaces
        // the label and value text; otherwise "label, value" is appended to the content
        // description.
        final CharSequence customAccessibilityValue = (CharSequence) new ViewPropertyAccessor(2).get(slider);
        if (!TextUtils.isEmpty(customAccessibilityValue)) {
            node.setStateDescription(customAccessibilityValue);
        } else {
            final Locale locale = Locale.getDefault();
            stringBuilder.append(String.format(
                    locale,
                    "%s, %s",
                    sliderValueText, valueText));
        }

        // When a custom state description is used, this text can end with the trailing comma added
        // after the slider's own description.
        accessibilityNodeInfo.setContentDescription(stringBuilder.toString());

        final Rect bounds = tempRect;
        slider.F(virtualViewId, bounds);
        node.setBoundsInParent(bounds);
    }
}
