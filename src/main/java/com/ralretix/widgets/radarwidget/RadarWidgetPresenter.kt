/*
 * Builds the home-screen radar widget's views and pushes them to one widget id. It has a loading
 * state, menu open and close states, an error layout and the full set of radar frames.
 * displayNewData crops each radar bitmap around the saved location, draws a marker and optional
 * country or city labels, and adds every frame to a view flipper before one full updateAppWidget.
 * The loader and menu methods use partiallyUpdateAppWidget, so they only toggle visibility and
 * background on views already on screen. Their showError flag picks the failed layout so the
 * toggled ids match what is shown. Click handlers are broadcasts back to RadarWidget that carry
 * the widget id.
 */
package com.ralretix.widgets.radarwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.res.ResourcesCompat
import com.ralretix.widgets.BaseWidgetPresenter
import com.ralretix.widgets.R
import com.ralretix.widgets.RadarWidget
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
import org.koin.core.component.inject

private const val TAG = "RadarWidgetPresenter"

/**
 * Caps the recursive retries in displayNewData after updateAppWidget throws. With a first call at
 * retryCount 0, attempts run at counts 0 through 5, six in all, before the error layout is shown.
 */
private const val MAX_RETRY_COUNT = 5

/**
 * Returned by getWidgetType and passed to addOnMainAppClickListener, so both identify this widget
 * kind with the same string.
 */
private const val WIDGET_TYPE = "radar"

/**
 * Every RemoteViews built here is sent to the single aWidgetId given at construction.
 */
internal class RadarWidgetPresenter(
    aContext: Context,
    aWidgetManager: AppWidgetManager,
    aWidgetId: Int
) : BaseWidgetPresenter(aContext, aWidgetManager, aWidgetId), ErrorReporter {

    /**
     * Resolved lazily through Koin and called only after a full frame update has gone through
     * without throwing.
     */
    private val storeAnimatedWidgetTimestamp: StoreAnimatedWidgetTimestampUseCase by inject()

    private var start = 0L
    private var stop = 0L

    /**
     * Besides wiring the reload button to a SYNC_CLICKED broadcast, this shows the icon and hides
     * the progress ring, so each layout that gets a reload listener also leaves the loading state.
     */
    override fun addOnReloadClickListener(remoteViews: RemoteViews) {
        val serviceIntent = Intent(context, RadarWidget::class.java)
        serviceIntent.action = "SYNC_CLICKED"
        serviceIntent.putExtra("EXTRA_WIDGETID", widgetId)

        // Using widgetId as the request code keeps one PendingIntent per widget, and
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            widgetId,
            serviceIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        remoteViews.setOnClickPendingIntent(R.id.linear_layout_refresh, pendingIntent)

        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE)

        stop = System.currentTimeMillis()
        Log.d(TAG, "UpdateTime: ${stop - start}ms")
    }

    /**
     * isShowStartButton true sends START_CLICKED and false sends STOP_CLICKED. The differing
     * actions keep the two PendingIntents distinct even though they share the widget id as request
     * code.
     */
    private fun addOnStartClickListener(remoteViews: RemoteViews, isShowStartButton: Boolean) {
        val serviceIntent = Intent(context, RadarWidget::class.java)
        serviceIntent.action =
            if (isShowStartButton) "START_CLICKED" else "STOP_CLICKED"
        serviceIntent.putExtra("EXTRA_WIDGETID", widgetId)

        val pendingIntent = PendingIntent.getBroadcast(
            context,
            widgetId,
            serviceIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        remoteViews.setOnClickPendingIntent(R.id.rlStartBtn, pendingIntent)
    }

    /**
     * First runs a partial update through stopLoader, then replaces the whole widget with the
     * failed layout. A null msg falls back to the string resource for failed radar data.
     */
    fun displayError(msg: String?) {
        stopLoader()
        Log.d(TAG, "displayError start")
        val widgetParameters = widgetParameters
        val message = msg ?: context.resources.getString(R.string.failedRetrieveRadarData)
        val remoteViews = RemoteViews(context.packageName,
            Constants.riRadarFailedLayouts[determineTheme(context, widgetParameters.spStyle)])
        remoteViews.setTextViewText(R.id.tvMsg, message)

        // A null background leaves the layout's own background. Note that this method and
        // displayNewData set it on ivFrame, while the loader and menu methods set it on
        // main_background.
        val backgroundRes = Constants.getBackgroundFromStyle(
            determineTheme(context, widgetParameters.spStyle),
            widgetParameters.transparency
        )
        if (backgroundRes != null) {
            remoteViews.setInt(R.id.ivFrame, "setBackgroundResource", backgroundRes)
        }

        addOnMainAppClickListener(remoteViews, R.id.rlRadarContent, widgetParameters, WIDGET_TYPE)
        addOnReloadClickListener(remoteViews)
        addOnSettingsClickListener(
            remoteViews,
            R.id.linear_layout_settings, widgetParameters
        )
        addOpenMenuClickListener(
            remoteViews,
            true,
            RadarWidget::class.java
        )
        addCloseMenuClickListener(
            remoteViews,
            true,
            RadarWidget::class.java
        )

        // INVISIBLE rather than GONE keeps the premium label's space in the layout for premium
        // users.
        remoteViews.setViewVisibility(
            R.id.linear_layout_premium,
            if (isPremiumUser()) View.INVISIBLE else View.VISIBLE
        )

        // A full update, so any earlier partial updates to this widget are discarded.
        widgetManager.updateAppWidget(widgetId, remoteViews)
        Log.d(TAG, "displayError end")

    }

    /**
     * showError picks the failed layout so the partial update below refers to the same layout the
     * widget is showing. It shows the ring, hides the icon and forces the menu closed.
     */
    fun startLoader(showError: Boolean) {
        Log.d(TAG, "startLoader start showError: $showError")

        val widgetParameters = widgetParameters

        val remoteViewsLayout = if(showError){
            Constants.riRadarFailedLayouts[determineTheme(context, widgetParameters.spStyle)]
        }else{
            Constants.riRadarLayouts[determineTheme(context, widgetParameters.spStyle)]
        }

        val remoteViews = RemoteViews(context.packageName,
           remoteViewsLayout
        )

        remoteViews.setViewVisibility(R.id.ivIco, View.GONE)
        remoteViews.setViewVisibility(R.id.progressRing, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rlRadarContent, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE)
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE)


        val backgroundRes = Constants.getBackgroundFromStyle(
            determineTheme(context, widgetParameters.spStyle),
            widgetParameters.transparency
        )
        if (backgroundRes != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", backgroundRes)
        }

        // Partial update: only the actions recorded above are applied to the existing views;
        // nothing else on the widget changes.
        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
        Log.d(TAG, "startLoader end")
    }

    /**
     * Always builds on the normal radar layout, whatever layout is on screen, and only swaps the
     * ring back to the icon.
     */
    fun stopLoader() {
        val widgetParameters = widgetParameters
        Log.d(TAG, "stopLoader start")
        val remoteViews =
            RemoteViews(context.packageName, Constants.riRadarLayouts[determineTheme(context, widgetParameters.spStyle)])

        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE)

        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)

        Log.d(TAG, "stopLoader end")
    }

    /**
     * Hides the reload button and radar content and shows the menu and its close button. closeMenu
     * applies the reverse set of visibilities.
     */
    fun openMenu(showError: Boolean) {
        Log.d(TAG, "openMenu start showError: $showError")



        val widgetParameters = widgetParameters
        val remoteViewsLayout = if(showError){
            Constants.riRadarFailedLayouts[determineTheme(context, widgetParameters.spStyle)]
        }else{
            Constants.riRadarLayouts[determineTheme(context, widgetParameters.spStyle)]
        }
        val remoteViews = RemoteViews(context.packageName,
            remoteViewsLayout
        )

        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.GONE)
        remoteViews.setViewVisibility(R.id.rlRadarContent, View.GONE)
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.VISIBLE)

        val backgroundRes = Constants.getBackgroundFromStyle(
            determineTheme(context, widgetParameters.spStyle),
            widgetParameters.transparency
        )
        if (backgroundRes != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", backgroundRes)
        }

        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
        Log.d(TAG, "openMenu end")
    }

    fun closeMenu(showError: Boolean) {
        val widgetParameters = widgetParameters
        Log.d(TAG, "closeMenu start showError: $showError")
        val remoteViewsLayout = if(showError){
            Constants.riRadarFailedLayouts[determineTheme(context, widgetParameters.spStyle)]
        }else{
            Constants.riRadarLayouts[determineTheme(context, widgetParameters.spStyle)]
        }
        val remoteViews = RemoteViews(context.packageName,
            remoteViewsLayout
        )

        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rlRadarContent, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE)
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE)

        val backgroundRes = Constants.getBackgroundFromStyle(
            determineTheme(context, widgetParameters.spStyle),
            widgetParameters.transparency
        )
        if (backgroundRes != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", backgroundRes)
        }

        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)

        Log.d(TAG, "closeMenu end")

    }
    // ================================ Fill Radar Data ================================ //

    fun displayNewData(
        radarImages: List<Pair<Bitmap, Long>>,
        mapInfo: MapInfo?,
        originalImageWidth: Int,
        originalImageHeight: Int,
        retryCount: Int, //in case of error -retry count
        shouldAnimate: Boolean
    ): ErrorDetails? {
        // Returns null when the widget was updated and ErrorDetails when it failed. In both
        // failure paths the error layout has already been shown.
        val widgetParameters = widgetParameters
        Log.d(TAG, "displayNewData start")
        // An empty list shows the error layout and returns code V40 at once, without any retry.
        if (radarImages.isEmpty()) {
            val msg = "Can not load images"
            displayError(msg)
            return ErrorDetails("V40", "Radar images empty")
        }
        // Divides the source size to get the crop size. For example, an 800x600 image with zoom 2
        // yields a 400x300 frame.
        val zoomCoeff = widgetParameters.zoomCoefficient
        val remoteViews =
            RemoteViews(context.packageName, Constants.riRadarLayouts[determineTheme(context, widgetParameters.spStyle)])

        //We need to clear view flipper first
        remoteViews.removeAllViews(R.id.vfAnimation)

        val backgroundRes = Constants.getBackgroundFromStyle(
            determineTheme(context, widgetParameters.spStyle),
            widgetParameters.transparency
        )
        if (backgroundRes != null) {
            remoteViews.setInt(R.id.ivFrame, "setBackgroundResource", backgroundRes)
        }

        val widgetSizeW = WidgetSize.getWidth(widgetManager, context, widgetId)
        // At 120 or less from WidgetSize.getWidth, the location name and update time are blanked
        // to save room.
        remoteViews.setTextViewText(R.id.tvLocation, if (widgetSizeW <= 120) "" else widgetParameters.spLocName)
        setTextSize(
            R.id.tvLocation,
            remoteViews,
            Constants.getLocationTextSize(widgetParameters.textSize)
        )

        // Uses the default locale and always prints 24-hour time, unlike the frame times below,
        // which follow the device setting.
        val sdf = SimpleDateFormat("HH:mm")
        remoteViews.setTextViewText(R.id.tvUpdate, if (widgetSizeW <= 120) "" else sdf.format(Date()))

        // A negative spLocType means a GPS location. It gets a 10px dot, with the 20px star as a
        // fallback if the dot drawable can't be loaded; saved locations get the 20px star.
        val isMarkerGps = widgetParameters.spLocType < 0
        val lat = widgetParameters.spLat
        val lon = widgetParameters.spLon

        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = context.resources.getColor(R.color.favorite_color, null)
        val image = if (isMarkerGps) {
            val drawable = ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.gps_dot,
                null
            )
            if (drawable == null) {
                BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.fav_star32
                )
            } else {
                drawable.toBitmap()
            }
        } else {
            BitmapFactory.decodeResource(
                context.resources,
                R.drawable.fav_star32
            )
        }
        val size = if (isMarkerGps) 10 else 20
        val markerImage = Bitmap.createScaledBitmap(image, size, size, true)
        val options = BitmapFactory.Options()
        options.inScaled = true

        // Location in full-image pixels. It is null when mapInfo is absent, and then the crop
        // centre falls back to 0,0.
        val point = mapInfo?.let {
            Units.convertCoordinatesToImagePoint(
                lat.toFloat(),
                lon.toFloat(),
                mapInfo.image.downRight.long,
                mapInfo.image.topLeft.long,
                mapInfo.image.downRight.lat,
                originalImageWidth,
                originalImageHeight
            )
        }

        for (i in radarImages.indices) {
            val subViews = RemoteViews(
                context.packageName, Constants.riRadarSubLayouts[determineTheme(
                    context,
                    widgetParameters.spStyle
                )]
            )
            val cX = point?.first ?: 0.0
            val cY = point?.second ?: 0.0
            // offsetX is half the crop height and offsetY half the crop width. With 800x600 and
            // zoom 2, offsetY is 200 and offsetX is 150.
            val offsetX = originalImageHeight / zoomCoeff / 2.0
            val offsetY = originalImageWidth / zoomCoeff / 2.0

            // The last two arguments are the location point minus half the crop size. For a point
            // at (500, 300) that is (300, 150), so the location falls at the crop centre (200,
            // 150).
            val bmpScaled =
                radarImages[i].first.resize(
                    (radarImages[i].first.width / zoomCoeff).roundToInt(),
                    (radarImages[i].first.height / zoomCoeff).roundToInt(),
                    cX - offsetY,
                    cY - offsetX
                )
            // Canvas needs a mutable bitmap, so the scaled frame is copied as ARGB_8888 before
            // drawing.
            val mutableBmp = bmpScaled.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(mutableBmp)
            // The marker is centred on (offsetY, offsetX) by subtracting half its size; with no
            // mapInfo there is no real position, so no marker is drawn.
            if (mapInfo != null) {
                canvas.drawBitmap(
                    markerImage,
                    (offsetY - (markerImage.width / 2)).toFloat(),
                    (offsetX - (markerImage.height / 2)).toFloat(),
                    paint
                )
            }


            // Rebuilt for each frame from the settings; if both flags are off the set stays empty
            // and no labels are drawn.
            val filterSet = mutableListOf<AreaType>()
            if (widgetParameters.showCountries) {
                filterSet.addAll(
                    listOf(
                        AreaType.COUNTRY_HIGH,
                        AreaType.COUNTRY_MID
                    )
                )
            }

            if (widgetParameters.showCities) {
                filterSet.addAll(
                    listOf(
                        AreaType.CITY_HIGH,
                        AreaType.CITY_MID,
                        AreaType.CITY_LOW
                    )
                )
            }

            mapInfo?.labels?.filter { filterSet.contains(it.areaType) }?.forEach {
                val cPaint = Paint()
                cPaint.style = Paint.Style.FILL
                cPaint.color = context.resources.getColor(R.color.favorite_color, null)
                val r = Rect()
                cPaint.getTextBounds(it.areaName, 0, it.areaName.length, r)

                // Converts the label's geographic position to full-image pixels, the same space as
                // the location point.
                val p = Units.convertCoordinatesToImagePoint(
                    it.lon.toFloat(),
                    it.lat.toFloat(),
                    mapInfo.image.downRight.long,
                    mapInfo.image.topLeft.long,
                    mapInfo.image.downRight.lat,
                    originalImageWidth,
                    originalImageHeight
                )
                cPaint.color = Color.WHITE
                cPaint.textSize = it.areaType.textSize


                // Shifts into crop coordinates by subtracting the crop origin. A label at (450,
                // 200) with origin (300, 150) lands at (150, 50); x is then moved left by half the
                // measured text width, and y is the text baseline.
                val pLon = p.first - (cX - offsetY)
                val pLat = p.second - (cY - offsetX)


                canvas.drawText(
                    it.areaName,
                    (pLon - r.width() / 2).toFloat(),
                    (pLat).toFloat(),
                    cPaint
                )
            }

            val result = mutableBmp.rescaleBitmap(
                retryCount
            )
            subViews.setImageViewBitmap(R.id.ivFrame, result)
            // Maps a 0–100 transparency to a 0–255 image alpha. For example, 40 gives 102.
            subViews.setInt(
                R.id.ivFrame,
                "setImageAlpha",
                (widgetParameters.transparency * 2.55).roundToInt()
            )

            // Frame times follow the device's 12/24-hour setting. Locale.US keeps the day
            // abbreviation in English whatever the device language.
            val pattern =
                if (DateFormat.is24HourFormat(context)) "EE HH:mm" else "EE hh:mm a"
            val simpleDateFormat = SimpleDateFormat(pattern, Locale.US)
            val date = Date(radarImages[i].second)
            subViews.setTextViewText(R.id.tvTime, simpleDateFormat.format(date))
            setTextSize(
                R.id.tvTime, subViews, Constants.getDetailBasicTextSize(widgetParameters.textSize)
            )

            // Together with the earlier removeAllViews, the flipper ends up with exactly one child
            // per radar image, in list order.
            remoteViews.addView(R.id.vfAnimation, subViews)
        }

        addOnMainAppClickListener(remoteViews, R.id.rlRadarContent, widgetParameters, WIDGET_TYPE)
        addOnReloadClickListener(remoteViews)
        addOnSettingsClickListener(
            remoteViews,
            R.id.linear_layout_settings, widgetParameters
        )

        addOpenMenuClickListener(remoteViews, false, RadarWidget::class.java)
        addCloseMenuClickListener(remoteViews, false, RadarWidget::class.java)


        //hide premium label if premium not needed
        remoteViews.setViewVisibility(
            R.id.linear_layout_premium,
            if (isPremiumUser()) View.INVISIBLE else View.VISIBLE
        )


        // Sent in the same full update as the frames, this leaves the widget out of both the
        // loading and the menu states.
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE)
        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rlRadarContent, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE)
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE)


        // Only animating with more than one frame shows pause and wires STOP_CLICKED. A single
        // frame or shouldAnimate false shows play and wires START_CLICKED.
        if (shouldAnimate && radarImages.size != 1) {
            remoteViews.setImageViewResource(
                R.id.ivStart,
                R.drawable.ic_pause
            )
            addOnStartClickListener(remoteViews, false)
        } else {
            remoteViews.setImageViewResource(
                R.id.ivStart,
                R.drawable.ic_play
            )
            addOnStartClickListener(remoteViews, true)
        }

        // Any exception from the update or from storing the timestamp lands in the catch, so the
        // timestamp is stored only after an update that did not throw.
        return try {
            widgetManager.updateAppWidget(widgetId, remoteViews)
            Log.d(TAG, "displayNewData end")
            storeAnimatedWidgetTimestamp(widgetId)
            null
        } catch (e: Exception) {
            // A retry rebuilds every bitmap with retryCount plus one and returns that call's
            // result. Past the limit, the default error message is shown and V41 returns the
            // exception text.
            if (retryCount < MAX_RETRY_COUNT) {
                //try one more time
                displayNewData(
                    radarImages,
                    mapInfo,
                    originalImageWidth,
                    originalImageHeight,
                    retryCount + 1,
                    shouldAnimate
                )
            } else {
                displayError(null)
                ErrorDetails("V41", e.toString())
            }
        }
    }


    /**
     * The base class uses this to target the radar settings screen.
     */
    override fun getConfigureActivityClass() = RadarWidgetConfigureActivity::class.java

    override fun getWidgetType(): String = WIDGET_TYPE

}
