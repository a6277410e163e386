/*
 * Shows daily forecasts as RecyclerView rows, and each row can expand into a nested list of that
 * day's segments. ForecastAdapter keeps the days in an AsyncListDiffer, which is fed through
 * submitList once null entries are dropped. The diff matches rows by index and rebinds a row when
 * its data is no longer equal. ForecastItemViewHolder.bind fills a row with the weekday, icon,
 * temperatures, wind and one to three rain or snow icons chosen by getPrecipitation and
 * showPrecipitation. Every bind resets the row to collapsed and attaches a fresh
 * ForecastItemAdapter holding the segments.
 */
package com.zentanex.android.forecast

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.ralretix.widgets.domain.forecast.model.DayForecastData
import com.ralretix.widgets.domain.forecast.model.ForecastDataSegment
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedWindUseCase
import com.zentanex.android.R
import com.zentanex.android.locations.Precipitation
import com.zentanex.android.ui.WeatherIconUtils
import java.text.SimpleDateFormat
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Chevron rotation in degrees while the detail list is shown.
 */
private const val ROTATION_DOWN = 90.0f

/**
 * Chevron rotation in degrees while the detail list is hidden, and after every bind.
 */
private const val ROTATION_RIGHT = 0.0f

class ForecastAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Identity is the day's index, not its list position, so a row whose data changes under the
     * same index is updated in place rather than removed and inserted.
     */
    private val itemCallback = object : DiffUtil.ItemCallback<DayForecastData>() {

        override fun areItemsTheSame(
            oldItem: DayForecastData,
            newItem: DayForecastData
        ): Boolean {
            return oldItem.index == newItem.index
        }

        override fun areContentsTheSame(
            oldItem: DayForecastData,
            newItem: DayForecastData
        ): Boolean {
            return oldItem == newItem
        }
    }
    /**
     * The differ runs the comparison away from the main thread and then notifies this adapter;
     * getItemCount and onBindViewHolder both read its currentList, so no other copy of the data
     * may be consulted.
     */
    private val differ = AsyncListDiffer(this, itemCallback)

    /**
     * Only one layout exists, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForecastItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.forecast_day_item, parent, false)
        return ForecastItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other type is left unbound without error.
        val forecastItemViewHolder = (holder as? ForecastItemViewHolder) ?: return
        val item = differ.currentList[position]
        forecastItemViewHolder.bind(item)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * Nulls are removed before diffing, so a list of a, null, b shows two rows; an empty list
     * clears the adapter.
     */
    fun submitList(list: List<DayForecastData?>) {
        differ.submitList(list.filterNotNull())
    }

    /**
     * KoinComponent lets the two use cases be obtained through inject(), which resolves them
     * lazily on first use.
     */
    class ForecastItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent {

        /**
         * Replaced on every bind.
         */
        private lateinit var forecastItemAdapter: ForecastItemAdapter
        private val getFormattedTemperature: GetFormattedTemperatureUseCase by inject()
        private val getFormattedWind: GetFormattedWindUseCase by inject()

        fun bind(item: DayForecastData) {

            val context = itemView.context
            val weatherIconUtils = WeatherIconUtils(context)
            val detailRecycler: RecyclerView = itemView.findViewById(R.id.recycler_forecast_detail)
            // Holders are recycled, so the expanded state and chevron of a previously shown day
            // are reset here before the new day is drawn.
            detailRecycler.visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.image_chevron).rotation = ROTATION_RIGHT
            // Tapping the day toggles its detail list and turns the chevron accordingly
            itemView.setOnClickListener {
                val nextVisibility =
                    if (detailRecycler.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                detailRecycler.visibility = nextVisibility

                val chevron = itemView.findViewById<ImageView>(R.id.image_chevron)
                chevron.rotation =
                    if (detailRecycler.visibility == View.VISIBLE) ROTATION_DOWN else ROTATION_RIGHT
            }

            // Both formats use the device's default locale and time zone, so a value in yyyy-MM-dd
            // form becomes a localized full weekday name such as Friday.
            val inFormat = SimpleDateFormat("yyyy-MM-dd")
            val outFormat = SimpleDateFormat("EEEE")
            val date = inFormat.parse(item.dateStr)

            // The day label is written only when parsing yields a Date.
            date?.let {
                val goal: String = outFormat.format(it)
                itemView.findViewById<TextView>(R.id.text_day).text = goal
            }

            val weatherBitmap = weatherIconUtils.getIconAsBitmap(item.icon)
            itemView.findViewById<ImageView>(R.id.image_weather_icon)
                .setImageBitmap(weatherBitmap)

            // Temperatures are converted to Float before the use case formats them.
            itemView.findViewById<TextView>(R.id.text_temperature_high).text =
                getFormattedTemperature.invoke(item.tempMax.toFloat())

            itemView.findViewById<TextView>(R.id.text_temperature_low).text =
                getFormattedTemperature.invoke(item.tempMin.toFloat())

            // The third parameter passed is a no-break space character.
            itemView.findViewById<TextView>(R.id.text_wind).text =
                getFormattedWind.invoke(
                    GetFormattedWindUseCase.Params(
                        item.wind,
                        true,
                        "\u00A0"
                    )
                )

            val windDirectionIcon = weatherIconUtils.getWindDirectionIcon(item.windDir)
            itemView.findViewById<ImageView>(R.id.image_wind).setImageBitmap(windDirectionIcon)

            // For Snow and Rain the amount is a level from 1 to 3; in the None branch it is not
            // used.
            val precipitation = getPrecipitation(item)
            val precipitationValue = precipitation.amount
            val firstPrecipitationImage: ImageView =
                itemView.findViewById(R.id.image_rain_or_snow_one)
            val secondPrecipitationImage: ImageView =
                itemView.findViewById(R.id.image_rain_or_snow_two)
            val thirdPrecipitationImage: ImageView =
                itemView.findViewById(R.id.image_rain_or_snow_three)
            when (precipitation) {
                Precipitation.None -> {
                    firstPrecipitationImage.visibility = View.GONE
                    secondPrecipitationImage.visibility = View.GONE
                    thirdPrecipitationImage.visibility = View.GONE
                }

                is Precipitation.Snow -> {
                    // All three views get the same drawable first, and showPrecipitation then
                    // decides how many of them are visible.
                    firstPrecipitationImage.setImageResource(R.drawable.snowflake64)
                    secondPrecipitationImage.setImageResource(R.drawable.snowflake64)
                    thirdPrecipitationImage.setImageResource(R.drawable.snowflake64)
                    showPrecipitation(
                        precipitationValue,
                        firstPrecipitationImage,
                        secondPrecipitationImage,
                        thirdPrecipitationImage
                    )
                }

                is Precipitation.Rain -> {
                    firstPrecipitationImage.setImageResource(R.drawable.drop64)
                    secondPrecipitationImage.setImageResource(R.drawable.drop64)
                    thirdPrecipitationImage.setImageResource(R.drawable.drop64)
                    showPrecipitation(
                        precipitationValue,
                        firstPrecipitationImage,
                        secondPrecipitationImage,
                        thirdPrecipitationImage
                    )
                }
            }

            // A new inner adapter is built on each bind, so the segments of one day never leak
            // into another.
            forecastItemAdapter = ForecastItemAdapter()

            val dividerItemDecoration = MaterialDividerItemDecoration(
                itemView.context,
                MaterialDividerItemDecoration.VERTICAL
            )
            // No divider is drawn after the last segment row.
            dividerItemDecoration.setLastItemDecorated(false)
            // Clearing the adapter first means a day without segment data shows an empty detail
            // list rather than the segments of a recycled day.
            detailRecycler.adapter = null

            // segmentData is an array whose elements may be null; nothing inside the let block
            // runs when it is null.
            item.segmentData?.asList()?.let {
                detailRecycler.apply {
                    adapter = forecastItemAdapter
                    setHasFixedSize(true)
                    // Rebinding a recycled holder must not stack another divider
                    if (itemDecorationCount == 0) {
                        addItemDecoration(dividerItemDecoration)
                    }
                }
                forecastItemAdapter.submitList(it)
            }
        }

        // Shows as many icons as the precipitation level (1 to 3), none otherwise
        private fun showPrecipitation(
            precipitationValue: Int,
            firstPrecipitationImage: ImageView,
            secondPrecipitationImage: ImageView,
            thirdPrecipitationImage: ImageView
        ) {
            // Any level outside 1 to 3, including zero or a negative value, hides all three icons.
            when (precipitationValue) {
                1 -> {
                    firstPrecipitationImage.visibility = View.VISIBLE
                    secondPrecipitationImage.visibility = View.GONE
                    thirdPrecipitationImage.visibility = View.GONE
                }

                2 -> {
                    firstPrecipitationImage.visibility = View.VISIBLE
                    secondPrecipitationImage.visibility = View.VISIBLE
                    thirdPrecipitationImage.visibility = View.GONE
                }

                3 -> {
                    firstPrecipitationImage.visibility = View.VISIBLE
                    secondPrecipitationImage.visibility = View.VISIBLE
                    thirdPrecipitationImage.visibility = View.VISIBLE
                }

                else -> {
                    firstPrecipitationImage.visibility = View.GONE
                    secondPrecipitationImage.visibility = View.GONE
                    thirdPrecipitationImage.visibility = View.GONE
                }
            }
        }

        // Snow anywhere in the day wins over rain; the level comes from the summed millimetres
        private fun getPrecipitation(currentDay: DayForecastData?): Precipitation {
            // The day's own millimetre value is the starting total, and 0 is used when it is
            // missing.
            val existsRainTotal = currentDay?.precMm ?: 0F
            val existsSnowTotal = currentDay?.snow

            // The elvis operator binds tighter than the comparison, so this reads as (snow or 0)
            // greater than 0.
            var hasSnow = existsSnowTotal ?: 0 > 0

            var rainTotal: Float = existsRainTotal

            // Each segment's mm is added to the total, and a null segment or a null mm adds 0. Any
            // nonzero segment snow value, including a negative one, marks the day as snowy.
            currentDay?.segmentData?.let {
                it.asList().forEach { forecastDataSegment: ForecastDataSegment? ->
                    rainTotal += forecastDataSegment?.mm ?: 0.0F
                    if (forecastDataSegment != null && forecastDataSegment.snow != 0) {
                        hasSnow = true
                    }
                }
            }
            // With snow the level is at least 1 even when the total is 0. For example, a total of
            // 0 gives Snow(1) and a total of 1.5 gives Snow(2).
            return if (hasSnow) {
                Precipitation.Snow(
                    when {
                        rainTotal < 1 -> 1
                        rainTotal < 2 -> 2
                        else -> 3
                    }
                )
            } else {
                // Rain needs a positive total. For example, precMm 0.5 with segments of 0.3 and
                // 0.4 gives 1.2, which produces Rain(2), while any total of 2 or more gives
                // Rain(3).
                if (rainTotal > 0) {
                    Precipitation.Rain(
                        when {
                            rainTotal < 1 -> 1
                            rainTotal < 2 -> 2
                            else -> 3
                        }
                    )
                } else Precipitation.None
            }
        }
    }
}
