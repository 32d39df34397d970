// Stand-in for Google Play Games (com.google.android.gms.games), not the real library: written from this app's calls
// (Achievements_2, Rankings, Rankings_mode1). Play Games is not available here: every request completes
// unsuccessfully (ApiException SIGN_IN_REQUIRED), so the callers take their failure paths; nothing is sent.
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.tasks.Task;

public class GamesClient {
    GamesClient() {
    }

    public Task<Void> setViewForPopups(View view) {
        return Games.unavailable();
    }

    public Task<Void> setGravityForPopups(int gravity) {
        return Games.unavailable();
    }
}
