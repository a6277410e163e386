/*
 * Runs the action held in `holder` at most once, switching `cancelled` and `running` under this
 * object's lock. If `holder.e` is set it runs on its own; otherwise the `l56` in `holder.i` is
 * cancelled and the runnable in `holder.v` runs. `notifyAll` wakes any thread waiting on this
 * object once the run ends.
 */
package unnamed;

public final class CancelableRunnable {
    public l01 holder;

    public boolean cancelled;

    public boolean running;

    public final void runOnce() {
        l01 holder = null;
        synchronized (this) {
            if (this.cancelled)
                return;
            // Setting `cancelled` before the action runs makes every later call return early.
            // Reading `holder` inside the same lock ties the action to that decision.
            this.cancelled = true;
            this.running = true;
            holder = this.holder;
        }
        try {
            if (holder != null) {
                Runnable customAction = (Runnable) holder.e;
                l56 task = (l56) holder.i;
                Runnable fallback = (Runnable) holder.v;
                if (customAction == null) {
                    task.cancel();
                    fallback.run();
                } else {
                    customAction.run();
                }
            }
        } finally {
            // Inside `finally`, so `running` is cleared and waiters are woken even when the action
            // throws.
            synchronized (this) {
                this.running = false;
                notifyAll();
            }
        }
    }
}
