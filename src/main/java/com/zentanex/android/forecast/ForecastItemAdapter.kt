/*
 * Shows hourly forecast segments in a RecyclerView, one row per segment with time, temperature,
 * weather icon and up to three rain or snow icons. submitList drops null segments and, when the
 * adapter is created with showingNow, any segment whose hour is not after the current hour. The
 * result goes to an AsyncListDiffer, which computes the changes and updates this adapter. Each
 * bind call reads its item from the differ's current list and resets every view in the row,
 * because recycled rows keep what the previous item set.
 */
package com.zentanex.android.forecast

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ralretix.widgets.domain.forecast.model.ForecastDataSegment
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import com.zentanex.android.R
import com.zentanex.android.locations.Precipitation
import com.zentanex.android.ui.WeatherIconUtils
import java.util.Calendar
import org.koin.java.KoinJavaComponent

/**
 * showingNow only changes how submitList filters segments; binding is the same either way.
 */
class ForecastItemAdapter(private val showingNow: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Diff rules for the differ: rows are matched by segment index and redrawn only when the
     * segments are no longer equal.
     */
    private val itemCallback = object : DiffUtil.ItemCallback<ForecastDataSegment>() {
        override fun areItemsTheSame(oldItem: ForecastDataSegment, newItem: ForecastDataSegment): Boolean {
            return oldItem.index == newItem.index
        }

        override fun areContentsTheSame(oldItem: ForecastDataSegment, newItem: ForecastDataSegment): Boolean {
            return oldItem == newItem
        }

    }

    /**
     * Holds the displayed list; getItemCount and onBindViewHolder both read its currentList, so
     * the list is only replaced through submitList.
     */
    private val differ = AsyncListDiffer(this, itemCallback)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.forecast_item, parent, false)
        return ForecastItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only one holder type is ever created, so this check always passes for rows from
        // onCreateViewHolder.
        if (holder is ForecastItemViewHolder) {
            holder.bind(differ.currentList[position])
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(list: List<ForecastDataSegment?>) {
        val nonNulls = list.filterNotNull()
        // When showing "now", drop segments up to and including the current hour
        val filteredList = if (showingNow) {
            // The hour is read from the device clock each time a list is submitted. For example,
            // at 14:20 the current hour is 14, so segments for hours 15 and later remain and hour
            // 14 is dropped.
            val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            nonNulls.filter { it.hour > currentHour }
        } else {
            nonNulls
        }
        // The differ compares against the previous list off the main thread and then dispatches
        // the updates to this adapter.
        differ.submitList(filteredList)
    }

    class ForecastItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The temperature formatter is resolved through Koin when first used, once per view
         * holder.
         */
        private val getFormattedTemperature: GetFormattedTemperatureUseCase by KoinJavaComponent.inject(GetFormattedTemperatureUseCase::class.java)

        fun bind(item: ForecastDataSegment) {
            val weatherIconUtils = WeatherIconUtils(itemView.context)

            val isFormat24Hours = DateFormat.is24HourFormat(itemView.context)
            // The time label follows the device's 12 or 24 hour setting. For example, hour 15
            // gives "15:00" or "3pm", and hour 0 gives "00:00" or "12am".
            val formattedTime = if (isFormat24Hours) {
                "%02d:00".format(item.hour)
            } else {
                when {
                    item.hour == 0 -> "12am"
                    item.hour == 12 -> "12pm"
                    item.hour < 12 -> "${item.hour}am"
                    else -> "${item.hour - 12}pm"
                }
            }

            itemView.findViewById<TextView>(R.id.text_time).text = formattedTime

            val formattedTemperature = getFormattedTemperature.invoke(item.temp)
            itemView.findViewById<TextView>(R.id.text_temperature).text = formattedTemperature

            // True when isDay is below -0.5, strictly between 0.001 and 0.5, or above 0.999. For
            // example, 1.0 and 0.3 give true, while 0.7 and 0.0 give false.
            val isAfterSunset = (item.isDay < -.5f || item.isDay > .001f && item.isDay < .5f || item.isDay > .999f)
            val iconBitmap = weatherIconUtils.getIconAsBitmap(item.icon, item.moonPhase, isAfterSunset)
            itemView.findViewById<ImageView>(R.id.image_weather_icon).setImageBitmap(iconBitmap)

            val precipitation = getPrecipitation(item)
            val precipitationValue = precipitation.amount

            val firstPrecipitationImage = itemView.findViewById<ImageView>(R.id.image_rain_or_snow_one)
            val secondPrecipitationImage = itemView.findViewById<ImageView>(R.id.image_rain_or_snow_two)
            val thirdPrecipitationImage = itemView.findViewById<ImageView>(R.id.image_rain_or_snow_three)

            // Every branch sets the visibility of all three icons, so a recycled row never keeps
            // icons from its previous item.
            when(precipitation) {
                is Precipitation.None -> {
                    firstPrecipitationImage.isVisible = false
                    secondPrecipitationImage.isVisible = false
                    thirdPrecipitationImage.isVisible = false
                }
                is Precipitation.Snow -> {
                    firstPrecipitationImage.setImageResource(R.drawable.snowflake64)
                    secondPrecipitationImage.setImageResource(R.drawable.snowflake64)
                    thirdPrecipitationImage.setImageResource(R.drawable.snowflake64)
                    showPrecipitation(precipitationValue, firstPrecipitationImage, secondPrecipitationImage, thirdPrecipitationImage)
                }
                is Precipitation.Rain -> {
                    firstPrecipitationImage.setImageResource(R.drawable.drop64)
                    secondPrecipitationImage.setImageResource(R.drawable.drop64)
                    thirdPrecipitationImage.setImageResource(R.drawable.drop64)
                    showPrecipitation(precipitationValue, firstPrecipitationImage, secondPrecipitationImage, thirdPrecipitationImage)
                }
            }
        }

        /**
         * Shows as many icons as the count, from first to third. Any value outside 1 to 3 hides
         * all three.
         */
        private fun showPrecipitation(
            precipitationValue: Int,
            firstPrecipitationImage: ImageView,
            secondPrecipitationImage: ImageView,
            thirdPrecipitationImage: ImageView
        ) {
            when (precipitationValue) {
                1 -> {
                    firstPrecipitationImage.isVisible = true
                    secondPrecipitationImage.isVisible = false
                    thirdPrecipitationImage.isVisible = false
                }
                2 -> {
                    firstPrecipitationImage.isVisible = true
                    secondPrecipitationImage.isVisible = true
                    thirdPrecipitationImage.isVisible = false
                }
                3 -> {
                    firstPrecipitationImage.isVisible = true
                    secondPrecipitationImage.isVisible = true
                    thirdPrecipitationImage.isVisible = true
                }
                else -> {
                    firstPrecipitationImage.isVisible = false
                    secondPrecipitationImage.isVisible = false
                    thirdPrecipitationImage.isVisible = false
                }
            }
        }

        /**
         * @param item - forecast data segment
         * @return amount of precipitation and its type
         */
        private fun getPrecipitation(item: ForecastDataSegment): Precipitation =
            if (item.snow > 0) {
                // Snow takes priority over rain, but the icon count still comes from mm. For
                // example, mm 0.4 gives 1, mm 1.5 gives 2 and mm 2.0 or more gives 3. A snow
                // segment with mm 0 also gives 1.
                val amount = when {
                    item.mm < 1 -> 1
                    item.mm < 2 -> 2
                    else -> 3
                }
                Precipitation.Snow(amount)
            } else if (item.mm > 0) {
                val amount = when {
                    item.mm < 1 -> 1
                    item.mm < 2 -> 2
                    else -> 3
                }
                Precipitation.Rain(amount)
            } else {
                // Returned when neither snow nor mm is positive, which makes bind hide all three
                // icons.
                Precipitation.None
            }
    }
}
