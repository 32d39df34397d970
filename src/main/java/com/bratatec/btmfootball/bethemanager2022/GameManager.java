package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import app.match.MatchEvent;

/**
 * Holds the DataLoader of a new career (InsertName). Each load stage reloads the whole data set
 * from one of the bundled season databases; getResults builds the first season's league fixtures
 * from the five division groups.
 */
public class GameManager {
    final DataLoader data;

    GameManager(DataLoader data) {
        this.data = data;
    }

    // InsertName steps its database index 1, 2, 3, 4 and back to 0 through these stages.
    void loadStadiumsStage(Context context) throws IOException {
        data.reload(context, 1);
    }

    void loadTeamsStage(Context context) throws IOException {
        data.reload(context, 2);
    }

    void loadPlayersStage(Context context) throws IOException {
        data.reload(context, 3);
    }

    void loadManagersStage(Context context) throws IOException {
        data.reload(context, 4);
    }

    void loadDefaultStage(Context context) throws IOException {
        data.reload(context, 0);
    }

    ArrayList<MatchEvent> getResults() {
        return buildFixtures(data, 1);
    }

    /**
     * League fixtures of one season: every division group plays the 26 weeks of
     * EndOfSeason_News.FIXTURE_PAIRS, whose offsets 0 to 13 are the group's clubs by rank 1 to 14.
     * Each fixture is (home id, away id, season, division, week), stored week by week (readers take 7 a week).
     */
    static ArrayList<MatchEvent> buildFixtures(DataLoader data, int season) {
        ArrayList<MatchEvent> fixtures = new ArrayList<>();
        ArrayList<HashMap<Integer, Player>> groups = new ArrayList<>();
        groups.add(data.getGroup1Teams());
        groups.add(data.getGroup2Teams());
        groups.add(data.getGroup3Teams());
        groups.add(data.getGroup4Teams());
        groups.add(data.getGroup5Teams());
        for (int division = 1; division <= groups.size(); division++) {
            // The group maps are keyed by the rank inside the division, 1 to 14.
            ArrayList<Integer> ids = new ArrayList<>();
            for (int rank = 1; rank <= 14; rank++) {
                Player team = groups.get(division - 1).get(rank);
                if (team != null)
                    ids.add(team.getClubId());
            }
            if (ids.size() != 14)
                continue;
            for (int week = 1; week <= 26; week++) {
                for (int[] pair : EndOfSeason_News.FIXTURE_PAIRS[week - 1])
                    fixtures.add(new MatchEvent(ids.get(pair[0]), ids.get(pair[1]), season, division, week));
            }
        }
        return fixtures;
    }
}
