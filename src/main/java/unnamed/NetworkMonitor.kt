/*
 * A singleton network callback that caches the latest capabilities and the blocked flag under one
 * lock. It maps each listener's registered request to an available or unavailable status.
 * Capability and blocked changes update the cache and then call dispatchStatus. Losing the network
 * clears the capabilities and marks every listener unavailable at once.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

// Tracks network capabilities and the blocked state and reports the status to the registered listeners.
object NetworkMonitor : ConnectivityManager.NetworkCallback() {
    @JvmField
    val lock = Any()

    @JvmField
    var lastCapabilities: NetworkCapabilities? = null

    @JvmField
    var hasCapabilities = false

    @JvmField
    var blocked: Boolean? = null

    @JvmField
    val requests =
        LinkedHashMap<(NetworkStatus) -> Unit, NetworkRequest>()

    @JvmStatic
    fun dispatchStatus() {
        // Statuses are collected while the lock is held and emitted after it is released, so
        // listener code never runs inside the lock here.
        val pending = mutableListOf<Pair<(NetworkStatus) -> Unit, NetworkStatus>>()

        synchronized(lock) {
            // Nothing is dispatched until at least one capabilities callback and one blocked
            // callback have arrived.
            if (!hasCapabilities || blocked == null) {
                Logger.get()
                return
            }

            for ((emitter, request) in requests) {
                val canBeSatisfied =
                    !blocked!! && request.canBeSatisfiedBy(lastCapabilities)

                val status: NetworkStatus = when {
                    canBeSatisfied -> NetworkAvailable
                    else           -> NetworkUnavailable(7)
                }

                pending += emitter to status
            }
        }

        pending.forEach { (emitter, status) ->
            emitter(status)
        }
    }

    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        Logger.get()
        synchronized(lock) {
            // If the blocked value has not changed, the method returns early and listeners are not
            // notified.
            if (this.blocked == blocked) {
                return
            }
            this.blocked = blocked
        }
        dispatchStatus()
    }

    override fun onCapabilitiesChanged(
        network: Network,
        capabilities: NetworkCapabilities
    ) {
        Logger.get()
        synchronized(lock) {
            lastCapabilities = capabilities
            // Only this method sets hasCapabilities, and onLost clears lastCapabilities without
            // resetting it.
            hasCapabilities = true
        }
        dispatchStatus()
    }

    override fun onLost(network: Network) {
        Logger.get()
        synchronized(lock) {
            lastCapabilities = null
            // Unlike dispatchStatus, onLost calls the listeners while still holding the lock.
            for (emitter in requests.keys) {
                emitter(NetworkUnavailable(7))
            }
        }
    }
}
