package unnamed

import kotlin.math.roundToInt

/**
 * How a lightning strike shows on a radar or satellite animation.
 */
object ThemeUtil {
    /**
     * Opaque (255) when a single frame is shown. In an animation a strike shows from its own time
     * on and fades out over the hour after it; before its time and after that hour it is hidden (0).
     */
    @JvmStatic
    fun lightningAlpha(frameTime: Long, strikeTime: Long, singleFrame: Boolean): Int {
        if (singleFrame) return 255
        val age = frameTime - strikeTime
        if (age < 0 || age >= 3_600_000L) return 0
        return (255 * (1 - age / 3_600_000.0)).roundToInt()
    }
}
