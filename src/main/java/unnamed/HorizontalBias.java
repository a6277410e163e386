/*
 * Places an item horizontally from a bias: -1 gives offset 0, 0 centres the item and 1 pushes it
 * to the far end. Equality, hashing and toString use only the bias value.
 */
package unnamed;

public final class HorizontalBias implements BiasAlignment {
	public final float bias;

	public HorizontalBias(float bias) {
		super();
		this.bias = bias;
	}

	@Override
	public final int alignOffset(int i, int i2, LayoutDirection q) {
		// Example: sizes 20 and 100 with bias 0.5 give 80 / 2 × 1.5 = 60. The layout direction
		// argument is not used, so the result is the same for both directions.
		return Math.round(((float) (i2 - i)) / 2.0F * (1 + this.bias));
	}

	@Override
	public final boolean equals(Object object) {
		if (!(this == object)) {
			if (!(object instanceof HorizontalBias)) {
				return false;
			}

			if ((Float.compare(this.bias, ((HorizontalBias) object).bias)) == 0) {
				return true;
			}
		} else {
			return true;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return Float.hashCode(this.bias);
	}

	@Override
	public final String toString() {
		return StringHelper.appendAndClose(new StringBuilder("Horizontal(bias="), this.bias, ')');
	}
}
