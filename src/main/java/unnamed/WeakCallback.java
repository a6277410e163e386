/*
 * Relays change and invalidation notifications to a view that it holds only weakly, so this
 * observer does not keep the view alive.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakCallback extends ChangeObserver {

    public final WeakReference reference;

    public WeakCallback(ObservedView view) {
        this.reference = new WeakReference(view);
    }

    @Override
    public final void onChanged() {
        // Once the view has been collected, get returns null and the notification is dropped.
        ObservedView view = (ObservedView) this.reference.get();
        if (view != null) {
            view.update();
        }
    }

    @Override
    public final void onInvalidated() {
        // Invalidation is handled the same way as a change and triggers the same update.
        ObservedView view = (ObservedView) this.reference.get();
        if (view != null) {
            view.update();
        }
    }
}
