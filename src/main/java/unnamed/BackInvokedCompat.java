/*
 * Static helpers around the platform back-invoked dispatcher: they wrap a Runnable as a callback,
 * find a view's dispatcher, and register or unregister a callback.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackInvokedCompat {
    public static OnBackInvokedCallback createBackCallback(Runnable runnable) {
        // A null runnable fails here, when the callback is made, rather than later when back is
        // invoked.
        Objects.requireNonNull(runnable);
        return runnable::run;
    }

    public static OnBackInvokedDispatcher getBackInvokedDispatcher(View view) {
        return view.findOnBackInvokedDispatcher();
    }

    /**
     * Both arguments are cast, so passing anything other than a dispatcher and a callback throws
     * ClassCastException.
     */
    public static void registerBackCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) callback);
    }

    public static void unregisterBackCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
