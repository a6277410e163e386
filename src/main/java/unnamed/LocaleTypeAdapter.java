package unnamed;

import java.util.Locale;
import java.util.StringTokenizer;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import com.google.gson.stream.JsonToken;

public class LocaleTypeAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonReader reader) throws IOException {
        Locale ret;
        // Token 9 is consumed as a null value
        if (reader.peek() == JsonToken.NULL) {
            // The null token must be consumed so the reader moves past it.
            reader.nextNull();
            ret = null;
        } else {
            String locale = reader.nextString();
            // Splits on underscores and uses at most three parts; "en_US" gives language en and
            // country US. An empty string yields no tokens, so language is empty.
            StringTokenizer st = new StringTokenizer(locale, "_");
            String language = st.hasMoreElements() ? st.nextToken() : "";
            String country = st.hasMoreElements() ? st.nextToken() : null;
            String variant = st.hasMoreElements() ? st.nextToken() : null;
            if (country != null || variant != null) {
                if (variant != null) {
                    ret = new Locale(language, country, variant);
                } else {
                    ret = new Locale(language, country);
                }
            } else {
                ret = new Locale(language);
            }
        }
        return ret;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        Locale locale = (Locale) obj;
        // Locale.toString joins its parts with underscores, which is the form read() splits on.
        writer.value(locale == null ? null : locale.toString());
    }
}
