/*
 * Builds and pushes the remote views for a home-screen widget that shows several days of forecast.
 * showLoadingState, showContent and showMenu each make a partial update that switches visibility
 * between the loading, content and menu panes on the widget's current layout. showError puts the
 * reload icon back and passes a message to populateViews. renderWidget does the full build from a
 * ForecastData, calls updateAppWidget, and retries with a higher scaleDecrement if that call
 * throws. The temperature and wind formatters come from Koin and are resolved lazily on first use.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.ralretix.widgets.ForecastAppWidget;
import com.ralretix.widgets.common.ExtensionsKt;
import com.ralretix.widgets.common.constants.Constants;
import com.ralretix.widgets.dayswidget.DaysWidgetConfigureActivity;
import com.ralretix.widgets.dayswidget.DaysWidgetPresenterParams;
import com.ralretix.widgets.dayswidget.WeatherGraphUtils;
import com.ralretix.widgets.domain.forecast.model.DayForecastData;
import com.ralretix.widgets.domain.forecast.model.ForecastData;
import com.ralretix.widgets.domain.forecast.model.ForecastDataSegment;
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase;
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedWindUseCase;
import com.ralretix.widgets.utils.DateFormatter;
import com.ralretix.widgets.utils.LegacyGraphRender;
import com.ralretix.widgets.utils.WeatherIconUtils;
import com.zentanex.android.R;

import java.util.Locale;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public final class DaysWidgetUpdater extends BaseWidget {
    /**
     * Koin hands back a Lazy, so the temperature formatter is resolved on its first getValue in
     * setTemperatureText, not when the widget updater is constructed.
     */
    public final Lazy<GetFormattedTemperatureUseCase> temperatureFormatter;
    public final Lazy<GetFormattedWindUseCase> windFormatter;
    public final DateFormatter dayNameFormatter;
    public final WeatherIconUtils iconResolver;

    public DaysWidgetUpdater(int widgetId, AppWidgetManager widgetManager, Context context) {
        super(widgetId, widgetManager, context);
        // getClass() on each argument throws NullPointerException for a null context or manager
        // before any field is assigned.
        context.getClass();
        widgetManager.getClass();

        this.temperatureFormatter = KoinJavaComponent.inject(GetFormattedTemperatureUseCase.class);
        this.windFormatter = KoinJavaComponent.inject(GetFormattedWindUseCase.class);
        this.dayNameFormatter = new DateFormatter();
        this.iconResolver = new WeatherIconUtils(context);
    }

    // -------------------------------------------------------------------------
    // Partial state updates
    // -------------------------------------------------------------------------

    public final void showLoadingState(boolean hideErrorText) {
        PreferencesWidget prefs = getFavorite();
        // True selects the layout from getRiDaysFailedLayout and false the one from
        // getRiDaysLayout. Both arrays are indexed by resolveTheme, so every style must map to a
        // valid index in each array.
        int layoutRes = hideErrorText
                ? Constants.INSTANCE.getRiDaysFailedLayout()[resolveTheme(context, prefs.getStyle())]
                : Constants.INSTANCE.getRiDaysLayout()[resolveTheme(context, prefs.getStyle())];

        RemoteViews views = new RemoteViews(context.getPackageName(), layoutRes);

        // Loading pane: the reload icon is swapped for the progress ring, the content panes are
        // shown and the menu panes are hidden.
        views.setViewVisibility(R.id.ivIco, View.GONE);
        views.setViewVisibility(R.id.progressRing, View.VISIBLE);
        views.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE);
        views.setViewVisibility(R.id.linear_layout_days_content, View.VISIBLE);
        views.setViewVisibility(R.id.layout_now_data, View.VISIBLE);
        views.setViewVisibility(R.id.linear_layout_menu, View.GONE);
        views.setViewVisibility(R.id.relative_layout_close_menu, View.GONE);

        // getBackgroundFromStyle may return null for a style and transparency pair; the layout's
        // own background is then left as it is.
        Number bgRes = Constants.INSTANCE.getBackgroundFromStyle(
                resolveTheme(context, prefs.getStyle()), prefs.getTransparency());
        if (bgRes != null) views.setInt(R.id.main_background, "setBackgroundResource", bgRes.intValue());

        // A partial update only applies the calls recorded above onto the widget's current views,
        // so text and bitmaps from the last full render stay in place.
        widgetManager.partiallyUpdateAppWidget(widgetId, views);
    }

    public final void showContent(boolean hideErrorText) {
        PreferencesWidget prefs = getFavorite();
        int layoutRes = hideErrorText
                ? Constants.INSTANCE.getRiDaysFailedLayout()[resolveTheme(context, prefs.getStyle())]
                : Constants.INSTANCE.getRiDaysLayout()[resolveTheme(context, prefs.getStyle())];

        RemoteViews views = new RemoteViews(context.getPackageName(), layoutRes);

        // Same pane switch as the loading state, without touching the icon or progress ring; tvMsg
        // is made visible only when the flag is true.
        views.setViewVisibility(R.id.layout_now_data, View.VISIBLE);
        views.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE);
        views.setViewVisibility(R.id.linear_layout_days_content, View.VISIBLE);
        views.setViewVisibility(R.id.linear_layout_menu, View.GONE);
        views.setViewVisibility(R.id.relative_layout_close_menu, View.GONE);
        if (hideErrorText) views.setViewVisibility(R.id.tvMsg, View.VISIBLE);

        Number bgRes = Constants.INSTANCE.getBackgroundFromStyle(
                resolveTheme(context, prefs.getStyle()), prefs.getTransparency());
        if (bgRes != null) views.setInt(R.id.main_background, "setBackgroundResource", bgRes.intValue());

        widgetManager.partiallyUpdateAppWidget(widgetId, views);
    }

    public final void showMenu(boolean hideErrorText) {
        PreferencesWidget prefs = getFavorite();
        int layoutRes = hideErrorText
                ? Constants.INSTANCE.getRiDaysFailedLayout()[resolveTheme(context, prefs.getStyle())]
                : Constants.INSTANCE.getRiDaysLayout()[resolveTheme(context, prefs.getStyle())];

        RemoteViews views = new RemoteViews(context.getPackageName(), layoutRes);

        // Inverse of showContent: the now-data, reload and days panes are hidden, and the menu and
        // its close button are shown; tvMsg is hidden when the flag is true.
        views.setViewVisibility(R.id.layout_now_data, View.GONE);
        views.setViewVisibility(R.id.rlReloadBtn, View.GONE);
        views.setViewVisibility(R.id.linear_layout_days_content, View.GONE);
        views.setViewVisibility(R.id.linear_layout_menu, View.VISIBLE);
        views.setViewVisibility(R.id.relative_layout_close_menu, View.VISIBLE);
        if (hideErrorText) views.setViewVisibility(R.id.tvMsg, View.GONE);

        Number bgRes = Constants.INSTANCE.getBackgroundFromStyle(
                resolveTheme(context, prefs.getStyle()), prefs.getTransparency());
        if (bgRes != null) views.setInt(R.id.main_background, "setBackgroundResource", bgRes.intValue());

        widgetManager.partiallyUpdateAppWidget(widgetId, views);
    }

    public final void showError(String message) {
        final PreferencesWidget prefs = getFavorite();

        // The first partial update only turns the progress ring back into the reload icon, so the
        // widget stops looking busy before the message is shown.
        RemoteViews errorViews = new RemoteViews(context.getPackageName(),
                Constants.INSTANCE.getRiDaysLayout()[resolveTheme(context, prefs.getStyle())]);
        errorViews.setViewVisibility(R.id.ivIco, View.VISIBLE);
        errorViews.setViewVisibility(R.id.progressRing, View.GONE);
        widgetManager.partiallyUpdateAppWidget(widgetId, errorViews);

        // Preferences are read again, and the message views are built on the failed layout before
        // being handed to populateViews with the receiver class.
        final PreferencesWidget messagePrefs = getFavorite();
        RemoteViews loadingViews = new RemoteViews(context.getPackageName(),
                Constants.INSTANCE.getRiDaysFailedLayout()[resolveTheme(context, messagePrefs.getStyle())]);

        populateViews(loadingViews, message, messagePrefs, ForecastAppWidget.class);
    }

    // -------------------------------------------------------------------------
    // Render
    // -------------------------------------------------------------------------

    public final void renderWidget(ForecastData forecast, int scaleDecrement) {
        forecast.getClass();
        PreferencesWidget prefs = getFavorite();
        // The bitmap budget from RadarUtils is passed, together with scaleDecrement, to fitBitmap
        // for both graph bitmaps below.
        long screenW = RadarUtils.getBitmapBudget(context);

        int configureOrientation = context.getResources().getConfiguration().orientation;
        // Portrait uses the widget's minimum-width option and landscape its maximum width.
        // DaysWidgetPresenterParams derives from this width the visible day count and the sample
        // counts and indices used in the loops below.
        int maxWidth = (configureOrientation == Configuration.ORIENTATION_PORTRAIT)
                ? widgetManager.getAppWidgetOptions(widgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
                : widgetManager.getAppWidgetOptions(widgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);

        // Clamps the theme for the icon filter to 0..2, e.g. a resolved theme of 3 becomes 2 and
        // -1 becomes 0; the layout arrays still use the unclamped value.
        int iconTheme = Math.min(Math.max(0, resolveTheme(context, prefs.getStyle())), 2);
        iconResolver.setupIconFilter(iconTheme);

        DaysWidgetPresenterParams layout = new DaysWidgetPresenterParams(
                forecast, dayNameFormatter, prefs, maxWidth, resolveTheme(context, prefs.getStyle()));

        RemoteViews views = new RemoteViews(context.getPackageName(),
                Constants.INSTANCE.getRiDaysLayout()[resolveTheme(context, prefs.getStyle())]);

        views.setTextViewText(R.id.tvLocation, prefs.getLocName());
        views.setTextViewTextSize(R.id.tvLocation, TypedValue.COMPLEX_UNIT_DIP,
                Constants.INSTANCE.getLocationTextSize(prefs.getTextSize()));

        Number bgRes = Constants.INSTANCE.getBackgroundFromStyle(
                resolveTheme(context, prefs.getStyle()), prefs.getTransparency());
        // The full render sets the background on rlMain, whereas the partial updaters set it on
        // main_background.
        if (bgRes != null) views.setInt(R.id.rlMain, "setBackgroundResource", bgRes.intValue());

        String model = prefs.getWeatherModelName();
        // A null weather model name becomes empty text rather than leaving the previous text.
        views.setTextViewText(R.id.text_weather_model, model != null ? model : "");
        views.setTextViewTextSize(R.id.text_weather_model, TypedValue.COMPLEX_UNIT_DIP,
                Constants.INSTANCE.getTimeZoneTextSize(prefs.getTextSize()));

        Bitmap windBar = WeatherGraphUtils.INSTANCE.createWindBar(forecast, layout);
        // flipBitmap receives true when the first locale in the configuration does not lay out
        // left-to-right.
        views.setImageViewBitmap(R.id.ivWindBar, LegacyGraphRender.flipBitmap(
                RadarUtils.fitBitmap(windBar, screenW, 2, scaleDecrement),
                TextUtils.getLayoutDirectionFromLocale(
                        context.getResources().getConfiguration().getLocales().get(0)) != View.LAYOUT_DIRECTION_LTR));
        Bitmap tempGraph = WeatherGraphUtils.INSTANCE.createTempGraph(forecast, layout);
        views.setImageViewBitmap(R.id.ivTempGraph, LegacyGraphRender.flipBitmap(
                RadarUtils.fitBitmap(tempGraph, screenW, 2, scaleDecrement),
                TextUtils.getLayoutDirectionFromLocale(
                        context.getResources().getConfiguration().getLocales().get(0)) != View.LAYOUT_DIRECTION_LTR));

        // ExtensionsKt supplies the current temperature, which goes through the lazily resolved
        // formatter; its size follows the user's text-size preference.
        setTemperatureText(ExtensionsKt.getCurrentTemperature(forecast), R.id.tvNowTemp, views);
        views.setTextViewTextSize(R.id.tvNowTemp, TypedValue.COMPLEX_UNIT_DIP,
                Constants.INSTANCE.getTemperatureTextSize(prefs.getTextSize()));

        views.setImageViewBitmap(R.id.ivNowIcon, iconResolver.getIconAsBitmap(forecast.getNowIcon()));

        // The wind text is formatted with a no-break space as its separator, so the value and its
        // unit stay on one line.
        views.setTextViewText(R.id.tvNowWind, windFormatter.getValue().invoke(
                new GetFormattedWindUseCase.Params(forecast.getNowWind(), true, "\u00A0")));
        views.setTextViewTextSize(R.id.tvNowWind, TypedValue.COMPLEX_UNIT_DIP,
                Constants.INSTANCE.getWindTextSize(prefs.getTextSize()));

        iconResolver.setWindDirIco(views, forecast.getNowWindDir(),
                Constants.INSTANCE.getRiWindDir()[resolveTheme(context, prefs.getStyle())]);

        // The day row is emptied first because addView only appends children to whatever the
        // layout already holds.
        views.removeAllViews(R.id.llDays);
        for (int i = 0; i < layout.getVisibleDays(); i++) {
            // A day is taken from index firstDayIndex + i and is null when days is null or the
            // index is out of range. For example, with firstDayIndex 1, five visible days and four
            // days of data, i = 3 and 4 give null. A null day still adds a cell, with only its
            // text sizes set.
            DayForecastData day = (forecast.getDays() != null)
                    ? kotlin.collections.ArraysKt.getOrNull(forecast.getDays(), layout.getFirstDayIndex() + i) : null;

            // A separator goes before every cell except the first, so n day cells add n - 1
            // separators.
            if (i > 0) views.addView(R.id.llDays, new RemoteViews(context.getPackageName(),
                    Constants.INSTANCE.getRiDaysSeparator()[resolveTheme(context, prefs.getStyle())]));

            RemoteViews dayView = new RemoteViews(context.getPackageName(),
                    Constants.INSTANCE.getRiDayLayout()[resolveTheme(context, prefs.getStyle())]);

            float baseTextSize = Constants.INSTANCE.getDayTextSize(prefs.getTextSize());
            if (day != null && day.getDateStr() != null) {
                // The day name is upper-cased with Locale.ROOT, so the case mapping does not
                // depend on the device locale.
                String dayName = dayNameFormatter.getDayNameFromDayString(day.getDateStr(), false).toUpperCase(Locale.ROOT);
                dayView.setTextViewText(R.id.tvDay, dayName);
                dayView.setTextViewTextSize(R.id.tvDay, TypedValue.COMPLEX_UNIT_DIP, baseTextSize);
            }
            if (day != null) dayView.setImageViewBitmap(R.id.ivDayIcon, iconResolver.getIconAsBitmap(day.getIcon()));
            // The alert icon is set only for a non-null, non-empty warning string.
            if (day != null && day.getWarning() != null && day.getWarning().length() != 0) {
                dayView.setImageViewResource(R.id.ivDayWarning, R.drawable.alert);
            }
            // tvDayTemp and tvDayTempOnly both receive the maximum temperature; the visibility
            // switch below decides which one is shown.
            if (day != null) setTemperatureText(day.getTempMax(), R.id.tvDayTemp, dayView);
            dayView.setTextViewTextSize(R.id.tvDayTemp, TypedValue.COMPLEX_UNIT_DIP, baseTextSize);
            if (day != null) setTemperatureText(day.getTempMax(), R.id.tvDayTempOnly, dayView);
            dayView.setTextViewTextSize(R.id.tvDayTempOnly, TypedValue.COMPLEX_UNIT_DIP, baseTextSize);

            float tempLowSize = Constants.INSTANCE.getLowTempTextSize(prefs.getTextSize());
            if (day != null) setTemperatureText(day.getTempMin(), R.id.tvDayTempLow, dayView);
            // With low temperatures on, the cell shows max, separator and min; otherwise it shows
            // only the single maximum view.
            if (prefs.isShowLowTemp()) {
                dayView.setViewVisibility(R.id.tvDayTempOnly, View.GONE);
                dayView.setViewVisibility(R.id.tvDayTemp, View.VISIBLE);
                dayView.setViewVisibility(R.id.tvDayTempLow, View.VISIBLE);
                dayView.setViewVisibility(R.id.tvTempSeparator, View.VISIBLE);
            } else {
                dayView.setViewVisibility(R.id.tvDayTempOnly, View.VISIBLE);
                dayView.setViewVisibility(R.id.tvDayTemp, View.GONE);
                dayView.setViewVisibility(R.id.tvDayTempLow, View.GONE);
                dayView.setViewVisibility(R.id.tvTempSeparator, View.GONE);
            }
            dayView.setTextViewTextSize(R.id.tvDayTempLow, TypedValue.COMPLEX_UNIT_DIP, tempLowSize);
            views.addView(R.id.llDays, dayView);
        }

        // The precipitation row has a half-width view at each end and one cell for each interior
        // sample. For example, samplesSize 10 gives 8 cells and 10 children in all.
        views.removeAllViews(R.id.llPrecipitation);
        views.addView(R.id.llPrecipitation, new RemoteViews(context.getPackageName(), R.layout.iv_prec_half));
        for (int i = 1; i < layout.getSamplesSize() - 1; i++) {
            int precIcon = 0;
            ForecastDataSegment[] segments = forecast.getSegments();
            // Samples before skipAtStart get no icon. The segment index is clamped to the array,
            // e.g. i + firstSampleIndex = 25 with 24 segments reads segment 23.
            if (i >= layout.getSkipAtStart() && segments != null) {
                int entryIdx = Math.max(0, Math.min(i + layout.getFirstSampleIndex(), segments.length - 1));
                Float precProb = segments[entryIdx] != null ? segments[entryIdx].getMm() : null;
                Integer snow = segments[entryIdx] != null ? segments[entryIdx].getSnow() : null;
                // Snow is checked before rain, using the segment's mm value. mm 0.3 with snow 1
                // gives a snowflake, mm 0.3 with snow 0 gives nothing, and mm 0.6 with snow 0
                // gives a drop.
                if (snow != null && precProb != null && snow > 0 && precProb > 0.15) {
                    precIcon = R.drawable.snowflake64;
                } else if (precProb != null && precProb > 0.55) {
                    precIcon = R.drawable.drop64;
                }
            }
            RemoteViews precView = new RemoteViews(context.getPackageName(), R.layout.iv_prec);
            // A cell with no icon keeps whatever image the iv_prec layout defines.
            if (precIcon != 0) precView.setImageViewResource(R.id.ivPrec, precIcon);
            views.addView(R.id.llPrecipitation, precView);
        }
        views.addView(R.id.llPrecipitation, new RemoteViews(context.getPackageName(), R.layout.iv_prec_half));

        setOpenMenuClick(views, false, ForecastAppWidget.class);
        setCloseMenuClick(views, false, ForecastAppWidget.class);
        setClickIntent(views, R.id.llContent, prefs, null);
        // updateContent attaches the refresh broadcast and shows the reload icon in place of the
        // progress ring.
        updateContent(views);
        setWidgetAppClick(views, R.id.linear_layout_settings, prefs);
        setWidgetAppClick(views, R.id.iv_upgrade, prefs);
        // INVISIBLE keeps the space of the premium block, so the layout does not shift when
        // getAppPreferences() returns true.
        views.setViewVisibility(R.id.linear_layout_premium,
                getAppPreferences().invoke() ? View.INVISIBLE : View.VISIBLE);
        views.setViewVisibility(R.id.layout_now_data, View.VISIBLE);
        views.setViewVisibility(R.id.progressRing, View.GONE);
        views.setViewVisibility(R.id.ivIco, View.VISIBLE);
        views.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE);
        views.setViewVisibility(R.id.linear_layout_days_content, View.VISIBLE);
        views.setViewVisibility(R.id.linear_layout_menu, View.GONE);
        views.setViewVisibility(R.id.relative_layout_close_menu, View.GONE);

        try {
            // updateAppWidget replaces the whole view tree, unlike the partial updates above.
            widgetManager.updateAppWidget(widgetId, views);
        } catch (Exception e) {
            RadarUtils.logError(context, e.getMessage());
            // Retry up to five times before falling back to the error view
            if (scaleDecrement < 5) {
                // Each retry rebuilds every view and bitmap from scratch with scaleDecrement
                // raised by one; if the attempt made with 5 also throws, the exception message
                // goes to showError.
                renderWidget(forecast, scaleDecrement + 1);
            } else {
                e.printStackTrace();
                showError(e.getMessage());
            }
        }
    }

    // -------------------------------------------------------------------------
    // Sync refresh
    // -------------------------------------------------------------------------

    @Override
    public final void updateContent(RemoteViews views) {
        // The broadcast carries the SYNC_CLICKED action and the widget id to ForecastAppWidget.
        Intent syncIntent = new Intent(context, ForecastAppWidget.class);
        syncIntent.setAction("SYNC_CLICKED");
        syncIntent.putExtra("EXTRA_WIDGETID", widgetId);
        views.setOnClickPendingIntent(R.id.linear_layout_refresh,
                PendingIntent.getBroadcast(context, widgetId, syncIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        views.setViewVisibility(R.id.ivIco, View.VISIBLE);
        views.setViewVisibility(R.id.progressRing, View.GONE);
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    public final void setTemperatureText(float temp, int viewId, RemoteViews views) {
        // The first call resolves the formatter from Koin, and later calls reuse the same
        // instance.
        CharSequence formatted = temperatureFormatter.getValue().invoke(temp);
        views.setTextViewText(viewId, formatted);
    }

    @Override
    public final Class<?> getWidgetReceiverClass() {
        // Supplies the configure activity class to the base class in place of a broadcast
        // receiver.
        return DaysWidgetConfigureActivity.class;
    }

    @Override
    public final String getWidgetType() {
        // Fixed type key "days" identifying this widget kind to the base class.
        return "days";
    }
}
