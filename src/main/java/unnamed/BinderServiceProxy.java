package unnamed;

import android.os.IBinder;

/**
 * Passes the binder and string unchanged to LocationProxy.
 */
public final class BinderServiceProxy extends LocationProxy {
    public BinderServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
