/*
 * Builds a default MapInfo with zeroed coordinates, a fixed path and no labels.
 */
@file:JvmName("MapInfoKt")

package com.ralretix.widgets.domain.radar.model.map

/**
 * Each read runs this getter, so every access builds a new instance.
 */
val defaultMapInfo
    get() = MapInfo(
        Image(
            center = Center(0.0, 0.0),
            downRight = DownRight(0.0, 0.0),
            path = "path",
            timeStamp = 0,
            topLeft = TopLeft(0.0, 0.0)
        ), emptyList()
    )
