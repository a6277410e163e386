/*
 * A scoped coroutine that hands its final state to a wrapped continuation. Completion resumes the
 * intercepted delegate, while afterResume resumes the delegate directly. Both turn the state into
 * a result through Formatter.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public class CoroutineAdapter extends AbstractCoroutine implements CallerFrame {
    public final Continuation2 delegate;

    public CoroutineAdapter(Continuation2 continuation2, CoroutineContext coroutineContext) {
        super(coroutineContext, true);
        this.delegate = continuation2;
    }

    @Override
    public void afterCompletion(Object state) {
        ContinuationResumer.resume(Interception.intercepted(delegate), Formatter.toResult(state));
    }

    @Override
    public final boolean isScopedCoroutine() {
        return true;
    }

    @Override
    public void afterResume(Object state) {
        delegate.resumeWith(Formatter.toResult(state));
    }

    @Override
    public final CallerFrame getCallerFrame() {
        // The delegate is exposed as the caller frame only when it implements CallerFrame,
        // otherwise null.
        Continuation2 continuation2 = this.delegate;
        if (continuation2 instanceof CallerFrame) {
            return (CallerFrame) continuation2;
        }
        return null;
    }

    public void prepare() {
    }
}
