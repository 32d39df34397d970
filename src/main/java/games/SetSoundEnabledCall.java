/*
 * RemoteCall carrying one sound flag. accept passes the flag and the task's CompletionSource to
 * GamesCallbacks.setSoundEnabled, leaving completion to that method.
 */
package games;

import callbacks.GamesCallbacks;

import calls.RemoteCall;

import tasks.CompletionSource;

public final class SetSoundEnabledCall implements RemoteCall {
    public final boolean enabled;

    public SetSoundEnabledCall(boolean z) {
        this.enabled = z;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        ((GamesCallbacks) obj).setSoundEnabled((CompletionSource) obj2, this.enabled);
    }
}
