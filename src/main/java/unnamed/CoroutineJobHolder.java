/*
 * A coroutine context element that sends callback work to a CallbackDispatcher and lets the
 * current JobHandle be cancelled under a lock. fold, get, minusKey and plus treat this object as
 * one context element. withCallback passes straight to the dispatcher, and cancelCurrentJob reads
 * currentJob while holding lock.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CoroutineJobHolder implements CallbackContextElement {
	public final CallbackDispatcher delegate;
	public final Object lock;
	public final CoroutineReceiver context;

	public int maxRetries;
	public long lastTime;

	public JobHandle currentJob;

	public CoroutineJobHolder(SessionProvider2 context) {
		super();

		this.context = context;
		this.delegate = new CallbackDispatcher(new SwitchFunction(this, 19));
		this.lock = new Object();

		this.maxRetries = 5;
	}

	@Override
	public final Object fold(Object acc, Function2 function2) {
		return function2.invoke(acc, (Object) this);
	}

	@Override
	public final Object withCallback(Continuation2 continuation2, Function1 function1) {
		return this.delegate.withCallback(continuation2, (Function1) function1);
	}

	@Override
	public final CoroutineContext minusKey(kotlin.coroutines.f key) {
		return kotlin.coroutines.e.b(this, key);
	}

	/**
	 * Does nothing when no job is set; otherwise cancels that job with a null cause while lock is
	 * held.
	 */
	public final void cancelCurrentJob() {
		synchronized (this.lock) {
			JobHandle job = this.currentJob;
			if (job != null) {
				job.cancel(null);
			}
		}
	}

	@Override
	public final CoroutineContext.Element get(kotlin.coroutines.f key) {
		return kotlin.coroutines.e.a(this, key);
	}

	@Override
	public final CoroutineContext plus(CoroutineContext context) {
		return kotlin.coroutines.e.c(this, context);
	}
}
