/*
 * Declares header name constants shared by MinifestService within this module.
 */
package com.ralretix.widgets.infrastructure.minifest.service

internal const val HEADER_ACCEPT = "Accept"

internal const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"

internal const val HEADER_CACHE_CONTROL = "Cache-Control"
