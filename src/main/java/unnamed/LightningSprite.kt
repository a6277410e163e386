package unnamed

/**
 * A lightning strike placed on the cropped frame, with its time.
 */
class LightningPosition(@JvmField val x: Float, @JvmField val y: Float, @JvmField val time: Long)

/**
 * A lightning strike as drawn on one frame: its place and alpha.
 */
class LightningSprite(@JvmField val x: Float, @JvmField val y: Float, @JvmField val alpha: Int)
