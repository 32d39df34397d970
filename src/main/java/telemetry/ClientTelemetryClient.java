/*
 * Client for the telemetry service. The static API ties a ClientKey to TelemetryClientBuilder,
 * which constructs TelemetryServiceClient, and the constructor registers that API with the given
 * options. log wraps the data in a TelemetryRequestConsumer inside a TaskApiCall that also carries
 * Features.logFeatures, then passes the built call to m.
 */
package telemetry;

import android.content.Context;

import client.TelemetryApi;
import client.TelemetryData;
import client.TelemetryOptions;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;

import featuresets.Features;

import tasks.PendingResult;

public final class ClientTelemetryClient extends GoogleApi<TelemetryOptions> implements TelemetryApi {
    public static final int DEFAULT_FLAGS;
    private static final Api.ClientKey<TelemetryServiceClient> CLIENT_KEY = new Api.ClientKey<>();
    private static final Api.AbstractClientBuilder<TelemetryServiceClient, TelemetryOptions> CLIENT_BUILDER = new TelemetryClientBuilder();
    /**
     * Declared after CLIENT_KEY and CLIENT_BUILDER because static fields initialize in textual
     * order; declared above them, it would receive null for both.
     */
    private static final Api<TelemetryOptions> API = new Api<>("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);

    static {
        // TelemetryRequestConsumer reads this value each time it accepts a call.
        DEFAULT_FLAGS = 0;
    }

    public ClientTelemetryClient(Context context, TelemetryOptions options) {
        super(context, API, options, GoogleApi.Settings.c);
    }

    @Override
    public final PendingResult<Void> log(TelemetryData request) {
        TaskApiCall.Builder builder = TaskApiCall.a();
        builder.d(Features.logFeatures);
        builder.c(false);
        builder.b(new TelemetryRequestConsumer(request));
        return m(builder.a());
    }
}
