/*
 * Wraps another font callback: a retrieved typeface is first applied to the held TextPaint through
 * FontApplier with the context, then forwarded with its cache flag, while failures are forwarded
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class FontStyleDelegate extends BigIntegerParser {

    public final Context context;
    public final TextPaint paint;
    public final FontApplier fontApplier;
    public final BigIntegerParser delegate;

    public FontStyleDelegate(FontApplier fontApplier, Context context, TextPaint paint, BigIntegerParser delegate) {
        this.fontApplier = fontApplier;
        this.context = context;
        this.paint = paint;
        this.delegate = delegate;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fromCache) {
        fontApplier.apply(context,paint, typeface);
        // Forwarded after applying, so the delegate runs with the paint already updated.
        delegate.onFontRetrieved(typeface, fromCache);
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        delegate.onFontRetrievalFailed(reason);
    }
}
