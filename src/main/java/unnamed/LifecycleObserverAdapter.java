/*
 * Reacts to lifecycle events in one of two ways, chosen by eventKind. Kind 0 creates a disposable
 * value through a factory on start and disposes it on stop, keeping it in a shared ValueHolder.
 * Any other kind adds a listener to a ListenerHost when the event tied to a target state arrives,
 * and takes it out on the matching event or on destroy. The host's runnable runs after each add
 * and each direct list removal.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;

public final class LifecycleObserverAdapter implements StateObserver {

    public final int eventKind;
    public final Object owner;
    public final Serializable observer;
    public final Object callback;

    /**
     * The three Object fields are cast differently for each kind, so the constructor arguments
     * must fit the kind passed.
     */
    public LifecycleObserverAdapter(Object owner, Serializable observer, Object callback, int eventKind) {
        this.eventKind = eventKind;
        this.owner = owner;
        this.observer = observer;
        this.callback = callback;
    }

    @Override
    public final void onStateChanged(StateSource source, Event event) {
        Event targetEvent = null;
        switch (this.eventKind) {
            case 0 -> {
                LifecycleTarget target = (LifecycleTarget) this.owner;
                ValueHolder holder = (ValueHolder) this.observer;
                Function1 factory = (Function1) this.callback;
                // The value created on start is disposed again on stop
                switch (event) {
                    case ON_START:
                        holder.value = factory.invoke(target);
                        break;
                    case ON_STOP: {
                        DisposableHandle disposable = (DisposableHandle) holder.value;
                        // A stop with no stored value only resets the holder to null.
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        holder.value = null;
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            default -> {
                ListenerHost host = (ListenerHost) this.owner;
                LifecycleState state = (LifecycleState) this.observer;
                HostListener listener = (HostListener) this.callback;
                host.getClass();
                Runnable runnable = host.runnable;
                CopyOnWriteArrayList list = host.listeners;
                Event.Companion.getClass();
                // A null state throws here, before the switch.
                state.getClass();
                // The event that brings the lifecycle up to the given state
                switch (state.ordinal()) {
                    // Any other ordinal leaves targetEvent null.
                    case 2 -> targetEvent = Event.ON_CREATE;
                    case 3 -> targetEvent = Event.ON_START;
                    case 4 -> targetEvent = Event.ON_RESUME;
                }

                // ON_DESTROY is tested before the StateMapper mapping, so destroy goes through
                // host.removeListener rather than a direct list removal and does not run the
                // runnable here; StateMapper.toEvent(state) decides which other event removes the
                // listener.
                if (event == targetEvent) {
                    list.add(listener);
                    runnable.run();
                } else if (event == Event.ON_DESTROY) {
                    host.removeListener(listener);
                } else if (event == StateMapper.toEvent(state)) {
                    list.remove(listener);
                    runnable.run();
                }
                return;
            }
        }
    }
}
