/*
 * Handles a tap in a location list for one of four widget configuration screens, chosen by scalar.
 * The values 0, 1 and 2 pick specific activities, and any other value picks the satellite one.
 * Each branch hides the keyboard for the location input, then passes the adapter item at the
 * tapped position to that activity's view model.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.ralretix.widgets.dayswidget.DaysWidgetConfigureActivity
import com.ralretix.widgets.detailwidget.DetailWidgetConfigureActivity
import com.ralretix.widgets.radarwidget.RadarWidgetConfigureActivity
import com.ralretix.widgets.satellitewidget.SatelliteWidgetConfigureActivity

class LocationPickerClickListener(
    @JvmField val symbol: ConfigureActivityBase?,
    @JvmField val scalar: Int,
) : AdapterView.OnItemClickListener {

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // symbol must be the activity type that matches scalar, or the cast fails with a
        // ClassCastException.
        when (this.scalar) {
            0 -> {
                val activity = this.symbol as DaysWidgetConfigureActivity
                InputUtils.hideKeyboard(activity, activity.binding.locationLayout.locationInput)
                val viewModel = activity.viewModel
                // The item is looked up by position alone; view and id are not used.
                viewModel.selectLocation(activity.locationsAdapter.getItem(position))
            }

            1 -> {
                val activity = this.symbol as DetailWidgetConfigureActivity
                InputUtils.hideKeyboard(activity, activity.binding.locationLayout.locationInput)
                val viewModel = activity.viewModel
                viewModel.selectLocation(activity.locationsAdapter.getItem(position))
            }

            2 -> {
                val activity = this.symbol as RadarWidgetConfigureActivity
                InputUtils.hideKeyboard(activity, activity.binding.locationLayout.locationInput)
                val viewModel = activity.viewModel
                viewModel.selectLocation(activity.locationsAdapter.getItem(position))
            }

            else -> {
                val activity = this.symbol as SatelliteWidgetConfigureActivity
                InputUtils.hideKeyboard(activity, activity.binding.locationLayout.locationInput)
                val viewModel = activity.viewModel
                viewModel.selectLocation(activity.locationsAdapter.getItem(position))
            }
        }
    }

}
