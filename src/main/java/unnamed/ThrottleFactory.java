/*
 * Immutable settings of flag, scale and delay that build a MapHolder around a given Collector.
 * Equality and hashing depend on all three values: scale is compared through Dp.areEqual and delay
 * through UnitValues.areEqual.
 */
package unnamed;

public final class ThrottleFactory implements SpecFactory {
    public final boolean flag;
    public final float scale;
    public final long delay;

    public ThrottleFactory(boolean flag, float scale, long delay) {
        this.flag = flag;
        this.scale = scale;
        this.delay = delay;
    }

    @Override
    public LifecycleCallbacks create(Collector stream) {
        // Each call creates a new MapHolder; the MapMarker holds this factory and the code 1.
        return new MapHolder(stream, flag, scale, new MapMarker(this, 1));
    }

    @Override
    public int hashCode() {
        int flagHash = Boolean.hashCode(flag) * 31;
        // The flag hash, already multiplied by 31, is combined with scale using the factor 961.
        int scaleHash = HashUtils.combine(scale, flagHash, 961);
        int defaultValue = UnitValues.DEFAULT;
        Spec spec = SpecDefaults.DEFAULT;
        // The delay hash is added last without a multiplier.
        return scaleHash + Long.hashCode(delay);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ThrottleFactory) {
                ThrottleFactory factory = (ThrottleFactory) other;
                // The flags are checked first, so the two helper comparisons run only when the
                // flags match.
                if (flag == factory.flag && Dp.areEqual(scale, factory.scale)) {
                    return UnitValues.areEqual(delay, factory.delay);
                }
            }
            return false;
        }
        return true;
    }
}
