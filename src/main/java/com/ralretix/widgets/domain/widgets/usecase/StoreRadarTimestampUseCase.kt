/*
 * Stores a widget's radar timestamps by passing the Params fields straight to
 * WidgetsRepository.storeRadarTimestamp, returning nothing.
 */
package com.ralretix.widgets.domain.widgets.usecase

import com.pelredex.domain.usecases.UseCase
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository

class StoreRadarTimestampUseCase(private val widgetsRepository: WidgetsRepository)
	: UseCase<Unit, StoreRadarTimestampUseCase.Params>() {

	override suspend fun doWork(params: Params) {
		widgetsRepository.storeRadarTimestamp(params.widgetId, params.originalTimestamp, params.lastTimestamp)
	}

	/**
	 * Both timestamps are Long, so the compiler cannot catch originalTimestamp and lastTimestamp
	 * swapped in a positional constructor call.
	 */
	data class Params(val widgetId: Int, val originalTimestamp: Long, val lastTimestamp: Long)
}
