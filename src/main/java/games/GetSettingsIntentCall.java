/*
 * Stateless RemoteCall shared through INSTANCE that completes the task with the settings Intent
 * from the games service.
 */
package games;

import callbacks.GamesCallbacks;
import callbacks.GamesService;

import calls.RemoteCall;

import gamesapi.ExceptionHandler;

import tasks.CompletionSource;

public final class GetSettingsIntentCall implements RemoteCall {
    public static final GetSettingsIntentCall INSTANCE = new GetSettingsIntentCall();

    private GetSettingsIntentCall() {
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        CompletionSource completionSource = (CompletionSource) obj2;
        try {
            completionSource.setResult(((GamesService) ((GamesCallbacks) obj).getService()).getSettingsIntent());
        } catch (SecurityException e) {
            // A SecurityException goes to ExceptionHandler together with the same CompletionSource
            // instead of escaping accept; other exceptions are not caught.
            ExceptionHandler.handle(completionSource, e);
        }
    }
}
