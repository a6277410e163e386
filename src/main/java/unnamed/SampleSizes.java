package unnamed;

import java.util.List;

public abstract class SampleSizes {
    /**
     * Allowed values in ascending order: 1 to 4, then 6 and 8.
     */
    public static final List supportedSizes = ListFactory.listOf(new Integer[]{1, 2, 3, 4, 6, 8});
}
