/*
 * Sets the view and gravity used for popups. Each method wraps a RemoteCall holding one value in a
 * TaskApiCall with its own code and returns q's PendingResult. That call completes it with null
 * once GamesCallbacks has taken the value.
 */
package games;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.common.api.internal.TaskApiCall;

import gamesapi.GamesOptions;
import gamesapi.PopupGamesApi;

import tasks.PendingResult;

public final class PopupGamesClient extends GamesBaseClient implements PopupGamesApi {
    public PopupGamesClient(Activity activity, GamesOptions.Builder builder) {
        super(activity, builder);
    }

    @Override
    public final PendingResult<Void> setPopupView(View view) {
        return q(TaskApiCall.a().b(new SetPopupViewCall(view)).e(6617).a());
    }

    @Override
    public final PendingResult<Void> setPopupGravity(int i) {
        return q(TaskApiCall.a().b(new SetPopupGravityCall(i)).e(6616).a());
    }
}
