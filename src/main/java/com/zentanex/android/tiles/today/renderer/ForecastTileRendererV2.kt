/*
 * Renders a Wear OS tile showing the current forecast, built on Horologist's
 * SingleTileLayoutRenderer with ForecastState as tile state and a map of bitmaps keyed by resource
 * id as resource state. renderTile picks a forecast layout or a failure layout, and
 * produceRequestedResources supplies the images those layouts reference by id. The refresh icon
 * comes from a drawable. Other bitmaps are copied to RGB_565 and packed as inline image data. A
 * Compose preview builds a sample loaded state and icon map and draws them through the same
 * renderer.
 */
package com.zentanex.android.tiles.today.renderer

import android.content.Context
import android.graphics.Bitmap
import android.text.format.DateUtils
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.wear.protolayout.ActionBuilders
import androidx.wear.protolayout.ActionBuilders.AndroidActivity
import androidx.wear.protolayout.ActionBuilders.LaunchAction
import androidx.wear.protolayout.ActionBuilders.LoadAction
import androidx.wear.protolayout.DeviceParametersBuilders.DeviceParameters
import androidx.wear.protolayout.DimensionBuilders
import androidx.wear.protolayout.LayoutElementBuilders.Column
import androidx.wear.protolayout.LayoutElementBuilders.FontStyle
import androidx.wear.protolayout.LayoutElementBuilders.Image
import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement
import androidx.wear.protolayout.LayoutElementBuilders.Row
import androidx.wear.protolayout.LayoutElementBuilders.Spacer
import androidx.wear.protolayout.LayoutElementBuilders.Text
import androidx.wear.protolayout.ModifiersBuilders.Clickable
import androidx.wear.protolayout.ModifiersBuilders.Modifiers
import androidx.wear.protolayout.ResourceBuilders
import androidx.wear.protolayout.ResourceBuilders.Resources
import androidx.wear.protolayout.material.layouts.PrimaryLayout
import com.google.android.horologist.compose.tools.TileLayoutPreview
import com.google.android.horologist.tiles.images.drawableResToImageResource
import com.google.android.horologist.tiles.render.SingleTileLayoutRenderer
import com.ralretix.widgets.domain.forecast.model.TilesForecastData
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedWindUseCase
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels
import com.zentanex.android.R
import com.zentanex.android.tiles.today.state.ForecastState
import com.zentanex.android.tools.WearDevicePreview
import com.zentanex.android.ui.WeatherIconUtils
import java.nio.ByteBuffer
import java.text.DateFormat
import java.time.Duration
import org.koin.java.KoinJavaComponent.inject

/**
 * The second type argument is the resource state: image resource ids mapped to bitmaps, each
 * turned into an inline image when resources are requested.
 */
class ForecastTileRendererV2(context: Context) : SingleTileLayoutRenderer<ForecastState, Map<String, Bitmap>>(
    context
) {

    /**
     * Koin resolves these lazily on first access, so Koin must be started before the first tile
     * render or resolution fails there.
     */
    private val getFormattedTemperature: GetFormattedTemperatureUseCase by inject(
        GetFormattedTemperatureUseCase::class.java)
    private val getFormattedWind: GetFormattedWindUseCase by inject(
        GetFormattedWindUseCase::class.java)

    /**
     * Only ForecastState.Loaded gets the forecast layout; every other state shows the same failure
     * layout with just a refresh button.
     */
    override fun renderTile(
        state: ForecastState,
        deviceParameters: DeviceParameters
    ): LayoutElement {

        if (state is ForecastState.Loaded) {
            return forecastTileLayoutV2(state, deviceParameters)
        } else {
            return failedTileLayout(deviceParameters)
        }
    }

    /**
     * Four hours is 14,400,000 ms; after that the tile counts as stale and the system may request
     * a fresh tile.
     */
    override val freshnessIntervalMillis: Long
        get() = Duration.ofHours(4).toMillis()

    /**
     * Builds the loaded layout from the state's forecast data plus the temperature and wind
     * strings formatted by the injected use cases.
     */
    private fun forecastTileLayoutV2(
        state: ForecastState.Loaded,
        deviceParameters: DeviceParameters
    ): PrimaryLayout {

        // Formatted load time; not shown on the tile
        val dateTimeFormattedStr = if (DateUtils.isToday(state.forecastData.loadTimestamp)) {
            // If the load timestamp falls on today, only a short time is kept; on any other day
            // only a short date is kept, with no time.
            DateFormat.getTimeInstance(DateFormat.SHORT)
                .format(state.forecastData.loadTimestamp)
        } else {
            DateFormat.getDateInstance(DateFormat.SHORT)
                .format(state.forecastData.loadTimestamp)
        }
        // Unlike the load time, the update time is always formatted as a short time, even when the
        // update was on an earlier day.
        val lastUpdate = DateFormat.getTimeInstance(DateFormat.SHORT)
            .format(state.updateTimestamp)
        // The use case is called through its invoke operator and returns the display string
        // directly.
        val temperature: String = getFormattedTemperature(state.forecastData.temperature)
        // The third argument is a non-breaking space (U+00A0), at which text layout will not wrap
        // a line.
        val wind: String = getFormattedWind(
            GetFormattedWindUseCase.Params(
                state.forecastData.nowWind,
                true,
                "\u00A0"
            )
        )

        // Slots are filled as follows. The label shows the weather model name at 14sp. The content
        // row launches the app's MenuActivity with a LAUNCHED_FROM_TILE boolean extra set to true,
        // and holds a 44dp weather icon beside a 32sp temperature, then a 26dp wind icon above
        // 16sp wind text. The chip shows a clickable 20dp refresh icon, whose LoadAction asks for
        // a new tile, above a 12sp last-update time. The activity is named by string, so renaming
        // its package or class breaks the tap with no compile error.
        return PrimaryLayout.Builder(deviceParameters)
            .setPrimaryLabelTextContent(
                Column.Builder()
                    .addContent(
                        Text.Builder()
                            .setText(state.forecastData.weatherModelName)
                            .setFontStyle((FontStyle.Builder().setSize(DimensionBuilders.SpProp.Builder().setValue(14F).build()).build()))
                            .build()
                    ).build()
            )
            .setContent(
                Row.Builder()
                    .setModifiers(
                        Modifiers.Builder()
                            .setClickable(
                                Clickable.Builder()
                                    .setId(OPEN_APP_CLICK_ID)
                                    .setOnClick(
                                        LaunchAction.Builder()
                                            .setAndroidActivity(
                                                AndroidActivity.Builder()
                                                    .setPackageName("com.zentanex.android")
                                                    .addKeyToExtraMapping(
                                                        "LAUNCHED_FROM_TILE",
                                                        ActionBuilders.booleanExtra(true)
                                                    )
                                                    .setClassName("com.zentanex.android.menu.MenuActivity")
                                                    .build()
                                            ).build()
                                    ).build()
                            ).build()
                    )
                    .addContent(
                        Row.Builder()
                            .addContent(
                                Image.Builder()
                                    .setHeight(DimensionBuilders.dp(44F))
                                    .setWidth(DimensionBuilders.dp(44F))
                                    .setResourceId(WEATHER_ICON_FIRST_ID)
                                    .build()
                            )
                            .addContent(Spacer.Builder().setWidth(DimensionBuilders.dp(4F)).build())
                            .addContent(
                                Text.Builder()
                                    .setText(temperature)
                                    .setFontStyle((FontStyle.Builder().setSize(DimensionBuilders.SpProp.Builder().setValue(32F).build()).build()))
                                    .build()
                            )
                            .build()
                    )
                    .addContent(Spacer.Builder().setWidth(DimensionBuilders.dp(4F)).build())
                    .addContent(
                        Column.Builder()
                            .addContent(
                                Image.Builder()
                                    .setHeight(DimensionBuilders.dp(26F))
                                    .setWidth(DimensionBuilders.dp(26F))
                                    .setResourceId(WIND_ICON_ID)
                                    .build()
                            )
                            .addContent(
                                Text.Builder()
                                    .setFontStyle((FontStyle.Builder().setSize(DimensionBuilders.SpProp.Builder().setValue(16F).build()).build()))
                                    .setText(wind)
                                    .build()
                            ).build()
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
                                            .setId(REFRESH_CLICK_ID)
                                            .setOnClick(
                                                LoadAction.Builder()
                                                    .build()
                                            )
                                            .build()
                                    )
                                    .build()
                            )
                            .setHeight(DimensionBuilders.dp(20F))
                            .setWidth(DimensionBuilders.dp(20F))
                            .setResourceId(UPDATE_ICON_ID)
                            .build()
                    ).addContent(
                        Spacer.Builder().setHeight(DimensionBuilders.dp(4F)).build()
                    ).addContent(
                        Text.Builder()
                            .setText(lastUpdate)
                            .setFontStyle((FontStyle.Builder().setSize(DimensionBuilders.SpProp.Builder().setValue(12F).build()).build()))
                            .build()
                    )
                    .build()
            )
            .build()
    }

    /**
     * resourceIds is not consulted: the update icon and every bitmap in resourceState are added on
     * each request. The weather and wind images appear only if the caller put bitmaps under
     * WEATHER_ICON_FIRST_ID and WIND_ICON_ID.
     */
    override fun Resources.Builder.produceRequestedResources(
        resourceState: Map<String, Bitmap>,
        deviceParameters: DeviceParameters,
        resourceIds: List<String>
    ) {
        // Added unconditionally because both layouts reference UPDATE_ICON_ID.
        addIdToImageMapping(
            UPDATE_ICON_ID,
            drawableResToImageResource(R.drawable.ic_update)
        )
        // Entries whose conversion yields null are skipped, so that id has no image mapping.
        resourceState.forEach { (resourceId, bitmap) ->
            bitmapToImageResource(bitmap)?.let {
                addIdToImageMapping(resourceId, it)
            }
        }
    }

    /**
     * Fallback layout with a fixed English message and the same refresh button as the loaded
     * layout. It has no model label and no app-launch click.
     */
    private fun failedTileLayout(
        deviceParameters: DeviceParameters
    ): PrimaryLayout {
        // Reuses REFRESH_CLICK_ID and UPDATE_ICON_ID, so a tap here refreshes exactly as in the
        // loaded layout.
        return PrimaryLayout.Builder(deviceParameters)
            .setContent(
                Column.Builder()
                    .addContent(
                        Text.Builder()
                            .setText("Can not load forecast data")
                            .build()
                    ).build()
            )
            .setPrimaryChipContent(
                Column.Builder()
                    .addContent(
                        Image.Builder()
                            .setModifiers(
                                Modifiers.Builder()
                                    .setClickable(
                                        Clickable.Builder()
                                            .setId(REFRESH_CLICK_ID)
                                            .setOnClick(
                                                LoadAction.Builder()
                                                    .build()
                                            )
                                            .build()
                                    )
                                    .build()
                            )
                            .setHeight(DimensionBuilders.dp(20F))
                            .setWidth(DimensionBuilders.dp(20F))
                            .setResourceId(UPDATE_ICON_ID)
                            .build()
                    )
                    .build()
            )
            .build()
    }

    private fun Bitmap.toRgb565(): Bitmap {
        // Returns a new immutable copy at 2 bytes per pixel, with no alpha channel.
        return copy(Bitmap.Config.RGB_565, false)
    }

    /**
     * Packs a bitmap's raw pixels into an inline image resource in IMAGE_FORMAT_RGB_565, which is
     * the format the copied pixels are in.
     */
    private fun bitmapToImageResource(bitmap: Bitmap?): ResourceBuilders.ImageResource? {

        if (bitmap == null)
            // Null input gives null, which the resource loop treats as "skip this id".
            return null

        // argbBmp holds the RGB_565 copy; its pixels, not the original's, are what get encoded.
        val argbBmp = bitmap.toRgb565()
        // byteCount is rowBytes times height. For a 44 by 44 icon at 2 bytes per pixel with no row
        // padding, that is 44 * 44 * 2 = 3872 bytes.
        val pixelBuffer = ByteBuffer.allocate(argbBmp.byteCount)
        // Writes the copy's pixels into the buffer in its RGB_565 layout; the buffer must hold
        // byteCount bytes or the copy fails.
        argbBmp.copyPixelsToBuffer(pixelBuffer)
        // array() returns the whole backing array whatever the buffer position is after the copy.
        val byteArray = pixelBuffer.array()

        // Width and height come from the source bitmap, which the copy matches, so the declared
        // size agrees with the byte count.
        return ResourceBuilders.ImageResource.Builder().setInlineResource(
            ResourceBuilders.InlineImageResource.Builder()
                .setData(byteArray)
                .setWidthPx(bitmap.width)
                .setHeightPx(bitmap.height)
                .setFormat(ResourceBuilders.IMAGE_FORMAT_RGB_565)
                .build()
        ).build()

    }
}

/**
 * Preview only: draws the loaded layout with sample data and locally built icons.
 */
@WearDevicePreview
@Composable
fun ForecastTileRendererPreviewV2() {
    val context = LocalContext.current
    // Both timestamps are the current time, so the hidden load time takes the time-only branch.
    val forecastState = ForecastState.Loaded(
        System.currentTimeMillis(),
        TilesForecastData(
            System.currentTimeMillis(),
            262F,
            5,
            25F,
            95F,
            WeatherModels.ECMWF.displayableName
        )
    )

    val iconUtils = WeatherIconUtils(context)
    // The filter is set before any icon is fetched below.
    iconUtils.setupIconFilter(0)
    val resources: MutableMap<String, Bitmap> = mutableMapOf()

    // Stored under WEATHER_ICON_FIRST_ID so the 44dp image in the layout finds its bitmap.
    resources[WEATHER_ICON_FIRST_ID] =
        iconUtils.getIconAsBitmap(forecastState.forecastData.nowIcon)

    // Added only when a wind direction icon is returned; otherwise the wind image has no resource.
    iconUtils.getWindDirectionIcon(forecastState.forecastData.nowWindDir)?.let {
        resources[WIND_ICON_ID] = it
    }

    // Runs the real renderer with this state and bitmap map, so layout and resource code are
    // exercised as on a device.
    TileLayoutPreview(
        forecastState,
        resources,
        ForecastTileRendererV2(context)
    )
}
