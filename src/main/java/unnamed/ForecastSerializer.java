/*
 * Stores ForecastData as UTF-8 JSON text, with null standing for no data. readFrom returns null
 * when StringsKt.B accepts the text or when reading or parsing throws. writeTo writes nothing for
 * a null value.
 */
package unnamed;

import java.io.FileInputStream;

import kotlin.Unit;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class ForecastSerializer implements StoreSerializer {
    public static final ForecastSerializer INSTANCE = new ForecastSerializer();
    public static final JsonCodec json = new JsonCodec();

    @Override
    public final Object getDefaultValue() {
        // Null is the value reported when nothing has been stored.
        return null;
    }

    @Override
    public final Object readFrom(final FileInputStream input) {
        try {
            final String string = new String(ByteStreams.readAllBytes(input), Charsets.UTF_8);
            if (!StringsKt.B(string)) {
                return (ForecastData) json.fromJson(ForecastData.class, string);
            }
            return null;
        } catch (final Exception unused) {
            return null;
        }
    }

    @Override
    public final Unit writeTo(final Object obj, final OutputSink output) {
        try {
            String h;
            final ForecastData value = (ForecastData) obj;
            if (value != null) {
                h = json.toJson(value);
            } else {
                // A null value is written as zero bytes.
                h = "";
            }
            final byte[] bytes = h.getBytes(Charsets.UTF_8);

            output.stream.write(bytes);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Encoding or write failures propagate unwrapped, including a checked IOException.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
