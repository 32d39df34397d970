package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import app.match.MatchEvent;

/**
 * Holds the DataLoader of a new created club (CreateClub). Each load step reloads the whole data
 * set from one of the bundled season databases; getResults builds the first season's league
 * fixtures.
 */
public class GameSession {
    final DataLoader state;

    GameSession(DataLoader state) {
        this.state = state;
    }

    // CreateClub steps its database index 1, 2, 3, 4 and back to 0 through these loads.
    void loadLeagues(Context context) throws IOException {
        state.reload(context, 1);
    }

    void loadStadiums(Context context) throws IOException {
        state.reload(context, 2);
    }

    void loadManagers(Context context) throws IOException {
        state.reload(context, 3);
    }

    void loadTeams(Context context) throws IOException {
        state.reload(context, 4);
    }

    void loadPlayers(Context context) throws IOException {
        state.reload(context, 0);
    }

    ArrayList<MatchEvent> getResults() {
        return GameManager.buildFixtures(state, 1);
    }
}
