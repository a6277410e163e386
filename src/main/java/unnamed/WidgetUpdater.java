/*
 * Renders a detail weather widget. renderWidget turns a ForecastData into one RemoteViews holding
 * a header bitmap, a graph bitmap and a row of per-hour columns, and pushes it with a full
 * AppWidgetManager update. It picks the starting entry from the clock and the column count from
 * the widget width, and maps graph positions from a reference height to the real height. A failed
 * push re-renders with a higher retry count and, once that reaches 5, falls back to
 * showErrorState. showLoadingState and showErrorState use partial updates to swap the refresh icon
 * and progress ring.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.RemoteViews;

import com.ralretix.widgets.DetailWidget;
import com.ralretix.widgets.detailwidget.DetailWidgetConfigureActivity;
import com.zentanex.android.R;

import java.util.Date;
import java.util.Locale;

import kotlin.Unit;

public final class WidgetUpdater extends BaseWidget {

    /**
     * Each new day's name passes through getDayName(dayName, true) before it is upper-cased for
     * the label.
     */
    public final DayNameCache settingsLock = new DayNameCache();
    public final IconResolver iconResolver = new IconResolver();

    /**
     * Each lazy is built on its first getValue in synchronized mode; the integer argument selects
     * the product. As used below, 0 formats temperature, 1 wind and gust, 2 rain, 3 snow, and 4
     * gives the flag for 24-hour labels and label size.
     */
    public final Lazy tempLazy = LazyFactory.create(LazyMode.SYNCHRONIZED, new LazyInitializer(this, 0));
    public final Lazy windLazy = LazyFactory.create(LazyMode.SYNCHRONIZED, new LazyInitializer(this, 1));
    public final Lazy rainLazy = LazyFactory.create(LazyMode.SYNCHRONIZED, new LazyInitializer(this, 2));
    public final Lazy snowLazy = LazyFactory.create(LazyMode.SYNCHRONIZED, new LazyInitializer(this, 3));
    public final Lazy timeFormatLazy = LazyFactory.create(LazyMode.SYNCHRONIZED, new LazyInitializer(this, 4));

    /**
     * Reset by every renderWidget call: firstHourIndex is the entry shown in the first column,
     * hourCount the number of columns, from 8 to 16.
     */
    public int firstHourIndex;
    public int hourCount;

    /**
     * Scales in double arithmetic so the ratio is not lost to integer division, then rounds via
     * MathUtils2.roundToInt. Example: 16 on a 320 reference at height 640 gives 32.
     */
    public static int scaleToPixels(int basePixels, int referenceHeight, int actualHeight) {
        return MathUtils2.roundToInt(1.0 * basePixels / referenceHeight * actualHeight);
    }

    public WidgetUpdater(int widgetId, AppWidgetManager appWidgetManager, Context context) {
        super(widgetId, appWidgetManager, context);
    }

    @Override
    public final void updateContent(RemoteViews rv) {
        // Sends a SYNC_CLICKED broadcast to DetailWidget with this widget's ID; the ID doubles as
        // request code so each widget gets its own PendingIntent.
        Intent syncIntent = new Intent(this.getContext(), DetailWidget.class);
        syncIntent.setAction("SYNC_CLICKED");
        syncIntent.putExtra("EXTRA_WIDGETID", this.getWidgetId());
        rv.setOnClickPendingIntent(R.id.linear_layout_refresh, PendingIntent.getBroadcast(this.getContext(), this.getWidgetId(), syncIntent, 201326592));
        // Undoes the loading look that showLoadingState sets: icon back on, progress ring off.
        rv.setViewVisibility(R.id.ivIco, View.VISIBLE);
        rv.setViewVisibility(R.id.progressRing, View.GONE);
    }

    @Override
    public final Class getWidgetReceiverClass() {
        return DetailWidgetConfigureActivity.class;
    }

    @Override
    public final String getWidgetType() {
        return "detail";
    }

    public final void showErrorState(String message) {
        // First stops the spinner with a partial update of the main layout, then builds the
        // message layout and hands it with the message to populateViews.
        PreferencesWidget preferences = this.getFavorite();
        RemoteViews glassLayout = new RemoteViews(this.getContext().getPackageName(), WidgetResources.getMainLayouts()[BaseWidget.resolveTheme(this.getContext(), preferences.getStyle())]);
        glassLayout.setViewVisibility(R.id.ivIco, View.VISIBLE);
        glassLayout.setViewVisibility(R.id.progressRing, View.GONE);
        this.getAppWidgetManager().partiallyUpdateAppWidget(this.getWidgetId(), glassLayout);

        PreferencesWidget prefs = this.getFavorite();
        RemoteViews errorLayout = new RemoteViews(this.getContext().getPackageName(), WidgetResources.getMessageLayouts()[BaseWidget.resolveTheme(this.getContext(), prefs.getStyle())]);
        this.populateViews(errorLayout, message, prefs, DetailWidget.class);
    }

    public final void renderWidget(ForecastData forecastData, int retryCount) {
        // getClass() throws NullPointerException on a null forecastData before any view is built.
        forecastData.getClass();
        long radarTimestamp = RadarUtils.getTimestamp(this.getContext());
        PreferencesWidget preferences = this.getFavorite();
        // Clamped to 0..2 for IconResolver.setStyle, e.g. 3 becomes 2 and -1 becomes 0.
        int layoutStyle = Math.min(Math.max(0, BaseWidget.resolveTheme(this.getContext(), preferences.getStyle())), 2);
        this.iconResolver.getClass();
        IconResolver.setStyle(layoutStyle);

        long currentTime = new Date().getTime();
        // The first column is one entry before the first entry later than now, so the hour in
        // progress shows first. Example: entries at 9:00, 10:00 and 11:00 with now at 10:30 stop
        // at i = 2 and give 1. Null entries count as time 0 and never match; with no future entry,
        // or null entries, the index stays 0.
        this.firstHourIndex = 0;
        ForecastEntry[] forecastHours = forecastData.getEntries();
        if (forecastHours != null) {
            for (int i = 0; i < forecastHours.length; ++i) {
                ForecastEntry entry = forecastHours[i];
                if (currentTime < (entry != null ? entry.getTimestamp() : 0L)) {
                    this.firstHourIndex = Math.max(0, i - 1);
                    break;
                }
            }
        }

        int widgetHeight = WidgetDimens.getHeight(this.getWidgetId(), this.getAppWidgetManager(), this.getContext());
        int viewWidth = WidgetDimens.getWidth(this.getWidgetId(), this.getAppWidgetManager(), this.getContext());
        // One column per 22.5 px, rounded half up and clamped to 8..16. Example: 270 px gives 12;
        // 100 px gives 4, raised to 8; 500 px gives 22, cut to 16.
        this.hourCount = Math.min(Math.max(8, (int) ((((float) viewWidth) / 22.5f) + 0.5f)), 16);

        RemoteViews layout = new RemoteViews(this.getContext().getPackageName(),
                WidgetResources.getMainLayouts()[BaseWidget.resolveTheme(this.getContext(), preferences.getStyle())]);
        Number backgroundRes = WidgetResources.getBackground(BaseWidget.resolveTheme(this.getContext(), preferences.getStyle()), preferences.getTransparency());
        // A null background leaves the layout's own background in place.
        if (backgroundRes != null) {
            layout.setInt(R.id.rlMain, "setBackgroundResource", backgroundRes.intValue());
        }

        layout.setTextViewText(R.id.tvLocation, preferences.getLocName());
        BaseWidget.setTextSize(WidgetResources.getLocationTextSize(preferences.getTextSize()), R.id.tvLocation, layout);

        String modelText = preferences.getWeatherModelName();
        layout.setTextViewText(R.id.text_weather_model, modelText == null ? "" : modelText);
        BaseWidget.setTextSize(WidgetResources.getModelTextSize(preferences.getTextSize()), R.id.text_weather_model, layout);

        HourlyGraphRenderer topGraph = new HourlyGraphRenderer(this.hourCount, 1, BaseWidget.resolveTheme(this.getContext(), preferences.getStyle()));
        topGraph.setForecast(forecastData, this.firstHourIndex);
        // Low widgets use a shorter reference height and hide gust and wind direction
        boolean isCompact = widgetHeight < 120;
        // Every vertical position below is measured on this reference height and converted by
        // scaleToPixels.
        int graphBaseHeight = isCompact ? 248 : 320;
        Bitmap topGraphBitmap = topGraph.drawHeader();
        if (topGraphBitmap != null) {
            int availableWidth = WidgetDimens.getWidth(this.getWidgetId(), this.getAppWidgetManager(), this.getContext());
            int targetHeight = scaleToPixels(16, graphBaseHeight, widgetHeight);
            // An oversized header shrinks by the smaller of the two fit ratios on both axes,
            // keeping its proportions; a smaller one is never enlarged. Example: 400x20 into 300
            // by 10 gives 0.75 and 0.5, so it becomes 200x10.
            if (topGraphBitmap.getWidth() > availableWidth || topGraphBitmap.getHeight() > targetHeight) {
                float scaleX = (float) availableWidth / (float) topGraphBitmap.getWidth();
                float scaleY = (float) targetHeight / (float) topGraphBitmap.getHeight();
                float scale = Math.min(scaleX, scaleY);
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                topGraphBitmap = Bitmap.createBitmap(topGraphBitmap, 0, 0, topGraphBitmap.getWidth(), topGraphBitmap.getHeight(), matrix, true);
            }
            layout.setImageViewBitmap(R.id.ivHoursBg1, HourlyGraphRenderer.applyGraphStyle(topGraphBitmap, ThemeUtil.getGraphStyle(this.getContext())));
        }

        HourlyGraphRenderer bottomGraph = new HourlyGraphRenderer(this.hourCount, widgetHeight, BaseWidget.resolveTheme(this.getContext(), preferences.getStyle()));
        bottomGraph.setForecast(forecastData, this.firstHourIndex);
        // Bands span 205 to 248 and, on taller widgets only, 248 to 291; at reference 320 and
        // height 640 they land at 410 to 496 and 496 to 582 px.
        bottomGraph.drawBand(scaleToPixels(205, graphBaseHeight, widgetHeight), scaleToPixels(248, graphBaseHeight, widgetHeight), false);
        if (!isCompact) {
            bottomGraph.drawBand(scaleToPixels(248, graphBaseHeight, widgetHeight), scaleToPixels(291, graphBaseHeight, widgetHeight), true);
        }
        bottomGraph.drawLine(scaleToPixels(208, graphBaseHeight, widgetHeight));
        // The graph spans 147 to 205, ending where the first band starts.
        Bitmap bottomGraphBitmap = bottomGraph.drawGraph(scaleToPixels(147, graphBaseHeight, widgetHeight), scaleToPixels(205, graphBaseHeight, widgetHeight));
        Bitmap radarOverlay = null;
        if (bottomGraphBitmap != null) {
            // ivHoursBg2 is set only when both the graph and its radar overlay come back non-null.
            radarOverlay = RadarUtils.drawOverlay(bottomGraphBitmap, radarTimestamp, 1, retryCount);
        }
        if (radarOverlay != null) {
            layout.setImageViewBitmap(R.id.ivHoursBg2, HourlyGraphRenderer.applyGraphStyle(radarOverlay, ThemeUtil.getGraphStyle(this.getContext())));
        }

        int hourItemLayout = WidgetResources.getHourLayouts()[BaseWidget.resolveTheme(this.getContext(), preferences.getStyle())];
        int dayHeaderLayout = WidgetResources.getDayLayouts()[BaseWidget.resolveTheme(this.getContext(), preferences.getStyle())];
        layout.removeAllViews(R.id.llHours);

        ForecastEntry[] entries = forecastData.getEntries();
        if (entries != null && entries.length > 0) {
            String lastDay = null;
            int hourIndex = 0;
            while (hourIndex < this.hourCount) {
                // Past the end, indices clamp to the last entry, so a short forecast repeats it.
                // Example: 5 entries from start 3 make column 4 read entries[4].
                int entryIndex = Math.min(this.firstHourIndex + hourIndex, entries.length - 1);
                ForecastEntry entry = entries[entryIndex];
                // A null entry adds no view but still uses one of the hourCount slots.
                if (entry != null) {
                    RemoteViews hourView;
                    // lastDay holds the previous non-null entry's day. A match gives an hour
                    // label; the first column and each day change take the else branch.
                    if (lastDay != null && lastDay.equals(entry.getDay())) {
                        hourView = new RemoteViews(this.getContext().getPackageName(), hourItemLayout);
                        int hourValue = entry.getHour();
                        // With the flag false a 12-hour clock is used: 0 gives 12AM, 12 gives
                        // 12PM, 9 gives 9AM, 15 gives 3PM.
                        boolean is24Hour = ((Boolean) ((BooleanFlag) this.timeFormatLazy.getValue()).invoke(Unit.INSTANCE)).booleanValue();
                        String formattedHour;
                        if (is24Hour) {
                            formattedHour = String.valueOf(hourValue);
                        } else if (hourValue == 0) {
                            formattedHour = "12AM";
                        } else if (hourValue == 12) {
                            formattedHour = "12PM";
                        } else if (hourValue < 12) {
                            formattedHour = KoinUtils.concat(hourValue, "AM");
                        } else {
                            formattedHour = KoinUtils.concat(hourValue - 12, "PM");
                        }
                        hourView.setTextViewText(R.id.tvHour, formattedHour);
                        // The label stays at 8 unless the same flag is true, then the size follows
                        // the text-size preference.
                        float hourTextSize = 8.0f;
                        if (((Boolean) ((BooleanFlag) this.timeFormatLazy.getValue()).invoke(Unit.INSTANCE)).booleanValue()) {
                            hourTextSize = WidgetResources.getLabelTextSize(preferences.getTextSize());
                        }
                        BaseWidget.setTextSize(hourTextSize, R.id.tvHour, hourView);
                    } else {
                        // A new day starts: show the day name instead of the hour
                        hourView = new RemoteViews(this.getContext().getPackageName(), lastDay == null ? hourItemLayout : dayHeaderLayout);
                        lastDay = entry.getDay();
                        hourView.setViewVisibility(R.id.tvDay, View.VISIBLE);
                        String dayName = entry.getDay();
                        if (dayName != null) {
                            String shortDay = this.settingsLock.getDayName(dayName, true);
                            String upperDay = shortDay.toUpperCase(Locale.ROOT);
                            upperDay.getClass();
                            hourView.setTextViewText(R.id.tvDay, upperDay);
                            float dayTextSize = 8.0f;
                            if (((Boolean) ((BooleanFlag) this.timeFormatLazy.getValue()).invoke(Unit.INSTANCE)).booleanValue()) {
                                dayTextSize = WidgetResources.getLabelTextSize(preferences.getTextSize());
                            }
                            BaseWidget.setTextSize(dayTextSize, R.id.tvDay, hourView);
                        }
                    }

                    // The day icon variant applies below -0.5, strictly between 0.001 and 0.5, or
                    // above 0.999. Example: 0.3 and 1.0 pass; 0.0 and 0.7 do not.
                    boolean isDayIcon = (entry.getDaylight() < -0.5) || (entry.getDaylight() > 0.001f && entry.getDaylight() < 0.5f) || (entry.getDaylight() > 0.999f);
                    hourView.setTextViewText(R.id.tvTemp, (CharSequence) ((FloatConverter) this.tempLazy.getValue()).format(entry.getTemperature()));
                    BaseWidget.setTextSize(WidgetResources.getTempTextSize(preferences.getTextSize()), R.id.tvTemp, hourView);

                    Resources resources = this.getContext().getResources();
                    resources.getClass();
                    String packageName = this.getContext().getPackageName();
                    packageName.getClass();
                    int iconCode = entry.getIconCode();
                    int dayFlag = entry.getDayFlag();
                    this.iconResolver.getClass();
                    int iconId = IconResolver.getIconResource(resources, packageName, iconCode, dayFlag, isDayIcon);
                    hourView.setImageViewResource(R.id.ivIcon, iconId);

                    float windSpeed = entry.getWindSpeed();
                    CharSequence windText = ((UnitFormatter) ((LongFormatter) this.windLazy.getValue()).formatter).format(windSpeed, false, "");
                    hourView.setTextViewText(R.id.tvWind, windText);
                    BaseWidget.setTextSize(WidgetResources.getValueTextSize(preferences.getTextSize()), R.id.tvWind, hourView);

                    // Only one of tvSnow or tvRain gets the precipitation: a positive snow flag
                    // picks snow, anything else rain.
                    if (entry.getSnowFlag() > 0) {
                        CharSequence snowText = (CharSequence) ((FloatFormatterB) this.snowLazy.getValue()).format(entry.getPrecipitation());
                        hourView.setTextViewText(R.id.tvSnow, snowText);
                        BaseWidget.setTextSize(WidgetResources.getValueTextSize(preferences.getTextSize()), R.id.tvSnow, hourView);
                    } else {
                        CharSequence rainText = (CharSequence) ((FloatFormatterC) this.rainLazy.getValue()).format(entry.getPrecipitation());
                        hourView.setTextViewText(R.id.tvRain, rainText);
                        BaseWidget.setTextSize(WidgetResources.getValueTextSize(preferences.getTextSize()), R.id.tvRain, hourView);
                    }

                    // Compact widgets get no gust or wind-direction data; taller ones format gust
                    // like wind speed and set a direction icon for the theme.
                    if (isCompact) {
                        hourView.setViewVisibility(R.id.tvGust, View.GONE);
                        hourView.setViewVisibility(R.id.ivWindDir, View.GONE);
                    } else {
                        float gustSpeed = entry.getGust();
                        CharSequence gustText = ((UnitFormatter) ((LongFormatter) this.windLazy.getValue()).formatter).format(gustSpeed, false, "");
                        hourView.setTextViewText(R.id.tvGust, gustText);
                        BaseWidget.setTextSize(WidgetResources.getValueTextSize(preferences.getTextSize()), R.id.tvGust, hourView);
                        Resources windResources = this.getContext().getResources();
                        windResources.getClass();
                        int windDir = entry.getWindDirection();
                        int windIcon = WidgetResources.getWindDirStyles()[BaseWidget.resolveTheme(this.getContext(), preferences.getStyle())];
                        IconResolver.setWindDirection(windResources, hourView, windDir, windIcon);
                    }

                    try {
                        layout.addView(R.id.llHours, hourView);
                    } catch (NullPointerException ignored) {
                    }
                }
                ++hourIndex;
            }
        }

        // Clicks are wired before the push so the single updateAppWidget call carries them.
        BaseWidget.setDefaultClick(this, layout, R.id.llContent, preferences);
        this.updateContent(layout);
        this.setOpenMenuClick(layout, false, DetailWidget.class);
        this.setCloseMenuClick(layout, false, DetailWidget.class);
        this.setWidgetAppClick(layout, R.id.linear_layout_settings, preferences);
        this.setWidgetAppClick(layout, R.id.iv_upgrade, preferences);
        // INVISIBLE hides the premium banner but keeps its space when getPremiumCheck returns
        // true.
        layout.setViewVisibility(R.id.linear_layout_premium, ((Boolean) this.getPremiumCheck().invoke(Unit.INSTANCE)).booleanValue() ? View.INVISIBLE : View.VISIBLE);
        layout.setViewVisibility(R.id.progressRing, View.GONE);
        layout.setViewVisibility(R.id.ivIco, View.VISIBLE);
        layout.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE);
        layout.setViewVisibility(R.id.rlHours, View.VISIBLE);
        layout.setViewVisibility(R.id.linear_layout_menu, View.GONE);
        layout.setViewVisibility(R.id.relative_layout_close_menu, View.GONE);
        try {
            // A failed push is logged and the whole widget rebuilt with retryCount plus one. Once
            // retryCount has reached 5 the error state shows instead, so a start of 0 allows six
            // attempts.
            this.getAppWidgetManager().updateAppWidget(this.getWidgetId(), layout);
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            RadarUtils.logError(this.getContext(), errorMessage);
            if (retryCount < 5) {
                ++retryCount;
                this.renderWidget(forecastData, retryCount);
            } else {
                e.printStackTrace();
                this.showErrorState(e.getMessage());
            }
        }
    }

    /**
     * A partial update, so views not set here keep their content. showText picks the message
     * layout and reveals tvMsg; otherwise the main layout is used.
     */
    public final void showLoadingState(boolean showText) {
        PreferencesWidget preferences = this.getFavorite();
        int layoutResId = showText ? WidgetResources.getMessageLayouts()[BaseWidget.resolveTheme(this.getContext(), preferences.getStyle())] : WidgetResources.getMainLayouts()[BaseWidget.resolveTheme(this.getContext(), preferences.getStyle())];
        RemoteViews loadingLayout = new RemoteViews(this.getContext().getPackageName(), layoutResId);
        loadingLayout.setViewVisibility(R.id.ivIco, View.GONE);
        loadingLayout.setViewVisibility(R.id.progressRing, View.VISIBLE);
        loadingLayout.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE);
        loadingLayout.setViewVisibility(R.id.rlHours, View.VISIBLE);
        loadingLayout.setViewVisibility(R.id.linear_layout_menu, View.GONE);
        loadingLayout.setViewVisibility(R.id.relative_layout_close_menu, View.GONE);
        if (showText) {
            loadingLayout.setViewVisibility(R.id.tvMsg, View.VISIBLE);
        }
        Number backgroundRes = WidgetResources.getBackground(BaseWidget.resolveTheme(this.getContext(), preferences.getStyle()), preferences.getTransparency());
        if (backgroundRes != null) {
            // Here the background goes to main_background rather than rlMain.
            loadingLayout.setInt(R.id.main_background, "setBackgroundResource", backgroundRes.intValue());
        }
        this.getAppWidgetManager().partiallyUpdateAppWidget(this.getWidgetId(), loadingLayout);
    }
}
