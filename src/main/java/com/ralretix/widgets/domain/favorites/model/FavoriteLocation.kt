package com.ralretix.widgets.domain.favorites.model

import java.text.Collator
import java.util.Locale

private const val TYPE_STATION = "station"

data class FavoriteLocation(
    var name: String? = null,
    var id: String? = null,
    var lat: Double = 0.0,
    var lon: Double = 0.0,
    var timestamp: Long = 0,
    var webcamId: Long? = null,
    var region: String? = null,
    var country: String? = null,
    var icao: String? = null,
    var type: String? = null,
    var stationId: String? = null
) : Comparable<FavoriteLocation> {

    override operator fun compareTo(other: FavoriteLocation): Int {
        // A null name sorts before any non-null name; two null names compare as 0.
        if (name == null || other.name == null) return if (name == other.name) 0 else if (name == null) -1 else 1
        val collator = Collator.getInstance(Locale.getDefault())
        // PRIMARY strength ignores case and accents, so "Zürich" and "zurich" compare equal.
        collator.strength = Collator.PRIMARY
        return collator.compare(name, other.name)
    }

    override fun toString(): String {
        return if (type == TYPE_STATION && stationId != null && name != null) {
            "Wx station: $name"
        } else name ?: ""
    }

    fun getUniqueId(): String {
        // Without an id, each call returns the current time, so results can differ.
        return id ?: System.currentTimeMillis().toString()
    }

    /**
     * @return Human readable location description built from the ICAO code (or station id),
     * region and country. Parts that are not available are left out.
     */
    fun getDescription(): String {
        var description = icao ?: if (type == TYPE_STATION && stationId != null) {
            // The greedy match drops everything through the last hyphen: "a-b-42" becomes "42".
            stationId!!.replace("^.*-".toRegex(), "")
        } else ""
        if (region != null) {
            description = "$description${if (description.isNotEmpty()) ", " else ""}$region"
        }
        // Country is left out when it equals the region.
        if (country != null && region != country) {
            description = "$description${if (description.isNotEmpty()) ", " else ""} $country"
        }
        return description.trimStart()
    }

    companion object {
        const val NAME_DEFAULT = "Unknown favourite"
    }
}
