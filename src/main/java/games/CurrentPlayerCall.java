/*
 * Stateless RemoteCall shared through INSTANCE: accept completes the CompletionSource argument
 * with the current player read from the GamesCallbacks argument.
 */
package games;

import callbacks.GamesCallbacks;

import calls.RemoteCall;

import tasks.CompletionSource;

public final class CurrentPlayerCall implements RemoteCall {
    public static final CurrentPlayerCall INSTANCE = new CurrentPlayerCall();

    private CurrentPlayerCall() {
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        ((CompletionSource) obj2).setResult(((GamesCallbacks) obj).getCurrentPlayer());
    }
}
