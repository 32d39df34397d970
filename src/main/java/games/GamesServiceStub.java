/*
 * Server side of the Binder interface. The constructor attaches this object under the descriptor,
 * so queryLocalInterface in the same process finds it. onTransact checks the interface token on
 * application codes and lets Binder handle system codes first. Any transaction left over goes to
 * dispatchTransaction, which subclasses override.
 */
package games;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class GamesServiceStub extends Binder implements IInterface {
    protected GamesServiceStub(String str) {
        attachInterface(this, str);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // codes above 0xFFFFFF are system transactions handled by Binder itself
        if (i <= 16777215) {
            // Throws SecurityException unless the request was written with this descriptor, as
            // GamesServiceProxy.obtainRequestParcel does.
            parcel.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(i, parcel, parcel2, i2)) {
            return true;
        }
        return dispatchTransaction(i, parcel, parcel2, i2);
    }

    protected boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        throw null;
    }
}
