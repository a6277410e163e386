/*
 * Paddings subtype that adds one mutable long field, timestampUs.
 */
package unnamed;

public final class TimestampedSample extends Paddings {
    public long timestampUs;
}
