/*
 * Wraps a supplier so its value is computed once and then reused. The first get calls the delegate
 * under a lock, stores the result and swaps the delegate for the ABSENT sentinel. Later calls see
 * the sentinel and return the stored value without locking.
 */
package unnamed;

/**
 * A supplier wrapper that computes and stores a value on first access using "double-checked
 * locking".
 */
public final class MemoizingSupplier implements Supplier2 {
    public static final SentinelSupplier ABSENT = new SentinelSupplier(3);
    public final Object lock = new Object();
    public volatile Supplier2 delegate;
    public Object cachedValue;

    public MemoizingSupplier(Supplier2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        if (this.delegate != ABSENT) {
            synchronized (this.lock) {
                // Rechecked under the lock so that two racing first calls run the delegate only
                // once.
                if (this.delegate != ABSENT) {
                    Object obj = this.delegate.get();
                    this.cachedValue = obj;
                    // This volatile write comes after cachedValue is set, so a thread that reads
                    // ABSENT also sees the stored value.
                    this.delegate = ABSENT;
                    return obj;
                }
            }
        }
        return this.cachedValue;
    }

    @Override
    public final String toString() {
        Object obj = this.delegate;
        if (obj == ABSENT) {
            obj = "<supplier that returned " + this.cachedValue + ">";
        }
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        sb.append(obj);
        sb.append(")");
        return sb.toString();
    }
}
