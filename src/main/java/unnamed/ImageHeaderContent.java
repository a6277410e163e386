/*
 * Draws a header: an optional background bitmap, an optional logo, an optional icon, then a
 * forecast section built from the source, model, style, callback, metrics, icon resolver and
 * resources. `invoke` takes the composer and a flags integer. When `composer.P` allows, it emits
 * each part between `Z` with a fixed key and a matching `q(false)`; otherwise it calls `S`.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ImageHeaderContent implements Function2 {
    public final Bitmap bitmap;

    public final Bitmap logoBitmap;

    public final Bitmap iconBitmap;

    public final ForecastSource source;

    public final ForecastModel model;

    public final ThemeStyle style;

    public final Function1 callback;

    public final WidgetDisplayMetrics metrics;

    public final WidgetIconResolver iconResolver;

    public final Resources resources;

    public ImageHeaderContent(Bitmap bitmap, Bitmap logoBitmap, Bitmap iconBitmap, ForecastSource source, ForecastModel model, ThemeStyle style, Function1 callback, WidgetDisplayMetrics metrics, WidgetIconResolver iconResolver, Resources resources) {
        this.bitmap = bitmap;
        this.logoBitmap = logoBitmap;
        this.iconBitmap = iconBitmap;
        this.source = source;
        this.model = model;
        this.style = style;
        this.callback = callback;
        this.metrics = metrics;
        this.iconResolver = iconResolver;
        this.resources = resources;
    }

    @Override
    public final Object invoke(Object p0, Object p2) {
        u12 composer = (u12) p0;
        int p1 = (Integer) p2;
        // `P` receives `p1 & 1` and whether the two low bits differ from 2. For example, p1 = 2
        // passes (0, false) and p1 = 3 passes (1, true).
        if (composer.P(p1 & 0x1, (p1 & 0x3) != 0x2)) {
            g72 modifier = g72.a;
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                // Each branch calls `Z` with its own key and a matching `q(false)`, so the calls
                // stay paired whether or not the bitmap is present.
                composer.Z(-1029790240);
                pj2.b(new fz(bitmap), null, FlowCombiner.U(SettingsReader.q(SettingsReader.s(modifier)), 0.0F, 28.0F, 5),
                        2, null, composer, 48, 16);
                composer.q(false);
            } else {
                composer.Z(-1029458385);
                composer.q(false);
            }
            Bitmap logoBitmap = this.logoBitmap;
            if (logoBitmap != null) {
                composer.Z(-1029397036);
                // The logo and the icon are each wrapped by `ComposableLambdaFactory.N` with a
                // distinct key. `h67` gets 0 for the logo and 1 for the icon.
                TypeNames.g(FlowCombiner.U(SettingsReader.q(SettingsReader.s(modifier)), 0.0F, 4.0F, 7), 2, 0,
                        ComposableLambdaFactory.N(-1698210901, new h67(logoBitmap, 0), composer), composer, 3072, 4);
                composer.q(false);
            } else {
                composer.Z(-1028571537);
                composer.q(false);
            }
            Bitmap iconBitmap = this.iconBitmap;
            if (iconBitmap != null) {
                composer.Z(-1028520542);
                TypeNames.g(FlowCombiner.U(SettingsReader.q(SettingsReader.s(modifier)), 0.0F, 18.0F, 7), 2, 0,
                        ComposableLambdaFactory.N(-1869050358, new h67(iconBitmap, 1), composer), composer, 3072, 4);
                composer.q(false);
            } else {
                composer.Z(-1027954513);
                composer.q(false);
            }
            // The forecast section is always emitted last, after the three optional images, and
            // `i67` receives all seven remaining fields.
            ChangedBits.d(FlowCombiner.U(SettingsReader.q(SettingsReader.s(modifier)), 0.0F, 28.0F, 7), 0, 1,
                    ComposableLambdaFactory.N(-692060145, new i67(this.source, this.model, this.style,
                            this.callback, this.metrics, this.iconResolver, this.resources), composer),
                    composer, 3072, 2);
        }
        else {
            // On the skip path `S` is called, and `Unit` is still returned.
            composer.S();
        }
        return Unit.a;
    }
}
