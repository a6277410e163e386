/*
 * Wraps a StateReader and exposes its value as a float by casting whatever get() returns to
 * Number; a non-numeric value fails with ClassCastException. Equality and hashing both defer to
 * the wrapped reader, so two wrappers over equal readers compare equal.
 */
package unnamed;

public final class FloatStateWrapper implements ValueState {
	public final StateReader floatState;

	public FloatStateWrapper(StateReader floatState) {
		this.floatState = floatState;
	}
	
	public final float getFloatValue() {
		return ((Number) this.floatState.get()).floatValue();
	}
	
	@Override
	public final Value getState() {
		return this.floatState;
	}
	
	@Override
	public final boolean equals(Object object) {
		return (object instanceof FloatStateWrapper) && this.floatState
			.equals(((ValueState) object).getState());
	}
	
	@Override
	public final int hashCode() {
		return this.floatState.hashCode();
	}
}
