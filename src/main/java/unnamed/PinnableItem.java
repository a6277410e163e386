/*
 * Reference-counted pin for an item. The first pin adds the item to `pool.d` and pins whatever
 * `nextRef` currently holds as its parent; the last release removes it and releases that parent. A
 * chain of parents therefore stays pinned until every child has released.
 */
package unnamed;

public final class PinnableItem {
    public final Object item;
    public final p63 pool;
    public PinnableItem parent;
    public boolean disposed;
    public int pinCount;
    public int index;
    public final WidgetBinding nextRef;

    public PinnableItem(Object item, p63 pool) {
        this.item = item;
        this.pool = pool;
        this.index = -1;
        this.nextRef = IntentFactory.K(null);
    }

    public final PinnableItem pin() {
        if (this.disposed) {
            zm2.c("Pin should not be called on an already disposed item ");
        }
        // Only the change from 0 pins touches the pool and the parent. Pinning twice and then
        // releasing once leaves the item in the pool with a count of 1.
        if (this.pinCount == 0) {
            this.pool.d.add(this);
            PinnableItem s = (PinnableItem) this.nextRef.getValue();
            this.parent = s != null ? s.pin() : null;
        }
        this.pinCount++;
        return this;
    }

    public final void release() {
        // Releasing a disposed item does nothing, even with a positive count.
        if (!this.disposed) {
            if (this.pinCount <= 0) {
                zm2.c("Release should only be called once");
            }
            if (--this.pinCount == 0) {
                this.pool.d.remove(this);
                PinnableItem parent = this.parent;
                if (parent != null) {
                    parent.release();
                }
                this.parent = null;
            }
        }
    }
}
