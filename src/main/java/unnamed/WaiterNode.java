/*
 * Node of a linked list of threads waiting on a future, with next and waiter volatile so other
 * threads see updates. The no-argument constructor records the current thread, and SENTINEL
 * records none.
 */
package unnamed;

public final class WaiterNode {
    public static final WaiterNode SENTINEL = new WaiterNode(0);
    public volatile WaiterNode next;
    public volatile Thread waiter;

    public WaiterNode(int i) {
    }

    public WaiterNode() {
        // The calling thread is stored through FutureBase.HELPER instead of being written to the
        // field directly.
        FutureBase.HELPER.setWaiterThread(this, Thread.currentThread());
    }
}
