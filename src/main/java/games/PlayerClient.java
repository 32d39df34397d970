/*
 * Single-method client for the current player. getCurrentPlayer builds a TaskApiCall around the
 * shared CurrentPlayerCall with a fixed numeric code and returns the PendingResult that o produces
 * from it.
 */
package games;

import android.app.Activity;

import com.google.android.gms.common.api.internal.TaskApiCall;

import gamesapi.CurrentPlayerApi;
import gamesapi.GamesOptions;
import gamesapi.Player;

import tasks.PendingResult;

public final class PlayerClient extends GamesBaseClient implements CurrentPlayerApi {
    public PlayerClient(Activity activity, GamesOptions.Builder builder) {
        super(activity, builder);
    }

    @Override
    public final PendingResult<Player> getCurrentPlayer() {
        return o(TaskApiCall.a().b(CurrentPlayerCall.INSTANCE).e(6641).a());
    }
}
