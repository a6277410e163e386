/*
 * Two fixed arrays of integer resource attribute ids, kept as public constants.
 */
package unnamed;

public abstract class ResourceIds {
    public static final int[] firstAttrs = new int[]{ 2130969324, 2130969818 };
    public static final int[] secondAttrs = new int[]{ 16842931, 2130969343, 2130969344, 2130969345, 2130969394, 2130969404, 2130969405 };
}
