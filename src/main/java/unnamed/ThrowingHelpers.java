/*
 * Gathers static throw helpers with a single multi-purpose callback object that picks its
 * behaviour through the kind set at construction. Each static helper builds a message from its
 * arguments and always throws, so no helper ever returns normally. The interface methods branch on
 * kind: formatting percentages, unwrapping items, building extractor arrays, or choosing whether
 * to attach or detach an entry.
 */
package unnamed;

import com.ralretix.widgets.radarwidget.RadarWidgetConfigureActivity;
import com.ralretix.widgets.satellitewidget.SatelliteWidgetConfigureActivity;

import java.io.IOException;
import java.util.List;

public final class ThrowingHelpers implements ErrorListener, ValueCallback, ValueMapper, Applier, ExtractorSource, ValueFormatter, ValueTransform, EntryHandler {

    public static final int KIND_NONE = 0;

    /**
     * Read by apply, formatValue, createExtractors and handle, and each gives its own meaning to
     * the values it checks.
     */
    public final int kind;

    public ThrowingHelpers(int kind) {
        this.kind = kind;
    }

    /**
     * Throws a checked IOException without declaring it, by routing it through rethrowUnchecked.
     * The catch block receives the IOException thrown just above it.
     */
    public static void throwContentLengthMismatch(int streamLength, long contentLength) {
        StringBuilder builder = new StringBuilder("Content-Length (");
        builder.append(contentLength);
        builder.append(") and stream length (");
        try {
            builder.append(streamLength);
            builder.append(") disagree");
            throw new IOException(builder.toString());
        } catch (Throwable e) {
            // rethrowUnchecked never returns, so the throw here only satisfies the compiler.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * The message is text followed directly by the value, so ("size ", 5) gives "size 5".
     */
    public static void throwIllegalArgument(int value, String text) {
        StringBuilder builder = new StringBuilder(text);
        builder.append(value);
        throw new IllegalArgumentException(builder.toString());
    }

    public static void throwIllegalStateWithCause(Object object1, Object object2, Object object3, Throwable cause) {
        throw new IllegalStateException("" + object1 + object2 + object3, cause);
    }

    public static void throwIllegalState(Object obj, String text) {
        StringBuilder builder = new StringBuilder(text);
        builder.append(obj);
        throw new IllegalStateException(builder.toString().toString());
    }

    public static void throwIllegalStateFormatted(String text, Object object1, Object object2, Object object3) {
        throw new IllegalStateException(text + object1 + object2 + object3);
    }

    public static void throwIllegalStateFromBuilder(StringBuilder builder, Object object1, Object object2) {
        builder.append(object1);
        builder.append(object2);
        throw new IllegalStateException(builder.toString());
    }

    public static void throwIllegalStateWithInt(int value, String text) {
        StringBuilder builder = new StringBuilder(text);
        builder.append(value);
        throw new IllegalStateException(builder.toString().toString());
    }

    public static void throwFormattedError(String text, Object object1, Object object2, Object object3) {
        StringBuilder builder = new StringBuilder(text);
        builder.append(object1);
        builder.append(object2);
        builder.append(object3);
        // Closes the message with ')', so text is expected to open the bracket.
        builder.append(')');
        throw new FormattedException(builder.toString());
    }

    @Override
    public void onError(ErrorCode errorCode, List list) {
        // getClass throws NullPointerException on a null errorCode, so this acts only as a null
        // check.
        errorCode.getClass();
    }

    @Override
    public void accept(Object object) {
        ((ValueHolder) object).value.getClass();
    }

    @Override
    public Object apply(Object object) {
        // Kind 0 passes the object through as-is, and every other kind unwraps the item from a
        // WrappedItem.
        if (this.kind == 0) {
            return (SourceItem) object;
        }
        return ((WrappedItem) object).item;
    }

    @Override
    public String formatValue(float value) {
        switch (this.kind) {
            case 7:
                DelegatedProperty[] radarProperties = RadarWidgetConfigureActivity.delegatedProperties;
                // The float is truncated to an int before concatenation, so 42.9f passes 42.
                return StringBuilderUtils.concat((int) value, "%");
            case 8:
                DelegatedProperty[] radarOpacityProperties = RadarWidgetConfigureActivity.delegatedProperties;
                // Only the exact steps 2.0, 2.5, 3.0 and 3.5 map to 0, 25, 50 and 70 percent. Any
                // other value, 3.2f for example, falls through to "100 %".
                if (value == 2.0f) return "0 %";
                else if (value == 2.5f) return "25 %";
                else if (value == 3.0f) return "50 %";
                else if (value == 3.5f) return "70 %";
                else return "100 %";
            case 17:
                DelegatedProperty[] satelliteOpacityProperties = SatelliteWidgetConfigureActivity.delegatedProperties;
                if (value == 2.0f) return "0 %";
                else if (value == 2.5f) return "25 %";
                else if (value == 3.0f) return "50 %";
                else if (value == 3.5f) return "70 %";
                else return "100 %";
            default:
                DelegatedProperty[] satelliteProperties = SatelliteWidgetConfigureActivity.delegatedProperties;
                return StringBuilderUtils.concat((int) value, "%");
        }
    }

    @Override
    public double transform(double value) {
        return value;
    }

    @Override
    public Extractor[] createExtractors() {
        // Each call returns a new one-element array. Kind 1 gets the flagged extractor with option
        // 16, kind 3 the alternate one, and all others the fallback.
        if (this.kind == 1) {
            return new Extractor[]{new FlaggedExtractor(ExtractorOptions.STANDARD, 16)};
        }
        if (this.kind == 3) {
            return new Extractor[]{new AlternateExtractor()};
        }
        return new Extractor[]{new FallbackExtractor()};
    }

    @Override
    public void handle(EntryHost host, Entry entry, boolean flag) {
        // Only kind 28 detaches, and every other kind attaches.
        if (this.kind == 28) {
            host.detach(entry);
        } else {
            host.attach(entry);
        }
    }

    // throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Casting to the type variable T is erased at runtime, so the original Throwable is
        // rethrown unchanged, checked or not.
        throw (T) thrown;
    }
}
