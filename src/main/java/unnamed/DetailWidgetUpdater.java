/*
 * Builds the RemoteViews for one detail weather widget and sends them through AppWidgetManager.
 * showLoading, showSpinner and showMenu each inflate the themed base or failed layout, toggle
 * which sections are visible and send a partial update. showError first stops the spinner, then
 * hands a failed layout to populateViews. renderWidget does the full update: it picks the first
 * hour to show and how many columns fit, draws the day/night strip and the graphs with
 * LegacyGraphRender, adds one child view per column and wires the click handlers. It then calls
 * updateAppWidget, and calls itself again on failure; startIndex and hourCount are recomputed on
 * every renderWidget call.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.ralretix.widgets.DetailWidget;
import com.ralretix.widgets.common.constants.Constants;
import com.ralretix.widgets.detailwidget.DetailWidgetConfigureActivity;
import com.ralretix.widgets.domain.forecast.model.ForecastData;
import com.ralretix.widgets.domain.forecast.model.ForecastDataSegment;
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedRainUseCase;
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedSnowUseCase;
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase;
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedWindUseCase;
import com.ralretix.widgets.utils.DateFormatter;
import com.ralretix.widgets.utils.LegacyGraphRender;
import com.ralretix.widgets.utils.WeatherIconUtils;
import com.ralretix.widgets.utils.WidgetSize;
import com.zentanex.android.R;

import java.util.Date;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.koin.java.KoinJavaComponent;

public final class DetailWidgetUpdater extends BaseWidget {

    /**
     * Turns a segment's day string into the day name shown on the first column of each day.
     */
    public final DateFormatter dayNameFormatter = new DateFormatter();
    /**
     * Icon source for every column; renderWidget sets its filter from the theme before any icon is
     * drawn.
     */
    public final WeatherIconUtils iconResolver;
    public final Lazy<GetFormattedTemperatureUseCase> temperatureFormatter;
    public final Lazy<GetFormattedWindUseCase> windFormatter;
    public final Lazy<GetFormattedRainUseCase> rainFormatter;
    public final Lazy<GetFormattedSnowUseCase> snowFormatter;
    /**
     * Read through a Kotlin Lazy, so the 24-hour setting is taken once on first use and then kept
     * for the life of this instance.
     */
    public final Lazy<Boolean> is24Hour;

    /**
     * Number of hour columns drawn; renderWidget derives it from the widget width and keeps it
     * between 8 and 16.
     */
    public int hourCount;

    /**
     * Index into the forecast segments of the first column; renderWidget resets it to 0 and then
     * moves it forward to the hour in progress.
     */
    public int startIndex;

    /**
     * Maps a position given against a reference height onto the real size and rounds to the
     * nearest int; the double factor avoids integer division. For example, scale(205, 320, 240)
     * gives 0.640625 × 240 = 153.75, which rounds to 154.
     */
    public static int scale(int value, int total, int size) {
        return (int) Math.round((value * 1.0 / total) * size);
    }

    /**
     * Points the refresh button at a SYNC_CLICKED broadcast to DetailWidget that carries this
     * widget id. It also shows the static icon again in place of the progress ring that
     * showSpinner turns on.
     */
    @Override
    public final void updateContent(RemoteViews remoteViews) {
        Intent intent = new Intent();
        intent.setClass(this.context, DetailWidget.class);
        intent.setAction("SYNC_CLICKED");
        intent.putExtra("EXTRA_WIDGETID", this.widgetId);
        // The widget id is the request code, so each widget gets its own PendingIntent instead of
        // sharing one; FLAG_UPDATE_CURRENT replaces the extras of a matching intent.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(
                        this.context,
                        this.widgetId,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.linear_layout_refresh, pendingIntent);
        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE);
    }

    @Override
    public final String getWidgetType() {
        return "detail";
    }

    @Override
    public final Class<?> getWidgetReceiverClass() {
        return DetailWidgetConfigureActivity.class;
    }

    /**
     * Each formatter is created on first getValue(), not here. The hour labels follow the
     * device's 24-hour setting.
     */
    public DetailWidgetUpdater(int appWidgetId, AppWidgetManager appWidgetManager, Context context) {
        super(appWidgetId, appWidgetManager, context);
        this.iconResolver = new WeatherIconUtils(context);
        this.temperatureFormatter = KoinJavaComponent.inject(GetFormattedTemperatureUseCase.class);
        this.windFormatter = KoinJavaComponent.inject(GetFormattedWindUseCase.class);
        this.rainFormatter = KoinJavaComponent.inject(GetFormattedRainUseCase.class);
        this.snowFormatter = KoinJavaComponent.inject(GetFormattedSnowUseCase.class);
        this.is24Hour = LazyKt.lazy(() -> DateFormat.is24HourFormat(context));
    }

    /**
     * Partial update: only the properties set here change and the rest of the current widget
     * stays.
     */
    public final void showLoading(boolean showMsg) {
        PreferencesWidget widgetConfig = getFavorite();
        // The theme is used as an index into the layout arrays of Constants, so it must lie within
        // their bounds.
        int theme = resolveTheme(this.context, widgetConfig.getStyle());
        RemoteViews remoteViews =
                new RemoteViews(
                        this.context.getPackageName(),
                        showMsg
                                ? Constants.INSTANCE.getRiDetailFailedLayout()[theme]
                                : Constants.INSTANCE.getRiDetailBaseLayouts()[theme]);
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.rlHours, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE);
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE);
        // With showMsg false, tvMsg is not touched, so it keeps whatever visibility the widget
        // already has.
        if (showMsg) {
            remoteViews.setViewVisibility(R.id.tvMsg, View.VISIBLE);
        }
        Number backgroundRes = Constants.INSTANCE.getBackgroundFromStyle(theme, widgetConfig.getTransparency());
        // A null background means none is set here, and the background already shown stays.
        if (backgroundRes != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", backgroundRes.intValue());
        }
        this.widgetManager.partiallyUpdateAppWidget(this.widgetId, remoteViews);
    }

    /**
     * Same steps as showLoading, plus it swaps the static icon for the progress ring;
     * updateContent and renderWidget swap them back.
     */
    public final void showSpinner(boolean showMsg) {
        PreferencesWidget widgetConfig = getFavorite();
        int theme = resolveTheme(this.context, widgetConfig.getStyle());
        RemoteViews remoteViews =
                new RemoteViews(
                        this.context.getPackageName(),
                        showMsg
                                ? Constants.INSTANCE.getRiDetailFailedLayout()[theme]
                                : Constants.INSTANCE.getRiDetailBaseLayouts()[theme]);
        remoteViews.setViewVisibility(R.id.ivIco, View.GONE);
        remoteViews.setViewVisibility(R.id.progressRing, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.rlHours, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE);
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE);
        if (showMsg) {
            remoteViews.setViewVisibility(R.id.tvMsg, View.VISIBLE);
        }
        Number backgroundRes = Constants.INSTANCE.getBackgroundFromStyle(theme, widgetConfig.getTransparency());
        if (backgroundRes != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", backgroundRes.intValue());
        }
        this.widgetManager.partiallyUpdateAppWidget(this.widgetId, remoteViews);
    }

    /**
     * The reverse of showLoading: hides the reload button and the hours and shows the menu and its
     * close area.
     */
    public final void showMenu(boolean showMsg) {
        PreferencesWidget widgetConfig = getFavorite();
        int theme = resolveTheme(this.context, widgetConfig.getStyle());
        RemoteViews remoteViews =
                new RemoteViews(
                        this.context.getPackageName(),
                        showMsg
                                ? Constants.INSTANCE.getRiDetailFailedLayout()[theme]
                                : Constants.INSTANCE.getRiDetailBaseLayouts()[theme]);
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.GONE);
        remoteViews.setViewVisibility(R.id.rlHours, View.GONE);
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.VISIBLE);
        // Here tvMsg is hidden only when showMsg is true; otherwise it is left as it is.
        if (showMsg) {
            remoteViews.setViewVisibility(R.id.tvMsg, View.GONE);
        }
        Number backgroundRes = Constants.INSTANCE.getBackgroundFromStyle(theme, widgetConfig.getTransparency());
        if (backgroundRes != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", backgroundRes.intValue());
        }
        this.widgetManager.partiallyUpdateAppWidget(this.widgetId, remoteViews);
    }

    /**
     * Works in two steps: a partial update on the base layout first stops the spinner, then a new
     * failed layout is filled by populateViews with errorMsg. The configuration and theme are read
     * again for the second step.
     */
    public final void showError(String errorMsg) {
        PreferencesWidget widgetConfig = getFavorite();
        int theme = resolveTheme(this.context, widgetConfig.getStyle());
        RemoteViews remoteViews =
                new RemoteViews(
                        this.context.getPackageName(), Constants.INSTANCE.getRiDetailBaseLayouts()[theme]);
        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE);
        this.widgetManager.partiallyUpdateAppWidget(this.widgetId, remoteViews);
        PreferencesWidget errorConfig = getFavorite();
        int errorTheme = resolveTheme(this.context, errorConfig.getStyle());
        RemoteViews errorViews =
                new RemoteViews(
                        this.context.getPackageName(),
                        Constants.INSTANCE.getRiDetailFailedLayout()[errorTheme]);
        populateViews(errorViews, errorMsg, errorConfig, DetailWidget.class);
    }

    /**
     * Builds the whole widget from forecastSource and replaces the current content rather than
     * patching it.
     */
    public final void renderWidget(ForecastData forecastSource, int retryCount) {
        // Read up front; only the precipitation graph is fitted to this budget further down.
        long bitmapBudget = RadarUtils.getBitmapBudget(this.context);
        PreferencesWidget config = getFavorite();
        // The icon filter only takes themes 0 to 2, so the theme is clamped: 3 becomes 2 and -1
        // becomes 0.
        int iconTheme = Math.min(Math.max(0, resolveTheme(this.context, config.getStyle())), 2);
        iconResolver.setupIconFilter(iconTheme);
        long now = new Date().getTime();
        this.startIndex = 0;
        ForecastDataSegment[] segments = forecastSource.getSegments();
        // Finds the first segment whose timestamp lies after now; a null segment counts as
        // timestamp 0 and never matches. With segments at 10:00, 11:00 and 12:00 and now at 11:30,
        // the match is index 2 and startIndex becomes 1, the hour in progress. If no segment lies
        // in the future, startIndex stays 0.
        if (segments != null) {
            int index = 0;
            for (int length = segments.length; index < length; ++index) {
                ForecastDataSegment segment = segments[index];
                if (now < (segment != null ? segment.getTs() : 0L)) {
                    // start one segment before the first one that lies in the future
                    this.startIndex = Math.max(0, index - 1);
                    break;
                }
            }
        }
        int appWidgetId = this.widgetId;
        AppWidgetManager appWidgetManager = this.widgetManager;
        int h = WidgetSize.getHeight(appWidgetManager, this.context, appWidgetId);
        int w = WidgetSize.getWidth(appWidgetManager, this.context, appWidgetId);
        // About one column per 22.5 units of width, rounded and kept between 8 and 16. Width 270
        // gives 12.5, truncated to 12; width 100 gives 4, raised to 8; width 400 gives 18, cut to
        // 16.
        this.hourCount = Math.min(Math.max(8, (int) (w / 22.5f + 0.5f)), 16);
        RemoteViews remoteViews =
                new RemoteViews(
                        this.context.getPackageName(),
                        Constants.INSTANCE.getRiDetailBaseLayouts()[resolveTheme(this.context, config.getStyle())]);
        Number backgroundRes = Constants.INSTANCE.getBackgroundFromStyle(
                resolveTheme(this.context, config.getStyle()), config.getTransparency());
        if (backgroundRes != null) {
            remoteViews.setInt(R.id.rlMain, "setBackgroundResource", backgroundRes.intValue());
        }
        remoteViews.setTextViewText(R.id.tvLocation, config.getLocName());
        remoteViews.setTextViewTextSize(R.id.tvLocation, TypedValue.COMPLEX_UNIT_DIP, Constants.INSTANCE.getLocationTextSize(config.getTextSize()));
        String model = config.getWeatherModelName();
        // A missing model name clears the text instead of leaving the old one in place.
        remoteViews.setTextViewText(R.id.text_weather_model, model != null ? model : "");
        remoteViews.setTextViewTextSize(R.id.text_weather_model, TypedValue.COMPLEX_UNIT_DIP, Constants.INSTANCE.getTimeZoneTextSize(config.getTextSize()));
        // Separate renderer used only for the image set on ivHoursBg1.
        LegacyGraphRender dayNightRender = new LegacyGraphRender(16, this.hourCount, 1, 0, resolveTheme(this.context, config.getStyle()));
        dayNightRender.setForecastData(forecastSource, this.startIndex);
        // low widgets hide gusts and wind direction and use a smaller reference height
        boolean lowWidget =
                h < 120;
        // Positions below are given against a reference height of 320, or 248 for low widgets, and
        // scale turns them into real heights. With h = 240, the strip may be at most scale(16,
        // 320, 240) = 12 high.
        int baseHeight = lowWidget ? 248 : 320;
        Bitmap hoursBg = dayNightRender.createDayNightBmp();
        if (hoursBg != null) {
            int maxWidth = WidgetSize.getWidth(appWidgetManager, this.context, appWidgetId);
            int maxHeight = scale(16, baseHeight, h);
            // shrink the bitmap so that it fits into the widget
            if (hoursBg.getWidth() > maxWidth || hoursBg.getHeight() > maxHeight) {
                float ratio = Math.min((float) maxWidth / hoursBg.getWidth(), (float) maxHeight / hoursBg.getHeight());
                Matrix matrix = new Matrix();
                matrix.postScale(ratio, ratio);
                hoursBg = Bitmap.createBitmap(hoursBg, 0, 0, hoursBg.getWidth(), hoursBg.getHeight(), matrix, true);
            }
            Locale locale = this.context.getResources().getConfiguration().getLocales().get(0);
            // getLayoutDirectionFromLocale returns 0 for left-to-right, so flipBitmap gets true
            // only for right-to-left locales.
            Bitmap mirror = LegacyGraphRender.flipBitmap(hoursBg, TextUtils.getLayoutDirectionFromLocale(locale) != 0);
            remoteViews.setImageViewBitmap(R.id.ivHoursBg1, mirror);
        }
        // Second renderer for the graphs, built with the real widget height and the same start
        // index.
        LegacyGraphRender graphRender = new LegacyGraphRender(16, this.hourCount, h, 0, resolveTheme(this.context, config.getStyle()));
        graphRender.setForecastData(forecastSource, this.startIndex);

        // Bands in reference units: with h = 240 and base 320, the first wind bar runs from 154 to
        // 186. The second, drawn only on tall widgets, runs from 186 to 218.
        graphRender.createWindBar(scale(205, baseHeight, h), scale(248, baseHeight, h), false);
        if (!lowWidget) {
            graphRender.createWindBar(scale(248, baseHeight, h), scale(291, baseHeight, h), true);
        }

        graphRender.createTempGraph(0, scale(208, baseHeight, h));
        Bitmap precipitationBmp = graphRender.createPrecipitationGraph(scale(147, baseHeight, h), scale(205, baseHeight, h));
        if (precipitationBmp != null) {
            // retryCount grows by one on each retry at the end of this method, so every new
            // attempt passes a higher count to fitBitmap.
            precipitationBmp = RadarUtils.fitBitmap(precipitationBmp, bitmapBudget, 1, retryCount);
        }
        // Checked again on the fitted result; when that is null, ivHoursBg2 is left unset.
        if (precipitationBmp != null) {
            Locale locale = this.context.getResources().getConfiguration().getLocales().get(0);
            Bitmap mirror2 = LegacyGraphRender.flipBitmap(precipitationBmp, TextUtils.getLayoutDirectionFromLocale(locale) != 0);
            remoteViews.setImageViewBitmap(R.id.ivHoursBg2, mirror2);
        }
        // Plain column layout, used for every column except the first of each later day, which
        // gets the bordered variant.
        int hourLayout = Constants.INSTANCE.getRiDetailHourLayouts()[resolveTheme(this.context, config.getStyle())];
        int dayLayout = Constants.INSTANCE.getRiDetailHourLayoutsWithBorder()[resolveTheme(this.context, config.getStyle())];
        // Clears the old columns first so that a repeated render does not append a second set.
        remoteViews.removeAllViews(R.id.llHours);
        ForecastDataSegment[] hourSegments = forecastSource.getSegments();
        if (hourSegments != null && hourSegments.length > 0) {
            int hourCount = this.hourCount;
            String lastDay = null;
            for (int hourIndex = 0; hourIndex < hourCount; hourIndex++) {
                // The index is clamped to the last segment, so a short forecast repeats its final
                // segment. With 10 segments, startIndex 5 and 8 columns, the indices run 5 to 9
                // and then 9, 9, 9.
                ForecastDataSegment segment = hourSegments[Math.min(this.startIndex + hourIndex, hourSegments.length - 1)];
                if (segment != null) {
                    RemoteViews hourViews;
                    // A column on the same day as the one before it shows only its hour label.
                    if (lastDay != null && lastDay.equals(segment.getDay())) {
                        hourViews = new RemoteViews(this.context.getPackageName(), hourLayout);
                        int hour = segment.getHour();
                        String format;
                        // 24-hour mode shows the bare hour; 12-hour mode maps 0 to 12AM, 12 to
                        // 12PM, 9 to 9AM and 15 to 3PM.
                        if (this.is24Hour.getValue()) {
                            format = String.valueOf(hour);
                        } else if (hour == 0) {
                            format = "12AM";
                        } else if (hour == 12) {
                            format = "12PM";
                        } else if (hour < 12) {
                            format = hour + "AM";
                        } else {
                            hour -= 12;
                            format = hour + "PM";
                        }
                        hourViews.setTextViewText(R.id.tvHour, format);
                        float hourTextSize;
                        // 12-hour labels use a fixed 8 dip; 24-hour labels follow the configured
                        // text size.
                        if (this.is24Hour.getValue()) {
                            hourTextSize = Constants.INSTANCE.getDetailDayTextSize(config.getTextSize());
                        } else {
                            hourTextSize = 8f;
                        }
                        hourViews.setTextViewTextSize(R.id.tvHour, TypedValue.COMPLEX_UNIT_DIP, hourTextSize);
                    } else {
                        // the first segment of a day also shows the day name
                        hourViews = new RemoteViews(this.context.getPackageName(), (lastDay != null) ? dayLayout : hourLayout);
                        lastDay = segment.getDay();
                        hourViews.setViewVisibility(R.id.tvDay, View.VISIBLE);
                        String dayName = segment.getDay();
                        if (dayName != null) {
                            // Upper-cased with Locale.ROOT, so the result does not depend on the
                            // device locale's casing rules.
                            String upper = this.dayNameFormatter.getDayNameFromDayString(dayName, true).toUpperCase(Locale.ROOT);
                            hourViews.setTextViewText(R.id.tvDay, upper);
                            float dayTextSize;
                            if (this.is24Hour.getValue()) {
                                dayTextSize = Constants.INSTANCE.getDetailDayTextSize(config.getTextSize());
                            } else {
                                dayTextSize = 8f;
                            }
                            hourViews.setTextViewTextSize(R.id.tvDay, TypedValue.COMPLEX_UNIT_DIP, dayTextSize);
                        }
                    }
                    // True when isDay is below -0.5, strictly between 0.001 and 0.5, or above
                    // 0.999: 0.3 and 1.0 give true, while 0 and 0.7 give false.
                    boolean alternateIcon = segment.isDay() < -0.5 || segment.isDay() > 0.001f && segment.isDay() < 0.5f || segment.isDay() > 0.999f;
                    hourViews.setTextViewText(R.id.tvTemp, this.temperatureFormatter.getValue().invoke(segment.getTemp()));
                    hourViews.setTextViewTextSize(R.id.tvTemp, TypedValue.COMPLEX_UNIT_DIP, Constants.INSTANCE.getDetailBasicTextSize(config.getTextSize()));
                    int icon = segment.getIcon();
                    int moonPhase = segment.getMoonPhase();
                    hourViews.setImageViewBitmap(R.id.ivIcon, iconResolver.getIconAsBitmap(icon, moonPhase, alternateIcon));
                    // Resolved once per column and reused below for the gust text.
                    GetFormattedWindUseCase windValue = this.windFormatter.getValue();
                    hourViews.setTextViewText(R.id.tvWind, windValue.invoke(new GetFormattedWindUseCase.Params(segment.getWind(), false, "")));
                    hourViews.setTextViewTextSize(R.id.tvWind, TypedValue.COMPLEX_UNIT_DIP, Constants.INSTANCE.getDetailBasicTextSize(config.getTextSize()));
                    // Only one of tvSnow and tvRain is filled per column, and both use the same
                    // getMm value; positive snow picks the snow formatter.
                    if (segment.getSnow() > 0) {
                        hourViews.setTextViewText(R.id.tvSnow, this.snowFormatter.getValue().invoke(segment.getMm()));
                        hourViews.setTextViewTextSize(R.id.tvSnow, TypedValue.COMPLEX_UNIT_DIP, Constants.INSTANCE.getDetailBasicTextSize(config.getTextSize()));
                    } else {
                        hourViews.setTextViewText(R.id.tvRain, this.rainFormatter.getValue().invoke(segment.getMm()));
                        hourViews.setTextViewTextSize(R.id.tvRain, TypedValue.COMPLEX_UNIT_DIP, Constants.INSTANCE.getDetailBasicTextSize(config.getTextSize()));
                    }
                    // Matches the second wind bar being skipped on low widgets: the gust text and
                    // the direction icon are hidden.
                    if (lowWidget) {
                        hourViews.setViewVisibility(R.id.tvGust, View.GONE);
                        hourViews.setViewVisibility(R.id.ivWindDir, View.GONE);
                    } else {
                        hourViews.setTextViewText(R.id.tvGust, windValue.invoke(new GetFormattedWindUseCase.Params(segment.getGust(), false, "")));
                        hourViews.setTextViewTextSize(R.id.tvGust, TypedValue.COMPLEX_UNIT_DIP, Constants.INSTANCE.getDetailBasicTextSize(config.getTextSize()));
                        iconResolver.setWindDirIco(hourViews, segment.getWindDir(), Constants.INSTANCE.getRiWindDir()[resolveTheme(this.context, config.getStyle())]);
                    }
                    // A NullPointerException from addView drops just this column, and the loop
                    // goes on with the rest.
                    try {
                        remoteViews.addView(R.id.llHours, hourViews);
                    } catch (NullPointerException ex) {
                        // the hour is skipped
                    }
                }
            }
        }
        setClickIntent(remoteViews, R.id.llContent, config, null);
        // updateContent adds the refresh click and shows the static icon in the same RemoteViews
        // before it is sent.
        updateContent(remoteViews);
        setOpenMenuClick(remoteViews, false, DetailWidget.class);
        setCloseMenuClick(remoteViews, false, DetailWidget.class);
        setWidgetAppClick(remoteViews, R.id.linear_layout_settings, config);
        setWidgetAppClick(remoteViews, R.id.iv_upgrade, config);
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the premium area keeps its space but is
        // hidden when the preferences call returns true.
        remoteViews.setViewVisibility(R.id.linear_layout_premium, getAppPreferences().invoke() ? 4 : 0);
        // These visibilities restore the normal state and undo whatever an earlier showSpinner or
        // showMenu partial update left behind.
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE);
        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.rlHours, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE);
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE);
        try {
            // A full update, so it replaces every partial change made earlier.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        } catch (Exception ex) {
            RadarUtils.logError(this.context, ex.getMessage());
            // retry a few times before showing the error
            if (retryCount < 5) {
                this.renderWidget(forecastSource, retryCount + 1);
                return;
            }
            ex.printStackTrace();
            this.showError(ex.getMessage());
        }
    }
}
