/*
 * Parcelable pair of a Bundle and an IBinder. writeToParcel lays them out as fields 1 and 2
 * between ParcelWriter's header calls. ResultParcelCreator reads the same numbers back, so the
 * numbers in the two classes must stay in step.
 */
package games;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import callbacks.ParcelBase;

import parcel.ParcelWriter;

public final class ResultParcel extends ParcelBase {
    public static final Parcelable.Creator<ResultParcel> CREATOR = new ResultParcelCreator();
    private final Bundle bundle;
    private final IBinder binder;

    ResultParcel(Bundle bundle, IBinder binder) {
        this.bundle = bundle;
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeBundle(parcel, 1, this.bundle, false);
        ParcelWriter.writeBinder(parcel, 2, this.binder, false);
        ParcelWriter.finishHeader(parcel, header);
    }

    /**
     * Takes the bundle from source.getBundle and the binder from the source's binder field.
     */
    public ResultParcel(ParcelSource source) {
        this.bundle = source.getBundle();
        this.binder = source.binder;
    }
}
