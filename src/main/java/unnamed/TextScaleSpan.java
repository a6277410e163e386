/*
 * A span that changes the text paint both when measuring and when drawing, so that layout and
 * rendering agree. Variant 0 moves the baseline in proportion to the font ascent, and any other
 * variant adds the factor to the horizontal skew.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class TextScaleSpan extends MetricAffectingSpan {
    public final int variant;
    public final float factor;

    public TextScaleSpan(int i, float f) {
        this.variant = i;
        this.factor = f;
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        switch (this.variant) {
            case 0:
                // Ascent is negative, so a positive factor shifts the text upward: an ascent of
                // -20 with a factor of 0.33 gives ceil(-6.6) = -6. Adding to the existing shift
                // lets nested spans stack.
                int shiftup = (int) Math.ceil(tp.ascent() * this.factor);
                tp.baselineShift = shiftup + tp.baselineShift;
                return;
            default:
                tp.setTextSkewX(this.factor + tp.getTextSkewX());
                return;
        }
    }

    @Override
    public final void updateMeasureState(TextPaint tp) {
        switch (this.variant) {
            case 0:
                int shiftup = (int) Math.ceil(tp.ascent() * this.factor);
                tp.baselineShift = shiftup + tp.baselineShift;
                return;
            default:
                tp.setTextSkewX(this.factor + tp.getTextSkewX());
                return;
        }
    }
}
