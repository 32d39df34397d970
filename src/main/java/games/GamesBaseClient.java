/*
 * Base for the games clients. The constructor registers GamesOptions.API with the given options
 * builder, and l returns the superclass's ClientSettings.Builder without modifying it.
 */
package games;

import android.app.Activity;

import client.ClientSettings;

import com.google.android.gms.common.api.GoogleApi;

import gamesapi.GamesOptions;

public class GamesBaseClient extends GoogleApi {
    public GamesBaseClient(Activity activity, GamesOptions.Builder builder) {
        super(activity, GamesOptions.API, builder, GoogleApi.Settings.c);
    }

    @Override
    protected final ClientSettings.Builder l() {
        ClientSettings.Builder l = super.l();
        if (s() != null) {
            String obj = ((GamesOptions.Builder) s()).name;
        }
        return l;
    }
}
