/*
 * Holds a width and a ShapeStyle that are equal only when both match; hashCode passes the width's
 * hash through HashMixer.mix and adds the style's hash.
 */
package unnamed

class FloatIdPair(@JvmField val width: Float, @JvmField var style: ShapeStyle) {

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other is FloatIdPair) {
            if (other.width.equals(width) && other.style == style) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        val h = HashMixer.mix(0, width.hashCode() * 31, 31)
        return style.hashCode() + h
    }
}
