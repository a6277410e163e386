/*
 * A List view of the values stored under one key of a MapBasedMultimap. Every write goes to the
 * delegate collection and adjusts the multimap's total size. A collection is put into the map
 * under the key when it gains its first element, and it is removed when it empties. Sublists keep
 * a reference to their top-level list, and refreshIfEmpty checks it before each access. Through it
 * a root list picks up the map's current collection, and a sublist detects that its root has
 * swapped collections.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class MapBackedList extends AbstractCollection implements List {
    public final MapBasedMultimap multimap;
    /**
     * The same multimap as the field above; both receive size updates.
     */
    public final MapBasedMultimap backingMultimap;
    public final Object key;
    /**
     * The collection the view reads and writes; refreshIfEmpty may replace it on a root list.
     */
    public Collection delegate;
    /**
     * For sublists, the top-level list, since subList passes the root and never a sublist; null on
     * a root list.
     */
    public final MapBackedList ancestor;
    /**
     * The root's delegate when this sublist was made; a mismatch later marks the sublist stale.
     */
    public final Collection parentDelegate;

    public MapBackedList(MapBasedMultimap multimap, Object key, List list, MapBackedList mapBackedList) {
        this.multimap = multimap;
        this.backingMultimap = multimap;
        this.key = key;
        this.delegate = list;
        this.ancestor = mapBackedList;
        Collection collection = null;
        if (mapBackedList != null) {
            collection = mapBackedList.delegate;
        }
        this.parentDelegate = collection;
    }

    @Override
    public final void add(int i, Object value) {
        refreshIfEmpty();
        // Emptiness is captured before inserting so the first element can register the collection
        // in the map.
        boolean isEmpty = this.delegate.isEmpty();
        ((List) this.delegate).add(i, value);
        this.multimap.size = multimap.size + 1;
        if (isEmpty) {
            addToMap();
        }
    }

    @Override
    public final boolean add(Object value) {
        refreshIfEmpty();
        boolean isEmpty = this.delegate.isEmpty();
        boolean add = this.delegate.add(value);
        if (add) {
            MapBasedMultimap owner = this.backingMultimap;
            owner.size = owner.size + 1;
            if (isEmpty) {
                addToMap();
            }
        }
        return add;
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int size = size();
        boolean addAll = ((List) this.delegate).addAll(i, collection);
        if (addAll) {
            // The size change is measured rather than assumed: 2 values plus 3 added gives 5, so
            // the total grows by 3.
            int size2 = this.delegate.size() - size;
            this.multimap.size = multimap.size + size2;
            if (size == 0) {
                addToMap();
            }
        }
        return addAll;
    }

    @Override
    public final boolean addAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int size = size();
        boolean addAll = this.delegate.addAll(collection);
        if (addAll) {
            int size2 = this.delegate.size() - size;
            this.backingMultimap.size = backingMultimap.size + size2;
            if (size == 0) {
                addToMap();
            }
        }
        return addAll;
    }

    /**
     * Registration always goes through the root, which puts its own whole collection under the
     * key, even when a sublist added the value.
     */
    public final void addToMap() {
        MapBackedList ancestor = this.ancestor;
        if (ancestor != null) {
            ancestor.addToMap();
            return;
        }
        this.backingMultimap.map.put(this.key, this.delegate);
    }

    @Override
    public final void clear() {
        int size = size();
        if (size != 0) {
            this.delegate.clear();
            MapBasedMultimap owner = this.backingMultimap;
            // The total shrinks by the size held before clearing.
            owner.size -= size;
            removeIfEmpty();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        refreshIfEmpty();
        return this.delegate.contains(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        refreshIfEmpty();
        return this.delegate.containsAll(collection);
    }

    /**
     * A root list with an empty delegate re-reads the map, which catches values added under the
     * key through another view. A sublist first refreshes its root. If the root's delegate is no
     * longer the one captured at creation, the sublist reports a concurrent modification through
     * Checks.
     */
    public final void refreshIfEmpty() {
        MapBackedList ancestor = this.ancestor;
        if (ancestor != null) {
            ancestor.refreshIfEmpty();
            if (ancestor.delegate != this.parentDelegate) {
                Checks.concurrentModification();
                return;
            }
        } else if (this.delegate.isEmpty()) {
            Collection collection = (Collection) this.backingMultimap.map.get(this.key);
            if (collection != null) {
                this.delegate = collection;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        refreshIfEmpty();
        return this.delegate.equals(obj);
    }

    /**
     * Only the root decides removal, dropping the key once its collection is empty.
     */
    public final void removeIfEmpty() {
        MapBackedList ancestor = this.ancestor;
        if (ancestor != null) {
            ancestor.removeIfEmpty();
            return;
        }
        if (this.delegate.isEmpty()) {
            this.backingMultimap.map.remove(this.key);
        }
    }

    @Override
    public final Object get(int i) {
        refreshIfEmpty();
        return ((List) this.delegate).get(i);
    }

    @Override
    public final int hashCode() {
        refreshIfEmpty();
        return this.delegate.hashCode();
    }

    @Override
    public final int indexOf(Object obj) {
        refreshIfEmpty();
        return ((List) this.delegate).indexOf(obj);
    }

    @Override
    public final Iterator iterator() {
        refreshIfEmpty();
        return new MapBackedIterator(this);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        refreshIfEmpty();
        return ((List) this.delegate).lastIndexOf(obj);
    }

    @Override
    public final ListIterator listIterator() {
        refreshIfEmpty();
        return new MapBackedListIterator(this);
    }

    @Override
    public final ListIterator listIterator(int i) {
        refreshIfEmpty();
        return new MapBackedListIterator(this, i);
    }

    @Override
    public final Object remove(int i) {
        refreshIfEmpty();
        Object remove = ((List) this.delegate).remove(i);
        // Decrements unconditionally, because List.remove(int) has already thrown on an invalid
        // index.
        this.multimap.size = multimap.size - 1;
        removeIfEmpty();
        return remove;
    }

    @Override
    public final boolean remove(Object obj) {
        refreshIfEmpty();
        boolean remove = this.delegate.remove(obj);
        if (remove) {
            MapBasedMultimap owner = this.backingMultimap;
            owner.size = owner.size - 1;
            removeIfEmpty();
        }
        return remove;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int size = size();
        boolean removeAll = this.delegate.removeAll(collection);
        if (removeAll) {
            // The measured change is negative here: 5 values shrinking to 2 adds -3 to the total.
            int size2 = this.delegate.size() - size;
            this.backingMultimap.size = backingMultimap.size + size2;
            removeIfEmpty();
        }
        return removeAll;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        // No early return on an empty argument, since retaining nothing clears the list.
        collection.getClass();
        int size = size();
        boolean retainAll = this.delegate.retainAll(collection);
        if (retainAll) {
            int size2 = this.delegate.size() - size;
            this.backingMultimap.size = backingMultimap.size + size2;
            removeIfEmpty();
        }
        return retainAll;
    }

    @Override
    public final Object set(int i, Object value) {
        refreshIfEmpty();
        // Replacing an element leaves the size unchanged, so no map or size bookkeeping is needed.
        return ((List) this.delegate).set(i, value);
    }

    @Override
    public final int size() {
        refreshIfEmpty();
        return this.delegate.size();
    }

    @Override
    public final List subList(int i, int i2) {
        refreshIfEmpty();
        List subList = ((List) this.delegate).subList(i, i2);
        MapBackedList mapBackedList = this.ancestor == null ? this : this.ancestor;
        // A RandomAccess delegate sublist gets the RandomAccess variant of this view.
        if (subList instanceof RandomAccess) {
            return new RandomAccessMapBackedList(this.multimap, this.key, subList, mapBackedList);
        }
        return new MapBackedList(this.multimap, this.key, subList, mapBackedList);
    }

    @Override
    public final String toString() {
        refreshIfEmpty();
        return this.delegate.toString();
    }
}
