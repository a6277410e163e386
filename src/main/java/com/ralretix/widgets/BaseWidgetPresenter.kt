/*
 * Base for app-widget presenters: it turns a widget's stored preferences into click targets on a
 * RemoteViews tree. Preferences are looked up by widgetId, with defaults when none exist. Each
 * listener builds an Intent, wraps it in a PendingIntent keyed by widgetId and binds it to a view
 * id. Broadcasts go back to the given provider class for menu toggling, while activity intents
 * open the external main activity with a deep link or the configure activity with every preference
 * as extras. Subclasses supply the reload listener, the configure activity class and the widget
 * type string, and displayError ends with updateAppWidget after all its RemoteViews edits.
 */
package com.ralretix.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.core.net.toUri
import com.ralretix.widgets.common.constants.Constants
import com.ralretix.widgets.common.errorreport.ErrorReporter
import com.ralretix.widgets.common.isDarkThemeOn
import com.ralretix.widgets.domain.errorreport.usecase.ReportErrorUseCase
import com.ralretix.widgets.domain.radar.model.RadarTypes
import com.ralretix.widgets.domain.user.usecase.IsPremiumUserUseCase
import com.ralretix.widgets.domain.widgets.model.PreferencesWidget
import com.ralretix.widgets.domain.widgets.usecase.GetWidgetParametersUseCase
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The constructor properties are mutable and visible to subclasses. widgetId is both the key for
 * stored preferences and the request code of every PendingIntent built here, so two widgets get
 * separate PendingIntents.
 */
abstract class BaseWidgetPresenter(
    protected var context: Context,
    protected var widgetManager: AppWidgetManager,
    protected var widgetId: Int
): ErrorReporter, KoinComponent {

    /**
     * Koin resolves these lazily on first access, so the Koin graph must be started before any
     * method that uses them runs.
     */
    private val reportErrorUseCase: ReportErrorUseCase by inject()
    private val getWidgetParametersUseCase: GetWidgetParametersUseCase by inject()
    /**
     * Called as a function; a true result hides the premium row in displayError.
     */
    val isPremiumUser: IsPremiumUserUseCase by inject()

    /**
     * displayError calls this first, and each subclass binds its own reload action.
     */
    abstract fun addOnReloadClickListener(remoteViews: RemoteViews)
    /**
     * getSettingsIntent uses this class as the explicit target of the settings PendingIntent.
     */
    abstract fun getConfigureActivityClass(): Class<*>
    /**
     * Sent as an extra with both the main-app intent and the settings intent.
     */
    abstract fun getWidgetType(): String

    fun displayError(remoteViews: RemoteViews, msg: String?, wprefs: PreferencesWidget, provider: Class<*>) {
        addOnReloadClickListener(remoteViews)
        addOnMainAppClickListener(remoteViews, R.id.llContent, wprefs)
        addOpenMenuClickListener(remoteViews, true, provider)
        addOnSettingsClickListener(remoteViews, R.id.linear_layout_settings, wprefs)
        addCloseMenuClickListener(remoteViews, true, provider)
        // INVISIBLE rather than GONE still reserves the premium row's space in the layout. When
        // msg is null, the tvMsg text falls back to the failedRetrieveData string.
        remoteViews.setViewVisibility(R.id.linear_layout_premium, if (isPremiumUser()) View.INVISIBLE else View.VISIBLE)
        remoteViews.setTextViewText(R.id.tvMsg, msg ?: context.resources.getString(R.string.failedRetrieveData))
        // The style goes through determineTheme first, so style 3 follows the system theme. A null
        // background leaves that view's background untouched, and the same lookup runs again for
        // rlMain.
        Constants.getBackgroundFromStyle(determineTheme(context, wprefs.spStyle), wprefs.transparency)
            ?.let { background -> remoteViews.setInt(R.id.main_background, "setBackgroundResource", background) }
        Constants.getBackgroundFromStyle(determineTheme(context, wprefs.spStyle), wprefs.transparency)
            ?.let { background -> remoteViews.setInt(R.id.rlMain, "setBackgroundResource", background) }
        // None of the RemoteViews edits reach the home screen until this call, so it must stay
        // after every setter above.
        widgetManager.updateAppWidget(widgetId, remoteViews)
    }

    /**
     * Both menu broadcasts target the provider class, and the extra key embeds the widget id, so
     * widget 42 gets SHOW_ERROR_42. Open and close share request code widgetId but differ in
     * action, so they stay separate PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras of an
     * existing one.
     */
    fun addOpenMenuClickListener(remoteViews: RemoteViews, showError: Boolean, provider: Class<*>) {
        val reloadIntent = Intent(context, provider)
        reloadIntent.action = "OPEN_MENU"
        reloadIntent.putExtra("SHOW_ERROR_" + widgetId, showError)
        reloadIntent.putExtra("EXTRA_WIDGETID", widgetId)
        val pendingIntent = PendingIntent.getBroadcast(
            context, widgetId, reloadIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The open-menu broadcast is bound to the reload button view, and the premium click target
        // is wired alongside it.
        remoteViews.setOnClickPendingIntent(R.id.rlReloadBtn, pendingIntent)
        addOnPremiumClickListener(remoteViews, R.id.linear_layout_premium)
    }

    fun addCloseMenuClickListener(remoteViews: RemoteViews, showError: Boolean, provider: Class<*>) {
        val reloadIntent = Intent(context, provider)
        reloadIntent.action = "CLOSE_MENU"
        reloadIntent.putExtra("SHOW_ERROR_" + widgetId, showError)
        reloadIntent.putExtra("EXTRA_WIDGETID", widgetId)
        val pendingIntent = PendingIntent.getBroadcast(
            context, widgetId, reloadIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        remoteViews.setOnClickPendingIntent(R.id.relative_layout_close_menu, pendingIntent)
    }


    fun determineTheme(context: Context, theme: Int): Int {
        var theme = theme
        // 3 follows the system setting: dark (0) or light (1)
        if (theme == 3) {
            theme = if (context.isDarkThemeOn()) 0 else 1
        }
        return theme
    }

    /**
     * A non-null type builds the map-layer link; otherwise the forecast link is derived from the
     * stored weather model. This listener and the premium one both use getActivity with request
     * code widgetId and the same explicit component. Their different data URIs keep them apart as
     * PendingIntents.
     */
    open fun addOnMainAppClickListener(
        remoteViews: RemoteViews,
        viewId: Int,
        preferencesWidget: PreferencesWidget,
        type: String? = null
    ) {
        try {
            val deepLink: Uri = type?.let {
                generateSatelliteOrRadarDeeplink(preferencesWidget, type)
            }?: getDeepLinkUrl(preferencesWidget)
            val intent = getMainActivityIntent(deepLink)
            val pendingIntent = PendingIntent.getActivity(
                context, widgetId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            remoteViews.setOnClickPendingIntent(viewId, pendingIntent)
            Log.d("BaseUpdater", "Pending intent with deeplink: $deepLink")
        } catch (exception: ActivityNotFoundException) {
            exception.printStackTrace()
        }

    }

    private fun addOnPremiumClickListener(
        remoteViews: RemoteViews,
        viewId: Int
    ) {
        try {
            val deepLink: Uri = getPremiumDeeplinkUri()
            val intent = getMainActivityIntent(deepLink)
            val pendingIntent = PendingIntent.getActivity(
                context, widgetId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            remoteViews.setOnClickPendingIntent(viewId, pendingIntent)
            Log.d("BaseUpdater", "Pending intent with deeplink: $deepLink")
        } catch (exception: ActivityNotFoundException) {
            exception.printStackTrace()
        }
    }

    /**
     * The intent ends up with the VIEW action, an explicit component and the deep link as data,
     * and its two extras mark it as opened from a widget of this type. NEW_TASK is required
     * because the activity is started from outside an activity context.
     */
    fun getMainActivityIntent(deeplink: Uri): Intent {
        return Intent(INTENT_ACTION_MAIN).apply {
            action = Intent.ACTION_VIEW
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            )
            component = ComponentName(PACKAGE_NAME, MAIN_ACTIVITY_NAME)
            data = deeplink
            putExtra(OPEN_FROM_WIDGET, true)
            putExtra(WIDGET_TYPE_KEY, getWidgetType())
        }
    }

    /**
     * The layer type comes first in the query, followed by lat and lon with three decimals. For
     * example, type T at 48.1234, 11.5 gives the base followed by 48.123/11.500?T,48.123,11.500.
     * Unlike the forecast link, there is no zoom value and no zero-location check.
     */
    private fun generateSatelliteOrRadarDeeplink(
        preferencesWidget: PreferencesWidget,
        type: String
    ): Uri {
        val deeplink = "${DEEPLINK_BASE_URL}${getFormattedValue(preferencesWidget.spLat)}/${getFormattedValue(preferencesWidget.spLon)}?$type,${getFormattedValue(preferencesWidget.spLat)},${getFormattedValue(preferencesWidget.spLon)}"
        return deeplink.toUri()
    }

    /**
     * If either coordinate is exactly 0, the location counts as unset and the result is only the
     * base URL. Otherwise the path is lat/lon and the query is service,lat,lon,5. For example,
     * 48.1234, 11.5 with service name S gives 48.123/11.500?S,48.123,11.500,5 after the base.
     */
    private fun getDeepLinkUrl(preferencesWidget: PreferencesWidget): Uri {
        val latitude = preferencesWidget.spLat
        val longitude = preferencesWidget.spLon
        val result =
            DEEPLINK_BASE_URL + if (isLocationValid(latitude, longitude)) {
                val windyServiceName = WeatherModels.getServiceName(latitude, longitude, preferencesWidget.weatherModel)

                // One model's service name is special-cased: its query drops the service name and
                // appends detailProduct:mblue after the zoom value instead.
                if (windyServiceName != WeatherModels.METEOBLUE.serviceName) {
                    "${getFormattedValue(latitude)}/${getFormattedValue(longitude)}?$windyServiceName,${
                        getFormattedValue(
                            latitude
                        )
                    },${getFormattedValue(longitude)},5"
                } else {
                    "${getFormattedValue(latitude)}/${getFormattedValue(longitude)}?${getFormattedValue(latitude)},${
                        getFormattedValue(
                            longitude
                        )
                    },5,detailProduct:mblue"
                }

            } else {
                ""
            }
        return result.toUri()
    }

    private fun getPremiumDeeplinkUri(): Uri {
        return "https://www.ralretix.com/subscription".toUri()
    }

    /**
     * Locale.US forces a dot as the decimal separator, because a comma locale would turn 48.123
     * into 48,123 and break the comma-separated query. %.3f rounds and pads, so 11.5 becomes
     * 11.500.
     */
    private fun getFormattedValue(value: Float): String {
        return String.format(Locale.US, "%.3f", value)
    }

    /**
     * FLAG_CANCEL_CURRENT discards any earlier matching PendingIntent before creating a new one,
     * so its extras reflect the current preferences. Any exception while building is printed, and
     * this call then leaves the view unbound.
     */
    protected fun addOnSettingsClickListener(views: RemoteViews, viewId: Int, preferencesWidget: PreferencesWidget) {
        try {
            val settingsIntent = getSettingsIntent(preferencesWidget)
            val pendingIntent = PendingIntent.getActivity(
                context,
                widgetId,
                settingsIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(viewId, pendingIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * COMPLEX_UNIT_DIP reads the size in dp, so it scales with screen density but not with the
     * user's font scale.
     */
    protected fun setTextSize(viewId: Int, remoteViews: RemoteViews, textSize: Float) {
        remoteViews.setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_DIP, textSize)
    }



    /**
     * The widget id and each stored preference are passed so the configure activity can start
     * prefilled. CLEAR_TASK combined with NEW_TASK starts it in a fresh task.
     */
    private fun getSettingsIntent(preferencesWidget: PreferencesWidget): Intent {
        val startIntent = Intent(context, getConfigureActivityClass())
        startIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        startIntent.putExtra(KEY_WIDGET_TYPE, getWidgetType())
        //put all the preferences
        startIntent.putExtra(KEY_FAV_TS, preferencesWidget.spFavTs)
        startIntent.putExtra(KEY_FAV_LAT, preferencesWidget.spLat)
        startIntent.putExtra(KEY_FAV_LON, preferencesWidget.spLon)
        startIntent.putExtra(KEY_FAV_ID, preferencesWidget.spFavId)
        startIntent.putExtra(KEY_FAV_NAME, preferencesWidget.spLocName)
        startIntent.putExtra(KEY_WIDGET_STYLE, preferencesWidget.spStyle)
        startIntent.putExtra(KEY_TRANSPARENCY, preferencesWidget.transparency)
        startIntent.putExtra(KEY_TEXT_SIZE, preferencesWidget.textSize)
        startIntent.putExtra(KEY_WEATHER_MODEL, preferencesWidget.weatherModel)
        startIntent.putExtra(KEY_IS_ONE_HOUR, preferencesWidget.isOneHourForecast)
        startIntent.putExtra(KEY_WEBCAM_ID,preferencesWidget.webcamId )
        startIntent.putExtra(KEY_IS_24_H,preferencesWidget.is24h )
        startIntent.putExtra(KEY_ZOOM,preferencesWidget.zoomCoefficient )
        startIntent.putExtra(KEY_SHOW_COUNTRIES,preferencesWidget.showCountries )
        startIntent.putExtra(KEY_SHOW_CITIES,preferencesWidget.showCities )
        // The radar type is sent as its index in RadarTypes.satelliteTypes, or -1 when that list
        // does not contain it.
        startIntent.putExtra(KEY_RADAR_TYPE,RadarTypes.satelliteTypes.indexOf(preferencesWidget.radarType) )
        startIntent.putExtra(KEY_IS_CUSTOM_LOCATION,preferencesWidget.isCustomLocation )

        return startIntent
    }


    /**
     * A missing record yields a default PreferencesWidget, so callers never receive null.
     */
    fun getWidgetParameters(): PreferencesWidget = getWidgetParametersUseCase(widgetId) ?: PreferencesWidget()
    /**
     * The getter calls the use case again on every read instead of caching. JvmName avoids a JVM
     * signature clash with the getWidgetParameters function above.
     */
    @get:JvmName("widgetParameters") val widgetParameters: PreferencesWidget get() = getWidgetParameters()

    companion object {
        // These are extra keys for the opened main activity, and WIDGET_TYPE_KEY has the same
        // value as the top-level KEY_WIDGET_TYPE.
        const val OPEN_FROM_WIDGET = "openFromWidget"

        const val WIDGET_TYPE_KEY = "widgetType"
    }

    /**
     * Either coordinate being exactly 0f makes the pair count as no location; for example, (0,
     * 11.5) fails.
     */
    private fun isLocationValid(lat: Float, lng: Float) = lat != 0f && lng != 0f

}
