/*
 * Suspending contract for a remote location lookup that is limited by a timeout the caller
 * supplies.
 */
package com.ralretix.widgets.data.geo.source.remote

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.geo.model.GeoLocation

interface LocationSource {

    suspend fun getLocation(timeout: Long): Result<GeoLocation>
}
