/*
 * Draws a path trimmed to a fractional window, in up to two passes: one with brush and alpha, and
 * one with endBrush, endWidth and a cached effect. When startDirty is set, draw rebuilds
 * sourcePath from dashes and recomputes the trimmed path; pathDirty alone only recomputes the
 * trim. Both flags are then cleared. trimmedPath either is sourcePath itself, for the full 0..1
 * window, or a separate path built from PathMeasure segments, and scratchPath is reused when the
 * window wraps past the path's end. The effect in pathEffect is rebuilt only when endDirty is set
 * or none exists yet.
 */
package unnamed

import android.graphics.Path
import android.graphics.PathMeasure

class DashedPathNode: DrawCacheNode() {
    val sourcePath: ComposePath = PathFactory.create()
    /**
     * Starts as the same object as sourcePath; updateTrimmedPath relies on this aliasing to know
     * when it must allocate a separate path.
     */
    var trimmedPath: ComposePath = sourcePath
    var pathEffect: PathEffectHolder? = null
    var startDirty: Boolean = true
    var endDirty: Boolean = true
    var dashes: List<Float> = emptyList()
    var phase: Float = 0f
    var trimStart: Float = 0f
    var trimEnd: Float = 1f
    var brush: Brush? = null
    var endBrush: Brush? = null
    var strokeWidth: Float = 0f
    var endWidth: Float = 1f
    var miterLimit: Float = 4f
    var cap: Int = 0
    var join: Int = 0
    var pathDirty: Boolean = false
    var alpha: Float = 1f
    /**
     * Created on the first partial trim; LazyThreadSafetyMode.NONE is unsynchronized, so the node
     * must stay on one thread.
     */
    val pathMeasure = lazy(LazyThreadSafetyMode.NONE) { PathMeasureWrapper(wrapped = PathMeasure()) }
    var scratchPath: ComposePath? = null

    override fun draw(eb: OffsetDrawable) {
        if (startDirty) {
            buildPathInto(dashes, sourcePath)
            updateTrimmedPath()
        } else if (pathDirty) {
            updateTrimmedPath()
        }
        // Cleared after any rebuild, so later frames reuse the paths until a flag is set again.
        startDirty = false
        pathDirty = false
        brush?.let { brush ->
            eb.drawPath(trimmedPath, brush, alpha)
        }
        endBrush?.let { brush ->
            val current = this.pathEffect
            // endDirty is cleared only here, so stroke setting changes take effect on the next
            // draw that has an endBrush.
            val endEffect = if (endDirty || current == null) {
                val e = PathEffectHolder(strokeWidth, miterLimit, cap, join)
                pathEffect = e
                endDirty = false
                e
            } else current
            eb.drawPath(trimmedPath, brush, endWidth, endEffect)
        }
    }

    fun updateTrimmedPath() {
        // phase shifts both ends of the window by the same fraction of the path length.
        val startDistance = trimStart + phase
        val endDistance = trimEnd + phase
        val srcPath = sourcePath
        if (trimStart == 0f && trimEnd == 1f) {
            trimmedPath = srcPath
        } else {
            // A separate path is allocated the first time a partial trim is needed, so the
            // segments are never written into sourcePath.
            if (trimmedPath == srcPath) {
                trimmedPath = PathFactory.create()
            } else {
                // Clear the path while keeping its fill type
                val isEvenOdd = trimmedPath.androidPath.fillType == Path.FillType.EVEN_ODD
                trimmedPath.androidPath.rewind()
                trimmedPath.androidPath.fillType =
                    if (isEvenOdd) Path.FillType.EVEN_ODD
                    else Path.FillType.WINDING
            }

            val measure = pathMeasure.value
            // Passing false measures open contours as they are, without an implied closing
            // segment.
            measure.wrapped.setPath(srcPath.androidPath, false)
            val length = measure.wrapped.length

            // Example: trimStart 0.5, trimEnd 0.9 and phase 0.3 give start 0.8L and end 0.2L (1.2
            // % 1), which wraps. With trimEnd 1 and phase 0, end becomes 0, so any positive start
            // wraps and its second segment is empty. Since % keeps the sign, a negative sum gives
            // a negative distance.
            val start = (startDistance % 1f) * length
            val end = (endDistance % 1f) * length

            // Wrapping around the end of the path because start > end
            if (start > end) {
                // The scratch path is created once and then reset before each segment, so neither
                // half carries over earlier content.
                val scratch = this.scratchPath ?: let {
                    PathFactory.create()
                        .also { this.scratchPath = it }
                }
                scratch.reset()
                measure.getSegment(start, length, scratch)
                // The tail segment from start to the end of the path is appended first, then the
                // head from 0 to end.
                ComposePath.append(trimmedPath, scratch)

                scratch.reset()
                measure.getSegment(0f, end, scratch)
                ComposePath.append(trimmedPath, scratch)
            } else {
                // Segment doesn't wrap around the end of the path
                measure.getSegment(start, end, trimmedPath)
            }
        }
    }

    override fun toString(): String {
        return sourcePath.toString()
    }
}
