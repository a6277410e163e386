/*
 * Koin definition for WebcamService. It is created by provideWebcamApi against the WINDY_NODE
 * host.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.infrastructure.webcam.service.WebcamService

import org.koin.core.definition.Definition

internal val WebcamServiceDefinition: Definition<WebcamService> = {
    provideWebcamApi(retrofit = get())
}
