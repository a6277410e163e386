/*
 * Builds one set from a group of providers on the first get and then serves it read-only. Later
 * calls skip the lock because both fields are volatile and the pending providers are dropped once
 * the set is published.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazySetProvider implements Provider3 {
    public volatile Set pendingProviders;
    public volatile Set resolvedSet;

    @Override
    public final Object get() {
        if (this.resolvedSet == null) {
            synchronized (this) {
                // The second null check inside the lock keeps two racing first callers from
                // building the set twice.
                if (this.resolvedSet == null) {
                    Set<Object> set = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    synchronized (this) {
                        for (Provider3 provider : (Set<Provider3>) this.pendingProviders) {
                            set.add(provider.get());
                        }
                        this.resolvedSet = set;
                        this.pendingProviders = null;
                    }
                }
            }
        }
        // Each call wraps the same shared set in a new unmodifiable view.
        return Collections.unmodifiableSet(this.resolvedSet);
    }
}
