/*
 * Provides a value by forwarding get to a volatile delegate. The get method does not read
 * initializer, NOT_SET or LOCK.
 */
package unnamed;

public final class LazyProvider implements Provider3 {
    public static final NotSetMarker NOT_SET = new NotSetMarker();
    public static final ReentrantLock2 LOCK = new ReentrantLock2(5);
    public NotSetMarker initializer;
    public volatile Provider3 delegate;

    @Override
    public final Object get() {
        // The delegate must be assigned before the first get, or this throws a
        // NullPointerException.
        return delegate.get();
    }
}
