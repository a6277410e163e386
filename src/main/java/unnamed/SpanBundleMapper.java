/*
 * One class implements several callback interfaces, and the int kind set at construction selects
 * what apply, createExtractorConstructor and invoke do. With kind 0, apply packs a SpanState's
 * text, four span types, layout fields and an optional bitmap into a Bundle; any other kind
 * returns the state's z-index. createExtractorConstructor looks up media extractor classes by
 * reflection. invoke changes a WidgetState only for kind 15, the value the five-argument
 * constructor sets.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spanned;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public final class SpanBundleMapper implements ErrorListener, Applier, Converter, Invoker {
    public final int kind;
    public SpanBundleMapper(int kind) {
        this.kind = kind;
    }
    /**
     * Every argument is ignored; only kind is set, to the 15 that invoke recognizes.
     */
    public SpanBundleMapper(RequestParams request, ResponseSink success, ErrorPayload error, IOException exception, boolean b) {
        kind = 15;
    }
    @Override
    public void onError(ErrorInfo error) {
        Logger2.error("Exception caught by errorListener.", error);
    }
    @Override
    public Object apply(Object source) {
        SpanState state = (SpanState) source;
        // Kind 0 builds the Bundle; every other kind returns state.zIndex boxed as an Integer.
        switch (this.kind) {
            case 0:
        Bitmap b = state.bitmap;
        Bundle additionalProps = new Bundle();
        CharSequence text = state.text;
        // Null text leaves out the text key and all span entries, but the layout fields below are
        // still written.
        if (text != null) {
            additionalProps.putCharSequence(SpanState.KEY_TEXT, text);
            if (text instanceof Spanned) {
                Spanned spanned = (Spanned) text;
                ArrayList spanBundles = new ArrayList<>();
                // Each span type gets its own code passed to SpanKeys.toSpanBundle: 1 for ruby, 2
                // for emphasis, 3 for vertical and 4 for voice name, together with that span's
                // extra properties.
                for (RubyTextSpan span : spanned.getSpans(0, spanned.length(), RubyTextSpan.class)) {
                    Bundle spanProps = new Bundle();
                    spanProps.putString(RubyTextSpan.KEY_TEXT, span.text);
                    spanProps.putInt(RubyTextSpan.KEY_POSITION, span.position);
                    spanBundles.add(SpanKeys.toSpanBundle(spanned, span, 1, spanProps));
                }
                for (EmphasisMarkSpan span : spanned.getSpans(0, spanned.length(), EmphasisMarkSpan.class)) {
                    Bundle spanProps = new Bundle();
                    spanProps.putInt(EmphasisMarkSpan.KEY_MARK_SHAPE, span.markShape);
                    spanProps.putInt(EmphasisMarkSpan.KEY_MARK_FILL, span.markFill);
                    spanProps.putInt(EmphasisMarkSpan.KEY_POSITION, span.position);
                    spanBundles.add(SpanKeys.toSpanBundle(spanned, span, 2, spanProps));
                }
                // This span type carries no extra properties.
                for (VerticalTextSpan span : spanned.getSpans(0, spanned.length(), VerticalTextSpan.class)) {
                    spanBundles.add(SpanKeys.toSpanBundle(spanned, span, 3, null));
                }
                for (VoiceNameSpan span : spanned.getSpans(0, spanned.length(), VoiceNameSpan.class)) {
                    Bundle spanProps = new Bundle();
                    spanProps.putString(VoiceNameSpan.KEY_NAME, span.name);
                    spanBundles.add(SpanKeys.toSpanBundle(spanned, span, 4, spanProps));
                }
                // The span list key is omitted when no matching spans exist, so a reader must
                // treat its absence as no spans.
                if (!spanBundles.isEmpty()) {
                    additionalProps.putParcelableArrayList(SpanState.KEY_SPANS, spanBundles);
                }
            }
        }

        additionalProps.putSerializable(SpanState.KEY_TEXT_ALIGNMENT, state.textAlignment);
        additionalProps.putSerializable(SpanState.KEY_MULTI_ROW_ALIGNMENT, state.multiRowAlignment);
        additionalProps.putFloat(SpanState.KEY_LINE, state.line);
        additionalProps.putInt(SpanState.KEY_LINE_TYPE, state.lineType);
        additionalProps.putInt(SpanState.KEY_LINE_ANCHOR, state.lineAnchor);
        additionalProps.putFloat(SpanState.KEY_POSITION, state.position);
        additionalProps.putInt(SpanState.KEY_POSITION_ANCHOR, state.positionAnchor);
        additionalProps.putInt(SpanState.KEY_TEXT_SIZE_TYPE, state.textSizeType);
        additionalProps.putFloat(SpanState.KEY_TEXT_SIZE, state.textSize);
        additionalProps.putFloat(SpanState.KEY_SIZE, state.size);
        additionalProps.putFloat(SpanState.KEY_BITMAP_HEIGHT, state.bitmapHeight);
        additionalProps.putBoolean(SpanState.KEY_WINDOW_COLOR_SET, state.windowColorSet);
        additionalProps.putInt(SpanState.KEY_WINDOW_COLOR, state.windowColor);
        additionalProps.putInt(SpanState.KEY_VERTICAL_TYPE, state.verticalType);
        additionalProps.putFloat(SpanState.KEY_SHEAR_DEGREES, state.shearDegrees);
        additionalProps.putInt(SpanState.KEY_Z_INDEX, state.zIndex);

        // The bitmap is optional; when present it is stored as PNG bytes. PNG is lossless, so the
        // quality argument 0 does not reduce the output.
        if (b != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            boolean convResult = b.compress(Bitmap.CompressFormat.PNG, 0, stream);
            // compress signals failure by returning false, and that result is handed to
            // AssertUtil.check.
            AssertUtil.check(convResult);
            additionalProps.putByteArray(SpanState.KEY_BITMAP, stream.toByteArray());
        }

        return additionalProps;
            default:
                    return state.zIndex;
        }
    }
    @Override
    public String formatPercent(float per) {
        // The cast truncates toward zero rather than rounding, so 42.9 becomes 42 before the
        // percent sign is joined on.
        return StringFormat.concat((int) per, "%");
    }
    public Constructor createExtractorConstructor()
        throws ClassNotFoundException,
            NoSuchMethodException,
            IllegalAccessException,
            InvocationTargetException {

    // Kind 27 returns the FLAC extractor's int-argument constructor only when
    // FlacLibrary.isAvailable() returns TRUE; otherwise it breaks out and returns null. Every
    // other kind returns the MIDI extractor's no-argument constructor.
    switch (this.kind) {
        case 27:
            // The null receiver works only if isAvailable is static. A missing library class
            // surfaces as ClassNotFoundException to the caller.
            if (Boolean.TRUE.equals(
                    Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                            .getMethod("isAvailable")
                            .invoke(/* obj= */ null))) {
              // asSubclass throws ClassCastException if the loaded class does not extend
              // StreamExtractor.
              return Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                      .asSubclass(StreamExtractor.class)
                      .getConstructor(int.class);
            }
            break;
        default:
            return Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                    .asSubclass(StreamExtractor.class)
                    .getConstructor();
    }
    return null;
}
    @Override
    public void invoke(Object b) {
        // The cast runs before the kind check, so every instance needs a WidgetState argument even
        // when it changes nothing.
        WidgetState s = (WidgetState) b;

        // Only the instance built from a load error updates the state.
        switch (this.kind) {
            case 15:
                s.status = 1;
                return;
            default:
                return;
        }
    }
}
