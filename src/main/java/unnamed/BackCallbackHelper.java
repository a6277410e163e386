/*
 * Bridges back-navigation callbacks to a held callback. Only the invoked event does work, passing
 * it on to callbacks.callback; progress and start events are ignored.
 */
package unnamed;

public final class BackCallbackHelper extends BackCallbackBase {

    public final CallbackHolder callbacks;

    @Override
    public final void onBackStarted(NavigationEvent backEvent) {
        // Calling getClass makes a null event fail with a NullPointerException; the event is not
        // read otherwise.
        backEvent.getClass();
    }

    @Override
    public final void onInvoked() {
        callbacks.callback.invoke();
    }

    @Override
    public final void onProgressed(NavigationEvent backEvent) {
    }

    @Override
    public final void onStarted() {
    }

    public BackCallbackHelper(CallbackHolder callbackHolder, Dispatcher dispatcher) {
        super(dispatcher, false);
        this.callbacks = callbackHolder;
    }
}
