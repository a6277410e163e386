/*
 * Cancellation callback that disposes the handle of every owner in handles, ignoring the cause.
 */
package unnamed

class DisposeHandlersOnCancel(
    val handles: Array<out HandleOwner>
) : CancellationCallback {
    override fun invoke(cause: Throwable?) {
        disposeHandles()
    }

    fun disposeHandles() {
        for (owner in handles) {
            owner.handle.dispose()
        }
    }

    override fun toString(): String = "DisposeHandlersOnCancel[$handles]"
}
