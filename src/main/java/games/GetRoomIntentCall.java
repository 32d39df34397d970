/*
 * RemoteCall carrying a name and two int options. accept passes them in that order to the games
 * service's getRoomIntent and completes the task with the value it returns.
 */
package games;

import callbacks.GamesCallbacks;
import callbacks.GamesService;

import calls.RemoteCall;

import tasks.CompletionSource;

public final class GetRoomIntentCall implements RemoteCall {
    /**
     * LeaderboardClient.getDefaultIntent sets both options to -1.
     */
    public final int firstOption;
    public final int secondOption;
    public final String name;

    public GetRoomIntentCall(String str, int i, int i2) {
        this.name = str;
        this.firstOption = i;
        this.secondOption = i2;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        String str = this.name;
        int i = this.firstOption;
        int i2 = this.secondOption;
        CompletionSource completionSource = (CompletionSource) obj2;
        // A service that is not a GamesService fails here with ClassCastException.
        completionSource.setResult(((GamesService) ((GamesCallbacks) obj).getService()).getRoomIntent(str, i, i2));
    }
}
