package unnamed

/**
 * nonSizeModifiers falls back to g72.a when not given.
 */
internal data class ExtractedSizeModifiers(
    val sizeModifiers: i72,
    val nonSizeModifiers: i72 = g72.a,
)
