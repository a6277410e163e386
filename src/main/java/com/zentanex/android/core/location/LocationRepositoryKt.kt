/*
 * Exposes one top-level constant, LOCATION_REQUEST_TIMEOUT, set to 5000.
 */
@file:JvmName("LocationRepositoryKt")

package com.zentanex.android.core.location

const val LOCATION_REQUEST_TIMEOUT = 5_000L
