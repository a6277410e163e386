package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class LocaleUtils {
    public static LocaleListWrapper getAppLocales(Configuration c) {
        return LocaleListWrapper.forLanguageTags(c.getLocales().toLanguageTags());
    }

    public static void setConfigLocales(Configuration c, LocaleListWrapper wrapper) {
        // Round-trips through language tags to turn the wrapper's list into a platform LocaleList.
        LocaleList res = LocaleList.forLanguageTags(wrapper.impl.localeList.toLanguageTags());
        c.setLocales(res);
    }

    public static void setDefaultLocales(LocaleListWrapper wrapper) {
        LocaleList res = LocaleList.forLanguageTags(wrapper.impl.localeList.toLanguageTags());
        LocaleList.setDefault(res);
    }

    /**
     * Leaves out untouched when the two lists are equal. Otherwise it copies dest's locale list
     * and also its legacy single locale, so both fields agree.
     */
    public static void copyLocalesIfChanged(Configuration source, Configuration dest, Configuration out) {
        LocaleList sourceLocales = source.getLocales();
        LocaleList destLocales = dest.getLocales();
        if (!sourceLocales.equals(destLocales)) {
            out.setLocales(destLocales);
            out.locale = dest.locale;
        }
    }
}
