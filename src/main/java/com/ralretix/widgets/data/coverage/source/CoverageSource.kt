/*
 * Data-layer contract for fetching coverage text by app version and widget type.
 */
package com.ralretix.widgets.data.coverage.source

import com.pelredex.domain.Result

interface CoverageSource {

    suspend fun getCoverage(appVersion: Int, widgetTypeId: Int): Result<String>
}
