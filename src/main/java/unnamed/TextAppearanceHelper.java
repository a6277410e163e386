/*
 * Caches the width of text measured with one TextPaint and applies a FontApplier to that paint.
 * textWidthDirty gates the cache: measureTextWidth recomputes only while it is set and clears it,
 * and setTextAppearance sets it after changing the paint. The owner is held weakly and may be
 * gone; when present its drawable state is copied into the paint and it is notified of the change.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextAppearanceHelper {
    public final fb0 callback;
    public float measuredWidth;
    public FontApplier textAppearance;
    public final TextPaint textPaint;
    public boolean textWidthDirty;
    public WeakReference viewReference;

    public TextAppearanceHelper(yt5 owner) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        TextPaint paint = new TextPaint(1);
        this.textPaint = paint;
        this.callback = new fb0(this, 1);
        // Starting dirty makes the first measurement compute.
        this.textWidthDirty = true;
        this.viewReference = new WeakReference((Object) null);
        this.viewReference = new WeakReference(owner);
    }

    public final float measureTextWidth(String text) {
        // The cache ignores text: while clean, the stored width returns for any string.
        if (!this.textWidthDirty) {
            return this.measuredWidth;
        }
        TextPaint paint = this.textPaint;
        float width = 0.0f;
        // Null text measures as 0.
        if (text == null) {
            width = 0.0f;
        } else {
            width = paint.measureText((CharSequence) text, 0, text.length());
        }
        this.measuredWidth = width;
        if (text != null) {
            Math.abs(paint.getFontMetrics().ascent);
        }
        this.textWidthDirty = false;
        return this.measuredWidth;
    }

    public final void setTextAppearance(FontApplier textAppearance, Context context) {
        // The same instance again does nothing; null clears the appearance without touching the
        // paint, yet still notifies the owner.
        if (this.textAppearance != textAppearance) {
            this.textAppearance = textAppearance;
            WeakReference weakReference = this.viewReference;
            if (textAppearance != null) {
                TextPaint paint = this.textPaint;
                fb0 callback = this.callback;
                // Font settings from e come before the owner's state is copied, d after; the width
                // is then marked dirty because the paint changed.
                textAppearance.e(context, paint, callback);
                yt5 owner = (yt5) weakReference.get();
                if (owner != null) {
                    paint.drawableState = owner.getState();
                }
                textAppearance.d(context, paint, callback);
                this.textWidthDirty = true;
            }
            yt5 current = (yt5) weakReference.get();
            if (current != null) {
                // a() runs before onStateChange gets the owner's current state.
                current.a();
                current.onStateChange(current.getState());
            }
        }
    }
}
