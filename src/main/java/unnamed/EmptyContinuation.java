/*
 * Shared singleton continuation that reports the empty coroutine context; resumeWith ignores its
 * argument, so any result or exception handed to it is dropped.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.Continuation;

/**
 * A {@link Continuation} which does nothing upon resume.
 */
public final class EmptyContinuation implements Continuation {

    @Override
    public final CoroutineContext getContext() { return EMPTY_CONTEXT; }

    @Override
    public final void resumeWith(Object result) {}

    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    public static final EmptyCoroutineContext EMPTY_CONTEXT = EmptyCoroutineContext.INSTANCE;
}
