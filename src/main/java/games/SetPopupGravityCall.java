/*
 * RemoteCall that forwards one gravity int to GamesCallbacks.setPopupGravity and then completes
 * the task with null.
 */
package games;

import callbacks.GamesCallbacks;

import calls.RemoteCall;

import tasks.CompletionSource;

public final class SetPopupGravityCall implements RemoteCall {
    public final int gravity;

    public SetPopupGravityCall(int i) {
        this.gravity = i;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // If setPopupGravity throws, setResult is never reached.
        int i = this.gravity;
        ((GamesCallbacks) obj).setPopupGravity(i);
        ((CompletionSource) obj2).setResult(null);
    }
}
