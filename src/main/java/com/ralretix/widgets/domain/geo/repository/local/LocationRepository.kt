/*
 * Declares a suspending device-location lookup bounded by a timeout, returning Result.
 */
package com.ralretix.widgets.domain.geo.repository.local

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.geo.model.GeoLocation

interface LocationRepository {
    suspend fun getLocation(timeout: Long): Result<GeoLocation>
}
