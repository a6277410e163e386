/*
 * Holds the fixed lookup data that the widget code reads: style codes, per-style layout,
 * text-style and drawable tables, size-level-to-text-size mappings, gradient breakpoints with
 * matching colour tables, and one sample preferences object. Callers pick a style (0 dark, 1
 * bright, 2 transparent) and use it as a position in the three-entry arrays, or pass it with a
 * transparency step to getBackgroundFromStyle. The object initialises once on first access, and
 * every reader then shares the same instances. The IntArray and FloatArray fields can still be
 * written in place, so any change to an element is seen by every caller.
 */
package com.ralretix.widgets.common.constants

import com.ralretix.widgets.R
import com.ralretix.widgets.domain.celestial.model.CelestialData
import com.ralretix.widgets.domain.widgets.model.PreferencesWidget
import com.ralretix.widgets.utils.Color32

object Constants {

    const val WIDGET_UPDATE_REQUEST_CODE = 89894435
    /**
     * These hold method names as plain text, so the compiler never checks them and they must match
     * the target method's spelling exactly.
     */
    const val SET_BACKGROUND_RESOURCE_METHOD_NAME = "setBackgroundResource"
    const val SET_IMAGE_ALPHA = "setImageAlpha"
    /**
     * The order dark 0, bright 1, transparent 2 is the order of entries in every three-entry array
     * below, so a style value picks its entry by position; SYSTEM_STYLE (3) has no slot in those
     * arrays.
     */
    const val DARK_STYLE = 0
    const val BRIGHT_STYLE = 1
    const val TRANSPARENT_STYLE = 2
    const val SYSTEM_STYLE = 3

    /**
     * The keys are transparency steps of 10 from 0 to 100, and each step has its own drawable; the
     * 100f step uses the drawable without a numeric suffix.
     */
    private val brightBackgrounds =
        HashMap<Float, Int>().apply {
            put(0f, R.drawable.widget_background_bright_00)
            put(10f, R.drawable.widget_background_bright_10)
            put(20f, R.drawable.widget_background_bright_20)
            put(30f, R.drawable.widget_background_bright_30)
            put(40f, R.drawable.widget_background_bright_40)
            put(50f, R.drawable.widget_background_bright_50)
            put(60f, R.drawable.widget_background_bright_60)
            put(70f, R.drawable.widget_background_bright_70)
            put(80f, R.drawable.widget_background_bright_80)
            put(90f, R.drawable.widget_background_bright_90)
            put(100f, R.drawable.widget_background_bright)
        }

    private val darkBackgrounds =
        HashMap<Float, Int>().apply {
            put(0f, R.drawable.widget_background_dark_00)
            put(10f, R.drawable.widget_background_dark_10)
            put(20f, R.drawable.widget_background_dark_20)
            put(30f, R.drawable.widget_background_dark_30)
            put(40f, R.drawable.widget_background_dark_40)
            put(50f, R.drawable.widget_background_dark_50)
            put(60f, R.drawable.widget_background_dark_60)
            put(70f, R.drawable.widget_background_dark_70)
            put(80f, R.drawable.widget_background_dark_80)
            put(90f, R.drawable.widget_background_dark_90)
            put(100f, R.drawable.widget_background_dark)
        }

    /**
     * The lookup is an exact Float key match in the HashMap, so only 0f, 10f, ... 100f find a
     * drawable, and any other value, such as 25f, gives null. Any style other than DARK_STYLE or
     * BRIGHT_STYLE, including TRANSPARENT_STYLE and SYSTEM_STYLE, ignores transparency and always
     * returns widget_background_dark_00. For example, (BRIGHT_STYLE, 30f) gives
     * widget_background_bright_30 and (TRANSPARENT_STYLE, 30f) gives widget_background_dark_00.
     */
    fun getBackgroundFromStyle(style: Int, transparency: Float): Int? {
        return when (style) {
            DARK_STYLE -> darkBackgrounds[transparency]
            BRIGHT_STYLE -> brightBackgrounds[transparency]
            else -> R.drawable.widget_background_dark_00
        }
    }

    /**
     * Size levels 1 to 4 are matched exactly, and any other Float falls to the else branch, so 0f,
     * 6f or 2.5f all get the level-5 value (17f here), just as 5f does.
     */
    fun getLocationTextSize(size: Float): Float {
        return when (size) {
            1f -> 9f
            2f -> 11f
            3f -> 13f
            4f -> 15f
            else -> 17f // 5
        }
    }

    /**
     * This uses the same exact-match rule as getLocationTextSize, stepping by 2 from 5f, so an
     * unexpected level such as 2.5f returns 13f.
     */
    fun getTimeZoneTextSize(size: Float): Float {
        return when (size) {
            1f -> 5f
            2f -> 7f
            3f -> 9f
            4f -> 11f
            else -> 13f // 5
        }
    }

    fun getDayTextSize(size: Float): Float {
        return when (size) {
            1f -> 9f
            2f -> 11f
            3f -> 13f
            4f -> 15f
            else -> 17f // 5
        }
    }

    /**
     * The size stops growing after level 3, so levels 3, 4, 5 and any unmatched value all return
     * 12f.
     */
    fun getWindTextSize(size: Float): Float {
        return when (size) {
            1f -> 8f
            2f -> 10f
            3f -> 12f
            4f -> 12f
            else -> 12f // 5
        }
    }

    /**
     * The steps here are uneven (+4, +6, +4, +4), so the size is not a fixed offset per level;
     * level 3 gives 42f.
     */
    fun getTemperatureTextSize(size: Float): Float {
        return when (size) {
            1f -> 32f
            2f -> 36f
            3f -> 42f
            4f -> 46f
            else -> 50f // 5
        }
    }

    fun getLowTempTextSize(size: Float): Float {
        return when (size) {
            1f -> 7f
            2f -> 9f
            3f -> 11f
            4f -> 13f
            else -> 15f // 5
        }
    }

    /**
     * This rises by 2 from level 1 to 2 and then by 1 per level, so level 5 and any unmatched
     * value give 14f.
     */
    fun getDetailBasicTextSize(size: Float): Float {
        return when (size) {
            1f -> 9f
            2f -> 11f
            3f -> 12f
            4f -> 13f
            else -> 14f // 5
        }
    }

    /**
     * Only three levels are matched, so 4f, 5f and everything else share 11f.
     */
    fun getDetailMiniTextSize(size: Float): Float {
        return when (size) {
            1f -> 8f
            2f -> 9f
            3f -> 10f
            else -> 11f // 4, 5
        }
    }

    fun getDetailDayTextSize(size: Float): Float {
        return when (size) {
            1f -> 8f
            2f -> 9f
            3f -> 10f
            4f -> 11f
            else -> 12f // 5
        }
    }


    /**
     * Each width pairs with the count of days shown beside it. Sorted by width, the widths are
     * 185, 230, 275 and 320 for 2 to 5 days, 45 apart, but they are declared out of that order.
     */
    const val THREE_VISIBLE_DAYS_WIDGET_WIDTH = 230
    const val THREE_VISIBLE_DAYS = 3

    const val FOUR_VISIBLE_DAYS_WIDGET_WIDTH = 275
    const val FOUR_VISIBLE_DAYS = 4

    const val FIVE_VISIBLE_DAYS_WIDGET_WIDTH = 320
    const val FIVE_VISIBLE_DAYS = 5

    const val TWO_VISIBLE_DAYS_WIDGET_WIDTH = 185
    const val TWO_VISIBLE_DAYS = 2

    /**
     * Each of these arrays is ordered dark, bright, transparent, matching the style values 0 to 2.
     * An index of SYSTEM_STYLE (3) or above would fall outside the three entries.
     */
    val riDaysLayout = intArrayOf(
        R.layout.forecast_widget_layout_dark,
        R.layout.forecast_widget_layout_bright,
        R.layout.forecast_widget_layout_transparent
    )

    /**
     * The transparent slot reuses the dark separator. riDayLayout, riWebcamSubLayouts and
     * riRadarSubLayouts below do the same.
     */
    val riDaysSeparator = intArrayOf(
        R.layout.vertical_separator_dark,
        R.layout.vertical_separator_bright,
        R.layout.vertical_separator_dark
    )

    val riDayLayout = intArrayOf(
        R.layout.forecast_day_dark,
        R.layout.forecast_day_bright,
        R.layout.forecast_day_dark
    )

    val riDaysFailedLayout = intArrayOf(
        R.layout.forecast_widget_failed_dark,
        R.layout.forecast_widget_failed_bright,
        R.layout.forecast_widget_failed_transparent
    )

    val riDetailBaseLayouts = intArrayOf(
        R.layout.detail_widget_layout_dark,
        R.layout.detail_widget_layout_bright,
        R.layout.detail_widget_layout_transparent
    )

    val riDetailHourLayouts = intArrayOf(
        R.layout.detail_sub_hour_w_dark,
        R.layout.detail_sub_hour_w_bright,
        R.layout.detail_sub_hour_w_transparent
    )

    val riDetailHourLayoutsWithBorder = intArrayOf(
        R.layout.detail_sub_hour_l_dark,
        R.layout.detail_sub_hour_l_bright,
        R.layout.detail_sub_hour_l_transparent
    )

    val riDetailFailedLayout = intArrayOf(
        R.layout.detail_widget_failed_dark,
        R.layout.detail_widget_failed_bright,
        R.layout.detail_widget_failed_transparent
    )

    val riRadarLayouts = intArrayOf(
        R.layout.radar_widget_layout_dark,
        R.layout.radar_widget_layout_bright,
        R.layout.radar_widget_layout_transparent
    )

    val riWebcamLayoutsNotAnimated = intArrayOf(
        R.layout.webcam_widget_layout_dark_not_animated,
        R.layout.webcam_widget_layout_bright_not_animated,
        R.layout.webcam_widget_layout_transparent_not_animated
    )

    val riWebcamLayoutsAnimated = intArrayOf(
        R.layout.webcam_widget_layout_dark,
        R.layout.webcam_widget_layout_bright,
        R.layout.webcam_widget_layout_transparent
    )

    val riWebcamSubLayouts = intArrayOf(
        R.layout.webcam_subview_frame_dark,
        R.layout.webcam_subview_frame_bright,
        R.layout.webcam_subview_frame_dark
    )

    val riWebcamFailedLayouts = intArrayOf(
        R.layout.webcam_widget_failed_dark,
        R.layout.webcam_widget_failed_bright,
        R.layout.webcam_widget_failed_transparent
    )

    val riRadarSubLayouts = intArrayOf(
        R.layout.radar_subview_frame_dark,
        R.layout.radar_subview_frame_bright,
        R.layout.radar_subview_frame_dark
    )

    val riRadarFailedLayouts = intArrayOf(
        R.layout.radar_widget_failed_dark,
        R.layout.radar_widget_failed_bright,
        R.layout.radar_widget_failed_transparent
    )

    /**
     * These text styles are ordered dark, bright, transparent like the layout arrays, so one style
     * value picks a matching layout and text style.
     */
    val tvLocationStyle = intArrayOf(
        R.style.TextLocationDark,
        R.style.TextLocationBright,
        R.style.TextLocationTransparent
    )

    val tvTZStyle = intArrayOf(
        R.style.TextTzDark,
        R.style.TextTzBright,
        R.style.TextTzTransparent
    )

    val tvNowWindStyle = intArrayOf(
        R.style.TextNowWindDark,
        R.style.TextNowWindBright,
        R.style.TextNowWindTransparent
    )

    val tvNowTempStyle = intArrayOf(
        R.style.TextNowTempDark,
        R.style.TextNowTempBright,
        R.style.TextNowTempTransparent
    )

    val tvDayNameStyle = intArrayOf(
        R.style.TextDayNameDark,
        R.style.TextDayNameBright,
        R.style.TextDayNameTransparent
    )

    /**
     * The transparent slot here reuses the dark text style, and tvDayTempLowStyle does the same.
     */
    val tvDayTempStyle = intArrayOf(
        R.style.TextDayTempDark, R.style.TextDayTempBright, R.style.TextDayTempDark
    )

    val tvDayTempLowStyle = intArrayOf(
        R.style.TextDayTempDarkLow, R.style.TextDayTempBrightLow, R.style.TextDayTempDarkLow
    )

    val tvDetailDayStyle = intArrayOf(
        R.style.TextDetailDayDark,
        R.style.TextDetailDayBright,
        R.style.TextDetailDayTransparent
    )

    val tvDetailHourStyle = intArrayOf(
        R.style.TextDetailHourDark,
        R.style.TextDetailHourBright,
        R.style.TextDetailHourTransparent
    )

    val tvDetailTempStyle = intArrayOf(
        R.style.TextDetailTempDark,
        R.style.TextDetailTempBright,
        R.style.TextDetailTempTransparent
    )

    val tvDetailWindStyle = intArrayOf(
        R.style.TextDetailWindDark,
        R.style.TextDetailWindBright,
        R.style.TextDetailWindTransparent
    )

    val tvDetailSnowStyle = intArrayOf(
        R.style.TextDetailSnowDark,
        R.style.TextDetailSnowBright,
        R.style.TextDetailSnowTransparent
    )

    val tvDetailRainStyle = intArrayOf(
        R.style.TextDetailRainDark,
        R.style.TextDetailRainBright,
        R.style.TextDetailRainTransparent
    )

    val tvDetailGustStyle = intArrayOf(
        R.style.TextDetailGustsDark,
        R.style.TextDetailGustsBright,
        R.style.TextDetailGustsTransparent
    )

    /**
     * These are seven ascending breakpoints, and windGradColors and windGradColors1 each hold
     * seven colours, one per breakpoint by position. Adding a breakpoint means adding a colour to
     * both colour arrays.
     */
    val windGradValues =
        floatArrayOf(0.0f, 3f, 4f, 6f, 10f, 19f, 100f)
    val windGradColors = intArrayOf(
        Color32.getIntBGRA(248, 248, 248, 255),
        Color32.getIntBGRA(248, 248, 248, 255),
        Color32.getIntBGRA(0, 200, 254, 255),
        Color32.getIntBGRA(0, 230, 0, 255),
        Color32.getIntBGRA(254, 174, 0, 255),
        Color32.getIntBGRA(254, 0, 150, 255),
        Color32.getIntBGRA(151, 50, 222, 255)
    )
    /**
     * This matches windGradColors except for the first two entries, which pass 208 instead of 248
     * for the first three arguments.
     */
    val windGradColors1 = intArrayOf(
        Color32.getIntBGRA(208, 208, 208, 255),
        Color32.getIntBGRA(208, 208, 208, 255),
        Color32.getIntBGRA(0, 200, 254, 255),
        Color32.getIntBGRA(0, 230, 0, 255),
        Color32.getIntBGRA(254, 174, 0, 255),
        Color32.getIntBGRA(254, 0, 150, 255),
        Color32.getIntBGRA(151, 50, 222, 255)
    )

    /**
     * There are three wind-direction drawables, the same count as the style entries in the arrays
     * above.
     */
    val riWindDir = intArrayOf(
        R.drawable.winddir,
        R.drawable.winddir1,
        R.drawable.winddir2
    )

    /**
     * The 27 icons w1 to w27 run in numeric order, so position i holds w(i+1). The zero-based
     * position is therefore one less than the icon's number.
     */
    val wiconsD = intArrayOf(
        R.drawable.w1,
        R.drawable.w2,
        R.drawable.w3,
        R.drawable.w4,
        R.drawable.w5,
        R.drawable.w6,
        R.drawable.w7,
        R.drawable.w8,
        R.drawable.w9,
        R.drawable.w10,
        R.drawable.w11,
        R.drawable.w12,
        R.drawable.w13,
        R.drawable.w14,
        R.drawable.w15,
        R.drawable.w16,
        R.drawable.w17,
        R.drawable.w18,
        R.drawable.w19,
        R.drawable.w20,
        R.drawable.w21,
        R.drawable.w22,
        R.drawable.w23,
        R.drawable.w24,
        R.drawable.w25,
        R.drawable.w26,
        R.drawable.w27
    )

    /**
     * There are 27 flags of 0 or 1, laid out nine rows of three, the same length as wiconsD, so
     * each flag lines up by position with one icon; the flag at position 3 belongs to w4.
     */
    val hasMoon = intArrayOf(
        1, 1, 1,
        0, 1, 1,
        0, 1, 1,
        0, 1, 1,
        0, 0, 0,
        0, 0, 1,
        1, 0, 1,
        1, 1, 1,
        1, 1, 1
    )

    /**
     * There are 17 ascending breakpoints, paired by position with the 17 entries of tempColors.
     * The gaps vary, from 2 (272 to 274) up to 23 (308 to 331).
     */
    val tempValues = floatArrayOf(
        203.0f,
        219f,
        233f,
        243f,
        258f,
        263f,
        268f,
        272f,
        274f,
        278f,
        283f,
        288f,
        293f,
        298f,
        303f,
        308f,
        331f
    )

    /**
     * Every colour passes 0 as its fourth argument, unlike the wind colours, which pass 255.
     */
    val tempColors = intArrayOf(
        Color32.getIntBGRA(255, 209, 233, 0),
        Color32.getIntBGRA(183, 225, 255, 0),
        Color32.getIntBGRA(229, 137, 255, 0),
        Color32.getIntBGRA(153, 170, 255, 0),
        Color32.getIntBGRA(192, 195, 243, 0),
        Color32.getIntBGRA(251, 206, 241, 0),
        Color32.getIntBGRA(195, 251, 253, 0),
        Color32.getIntBGRA(197, 219, 255, 0),
        Color32.getIntBGRA(206, 255, 203, 0),
        Color32.getIntBGRA(171, 245, 166, 0),
        Color32.getIntBGRA(238, 239, 175, 0),
        Color32.getIntBGRA(239, 221, 198, 0),
        Color32.getIntBGRA(241, 205, 205, 0),
        Color32.getIntBGRA(247, 214, 241, 0),
        Color32.getIntBGRA(248, 218, 249, 0),
        Color32.getIntBGRA(222, 213, 253, 0),
        Color32.getIntBGRA(208, 200, 251, 0)
    )

    /**
     * There are 19 colours, one per radarGradValues entry by position. The entries at 100 pass 0,
     * 0, 0, 255, while those at 101 and 255 pass 0 for all four arguments.
     */
    val radarGradColors = intArrayOf(
        Color32.getIntBGRA(40, 16, 158, 0),
        Color32.getIntBGRA(40, 16, 158, 20),
        Color32.getIntBGRA(40, 16, 158, 100),
        Color32.getIntBGRA(0, 101, 154, 180),
        Color32.getIntBGRA(0, 144, 147, 220),
        Color32.getIntBGRA(0, 179, 125, 240),
        Color32.getIntBGRA(117, 208, 89, 255),
        Color32.getIntBGRA(220, 220, 30, 255),
        Color32.getIntBGRA(244, 202, 8, 255),
        Color32.getIntBGRA(245, 168, 24, 255),
        Color32.getIntBGRA(236, 130, 63, 255),
        Color32.getIntBGRA(205, 75, 75, 255),
        Color32.getIntBGRA(182, 45, 100, 255),
        Color32.getIntBGRA(156, 16, 109, 255),
        Color32.getIntBGRA(125, 0, 108, 255),
        Color32.getIntBGRA(92, 0, 100, 255),
        Color32.getIntBGRA(0, 0, 0, 255),
        Color32.getIntBGRA(0, 0, 0, 0),
        Color32.getIntBGRA(0, 0, 0, 0)
    )

    /**
     * The radar values at which radarGradColors stand, ascending, one for each colour.
     */
    val radarGradValues = floatArrayOf(0f, 3f, 8f, 14f, 20f, 26f, 32f, 36f, 40f, 44f, 48f, 52f, 56f, 60f, 64f, 68f, 100f, 101f, 255f)

    /**
     * 255 / 100.0 is Double division, giving 2.55 rather than the Int result 2, so a percentage of
     * 40 times this coefficient is 102.0.
     */
    const val TRANSPARENCY_COEFFICIENT = 255 / 100.0
    /**
     * There are five ascending values in steps of 0.5, from 1.5 to 3.5.
     */
    val imageScaleArray =
        doubleArrayOf(1.5, 2.0, 2.5, 3.0, 3.5)
    /**
     * The Boolean after flagCanceledLoading is passed positionally. Its meaning depends on where it sits in
     * the PreferencesWidget constructor, so reordering those parameters changes it with no compile
     * error.
     */
    val previewPreferences = PreferencesWidget(
        spLocType = -1,
        spLon = -122.084f,
        spLat = 37.421997f,
        spFavTs = -1L,
        spLocName = "Mountain View",
        spFavId = null,
        spStyle = 0,
        latlonTs = 1628887838017L,
        forecastTs = 1628885748189L,
        originalTS = 0L,
        lastTS = 0L,
        coverageTS = 0L,
        flagLatLonIsActual = false,
        flagForecastIsActual = false,
        flagCanceledLoading = false,
        false,
        celestial = CelestialData(null, 1000f, false),
        weatherModel = "ecmwf"
    )
}
