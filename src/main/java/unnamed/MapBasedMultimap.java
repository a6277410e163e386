/*
 * Multimap base backed by a map from keys to non-empty collections, with the total number of
 * values kept in size. putOne creates a collection through createCollection for a new key and adds
 * to the existing one otherwise. clearMap empties each collection before clearing the map. setMap
 * recomputes size from a replacement map.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class MapBasedMultimap extends AbstractMultimapBase implements Serializable {
    public transient int size;
    public transient Map map;

    public MapBasedMultimap(Map map) {
        super(0);
        // Requiring an empty starting map keeps the initial size of 0 consistent with the
        // contents.
        Conditions.checkArgument(map.isEmpty());
        this.map = map;
    }

    @Override
    public Map createAsMap() {
        return new AsMapView(this, this.map);
    }

    @Override
    public Set createKeySet() {
        return new KeySetView(this, this.map);
    }

    public abstract Collection createCollection();

    public final void setMap(Map map) {
        this.map = map;
        this.size = 0;
        for (Collection collection : (Collection<Collection>) map.values()) {
            // Each value collection must be non-empty; for example, collections of sizes 2 and 3
            // give a size of 5.
            Conditions.checkArgument(!collection.isEmpty());
            this.size = collection.size() + this.size;
        }
    }

    public final boolean putOne(Object key, Object value) {
        Collection collection = (Collection) this.map.get(key);
        if (collection == null) {
            Collection createCollection = createCollection();
            // A fresh collection that rejects its first value is reported and the key is never
            // added, so no empty collection enters the map.
            if (createCollection.add(value)) {
                this.size++;
                this.map.put(key, createCollection);
                return true;
            }
            Checks.reportViolation("New Collection violated the Collection spec");
            return false;
        } else if (collection.add(value)) {
            this.size++;
            return true;
        } else {
            return false;
        }
    }

    public final void clearMap() {
        Iterator<Collection> iterator = ((Collection<Collection>) this.map.values()).iterator();
        while (iterator.hasNext()) {
            // Each collection is cleared rather than just dropped, so any other reference to it
            // also sees it empty.
            iterator.next().clear();
        }
        this.map.clear();
        this.size = 0;
    }
}
