/*
 * Builds a Wear OS tile that shows a short daily forecast, plus a Compose preview that renders it
 * with sample data. The renderer receives a tile state and a map from resource id to a bitmap
 * and/or drawable id. For a loaded state it picks the forecast entries whose date strings equal
 * today and the next three days, and lays out a model label, a graph image, four day columns and a
 * refresh chip with the last update time. Resource production turns each map entry into an image
 * mapping, preferring an inline RGB_565 copy of the bitmap. The layout and the resource map meet
 * only through string ids, so each id the layout uses must be present as a map key.
 */
package com.zentanex.android.tiles.graph.fourdays.renderer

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
import androidx.wear.protolayout.DimensionBuilders.SpProp
import androidx.wear.protolayout.DimensionBuilders.dp
import androidx.wear.protolayout.DimensionBuilders.expand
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
import androidx.wear.protolayout.ResourceBuilders
import androidx.wear.protolayout.ResourceBuilders.ImageResource
import androidx.wear.protolayout.ResourceBuilders.InlineImageResource
import androidx.wear.protolayout.material.layouts.PrimaryLayout
import com.google.android.horologist.compose.tools.TileLayoutPreview
import com.google.android.horologist.tiles.images.drawableResToImageResource
import com.google.android.horologist.tiles.render.SingleTileLayoutRenderer
import com.ralretix.widgets.domain.forecast.model.DayForecastData
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import com.ralretix.widgets.domain.preview.usecase.GetPreviewDataNonCoroutineUseCase
import com.zentanex.android.R
import com.zentanex.android.tiles.graph.common.TilesParams
import com.zentanex.android.tiles.graph.common.state.DaysTileState
import com.zentanex.android.tiles.graph.common.state.DaysTileState.Loaded
import com.zentanex.android.tools.WearDevicePreview
import com.zentanex.android.ui.DateFormatter
import com.zentanex.android.ui.WeatherGraphUtils
import java.nio.ByteBuffer
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

/**
 * The second type argument is the resource state: each key is a resource id, and each pair holds
 * an optional bitmap and an optional drawable resource id. KoinComponent is what lets the field
 * below use inject().
 */
class FourDaysTileRenderer(context: Context) :
    SingleTileLayoutRenderer<DaysTileState, Map<String, Pair<Bitmap?, Int?>>>(context),
    KoinComponent
{

    // Resolved lazily from Koin on first access, so the first rendering of a loaded state is where
    // a missing binding would surface.
    private val getFormattedTemperature: GetFormattedTemperatureUseCase by inject()

    // Only Loaded gets the forecast layout. Error passes its message through, and any other state
    // gets the failure layout with its default text.
    override fun renderTile(
        state: DaysTileState,
        deviceParameters: DeviceParameters
    ): LayoutElement {
        return when(state) {
            is DaysTileState.Loaded -> showFourDaysTileLayout(state, deviceParameters)
            is DaysTileState.Error -> failedTileLayout(deviceParameters, state.message)
            else -> failedTileLayout(deviceParameters)
        }
    }

    // Four hours, that is 14,400,000 ms, reported as the freshness interval of the tiles this
    // renderer produces.
    override val freshnessIntervalMillis = Duration.ofHours(4).toMillis()

    // UPDATE_ICON is registered on every call because both layouts reference it. Every map entry
    // is then registered whatever resourceIds contains. For each entry the bitmap wins; the
    // drawable id is used only when there is no bitmap or it cannot be converted. An entry with
    // both values null gets no mapping, so an image pointing at that id has nothing to show.
    override fun ResourceBuilders.Resources.Builder.produceRequestedResources(
        resourceState: Map<String, Pair<Bitmap?, Int?>>,
        deviceParameters: DeviceParameters,
        resourceIds: List<String>
    ) {
        addIdToImageMapping("UPDATE_ICON", drawableResToImageResource(R.drawable.ic_update))
        // Prefer the bitmap; fall back to the drawable resource.
        resourceState.forEach { (key, value) ->
            value.first?.run {
                val resource = bitmapToImageResource(this)
                if (resource != null) {
                    addIdToImageMapping(key, resource)
                    // Acts as a continue for this entry, so the drawable fallback below is skipped
                    // once the bitmap has been mapped.
                    return@forEach
                }
            }
            // Reached when the bitmap is null or bitmapToImageResource returned null.
            value.second?.let {
                addIdToImageMapping(key, drawableResToImageResource(it))
            }
        }
    }

    // Used for Error and for unknown states. A null message falls back to a fixed text. The chip
    // holds the same 20dp refresh icon as the loaded layout, and its LoadAction asks the tile to
    // load again, so the user can retry from here.
    private fun failedTileLayout(
        requestParams: DeviceParameters,
        message: String? = null
    ): LayoutElement {
        return PrimaryLayout.Builder(requestParams)
            .setContent(
                Column.Builder()
                    .addContent(
                        Text.Builder()
                            .setText(message ?: "Can not load data")
                            .build())
                    .build())
            .setPrimaryChipContent(
                Column.Builder()
                    .addContent(
                        Image.Builder()
                            .setModifiers(
                                Modifiers.Builder()
                                    .setClickable(
                                        Clickable.Builder()
                                            .setId("REFRESH_CLICK")
                                            .setOnClick(LoadAction.Builder().build())
                                            .build()
                                    )
                                    .build()
                            )
                            .setHeight(dp(20f))
                            .setWidth(dp(20f))
                            .setResourceId("UPDATE_ICON")
                            .build()
                    )
                    .build()
            )
            .build()
    }

    // Builds four date strings starting from the current day in the device's default time zone.
    // Calendar.add on DATE carries across month and year ends, so adding one day to the last day
    // of a month gives the first day of the next. Each day is looked up independently, so missing
    // days do not shift the others into the wrong column.
    private fun showFourDaysTileLayout(
        state: Loaded,
        requestParams: DeviceParameters
    ): LayoutElement {
        // Created with the default locale. The output must match dateStr exactly, character for
        // character, or no entry matches and that column renders blank.
        val date = SimpleDateFormat(
            "yyyy-MM-dd"
        )
        val calendar = Calendar.getInstance()
        val firstDay = date.format(calendar.time)
        calendar.add(Calendar.DATE, 1)
        val secondDay = date.format(calendar.time)
        calendar.add(Calendar.DATE, 1)
        val thirdDay = date.format(calendar.time)
        calendar.add(Calendar.DATE, 1)
        val fourthDay = date.format(calendar.time)

        // firstOrNull keeps only the first entry with a matching date, so duplicates are ignored.
        // A null days list, a null element or no match all give null here, which later becomes
        // empty text.
        val first = state.data.days?.firstOrNull {
            it?.dateStr == firstDay
        }
        val second = state.data.days?.firstOrNull {
            it?.dateStr == secondDay
        }
        val third = state.data.days?.firstOrNull {
            it?.dateStr == thirdDay
        }
        val fourth = state.data.days?.firstOrNull {
            it?.dateStr == fourthDay
        }

        return fourDaysTileLayout(
            state,
            first,
            second,
            third,
            fourth,
            requestParams
        )
    }

    // A null day yields null strings for both the day name and the temperature. textWithShadow
    // turns those into empty text, so the column keeps its icon slot but shows no label.
    private fun fourDaysTileLayout(
        state: Loaded,
        first: DayForecastData?,
        second: DayForecastData?,
        third: DayForecastData?,
        fourth: DayForecastData?,
        requestParams: DeviceParameters
    ): LayoutElement {

        // Short time style in the default locale, for example 14:05 or 2:05 PM. DateFormat.format
        // accepts a Date or a Number, which it reads as epoch milliseconds.
        val dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
        val formattedDate = dateFormat.format(state.updateTimestamp)

        val firstTemp = first?.run {
            // tempMax is converted to Float before it reaches the use case, which does the
            // formatting.
            getFormattedTemperature(this.tempMax.toFloat())
        }

        val secondTemp = second?.run {
            getFormattedTemperature(this.tempMax.toFloat())
        }

        val thirdTemp = third?.run {
            getFormattedTemperature(this.tempMax.toFloat())
        }

        val fourthTemp = fourth?.run {
            getFormattedTemperature(this.tempMax.toFloat())
        }

        val firstDay = first?.dateStr?.run {
            // A new DateFormatter is created for each of the four days.
            DateFormatter().getDayNameFromDayString(this, false)
        }

        val secondDay = second?.dateStr?.run {
            DateFormatter().getDayNameFromDayString(this, false)
        }

        val thirdDay = third?.dateStr?.run {
            DateFormatter().getDayNameFromDayString(this, false)
        }

        val fourthDay = fourth?.dateStr?.run {
            DateFormatter().getDayNameFromDayString(this, false)
        }

        // The label is the state's weatherModel at 14sp. The content Box stacks its children, so
        // the row of day columns is drawn over the 60dp graph image, and the day texts use
        // textWithShadow. Tapping anywhere in the box launches the named activity with the boolean
        // extra LAUNCHED_FROM_TILE set to true. Three 10dp spacers separate the four columns. The
        // chip stacks the refresh icon, a 4dp gap and the update time at 12sp.
        return PrimaryLayout.Builder(requestParams)
            .setPrimaryLabelTextContent(
                Column.Builder()
                    .addContent(
                        Text.Builder()
                            .setText(state.weatherModel)
                            .setFontStyle(
                                FontStyle.Builder()
                                    .setSize(SpProp.Builder().setValue(14f).build())
                                    .build()
                            )
                            .build()
                    )
                    .build()
            )
            .setContent(
                Box.Builder()
                    .setModifiers(
                        Modifiers.Builder()
                            .setClickable(
                                Clickable.Builder()
                                    .setId("OPEN_APP_CLICK")
                                    .setOnClick(
                                        LaunchAction.Builder().setAndroidActivity(
                                            AndroidActivity.Builder()
                                                .setPackageName("com.zentanex.android")
                                                .addKeyToExtraMapping("LAUNCHED_FROM_TILE", booleanExtra(true))
                                                .setClassName("com.zentanex.android.menu.MenuActivity")
                                                .build()
                                        ).build()
                                    )
                                    .build()
                            )
                            .build()
                    )
                    .setWidth(
                        expand()
                    )
                    .addContent(
                        Image.Builder()
                            .setHeight(dp(60f))
                            .setWidth(expand())
                            .setResourceId("WEATHER_GRAPH")
                            .build()
                    )
                    .addContent(
                        Row.Builder()
                            .addContent(dayColumn(firstDay, firstTemp, 0))
                            .addContent(
                                Spacer.Builder()
                                    .setWidth(dp(10f))
                                    .build()
                            )
                            .addContent(dayColumn(secondDay, secondTemp, 1))
                            .addContent(
                                Spacer.Builder()
                                    .setWidth(dp(10f))
                                    .build()
                            )
                            .addContent(dayColumn(thirdDay, thirdTemp, 2))
                            .addContent(
                                Spacer.Builder()
                                    .setWidth(dp(10f))
                                    .build()
                            )
                            .addContent(dayColumn(fourthDay, fourthTemp, 3))
                            .build()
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
                                            .setId("REFRESH_CLICK")
                                            .setOnClick(LoadAction.Builder().build())
                                            .build()
                                    )
                                    .build()
                            )
                            .setHeight(dp(20f))
                            .setWidth(dp(20f))
                            .setResourceId("UPDATE_ICON")
                            .build()
                    )
                    .addContent(
                        Spacer.Builder()
                            .setHeight(dp(4f))
                            .build()
                    )
                    .addContent(
                        Text.Builder()
                            .setText(formattedDate)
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

    // Stacks the day name, a 20dp icon and the temperature. dayId selects the icon resource: 1, 2
    // and 3 map to SECOND, THIRD and FOURTH, and any other value, including 0, falls back to
    // FIRST. The chosen id must be a key in the resource state.
    private fun dayColumn(day: String?, temperature: String?, dayId: Int): Column {
        return Column.Builder()
            .addContent(textWithShadow(day))
            .addContent(
                Image.Builder()
                    .setHeight(dp(20f))
                    .setWidth(dp(20f))
                    .setResourceId(when(dayId) {
                        1 -> "WEATHER_ICON_SECOND"
                        2 -> "WEATHER_ICON_THIRD"
                        3 -> "WEATHER_ICON_FOURTH"
                        else -> "WEATHER_ICON_FIRST"
                    })
                    .build()
            )
            .addContent(textWithShadow(temperature))
            .build()
    }

    // Draws the same text twice inside a Box, and the later child paints on top: black first,
    // white second. The white copy has 1dp of end and bottom padding, which makes its element 1dp
    // larger. Centered in the box, this shifts the white glyphs half a dp toward the top and
    // start, so a thin black edge shows at the bottom and end. A null message becomes empty text
    // in both copies.
    private fun textWithShadow(message: String?): Box {
        return Box.Builder()
            .addContent(
                Text.Builder()
                    .setText(message ?: "")
                    .setFontStyle(
                        FontStyle.Builder()
                            .setColor(
                                ColorProp.Builder().setArgb(
                                    context.getColor(android.R.color.black)
                                ).build()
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
                                    .setEnd(dp(1f))
                                    .setBottom(dp(1f))
                                    .build()
                            )
                            .build()
                    )
                    .setText(message ?: "")
                    .setFontStyle(
                        FontStyle.Builder()
                            .setColor(
                                ColorProp.Builder().setArgb(
                                    context.getColor(android.R.color.white)
                                ).build()
                            )
                            .build()
                    )
                    .build()
            )
            .build()
    }

    // A null bitmap gives null, which makes the caller try the drawable fallback. The pixels are
    // copied into an RGB_565 bitmap at 2 bytes per pixel with alpha dropped, so a 100 by 60 bitmap
    // yields 12,000 bytes. The declared width and height come from the source bitmap, which the
    // copy keeps.
    private fun bitmapToImageResource(bitmap: Bitmap?): ImageResource? {
        if (bitmap == null) {
            return null
        }
        val rgb565Bitmap = bitmap.toRgb565()
        // The buffer is sized to exactly byteCount so that copyPixelsToBuffer fills it completely.
        // array() then returns its backing array without another copy.
        val array = ByteBuffer.allocate(rgb565Bitmap.byteCount)
        rgb565Bitmap.copyPixelsToBuffer(array)
        val imageData = array.array()
        return ImageResource.Builder()
            .setInlineResource(
                InlineImageResource.Builder()
                    .setData(imageData)
                    .setWidthPx(bitmap.width)
                    .setHeightPx(bitmap.height)
                    .setFormat(ResourceBuilders.IMAGE_FORMAT_RGB_565)
                    .build()
            )
            .build()
    }

    // Returns a new immutable bitmap in RGB_565 format and leaves the receiver as it was.
    private fun Bitmap.toRgb565() = copy(Bitmap.Config.RGB_565, false)
}

/**
 * A top-level property resolved lazily from the global Koin context on first access, which here
 * happens only when the preview runs.
 */
private val getPreviewData: GetPreviewDataNonCoroutineUseCase by KoinJavaComponent.inject(GetPreviewDataNonCoroutineUseCase::class.java)

/**
 * Builds the same inputs a real tile would receive, a state and a resource map, and renders them
 * through the real renderer.
 */
@WearDevicePreview
@Composable
fun FourDaysTileRendererPreview() {
    val context = LocalContext.current
    val fakeNow = System.currentTimeMillis()
    val resourcesMap = mutableMapOf<String, Pair<Bitmap?, Int?>>()

    val previewData = getPreviewData.invoke(false)
    // If no preview data is available, the preview shows the error layout with its message, and
    // the resource map stays empty apart from UPDATE_ICON.
    val state: DaysTileState = if (previewData != null) {
        val params = TilesParams(previewData, 4)
        val bitmap = WeatherGraphUtils.createTempGraph(
            previewData.segments,
            params
        )
        // The graph is registered only if it was created; otherwise the WEATHER_GRAPH image is
        // left without a resource.
        if (bitmap != null) {
            resourcesMap["WEATHER_GRAPH"] = Pair(bitmap, null)
        }
        // The icons are given only as drawable ids, so produceRequestedResources takes its
        // fallback path for them, while the graph takes the bitmap path.
        resourcesMap["WEATHER_ICON_FIRST"] = Pair(null, R.drawable.w4)
        resourcesMap["WEATHER_ICON_SECOND"] = Pair(null, R.drawable.w5)
        resourcesMap["WEATHER_ICON_THIRD"] = Pair(null, R.drawable.w1)
        resourcesMap["WEATHER_ICON_FOURTH"] = Pair(null, R.drawable.w7)
        DaysTileState.Loaded(fakeNow, previewData, "ECMWF")
    } else {
        DaysTileState.Error("Can not load preview data")
    }

    // The map passed as resources becomes the resourceState argument of produceRequestedResources.
    TileLayoutPreview(
        state,
        resources = resourcesMap,
        renderer = FourDaysTileRenderer(context)
    )
}
