/*
 * Wraps a non-null collection and starts a separate pending list made by CharInputList.of from
 * Lists.INSTANCE.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class CollectionHolder {

    public final Collection collection;
    public List pending;

    public CollectionHolder(Collection collection) {
        collection.getClass();
        this.collection = collection;
        this.pending = CharInputList.of(Lists.INSTANCE);
    }
}
