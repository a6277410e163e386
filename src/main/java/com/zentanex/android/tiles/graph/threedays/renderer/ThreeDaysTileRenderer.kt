/*
 * Builds a Wear OS tile that shows a forecast graph with three day columns (day name, icon,
 * maximum temperature) for today, tomorrow and the day after, plus a refresh chip showing the last
 * update time. `renderTile` picks the layout from the `DaysTileState`. `produceRequestedResources`
 * turns a caller-supplied map of resource id to bitmap or drawable into the images the layout
 * refers to. The layout only names resource ids such as `WEATHER_GRAPH` and `WEATHER_ICON_FIRST`,
 * so each image appears only if the resource map holds an entry under exactly that key, as the
 * preview function at the end builds.
 */
package com.zentanex.android.tiles.graph.threedays.renderer

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.wear.protolayout.ActionBuilders.AndroidActivity
import androidx.wear.protolayout.ActionBuilders.LaunchAction
import androidx.wear.protolayout.ActionBuilders.LoadAction
import androidx.wear.protolayout.ActionBuilders.booleanExtra
import androidx.wear.protolayout.ColorBuilders.ColorProp
import androidx.wear.protolayout.DeviceParametersBuilders.DeviceParameters
import androidx.wear.protolayout.DimensionBuilders
import androidx.wear.protolayout.DimensionBuilders.SpProp
import androidx.wear.protolayout.LayoutElementBuilders.Box
import androidx.wear.protolayout.LayoutElementBuilders.Column
import androidx.wear.protolayout.LayoutElementBuilders.FontStyle
import androidx.wear.protolayout.LayoutElementBuilders.Image
import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement
import androidx.wear.protolayout.LayoutElementBuilders.Row
import androidx.wear.protolayout.LayoutElementBuilders.Spacer
import androidx.wear.protolayout.LayoutElementBuilders.Text
import androidx.wear.protolayout.ModifiersBuilders.Clickable
import androidx.wear.protolayout.ModifiersBuilders.Modifiers
import androidx.wear.protolayout.ModifiersBuilders.Padding
import androidx.wear.protolayout.ResourceBuilders.ImageResource
import androidx.wear.protolayout.ResourceBuilders.InlineImageResource
import androidx.wear.protolayout.ResourceBuilders.Resources
import androidx.wear.protolayout.material.layouts.PrimaryLayout
import com.google.android.horologist.compose.tools.TileLayoutPreview
import com.google.android.horologist.tiles.images.drawableResToImageResource
import com.google.android.horologist.tiles.render.SingleTileLayoutRenderer
import com.ralretix.widgets.domain.forecast.model.DayForecastData
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import com.ralretix.widgets.domain.preview.usecase.GetPreviewDataNonCoroutineUseCase
import com.zentanex.android.R
import com.zentanex.android.tiles.graph.common.TilesParams
import com.zentanex.android.tiles.graph.common.state.DaysTileState
import com.zentanex.android.tools.WearDevicePreview
import com.zentanex.android.ui.DateFormatter
import com.zentanex.android.ui.WeatherGraphUtils
import java.nio.ByteBuffer
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

/**
 * The resource state maps a resource id to a pair of an optional bitmap and an optional drawable
 * resource id; `produceRequestedResources` turns each entry into one image.
 */
class ThreeDaysTileRenderer(context: Context) :
    SingleTileLayoutRenderer<DaysTileState, Map<String, Pair<Bitmap?, Int?>>>(context), KoinComponent {
    /**
     * Resolved lazily through Koin on first use, and used only to turn the three maximum
     * temperatures into display strings.
     */
    private val getFormattedTemperature: GetFormattedTemperatureUseCase by inject()

    override fun renderTile(
        state: DaysTileState,
        deviceParameters: DeviceParameters
    ): LayoutElement {
        // Only `Loaded` gets the forecast layout. `Error` shows its own message, and any other
        // state falls to the default "Can not load data" text in `failedTileLayout`.
        return when (state) {
            is DaysTileState.Loaded -> {
                showThreeDaysTileLayout(state, deviceParameters)
            }
            is DaysTileState.Error -> {
                failedTileLayout(deviceParameters, state.message)
            }
            else -> {
                failedTileLayout(deviceParameters)
            }
        }
    }

    /**
     * Four hours is 14,400,000 ms, returned as the tile's freshness interval.
     */
    override val freshnessIntervalMillis: Long
        get() = Duration.ofHours(4).toMillis()

    /**
     * `resourceState` is read for every entry, and `resourceIds` is not consulted, so every entry
     * in the map is registered on each call.
     */
    override fun Resources.Builder.produceRequestedResources(
        resourceState: Map<String, Pair<Bitmap?, Int?>>,
        deviceParameters: DeviceParameters,
        resourceIds: List<String>
    ) {
        // Registered unconditionally because both the loaded and the failed layouts show the
        // refresh image under `UPDATE_ICON`.
        addIdToImageMapping(UPDATE_ICON, drawableResToImageResource(R.drawable.ic_update))
        resourceState.forEach {
            // A bitmap, when present, is converted to an inline RGB_565 image and takes priority
            // over the drawable id in the same pair.
            val resourceBitmap = it.value.first?.let { bitmap -> bitmapToImageResource(bitmap) }
            resourceBitmap?.let { imageResource ->
                addIdToImageMapping(it.key, imageResource)
            }
            // The drawable id is used only when there is no bitmap; an entry of `(null, null)`
            // adds no mapping, so an `Image` using that id has no resource. For example,
            // `"WEATHER_ICON_FIRST" to (null, R.drawable.w2)` maps the drawable.
            if (resourceBitmap == null) {
                val resourceDrawable = it.value.second
                resourceDrawable?.let { drawable ->
                    addIdToImageMapping(it.key, drawableResToImageResource(drawable))
                }
            }
        }
    }

    /**
     * Finds the forecast entries whose `dateStr` equals today's, tomorrow's and the day after's
     * date as `yyyy-MM-dd` in the device's default time zone. A day with no match, or a null
     * `days` list, becomes null and its column shows empty text.
     */
    private fun showThreeDaysTileLayout(
        state: DaysTileState.Loaded,
        deviceParameters: DeviceParameters
    ): PrimaryLayout {
        // `Locale.US` keeps the digits in ASCII so the strings can match `dateStr` by plain
        // equality.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val calendar = Calendar.getInstance()
        val todayDateStr = sdf.format(calendar.getTime())
        // The calendar is changed in place, so the second `add` reaches two days ahead. `add` on
        // `Calendar.DATE` rolls over month and year ends, so the last day of a month is followed
        // by the 1st of the next.
        calendar.add(Calendar.DATE, 1)
        val secondDayDate = sdf.format(calendar.getTime())
        calendar.add(Calendar.DATE, 1)
        val thirdDayDate = sdf.format(calendar.getTime())
        // Takes the first entry whose date matches, so a duplicate date later in the list is
        // ignored; null list elements never match.
        val firstDay = state.data.days?.firstOrNull { it?.dateStr == todayDateStr }
        val secondDay = state.data.days?.firstOrNull { it?.dateStr == secondDayDate }
        val thirdDay = state.data.days?.firstOrNull { it?.dateStr == thirdDayDate }
        return threeDaysTileLayout(state, firstDay, secondDay, thirdDay, deviceParameters)
    }

    /**
     * The label is the weather model caption. The content is a clickable `Box` that stacks a
     * full-size graph image with the row of three day columns drawn over it; tapping it launches
     * the menu activity with the boolean extra `LAUNCHED_FROM_TILE` set to true. The chip holds
     * the refresh image, which sends a `LoadAction` with click id `REFRESH_CLICK`, above the
     * update time.
     */
    private fun threeDaysTileLayout(
        state: DaysTileState.Loaded,
        firstDay: DayForecastData?,
        secondDay: DayForecastData?,
        thirdDay: DayForecastData?,
        deviceParameters: DeviceParameters
    ): PrimaryLayout {
        val modelCaption = state.weatherModel
        // The short time style of the default locale is used, so only the hour and minute of
        // `updateTimestamp` are shown.
        val timeString = DateFormat.getTimeInstance(DateFormat.SHORT).format(state.updateTimestamp)
        // Each maximum temperature is converted to `Float` before formatting; a missing day yields
        // null, which `textWithShadow` renders as an empty string.
        val firstDayMaxText = firstDay?.let { getFormattedTemperature.invoke(it.tempMax.toFloat()) }
        val secondDayMaxText = secondDay?.let { getFormattedTemperature.invoke(it.tempMax.toFloat()) }
        val thirdDayMaxText = thirdDay?.let { getFormattedTemperature.invoke(it.tempMax.toFloat()) }
        // A new `DateFormatter` is created for each day; the name stays null when the day or its
        // `dateStr` is null.
        val firstDayName = firstDay?.dateStr?.let { DateFormatter().getDayNameFromDayString(it, false) }
        val secondDayName = secondDay?.dateStr?.let { DateFormatter().getDayNameFromDayString(it, false) }
        val thirdDayName = thirdDay?.dateStr?.let { DateFormatter().getDayNameFromDayString(it, false) }

        return PrimaryLayout.Builder(deviceParameters)
            .setPrimaryLabelTextContent(
                Column.Builder()
                    .addContent(
                        Text.Builder()
                            .setText(modelCaption)
                            .setFontStyle(
                                FontStyle.Builder()
                                    .setSize(SpProp.Builder().setValue(FONT_SIZE_LABEL).build())
                                    .build()
                            )
                            .build()
                    )
                    .build()
            )
            .setContent(
                //add way to open tile in app
                Box.Builder()
                    .setModifiers(
                        Modifiers.Builder()
                            .setClickable(
                                Clickable.Builder()
                                    .setId(OPEN_APP_CLICK)
                                    .setOnClick(
                                        LaunchAction.Builder()
                                            .setAndroidActivity(AndroidActivity.Builder()
                                                .setClassName("com.zentanex.android.menu.MenuActivity")
                                                .setPackageName("com.zentanex.android")
                                                .addKeyToExtraMapping(
                                                LAUNCHED_FROM_TILE,
                                                    booleanExtra(true)
                                                ).build()
                                            ).build()
                                    ).build()
                            ).build()
                    )
                    .setWidth(DimensionBuilders.expand())
                    .addContent(
                        Image.Builder()
                            .setHeight(DimensionBuilders.expand())
                            .setWidth(DimensionBuilders.expand())
                            .setResourceId(WEATHER_GRAPH)
                            .build()
                    )
                    .addContent(
                        Row.Builder()
                            .addContent(dayColumn(firstDayName, firstDayMaxText, 0))
                            .addContent(Spacer.Builder().setWidth(DimensionBuilders.dp(24f)).build())
                            .addContent(dayColumn(secondDayName, secondDayMaxText, 1))
                            .addContent(Spacer.Builder().setWidth(DimensionBuilders.dp(24f)).build())
                            .addContent(dayColumn(thirdDayName, thirdDayMaxText, 2)).build()
                    )
                    .build()
            )
            .setPrimaryChipContent(
                Column.Builder()
                    .addContent(
                        Image.Builder()
                            .setModifiers(
                            Modifiers.Builder()
                                .setClickable(
                                    Clickable.Builder()
                                        .setId(REFRESH_CLICK)
                                        .setOnClick(LoadAction.Builder().build()).build()
                                ).build()

                            )
                            .setHeight(DimensionBuilders.dp(UPD_ICON_SIZE))
                            .setWidth(DimensionBuilders.dp(UPD_ICON_SIZE))
                            .setResourceId(UPDATE_ICON)
                            .build()
                    )
                    .addContent(Spacer.Builder().setHeight(DimensionBuilders.dp(4f)).build())
                    .addContent(
                        Text.Builder()
                            .setText(timeString)
                            .setFontStyle(
                                FontStyle.Builder()
                                    .setSize(SpProp.Builder().setValue(12f).build())
                                    .build()
                            )
                            .build()
                    )
                    .build()
            )
            .build()

    }

    /**
     * Shows the given message, or "Can not load data" when it is null. The same `REFRESH_CLICK`
     * image as the loaded layout is kept so a new load can still be requested, but there is no
     * label or update time.
     */
    private fun failedTileLayout(deviceParameters: DeviceParameters, message: String? = null): PrimaryLayout {
        return PrimaryLayout.Builder(deviceParameters)
            .setContent(
                Column.Builder()
                    .addContent(
                        Text.Builder()
                            .setText(message ?: "Can not load data")
                            .build()
                    )
                    .build()
            )
            .setPrimaryChipContent(
                Column.Builder()
                    .addContent(
                        Image.Builder()
                            .setModifiers(Modifiers.Builder()
                                .setClickable(
                                    Clickable.Builder()
                                        .setId(REFRESH_CLICK)
                                        .setOnClick(LoadAction.Builder().build()).build()
                                ).build()
                            )
                            .setHeight(DimensionBuilders.dp(UPD_ICON_SIZE))
                            .setWidth(DimensionBuilders.dp(UPD_ICON_SIZE))
                            .setResourceId(UPDATE_ICON)
                            .build()
                    )
                    .build())
            .build()
    }

    /**
     * Stacks the day name, a 20 dp icon and the temperature. The index selects which
     * `WEATHER_ICON_*` resource id the icon uses, and any index other than 0, 1 or 2 falls back to
     * the first one.
     */
    private fun dayColumn(dayName: String?, dayTemp: String?, index: Int): Column {
        return Column.Builder()
            .addContent(textWithShadow(dayName))
            .addContent(Image.Builder()
                .setHeight(DimensionBuilders.dp(20f))
                .setWidth(DimensionBuilders.dp(20f))
                .setResourceId(
                    when (index) {
                        0 -> WEATHER_ICON_FIRST
                        1 -> WEATHER_ICON_SECOND
                        2 -> WEATHER_ICON_THIRD
                        else -> WEATHER_ICON_FIRST
                    }
                )
                .build())
            .addContent(textWithShadow(dayTemp)).build()
    }

    /**
     * Draws the text twice in a `Box`, black first and then white on top. The white copy has 1 dp
     * padding on its end and bottom, which moves its glyphs up and left of the centred black copy,
     * so the black one shows as a shadow. Null text becomes an empty string.
     */
    private fun textWithShadow(text: String?) : Box{
        return Box.Builder()
            .addContent(
                Text.Builder()
                    .setText(text ?: "")
                    .setFontStyle(
                        FontStyle.Builder()
                            .setColor(
                                ColorProp.Builder().setArgb(context.getColor(android.R.color.black)).build()
                            )
                            .build()
                    )
                    .build()
            )
            .addContent(
                Text.Builder()
                    .setModifiers(
                        Modifiers.Builder()
                            .setPadding(
                                Padding.Builder()
                                    .setEnd(DimensionBuilders.dp(1f))
                                    .setBottom(DimensionBuilders.dp(1f))
                                    .build()
                            ).build()
                    )
                    .setText(text ?: "")
                    .setFontStyle(
                        FontStyle.Builder()
                            .setColor(
                                ColorProp.Builder().setArgb(context.getColor(android.R.color.white)).build()
                            )
                            .build()
                    )
                    .build()
            ).build()
    }
    /**
     * Produces an inline raw-pixel image; a null bitmap gives null, so the caller falls back to
     * the drawable id.
     */
    private fun bitmapToImageResource(bitmap: Bitmap?): ImageResource? {
        if (bitmap == null) {
            return null
        }
        // RGB_565 stores 2 bytes per pixel and no alpha, so transparent areas of the source lose
        // their transparency. A 100×50 bitmap becomes 10,000 bytes.
        val rgb565bitmap = bitmap.toRgb565()
        // The buffer is sized from the converted bitmap's `byteCount`, so it holds exactly the
        // pixels that `copyPixelsToBuffer` writes.
        val buffer = ByteBuffer.allocate(rgb565bitmap.byteCount)
        rgb565bitmap.copyPixelsToBuffer(buffer)
        // `array()` returns the heap buffer's backing array, whose size is the full allocation,
        // not just the bytes written.
        val byteArray = buffer.array()
        return ImageResource.Builder().setInlineResource(
            InlineImageResource.Builder().setData(byteArray)
                .setWidthPx(bitmap.width)
                .setHeightPx(bitmap.height)
                .setFormat(IMAGE_FORMAT_RGB_565).build()
        ).build()
    }

    /**
     * `copy` creates a new immutable bitmap in the requested config, and the source bitmap is left
     * as it was.
     */
    private fun Bitmap.toRgb565(): Bitmap {
        return this.copy(Bitmap.Config.RGB_565, false)
    }

    /**
     * Click ids and image resource ids shared by the layouts and `produceRequestedResources`; a
     * resource map entry is used by the layout only if its key equals one of these strings.
     */
    private companion object {
        const val REFRESH_CLICK = "REFRESH_CLICK"
        const val OPEN_APP_CLICK = "OPEN_APP_CLICK"
        const val IMAGE_FORMAT_RGB_565 = 1
        private const val LAUNCHED_FROM_TILE = "LAUNCHED_FROM_TILE"
        const val UPDATE_ICON = "UPDATE_ICON"
        const val WEATHER_GRAPH = "WEATHER_GRAPH"
        const val WEATHER_ICON_FIRST = "WEATHER_ICON_FIRST"
        const val WEATHER_ICON_SECOND = "WEATHER_ICON_SECOND"
        const val WEATHER_ICON_THIRD = "WEATHER_ICON_THIRD"

        const val UPD_ICON_SIZE = 20f
        const val FONT_SIZE_LABEL = 14f
    }
}

/**
 * Same string as the private `WEATHER_GRAPH` constant, exposed so code outside the class, such as
 * the preview below, can key the graph bitmap under the id the layout expects.
 */
const val WEATHER_GRAPH_ID = "WEATHER_GRAPH"

@WearDevicePreview
@Composable
fun ThreeDaysTileRendererPreview() {
    // Builds the preview data itself: a graph bitmap drawn from the preview forecast, and fixed
    // drawables for the three icon slots. It then hands the state, the map and a new renderer to
    // `TileLayoutPreview`; if no preview data is available, an `Error` state is shown.
    val context = LocalContext.current
    val timestamp = System.currentTimeMillis()
    val tileState: DaysTileState
    val resourceState = mutableMapOf<String, Pair<Bitmap?, Int?>>()
    val forecastData: ForecastData? = getPreviewData.invoke(false)

    if (forecastData != null) {
        val tilesParams = TilesParams(forecastData, 3)
        val graphBitmap = WeatherGraphUtils.createTempGraph(forecastData.segments, tilesParams)
        // The graph is added only when a bitmap was produced; otherwise the graph image has no
        // resource and the rest of the tile still renders.
        if (graphBitmap != null) resourceState[WEATHER_GRAPH_ID] = Pair(graphBitmap, null)
        resourceState["WEATHER_ICON_FIRST"] = Pair(null, R.drawable.w2)
        resourceState["WEATHER_ICON_SECOND"] = Pair(null, R.drawable.w5)
        resourceState["WEATHER_ICON_THIRD"] = Pair(null, R.drawable.w7)
        // "ECMWF" appears as the primary label, since `threeDaysTileLayout` shows `weatherModel`
        // there.
        tileState = DaysTileState.Loaded(timestamp, forecastData, "ECMWF")
    } else {
        tileState = DaysTileState.Error("Can not load preview data")
    }

    TileLayoutPreview(tileState, resourceState, ThreeDaysTileRenderer(context))
}

/**
 * Top-level property resolved lazily through Koin's Java API, so the use case is looked up on the
 * first preview render rather than when the file is loaded.
 */
private val getPreviewData: GetPreviewDataNonCoroutineUseCase by KoinJavaComponent.inject(
    GetPreviewDataNonCoroutineUseCase::class.java
)
