/*
 * Declares a file-private Long constant, 1, visible only here.
 */
package com.zentanex.android.radar

private const val ONE_HOUR = 1L
