/*
 * Koin definition for the radar ImageService. It is built on a DynamicHostRetrofit without setting
 * any host.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.common.image.infrastructure.ImageService

import org.koin.core.definition.Definition

internal val RadarImageServiceDefinition: Definition<ImageService> = {
    provideRadarImageApi(retrofit = get())
}
