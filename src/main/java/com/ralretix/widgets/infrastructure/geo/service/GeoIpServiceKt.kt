/*
 * Declares private HTTP header names for Accept, Accept-Language and Cache-Control.
 */
package com.ralretix.widgets.infrastructure.geo.service

private const val HEADER_ACCEPT = "Accept"

private const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"

private const val HEADER_CACHE_CONTROL = "Cache-Control"
