/*
 * Holds a list of items with a long priority that starts at Long.MIN_VALUE + 1; instances sort by
 * priority, ascending, via Long.compare.
 */
package unnamed;

import java.util.ArrayList;

public final class TimedItem implements Comparable {
    public long priority = -9223372036854775807L;
    public final ArrayList items = new ArrayList<>();

    @Override
    public final int compareTo(Object obj) {
        TimedItem timedItem = (TimedItem) obj;
        return Long.compare(this.priority, timedItem.priority);
    }
}
