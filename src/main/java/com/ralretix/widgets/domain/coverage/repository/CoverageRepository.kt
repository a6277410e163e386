/*
 * Domain contract for coverage text by app version and widget type.
 */
package com.ralretix.widgets.domain.coverage.repository

import com.pelredex.domain.Result

interface CoverageRepository {

    suspend fun getCoverage(appVersion: Int, widgetTypeId: Int): Result<String>
}
