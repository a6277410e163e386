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
import androidx.wear.protolayout.ResourceBuilders.Resources
import androidx.wear.protolayout.material.layouts.PrimaryLayout
import com.google.android.horologist.compose.tools.TileLayoutPreview
import com.google.android.horologist.tiles.images.drawableResToImageResource
import com.google.android.horologist.tiles.images.toImageResource
import com.google.android.horologist.tiles.render.SingleTileLayoutRenderer
import com.ralretix.widgets.domain.forecast.model.TilesForecastData
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels
import com.zentanex.android.R
import com.zentanex.android.tiles.today.state.ForecastState
import com.zentanex.android.tools.WearDevicePreview
import com.zentanex.android.ui.WeatherIconUtils
import java.text.DateFormat
import java.time.Duration

/**
 * Ids shared by both renderers. An Image shows a picture only when produceRequestedResources maps
 * the same id string, so keep the layout ids and the resource-map keys in step.
 */
const val UPDATE_ICON_ID = "UPDATE_ICON"
/**
 * The tile service is told this id when the refresh image is tapped. Both layouts use it.
 */
const val REFRESH_CLICK_ID = "REFRESH_CLICK"
const val OPEN_APP_CLICK_ID = "OPEN_APP_CLICK"

const val WEATHER_ICON_FIRST_ID = "WEATHER_ICON_FIRST"
const val WEATHER_ICON_SECOND_ID = "WEATHER_ICON_SECOND"
const val WEATHER_ICON_THIRD_ID = "WEATHER_ICON_THIRD"
const val WEATHER_ICON_FOURTH_ID = "WEATHER_ICON_FOURTH"

const val WIND_ICON_ID = "WIND_ICON"

/**
 * Draws the today tile from a ForecastState. Bitmaps for the forecast icons arrive as the resource
 * state, keyed by the image ids above.
 */
class ForecastTileRenderer(launchingContext: Context) : SingleTileLayoutRenderer<ForecastState, Map<String, Bitmap>>(
    launchingContext,
    false
) {
    /**
     * Any state other than Loaded gets the error layout, so a new state subtype also falls back to
     * it.
     */
    override fun renderTile(
        state: ForecastState,
        deviceParameters: DeviceParameters
    ): LayoutElement {

        if (state is ForecastState.Loaded) {
            return forecastTileLayoutV1(state, deviceParameters)
        } else {
            return failedTileLayout(deviceParameters)
        }
    }

    /**
     * Four hours, or 14,400,000 ms.
     */
    override val freshnessIntervalMillis: Long
        get() = Duration.ofHours(4).toMillis()

    private fun forecastTileLayoutV1(
        state: ForecastState.Loaded,
        deviceParameters: DeviceParameters
    ): PrimaryLayout {

        // A load from today shows only the time. An older load shows only the date and drops the
        // time.
        val dateTimeFormattedStr = if (DateUtils.isToday(state.forecastData.loadTimestamp)) {
            DateFormat.getTimeInstance(DateFormat.SHORT)
                .format(state.forecastData.loadTimestamp)
        } else {
            DateFormat.getDateInstance(DateFormat.SHORT)
                .format(state.forecastData.loadTimestamp)
        }
        // Always time only, so an update made on an earlier day looks like one made today at that
        // time.
        val lastUpdate = DateFormat.getTimeInstance(DateFormat.SHORT)
            .format(state.updateTimestamp)
        // The content row opens the activity through plain package and class name strings.
        // Renaming or moving that activity breaks the launch without any compile error. The
        // LAUNCHED_FROM_TILE extra is always true here.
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
                        Image.Builder()
                            .setHeight(DimensionBuilders.dp(44F))
                            .setWidth(DimensionBuilders.dp(44F))
                            .setResourceId(WEATHER_ICON_FIRST_ID)
                            .build()
                    )
                    .addContent(Spacer.Builder().setWidth(DimensionBuilders.dp(4F)).build())
                    .addContent(
                        Text.Builder()
                            .setText("15/20")
                            .setFontStyle((FontStyle.Builder().setSize(DimensionBuilders.SpProp.Builder().setValue(20F).build()).build()))
                            .build()
                    )
                    .addContent(Spacer.Builder().setWidth(DimensionBuilders.dp(4F)).build())
                    .addContent(
                        Image.Builder()
                            .setHeight(DimensionBuilders.dp(24F))
                            .setWidth(DimensionBuilders.dp(24F))
                            .setResourceId(WIND_ICON_ID)
                            .build()
                    )
                    .addContent(
                        Text.Builder()
                            .setFontStyle((FontStyle.Builder().setSize(DimensionBuilders.SpProp.Builder().setValue(10F).build()).build()))
                            .setText("NW 15 km/h ")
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
     * Every entry of resourceState is added, whichever ids were requested.
     */
    override fun Resources.Builder.produceRequestedResources(
        resourceState: Map<String, Bitmap>,
        deviceParameters: DeviceParameters,
        resourceIds: List<String>
    ) {
        // Both layouts show the refresh image, so its drawable is mapped on every call, even when
        // resourceState is empty.
        addIdToImageMapping(
            UPDATE_ICON_ID,
            drawableResToImageResource(R.drawable.ic_update)
        )
        // A bitmap that toImageResource turns into null is skipped. Its image id then has no
        // mapping and draws nothing.
        resourceState.forEach { (resourceId, bitmap) ->
            bitmap.toImageResource()?.let {
                addIdToImageMapping(resourceId, it)
            }
        }
    }

    /**
     * Shown for any state that is not Loaded. It has no model label and no launch action; tapping
     * refresh is the only action.
     */
    private fun failedTileLayout(
        deviceParameters: DeviceParameters
    ): PrimaryLayout {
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
}

/**
 * Renders the Loaded layout with sample data and icons built on the spot.
 */
@WearDevicePreview
@Composable
fun ForecastTileRendererPreview() {
    val context = LocalContext.current
    // Both timestamps are the current time, so the isToday branch shows a time rather than a date.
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

    // This key must equal the resource id of the large weather image in the layout.
    resources[WEATHER_ICON_FIRST_ID] =
        iconUtils.getIconAsBitmap(forecastState.forecastData.nowIcon)

    // The wind icon is stored only when one is returned. Otherwise the wind image has no mapping
    // and stays blank.
    iconUtils.getWindDirectionIcon(forecastState.forecastData.nowWindDir)?.let {
        resources[WIND_ICON_ID] = it
    }

    TileLayoutPreview(
        forecastState,
        resources,
        ForecastTileRenderer(context)
    )
}
