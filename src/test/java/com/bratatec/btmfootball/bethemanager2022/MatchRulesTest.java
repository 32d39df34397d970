/*
 * Robolectric tests that seed the career database with rows built for one rule each, then run the
 * real code: the season finish that ranks the league table, the end-of-season finance screen that
 * pays the TV prize, and the match-engine check screen's printed output. The club helper writes a
 * team row with a fixed cash of 1,000,000, so a payment can be measured as the rise above that
 * figure. These tests open databases and screens directly on the application context rather than
 * starting a career from the hub.
 */
package com.bratatec.btmfootball.bethemanager2022;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules the season's results rest on, on clubs set up for each case (the jobs themselves are in MatchJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class MatchRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void finalTableRanksByPointsThenGoalDifferenceThenGoalsScored() {
        GameDatabase db = new GameDatabase(context);
        int[][] clubs = {{1, 10, 8, 6}, {2, 10, 9, 4}, {3, 10, 7, 2}, {4, 12, 3, 9}, {5, 4, 10, 1}};  // id, points, for, against
        for (int[] c : clubs) club(db, c[0], 3, c[1], c[2], c[3], 0, 0);
        club(db, 6, 2, 40, 0, 0, 0, 0);                        // another division keeps its own places
        // finishSeason must write the ranks that getTeamsByDivision and getPlace read back below.
        db.finishSeason();
        ArrayList<Player> table = db.getTeamsByDivision(3);    // as the end-of-season and hub tables read it
        int[] expected = {4, 2, 3, 1, 5};                      // 12 pts; 10 pts +5 (9 goals), +5 (7 goals), +2; 4 pts
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], table.get(i).getClubId());
            // Ranks are 1-based and follow table order.
            assertEquals(i + 1, table.get(i).getRank());
        }
        // Club 6 is alone in division 2, so it takes first place despite its goal record.
        assertEquals(1, db.getPlace(6));
        db.close();
    }

    @Test
    public void tvDealPaysThePrizeOfTheFinalPlaceAndAClubWithoutOneGetsTheDefaultDeal() {
        ContractDatabase contracts = new ContractDatabase(context);
        ArrayList<CoachBonus> deals = new ArrayList<>();
        // The prize per final place is in thousands: deal 5 pays 800 for place 1, 60 for place 13
        // and 40 for place 14.
        deals.add(new CoachBonus(5, 0, 0, 0, 0, 0, 800, 700, 600, 500, 400, 300, 250, 200, 150, 120, 100, 80, 60, 40, 4));
        deals.add(new CoachBonus(20, 0, 0, 0, 0, 0, 90, 80, 70, 60, 50, 40, 30, 20, 10, 9, 8, 7, 6, 5, 4));
        contracts.insertContracts(deals);
        contracts.close();
        GameInfoDb info = new GameInfoDb(context);
        // A game-info row whose first value is 7, the club that every case below checks.
        info.insertInfo(7, 27, 1, 1, 0, 1, "Manager", "Club");
        info.close();
        GameDatabase db = new GameDatabase(context);
        ContentValues stadium = new ContentValues();
        stadium.put("id_team", 7);
        db.getWritableDatabase().insert("stadium", null, stadium);

        // The last case has deal 0, so the default deal 20 applies: its second value, 80, gives
        // 80,000 for place 2.
        long[][] cases = {{1, 5, 800_000}, {13, 5, 60_000}, {14, 5, 40_000}, {2, 0, 80_000}};  // place, deal, prize
        for (long[] c : cases) {
            // The team table is emptied for each case, so club 7 is the only row and its cash
            // starts again at 1,000,000.
            db.getWritableDatabase().delete("team", null, null);
            club(db, 7, 4, 0, 0, 0, (int) c[0], (int) c[1]);
            // Building the finance screen shows the prize dialog and pays the prize.
            Robolectric.buildActivity(EndOfSeason_Finances.class).setup();
            Dialog prize = ShadowDialog.getLatestDialog();
            // The expected prize is formatted with the default locale's grouping, the same as the
            // dialog text.
            assertEquals(NumberFormat.getInstance().format(c[2]), Screens.text(prize.getWindow().getDecorView(), R.id.dialog_prize));
            // Cash must rise by exactly the prize, e.g. 1,000,000 + 60,000 for place 13.
            assertEquals(1_000_000 + c[2], db.getCash(7));
        }
        assertEquals(20, db.getTvContract(7));                 // the default deal is signed for the club
        db.close();
    }

    @Test
    public void engineCheckPrintsEachMatchsOwnScore() {
        // Standard output is captured while the engine check screen runs, and the finally block
        // restores it even if setup throws.
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(printed));
        try {
            Robolectric.buildActivity(Teste_matchEngine.class).setup();
        } finally {
            System.setOut(out);
        }
        int matches = 0, most = 0;
        for (String line : printed.toString().split("\n")) {
            // Only lines of three colon-separated integers count as match lines; the second and
            // third fields are the two scores.
            if (!line.matches("\\d+:\\d+:\\d+")) continue;
            String[] score = line.split(":");
            most = Math.max(most, Integer.parseInt(score[1]) + Integer.parseInt(score[2]));
            matches++;
        }
        // Exactly 1500 match lines are expected.
        assertEquals(1500, matches);
        assertTrue("most goals in one match: " + most, most < 20);   // a running total passes 20 long before the last match
    }

    /** A club's row in the career database, as the season leaves it. */
    private static void club(GameDatabase db, int id, int division, int points, int scored, int conceded, int place, int tvDeal) {
        ContentValues v = new ContentValues();
        v.put("id_team", id);
        v.put("name", "Club " + id);
        v.put("division", division);
        v.put("points", points);
        v.put("goalScored", scored);
        v.put("goalConceded", conceded);
        v.put("place", place);
        v.put("id_tvRights", tvDeal);
        // A fixed starting cash of 1,000,000, the baseline for the payment checks.
        v.put("cash", 1_000_000);
        db.getWritableDatabase().insert("team", null, v);
    }
}
