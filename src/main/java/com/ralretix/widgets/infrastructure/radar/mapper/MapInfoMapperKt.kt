/*
 * Builds the domain MapInfo from the loosely typed infrastructure model and returns null unless a
 * complete image can be built. The image needs its center, down-right and top-left corners, each
 * with both coordinates, plus a path and a timestamp. A gap in any of these makes the whole result
 * null. Labels arrive as positional lists read at fixed indexes, and lightning strikes and flow
 * arrows are filtered for missing fields. None of these three lists can make the result null.
 */
package com.ralretix.widgets.infrastructure.radar.mapper

import com.ralretix.widgets.domain.radar.model.map.AreaType
import com.ralretix.widgets.domain.radar.model.map.Center
import com.ralretix.widgets.domain.radar.model.map.DownRight
import com.ralretix.widgets.domain.radar.model.map.Flow
import com.ralretix.widgets.domain.radar.model.map.Image
import com.ralretix.widgets.domain.radar.model.map.Label
import com.ralretix.widgets.domain.radar.model.map.Lightning
import com.ralretix.widgets.domain.radar.model.map.MapInfo
import com.ralretix.widgets.domain.radar.model.map.TopLeft
import com.ralretix.widgets.infrastructure.radar.model.map.MapInfo as InfraMapInfo

/**
 * Label lists are positional; index 0 is not read here, and a list shorter than an index gives
 * null for that slot through getOrNull.
 */
private const val AREA_NAME_INDEX = 1
private const val AREA_TYPE_INDEX = 2
private const val LATITUDE_INDEX = 3
private const val LONGITUDE_INDEX = 4

fun InfraMapInfo.toDomainModel(): MapInfo? {
    // Each corner is built only when both lat and long are present; a missing image or corner
    // gives null here.
    val domainCenter = image?.let { infraImage ->
        val lat = infraImage.center?.lat
        val long = infraImage.center?.long
        if (lat != null && long != null) {
            Center(
                lat = lat,
                long = long
            )
        } else {
            null
        }
    }

    val domainDownRight = image?.let { infraImage ->
        val lat = infraImage.downRight?.lat
        val long = infraImage.downRight?.long
        if (lat != null && long != null) {
            DownRight(
                lat = lat,
                long = long
            )
        } else {
            null
        }
    }

    val domainTopLeft = image?.let { infraImage ->
        val lat = infraImage.topLeft?.lat
        val long = infraImage.topLeft?.long
        if (lat != null && long != null) {
            TopLeft(
                lat = lat,
                long = long
            )
        } else {
            null
        }
    }

    val domainImage = image?.let { infraImage ->
        val path = infraImage.path
        val ts = infraImage.timeStamp

        // All five parts are needed; for example, an image with every corner but no timestamp
        // yields null, and so does the whole MapInfo.
        if (domainCenter != null && domainDownRight != null && path != null && ts != null && domainTopLeft != null) {
            Image(
                center = domainCenter,
                downRight = domainDownRight,
                path = path,
                timeStamp = ts,
                topLeft = domainTopLeft
            )
        } else {
            null
        }
    }

    val domainLabels = mutableListOf<Label>()
    labels?.forEach { infraLabel ->
        infraLabel?.let {
            // as? turns a value of the wrong type, such as a number in the name slot, into null
            // instead of throwing ClassCastException.
            val name = infraLabel.getOrNull(AREA_NAME_INDEX) as? String
            val areaTypeName = infraLabel.getOrNull(AREA_TYPE_INDEX) as? String
            // An area type string that matches no AreaType typeName leaves areaType null, which
            // drops the label.
            val areaType = areaTypeName?.let { typeName ->
                AreaType.values().firstOrNull { it.typeName == typeName }
            }
            val latitude = infraLabel.getOrNull(LATITUDE_INDEX) as? Double
            val longitude = infraLabel.getOrNull(LONGITUDE_INDEX) as? Double

            // A label is kept only with all four fields; the three country types get their name
            // upper-cased, and other types keep it as given.
            if (name != null && areaType != null && latitude != null && longitude != null) {
                domainLabels.add(
                    Label(
                        areaName = if (areaType == AreaType.COUNTRY_LOW || areaType == AreaType.COUNTRY_MID || areaType == AreaType.COUNTRY_HIGH) {
                            name.uppercase()
                        } else {
                            name
                        },
                        areaType = areaType,
                        lat = latitude,
                        lon = longitude
                    )
                )
            }
        }
    }

    // Labels, strikes and flows may all be empty lists; only the image decides whether a MapInfo
    // is returned.
    return if (domainImage != null) {
        MapInfo(
            image = domainImage,
            labels = domainLabels,
            // A strike or an arrow with a missing field is dropped.
            lightnings = lightnings.orEmpty().mapNotNull { strike ->
                if (strike.lat != null && strike.lon != null && strike.ts != null) Lightning(strike.lat, strike.lon, strike.ts) else null
            },
            flows = flows.orEmpty().mapNotNull { flow ->
                if (flow.lat != null && flow.lon != null && flow.direction != null && flow.intensity != null) {
                    Flow(flow.lat, flow.lon, flow.direction, flow.intensity)
                } else null
            }
        )
    } else {
        null
    }
}
