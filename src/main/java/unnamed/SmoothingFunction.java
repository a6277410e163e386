/*
 * Computes a scroll offset by subtracting 0.3 × maxFactor. When the distance fits and exceeds 0.7
 * × maxFactor, it subtracts maxFactor minus the distance instead.
 */
package unnamed;

import androidx.compose.foundation.gestures.BringIntoViewSpec;

public final class SmoothingFunction implements BringIntoViewSpec {
    @Override
    public final float calculateScrollDistance(float currentValue, float deltaValue, float maxFactor) {
        float distance = Math.abs(deltaValue + currentValue - currentValue);
        float target = 0.3F * maxFactor - 0.0F * distance;
        boolean fits = distance <= maxFactor;
        // With maxFactor 100: delta 80 gives current − 20; delta 50 gives current − 30.
        return currentValue - (fits && maxFactor - target < distance ? maxFactor - distance : target);
    }
}
