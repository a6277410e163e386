package unnamed

import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.ralretix.widgets.common.canLaunchLocationService
import com.ralretix.widgets.domain.geo.model.LocationModel
import com.ralretix.widgets.domain.geo.usecase.GetLocationFlowUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.core.context.GlobalContext

/**
 * The Companion of LocationService and NativeLocationService: starts that location service and
 * waits until it saves a new location, or until the timeout ends. Returns the stored location, which
 * stays the old one (or null) when the service cannot run or reports nothing in time.
 */
class LocationServiceStarter(private val serviceClass: Class<out Service>) {

    suspend fun fetch(context: Context, timeout: Long): LocationModel? {
        val locationFlow = GlobalContext.get().get<GetLocationFlowUseCase>().invoke()
        val before = locationFlow.value
        if (AppUtils.hasLocationPermission(context) && context.canLaunchLocationService()) {
            ContextCompat.startForegroundService(context, Intent(context, serviceClass))
            withTimeoutOrNull(timeout) { locationFlow.first { it != null && it != before } }
        }
        return locationFlow.value
    }
}
