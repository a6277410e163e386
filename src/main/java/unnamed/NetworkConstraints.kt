/*
 * Bundles a network request and type, four device-state flags, two content-trigger delays and a
 * set of content URI triggers as one value with read-only properties. Instances come from the
 * primary, copy or no-argument constructor, and DEFAULT is a shared no-argument instance. equals
 * and hashCode cover every field, reading the request through the networkRequest cast rather than
 * the holder. toString lists every field except the request.
 */
package unnamed

import android.net.NetworkRequest

class NetworkConstraints(
    val networkRequestHolder: NetworkRequestWrapper,
    val requiredNetworkType: NetworkType,
    val requiresCharging: Boolean,
    val requiresDeviceIdle: Boolean,
    val requiresBatteryNotLow: Boolean,
    val requiresStorageNotLow: Boolean,
    val contentTriggerUpdateDelayMillis: Long,
    val contentTriggerMaxDelayMillis: Long,
    val contentUriTriggers: Set<ContentUriTriggers.Trigger>
) {
    /**
     * Passes the other instance's references along, so the holder and the trigger set are shared,
     * not duplicated.
     */
    constructor(other: NetworkConstraints) : this(
        other.networkRequestHolder, other.requiredNetworkType, other.requiresCharging,
        other.requiresDeviceIdle, other.requiresBatteryNotLow, other.requiresStorageNotLow,
        other.contentTriggerUpdateDelayMillis,
        other.contentTriggerMaxDelayMillis,
        other.contentUriTriggers
    )

    /**
     * Defaults are a holder wrapping null, NOT_REQUIRED, every flag false, both delays -1 and no
     * triggers.
     */
    constructor() : this(
        NetworkRequestWrapper(null), 
        NetworkType.NOT_REQUIRED, 
        false, 
        false, 
        false, 
        false,
        -1L,
        -1L,
        emptySet()
    )

    /**
     * A null value stays null, while a non-null value that is not a NetworkRequest throws
     * ClassCastException.
     */
    val networkRequest: NetworkRequest?
        get() = networkRequestHolder.networkRequest as NetworkRequest?

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as NetworkConstraints
        if (requiresCharging != other.requiresCharging) return false
        if (requiresDeviceIdle != other.requiresDeviceIdle) return false
        if (requiresBatteryNotLow != other.requiresBatteryNotLow) return false
        if (requiresStorageNotLow != other.requiresStorageNotLow) return false
        if (contentTriggerUpdateDelayMillis != other.contentTriggerUpdateDelayMillis) return false
        if (contentTriggerMaxDelayMillis != other.contentTriggerMaxDelayMillis) return false
        // Compares the unwrapped requests, so two distinct holders around equal requests still
        // match.
        if (networkRequest != other.networkRequest) return false
        if (requiredNetworkType != other.requiredNetworkType) return false
        return contentUriTriggers == other.contentUriTriggers
    }

    override fun hashCode(): Int {
        var result = requiredNetworkType.hashCode()
        result = 31 * result + if (requiresCharging) 1 else 0
        result = 31 * result + if (requiresDeviceIdle) 1 else 0
        result = 31 * result + if (requiresBatteryNotLow) 1 else 0
        result = 31 * result + if (requiresStorageNotLow) 1 else 0
        // Folds the Long into an Int by xoring its high half onto its low half. For -1L the
        // shifted value is 0x00000000FFFFFFFF, the xor gives 0xFFFFFFFF00000000, and toInt keeps
        // the low 32 bits, which are 0.
        result = 31 * result +
            (contentTriggerUpdateDelayMillis xor (contentTriggerUpdateDelayMillis ushr 32)).toInt()
        result = 31 * result +
            (contentTriggerMaxDelayMillis xor (contentTriggerMaxDelayMillis ushr 32)).toInt()
        result = 31 * result + contentUriTriggers.hashCode()
        // A null request adds 0, so instances without a request hash consistently.
        result = 31 * result + (networkRequest?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Constraints{requiredNetworkType=" + requiredNetworkType +
            ", requiresCharging=" + requiresCharging +
            ", requiresDeviceIdle=" + requiresDeviceIdle +
            ", requiresBatteryNotLow=" + requiresBatteryNotLow +
            ", requiresStorageNotLow=" + requiresStorageNotLow +
            ", contentTriggerUpdateDelayMillis=" + contentTriggerUpdateDelayMillis +
            ", contentTriggerMaxDelayMillis=" + contentTriggerMaxDelayMillis +
            ", contentUriTriggers=" + contentUriTriggers + ", }"
    }

    companion object {
        @JvmField
        val DEFAULT = NetworkConstraints()
    }
}
