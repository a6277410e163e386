/*
 * Clamps and converts chart positions packed into a long, with the x float bits in the high 32
 * bits and the y float bits in the low 32. The clamp box comes from the primary transform,
 * measured in the secondary transform's space, and a zero box is used when no box can be found.
 * mapForward and mapReverse convert between the two transforms, and getBucketIndex and contains
 * look the result up in the buckets of bounds. primary starts out null, so callers have to set it
 * before clamping or mapping can do anything useful.
 */
package unnamed;

public final class BoundsClamper {
    public final ChartAxes bounds;
    /**
     * Starts out null; while it stays null, clamp pins every point to the zero box and both map
     * methods return their input unchanged.
     */
    public Transform primary;
    public Transform secondary;

    public BoundsClamper(ChartAxes bounds, Transform secondary) {
        this.bounds = bounds;
        this.primary = null;
        this.secondary = secondary;
    }

    // Keeps a packed (x, y) position inside the visible box of the primary transform.
    public long clamp(long value) {
        Transform left = primary;
        // FloatBox.ZERO is the fallback whenever primary is null or not attached, secondary is
        // null, or boundingBoxOf returns null.
        FloatBox active = FloatBox.ZERO;
        if (left != null) {
            Transform right = null;
            if (left.isAttached()) {
                Transform rhs = secondary;
                if (rhs != null) right = rhs;
            }
            FloatBox clampBox = null;
            if (right != null) {
                clampBox = right.boundingBoxOf(left, true);
            }
            if (clampBox == null) {
                clampBox = active;
            }
            active = clampBox;
        }

        float minX = active.right;
        float x = Float.intBitsToFloat((int)(value >> 32));
        // Example: with left 0 and right 100, x = 150 becomes 100 and x = -5 becomes 0; y is
        // limited to the range from top to bottom in the same way.
        float clampedX = (x < active.left) ? active.left : ((x > minX) ? minX : x);

        float maxY = active.top;
        float y = Float.intBitsToFloat((int)(value & 0xffffffffL));
        float clampedY = (y < maxY) ? maxY : ((y > active.bottom) ? active.bottom : y);

        // The y bits are masked so that sign extension from the int cannot overwrite the x half.
        return ((long) Float.floatToRawIntBits(clampedX) << 32)
                | (Float.floatToRawIntBits(clampedY) & 0xffffffffL);
    }

    public int getBucketIndex(long value, boolean shouldClamp) {
        // The point is clamped only when asked, then mapped from primary into secondary space
        // before the bucket lookup.
        return bounds.buckets.indexAt(mapForward(shouldClamp ? clamp(value) : value));
    }

    public boolean contains(long value) {
        // The value is clamped and mapped the same way as in getBucketIndex before the row test.
        long origin = mapForward(clamp(value));
        float x = Float.intBitsToFloat((int) (origin & 0xffffffffL));

        ChartAxes region = bounds;
        int index = region.buckets.rowAt(x);
        float y = Float.intBitsToFloat((int) (origin >> 32));

        // Both ends are inclusive, so a point that lies exactly on a row boundary counts as
        // inside.
        return y >= region.rowStart(index) && y <= region.rowEnd(index);
    }

    public long mapForward(long value) {
        Transform left = primary;
        if (left != null) {
            left = left.isAttached() ? left : null;
            if(left != null) {
                Transform right = secondary;
                if (right != null) {
                    right = right.isAttached() ? right : null;
                    if (right != null) {
                        // The conversion runs only when isAttached() is true for both transforms;
                        // in every other case the value is returned as it came in.
                        return left.positionFrom(right, value);
                    }
                }
            }
        }
        return value;
    }

    public long mapReverse(long value) {
        Transform left = primary;
        if (left != null) {
            left = left.isAttached() ? left : null;
            if (left != null) {
                Transform right = secondary;
                if (right != null) {
                    right = right.isAttached() ? right : null;
                    if (right != null) {
                        // The roles are swapped compared with mapForward, so this converts from
                        // secondary space back into primary space.
                        return right.positionFrom(left, value);
                    }
                }
            }
        }
        return value;
    }
}
