/*
 * Holds one timestamp with an optional url and text, all mutable and defaulted.
 */
package com.ralretix.widgets.domain.minifest.model

data class TimeRecord(
    var ts: Long = 0,
    var url: String? = null,
    var text: String? = null,
)
