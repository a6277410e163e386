package com.ralretix.widgets.infrastructure.forecast.source

/**
 * 6 * 60 * 60 * 1000 = 21,600,000 ms, six hours.
 */
private const val CACHE_VALIDATION_TIME = 6 * 60 * 60 * 1000

private const val ONE_HOUR = 1
private const val THREE_HOURS = 3

private const val TAG = "ForecastSourceImpl"
