/*
 * Looks up left and right alignments by enum name, using ALIGN_NORMAL when a name is absent.
 */
package unnamed

import android.text.Layout

object LayoutAlignments {
    val leftAlignment = Layout.Alignment.values().firstOrNull { it.name == "ALIGN_LEFT" } ?: Layout.Alignment.ALIGN_NORMAL
    val rightAlignment = Layout.Alignment.values().firstOrNull { it.name == "ALIGN_RIGHT" } ?: Layout.Alignment.ALIGN_NORMAL
}
