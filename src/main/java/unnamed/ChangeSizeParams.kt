/*
 * Holds the alignment, size callback and animation spec of an animated size change, with value
 * equality over those three fields and a clip flag fixed to true.
 */
package unnamed

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntSize

class ChangeSizeParams(
    val alignment: Alignment,
    val size: (IntSize) -> Boolean,
    val animationSpec: FiniteAnimationSpec<IntSize>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangeSizeParams) return false
        // size is a function, so equality falls back to the lambda's own equals, which is usually
        // identity; two separately created lambdas compare unequal.
        return alignment == other.alignment && size == other.size && animationSpec == other.animationSpec
    }

    override fun hashCode(): Int {
        var result = alignment.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + animationSpec.hashCode()
        // The constant clip flag shifts every hash by the same amount, so it never changes which
        // params collide.
        result = 31 * result + true.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChangeSize(alignment=$alignment, size=$size, animationSpec=$animationSpec, clip=true)"
    }
}
