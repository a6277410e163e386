/*
 * Pairs a value source with an atomic slot for a pending value, and that slot starts as null.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class PendingValueHolder {
    public final ValueSource source;
    public final AtomicReference pending;

    public PendingValueHolder(ValueSource source) {
        this.source = source;
        this.pending = new AtomicReference(null);
    }
}
