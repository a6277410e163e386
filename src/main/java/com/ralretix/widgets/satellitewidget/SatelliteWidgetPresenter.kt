/*
 * Builds and pushes the home-screen views for a satellite widget: a loader state, a menu state, an
 * error state and a sequence of satellite frames shown in an animation container. displayNewData
 * zooms each frame around the saved home point and draws a point marker and optional country and
 * city labels on it. It then wires the reload, settings, menu and play/pause broadcasts and sends
 * a full update, retrying with a higher count on failure. startLoader, stopLoader, openMenu and
 * closeMenu send partial updates that only toggle visibility and background. The start and stop
 * fields time a refresh from startLoader until the reload listener is added.
 */
package com.ralretix.widgets.satellitewidget

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.res.ResourcesCompat

import com.ralretix.widgets.BaseWidgetPresenter
import com.ralretix.widgets.R
import com.ralretix.widgets.SatelliteWidget
import com.ralretix.widgets.common.constants.Constants
import com.ralretix.widgets.common.errorreport.ErrorDetails
import com.ralretix.widgets.common.errorreport.ErrorReporter
import com.ralretix.widgets.common.image.rescaleBitmap
import com.ralretix.widgets.common.image.resize
import com.ralretix.widgets.common.image.toBitmap
import com.ralretix.widgets.domain.radar.model.map.AreaType
import com.ralretix.widgets.domain.radar.model.map.MapInfo
import com.ralretix.widgets.domain.widgets.usecase.StoreAnimatedWidgetTimestampUseCase
import com.ralretix.widgets.utils.Units
import com.ralretix.widgets.utils.WidgetSize

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.roundToInt

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private const val WIDGET_TYPE = "satellite"
/**
 * displayNewData stops retrying once retryCount reaches this value, so a call starting at 0 tries
 * the update at most six times.
 */
private const val MAX_RETRY_COUNT = 5
private const val TAG_PRESENTER = "SatelliteWidgetPresenter"

/**
 * The constructor arguments go straight to the base presenter, which exposes them as context,
 * widgetManager and widgetId.
 */
class SatelliteWidgetPresenter(aContext: Context, aWidgetManager: AppWidgetManager, aWidgetId: Int) :
    BaseWidgetPresenter(aContext, aWidgetManager, aWidgetId), ErrorReporter, KoinComponent {

    /**
     * Koin resolves this use case on first access; it is invoked only after a full frame update
     * succeeds.
     */
    private val storeAnimatedWidgetTimestamp: StoreAnimatedWidgetTimestampUseCase by inject()
    /**
     * Set by startLoader and read when addOnReloadClickListener logs the elapsed time; it stays 0
     * until startLoader has run on this instance.
     */
    private var start: Long = 0
    private var stop: Long = 0

    /**
     * Besides wiring the reload tap, this swaps the progress ring back to the icon and logs stop
     * minus start, so it also marks the end of a refresh.
     */
    override fun addOnReloadClickListener(remoteViews: RemoteViews) {
        val intent = Intent(context, SatelliteWidget::class.java)
        intent.action = "SYNC_CLICKED"
        intent.putExtra("EXTRA_WIDGETID", widgetId)
        // The request code is the widget id, so each widget instance keeps its own PendingIntent,
        // and FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
        val reloadPendingIntent =
            PendingIntent.getBroadcast(context, widgetId, intent, FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)
        remoteViews.setOnClickPendingIntent(R.id.linear_layout_refresh, reloadPendingIntent)
        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE)
        stop = System.currentTimeMillis()
        Log.d(TAG_PRESENTER, "UpdateTime: ${stop - start}ms")
    }

    /**
     * shouldStart picks the action sent by the start button, START_CLICKED when true and
     * STOP_CLICKED when false. The action differs from SYNC_CLICKED, so the two intents stay
     * separate PendingIntents even with the same request code.
     */
    private fun addOnStartClickListener(remoteViews: RemoteViews, shouldStart: Boolean) {
        val intent = Intent(context, SatelliteWidget::class.java)
        intent.action = if (shouldStart) "START_CLICKED" else "STOP_CLICKED"
        intent.putExtra("EXTRA_WIDGETID", widgetId)
        val pendingIntent =
            PendingIntent.getBroadcast(context, widgetId, intent, FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)
        remoteViews.setOnClickPendingIntent(R.id.rlStartBtn, pendingIntent)
    }

    /**
     * Shows the failed layout with a message, or with the failed-retrieval string when msg is
     * null. shouldLeadToPremium makes a tap on the content open the premium deep link instead of
     * the main app.
     */
    fun displayError(msg: String?, shouldLeadToPremium: Boolean) {
        // The progress ring is hidden with a partial update first; the full update at the end then
        // replaces the layout with the failed one.
        stopLoader()
        val prefs = getWidgetParameters()
        val errorMessage = msg ?: context.resources.getString(R.string.failedRetrieveRadarData)
        val remoteViews =
            RemoteViews(context.packageName, Constants.riRadarFailedLayouts[determineTheme(context, prefs.spStyle)])
        remoteViews.setTextViewText(R.id.tvLocation, context.resources.getString(R.string.satellite))
        remoteViews.setTextViewText(R.id.tvMsg, errorMessage)

        Constants.getBackgroundFromStyle(determineTheme(context, prefs.spStyle), prefs.transparency)?.let {
            remoteViews.setInt(R.id.ivFrame, "setBackgroundResource", it)
        }

        addOnReloadClickListener(remoteViews)
        addOnSettingsClickListener(remoteViews, R.id.linear_layout_settings, prefs)
        addOpenMenuClickListener(remoteViews, true, SatelliteWidget::class.java)
        addCloseMenuClickListener(remoteViews, true, SatelliteWidget::class.java)
        // Premium users get INVISIBLE rather than GONE, so the banner keeps its space in the
        // layout.
        remoteViews.setViewVisibility(R.id.linear_layout_premium, if (isPremiumUser()) View.INVISIBLE else View.VISIBLE)

        if (shouldLeadToPremium) {
            addOnBuyPremiumClickListener(remoteViews, R.id.rlRadarContent)
        } else {
            addOnMainAppClickListener(remoteViews, R.id.rlRadarContent, prefs, WIDGET_TYPE)
        }

        widgetManager.updateAppWidget(widgetId, remoteViews)
    }

    /**
     * showError selects the failed or normal layout family, matching whichever one is on screen,
     * before the visibility changes are merged by a partial update. Recording start here begins
     * the timing that addOnReloadClickListener logs.
     */
    fun startLoader(showError: Boolean) {
        val prefs = getWidgetParameters()

        val remoteViews = if (showError)
            RemoteViews(context.packageName, Constants.riRadarFailedLayouts[determineTheme(context, prefs.spStyle)])
        else
            RemoteViews(context.packageName, Constants.riRadarLayouts[determineTheme(context, prefs.spStyle)])

        remoteViews.apply {
            start = System.currentTimeMillis()
            setViewVisibility(R.id.ivIco, View.GONE)
            setViewVisibility(R.id.progressRing, View.VISIBLE)
            setViewVisibility(R.id.rlReloadBtn, View.VISIBLE)
            setViewVisibility(R.id.rlRadarContent, View.VISIBLE)
            setViewVisibility(R.id.linear_layout_menu, View.GONE)
            setViewVisibility(R.id.relative_layout_close_menu, View.GONE)

            Constants.getBackgroundFromStyle(determineTheme(context, prefs.spStyle), prefs.transparency)?.let {
                setInt(R.id.main_background, "setBackgroundResource", it)
            }
        }

        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
    }

    /**
     * Always uses the normal layout id, even when called from displayError just before the failed
     * layout is pushed.
     */
    fun stopLoader() {
        val prefs = getWidgetParameters()

        val remoteViews =
            RemoteViews(context.packageName, Constants.riRadarLayouts[determineTheme(context, prefs.spStyle)])

        remoteViews.apply {
            setViewVisibility(R.id.ivIco, View.VISIBLE)
            setViewVisibility(R.id.progressRing, View.GONE)
        }
        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
    }

    /**
     * Hides the reload button and content and shows the menu and its close control; closeMenu
     * reverses exactly these four visibilities.
     */
    fun openMenu(showError: Boolean) {
        val prefs = getWidgetParameters()

        val remoteViews = if (showError)
            RemoteViews(context.packageName, Constants.riRadarFailedLayouts[determineTheme(context, prefs.spStyle)])
        else
            RemoteViews(context.packageName, Constants.riRadarLayouts[determineTheme(context, prefs.spStyle)])

        remoteViews.apply {
            setViewVisibility(R.id.rlReloadBtn, View.GONE)
            setViewVisibility(R.id.rlRadarContent, View.GONE)
            setViewVisibility(R.id.linear_layout_menu, View.VISIBLE)
            setViewVisibility(R.id.relative_layout_close_menu, View.VISIBLE)

            Constants.getBackgroundFromStyle(determineTheme(context, prefs.spStyle), prefs.transparency)?.let {
                setInt(R.id.main_background, "setBackgroundResource", it)
            }
        }
        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
    }

    fun closeMenu(showError: Boolean) {
        val prefs = getWidgetParameters()

        val remoteViews = if (showError)
            RemoteViews(context.packageName, Constants.riRadarFailedLayouts[determineTheme(context, prefs.spStyle)])
        else
            RemoteViews(context.packageName, Constants.riRadarLayouts[determineTheme(context, prefs.spStyle)])

        remoteViews.apply {
            setViewVisibility(R.id.rlReloadBtn, View.VISIBLE)
            setViewVisibility(R.id.rlRadarContent, View.VISIBLE)
            setViewVisibility(R.id.linear_layout_menu, View.GONE)
            setViewVisibility(R.id.relative_layout_close_menu, View.GONE)

            Constants.getBackgroundFromStyle(determineTheme(context, prefs.spStyle), prefs.transparency)?.let {
                setInt(R.id.main_background, "setBackgroundResource", it)
            }
        }

        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
    }

    /**
     * Returns null on success or ErrorDetails when the images are empty or every update attempt
     * throws. Each image pair holds a bitmap and its epoch-millisecond timestamp, and each becomes
     * one child view of the animation container.
     */
    fun displayNewData(
        radarImages: List<Pair<Bitmap, Long>>,
        mapInfo: MapInfo?,
        originalImageWidth: Int,
        originalImageHeight: Int,
        retryCount: Int,
        shouldAnimate: Boolean
    ): ErrorDetails? {
        val prefs = getWidgetParameters()

        // An empty list skips all drawing and shows the error layout with a fixed message.
        if (radarImages.isEmpty()) {
            displayError("Cannot load satellite images", false)
            return ErrorDetails("V52", "Satellite images empty")
        }

        val remoteViews =
            RemoteViews(context.packageName, Constants.riRadarLayouts[determineTheme(context, prefs.spStyle)])
        // Clearing the container first leaves exactly one child per image in the full update.
        remoteViews.removeAllViews(R.id.vfAnimation)

        Constants.getBackgroundFromStyle(determineTheme(context, prefs.spStyle), prefs.transparency)?.let {
            remoteViews.setInt(R.id.ivFrame, "setBackgroundResource", it)
        }

        val width = WidgetSize.getWidth(widgetManager, context, widgetId)
        // Widths above 120 show the location name and the current HH:mm time; narrower widgets get
        // empty strings in both views.
        val hideUiElements = width > 120

        remoteViews.setTextViewText(R.id.tvLocation, if (hideUiElements) prefs.spLocName else "")
        setTextSize(R.id.tvLocation, remoteViews, Constants.getLocationTextSize(prefs.textSize))

        remoteViews.setTextViewText(R.id.tvUpdate, if (hideUiElements) SimpleDateFormat("HH:mm").format(Date()) else "")

        // A negative location type selects the 10 px GPS dot; otherwise the 20 px star is used. If
        // the dot drawable is missing, the star is decoded but still scaled to 10 px.
        val isLocation = prefs.spLocType < 0
        val homeLatitude = prefs.spLat
        val homeLongitude = prefs.spLon
        val homeX: Double
        val homeY: Double
        val zoomCoefficient = prefs.zoomCoefficient

        val paintWhite = Paint()
        paintWhite.apply {
            style = Paint.Style.FILL
            color = context.resources.getColor(R.color.favorite_color, null)
        }

        val drawablePoi = ResourcesCompat.getDrawable(context.resources, R.drawable.gps_dot, null)
        val poi = if (isLocation && drawablePoi != null) drawablePoi.toBitmap() else
            BitmapFactory.decodeResource(context.resources, R.drawable.fav_star32)

        val scaledPoi = Bitmap.createScaledBitmap(
            poi, if (isLocation) 10 else 20, if (isLocation) 10 else 20, true
        )

        var startPoint: Pair<Double, Double>? = null

        val poiOptions = BitmapFactory.Options()
        poiOptions.inScaled = true

        // Without map info, startPoint stays null, so the home offsets fall back to 0.0, no marker
        // is drawn and no labels are placed.
        mapInfo?.let { _ ->
            startPoint = Units.convertCoordinatesToImagePoint(
                homeLatitude,
                homeLongitude,
                mapLonRight = mapInfo.image.downRight.long,
                mapLonLeft = mapInfo.image.topLeft.long,
                mapLatBottom = mapInfo.image.downRight.lat,
                mapWidth = originalImageWidth,
                mapHeight = originalImageHeight
            )
        }

        homeX = startPoint?.first ?: 0.0
        homeY = startPoint?.second ?: 0.0

        for (radarImage in radarImages) {

            val subRemoteViews = RemoteViews(
                context.packageName,
                Constants.riRadarSubLayouts[determineTheme(context, prefs.spStyle)]
            )

            // Half of the zoomed view size in source pixels. For example, a height of 800 with
            // zoomCoefficient 2 gives 200, and homeY 500 then gives a vertical offset of 300.
            val half = originalImageHeight / zoomCoefficient / 2
            val halfWidth = originalImageWidth / zoomCoefficient / 2

            // Crop the zoomed image around the home point; labels are placed relative to it
            var xImgCenter = homeX - halfWidth
            var yImgCenter = homeY - half


            // The target size is the frame's own size divided by the zoom coefficient, and the
            // copy makes the bitmap mutable so the Canvas can draw on it.
            val newImage = radarImage.first.resize(
                (radarImage.first.width / zoomCoefficient).roundToInt(),
                (radarImage.first.height / zoomCoefficient).roundToInt(),
                xImgCenter,
                yImgCenter
            ).copy(Bitmap.Config.ARGB_8888, true)

            val canvas = Canvas(newImage)

            // The marker is drawn centered at (halfWidth, half), the middle of the zoomed frame,
            // where the home point falls once the offsets are applied.
            startPoint?.let {
                canvas.drawBitmap(
                    scaledPoi,
                    (halfWidth - (scaledPoi.width / 2)).toFloat(),
                    (half - (scaledPoi.height / 2)).toFloat(),
                    paintWhite
                )
            }

            // The list is rebuilt for every frame from the country and city switches; if both are
            // off, no label passes the filter.
            val enabledTypes = mutableListOf<AreaType>()

            if (prefs.showCountries) {
                enabledTypes.addAll(listOf(AreaType.COUNTRY_HIGH, AreaType.COUNTRY_MID))
            }

            if (prefs.showCities) {
                enabledTypes.addAll(listOf(AreaType.CITY_HIGH, AreaType.CITY_MID, AreaType.CITY_LOW))
            }

             mapInfo?.labels?.filter { enabledTypes.contains(it.areaType) }?.forEach {
                    val paintTxt = Paint()
                    paintTxt.apply {
                        style = Paint.Style.FILL
                        color = context.resources.getColor(R.color.favorite_color, null)
                    }
                    val bounds = Rect()
                    paintTxt.getTextBounds(it.areaName, 0, it.areaName.length, bounds)

                    // Label positions are computed in full-image pixels and then shifted by the
                    // same offsets used for the crop. For example, cityX 650, homeX 600 and
                    // halfWidth 250 give 300, minus half the text width so the name is centered.
                    val cityCoord = Units.convertCoordinatesToImagePoint(
                        it.lon.toFloat(),
                        it.lat.toFloat(),
                        mapLonRight = mapInfo.image.downRight.long,
                        mapLonLeft = mapInfo.image.topLeft.long,
                        mapLatBottom = mapInfo.image.downRight.lat,
                        mapWidth = originalImageWidth,
                        mapHeight = originalImageHeight
                    )

                    paintTxt.color = android.graphics.Color.WHITE
                    paintTxt.textSize = it.areaType.textSize

                    canvas.drawText(
                        it.areaName,
                        (cityCoord.first - (homeX - halfWidth) - bounds.width() / 2).toFloat(),
                        (cityCoord.second - (homeY - half)).toFloat(),
                        paintTxt
                    )
            }

            subRemoteViews.setImageViewBitmap(R.id.ivFrame, newImage.rescaleBitmap(retryCount))
            // The transparency setting is scaled to an alpha value: 100 gives 255 and 40 gives
            // 102.
            subRemoteViews.setInt(R.id.ivFrame, "setImageAlpha", (prefs.transparency * 2.55).roundToInt())

            // Each frame's timestamp is formatted in US locale following the device's 12/24-hour
            // setting, for example "Mon 14:05" or "Mon 02:05 PM".
            val formattedDate = SimpleDateFormat(
                if (DateFormat.is24HourFormat(context)) "EE HH:mm" else "EE hh:mm a",
                Locale.US
            ).format(Date(radarImage.second))

            subRemoteViews.setTextViewText(R.id.tvTime, formattedDate)

            setTextSize(R.id.tvTime, subRemoteViews, Constants.getDetailBasicTextSize(prefs.textSize))

            remoteViews.addView(R.id.vfAnimation, subRemoteViews)
        }

        addOnMainAppClickListener(remoteViews, R.id.rlRadarContent, prefs, WIDGET_TYPE)
        addOnReloadClickListener(remoteViews)
        addOnSettingsClickListener(remoteViews, R.id.linear_layout_settings, prefs)
        addOpenMenuClickListener(remoteViews, false, SatelliteWidget::class.java)
        addCloseMenuClickListener(remoteViews, false, SatelliteWidget::class.java)
        remoteViews.setViewVisibility(R.id.linear_layout_premium, if (isPremiumUser()) View.INVISIBLE else View.VISIBLE)

        remoteViews.apply {
            setViewVisibility(R.id.progressRing, View.GONE)
            setViewVisibility(R.id.ivIco, View.VISIBLE)
            setViewVisibility(R.id.rlReloadBtn, View.VISIBLE)
            setViewVisibility(R.id.rlRadarContent, View.VISIBLE)
            setViewVisibility(R.id.linear_layout_menu, View.GONE)
            setViewVisibility(R.id.relative_layout_close_menu, View.GONE)
        }

        // A single frame always shows the play icon with a START action, even if animation was
        // requested; otherwise the icon and action follow shouldAnimate.
        if (shouldAnimate && radarImages.size != 1) {
            remoteViews.setImageViewResource(R.id.ivStart, R.drawable.ic_pause)
            addOnStartClickListener(remoteViews, false)
        } else {
            remoteViews.setImageViewResource(R.id.ivStart, R.drawable.ic_play)
            addOnStartClickListener(remoteViews, true)
        }

        // Only a successful full update records the animation timestamp. A throw from either call
        // rebuilds every frame with retryCount + 1, which is also passed to rescaleBitmap. After
        // the last retry the error layout is shown and the exception text is returned.
        try {
            widgetManager.updateAppWidget(widgetId, remoteViews)
            storeAnimatedWidgetTimestamp(widgetId)
            return null
        } catch (e: Exception) {
            return if (retryCount < MAX_RETRY_COUNT)
                displayNewData(
                    radarImages,
                    mapInfo,
                    originalImageWidth,
                    originalImageHeight,
                    retryCount + 1,
                    shouldAnimate
                )
            else {
                displayError(null, false)
                ErrorDetails("V53", e.toString())
            }
        }
    }

    /**
     * Points the given view at the main activity with the premium deep link. An
     * ActivityNotFoundException while building the intent is only printed, which leaves the view
     * without this click target.
     */
    private fun addOnBuyPremiumClickListener(remoteViews: RemoteViews, viewId: Int) {
        try {
            val deeplinkUri = getPremiumDeeplinkUri()
            val subscriptionIntent = getMainActivityIntent(deeplinkUri)

            remoteViews.setOnClickPendingIntent(
                viewId,
                PendingIntent.getActivity(context, widgetId, subscriptionIntent, FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)
            )
            Log.d("BaseUpdater", "Pending intent with deeplink: $deeplinkUri")
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun getPremiumDeeplinkUri(): Uri =
        Uri.parse("https://www.forecast.example/subscription")

    /**
     * Tells the base presenter which configuration screen the settings click listener should open.
     */
    override fun getConfigureActivityClass(): Class<*> = SatelliteWidgetConfigureActivity::class.java

    /**
     * This type string is also passed to the main-app click listener so the app knows which widget
     * sent the tap.
     */
    override fun getWidgetType() = WIDGET_TYPE
}
