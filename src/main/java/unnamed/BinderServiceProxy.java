/*
 * Subclass that forwards a binder and a string to its location-library base constructor and adds
 * nothing else.
 */
package unnamed;

import android.os.IBinder;
import com.google.android.gms.internal.location.zza;

public final class BinderServiceProxy extends zza {
    public BinderServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
