/*
 * Client side of a Binder interface, wrapping a remote IBinder and its interface descriptor. A
 * subclass gets a request Parcel stamped with the descriptor from obtainRequestParcel, fills it,
 * and passes it to transactWithReply or transactOneWay, which then own it and recycle it. Any
 * RemoteException from the binder is rethrown unchecked through sneakyThrow.
 */
package games;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class GamesServiceProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected GamesServiceProxy(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.descriptor = str;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel obtain = Parcel.obtain();
        // The token lets enforceInterface on the receiving stub reject requests aimed at another
        // interface.
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * Returns the reply Parcel for the caller to read and recycle; the request Parcel is recycled
     * in every case.
     */
    protected final Parcel transactWithReply(int i, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.binder.transact(i, parcel, obtain, 0);
                obtain.readException();
            } catch (RuntimeException e) {
                // On a runtime failure the reply never reaches the caller, so it is recycled here
                // before rethrowing.
                obtain.recycle();
                throw e;
            } finally {
                parcel.recycle();
            }
            return obtain;
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Passes flag 0, so the call blocks until the remote side answers; the reply is checked only
     * for a remote exception, and both parcels are recycled.
     */
    protected final void transactOneWay(int i, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.binder.transact(i, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (RemoteException e) {
            // sneakyThrow throws by itself, so this throw is never reached; it only ends the path
            // without a return.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception propagates unchanged.
        throw (T) thrown;
    }
}
