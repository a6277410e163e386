package unnamed

/**
 * Radar image metadata read from JSON.
 */
data class RadarImage(
    @field:JsonName("path")
    val path: String,

    @field:JsonName("status")
    val status: RenderState,

    @field:JsonName("timestamp")
    val timestamp: Long,

    @field:JsonName("lightnings")
    val lightnings: List<LightningStrike>,
)
