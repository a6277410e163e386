package com.ralretix.widgets.infrastructure.celestial.mapper

import com.ralretix.widgets.domain.celestial.model.CelestialData
import com.ralretix.widgets.infrastructure.celestial.model.CelestialResponse

/**
 * A missing offset maps to 0f with valid false; any offset below 15, e.g. 14f, counts as valid.
 */
internal fun CelestialResponse.toCelestialData(): CelestialData {
    return CelestialData(
        tzName = tZname,
        tzOffset = tZoffset ?: 0f,
        valid = tZoffset?.let { it < 15f } ?: false,
    )
}
