/*
 * Builds a composable weather label. computeLabelBounds sums the first day's segment values, and
 * DateLabel turns temperatures, that sum and the current date into strings before laying them out.
 * function12 formats temperatures, and function1 or function14 formats the segment total.
 * Landscape containers get a box with WeatherContent; the others get a padded box with
 * LabelContent, whose sizes depend on containerSpec.isInfo. A restart block built from the same
 * arguments is handed back to the composer.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.functions.Function1;

public abstract class DateLabelUtils {

    /**
     * Gives each thread its own SimpleDateFormat, since that class keeps mutable state while
     * formatting.
     */
    public static final ThreadLocal dateFormat = ThreadLocal.withInitial(new DateFormatSupplier(0));

    // Sums the segment values of the first day, split by whether their kind is positive.
    public static final FloatPair computeLabelBounds(ForecastData forecastData) {
        DailyForecast[] days = forecastData.getDays();
        float f = 0.0f;
        // Missing days, an empty day array or missing segment data all yield (0, 0).
        if (days != null) {
            DailyForecast firstOrNull = (DailyForecast) ArrayUtils.firstOrNull(days);
            if (firstOrNull != null) {
                DataPoint[] segmentData = firstOrNull.getSegmentData();
                float f2 = 0.0f;
                if (segmentData != null) {
                    for (Object obj : (ArrayList) ArrayUtils.toList(segmentData)) {
                        DataPoint dataPoint = (DataPoint) obj;

                        // Example: kinds 1, 0, 2 with values 2, 3, 4 give first 3 and second 6.
                        if (dataPoint.getKind() > 0) {
                            f2 += dataPoint.getValue();
                        } else {
                            f += dataPoint.getValue();
                        }
                    }
                }
                return new FloatPair(f, f2);
            }
        }
        return new FloatPair(0.0f, 0.0f);
    }

    public static final void DateLabel(WeatherTheme weatherTheme, ForecastData forecastData, IconResolver iconResolver, Modifier modifier, Function1 function1, String str, Function1 function12, Function1 function13, Function1 function14, String str2, ScreenLayout containerSpec, CallbackSpec spec, Resources resources, Composer composer, int changed, int changed1) {
        DisplayMetrics displayMetrics = spec.displayMetrics;
        float shortSide = spec.shortSide;
        float longSide = spec.longSide;
        composer.startRestartGroup(1735913358);
        // Each parameter owns a three-bit slot in changed or changed1. When the caller left a slot
        // at 0, the composer is asked, and 4 for changed or 2 for same, shifted into that slot, is
        // added; for forecastData these are 32 or 16.
        int i = (changed & 6) == 0 ? changed | (composer.changedInstance(weatherTheme) ? 4 : 2) : changed;
        if ((changed & 48) == 0) {
            i |= composer.changedInstance(forecastData) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            i |= composer.changedInstance(iconResolver) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            i |= composer.changed(modifier) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            i |= composer.changedInstance(function1) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            i |= composer.changed(str) ? 131072 : 65536;
        }
        if ((1572864 & changed) == 0) {
            i |= composer.changedInstance(function12) ? 1048576 : 524288;
        }
        if ((12582912 & changed) == 0) {
            i |= composer.changedInstance(function13) ? 8388608 : 4194304;
        }
        if ((100663296 & changed) == 0) {
            i |= composer.changedInstance(function14) ? 67108864 : 33554432;
        }
        int i4 = (805306368 & changed) == 0 ? i | (composer.changed(str2) ? 536870912 : 268435456) : i;
        int i5 = (changed1 & 6) == 0 ? changed1 | (composer.changed(containerSpec) ? 4 : 2) : changed1;
        if ((changed1 & 48) == 0) {
            i5 |= composer.changed(spec) ? 32 : 16;
        }
        int i6 = (changed1 & 384) == 0 ? i5 | (composer.changedInstance(resources) ? 256 : 128) : i5;
        // Runs the body unless every parameter is known to be unchanged.
        if (composer.shouldExecute(i4 & 1, (i4 & 306783379) != 306783378 || (i6 & 147) != 146)) {
            boolean isInfo = containerSpec.isInfo;
            boolean isWideEnough = containerSpec.isLandscape;

            long scaleToPixels = ThemeUtil.scaledSizeBits(13.0f, longSide, shortSide, displayMetrics);
            DailyForecast[] days = forecastData.getDays();
            DailyForecast firstOrNull;
            int tempMin;
            // Without a first day, the minimum temperature falls back to 0.
            if (days != null && (firstOrNull = (DailyForecast) ArrayUtils.firstOrNull(days)) != null) {
                tempMin = firstOrNull.getTempMin();
            } else {
                tempMin = 0;
            }

            String invoke = (String) function12.invoke(Float.valueOf((float) tempMin));

            String invoke2 = (String) function12.invoke(Float.valueOf(forecastData.getTemperature()));

            FloatPair computeLabelBounds = computeLabelBounds(forecastData);
            float second = computeLabelBounds.second;
            float first = computeLabelBounds.first;
            String format2 = "-";
            // Example: first 3 and second 6 pass 9 to function14 and join its result, a space and
            // str2; equal sums take the function1 branch with str; a null result keeps "-".
            if (second > first) {
                String format3 = (String) function14.invoke(Float.valueOf(first + second));
                if (format3 != null) {
                    format2 = StringConcat.joinWith(format3, " ", str2);
                }
            } else {
                String format3 = (String) function1.invoke(Float.valueOf(first + second));
                if (format3 != null) {
                    format2 = StringConcat.joinWith(format3, " ", str);
                }
            }
            long currentTimeMillis = System.currentTimeMillis();
            // A non-positive clock reading is taken once more before it is formatted.
            if (currentTimeMillis <= 0) {
                currentTimeMillis = System.currentTimeMillis();
            }

            String format = ((SimpleDateFormat) dateFormat.get()).format(new Date(currentTimeMillis));

            if (isWideEnough) {
                composer.startReplaceableGroup(-1105088236);
                // The second argument is 1 only for NARROW_SHORT; (i4 >> 9 & 14) turns modifier's
                // 2048 or 1024 into 4 or 2 for the callee's first slot.
                WidgetUtils.ComposeBox(modifier, containerSpec.sizeClass == SizeClass.NARROW_SHORT ? 1 : 0, 1, ComposableLambdas.composableLambda(353254733, new WeatherContent(iconResolver, resources, forecastData, invoke2, spec, weatherTheme, containerSpec, invoke), composer), composer, (i4 >> 9 & 14) | 3072, 0);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-1103165058);
                Modifier modifier2 = modifier;

                // Info containers use smaller values: 12 instead of 13, 36 instead of 44, 22
                // instead of 26 and 16 instead of 18, each scaled by screen sides and display
                // metrics except the plain 36 or 44.
                long scaleToPixels2 = isInfo ? ThemeUtil.scaledSizeBits(12.0f, longSide, shortSide, displayMetrics) : ThemeUtil.scaledSizeBits(13.0f, longSide, shortSide, displayMetrics);

                float scaleToPixels3 = isInfo ? 36.0f : 44.0f;
                long spToPx = isInfo ? ThemeUtil.scaledSizeBits(22.0f, longSide, shortSide, displayMetrics) : ThemeUtil.scaledSizeBits(26.0f, longSide, shortSide, displayMetrics);
                long scaleToPixels4 = isInfo ? ThemeUtil.scaledSizeBits(16.0f, longSide, shortSide, displayMetrics) : ThemeUtil.scaledSizeBits(18.0f, longSide, shortSide, displayMetrics);
                Paddings.paddedBox(modifier2, 0, 0, ComposableLambdas.composableLambda(-2088711512, new LabelContent(format, weatherTheme, scaleToPixels2, containerSpec, iconResolver, resources, forecastData, scaleToPixels3, invoke2, spToPx, invoke, scaleToPixels4, computeLabelBounds, format2, scaleToPixels, function13), composer), composer, (i4 >> 9 & 14) | 3072, 2);
                composer.endReplaceableGroup(false);
            }
        } else {
            // Nothing changed, so the composer keeps this group's previous output.
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        // The block is stored only when a scope is returned, built from the same arguments and
        // change flags.
        if (endRestartGroup != null) {
            endRestartGroup.block = new DateLabelUpdater(weatherTheme, forecastData, iconResolver, modifier, function1, str, function12, function13, function14, str2, containerSpec, spec, resources, changed, changed1);
        }
    }
}
