/*
 * Lazily obtains one value from a ProviderFactory and caches it, using double-checked locking on
 * volatile fields so that reads after creation skip the lock.
 */
package unnamed;

public final class DoubleCheck implements at6 {
    /**
     * Sentinel meaning "not yet created"; because it differs from null, a provider result of null
     * is cached too.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile ProviderFactory provider;

    public volatile Object instance;

    public static DoubleCheck of(ProviderFactory factory) {
        // A factory that is already a DoubleCheck is returned as is, so wrapping twice adds no
        // second cache layer.
        if ((Object) factory instanceof DoubleCheck) {
            return (DoubleCheck) (Object) factory;
        }
        DoubleCheck check = new DoubleCheck();
        check.instance = UNINITIALIZED;
        check.provider = factory;
        return check;
    }

    @Override
    public final Object a() {
        Object instance = this.instance;
        if (instance == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock, since another thread may have stored the value while
                // this one waited.
                instance = this.instance;
                if (instance == UNINITIALIZED) {
                    instance = provider.get();
                    // The synchronized block is reentrant, so provider.get may call back into this
                    // method and store a value first; a different value from that nested call is
                    // an error rather than being silently replaced.
                    Object currentInstance = this.instance;
                    if (currentInstance != UNINITIALIZED && currentInstance != instance) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + currentInstance
                                        + " & "
                                        + instance
                                        + ". This is likely due to a circular dependency.");
                    }

                    // Release the provider reference so that it and any objects it holds may be GCed.
                    this.instance = instance;
                    this.provider = null;
                }
            }
        }
        return instance;
    }
}
