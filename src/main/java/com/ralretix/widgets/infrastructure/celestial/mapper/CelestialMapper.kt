package com.ralretix.widgets.infrastructure.celestial.mapper

import com.ralretix.widgets.domain.celestial.model.CelestialData
import com.ralretix.widgets.infrastructure.celestial.model.CelestialResponse

/**
 * A missing offset maps to 0f with isSummer false; any offset below 15, e.g. 14f, counts as
 * summer.
 */
internal fun CelestialResponse.toCelestialData(): CelestialData {
    return CelestialData(
        tZname = tZname,
        tZoffset = tZoffset ?: 0f,
        isSummer = tZoffset?.let { it < 15f } ?: false,
    )
}
