package unnamed;

public final class SmoothingFunction implements ScrollDistanceSpec {
    @Override
    public final float calculateDistance(float currentValue, float deltaValue, float maxFactor) {
        float distance = Math.abs(deltaValue + currentValue - currentValue);
        float target = 0.3F * maxFactor - 0.0F * distance;
        boolean fits = distance <= maxFactor;
        return currentValue - (fits && maxFactor - target < distance ? maxFactor - distance : target);
    }
}
