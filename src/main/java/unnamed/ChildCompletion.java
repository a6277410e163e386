/*
 * Completion node for one child of a shared parent bu that resumes continuation either with a
 * failure or, after the last child finishes, with every child's result. The disposer slot is read
 * and written with volatile Unsafe access at an offset computed once, and holds the
 * DisposeHandlersOnCancel run after a failure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ChildCompletion extends tq2 {
    public static final AtomicReferenceFieldUpdater DISPOSER_UPDATER;
    public static final long DISPOSER_OFFSET;
    public final j70 continuation;
    public u81 handle;
    // Accessed by name through the updater and its Unsafe offset.
    private volatile Object _disposer$volatile;
    public final bu parent;

    static {
        AtomicReferenceFieldUpdater updater = AtomicReferenceFieldUpdater.newUpdater(ChildCompletion.class, Object.class, "_disposer$volatile");
        DISPOSER_UPDATER = updater;
        try {
            // Computing the offset once spares getDisposer and setDisposer any reflection; a
            // failed lookup is rethrown as is, failing class initialization.
            DISPOSER_OFFSET = xz4.a.objectFieldOffset(ChildCompletion.class.getDeclaredField("_disposer$volatile"));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public ChildCompletion(bu parent, j70 continuation) {
        this.parent = parent;
        this.continuation = continuation;
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final void onCancelled(Throwable cause) {
        j70 continuation = this.continuation;
        // A non-null cause goes to J wrapped in jh0; only a non-null token leads on to r, and then
        // to disposing handles if a disposer was set.
        if (cause != null) {
            ux4 token = continuation.J(new jh0(cause, false), null);
            if (token != null) {
                continuation.r(token);
                DisposeHandlersOnCancel disposer = getDisposer();
                if (disposer != null) {
                    disposer.disposeHandles();
                    return;
                }
                return;
            }
            return;
        }
        bu parent = this.parent;
        // Only the call that brings bu.b to 0 gathers b() from every entry of parent.a, in array
        // order, and resumes with that list.
        if (bu.b.decrementAndGet(parent) == 0) {
            m21[] children = parent.a;
            ArrayList results = new ArrayList(children.length);
            for (m21 child : children) {
                results.add(child.b());
            }
            DefaultsHolder defaultsHolder = Log2.e;
            continuation.f(results);
        }
    }

    public final DisposeHandlersOnCancel getDisposer() {
        DISPOSER_UPDATER.getClass();
        return (DisposeHandlersOnCancel) xz4.a.getObjectVolatile(this, DISPOSER_OFFSET);
    }

    public final void setDisposer(DisposeHandlersOnCancel disposeHandlersOnCancel) {
        DISPOSER_UPDATER.getClass();
        xz4.a.putObjectVolatile(this, DISPOSER_OFFSET, disposeHandlersOnCancel);
    }

    /**
     * The cast to the generic T lets a checked throwable pass out without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
