/*
 * Keeps one shared read-only list of the six supported sizes 1, 2, 3, 4, 6 and 8.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class SampleSizes {
    public static final List supportedSizes = CollectionsKt.listOf(new Integer[]{1, 2, 3, 4, 6, 8});
}
