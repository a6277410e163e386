/*
 * Renders a webcam home-screen widget in several states: loading, failure, menu open or closed,
 * and either an animated run of webcam frames or a single still frame. Each state method reads the
 * stored widget preferences, resolves the theme, and picks a layout from the theme-indexed arrays
 * in Constants based on the failure flag and the animation status. It then sends the views to
 * AppWidgetManager, as a full update for new data or errors and a partial update for loader and
 * menu toggles. Buttons are wired as PendingIntents that broadcast an action string plus the
 * widget id back to WebcamWidget, or that open the main activity through a deep link.
 * displayNewData retries itself on failure, and start and stop record a rough update duration for
 * logging.
 */
package com.ralretix.widgets.webcamwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import com.ralretix.widgets.BaseWidgetPresenter
import com.ralretix.widgets.R
import com.ralretix.widgets.WebcamWidget
import com.ralretix.widgets.common.constants.Constants
import com.ralretix.widgets.common.errorreport.ErrorDetails
import com.ralretix.widgets.common.errorreport.ErrorReporter
import com.ralretix.widgets.common.image.rescaleBitmap
import com.ralretix.widgets.domain.webcams.usecase.ChangeCurrentAnimationStatusUseCase
import com.ralretix.widgets.domain.widgets.model.PreferencesWidget
import com.ralretix.widgets.domain.widgets.usecase.StoreAnimatedWidgetTimestampUseCase
import com.ralretix.widgets.utils.WidgetSize
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Log tag used only for the update-timing debug message in addOnReloadClickListener.
 */
private const val TAG = "WebcamWidgetPresenter"

private const val WIDGET_TYPE = "webcam"

/**
 * Retry bound for displayNewData. A first call with retryCount 0 makes at most 11 attempts (counts
 * 0 through 10) before it falls back to displayError.
 */
private const val MAX_RETRY_COUNT = 10

class WebcamWidgetPresenter(
    aContext: Context,
    aWidgetManager: AppWidgetManager,
    aWidgetId: Int,
) : BaseWidgetPresenter(aContext, aWidgetManager, aWidgetId), ErrorReporter, KoinComponent {

    /**
     * Resolved lazily from Koin on first use, so the Koin graph must be started before
     * displayNewData reaches its success path.
     */
    private val changeCurrentAnimationStatus: ChangeCurrentAnimationStatusUseCase by inject()
    private val storeAnimatedWidgetTimestamp: StoreAnimatedWidgetTimestampUseCase by inject()
    /**
     * Set whenever startLoader or stopLoader builds its views. Together with stop, it gives the
     * logged duration from the last loader change to the next time the reload listener is
     * attached.
     */
    private var start = 0L
    /**
     * Written only in addOnReloadClickListener, just before the difference is logged.
     */
    private var stop = 0L

    /**
     * Also ends the loading look: the icon is shown and the progress ring hidden. Every full
     * render (displayError, displayNewData) attaches this listener, so the timing log marks when
     * the render finished.
     */
    override fun addOnReloadClickListener(remoteViews: RemoteViews) {
        val sync = Intent(context, WebcamWidget::class.java)
        sync.action = "SYNC_CLICKED"
        sync.putExtra("EXTRA_WIDGETID", widgetId)
        // Request code is widgetId, so each widget instance keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras on the existing one. The START, STOP and SYNC
        // intents stay distinct despite sharing the code, because their actions differ.
        remoteViews.setOnClickPendingIntent(
            R.id.linear_layout_refresh,
            PendingIntent.getBroadcast(
                context,
                widgetId,
                sync,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE)
        stop = System.currentTimeMillis()
        Log.d(TAG, "UpdateTime: ${stop - start}ms")
    }

    /**
     * Builds the deep link from the preferences and binds an activity PendingIntent to viewId,
     * keyed by widgetId. A thrown ActivityNotFoundException is printed and the view is left
     * without a click handler.
     */
    override fun addOnMainAppClickListener(
        remoteViews: RemoteViews,
        viewId: Int,
        preferencesWidget: PreferencesWidget,
        type: String?,
    ) {
        try {
            val link = getDeepLinkUrl(preferencesWidget)
            val intent = getMainActivityIntent(link)
            remoteViews.setOnClickPendingIntent(
                viewId,
                PendingIntent.getActivity(
                    context,
                    widgetId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            Log.d("BaseUpdater", "Pending intent with deeplink: $link")
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun getWidgetType(): String = WIDGET_TYPE

    override fun getConfigureActivityClass() = WebcamWidgetConfigureActivity::class.java

    /**
     * A webcamId of -1 means no webcam is selected and yields the site root. Any other id, for
     * example 42, yields the webcams path ending in /42.
     */
    private fun getDeepLinkUrl(preferencesWidget: PreferencesWidget): Uri {
        return Uri.parse(
            preferencesWidget.webcamId.takeIf { webcamId -> webcamId != -1L }
                ?.let { webcamId -> "https://www.forecast.example/webcams/$webcamId" }
                ?: "https://www.forecast.example/")
    }

    /**
     * Bound to the start button, which only exists in the single-frame branch of displayNewData.
     * The broadcast asks WebcamWidget to switch this widget into animated mode.
     */
    private fun addOnStartClickListener(remoteViews: RemoteViews) {
        val refresh = Intent(context, WebcamWidget::class.java)
        refresh.action = "START_CLICKED"
        refresh.putExtra("EXTRA_WIDGETID", widgetId)
        remoteViews.setOnClickPendingIntent(
            R.id.rlStartBtn,
            PendingIntent.getBroadcast(
                context,
                widgetId,
                refresh,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
    }

    /**
     * Counterpart of addOnStartClickListener, bound to the stop button in the animated branch of
     * displayNewData.
     */
    private fun addOnStopClickListener(remoteViews: RemoteViews) {
        val stopIntent = Intent(context, WebcamWidget::class.java)
        stopIntent.action = "STOP_CLICKED"
        stopIntent.putExtra("EXTRA_WIDGETID", widgetId)
        remoteViews.setOnClickPendingIntent(
            R.id.rlStopBtn,
            PendingIntent.getBroadcast(
                context,
                widgetId,
                stopIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
    }

    /**
     * stopLoader runs first as a partial update. This method then pushes a full failed-state
     * layout, replacing the whole widget content. A null msg falls back to the radar-data failure
     * string.
     */
    fun displayError(msg: String?) {
        stopLoader()
        val preferencesWidget = getWidgetParameters()
        val finalMsg = msg ?: context.resources.getString(R.string.failedRetrieveRadarData)

        val remoteViews = RemoteViews(
            context.packageName,
            Constants.riWebcamFailedLayouts[
                    determineTheme(
                        context,
                        preferencesWidget.spStyle
                    )
            ]
        )
        remoteViews.setTextViewText(R.id.tvMsg, finalMsg)

        // May return null for a style/transparency combination. In that case the layout's own
        // background stays. Here it is applied to ivFrame, while the loader and menu methods use
        // main_background.
        val id = Constants.getBackgroundFromStyle(
            determineTheme(context, preferencesWidget.spStyle),
            preferencesWidget.transparency
        )
        if (id != null) {
            remoteViews.setInt(R.id.ivFrame, "setBackgroundResource", id)
        }

        addOnMainAppClickListener(remoteViews, R.id.rlRadarContent, preferencesWidget)
        addOnReloadClickListener(remoteViews)
        addOnSettingsClickListener(remoteViews, R.id.linear_layout_settings, preferencesWidget)
        // The true flag marks the menu intents as coming from the failed layout, so a later
        // openMenu or closeMenu can rebuild with the error layout.
        addOpenMenuClickListener(remoteViews, true, WebcamWidget::class.java)
        addCloseMenuClickListener(remoteViews, true, WebcamWidget::class.java)
        // INVISIBLE rather than GONE keeps the premium slot's space, so the layout does not shift
        // for premium users.
        remoteViews.setViewVisibility(
            R.id.linear_layout_premium, if (isPremiumUser()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        )
        widgetManager.updateAppWidget(widgetId, remoteViews)
    }

    /**
     * Layout choice uses the same precedence as openMenu and closeMenu: failure first, then the
     * stored animation flag, otherwise still. With partiallyUpdateAppWidget only these visibility
     * and background actions are applied over the current views, so frames and click handlers from
     * the last full update stay in place.
     */
    fun startLoader(showError: Boolean) {
        val preferencesWidget = getWidgetParameters()

        val layout = when {
            showError -> Constants.riWebcamFailedLayouts[
                    determineTheme(
                        context,
                        preferencesWidget.spStyle
                    )
            ]
            preferencesWidget.isCurrentlyAnimated -> Constants.riWebcamLayoutsAnimated[
                    determineTheme(
                        context,
                        preferencesWidget.spStyle
                    )
            ]
            else -> Constants.riWebcamLayoutsNotAnimated[
                    determineTheme(
                        context,
                        preferencesWidget.spStyle
                    )
            ]
        }

        val remoteViews = RemoteViews(context.packageName, layout)
        start = System.currentTimeMillis()

        remoteViews.setViewVisibility(R.id.ivIco, View.GONE)
        remoteViews.setViewVisibility(R.id.progressRing, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rlRadarContent, View.VISIBLE)
        // Hiding the menu and its close control means a reload started from the open menu returns
        // to the content view.
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE)
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE)

        val id = Constants.getBackgroundFromStyle(
            determineTheme(context, preferencesWidget.spStyle),
            preferencesWidget.transparency
        )

        if (id != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", id)
        }

        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
    }

    /**
     * Has no failure branch, so it always picks an animated or still layout from the stored flag.
     * It only flips the icon and ring back, and it also resets start.
     */
    fun stopLoader() {
        val preferencesWidget = getWidgetParameters()

        val layout = when {
            preferencesWidget.isCurrentlyAnimated -> Constants.riWebcamLayoutsAnimated[
                    determineTheme(
                        context,
                        preferencesWidget.spStyle
                    )
            ]
            else -> Constants.riWebcamLayoutsNotAnimated[
                    determineTheme(
                        context,
                        preferencesWidget.spStyle
                    )
            ]
        }

        val remoteViews = RemoteViews(context.packageName, layout)
        start = System.currentTimeMillis()

        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE)

        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
    }

    /**
     * Swaps the content and reload button out for the settings menu and its close control. The
     * change is partial and leaves images untouched.
     */
    fun openMenu(showError: Boolean) {
        val preferencesWidget = getWidgetParameters()

        val layout = when {
            showError -> Constants.riWebcamFailedLayouts[
                    determineTheme(
                        context,
                        preferencesWidget.spStyle
                    )
            ]
            preferencesWidget.isCurrentlyAnimated -> Constants.riWebcamLayoutsAnimated[
                    determineTheme(
                        context,
                        preferencesWidget.spStyle
                    )
            ]
            else -> Constants.riWebcamLayoutsNotAnimated[
                    determineTheme(
                        context,
                        preferencesWidget.spStyle
                    )
            ]
        }

        val remoteViews = RemoteViews(context.packageName, layout)
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.GONE)
        remoteViews.setViewVisibility(R.id.rlRadarContent, View.GONE)
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.VISIBLE)

        val id = Constants.getBackgroundFromStyle(
            determineTheme(context, preferencesWidget.spStyle),
            preferencesWidget.transparency
        )

        if (id != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", id)
        }

        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
    }

    /**
     * Exact inverse of openMenu's four visibility changes.
     */
    fun closeMenu(showError: Boolean) {
        val preferencesWidget = getWidgetParameters()

        val layout = when {
            showError -> Constants.riWebcamFailedLayouts[
                    determineTheme(
                        context,
                        preferencesWidget.spStyle
                    )
            ]
            preferencesWidget.isCurrentlyAnimated -> Constants.riWebcamLayoutsAnimated[
                    determineTheme(
                        context,
                        preferencesWidget.spStyle
                    )
            ]
            else -> Constants.riWebcamLayoutsNotAnimated[
                    determineTheme(
                        context,
                        preferencesWidget.spStyle
                    )
            ]
        }

        val remoteViews = RemoteViews(context.packageName, layout)
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rlRadarContent, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE)
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE)

        val id = Constants.getBackgroundFromStyle(
            determineTheme(context, preferencesWidget.spStyle),
            preferencesWidget.transparency
        )

        if (id != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", id)
        }

        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
    }

    /**
     * retryCount is passed to rescaleBitmap for every frame, so each retry re-renders the bitmaps
     * with the higher count. Returns null on success or ErrorDetails describing the failure.
     */
    fun displayNewData(
        retryCount: Int,
        images: List<Pair<Bitmap, Long>>,
        shouldAnimate: Boolean,
    ): ErrorDetails? {
        // An empty list shows the error state immediately and never reaches the retry logic.
        if (images.isEmpty()) {
            displayError("Cannot load webcam images")
            return ErrorDetails("V45", "Webcam images empty")
        }

        val preferencesWidget = getWidgetParameters()
        val layout = when {
            // Animation needs both the request and more than one image. shouldAnimate with one
            // image falls to the still layout and gets the start button.
            shouldAnimate && 1 != images.size -> Constants.riWebcamLayoutsAnimated[
                    determineTheme(
                        context,
                        preferencesWidget.spStyle
                    )
            ]
            else -> Constants.riWebcamLayoutsNotAnimated[
                    determineTheme(
                        context,
                        preferencesWidget.spStyle
                    )
            ]
        }
        val remoteViews = RemoteViews(context.packageName, layout)

        val id = Constants.getBackgroundFromStyle(
            determineTheme(context, preferencesWidget.spStyle),
            preferencesWidget.transparency
        )
        if (id != null) {
            remoteViews.setInt(R.id.ivFrame, "setBackgroundResource", id)
        }

        // Clears frames from any earlier render, so repeated calls, including retries, do not
        // stack duplicate frames in the flipper.
        remoteViews.removeAllViews(R.id.vfAnimation)
        // The location name is shown only when the widget is wider than 120 (units as returned by
        // WidgetSize). Narrower widgets get an empty label.
        val larger = WidgetSize.getWidth(widgetManager, context, widgetId) > 120
        remoteViews.setTextViewText(R.id.tvLocation, if (larger) preferencesWidget.spLocName else "")
        setTextSize(
            R.id.tvLocation,
            remoteViews,
            Constants.getLocationTextSize(preferencesWidget.textSize)
        )

        // Locale.US keeps day and meridiem text fixed regardless of device language. Only the
        // 12/24-hour choice follows the device.
        val patternWithMeridiem = "EE hh:mm a"
        val patternWithoutMeridiem = "EE HH:mm"

        if (shouldAnimate && 1 != images.size) {
            // Adds one themed sub-view per image in list order, each with its own timestamp label.
            // The frames in this branch get no alpha adjustment.
            for (index in images.indices) {
                val customView = RemoteViews(
                    context.packageName,
                    Constants.riWebcamSubLayouts[
                            determineTheme(
                                context,
                                preferencesWidget.spStyle
                            )
                    ]
                )

                BitmapFactory.Options().inScaled = true

                customView.setImageViewBitmap(
                    R.id.ivFrame,
                    images[index].first.rescaleBitmap(retryCount)
                )

                val dateFormat = SimpleDateFormat(
                    if (DateFormat.is24HourFormat(context)) patternWithoutMeridiem else patternWithMeridiem,
                    Locale.US
                )
                // images[index].second is treated as epoch milliseconds for Date.
                val hourString = dateFormat.format(Date(images[index].second))
                customView.setTextViewText(R.id.tvTime, hourString)
                setTextSize(
                    R.id.tvTime,
                    customView,
                    Constants.getDetailBasicTextSize(preferencesWidget.textSize)
                )

                remoteViews.addView(R.id.vfAnimation, customView)
            }
            addOnStopClickListener(remoteViews)
        } else {
            val customView = RemoteViews(
                context.packageName,
                Constants.riWebcamSubLayouts[
                        determineTheme(
                            context,
                            preferencesWidget.spStyle
                        )
                ]
            )

            BitmapFactory.Options().inScaled = true

            // Only the last image in the list is shown when not animating.
            customView.setImageViewBitmap(
                R.id.ivFrame,
                images.last().first.rescaleBitmap(retryCount)
            )
            // Scales the transparency value by 2.55 into image alpha: 100 gives 255, and 50 gives
            // 127.5, which rounds to 128.
            customView.setInt(
                R.id.ivFrame, "setImageAlpha",
                (preferencesWidget.transparency * 2.55).roundToInt()
            )

            val dateFormat = SimpleDateFormat(
                if (DateFormat.is24HourFormat(context)) patternWithoutMeridiem else patternWithMeridiem,
                Locale.US
            ) // follows the device's 24-hour setting
            val hourString = dateFormat.format(Date(images.last().second))
            customView.setTextViewText(R.id.tvTime, hourString)
            setTextSize(
                R.id.tvTime,
                customView,
                Constants.getDetailBasicTextSize(preferencesWidget.textSize)
            )

            remoteViews.addView(R.id.vfAnimation, customView)
            addOnStartClickListener(remoteViews)
        }

        addOnMainAppClickListener(remoteViews, R.id.rlRadarContent, preferencesWidget)
        addOnReloadClickListener(remoteViews)
        addOnSettingsClickListener(remoteViews, R.id.linear_layout_settings, preferencesWidget)
        // The false flag tells the menu intents this is the normal, non-error layout.
        addOpenMenuClickListener(remoteViews, false, WebcamWidget::class.java)
        addCloseMenuClickListener(remoteViews, false, WebcamWidget::class.java)
        remoteViews.setViewVisibility(
            R.id.linear_layout_premium, if (isPremiumUser()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        )
        // The layout is new, so these explicitly reset the loader and menu controls to the idle
        // content view regardless of earlier partial updates.
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE)
        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rlRadarContent, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE)
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE)

        // The stored animation status is written only after the widget update succeeds, and uses
        // the same condition as the layout choice. A failure in either use case also triggers a
        // retry, which pushes the widget again.
        try {
            widgetManager.updateAppWidget(widgetId, remoteViews)
            changeCurrentAnimationStatus.invoke(
                ChangeCurrentAnimationStatusUseCase.Params(
                    widgetId,
                    shouldAnimate && 1 != images.size
                )
            )
            storeAnimatedWidgetTimestamp.invoke(widgetId)
        } catch (e: Exception) {
            // Recurses with retryCount + 1. The outcome of the deepest call is returned unchanged.
            // Once retries are used up, it shows the default error message and reports the
            // exception text.
            return if (retryCount < MAX_RETRY_COUNT) {
                displayNewData(retryCount + 1, images, shouldAnimate)
            } else {
                displayError(null)
                ErrorDetails("V46", e.toString())
            }
        }
        return null
    }
}
