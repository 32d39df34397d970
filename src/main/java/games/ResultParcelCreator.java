/*
 * Rebuilds a ResultParcel from a Parcel, looping while dataPosition is below the value z returned.
 * Each entry is routed by the value m returns: 1 fills the Bundle, 2 fills the IBinder, and any
 * other value is passed to y. A slot whose entry never appears stays null.
 */
package games;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int z = SafeParcelReader.z(parcel);
        Bundle bundle = null;
        IBinder iBinder = null;
        while (parcel.dataPosition() < z) {
            int s = SafeParcelReader.s(parcel);
            int m = SafeParcelReader.m(s);
            // The values 1 and 2 match the numbers ResultParcel.writeToParcel passes to
            // ParcelWriter; any other value is handed to y rather than stopping the loop.
            if (m != 1) {
                if (m != 2) {
                    SafeParcelReader.y(parcel, s);
                } else {
                    iBinder = SafeParcelReader.t(parcel, s);
                }
            } else {
                bundle = SafeParcelReader.b(parcel, s);
            }
        }
        SafeParcelReader.l(parcel, z);
        return new ResultParcel(bundle, iBinder);
    }

    @Override
    public final Object[] newArray(int i) {
        // Array factory required by Parcelable.Creator; every slot starts as null.
        return new ResultParcel[i];
    }
}
