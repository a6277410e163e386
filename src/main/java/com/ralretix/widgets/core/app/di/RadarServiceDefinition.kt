/*
 * Koin definition for RadarService. It is created by provideRadarApi against the WINDY_NODE host.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.infrastructure.radar.service.RadarService

import org.koin.core.definition.Definition

internal val RadarServiceDefinition: Definition<RadarService> = {
    provideRadarApi(retrofit = get())
}
