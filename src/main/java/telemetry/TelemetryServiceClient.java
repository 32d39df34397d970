/*
 * Binder-backed client for the client telemetry service. The constructor passes 270, the settings
 * and the callbacks to BaseGmsClient and keeps the TelemetryOptions, which A turns into a Bundle.
 * s wraps the raw IBinder in a TelemetryServiceProxy. The other overrides return fixed values: the
 * descriptor, the start action, the Features.clientFeatures array and an int.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import calls.ConnectionCallbacks;
import calls.ConnectionFailedListener;

import client.BaseGmsClient;
import client.ClientSettings;
import client.TelemetryOptions;

import feature.Feature;

import featuresets.Features;

public final class TelemetryServiceClient extends BaseGmsClient {
    private final TelemetryOptions options;

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings clientSettings, TelemetryOptions telemetryOptions, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = telemetryOptions;
    }

    @Override
    protected final Bundle A() {
        return this.options.toBundle();
    }

    @Override
    protected final IInterface s(IBinder iBinder) {
        // A null binder yields a null interface rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // When the binder lives in this process and was attached under this descriptor, its local
        // object is returned; if that object is a TelemetryServiceProxy it is used directly,
        // otherwise a new proxy wraps the binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return queryLocalInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) queryLocalInterface : new TelemetryServiceProxy(iBinder);
    }

    @Override
    public final Feature[] v() {
        return Features.clientFeatures;
    }

    @Override
    protected final String E() {
        // Same descriptor string that s passes to queryLocalInterface; the two must stay
        // identical.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String F() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean I() {
        return true;
    }

    @Override
    public final int j() {
        return 203400000;
    }
}
