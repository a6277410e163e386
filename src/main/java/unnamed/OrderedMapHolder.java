/*
 * Wraps a LinkedHashMap as given; its iteration follows insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class OrderedMapHolder {
    public final LinkedHashMap map;

    public OrderedMapHolder(LinkedHashMap linkedHashMap) {
        this.map = linkedHashMap;
    }
}
