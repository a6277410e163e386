/*
 * Iterator with four modes, chosen by the constructor and stored in $kind, sharing source, index
 * and current with a different meaning per mode. Modes 0 and 1 walk a PersistentMap or
 * PersistentSet through a sequence-built iterator and can remove at index. Mode 2 follows a chain
 * of keys through a Map, where each entry's value names the next key. Mode 3 pulls from a wrapped
 * Sequence one element ahead. Modes 2 and 3 reject remove.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;

import kotlin.sequences.Sequence;

public final class PersistentCollectionIterator implements Iterator, MapMarker
{
    // Selects which source this iterator walks; set by the constructor used.
    public final int $kind;
    /**
     * Modes 0 and 1: the collection removed from; mode 2: the Map looked up; mode 3: the element
     * fetched ahead, or null.
     */
    public Object source;
    /**
     * Modes 0 and 1: position to remove, -1 when none; mode 2: count of keys returned; mode 3: -1
     * not fetched, 1 element ready, 0 exhausted.
     */
    public int index;
    /**
     * Modes 0, 1 and 3: the underlying iterator; mode 2: the next key to return.
     */
    public Object current;

    public PersistentCollectionIterator(Map source, Object current)
    {
        this.$kind = 2;
        this.current = current;
        this.source = source;
    }

    public PersistentCollectionIterator(SequenceWrapper wrapper)
    {
        this.$kind = 3;
        this.current = ((Sequence) wrapper.sequence).iterator();
        this.index = -1;
    }

    public PersistentCollectionIterator(PersistentSet set)
    {
        this.$kind = 1;
        this.source = set;
        this.index = -1;
        this.current = SequenceBuilder.iterator(new PersistentSetSequence(set, this, null));
    }

    public PersistentCollectionIterator(PersistentMap map)
    {
        this.$kind = 0;
        this.source = map;
        this.index = -1;
        this.current = SequenceBuilder.iterator(new ArrayIterationContinuation(map, this, null));
    }

    /**
     * Fetches one element ahead for mode 3. Only a SelectedItem counts as present: the first
     * element that is not one, or running out, marks the end with index 0, and a null element
     * throws from getClass.
     */
    public void advance()
    {
        Iterator iterator = (Iterator) this.current;
        if (iterator.hasNext()) {
            Object o = iterator.next();
            Object value = o;
            SelectableItem item = (SelectableItem) value;
            item.getClass();
            if (item instanceof SelectedItem) {
                this.index = 1;
                this.source = value;
                return;
            }
        }
        this.index = 0;
    }

    @Override
    public final boolean hasNext()
    {
        boolean has_next = false;
        switch (this.$kind) {
            case 0 -> {
                NodeIterator iterator = (NodeIterator) this.current;
                return iterator.hasNext();
            }
            case 1 -> {
                NodeIterator iterator = (NodeIterator) this.current;
                return iterator.hasNext();
            }
            case 2 -> {
                Object o = this.source;
                Map map;
                map = (Map) o;
                // Iteration ends once as many keys have been returned as the map has entries.
                if (this.index >= map.size()) {
                    return has_next;
                }
                return true;
            }
            default -> {
                // Fetching lazily lets repeated hasNext calls reuse the same fetched element.
                if (this.index == -1) {
                    advance();
                }
                if (this.index == 1) {
                    has_next = true;
                }
                return has_next;
            }
        }
    }

    @Override
    public final Object next()
    {
        Object next_value = null;
        switch (this.$kind) {
            case 0 -> {
                NodeIterator iterator = (NodeIterator) this.current;
                return iterator.next();
            }
            case 1 -> {
                NodeIterator iterator = (NodeIterator) this.current;
                return iterator.next();
            }
            case 2 -> {
                Map map;
                if (hasNext()) {
                    Object next_key = this.current;
                    this.index++;
                    Object o = this.source;
                    map = (Map) o;
                    // Trace: in a two-entry map with a linking to b, starting at a returns a, then
                    // b, and index 2 then ends iteration. A key missing from the map breaks the
                    // chain and is reported as a changed hash code.
                    Object entry = map.get(next_key);
                    PersistentEntry persistent_entry;
                    if (entry != null) {
                        persistent_entry = (PersistentEntry) entry;
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Hash code of an element (");
                        sb.append(next_key);
                        sb.append(") has changed after it was added to the persistent set.");
                        throw new ConcurrentModificationException(sb.toString());
                    }
                    this.current = persistent_entry.value;
                    next_value = next_key;
                } else {
                    CoroutineErrors.throwNoSuchElement();
                }
                return next_value;
            }
            default -> {
                if (this.index == -1) {
                    advance();
                }
                if (this.index != 0) {
                    Object value = this.source;
                    next_value = value;
                    // Clearing the element and resetting to -1 makes the next call fetch a fresh
                    // one.
                    this.source = null;
                    this.index = -1;
                } else {
                    CoroutineErrors.throwNoSuchElement();
                }
                return next_value;
            }
        }
    }

    @Override
    public final void remove()
    {
        switch (this.$kind) {
            case 0 -> {
                // After a removal index returns to -1, so a second remove without a new position
                // does nothing.
                if (this.index != -1) {
                    PersistentMap persistent_map = (PersistentMap) this.source;
                    persistent_map.node.removeAt(this.index);
                    this.index = -1;
                    return;
                }
                return;
            }
            case 1 -> {
                if (this.index != -1) {
                    PersistentSet set = (PersistentSet) this.source;
                    set.node.removeAt(this.index);
                    this.index = -1;
                    return;
                }
                return;
            }
            case 2 -> {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
            default -> {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
    }
}
