/*
 * Robolectric tests for the classic-mode season end and the season update. The first test plays a
 * new career to week 27 through Teste_advanceToEnd and plays the last match from the hub. It then
 * walks the end-of-season screens in order (rewards, finances, three continues, jobs, team choice,
 * news, end) and finally checks the hub. Along the way it compares the prize rows with figures
 * queried from GameDatabase, and checks that a move costing 3,500 coins is refused at exactly
 * 3,500 but taken at 5,000. It also plants a sacking in the manager table and expects the news to
 * report it. The second test runs EndOfSeason_updateValues once and checks the place column of
 * every division.
 */
package com.bratatec.btmfootball.bethemanager2022;

import static com.bratatec.btmfootball.bethemanager2022.Screens.money;
import static com.bratatec.btmfootball.bethemanager2022.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** End of season, classic mode: the prize rows show the season's figures; resigning for another club costs 3500 coins and needs more than that. */
@RunWith(RobolectricTestRunner.class)
public class EndOfSeasonJobsTest {

    /** Top scorer: most goals, fewest matches among those level; best rated: each figure under its label. */
    private static void prizesShowTheSeasonsFigures(EndOfSeason_Rewards rewards) {
        GameInfoDb info = new GameInfoDb(rewards);
        int season = info.getSeason();
        // GameInfoDb is closed once the season is read, before GameDatabase is opened for the rest
        // of the checks.
        info.close();
        GameDatabase db = new GameDatabase(rewards);
        Map<Integer, Integer> goals = db.getGoalsByClub(season);
        // If the goals map is empty, Collections.max throws, so the helper assumes that at least
        // one goal was scored this season. matches starts at Integer.MAX_VALUE so that the first
        // tied scorer always lowers it.
        int top = Collections.max(goals.values()), matches = Integer.MAX_VALUE, best = 0;
        for (Map.Entry<Integer, Integer> scorer : goals.entrySet())
            if (scorer.getValue() == top) matches = Math.min(matches, db.getSeasonApps(scorer.getKey(), season));
        // Row 0 is built straight from the adapter with no recycled view, so it shows the first
        // entry the adapter holds.
        View row = rewards.goalscorerAdapter.getView(0, null, rewards.goalscorerListView);
        assertEquals(top, money(text(row, R.id.eos_reward_goal_goals)));
        assertEquals(matches, money(text(row, R.id.eos_reward_goal_matchs)));
        // The loop keeps the last key it sees, and best stays 0 if the map is empty.
        for (int id : db.getAverageRatings(season).keySet()) best = id;   // the best rated comes last
        row = rewards.ratingsAdapter.getView(0, null, rewards.ratingsListView);
        assertEquals(db.getSeasonApps(best, season), money(text(row, R.id.eos_reward_mvp_matches)));
        assertEquals(db.getGoalsForPlayer(best, season), money(text(row, R.id.eos_reward_mvp_goals)));
        assertEquals(db.getAssistsForPlayer(best, season), money(text(row, R.id.eos_reward_mvp_assists)));
        db.close();
    }

    @Test
    public void resigningTakesAnotherClubForCoinsAndIsRefusedWithoutEnough() throws Exception {
        MatchJobsTest.readyForMatches(Careers.newClassicCareer());
        Teste_advanceToEnd rounds = Robolectric.buildActivity(Teste_advanceToEnd.class).setup().get();
        // waitLong polls until the rounds screen reports week 27, the last week before the final
        // match is played from the hub.
        MatchJobsTest.waitLong(() -> MatchJobsTest.week(rounds) == 27);
        MainMenu_2022 hub = Screens.hubAgain(rounds);
        if (!hub.lineupOk) hub = MatchJobsTest.autoFillLineup(hub);   // a last-round card or injury can empty a slot
        hub.gotoMatchButton.performClick();
        // Playing the match leads to the next screen, whose continue button opens the rewards
        // screen.
        EndOfSeason_Rewards rewards = Careers.click(Careers.next(hub), R.id.bt_continue);
        prizesShowTheSeasonsFigures(rewards);
        rewards.continueButton.performClick();
        EndOfSeason_Finances finances = Careers.next(rewards);
        // The finances screen opens with a dialog that has to be closed before its continue button
        // is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_close).performClick();
        // Three continue clicks in a row lead from the finances screen to the jobs screen.
        EndOfSeason_Jobs jobs = Careers.click(Careers.click(Careers.click(finances, R.id.bt_continue), R.id.bt_continue), R.id.bt_continue);

        int old = MatchJobsTest.userId(jobs);
        CoinsDatabaseHelper coins = new CoinsDatabaseHelper(jobs);
        coins.setCoins(3500);                                   // not more than 3500: the move is refused
        jobs.resignButton.performClick();
        Dialog pause = ShadowDialog.getLatestDialog();
        assertEquals("3,500", Screens.text(pause.getWindow().getDecorView(), R.id.coins_txt));
        View move = pause.findViewById(R.id.bt_continue);
        // At exactly 3,500 coins the move button is not clickable, and clicking it anyway must
        // start no activity.
        assertFalse(move.isClickable());
        move.performClick();
        assertNull(shadowOf(jobs).peekNextStartedActivity());
        pause.findViewById(R.id.bt_close).performClick();

        // 5,000 is more than 3,500, so the same dialog now lets the move through.
        coins.setCoins(5000);
        jobs.resignButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_continue).performClick();
        EndOfSeason_Jobs_ChooseTeam choose = Careers.next(jobs);
        Player club = choose.adapter.getItem(0);
        choose.adapter.getView(0, null, choose.listView).findViewById(R.id.bt_sign).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        int sacked = 1;                                         // a board out of patience with its manager
        while (sacked == old || sacked == club.getClubId()) sacked++;
        GameDatabase db = new GameDatabase(choose);
        // The write runs on the choose-team screen, before the news screen opens, so the news can
        // report this club's sacking.
        db.getWritableDatabase().execSQL("UPDATE manager SET m_manobra = 0 WHERE id_team = ?", new Object[]{sacked});
        String board = db.getTeamName(sacked) + " sacked ";
        db.close();
        EndOfSeason_News news = Careers.next(choose);
        boolean told = false;                                   // the news names the club that sacked him first
        // Every row is checked, and |= keeps told true once any row's body starts with the club's
        // name and " sacked ".
        for (int i = 0; i < news.<ListView>findViewById(R.id.listView_eos_sacked).getCount(); i++)
            told |= text(Screens.row(news, R.id.listView_eos_sacked, i), R.id.eos_news_sacked_body).startsWith(board);
        assertTrue(board, told);
        EndOfSeason_End end = Careers.click(news, R.id.bt_eos_news);
        assertEquals(club.getClubId(), MatchJobsTest.userId(end));
        // The move took 3,500 of the 5,000 coins, which leaves 1,500.
        assertEquals(1500, coins.getCoins());
        coins.close();
        end.continueButton.performClick();
        // The end screen has to finish before the hub is fetched again and its team name is read.
        TestSupport.waitFor(end::isFinishing);
        assertEquals(club.getClubName(), Screens.hubAgain(end).userTeamNameText.getText().toString());
    }

    /** The season update moves two clubs up and two down between neighbouring divisions: every division then holds places 1 to 14 once each. */
    @Test
    public void seasonUpdateLeavesEachDivisionWithPlacesOneToFourteen() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        // Continue is clicked once on the update screen, after which every division is queried.
        Careers.click(Robolectric.buildActivity(EndOfSeason_updateValues.class).setup().get(), R.id.bt_continue);
        for (long division = 1; division <= 5; division++) {
            // Each row holds the place column, already sorted by the query, so the i-th row must
            // hold place i + 1.
            java.util.List<long[]> places = MatchJobsTest.rows(hub, "SELECT place FROM team WHERE division = ? ORDER BY place", division);
            assertEquals(14, places.size());
            for (int i = 0; i < 14; i++) assertEquals("division " + division, i + 1, places.get(i)[0]);
        }
    }
}
