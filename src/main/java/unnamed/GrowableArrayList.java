/*
 * Array-backed random-access list whose backing array grows by half plus one when it is full.
 * Every mutator calls ensureIsMutable first and then bumps modCount. All index access goes through
 * ensureIndexInRange or the insertion bound check. The shared EMPTY instance is built with mutable
 * set to false and a zero-length array, and mutableCopyWithCapacity makes a mutable copy.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class GrowableArrayList extends BaseMutableList implements RandomAccess {
    public static final GrowableArrayList EMPTY = new GrowableArrayList(new Object[0], 0, false);

    /**
     * Only the first size slots hold list elements; the rest is spare capacity.
     */
    public Object[] elements;
    public int size;

    public GrowableArrayList(Object[] elements, int size, boolean mutable) {
        super(mutable);
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final void add(int i, Object object) {
        this.ensureIsMutable();
        // Insertion allows i equal to size, which appends at the end.
        if (i >= 0 && i <= this.size) {
            int n = this.size;
            if (n < this.elements.length) {
                System.arraycopy(this.elements, i, this.elements, i + 1, n - i);
            } else {
                // Grows the array and opens the gap in one pass. With size 4 and capacity 4 the
                // new array has 7 slots; elements before i are copied in place and the rest move
                // up by one.
                Object[] elements = new Object[n * 3 / 2 + 1];
                System.arraycopy(this.elements, 0, elements, 0, i);
                System.arraycopy(this.elements, i, elements, i + 1, this.size - i);
                this.elements = elements;
            }
            this.elements[i] = object;
            ++this.size;
            ++this.modCount;
            return;
        }
        ListErrors.throwIndexOutOfBounds(KoinUtils.indexMessage("Index:", i, this.size, ", Size:"));
    }

    @Override
    public final boolean add(Object object) {
        this.ensureIsMutable();
        int n = this.size;
        Object[] objectArray = this.elements;
        if (n == objectArray.length) {
            // Grows from n slots to n*3/2+1, for example 0 to 1 or 10 to 16.
            this.elements = Arrays.copyOf(objectArray, n * 3 / 2 + 1);
        }
        this.elements[this.size++] = object;
        ++this.modCount;
        return true;
    }

    @Override
    public final CopyableList mutableCopyWithCapacity(int n) {
        // The new capacity must be at least size so that no element is dropped; smaller values go
        // to NotSetMarker.throwIllegalArgument.
        if (n >= this.size) {
            return new GrowableArrayList(Arrays.copyOf(this.elements, n), this.size, true);
        }
        NotSetMarker.throwIllegalArgument();
        return null;
    }

    public final void ensureIndexInRange(int i) {
        if (i >= 0 && i < this.size) {
            return;
        }
        ListErrors.throwIndexOutOfBounds(KoinUtils.indexMessage("Index:", i, this.size, ", Size:"));
    }

    @Override
    public final Object get(int n) {
        this.ensureIndexInRange(n);
        return this.elements[n];
    }

    @Override
    public final Object remove(int n) {
        this.ensureIsMutable();
        this.ensureIndexInRange(n);
        Object object = this.elements[n];
        int n2 = this.size;
        // Removing the last element needs no shift.
        if (n < n2 - 1) {
            System.arraycopy(this.elements, n + 1, this.elements, n, n2 - n - 1);
        }
        --this.size;
        ++this.modCount;
        return object;
    }

    @Override
    public final Object set(int n, Object object) {
        this.ensureIsMutable();
        this.ensureIndexInRange(n);
        Object object2 = this.elements[n];
        this.elements[n] = object;
        ++this.modCount;
        return object2;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
