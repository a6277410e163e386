package unnamed

import androidx.glance.GlanceModifier

/**
 * nonSizeModifiers falls back to GlanceModifier when not given.
 */
internal data class ExtractedSizeModifiers(
    val sizeModifiers: GlanceModifier,
    val nonSizeModifiers: GlanceModifier = GlanceModifier,
)
