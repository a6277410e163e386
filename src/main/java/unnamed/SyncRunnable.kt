/*
 * Runs one sync on the service's own scope. It serialises buildPayload's result and the favourite
 * locations to UTF-8 JSON once, then sends both to each connected node in turn, awaiting each
 * send. Any exception ends the loop and is logged with the message that caused the start.
 */
package unnamed

import android.util.Log
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.ralretix.widgets.domain.common.MessageConstants
import com.zentanex.android.wear.SyncToWearService
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * The job of one SyncToWearService start: sends its payload ("token") and the favourites ("favorites") as JSON to
 * every connected watch node, then stops that start.
 */
object SyncRunnable {

    @JvmStatic
    fun launch(service: SyncToWearService, startId: Int, message: String?) = service.scope.launch {
        try {
            val gson = Gson()
            val payload = gson.toJson(SyncToWearService.buildPayload(service)).toByteArray(Charsets.UTF_8)
            val favorites = gson.toJson(service.getFavoriteLocationsUseCase.value.invoke(Unit)).toByteArray(Charsets.UTF_8)
            val messages = Wearable.getMessageClient(service)
            for (node in Wearable.getNodeClient(service).connectedNodes.await()) {
                messages.sendMessage(node.id, MessageConstants.TOKEN_KEY, payload).await()
                messages.sendMessage(node.id, MessageConstants.FAVORITES_KEY, favorites).await()
            }
        } catch (e: Exception) {
            Log.e("SyncToWearService", "Sync after \"$message\" failed", e)
        } finally {
            // Stops only this startId, so a later start of the service keeps it running until its
            // own job ends.
            service.stopSelf(startId)
        }
    }
}
