/*
 * Owns one TextPaint set to text size 10 on creation, plus a class-wide ThreadLocal paintCache
 * whose per-thread value starts empty.
 */
package unnamed;

import android.text.TextPaint;

public final class TextPaintHolder {
    public static final ThreadLocal paintCache = new ThreadLocal<>();
    public final TextPaint paint = new TextPaint();

    public TextPaintHolder() {
        paint.setTextSize(10.0f);
    }

}
