/*
 * RemoteCall that carries one tag string. accept hands both the tag and the task's
 * CompletionSource to GamesCallbacks.setGameTag, so that method decides when and how the task
 * completes.
 */
package games;

import callbacks.GamesCallbacks;

import calls.RemoteCall;

import tasks.CompletionSource;

public final class SetGameTagCall implements RemoteCall {
    /**
     * Comes straight from AccountClient.setGameTag and is passed on unchanged.
     */
    public final String tag;

    public SetGameTagCall(String str) {
        this.tag = str;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        String str = this.tag;
        GamesCallbacks callbacks = (GamesCallbacks) obj;
        CompletionSource completionSource = (CompletionSource) obj2;
        // Passes the task's completion source and the tag to the callbacks.
        callbacks.setGameTag(completionSource, str);
    }
}
