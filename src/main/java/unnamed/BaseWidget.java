/*
 * Base for home-screen widgets: a subclass supplies the content, a receiver class and a type
 * string, and populateViews fills the RemoteViews, attaches the click handlers and pushes the
 * result to the AppWidgetManager. Content and premium clicks open the app's main activity with a
 * URI built from the stored latitude and longitude. The menu buttons send OPEN_MENU or CLOSE_MENU
 * broadcasts to the given receiver class, and the settings click opens the subclass's receiver
 * class with the stored settings as extras. Settings and premium status come from Koin lazies
 * resolved on first use, and each PendingIntent uses the widget id as its request code.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.ralretix.widgets.common.constants.Constants;
import com.ralretix.widgets.domain.radar.model.RadarTypes;
import com.ralretix.widgets.domain.user.usecase.IsPremiumUserUseCase;
import com.zentanex.android.R;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public abstract class BaseWidget {
    public final Context context;
    public final AppWidgetManager widgetManager;
    public final int widgetId;
    /**
     * Koin resolves the store only on the first getValue, so constructing a widget does not touch
     * it; getFavorite reads this widget's entry from it.
     */
    public final Lazy<WidgetSettingsStore> favoriteSource;
    /**
     * Same lazy lookup; populateViews invokes this use case to decide whether the premium banner
     * is shown.
     */
    public final Lazy<IsPremiumUserUseCase> premium;

    public BaseWidget(int widgetId, AppWidgetManager widgetManager, Context context) {
        this.context = context;
        this.widgetManager = widgetManager;
        this.widgetId = widgetId;
        favoriteSource = KoinJavaComponent.inject(WidgetSettingsStore.class);
        premium = KoinJavaComponent.inject(IsPremiumUserUseCase.class);
    }

    /**
     * Falls back to the bare base URI when either coordinate is exactly 0.0. Otherwise it appends
     * both coordinates with three decimals and then the model id, e.g. lat 48.1482, lon 17.1077
     * and model id m give base + 48.148/17.108/m.
     */
    public static Uri buildForecastUri(PreferencesWidget preferencesWidget) {
        float lat = preferencesWidget.getLat();
        float lon = preferencesWidget.getLon();
        String url = "https://www.forecast.example/";
        if (lat != 0.0f && lon != 0.0f) {
            String modelId = preferencesWidget.getWeatherModelId();
            // Locale.US keeps the decimal separator a dot; a device locale such as German would
            // otherwise print 48,148 into the path.
            Locale locale = Locale.US;
            url = "https://www.forecast.example/"
                    + String.format(locale, "%.3f", Arrays.copyOf(new Object[]{Float.valueOf(lat)}, 1)) + "/"
                    + String.format(locale, "%.3f", Arrays.copyOf(new Object[]{Float.valueOf(lon)}, 1)) + "/" + modelId;
        }
        return Uri.parse(url);
    }

    /**
     * Builds base + ?layer,lat,lon,4,launchedBy:layer-widget with the layer lowercased, e.g. layer
     * Radar at 50.0, 14.5 gives ?radar,50.000,14.500,4,launchedBy:radar-widget. Unlike
     * buildForecastUri, zero coordinates are kept. The layer must be non-null because it is
     * lowercased directly.
     */
    public static Uri buildWidgetUri(PreferencesWidget preferencesWidget, String layer) {
        String latText = String.format(Locale.US, "%.3f", Arrays.copyOf(new Object[]{Float.valueOf(preferencesWidget.getLat())}, 1));
        String lonText = String.format(Locale.US, "%.3f", Arrays.copyOf(new Object[]{Float.valueOf(preferencesWidget.getLon())}, 1));
        String layerName = layer.toLowerCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder("https://www.forecast.example/?");
        sb.append(layerName);
        sb.append(",");
        sb.append(latText);
        sb.append(",").append(lonText).append(",4,launchedBy:").append(layerName);
        sb.append("-widget");
        return Uri.parse(sb.toString());
    }

    /**
     * Static shortcut for setClickIntent with a null layer, so the view opens the forecast URI; a
     * subclass override of setClickIntent still takes effect.
     */
    public static void setDefaultClick(BaseWidget baseWidget, RemoteViews remoteViews, int viewId, PreferencesWidget preferencesWidget) {
        baseWidget.setClickIntent(remoteViews, viewId, preferencesWidget, null);
    }

    /**
     * Theme 3 follows the system: night mode maps to 0; anything else maps to 1. Other values
     * pass through unchanged.
     */
    public static int resolveTheme(Context context, int style) {
        if (style != 3) {
            return style;
        }
        // Only the night bits of uiMode are compared, so other mode flags such as the UI type do
        // not change the result.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES ? 0 : 1;
    }

    public static void setTextSize(float size, int viewId, RemoteViews remoteViews) {
        // The size is taken in dp, so it scales with screen density but not with the user's font
        // scale.
        remoteViews.setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * The error extra's key includes the widget id, e.g. SHOW_ERROR_42 for widget 42, which keeps
     * the flags of different widgets under distinct keys.
     */
    public final void setCloseMenuClick(RemoteViews remoteViews, boolean showError, Class receiverClass) {
        Intent intent = new Intent(this.context, receiverClass);
        intent.setAction("CLOSE_MENU");
        intent.putExtra("SHOW_ERROR_" + this.widgetId, showError);
        intent.putExtra("EXTRA_WIDGETID", this.widgetId);
        // widgetId as request code keeps each widget's PendingIntents apart.
        remoteViews.setOnClickPendingIntent(R.id.relative_layout_close_menu, PendingIntent.getBroadcast(this.context, this.widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Overridable handler for content clicks: it picks the URI by layer and wraps createAppIntent
     * in an activity PendingIntent keyed by the widget id. An ActivityNotFoundException is printed
     * rather than propagated.
     */
    public void setClickIntent(RemoteViews remoteViews, int viewId, PreferencesWidget preferencesWidget, String layer) {
        try {
            // With a null layer the generic forecast URI is used.
            Uri uri = layer == null ? buildForecastUri(preferencesWidget) : buildWidgetUri(preferencesWidget, layer);
            // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, so a
            // re-render carries current values. FLAG_IMMUTABLE stops the host from altering the
            // intent.
            remoteViews.setOnClickPendingIntent(viewId, PendingIntent.getActivity(this.context, this.widgetId, createAppIntent(uri), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            uri.toString();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public abstract void updateContent(RemoteViews remoteViews);

    public final void setWidgetAppClick(RemoteViews remoteViews, int viewId, PreferencesWidget preferencesWidget) {
        try {
            // Any exception, including one thrown while reading the settings, is printed, and the
            // view then gets no new click handler from this call.
            remoteViews.setOnClickPendingIntent(viewId, PendingIntent.getActivity(this.context, this.widgetId, buildFavoriteIntent(preferencesWidget), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires two views: the reload button sends an OPEN_MENU broadcast built like the close-menu
     * one, and the premium layout opens the subscription path in the main activity.
     */
    public final void setOpenMenuClick(RemoteViews remoteViews, boolean showError, Class receiverClass) {
        Intent intent = new Intent(this.context, receiverClass);
        intent.setAction("OPEN_MENU");
        intent.putExtra("SHOW_ERROR_" + this.widgetId, showError);
        intent.putExtra("EXTRA_WIDGETID", this.widgetId);
        // This uses the same request code and receiver as setCloseMenuClick, but the different
        // action keeps the two PendingIntents apart.
        remoteViews.setOnClickPendingIntent(R.id.rlReloadBtn, PendingIntent.getBroadcast(this.context, this.widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        try {
            Uri uri = Uri.parse("https://www.forecast.example/subscription");
            remoteViews.setOnClickPendingIntent(R.id.linear_layout_premium, PendingIntent.getActivity(this.context, this.widgetId, createAppIntent(uri), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            uri.toString();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK launches the receiver class in a fresh task and clears any task it
     * already had. The radar type is sent as its position in the satellite type list, not as the
     * value itself.
     */
    public final Intent buildFavoriteIntent(PreferencesWidget preferencesWidget) {
        Intent intent = new Intent(this.context, getWidgetReceiverClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("appWidgetId", this.widgetId);
        intent.putExtra("widgetType", getWidgetType());
        intent.putExtra("favTs", preferencesWidget.getFavTs());
        intent.putExtra("favLat", preferencesWidget.getLat());
        intent.putExtra("favLon", preferencesWidget.getLon());
        intent.putExtra("favId", preferencesWidget.getFavId());
        intent.putExtra("favName", preferencesWidget.getLocName());
        intent.putExtra("widgetStyle", preferencesWidget.getStyle());
        intent.putExtra("transparency", preferencesWidget.getTransparency());
        intent.putExtra("textSize", preferencesWidget.getTextSize());
        intent.putExtra("weatherModel", preferencesWidget.getWeatherModel());
        intent.putExtra("oneHour", preferencesWidget.isOneHourForecast());
        intent.putExtra("webcamId", preferencesWidget.getWebcamId());
        intent.putExtra("is24h", preferencesWidget.isIs24h());
        intent.putExtra("zoom", preferencesWidget.getZoomCoefficient());
        intent.putExtra("showCountries", preferencesWidget.isShowCountries());
        intent.putExtra("showCities", preferencesWidget.isShowCities());
        intent.putExtra("radarType", RadarTypes.INSTANCE.getSatelliteTypes().indexOf(preferencesWidget.getRadarType()));
        intent.putExtra("isCustomLocation", preferencesWidget.isCustomLocation());
        intent.putExtra("openFromWidget", true);
        intent.putExtra("showVectors", preferencesWidget.isShowVectors());
        intent.putExtra("showLightning", preferencesWidget.isShowLightning());
        intent.putExtra("weatherModelName", preferencesWidget.getWeatherModelName());
        intent.putExtra("weatherModelId", preferencesWidget.getWeatherModelId());
        return intent;
    }

    /**
     * Order matters: the subclass fills the content first, then the click handlers, banner,
     * message and backgrounds are set. updateAppWidget runs last so the host gets all of them in
     * one push. The message may be null, which shows the failed-to-retrieve-data string.
     */
    public final void populateViews(RemoteViews remoteViews, String message, PreferencesWidget preferencesWidget, Class receiverClass) {
        updateContent(remoteViews);
        setClickIntent(remoteViews, R.id.llContent, preferencesWidget, null);
        setOpenMenuClick(remoteViews, true, receiverClass);
        setWidgetAppClick(remoteViews, R.id.linear_layout_settings, preferencesWidget);
        setCloseMenuClick(remoteViews, true, receiverClass);
        // Premium users get the banner INVISIBLE (4), which keeps its space; everyone else gets it
        // VISIBLE (0).
        remoteViews.setViewVisibility(R.id.linear_layout_premium, getAppPreferences().invoke() ? 4 : 0);
        Context context = this.context;
        if (message == null) {
            message = context.getResources().getString(R.string.failedRetrieveData);
        }
        remoteViews.setTextViewText(R.id.tvMsg, message);
        // resolveTheme turns the system-following style 3 into 0 or 1 before the background
        // lookup; a null result leaves the view's current background.
        Number mainBackground = Constants.INSTANCE.getBackgroundFromStyle(resolveTheme(context, preferencesWidget.getStyle()), preferencesWidget.getTransparency());
        if (mainBackground != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", mainBackground.intValue());
        }
        // The same lookup is repeated for the inner layout, so both layouts get the same
        // background resource.
        Number rlMainBackground = Constants.INSTANCE.getBackgroundFromStyle(resolveTheme(context, preferencesWidget.getStyle()), preferencesWidget.getTransparency());
        if (rlMainBackground != null) {
            remoteViews.setInt(R.id.rlMain, "setBackgroundResource", rlMainBackground.intValue());
        }
        this.widgetManager.updateAppWidget(this.widgetId, remoteViews);
    }

    public abstract Class getWidgetReceiverClass();

    public final Context getContext() {
        return this.context;
    }

    /**
     * Launches the app's main activity explicitly with the URI as data, tagged with openFromWidget
     * and the subclass's widget type.
     */
    public final Intent createAppIntent(Uri uri) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setAction("android.intent.action.VIEW");
        // The VIEW action replaces MAIN, and the component is explicit.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setComponent(new ComponentName("com.zentanex.android", "com.zentanex.android.MainActivity"));
        intent.setData(uri);
        intent.putExtra("openFromWidget", true);
        intent.putExtra("widgetType", getWidgetType());
        return intent;
    }

    public final int getWidgetId() {
        return this.widgetId;
    }

    public final AppWidgetManager getAppWidgetManager() {
        return this.widgetManager;
    }

    /**
     * Resolves the settings store on the first call and reads this widget's entry by id; what
     * comes back for an unknown id depends on the store.
     */
    public final PreferencesWidget getFavorite() {
        return this.favoriteSource.getValue().get(this.widgetId);
    }

    public abstract String getWidgetType();

    /**
     * Returns the premium-status use case, resolved lazily; populateViews invokes it to get a
     * boolean.
     */
    public final IsPremiumUserUseCase getAppPreferences() {
        return this.premium.getValue();
    }
}
