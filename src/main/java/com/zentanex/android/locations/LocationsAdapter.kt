/*
 * Binds location entries into rows. A Loading entry shows only its name and clears the other
 * fields, while a Loaded entry fills temperatures, wind, icons and precipitation marks from its
 * model. DiffCallback keys rows by entry id and compares contents by equality. So when a Loading
 * entry is replaced by its Loaded form with the same id, the same row is rebound in place rather
 * than removed and re-inserted. The formatting use cases come from Koin.
 */
package com.zentanex.android.locations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedWindUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetWindUnitUseCase
import com.zentanex.android.R
import com.zentanex.android.databinding.LocationItemBinding
import com.zentanex.android.ui.WeatherIconUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Rows of LocationsActivity (location_item). Binding an entry that is still loading asks for its
 * forecast through onLoadLocation.
 */
class LocationsAdapter(
    private val onLoadLocation: (LocationState) -> Unit,
    private val onLocationClicked: (LocationState) -> Unit,
) : ListAdapter<LocationState, LocationsAdapter.ViewHolder>(DiffCallback), KoinComponent {

    /**
     * Koin's inject() resolves lazily on first access, so Koin must be started before the first
     * row is bound.
     */
    private val getFormattedTemperature: GetFormattedTemperatureUseCase by inject()
    private val getFormattedWind: GetFormattedWindUseCase by inject()
    private val getWindUnit: GetWindUnitUseCase by inject()

    class ViewHolder(val binding: LocationItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LocationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Both branches write every field because RecyclerView reuses holders. Without the clearing in
     * the Loading branch, a recycled row would keep the previous location's temperature, wind and
     * icons.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val state = getItem(position)
        val binding = holder.binding
        // The listener captures this bind's state, so a tap reports the entry as it was when
        // bound: still Loading if it was not rebound after loading.
        binding.root.setOnClickListener { onLocationClicked(state) }
        // These three views, in this order, are the only precipitation marks, so at most three can
        // show.
        val precipitationImages = listOf(binding.imageRainOrSnowOne, binding.imageRainOrSnowTwo, binding.imageRainOrSnowThree)
        when (state) {
            is LocationState.Loading -> {
                binding.textLocationName.text = state.locationModel.locationName
                binding.textNowTemperature.text = ""
                binding.textNowTemperatureMin.text = ""
                binding.textNowWind.text = ""
                binding.textWindUnit.text = ""
                binding.imageNowWeatherIcon.setImageDrawable(null)
                binding.imageNowWindIcon.setImageDrawable(null)
                precipitationImages.forEach { it.visibility = View.GONE }
                // This runs on each bind of a Loading entry, including when the row is rebound
                // after scrolling back into view before its data arrives.
                onLoadLocation(state)
            }

            is LocationState.Loaded -> {
                val model = state.locationModel
                // WeatherIconUtils is built on each bind from the row's own context.
                val weatherIconUtils = WeatherIconUtils(binding.root.context)
                binding.textLocationName.text = model.locationName
                // A missing value leaves the text empty instead of keeping a recycled row's text.
                binding.textNowTemperature.text = model.nowTemp?.let { getFormattedTemperature(it) } ?: ""
                // The minimum is converted to Float before formatting, while nowTemp is passed as
                // it is.
                binding.textNowTemperatureMin.text = model.nowTempMin?.let { getFormattedTemperature(it.toFloat()) } ?: ""
                binding.textNowWind.text = model.nowWind?.let { getFormattedWind(GetFormattedWindUseCase.Params(it, false, "")) } ?: ""
                // The wind unit is set even when nowWind is null, so it can show beside an empty
                // wind value.
                binding.textWindUnit.text = getWindUnit()
                // A missing icon clears the image, so a recycled bitmap does not stay.
                model.nowIcon?.let { binding.imageNowWeatherIcon.setImageBitmap(weatherIconUtils.getIconAsBitmap(it)) }
                    ?: binding.imageNowWeatherIcon.setImageDrawable(null)
                model.nowWindDir?.let { binding.imageNowWindIcon.setImageBitmap(weatherIconUtils.getWindDirectionIcon(it)) }
                    ?: binding.imageNowWindIcon.setImageDrawable(null)
                // As many drops or flakes as the day's precipitation level (1 to 3)
                val icon = if (model.precipitation is Precipitation.Snow) R.drawable.snowflake64 else R.drawable.drop64
                // Each view is visible only while its index is below the amount. For example,
                // amount 2 shows indices 0 and 1 and hides 2, amount 0 hides all three, and any
                // amount above 3 still shows only three.
                precipitationImages.forEachIndexed { index, image ->
                    image.setImageResource(icon)
                    image.visibility = if (index < model.precipitation.amount) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<LocationState>() {
        /**
         * Entries with the same id count as the same row, even when one is Loading and the other
         * Loaded.
         */
        override fun areItemsTheSame(oldItem: LocationState, newItem: LocationState) = oldItem.id == newItem.id

        /**
         * Equality decides whether the row is rebound, so a Loading-to-Loaded change always
         * triggers onBindViewHolder.
         */
        override fun areContentsTheSame(oldItem: LocationState, newItem: LocationState) = oldItem == newItem
    }
}
