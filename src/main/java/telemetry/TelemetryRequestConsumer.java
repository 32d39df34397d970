/*
 * RemoteCall that sends one TelemetryData through logData on the service proxy of the connected
 * TelemetryServiceClient, then completes the task with null.
 */
package telemetry;

import calls.RemoteCall;

import client.TelemetryData;

import tasks.CompletionSource;

public final class TelemetryRequestConsumer implements RemoteCall {
    public final TelemetryData data;

    public TelemetryRequestConsumer(TelemetryData data) {
        this.data = data;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // If getService or logData throws, setResult is not reached and the task is not completed
        // here.
        TelemetryData data = this.data;
        int flags = ClientTelemetryClient.DEFAULT_FLAGS;
        ((TelemetryServiceProxy) ((TelemetryServiceClient) obj).getService()).logData(data);
        ((CompletionSource) obj2).setResult(null);
    }
}
