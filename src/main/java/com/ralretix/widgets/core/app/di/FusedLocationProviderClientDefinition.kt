/*
 * Koin definition for the Google Play services fused location client. It is built from the running
 * Android application through provideFusedLocationProviderClient.
 */
package com.ralretix.widgets.core.app.di

import com.google.android.gms.location.FusedLocationProviderClient

import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition

internal val FusedLocationProviderClientDefinition: Definition<FusedLocationProviderClient> = {
    provideFusedLocationProviderClient(application = androidApplication())
}
