/*
 * Declares private HTTP header names plus the latitude, longitude and language query parameter
 * names.
 */
package com.ralretix.widgets.infrastructure.geo.service

private const val HEADER_ACCEPT = "Accept"

private const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"

private const val PARAMETER_LAT = "lat"

private const val PARAMETER_LON = "lon"

private const val PARAMETER_LANG = "lang"
