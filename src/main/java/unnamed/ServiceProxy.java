/*
 * An a67 subclass over an IBinder and descriptor, also implementing hu7.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceProxy extends a67 implements hu7 {
    public ServiceProxy(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }
}
