/*
 * Immutable record of a sync time, an event name, a raw data string and a devMessage text.
 */
package com.ralretix.widgets.domain.dev.model

data class WearSyncInfo(val syncTime: Long,
                        val event: String,
                        val rawData: String,
                        val devMessage: String)
