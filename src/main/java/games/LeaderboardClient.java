/*
 * Leaderboard calls on the games API. Intents are requested through GetRoomIntentCall and scores
 * are sent through SubmitScoreCall, each wrapped in a TaskApiCall with its own fixed code.
 * getDefaultIntent reuses getLeaderboardIntent with -1 for both option values.
 */
package games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.TaskApiCall;

import gamesapi.GamesOptions;
import gamesapi.LeaderboardApi;

import tasks.PendingResult;

public final class LeaderboardClient extends GamesBaseClient implements LeaderboardApi {
    public LeaderboardClient(Activity activity, GamesOptions.Builder builder) {
        super(activity, builder);
    }

    public final PendingResult<Intent> getLeaderboardIntent(String str, int i, int i2) {
        return o(TaskApiCall.a().b(new GetRoomIntentCall(str, i, i2)).e(6631).a());
    }

    @Override
    public final void submitScore(String str, long j) {
        // Returns nothing, so the caller cannot wait on the submission.
        q(TaskApiCall.a().b(new SubmitScoreCall(str, j)).e(6637).a());
    }

    @Override
    public final PendingResult<Intent> getDefaultIntent(String str) {
        return getLeaderboardIntent(str, -1, -1);
    }
}
