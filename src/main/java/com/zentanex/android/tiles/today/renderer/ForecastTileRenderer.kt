/*
 * Renders the Wear OS forecast tile from a ForecastState together with a map of resource ids to
 * bitmaps. renderTile chooses between a forecast layout for Loaded states and a failure layout for
 * every other state. produceRequestedResources then registers the images those layouts refer to by
 * string id: the bundled update icon, plus each non-null bitmap in the map converted to inline
 * RGB_565 data. The map's keys must therefore match the ids the layouts use, as the preview at the
 * end shows. Temperature and wind text come from use cases that Koin injects lazily.
 */
package com.zentanex.android.tiles.today.renderer

import android.content.Context
import android.graphics.Bitmap
import android.text.format.DateUtils
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.wear.protolayout.ActionBuilders
import androidx.wear.protolayout.ActionBuilders.booleanExtra
import androidx.wear.protolayout.DeviceParametersBuilders.DeviceParameters
import androidx.wear.protolayout.DimensionBuilders.SpProp
import androidx.wear.protolayout.DimensionBuilders.dp
import androidx.wear.protolayout.LayoutElementBuilders
import androidx.wear.protolayout.LayoutElementBuilders.LayoutElement
import androidx.wear.protolayout.ModifiersBuilders
import androidx.wear.protolayout.ResourceBuilders
import androidx.wear.protolayout.ResourceBuilders.ImageResource
import androidx.wear.protolayout.ResourceBuilders.InlineImageResource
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
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ForecastTileRenderer(context: Context) :
    SingleTileLayoutRenderer<ForecastState, Map<String, Bitmap?>>(context), KoinComponent {
    /**
     * `by inject()` is lazy, so Koin resolves these use cases on first access inside
     * forecastTileLayout. Koin must therefore be started before a Loaded state is rendered, but a
     * failure layout renders without it.
     */
    private val getFormattedTemperature: GetFormattedTemperatureUseCase by inject()
    private val getFormattedWind: GetFormattedWindUseCase by inject()

    /**
     * Any state other than ForecastState.Loaded falls through to the failure layout, including any
     * loading or error variants.
     */
    override fun renderTile(
        state: ForecastState,
        deviceParameters: DeviceParameters
    ): LayoutElement {
        return if (state is ForecastState.Loaded) {
            forecastTileLayout(state, deviceParameters)
        } else {
            failedTileLayout(deviceParameters)
        }
    }

    /**
     * Mappings are added without filtering by resourceIds. UPDATE_ICON is always added because
     * both layouts show it. A null bitmap is skipped, so an image whose id maps to null has no
     * resource. For example, {WEATHER_ICON_FIRST → bitmap, WIND_ICON → null} registers only
     * UPDATE_ICON and WEATHER_ICON_FIRST.
     */
    override fun ResourceBuilders.Resources.Builder.produceRequestedResources(
        resourceState: Map<String, Bitmap?>,
        deviceParameters: DeviceParameters,
        resourceIds: List<String>
    ) {
        addIdToImageMapping(
            "UPDATE_ICON",
            drawableResToImageResource(R.drawable.ic_update)
        )
        for ((key, value) in resourceState) {
            bitmapToImageResource(value)?.let {
                addIdToImageMapping(key, it)
            }
        }
    }

    /**
     * The tile is treated as fresh for 4 h, which is 4 × 3,600,000 = 14,400,000 ms. After that the
     * platform may request a new tile.
     */
    override val freshnessIntervalMillis: Long
        get() = Duration.ofHours(4).toMillis()

    /**
     * Shows a fixed error text and a 20 dp refresh image. Tapping the image sends a LoadAction
     * with click id REFRESH_CLICK, which asks the tile to reload. The image appears only because
     * produceRequestedResources always maps UPDATE_ICON.
     */
    private fun failedTileLayout(deviceParameters: DeviceParameters): PrimaryLayout {
        return PrimaryLayout.Builder(deviceParameters)
            .setContent(
                LayoutElementBuilders.Column.Builder()
                    .addContent(
                        LayoutElementBuilders.Text.Builder()
                            .setText("Can not load forecast data")
                            .build()
                    )
                    .build()
            )
            .setPrimaryChipContent(
                LayoutElementBuilders.Column.Builder()
                    .addContent(
                        LayoutElementBuilders.Image.Builder()
                            .setModifiers(
                                ModifiersBuilders.Modifiers.Builder()
                                    .setClickable(
                                        ModifiersBuilders.Clickable.Builder()
                                            .setId("REFRESH_CLICK")
                                            .setOnClick(ActionBuilders.LoadAction.Builder().build())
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

    private fun forecastTileLayout(
        tileState: ForecastState.Loaded,
        deviceParameters: DeviceParameters
    ): PrimaryLayout {
        val loadDateTime =
            if (DateUtils.isToday(tileState.forecastData.loadTimestamp))
                DateFormat.getTimeInstance(DateFormat.SHORT).format(tileState.forecastData.loadTimestamp)
            else
                DateFormat.getDateInstance(DateFormat.SHORT).format(tileState.forecastData.loadTimestamp)
        // Formats the state's update time with the default locale's short time style, for example
        // "2:05 PM" in a US locale. The result is shown under the refresh icon.
        val updateTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(tileState.updateTimestamp)
        val formattedTemperature = getFormattedTemperature.invoke(
            tileState.forecastData.temperature
        )
        // The third argument is a no-break space character (U+00A0), passed as written.
        val formattedWind = getFormattedWind.invoke(
            GetFormattedWindUseCase.Params(tileState.forecastData.nowWind, true, "\u00a0")
        )

        // The primary label shows the weather model name at 14 sp. The main column is clickable
        // and launches MenuActivity in this app with the boolean extra LAUNCHED_FROM_TILE set to
        // true. The column holds two rows: a 44 dp WEATHER_ICON_FIRST image beside the temperature
        // at 32 sp, and a 26 dp WIND_ICON image beside the wind text. The chip area repeats the
        // REFRESH_CLICK update icon, then a 4 dp spacer and the update time at 12 sp.
        return PrimaryLayout.Builder(deviceParameters)
            .setPrimaryLabelTextContent(
                LayoutElementBuilders.Column.Builder()
                    .addContent(
                        LayoutElementBuilders.Text.Builder()
                            .setText(tileState.forecastData.weatherModelName)
                            .setFontStyle(
                                LayoutElementBuilders.FontStyle.Builder()
                                    .setSize(SpProp.Builder().setValue(14.0F).build()).build()
                            )
                            .build()
                    ).build()
            )
            .setContent(
                LayoutElementBuilders.Column.Builder()
                    .setModifiers(
                        ModifiersBuilders.Modifiers.Builder()
                            .setClickable(
                                ModifiersBuilders.Clickable.Builder()
                                    .setId("OPEN_APP_CLICK")
                                    .setOnClick(
                                        ActionBuilders.LaunchAction.Builder()
                                            .setAndroidActivity(
                                                ActionBuilders.AndroidActivity.Builder()
                                                    .setPackageName("com.zentanex.android")
                                                    .addKeyToExtraMapping(
                                                        "LAUNCHED_FROM_TILE",
                                                        booleanExtra(true)
                                                    )
                                                    .setClassName("com.zentanex.android.menu.MenuActivity")
                                                    .build()
                                            )
                                            .build()
                                    )
                                    .build()
                            )
                            .build()
                    )
                    .addContent(
                        LayoutElementBuilders.Row.Builder()
                            .addContent(
                                LayoutElementBuilders.Image.Builder()
                                    .setHeight(dp(44F))
                                    .setWidth(dp(44F))
                                    .setResourceId("WEATHER_ICON_FIRST")
                                    .build()
                            )
                            .addContent(
                                LayoutElementBuilders.Spacer.Builder()
                                    .setWidth(dp(4F))
                                    .build()
                            )
                            .addContent(
                                LayoutElementBuilders.Text.Builder()
                                    .setText(formattedTemperature)
                                    .setFontStyle(
                                        LayoutElementBuilders.FontStyle.Builder()
                                            .setSize(SpProp.Builder().setValue(32.0F).build())
                                            .build()
                                    )
                                    .build()
                            )
                            .build()
                    )
                    .addContent(
                        LayoutElementBuilders.Row.Builder()
                            .addContent(
                                LayoutElementBuilders.Image.Builder()
                                    .setHeight(dp(26F))
                                    .setWidth(dp(26F))
                                    .setResourceId("WIND_ICON")
                                    .build()
                            )
                            .addContent(
                                LayoutElementBuilders.Text.Builder()
                                    .setText(formattedWind)
                                    .build()
                            )
                            .build()
                    )

                    .build()
            )
            .setPrimaryChipContent(
                LayoutElementBuilders.Column.Builder()
                    .addContent(
                        LayoutElementBuilders.Image.Builder()
                            .setModifiers(
                                ModifiersBuilders.Modifiers.Builder()
                                    .setClickable(
                                        ModifiersBuilders.Clickable.Builder()
                                            .setId("REFRESH_CLICK")
                                            .setOnClick(ActionBuilders.LoadAction.Builder().build())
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
                        LayoutElementBuilders.Spacer.Builder()
                            .setHeight(dp(4F))
                            .build()
                    )
                    .addContent(
                        LayoutElementBuilders.Text.Builder()
                            .setText(updateTime)
                            .setFontStyle(
                                LayoutElementBuilders.FontStyle.Builder()
                                    .setSize(SpProp.Builder().setValue(12.0F).build())
                                    .build()
                            )
                            .build()
                    )
                    .build()
            )
            .build()
    }

    /**
     * Returns null for a null bitmap. Otherwise it copies the pixels as RGB_565 into a heap
     * ByteBuffer sized to the copy's byteCount and passes the backing array as inline image data.
     * RGB_565 uses 2 bytes per pixel, so a 44 × 44 icon typically gives 44 · 44 · 2 = 3,872 bytes.
     * Width and height come from the source bitmap, which the copy keeps.
     */
    private fun bitmapToImageResource(bitmap: Bitmap?): ImageResource? =
        bitmap?.let {
            // The bytes must be in RGB_565 because the inline resource declares
            // IMAGE_FORMAT_RGB_565. That format has no alpha channel, so any transparency in the
            // source is lost.
            val rgbBitmap = it.toRgb565()
            // allocate creates a heap buffer, so array() is available. That call returns the whole
            // backing array whatever the buffer's position is after copyPixelsToBuffer, so no
            // rewind is needed.
            val imageData = ByteBuffer.allocate(rgbBitmap.byteCount)
                .also { buffer -> rgbBitmap.copyPixelsToBuffer(buffer) }
                .array()

            ImageResource.Builder()
                .setInlineResource(
                    InlineImageResource.Builder()
                        .setData(imageData)
                        .setWidthPx(it.width)
                        .setHeightPx(it.height)
                        .setFormat(ResourceBuilders.IMAGE_FORMAT_RGB_565)
                        .build()
                ).build()
        }

    /**
     * Makes a new immutable copy in RGB_565 and leaves the receiver bitmap unchanged.
     */
    private fun Bitmap.toRgb565(): Bitmap {
        return this.copy(Bitmap.Config.RGB_565, false)
    }

}

/**
 * These constants hold the same strings the layouts and produceRequestedResources use as literals.
 * Keys in the resource map must equal them for images to resolve.
 */
const val UPDATE_ICON_ID = "UPDATE_ICON"
const val REFRESH_CLICK_ID = "REFRESH_CLICK"
const val OPEN_APP_CLICK_ID = "OPEN_APP_CLICK"

/**
 * The forecast layout displays only WEATHER_ICON_FIRST.
 */
const val WEATHER_ICON_FIRST_ID = "WEATHER_ICON_FIRST"
const val WEATHER_ICON_SECOND_ID = "WEATHER_ICON_SECOND"
const val WEATHER_ICON_THIRD_ID = "WEATHER_ICON_THIRD"
const val WEATHER_ICON_FOURTH_ID = "WEATHER_ICON_FOURTH"

const val WIND_ICON_ID = "WIND_ICON"

/**
 * Builds a Loaded state from fixed sample values stamped with the current time. It fills the
 * resource map the way the tile expects and renders the result through Horologist's
 * TileLayoutPreview with a real ForecastTileRenderer.
 */
@WearDevicePreview
@Composable
fun ForecastTileRendererPreview() {
    val context = LocalContext.current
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
    iconUtils.setupIconFilter(0)
    val resources: MutableMap<String, Bitmap> = mutableMapOf()

    // The current-weather icon is stored under WEATHER_ICON_FIRST_ID, the id the forecast layout's
    // main image requests.
    resources[WEATHER_ICON_FIRST_ID] =
        iconUtils.getIconAsBitmap(forecastState.forecastData.nowIcon)

    // The wind icon is added only when WeatherIconUtils returns one. Without it, WIND_ICON gets no
    // resource mapping.
    iconUtils.getWindDirectionIcon(forecastState.forecastData.nowWindDir)?.let {
        resources[WIND_ICON_ID] = it
    }

    TileLayoutPreview(
        forecastState,
        resources,
        ForecastTileRenderer(context)
    )
}
