/*
 * Fixed table pairing humidity thresholds from 0 to 100 with color resource ids, in ascending
 * threshold order.
 */
package unnamed;

import com.zentanex.android.R;

import java.util.List;

import kotlin.Pair;

public abstract class HumidityColorScale {
    public static final List<Pair<Double, Integer>> HUMIDITY_COLORS;

    static {
        // Fourteen stops, spaced unevenly: a first step of 30, steps of 10 up to 70, then steps of
        // 3 to 5, so colors change more often at high humidity. Each pair holds the threshold
        // first and the color resource second.
        HUMIDITY_COLORS = CollectionHelper.listOf(
                new Pair<Double, Integer>(0D, R.color.humidity_0),
                new Pair<Double, Integer>(30D, R.color.humidity_30),
                new Pair<Double, Integer>(40D, R.color.humidity_40),
                new Pair<Double, Integer>(50D, R.color.humidity_50),
                new Pair<Double, Integer>(60D, R.color.humidity_60),
                new Pair<Double, Integer>(70D, R.color.humidity_70),
                new Pair<Double, Integer>(75D, R.color.humidity_75),
                new Pair<Double, Integer>(80D, R.color.humidity_80),
                new Pair<Double, Integer>(83D, R.color.humidity_83),
                new Pair<Double, Integer>(87D, R.color.humidity_87),
                new Pair<Double, Integer>(90D, R.color.humidity_90),
                new Pair<Double, Integer>(93D, R.color.humidity_93),
                new Pair<Double, Integer>(97D, R.color.humidity_97),
                new Pair<Double, Integer>(100D, R.color.humidity_100));
    }
}
