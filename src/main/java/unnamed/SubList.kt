/*
 * Gives a live view of the parent StateList's range from fromIndex until fromIndex + _size,
 * forwarding reads and writes with shifted indexes. Each operation first compares the parent's
 * modification value with the one recorded at creation or at the view's own last write, and fails
 * with a concurrent-modification error on a mismatch. Writes made through the view update _size
 * and record the new value again, so they keep the view valid, while edits made directly on the
 * parent invalidate it. retainAll works on the parent's snapshot record directly, in a retry loop.
 */
package unnamed

class SubList<E>(
    val list: StateList<E>,
    val fromIndex: Int,
    toIndex: Int
) : MutableList<E> {
    /**
     * Element count of the view, kept in step only by writes made through it.
     */
    var _size: Int
    /**
     * Parent modification value the view expects; checkModCount compares against it.
     */
    var modCount: Int

    init {
        // A view built with (list, 2, 5) has size 3 and covers parent indexes 2, 3 and 4.
        _size = toIndex - fromIndex
        modCount = StateListSupport.modificationOf(list)
    }

    override fun add(index: Int, element: E) {
        checkModCount()
        list.add(fromIndex + index, element)
        _size++
        modCount = StateListSupport.modificationOf(list)
    }

    override fun add(element: E): Boolean {
        checkModCount()
        // Appending inserts just past the view's end, so a view from 2 with size 3 inserts at
        // parent index 5.
        list.add(fromIndex + _size, element)
        _size++
        modCount = StateListSupport.modificationOf(list)
        return true
    }

    override fun addAll(index: Int, elements: Collection<E>): Boolean {
        checkModCount()
        val resultAdd = list.addAll(index + fromIndex, elements)
        // Size and expected modification change only when the parent's addAll reports a change.
        if (resultAdd) {
            _size += elements.size
            modCount = StateListSupport.modificationOf(list)
        }
        return resultAdd
    }

    override fun addAll(elements: Collection<E>): Boolean {
        return addAll(_size, elements)
    }

    override fun clear() {
        // An empty view returns at once without checking the modification value, so it never fails
        // here.
        if (_size > 0) {
            checkModCount()
            list.removeRange(fromIndex, fromIndex + _size)
            _size = 0
            modCount = StateListSupport.modificationOf(list)
        }
    }

    override fun contains(element: E): Boolean {
        return indexOf(element) >= 0
    }

    override fun containsAll(elements: Collection<E>): Boolean {
        return if (elements.isEmpty()) {
            true
        } else {
            for (element in elements) {
                if (!contains(element)) {
                    return false
                }
            }
            true
        }
    }

    override val size: Int
        get() = _size

    override fun get(index: Int): E {
        checkModCount()
        // The index is checked against the view's size, so positions past the view are rejected
        // even when the parent has them.
        StateListSupport.validateIndex(index, _size)
        return list[fromIndex + index]
    }

    override fun indexOf(element: E): Int {
        checkModCount()
        for (i in fromIndex until fromIndex + _size) {
            if (element == list[i])
                // Matches are returned as view-relative positions.
                return i - fromIndex
        }
        return -1
    }

    override fun isEmpty(): Boolean {
        return _size == 0
    }

    override fun iterator(): MutableIterator<E> {
        return listIterator(0)
    }

    override fun lastIndexOf(element: E): Int {
        checkModCount()
        for (i in fromIndex + _size - 1 downTo fromIndex) {
            if (element == list[i])
                return i - fromIndex
        }
        return -1
    }

    override fun listIterator(): MutableListIterator<E> {
        return listIterator(0)
    }

    override fun listIterator(index: Int): MutableListIterator<E> {
        checkModCount()
        val current = Counter(0)
        current.value = index - 1
        val parent = this@SubList
        return SubListIterator(current, parent)
    }

    override fun removeAt(index: Int): E {
        checkModCount()
        val removedItem = list.removeAt(fromIndex + index)
        _size--
        modCount = StateListSupport.modificationOf(list)
        return removedItem
    }

    override fun remove(element: E): Boolean {
        // Only the first match is removed, found through indexOf.
        val indexOfItem = indexOf(element)
        return if (indexOfItem >= 0) {
            removeAt(indexOfItem)
            return true
        } else {
            false
        }
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        var result = false
        for (element in elements) {
            val removed = remove(element)
            // result becomes true once any removal succeeds, and each element removes at most one
            // occurrence.
            if (removed || result) {
                result = true
            }
        }
        return result
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        checkModCount()
        val fromIndexVal = fromIndex
        val toIndex = fromIndex + _size
        // Records the parent's size before the write; how far it shrinks afterwards is how many
        // elements the view lost.
        val sizeOfSublist = list.size
        // Rebuild the parent's list and retry until the write is committed against an unchanged record
        do {
            val oldModification: Int
            val oldList: FrozenList<E>
            // Reads the record's list and its modification together under the lock, so both come
            // from the same record.
            synchronized(StateListSupport.sync) {
                val current = SnapshotSupport.current(list.firstRecord) as ListStateRecord<E>
                oldModification = current.modification
                oldList = current.list
            }
            val builder = oldList.builder()
            // Filters a builder copy of just the view's range, leaving the rest of the parent
            // untouched.
            builder.subList(fromIndexVal, toIndex).retainAll(elements)
            val newList = builder.build()
            // When nothing is removed no write is attempted, and the method goes on to return
            // false.
            if (newList == oldList) {
                break
            }
            val snapshot: SnapshotHandle
            val committed: Boolean
            synchronized(SnapshotSupport.lock) {
                snapshot = SnapshotSupport.currentSnapshot()
                // Passing oldModification lets the update be refused if another writer changed the
                // record since it was read, and the loop then reads and rebuilds again.
                committed = StateListSupport.attemptUpdate(
                    SnapshotSupport.writableRecord(list.firstRecord, list, snapshot) as ListStateRecord<E>,
                    oldModification,
                    newList,
                    true
                )
            }
            SnapshotSupport.notifyWrite(snapshot, list)
        } while (!committed)
        // A parent of 10 with a view 2 until 6 that loses 2 elements ends at size 8, so difference
        // is 2 and _size drops from 4 to 2.
        val difference = sizeOfSublist - list.size
        if (difference > 0) {
            modCount = StateListSupport.modificationOf(list)
            _size -= difference
        }
        return difference > 0
    }

    override fun set(index: Int, element: E): E {
        // Unlike the other methods, this one checks the index before the modification value.
        StateListSupport.validateIndex(index, _size)
        checkModCount()
        val originalItem = list.set(fromIndex + index, element)
        modCount = StateListSupport.modificationOf(list)
        return originalItem
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<E> {
        // Bounds are relative to this view, and the new view is anchored in the parent, so
        // subList(1, 3) of a view from 2 covers parent indexes 3 until 5.
        if (fromIndex < 0 || fromIndex > toIndex || toIndex > _size) BoundsCheck.fail("fromIndex or toIndex are out of bounds")
        checkModCount()
        return SubList(list, this.fromIndex + fromIndex, this.fromIndex + toIndex)
    }

    fun checkModCount() {
        if (StateListSupport.modificationOf(list) != modCount) Failures.concurrentModification()
    }
}
