package unnamed

import android.content.Context
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Wearable
import kotlinx.coroutines.tasks.await

/**
 * WindyWatchPlugin's watch checks, through play-services-wearable: a connected node, and a reachable node that
 * declares the watch app's capability.
 */
class WatchQuery(private val context: Context) {

    suspend fun isPaired(): Boolean = Wearable.getNodeClient(context).connectedNodes.await().isNotEmpty()

    suspend fun isWatchAppInstalled(): Boolean = Wearable.getCapabilityClient(context)
        .getCapability(WATCH_APP_CAPABILITY, CapabilityClient.FILTER_REACHABLE).await().nodes.isNotEmpty()

    companion object {
        const val WATCH_APP_CAPABILITY = "verify_remote_wear_app"
    }
}

/** WindyWatchPlugin's default query for a context. */
object WatchQueryFactory : (Context) -> WatchQuery {
    override fun invoke(context: Context) = WatchQuery(context)
}
