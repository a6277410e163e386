/*
 * Immutable map from long keys to values, held in parallel arrays ordered by key. findIndex
 * binary-searches the first size keys. insert builds a new, larger map and leaves this one
 * unchanged.
 */
package unnamed;

public final class LongKeyedMap {
    public final int size;
    public final long[] keys;
    public final Object[] values;

    public LongKeyedMap(int size, long[] keys, Object[] values) {
        this.size = size;
        this.keys = keys;
        this.values = values;
    }

    /**
     * Returns the key's index when found, otherwise -(insertionPoint + 1). With one key 10:
     * searching 10 gives 0, 5 gives -1 (insert before it) and 20 gives -2 (insert after it).
     */
    public final int findIndex(long key) {

        int high = size - 1;
        if (high == -1) {

            return -1;
        }
        long[] keys = this.keys;
        int key1;

        if (high != 0) {
            int low = 0;

            while (low <= high) {
                // + binds tighter than >>>, so this is (low + high) >>> 1; the unsigned shift
                // keeps the midpoint correct even if the sum overflows int.
                int mid = low + high >>> 1;

                long difference = keys[mid] - key;
                if (difference < 0L) {

                    low = mid + 1;
                } else {

                    if (difference <= 0L) return mid;
                    high = mid - 1;
                }
            }

            // low is the insertion point when the loop ends. With keys [2, 5, 9] and key 6, low
            // ends at 2, so the result is -3.
            return -(low + 1);
        } else {
            int firstIndex = 0;

            key1 = 0;
            if (keys[firstIndex] != key) {
                key1 = 0;
                if (keys[0] > key) {

                    key1 = -1;
                } else {

                    key1 = -2;
                }
            }
            return key1;
        }
    }

    /**
     * Copies the entries with non-null values in key order and places the new pair before the
     * first larger old key; entries with null values are dropped. Example: keys [2, 5] with
     * non-null values, inserting 3, gives [2, 3, 5]. Inserting 9 copies both old entries and puts
     * 9 at index 2. An equal old key is not replaced, because the new pair goes after it.
     */
    public final LongKeyedMap insert(long key, Object value) {
        int existingSize = 0;

        Object[] values = this.values;
        for (Object obj : values) {
            if (obj != null) {
                existingSize++;
            }
        }

        final int newSize = existingSize + 1;
        final long[] newKeys = new long[newSize];
        final Object[] newValues = new Object[newSize];

        // A new size of 1 means no non-null values were counted, so the new map holds only the new
        // pair.
        if (newSize <= 1) {
            newKeys[0] = key;
            newValues[0] = value;
        } else {
            int oldIndex = 0;
            int newIndex = 0;

            while ((newIndex < newSize) && (oldIndex < this.size)) {
                long keyAtOldIndex = this.keys[oldIndex];
                Object valueAtOldIndex = values[oldIndex];
                if (keyAtOldIndex > key) {
                    newKeys[newIndex] = key;
                    newValues[newIndex++] = value;
                    break;
                }
                if (valueAtOldIndex != null) {
                    newKeys[newIndex] = keyAtOldIndex;
                    newValues[newIndex++] = valueAtOldIndex;
                }
                oldIndex++;
            }
            // Every old key was no greater than the new key, so the new pair goes last, at index
            // existingSize.
            if (oldIndex == this.size) {
                newKeys[existingSize] = key;
                newValues[existingSize] = value;
            } else {
                while (newIndex < newSize) {
                    long keyAtOldIndex = this.keys[oldIndex];
                    Object valueAtOldIndex = values[oldIndex];
                    if (valueAtOldIndex != null) {
                        newKeys[newIndex] = keyAtOldIndex;
                        newValues[newIndex++] = valueAtOldIndex;
                    }
                    oldIndex++;
                }
            }
        }
        final int size = newSize;
        return new LongKeyedMap(size, newKeys, newValues);
    }
}
