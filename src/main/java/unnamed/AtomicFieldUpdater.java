/*
 * Implements the compare-and-set operations of AtomicHelper with a lock on the target object
 * instead of hardware atomics. Each cas method compares the current field to the expected value
 * and writes the update only on a match, all inside synchronized(atomicTarget). putNext and
 * putThread are plain writes with no lock.
 */
package unnamed;

public final class AtomicFieldUpdater extends AtomicHelper {
	@Override
	public final void putNext(Waiter waiter, Waiter next) {
		waiter.next = next;
	}

	@Override
	public final void putThread(Waiter waiter, Thread thread) {
		waiter.thread = thread;
	}

	@Override
	public final boolean casListeners(AtomicTarget atomicTarget, Listener expect,
						Listener update) {
		synchronized (atomicTarget) {
			// The match is by reference (!=), so an equal but distinct object counts as a
			// mismatch, and the method returns false without writing.
			if (atomicTarget.listeners != expect) {
				return false;
			}

			atomicTarget.listeners = update;
		}
		return true;
	}

	@Override
	public final boolean casValue(AtomicTarget atomicTarget, Object expect,
						Object update) {
		synchronized (atomicTarget) {
			if (atomicTarget.value != expect) {
				return false;
			}

			atomicTarget.value = update;
		}
		return true;
	}

	@Override
	public final boolean casWaiters(AtomicTarget atomicTarget, Waiter expect,
						Waiter update) {
		synchronized (atomicTarget) {
			if (atomicTarget.waiters != expect) {
				return false;
			}

			atomicTarget.waiters = update;
		}
		return true;
	}
}
