/*
 * Composable content function with two variants, fixed by the constructor used: variant 0 captures
 * a WidgetState and variant 1 a WidgetCallbacks, both kept in captured. On each invoke, when the
 * composer allows execution, both variants read an enabled setting and call HashHelper.render with
 * the same stored values; otherwise the group is skipped. They differ only in where the four
 * Function1 arguments come from: variant 0 derives them from four lazily built formatters and
 * remembers each wrapper, while variant 1 passes the callbacks stored in WidgetCallbacks.
 */
package unnamed;

import android.content.res.Resources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WidgetContentLambda implements Function2 {

    /**
     * Set only by the constructors: 0 for the WidgetState one and 1 for the WidgetCallbacks one;
     * invoke treats any non-zero value as variant 1.
     */
    public final int variant;

    public final ForecastData state;
    public final DayNameCache colorScheme;
    public final HourlyGraphData shape;
    public final IconResolver layoutOptions;
    public final CallbackSpec iconProvider;
    public final Resources resources;
    public final Typography theme;
    public final String title;
    public final boolean enabled;
    public final SunTimeResult timeSource;
    /**
     * Holds a WidgetState for variant 0 and a WidgetCallbacks for variant 1, and invoke casts it
     * according to variant.
     */
    public final Object captured;

    public WidgetContentLambda(ForecastData state, WidgetState widgetState, Resources resources, Typography theme, IconResolver layoutOptions, DayNameCache colorScheme, HourlyGraphData shape, boolean enabled, String title, SunTimeResult timeSource, CallbackSpec iconProvider) {
        this.variant = 0;

        this.state = state;
        this.captured = widgetState;
        this.resources = resources;
        this.theme = theme;
        this.layoutOptions = layoutOptions;
        this.colorScheme = colorScheme;
        this.shape = shape;
        this.enabled = enabled;
        this.title = title;
        this.timeSource = timeSource;
        this.iconProvider = iconProvider;
    }

    /**
     * Takes the same values as the other constructor but in a different order, so check parameter
     * positions when calling either one.
     */
    public WidgetContentLambda(WidgetCallbacks callbacks, Typography theme, ForecastData state, IconResolver layoutOptions, DayNameCache colorScheme, HourlyGraphData shape, boolean enabled, String title, SunTimeResult timeSource, CallbackSpec iconProvider, Resources resources) {
        this.variant = 1;

        this.captured = callbacks;
        this.theme = theme;
        this.state = state;
        this.layoutOptions = layoutOptions;
        this.colorScheme = colorScheme;
        this.shape = shape;
        this.enabled = enabled;
        this.title = title;
        this.timeSource = timeSource;
        this.iconProvider = iconProvider;
        this.resources = resources;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0 -> {
                WidgetState widgetState = (WidgetState) this.captured;
                // p1 must be the Composer and p2 the changed bits as an Integer; a null p2 throws
                // on unboxing.
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                // When shouldExecute returns false, nothing is read or rendered and the composer
                // skips to the group end.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The lazy's function is called with Unit and its result is unboxed, so a null
                    // result throws NullPointerException.
                    boolean enabledSetting = (Boolean) ((UnitFunction) widgetState.enabledFlag.getValue()).invoke(Unit.INSTANCE);

                    // Each formatter is wrapped in a function reference that is remembered until the formatter changes
                    FloatConverter tempFormatter = (FloatConverter) widgetState.tempLazy.getValue();
                    boolean tempChanged = composer.changed(tempFormatter);
                    Object tempBind = composer.rememberedValue();
                    Object empty = ComposerDefaults.EMPTY;
                    // On the first pass the slot holds ComposerDefaults.EMPTY, so a reference is
                    // created and stored even when changed reports false; after that, the stored
                    // reference is reused unless the formatter changes.
                    if (tempChanged || tempBind == empty) {
                        DispatchingFunctionRef ref = new DispatchingFunctionRef(1, tempFormatter, FloatConverter.class, "invoke", "invoke(Ljava/lang/Object;)Ljava/lang/Object;", 0, 10);
                        composer.updateRememberedValue(ref);
                        tempBind = ref;
                    }
                    FunctionWrapper tempFunction = (FunctionWrapper) tempBind;

                    // The wind, pressure and long formatters follow the same
                    // changed-then-rememberedValue pattern, one after another, and the four pairs
                    // run in the same order on every pass.
                    FloatFormatterB windFormatter = (FloatFormatterB) widgetState.windLazy.getValue();
                    boolean windChanged = composer.changed(windFormatter);
                    Object windBind = composer.rememberedValue();
                    if (windChanged || windBind == empty) {
                        DispatchingFunctionRef ref = new DispatchingFunctionRef(1, windFormatter, FloatFormatterB.class, "invoke", "invoke(Ljava/lang/Object;)Ljava/lang/Object;", 0, 11);
                        composer.updateRememberedValue(ref);
                        windBind = ref;
                    }
                    FunctionWrapper windFunction = (FunctionWrapper) windBind;

                    FloatFormatterC pressureFormatter = (FloatFormatterC) widgetState.pressureLazy.getValue();
                    boolean pressureChanged = composer.changed(pressureFormatter);
                    Object pressureBind = composer.rememberedValue();
                    if (pressureChanged || pressureBind == empty) {
                        DispatchingFunctionRef ref = new DispatchingFunctionRef(1, pressureFormatter, FloatFormatterC.class, "invoke", "invoke(Ljava/lang/Object;)Ljava/lang/Object;", 0, 14);
                        composer.updateRememberedValue(ref);
                        pressureBind = ref;
                    }
                    FunctionWrapper pressureFunction = (FunctionWrapper) pressureBind;

                    LongFormatter longFormatter = (LongFormatter) widgetState.longLazy.getValue();
                    boolean longChanged = composer.changed(longFormatter);
                    Object longBind = composer.rememberedValue();
                    if (longChanged || longBind == empty) {
                        DispatchingFunctionRef ref = new DispatchingFunctionRef(1, longFormatter, LongFormatter.class, "invoke", "invoke(Ljava/lang/Object;)Ljava/lang/Object;", 0, 17);
                        composer.updateRememberedValue(ref);
                        longBind = ref;
                    }
                    FunctionWrapper longFunction = (FunctionWrapper) longBind;

                    // The four wrappers go to render as its Function1 arguments in temp, wind,
                    // pressure, long order.
                    Function1 a4 = (Function1) tempFunction;
                    Function1 b4 = (Function1) windFunction;
                    Function1 c4 = (Function1) pressureFunction;
                    Function1 d4 = (Function1) longFunction;

                    // Both variants fill the same render positions: theme, state, layoutOptions,
                    // colorScheme and shape first, then the enabled setting just read, followed by
                    // the stored enabled flag.
                    HashHelper.render(theme, state, layoutOptions, colorScheme, shape, enabledSetting, enabled, a4, b4, c4, d4, title, timeSource, iconProvider, resources, composer, 0, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default -> {
                WidgetCallbacks callbacks = (WidgetCallbacks) this.captured;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The supplier's result is unboxed, so it must return a non-null Boolean.
                    boolean enabledSetting = (Boolean) callbacks.enabledSupplier.invoke();

                    Function1 onTap = callbacks.onTap;
                    Function1 onLongTap = callbacks.onLongTap;
                    Function1 onDismiss = callbacks.onDismiss;
                    Function1 onRefresh = callbacks.onRefresh;
                    // The stored callbacks are passed straight through without remembering, in
                    // onTap, onLongTap, onDismiss, onRefresh order.
                    HashHelper.render(theme, state, layoutOptions, colorScheme, shape, enabledSetting, enabled, onTap, onLongTap, onDismiss, onRefresh, title, timeSource, iconProvider, resources, composer, 0, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
