/*
 * Holds a rectangle by its four edges plus one radius per corner. Each radius is a long packing
 * the x radius float bits in the high 32 bits and the y radius in the low 32 bits. Equality and
 * hashing cover all eight fields, and toString picks the shortest of three forms the radii allow.
 */
package unnamed;

public final class RoundRect {
	public final long bottomLeftRadius;
	public final long bottomRightRadius;
	public final float bottom;
	public final float left;
	public final float right;
	public final float top;
	public final long topLeftRadius;
	public final long topRightRadius;

	static {
		RoundRects.create(0.0f, 0.0f, 0.0f, 0.0f, 0L);
	}

	public RoundRect(float f, float f2, float f3, float f4, long j, long j2, long j3, long j4) {
		this.left = f;
		this.top = f2;
		this.right = f3;
		this.bottom = f4;
		this.topLeftRadius = j;
		this.topRightRadius = j2;
		this.bottomRightRadius = j3;
		this.bottomLeftRadius = j4;
	}

	@Override
	public final boolean equals(Object obj) {
		// Edges compare with Float.compare, so two NaN edges count as equal while 0.0 and -0.0 do
		// not; radii compare by packed bits through PackedFloats.sameBits.
		if (this != obj) {
			if (obj instanceof RoundRect) {
				RoundRect roundRect = (RoundRect) obj;
				if (Float.compare(this.left, roundRect.left) == 0 && Float.compare(this.top, roundRect.top) == 0 && Float.compare(this.right, roundRect.right) == 0 && Float.compare(this.bottom, roundRect.bottom) == 0 && PackedFloats.sameBits(this.topLeftRadius, roundRect.topLeftRadius) && PackedFloats.sameBits(this.topRightRadius, roundRect.topRightRadius) && PackedFloats.sameBits(this.bottomRightRadius, roundRect.bottomRightRadius) && PackedFloats.sameBits(this.bottomLeftRadius, roundRect.bottomLeftRadius)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Folds left, top, right and bottom, then the radii clockwise from top-left, passing 31 to
		// FloatHash and LongHash at each step.
		int i = FloatHash.accumulate(this.right, FloatHash.accumulate(this.top, Float.hashCode(this.left) * 31, 31), 31);
		int j = LongHash.accumulate(LongHash.accumulate(LongHash.accumulate(FloatHash.accumulate(this.bottom, i, 31), this.topLeftRadius, 31), this.topRightRadius, 31), this.bottomRightRadius, 31);
		return Long.hashCode(this.bottomLeftRadius) + j;
	}

	@Override
	public final String toString() {
		String rect = FloatFormatter.formatFloat(this.left) + ", " + FloatFormatter.formatFloat(this.top) + ", " + FloatFormatter.formatFloat(this.right) + ", " + FloatFormatter.formatFloat(this.bottom);
		// Four equal corners with x equal to y print a single radius, such as radius= then 4 for
		// uniform 4 by 4 corners. Equal corners with different x and y print x= and y=. Otherwise
		// each corner is described separately.
		if (PackedFloats.sameBits(this.topLeftRadius, this.topRightRadius) && PackedFloats.sameBits(this.topRightRadius, this.bottomRightRadius) && PackedFloats.sameBits(this.bottomRightRadius, this.bottomLeftRadius)) {
			float x = Float.intBitsToFloat((int) (this.topLeftRadius >> 32));
			float y = Float.intBitsToFloat((int) (this.topLeftRadius & 4294967295L));
			if (x == y) {
				return StringConcat.builderOf("RoundRect(rect=", rect, ", radius=").append(FloatFormatter.formatFloat(x)).append(')').toString();
			}
			return StringConcat.builderOf("RoundRect(rect=", rect, ", x=").append(FloatFormatter.formatFloat(x)).append(", y=").append(FloatFormatter.formatFloat(y)).append(')').toString();
		}
		return StringConcat.builderOf("RoundRect(rect=", rect, ", topLeft=").append((Object) PackedFloats.describe(this.topLeftRadius)).append(", topRight=").append((Object) PackedFloats.describe(this.topRightRadius)).append(", bottomRight=").append((Object) PackedFloats.describe(this.bottomRightRadius)).append(", bottomLeft=").append((Object) PackedFloats.describe(this.bottomLeftRadius)).append(')').toString();
	}
}
