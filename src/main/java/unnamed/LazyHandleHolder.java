/*
 * Holds a resource created on demand. createHandle builds it by passing Defaults2.DEFAULT to the
 * factory, onDestroy releases any current handle and clears the field, and onCreate does nothing.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class LazyHandleHolder implements Releasable {

    public final Function1 factory;
    public Resource handle;

    public LazyHandleHolder(Function1 factory) {
        this.factory = factory;
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onDestroy() {
        Resource handle = this.handle;
        if (handle != null) {
            handle.release();
        }
        this.handle = null;
    }

    @Override
    public final void createHandle() {
        this.handle = (Resource) this.factory.invoke(Defaults2.DEFAULT);
    }
}
