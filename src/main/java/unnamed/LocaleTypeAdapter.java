package unnamed;

import java.util.Locale;
import java.util.StringTokenizer;

public class LocaleTypeAdapter extends AdapterBase {

    @Override
    public final Object read(DataReader reader) {
        Locale ret;
        // Token 9 is consumed as a null value
        if (reader.peek() == 9) {
            // The null token must be consumed so the reader moves past it.
            reader.nextNull();
            ret = null;
        } else {
            String locale = reader.nextString();
            // Splits on underscores and uses at most three parts; "en_US" gives language en and
            // country US. An empty string yields no tokens, so language stays null.
            StringTokenizer st = new StringTokenizer(locale, "_");
            String language = st.hasMoreElements() ? st.nextToken() : null;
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
    public final void write(DataWriter writer, Object obj) {
        Locale locale = (Locale) obj;
        // Locale.toString joins its parts with underscores, which is the form read() splits on.
        writer.value(locale == null ? null : locale.toString());
    }
}
