/*
 * Renders a forecast card through a Composer: a header that fills the scope, then up to three
 * optional rows chosen by flags on settings. The sun and hours rows are ForecastSwipeLayer
 * variants 0 and 1, and the value each passes to applyPaddingDp comes from settings.scaleFactor.
 * The details row is a ForecastSubtitle with a fixed 16. All card data comes from constructor
 * fields; render reads them, calls the layout helpers in a fixed order and returns Unit.
 */
package unnamed;

import android.content.res.Resources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ForecastCardContent implements ContentRenderer {

    public final SunTimeResult settings;
    public final String label;
    public final Palette palette;
    public final ForecastEntry forecast;
    public final IconResolver iconResolver;
    public final Resources resources;
    public final Function1 onClick;
    public final Typography typography;
    public final long timestamp;
    public final Function1 onLongClick;
    public final long minDuration;
    public final Function1 onBack;
    public final Function1 onSwipe;
    public final long maxDuration;
    public final boolean expanded;
    public final String subtitle;

    /**
     * Only stores its arguments. When render runs, label, palette, onClick, onLongClick, onBack,
     * timestamp and minDuration go to ForecastCardHeader; onSwipe and maxDuration go to the swipe
     * rows; expanded and subtitle go to ForecastSubtitle.
     */
    public ForecastCardContent(SunTimeResult settings, String label, Palette palette, ForecastEntry forecast, IconResolver iconResolver, Resources resources, Function1 onClick, Typography typography, long timestamp, Function1 onLongClick, long minDuration, Function1 onBack, Function1 onSwipe, long maxDuration, boolean expanded, String subtitle) {
        this.settings = settings;
        this.label = label;
        this.palette = palette;
        this.forecast = forecast;
        this.iconResolver = iconResolver;
        this.resources = resources;
        this.onClick = onClick;
        this.typography = typography;
        this.timestamp = timestamp;
        this.onLongClick = onLongClick;
        this.minDuration = minDuration;
        this.onBack = onBack;
        this.onSwipe = onSwipe;
        this.maxDuration = maxDuration;
        this.expanded = expanded;
        this.subtitle = subtitle;
    }

    @Override
    public final Object render(Object scopeArg, Object composerArg, Object changedArg) {
        // The casts fix the argument types, and a null scope or changed value throws
        // NullPointerException through getClass before anything is composed.
        ContentScope scope = (ContentScope) scopeArg;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        scope.getClass();
        Unit2 modifier = Unit2.INSTANCE;
        ForecastEntry forecast = this.forecast;
        Typography typography = this.typography;
        SunTimeResult settings = this.settings;

        // The header is composed first, before any optional row, inside a fill modifier with the
        // end inset.
        Defaults2.apply(ContentScope.fill(WeatherLayoutUtils.applyEndInset(modifier)), 0, 1,
                KeyEventUtils.composable(-2042030520, new ForecastCardHeader(this.label, this.palette, forecast, this.iconResolver, this.resources, this.onClick, typography, this.timestamp, settings, this.onLongClick, this.minDuration, this.onBack), composer),
                composer, 3072, 2);

        // These locals are shared by all three optional rows.
        boolean showSun = settings.showSun;
        float scale = settings.scaleFactor;
        Function1 onSwipe = this.onSwipe;
        long maxDuration = this.maxDuration;
        ContentAlignment alignment = ContentAlignment.DEFAULT;

        // Row heights follow the scaled text size but never drop below their minimum
        if (showSun) {
            // Each flag opens a group with its own key in both branches, and the else branch opens
            // and closes an empty group, so the group structure stays matched whichever way the
            // flag goes.
            composer.startGroup(-2013245702);
            Dp minHeight = new Dp(15.0f);
            // For example, if ColorUtils.scaled returns 13, the scaled value is 14. The sun row
            // then uses its minimum of 15, while the hours row, whose minimum is 14, keeps 14
            // because only a larger scaled value replaces the minimum.
            float scaledValue = ColorUtils.scaled(11.0f, scale) + 1.0f;
            Dp scaledHeight = new Dp(scaledValue);
            Box.layout(WeatherLayoutUtils.applyEndInset(WeatherLayoutUtils.applyPaddingDp(modifier, (minHeight.compareTo(scaledHeight) < 0 ? scaledHeight : minHeight).value)), alignment,
                    KeyEventUtils.composable(687272997, new ForecastSwipeLayer(onSwipe, forecast, typography, maxDuration, 0), composer), composer, 384, 0);
            composer.endGroup(false);
        } else {
            composer.startGroup(-2012467292);
            composer.endGroup(false);
        }

        if (settings.showHours) {
            composer.startGroup(-2012418405);
            Dp minHeight = new Dp(14.0f);
            float scaledValue = ColorUtils.scaled(11.0f, scale) + 1.0f;
            Dp scaledHeight = new Dp(scaledValue);
            Box.layout(WeatherLayoutUtils.applyEndInset(WeatherLayoutUtils.applyPaddingDp(modifier, (minHeight.compareTo(scaledHeight) < 0 ? scaledHeight : minHeight).value)), alignment,
                    KeyEventUtils.composable(-725959602, new ForecastSwipeLayer(onSwipe, forecast, typography, maxDuration, 1), composer), composer, 384, 0);
            composer.endGroup(false);
        } else {
            composer.startGroup(-2011763964);
            composer.endGroup(false);
        }

        // The details row ignores scaleFactor and always uses 16.
        if (settings.showDetails) {
            composer.startGroup(-2011711636);
            Box.layout(WeatherLayoutUtils.applyEndInset(WeatherLayoutUtils.applyPaddingDp(modifier, 16.0f)), alignment,
                    KeyEventUtils.composable(1757440493, new ForecastSubtitle(forecast, this.expanded, this.subtitle), composer), composer, 384, 0);
            composer.endGroup(false);
        } else {
            composer.startGroup(-2011104284);
            composer.endGroup(false);
        }

        return Unit.INSTANCE;
    }
}
