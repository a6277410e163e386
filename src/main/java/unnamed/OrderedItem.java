/*
 * Orders items by ascending priority alone; payload and active flag play no part in the
 * comparison.
 */
package unnamed;

public final class OrderedItem implements Comparable {
    public final int priority;
    public final Payload payload;
    public final boolean active;

    public OrderedItem(int priority, Payload payload, boolean active) {
        this.priority = priority;
        this.payload = payload;
        this.active = active;
    }

    @Override
    public final int compareTo(Object obj) {
        OrderedItem other = (OrderedItem) obj;
        return this.priority - other.priority;
    }
}
