/*
 * Converts the infrastructure radar history into the domain image list, keeping the source order
 * and skipping incomplete entries.
 */
package com.ralretix.widgets.infrastructure.radar.mapper

import com.ralretix.widgets.domain.radar.model.RadarImageStatus
import com.ralretix.widgets.domain.radar.model.history.RadarHistoryImages
import com.ralretix.widgets.domain.radar.model.history.RadarImage
import com.ralretix.widgets.infrastructure.radar.model.history.RadarHistoryImages as InfraHistoryRadar

fun InfraHistoryRadar.toDomainModel(): RadarHistoryImages {
    val domainImages = mutableListOf<RadarImage>()
    history?.forEach { infraRadarImage ->
        infraRadarImage?.let {
            val path = infraRadarImage.path
            val status = infraRadarImage.status
            val ts = infraRadarImage.ts

            // A null entry or one missing its path, status or timestamp is skipped rather than
            // failing the whole list.
            if (path != null && status != null && ts != null) {
                // A status string that matches no RadarImageStatus typeName maps to UNKNOWN
                // instead of dropping the image.
                val domainStatus = RadarImageStatus.values().firstOrNull { it.typeName == status }

                val domainImage = RadarImage(
                    path = path,
                    status = domainStatus ?: RadarImageStatus.UNKNOWN,
                    timestamp = ts
                )

                domainImages.add(domainImage)
            }
        }
    }

    // A null or fully invalid history still yields a RadarHistoryImages, with an empty list.
    return RadarHistoryImages(radarImages = domainImages)
}
