/*
 * Holds two mutable Long timestamps, tsMax and tsStable, for one table cell.
 */
package com.ralretix.widgets.domain.minifest.model

data class CellRecord(var tsMax: Long, var tsStable: Long)
