/*
 * Read-only map entry that also carries public next and prev links, so entries can be chained into
 * a doubly linked list by code that sets those fields.
 */
package unnamed;

import java.util.Map;

public final class LinkedEntry implements Map.Entry {
    public final Object key;
    public LinkedEntry next;
    public LinkedEntry prev;
    public final EntryValue value;

    public LinkedEntry(Object key, EntryValue value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality needs both key and value to be equal and accepts only other LinkedEntry
        // objects, so it never matches other Map.Entry types.
        if (obj == this) {
            return true;
        }
        if (obj instanceof LinkedEntry) {
            LinkedEntry linkedEntry = (LinkedEntry) obj;
            return this.key.equals(linkedEntry.key) && this.value.equals(linkedEntry.value);
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        // XOR of the value and key hashes; a null key or value throws NullPointerException here
        // and in equals.
        return this.value.hashCode() ^ this.key.hashCode();
    }

    @Override
    public final Object setValue(Object obj) {
        // setValue always throws, and the value field is final.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return this.key + "=" + String.valueOf(this.value);
    }
}
