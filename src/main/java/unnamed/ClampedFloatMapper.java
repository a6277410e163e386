/*
 * Delta mapper that forwards a float delta to the state's onDelta function and records whether the
 * result was positive or negative.
 */
package unnamed;

public final class ClampedFloatMapper implements DeltaMapper {
    public final DeltaConsumerState delegate;

    public ClampedFloatMapper(DeltaConsumerState state) {
        this.delegate = state;
    }

    @Override
    public final float map(float f) {
        // NaN maps to 0 without calling onDelta or touching either flag.
        if (Float.isNaN(f)) {
            return 0.0f;
        }
        DeltaConsumerState state = this.delegate;
        float floatValue = ((Number) state.onDelta.invoke(Float.valueOf(f))).floatValue();
        // A result of 0 clears both flags.
        state.positiveDeltaFlag.setValue(Boolean.valueOf(floatValue > 0.0f));
        state.negativeDeltaFlag.setValue(Boolean.valueOf(floatValue < 0.0f));
        return floatValue;
    }
}
