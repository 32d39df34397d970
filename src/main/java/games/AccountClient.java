/*
 * Account-level calls on the games API. Each method builds a TaskApiCall around one RemoteCall
 * object, which carries the sound flag or the tag, along with a fixed numeric code, and hands the
 * built call to the inherited o or q.
 */
package games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.TaskApiCall;

import gamesapi.AccountApi;
import gamesapi.GamesOptions;
import gamesapi.ResultBuffer;

import gamesdata.Entry;

import tasks.PendingResult;

public final class AccountClient extends GamesBaseClient implements AccountApi {
    public AccountClient(Activity activity, GamesOptions.Builder builder) {
        super(activity, builder);
    }

    @Override
    public final PendingResult<ResultBuffer<Entry>> setSoundEnabled(boolean z) {
        return o(TaskApiCall.a().b(new SetSoundEnabledCall(z)).e(6602).a());
    }

    @Override
    public final PendingResult<Intent> getSettingsIntent() {
        return o(TaskApiCall.a().b(GetSettingsIntentCall.INSTANCE).e(6601).a());
    }

    @Override
    public final void setGameTag(String str) {
        // The value q returns is dropped, so setGameTag gives the caller nothing to wait on.
        q(TaskApiCall.a().b(new SetGameTagCall(str)).e(6605).a());
    }
}
