/*
 * Cancellation handler that passes the first cancellation cause to its handler and ignores later
 * ones.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class InvokeOnceHandler extends JobHolder {
	private volatile int _invoked$volatile;
	public final DispatchingFunctionRef handler;
	public final static AtomicIntegerFieldUpdater invokedUpdater;

	public InvokeOnceHandler(DispatchingFunctionRef handler) {
		super();
		this.handler = handler;
	}

	@Override
	public final void onCancelled(Throwable cause) {
		// The compare-and-set from 0 to 1 lets only one caller invoke the handler, even when
		// several call at the same time.
		if (invokedUpdater.compareAndSet(this, 0, 1)) {
			this.handler.invoke(cause);
		}
	}

	@Override
	public final boolean isActive() {
		return true;
	}

	@Override
	public boolean handlesCancelling() {
		return true;
	}

	static {
		// The updater finds the field by this name string, so renaming the field breaks class
		// loading.
		invokedUpdater = AtomicIntegerFieldUpdater.newUpdater((Class<InvokeOnceHandler>) InvokeOnceHandler.class, "_invoked$volatile");
	}
}
