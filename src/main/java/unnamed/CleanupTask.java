/*
 * Runs one of three cleanup actions on a Session, chosen by kind. Kind 0 closes the session's
 * closeable and then clears its entries. Kind 1 increments pendingCount and then drains. Any other
 * kind stops the timer and calls the idle hook when there are no entries, and otherwise only sets
 * flagged.
 */
package unnamed;

public final class CleanupTask implements Task3 {
    public final int kind;
    public final Session owner;

    public CleanupTask(Session owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() throws IoFailure, TaskFailure {
        switch (this.kind) {
            case 0:
                Sink sink = this.owner.closeable;
                // A null closeable is skipped, but entries are cleared anyway.
                if (sink != null) {
                    sink.close();
                }
                this.owner.entries.clear();
                return;
            case 1:
                Session socket2 = this.owner;
                // The count goes up before drain() runs, so drain sees the new value.
                socket2.pendingCount++;
                socket2.drain();
                return;
            default:
                Session socket = this.owner;
                if (socket.entries.isEmpty()) {
                    TaskTimer timer = socket.timer;
                    timer.stop();
                    TaskHooks.onIdle();
                } else {
                    socket.flagged = true;
                }
        }
    }
}
