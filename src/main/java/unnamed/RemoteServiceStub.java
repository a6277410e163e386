/*
 * Base class for the service side of a Binder interface. It registers itself as the local
 * implementation of a descriptor and routes incoming transactions to dispatchTransaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceStub extends Binder implements IInterface {
    public RemoteServiceStub(final String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }


    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags);

    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions handled by Binder itself.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Application calls must carry this descriptor as their interface token;
            // enforceInterface throws a SecurityException on a mismatch.
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        // System codes that Binder does not handle also reach the subclass here.
        return this.dispatchTransaction(code, data, reply, flags);
    }
}
