package unnamed;

/**
 * Node whose enabled state is counted by an {@link ActivationManager}.
 */
public abstract class ActivatableNode {
    public boolean enabled;
    public final ActivationManager manager;
    public final NodeScope scope;
    public int index;

    public ActivatableNode(ActivationManager manager, NodeScope scope) {
        this.manager = manager;
        // Starts at -1, and nothing in this class assigns it.
        this.index = -1;
        this.scope= scope;
    }
    /**
     * Updates the enabled state and the active count held by the {@link ActivationManager},
     * notifying it when the count becomes positive or drops to zero.
     */
    public final void setEnabled(boolean z) {
        // Calling with the current state is a no-op, so the count moves by exactly one per real
        // transition.
        if (z != this.enabled) {
            this.enabled = z;
            int i = this.enabled ? 1 : -1;
            ActivationManager manager = this.manager;
            int i2 = manager.count;
            manager.count = i2 + i;
            // Only the outermost call dispatches. Nested calls from inside a callback just change
            // the count, and this loop picks up the change.
            if (!manager.dispatching) {
                manager.dispatching = true;
                try {
                    // Repeat until the count stops changing during the callbacks.
                    while (true) {
                        int i3 = manager.count;
                        if (i2 == i3) {
                            break;
                        }
                        // Callbacks fire only when the count crosses zero. For example, 0 to 1
                        // calls onFirstActivated, 1 to 0 calls onLastDeactivated, and 2 to 1 calls
                        // nothing.
                        boolean z2 = i2 > 0 && i3 == 0;
                        if (i2 == 0 && i3 > 0) {
                            manager.onFirstActivated();
                        } else if (z2) {
                            manager.onLastDeactivated();
                        }
                        i2 = i3;
                    }
                } finally {
                    // Cleared in finally so a throwing callback does not leave later calls unable
                    // to dispatch.
                    manager.dispatching = false;
                }
            }
            // Enabling adds the node to the manager; disabling does not remove it here.
            if (this.enabled) {
                manager.add(this);
            }
        }
    }
    public abstract boolean computeActive();
    public void onStateChanged() {}
    /**
     * @return false by default
     */
    public boolean onKeyEvent(NodeEvent event) {
        return false;
    }

}
