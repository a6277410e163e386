/*
 * Implements the domain coverage repository by passing each request straight to a CoverageSource
 * and returning its Result of String unchanged.
 */
package com.ralretix.widgets.data.coverage.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.data.coverage.source.CoverageSource
import com.ralretix.widgets.domain.coverage.repository.CoverageRepository

class CoverageRepositoryImpl(
        private val coverageSource: CoverageSource
) : CoverageRepository {

    override suspend fun getCoverage(appVersion: Int, widgetTypeId: Int): Result<String> {
        return coverageSource.getCoverage(appVersion, widgetTypeId)
    }
}
