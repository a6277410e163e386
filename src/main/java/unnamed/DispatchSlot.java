/*
 * Abstract slot tied to a Host and a fixed index. Subclasses implement dispatch, and getSettings
 * reads the host's settings on each call.
 */
package unnamed;

public abstract class DispatchSlot {
    public final Host host;
    public final int slotIndex;

    public abstract void dispatch(ExecutionContext context, TaskCompletionSource completionSource);

    public final Settings getSettings() {
        return host.settings;
    }

    public final int getIndex() {
        return slotIndex;
    }

    public DispatchSlot(Host host, int slotIndex) {
        this.host = host;
        this.slotIndex = slotIndex;
    }
}
