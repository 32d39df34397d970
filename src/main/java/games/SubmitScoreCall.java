/*
 * Stores a leaderboard id and a score. accept forwards both to GamesCallbacks.submitScore with
 * null as the third argument. LeaderboardClient.submitScore creates a new instance for each
 * submission.
 */
package games;

import callbacks.GamesCallbacks;

import calls.RemoteCall;

import tasks.CompletionSource;

public final class SubmitScoreCall implements RemoteCall {
    public final long score;
    public final String leaderboardId;

    public SubmitScoreCall(String str, long j) {
        this.leaderboardId = str;
        this.score = j;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        String str = this.leaderboardId;
        long j = this.score;
        CompletionSource completionSource = (CompletionSource) obj2;
        ((GamesCallbacks) obj).submitScore(str, j, null);
    }
}
