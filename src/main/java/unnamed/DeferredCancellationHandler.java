/*
 * Finishes the wrapped Deferred when a job is cancelled. onCancelled fetches the result for the
 * job and hands it to the waiting continuation if there is one. Otherwise it completes the
 * deferred exceptionally, and then completes it outright if nothing is waiting.
 */
package unnamed;

public final class DeferredCancellationHandler extends JobHolder {
    public final Deferred deferred;

    public DeferredCancellationHandler(Deferred deferred) {
        this.deferred = deferred;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final void onCancelled(Throwable th) {
        Throwable result = this.deferred.getResult(getJob());
        boolean postponed;
        if (!this.deferred.hasWaiters()) {
            postponed = false;
        } else {
            Continuation continuation = this.deferred.continuation;
            continuation.getClass();
            postponed = ((ResumableContinuation) continuation).tryResume(result);
        }
        // Reached when there are no waiters, and also when tryResume returns false.
        if (!postponed) {
            this.deferred.completeExceptionally(result);
            if (!this.deferred.hasWaiters()) {
                this.deferred.complete();
            }
        }
    }
}
