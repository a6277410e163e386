/*
 * Holds an optional platform span style and paragraph style and gives the pair value semantics:
 * two instances are equal when both parts are equal.
 */
package unnamed

import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.PlatformSpanStyle

class PlatformTextStyle constructor(
    val spanStyle: PlatformSpanStyle?,
    val paragraphStyle: PlatformParagraphStyle?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformTextStyle) return false

        if (paragraphStyle != other.paragraphStyle) return false
        if (spanStyle != other.spanStyle) return false

        return true
    }

    override fun hashCode(): Int {
        // A null part hashes as 0, so two all-null styles hash alike.
        var result = spanStyle?.hashCode() ?: 0
        result = 31 * result + (paragraphStyle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlatformTextStyle(spanStyle=$spanStyle, paragraphSyle=$paragraphStyle)"
    }
}
