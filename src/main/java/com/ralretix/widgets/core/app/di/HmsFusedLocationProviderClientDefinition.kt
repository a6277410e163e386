/*
 * Koin definition for the Huawei HMS fused location client. It is built from the running Android
 * application through provideHmsFusedLocationProviderClient.
 */
package com.ralretix.widgets.core.app.di

import com.huawei.hms.location.FusedLocationProviderClient

import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition

internal val HmsFusedLocationProviderClientDefinition: Definition<FusedLocationProviderClient> = {
    provideHmsFusedLocationProviderClient(application = androidApplication())
}
