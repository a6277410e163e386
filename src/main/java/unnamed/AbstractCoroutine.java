/*
 * A coroutine base that is at once a job, a continuation and a coroutine scope. The constructor
 * links it under the job found in the incoming context and stores that context with itself added.
 * startCoroutine launches a suspending function with this object as its completion continuation,
 * choosing the launch path by start mode. resumeWith turns each result into a completion state
 * through tryComplete. onCompletion later routes a final state to onSuccess or onCancelled, which
 * subclasses override.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public abstract class AbstractCoroutine extends JobBase implements Continuation2, CoroutineScope {
    public final CoroutineContext context;

    public AbstractCoroutine(CoroutineContext coroutineContext, boolean active) {
        super(active);
        // The parent job is read from the incoming context before this object is added to it, so
        // the lookup finds the caller's job rather than this one.
        attachParent((JobHandle) coroutineContext.get(JobKeyHolder.key));
        // Both getContext and getCoroutineContext return this combined context.
        this.context = coroutineContext.plus(this);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final void handleException(HandlerException exception) {
        ExceptionHandling.handleUncaught(exception, this.context);
    }

    @Override
    public String nameString() {
        return RuntimeSupport.classSimpleName(this);
    }

    @Override
    public final void onCompletion(Object state) {
        // A CompletedWithError state means the coroutine failed or was cancelled; any other state
        // is the success value handed to onSuccess.
        if (!(state instanceof CompletedWithError)) {
            onSuccess(state);
        } else {
            CompletedWithError completed = (CompletedWithError) state;
            // The handled flag is true only when the HANDLED field reads exactly 1.
            onCancelled(completed.cause, CompletedWithError.HANDLED.get(completed) == 1);
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    public void onCancelled(Throwable th, boolean handled) {
    }

    public void onSuccess(Object value) {
    }

    /**
     * Dispatches on the ordinal of startMode: 0 starts through CancellableStarter, 1 does nothing,
     * 2 builds an intercepted continuation and resumes it with Unit, 3 runs the function at once
     * on the calling thread, and any other ordinal reaches noMatchingBranch.
     */
    public final void startCoroutine(StartMode startMode, AbstractCoroutine receiver, Function2 function2) {
        Object obj;
        int ordinal = startMode.ordinal();
        if (ordinal == 0) {
            CancellableStarter.start(function2, receiver, this);
            return;
        }
        if (ordinal != 1) {
            if (ordinal == 2) {
                Continuation2 continuation = ContinuationSupport.intercepted(ContinuationSupport.createContinuation(receiver, this, function2));
                Unit unit = Unit.INSTANCE;
                ResultCompanion companion = ResultSupport.COMPANION;
                continuation.resumeWith(unit);
                return;
            } else if (ordinal != 3) {
                BranchErrors.noMatchingBranch();
                return;
            } else {
                try {
                    CoroutineContext coroutineContext = this.context;
                    // The coroutine's thread context is installed around the direct call and
                    // restored in finally, even if the function throws.
                    Object previousState = ThreadContextSupport.update(coroutineContext, null);
                    try {
                        if (function2 instanceof BaseSuspendLambda) {
                            TypeChecks.checkArity(2, function2);
                            obj = function2.invoke(receiver, this);
                        } else {
                            obj = ContinuationSupport.invokeDirectly(function2, receiver, this);
                        }
                    } finally {
                        ThreadContextSupport.restore(coroutineContext, previousState);
                    }
                } catch (Throwable th) {
                    // A DispatchException is unwrapped to its cause, so the failure stored is the
                    // underlying error.
                    Throwable cause = th instanceof DispatchException ? ((DispatchException) th).cause : th;
                    ResultCompanion companion = ResultSupport.COMPANION;
                    resumeWith(ResultFactory.failure(cause));
                    return;
                }
            }
        } else {
            return;
        }
        // If the function suspended, completion arrives later through resumeWith; otherwise its
        // return value completes the coroutine now.
        if (obj == SuspendMarker.COROUTINE_SUSPENDED) {
            return;
        }
        ResultCompanion companion = ResultSupport.COMPANION;
        resumeWith(obj);
    }

    @Override
    public final void resumeWith(Object result) {
        Throwable exception = ResultSupport.exceptionOrNull(result);
        // A failed result is wrapped as CompletedWithError with handled set to false; a success
        // value becomes the state as it is.
        Object state = tryComplete(exception != null ? new CompletedWithError(exception, false) : result);
        // STILL_WAITING from tryComplete means no final state was reached yet, so afterCompletion
        // is not run on this call.
        if (state == JobStates.STILL_WAITING) {
            return;
        }
        afterCompletion(state);
    }

    @Override
    public final String cancellationMessage() {
        return RuntimeSupport.classSimpleName(this).concat(" was cancelled");
    }
}
