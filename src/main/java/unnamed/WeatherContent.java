/*
 * Renders one of three layouts from g, picked by mode, which the constructor fixes: 0 shows value
 * text with an optional title and an options menu, 1 one forecast row with an icon, 2 one cell per
 * day. The eight Object fields are slots whose meaning depends on mode, so g must cast them back
 * in the order its constructor filled them.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SimpleTimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class WeatherContent implements ContentRenderer {
    /**
     * Constructors set only 0, 1 or 2; g sends every value other than 0 and 1 to the per-day
     * branch.
     */
    public final int mode;
    public final Object iconResolver;
    public final Object resources;
    public final Object sizeSpec;
    public final Serializable title;
    public final Object forecast;
    public final Object temperatureUnit;
    public final Object theme;
    public final Object subtitle;

    /**
     * Mode 0: resources holds expanded, sizeSpec options, iconResolver selected, forecast state,
     * temperatureUnit and theme the two callbacks.
     */
    public WeatherContent(String title, String subtitle, ks3 expanded, List options, String selected, va2 state, Function1 valueCallback, Function1 optionCallback) {
        this.mode = 0;
        this.title = title;
        this.subtitle = subtitle;
        this.resources = expanded;
        this.sizeSpec = options;
        this.iconResolver = selected;
        this.forecast = state;
        this.temperatureUnit = valueCallback;
        this.theme = optionCallback;
    }

    /**
     * Mode 1 keeps most slots literal, but forecast holds callbackSpec, temperatureUnit config and
     * theme sunTimes.
     */
    public WeatherContent(IconResolver iconResolver, Resources resources, ForecastData forecastData, String title, CallbackSpec callbackSpec, xw6 config, SunTimeResult sunTimes, String subtitle) {
        this.mode = 1;
        this.iconResolver = iconResolver;
        this.resources = resources;
        this.sizeSpec = forecastData;
        this.title = title;
        this.forecast = callbackSpec;
        this.temperatureUnit = config;
        this.theme = sunTimes;
        this.subtitle = subtitle;
    }

    /**
     * Mode 2: title holds the day list, subtitle sunTimes, iconResolver config, resources the time
     * zone, sizeSpec callbackSpec, forecast the IconResolver, theme the Resources.
     */
    public WeatherContent(ArrayList days, SunTimeResult sunTimes, xw6 config, SimpleTimeZone timeZone, Function1 callback, CallbackSpec callbackSpec, IconResolver iconResolver, Resources resources) {
        this.mode = 2;
        this.title = days;
        this.subtitle = sunTimes;
        this.iconResolver = config;
        this.resources = timeZone;
        this.temperatureUnit = callback;
        this.sizeSpec = callbackSpec;
        this.forecast = iconResolver;
        this.theme = resources;
    }

    @Override
    public final Object g(Object obj, Object obj2, Object obj3) {
        int mode = this.mode;
        qi0 titleContent = null;
        int index = 0;
        Object theme = this.theme;
        Object forecast = this.forecast;
        Object sizeSpec = this.sizeSpec;
        Object temperatureUnit = this.temperatureUnit;
        Object resources = this.resources;
        Object iconResolver = this.iconResolver;
        Object subtitle = this.subtitle;
        Object title = this.title;
        switch (mode) {
            case 0: {
                String titleText = (String) title;
                String valueText = (String) subtitle;
                ks3 expanded = (ks3) resources;
                List options = (List) sizeSpec;
                String selected = (String) iconResolver;
                va2 state = (va2) forecast;
                Function1 valueCallback = (Function1) temperatureUnit;
                Function1 optionCallback = (Function1) theme;
                zl1 scope = (zl1) obj;
                l12 composer = (l12) obj2;
                int changed = ((Integer) obj3).intValue();
                scope.getClass();
                // If changed has neither bit 2 nor 4, f or h (chosen by bit 8) tests the scope,
                // adding 4 when true or 2 when false: changed 0 with f true gives 4, changed 8
                // with h false gives 10.
                int dirty = (changed & 6) == 0 ? changed | (((changed & 8) == 0 ? composer.f(scope) : composer.h(scope)) ? 4 : 2) : changed;
                // O gets bit 1 of dirty and whether dirty & 19 differs from 18; for dirty 18 that
                // is false, and when O returns false the branch goes to R().
                if (composer.O(dirty & 1, (dirty & 19) != 18)) {
                    // The two X keys differ by one to tell the title paths apart; p(false) follows
                    // either, and titleContent stays null without a title.
                    if (titleText == null) {
                        composer.X(-237791508);
                    } else {
                        composer.X(-237791507);
                        titleContent = KeyEventUtils.a0(290255821, new yt6(titleText, 1), composer);
                    }
                    composer.p(false);
                    du5 defaults = WeatherLayoutUtils.d(composer);
                    wn3 fieldModifier = bd5.c(scope.b(), 1.0f);
                    // The tj0.a sentinel from L() means no value is stored yet, so
                    // ModuleRegistrar(7) is made once, saved with i0 and reused on later calls.
                    Object rememberedField = composer.L();
                    u94 empty = tj0.a;
                    if (rememberedField == empty) {
                        rememberedField = new ModuleRegistrar(7);
                        composer.i0(rememberedField);
                    }
                    ArraysSort.b(valueText, (Function1) rememberedField, fieldModifier, false, true, null, titleContent, KeyEventUtils.a0(-832464374, new LayoutFunction(expanded, 1), composer), null, null, null, 0, 0, null, defaults, composer, 805330992, 4193704);
                    // The menu flag is read from expanded on each call, while the lf callback over
                    // it is remembered once.
                    boolean booleanValue = ((Boolean) expanded.getValue()).booleanValue();
                    wn3 menuModifier = bd5.f(tn3.a, 0.0f, 1);
                    Object rememberedMenu = composer.L();
                    if (rememberedMenu == empty) {
                        rememberedMenu = new lf(expanded, 9);
                        composer.i0(rememberedMenu);
                    }
                    // The last int ORs 6 with dirty shifted left 3 and masked by 112: dirty 4
                    // gives 32, so 38.
                    scope.a(booleanValue, (Function0) rememberedMenu, menuModifier, null, false, null, 0L, 0.0f, KeyEventUtils.a0(1863361379, new cu6(options, selected, state, valueCallback, optionCallback, expanded), composer), composer, 432, 6 | ((dirty << 3) & 112));
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                IconResolver resolver = (IconResolver) iconResolver;
                Resources res = (Resources) resources;
                ForecastData forecastData = (ForecastData) sizeSpec;
                String titleText = (String) title;
                CallbackSpec callbackSpec = (CallbackSpec) forecast;
                xw6 config = (xw6) temperatureUnit;
                SunTimeResult sunTimes = (SunTimeResult) theme;
                String subtitleText = (String) subtitle;
                ny4 rowScope = (ny4) obj;
                l12 composer = (l12) obj2;
                ((Integer) obj3).getClass();
                rowScope.getClass();
                // The Context from composer.j(tk0.b) gives the package name, which with
                // forecastData.e() selects the icon via static IconResolver.a.
                String packageName = ((Context) composer.j(tk0.b)).getPackageName();
                packageName.getClass();
                int forecastCode = forecastData.e();
                resolver.getClass();
                int iconId = IconResolver.a(res, packageName, forecastCode, 0, true);
                ViewModelExtensions.d(new oe(iconId), "Weather", WeatherLayoutUtils.m0(26.0f), 0, null, composer, 48, 24);
                ThemeUtil.c(WeatherLayoutUtils.q0(Unit2.a, 4.0f), composer, 0);
                Defaults2.a(null, 0, 0, KeyEventUtils.a0(-386768957, new ForecastContent(titleText, callbackSpec, config, sunTimes, subtitleText, 1), composer), composer, 3072, 3);
                return Unit.INSTANCE;
            }
            default: {
                ArrayList days = (ArrayList) title;
                SunTimeResult sunTimes = (SunTimeResult) subtitle;
                xw6 config = (xw6) iconResolver;
                SimpleTimeZone timeZone = (SimpleTimeZone) resources;
                Function1 callback = (Function1) temperatureUnit;
                CallbackSpec callbackSpec = (CallbackSpec) sizeSpec;
                IconResolver resolver = (IconResolver) forecast;
                Resources res = (Resources) theme;
                ny4 rowScope = (ny4) obj;
                l12 composer = (l12) obj2;
                ((Integer) obj3).getClass();
                rowScope.getClass();
                // An empty list returns Unit at once; otherwise each day gets one cell.
                Iterator it = days.iterator();
                while (true) {
                    int current = index;
                    if (!it.hasNext()) {
                        return Unit.INSTANCE;
                    }
                    Object next = it.next();
                    int nextIndex = current + 1;
                    // index goes negative only after int overflow, when ArrayUtils.m() runs and
                    // the branch throws.
                    if (current < 0) {
                        ArrayUtils.m();
                        throw null;
                    }
                    DayForecastData day = (DayForecastData) next;
                    y62 cell = WeatherLayoutUtils.D(ny4.a());
                    // z27 gets the zero-based position, so the first day gets 0, plus each shared
                    // mode 2 slot.
                    qi0 dayContent = KeyEventUtils.a0(1884099466, new z27(current, sunTimes, config, day, timeZone, callback, callbackSpec, resolver, res, 1), composer);
                    d05.d(cell, c9.e, dayContent, composer, 384, 0);
                    index = nextIndex;
                }
            }
        }
    }
}
