// Stand-in for Google Play Games (com.google.android.gms.games), not the real library: written from this app's calls
// (Achievements_2, Rankings, Rankings_mode1). Play Games is not available here: every request completes
// unsuccessfully (ApiException SIGN_IN_REQUIRED), so the callers take their failure paths; nothing is sent.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Games {
    private Games() {
    }

    /**
     * The account is ignored; every client made here answers requests with failure.
     */
    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }

    public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) {
        return new PlayersClient();
    }

    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    /** The answer to every request: a task that has already failed because no player is signed in. */
    static <T> Task<T> unavailable() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED,
                "Google Play Games is not available (stand-in)")));
    }
}
