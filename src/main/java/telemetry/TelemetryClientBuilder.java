/*
 * Factory the telemetry Api uses to create its client. b passes the context, looper, settings and
 * both connection callbacks straight to a new TelemetryServiceClient, casting the options object
 * to TelemetryOptions.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import calls.ConnectionCallbacks;
import calls.ConnectionFailedListener;

import client.ClientSettings;
import client.TelemetryOptions;

import com.google.android.gms.common.api.Api;

final class TelemetryClientBuilder extends Api.AbstractClientBuilder {
    TelemetryClientBuilder() {
    }

    @Override
    public final Api.Client b(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        // An options object of any other type fails with ClassCastException;
        // ClientTelemetryClient's constructor accepts only TelemetryOptions.
        return new TelemetryServiceClient(context, looper, clientSettings, (TelemetryOptions) obj, connectionCallbacks, connectionFailedListener);
    }
}
