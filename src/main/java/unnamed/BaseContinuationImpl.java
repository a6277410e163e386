/*
 * Base for continuation frames that each hold a completion continuation and resume a whole chain
 * of frames in one loop. resumeWith runs each frame's invokeSuspend and passes the value, or a
 * wrapped throwable, on as the next frame's input. It stops early when a frame suspends.
 * Subclasses supply invokeSuspend and may override create2, releaseIntercepted and
 * getStackTraceElement.
 */
package unnamed;

import java.io.Serializable;

public abstract class BaseContinuationImpl implements Continuation2, CoroutineStackFrame, Serializable {
    private final Continuation2<Object> completion;

    public BaseContinuationImpl(Continuation2 completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result) throws ContinuationException;

    public void releaseIntercepted() {
    }

    /**
     * Throws unless a subclass overrides it.
     */
    public Continuation2 create2(Continuation2 completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public CoroutineStackFrame getCallerFrame() {
        Continuation2<Object> completion = this.completion;
        // The completion counts as the caller frame only when it is a CoroutineStackFrame;
        // otherwise null ends the frame chain.
        return (completion instanceof CoroutineStackFrame) ? (CoroutineStackFrame) completion : null;
    }

    public final Continuation2 getCompletion() {
        return this.completion;
    }

    public StackTraceElement getStackTraceElement() {
        return ColorUtils.getStackTraceElement(this);
    }

    @Override
    public final void resumeWith(Object result) {
        Continuation2 completion = this;
        // Resume the chain of continuations iteratively instead of recursively
        do {
            BaseContinuationImpl current = (BaseContinuationImpl) completion;
            completion = current.completion;
            // getClass makes a null completion fail here, before this frame's invokeSuspend runs.
            completion.getClass();

            try {
                Object outcome = current.invokeSuspend(result);
                // A suspended frame ends this call at once; neither the later frames nor the outer
                // completion are resumed by it.
                if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return;
                }

                result = outcome;
                ResultCompanion companion = Result.companion;
            } catch (Throwable error) {
                ResultCompanion companion = Result.companion;
                // Any throwable from invokeSuspend is wrapped in an ExceptionHolder and becomes
                // the next frame's result instead of propagating.
                result = new ExceptionHolder(error);
            }

            current.releaseIntercepted();
        } while (completion instanceof BaseContinuationImpl);

        // The loop ends at the first completion that is not a BaseContinuationImpl, and that
        // completion receives the final value or wrapped error.
        completion.resumeWith(result);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Continuation at ");
        Object stackTraceElement = this.getStackTraceElement();
        // Falls back to the class name when no stack trace element is available.
        if (stackTraceElement == null) {
            stackTraceElement = this.getClass().getName();
        }

        return sb.append(stackTraceElement).toString();
    }
}
