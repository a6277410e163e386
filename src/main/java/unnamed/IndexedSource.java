/*
 * Adapts two kinds of source to IndexedIterator, which asks getItem for the element at each index.
 * The constructor fixes kind: a ConcatIterable source (kind 0) yields an iterator over the part at
 * the index, and an ArrayOpsKt source (kind 1) yields the list element at the index.
 */
package unnamed;

public final class IndexedSource extends IndexedIterator {
    public final int kind;
    public final Iterable source;

    public IndexedSource(ConcatIterable concatIterable, int i) {
        super(i, 0);
        this.kind = 0;
        this.source = concatIterable;
    }

    public IndexedSource(ArrayOpsKt list, int i) {
        // The list's size is the first superclass argument, and i is the second; the
        // ConcatIterable constructor passes i and 0 instead.
        super(list.size(), i);
        this.kind = 1;
        this.source = list;
    }

    @Override // unnamed.IndexedIterator
    public final Object getItem(int index) {
        switch (this.kind) {
            case 0:
                // The index selects one element of parts, and a fresh iterator over that part is
                // returned.
                return ((ConcatIterable) this.source).parts[index].iterator();
            default:
                return ((ArrayOpsKt) this.source).get(index);
        }
    }
}
