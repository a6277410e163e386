/*
 * Converts locale lists between Configuration, the process default and LocaleListCompat by
 * round-tripping them through language-tag strings. copyLocalesIfChanged writes dest's locales
 * into out only when they differ from source's, and otherwise leaves out untouched.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;
import androidx.core.os.LocaleListCompat;

public abstract class LocaleUtils {
    public static LocaleListCompat getAppLocales(Configuration c) {
        return LocaleListCompat.forLanguageTags(c.getLocales().toLanguageTags());
    }

    public static void setConfigLocales(Configuration c, LocaleListCompat wrapper) {
        LocaleList res = LocaleList.forLanguageTags(wrapper.toLanguageTags());
        c.setLocales(res);
    }

    public static void setDefaultLocales(LocaleListCompat wrapper) {
        LocaleList res = LocaleList.forLanguageTags(wrapper.toLanguageTags());
        LocaleList.setDefault(res);
    }

    public static void copyLocalesIfChanged(Configuration source, Configuration dest, Configuration out) {
        LocaleList sourceLocales = source.getLocales();
        LocaleList destLocales = dest.getLocales();
        if (!sourceLocales.equals(destLocales)) {
            out.setLocales(destLocales);
            // The legacy single-locale field is copied as well, so out matches dest in both its
            // list and its primary locale.
            out.locale = dest.locale;
        }
    }
}
