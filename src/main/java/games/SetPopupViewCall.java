/*
 * RemoteCall that passes one View to GamesCallbacks.setPopupView and then completes the task with
 * null.
 */
package games;

import android.view.View;

import callbacks.GamesCallbacks;

import calls.RemoteCall;

import tasks.CompletionSource;

public final class SetPopupViewCall implements RemoteCall {
    public final View view;

    public SetPopupViewCall(View view) {
        this.view = view;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // If setPopupView throws, the task is not completed with null.
        View view = this.view;
        ((GamesCallbacks) obj).setPopupView(view);
        ((CompletionSource) obj2).setResult(null);
    }
}
