package com.bratatec.btmfootball.bethemanager2022;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Playing the season from the hub: a league week, a cup tie, the end of the season. */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {

    /** The user's squad: each player's fitness under the injury news title that names him. */
    private static java.util.Map<String, Double> fitnessByInjuryTitle(Activity screen, int user) {
        java.util.Map<String, Double> fitness = new java.util.HashMap<>();
        GameDatabase db = new GameDatabase(screen);
        // Titles are the keys, so two squad players with the same name share one entry and the
        // later one wins. The value stored is getMorale().
        for (FootballPlayer p : db.getSquadPlayers(user)) fitness.put(screen.getString(R.string.news_injury_title, p.getName()), p.getMorale());
        db.close();
        return fitness;
    }

    @Test
    public void leagueWeekIsPlayedSavedAndShownThenTheHubMovesOn() throws Exception {
        MainMenu_2022 hub = readyForMatches(Careers.newClassicCareer());
        int user = userId(hub);
        // Maps each club id to its venues in week order. For example, home, home, away gives
        // "HHA".
        java.util.Map<Long, String> runs = new java.util.HashMap<>();   // season 1: no club has three home or three away games in a row
        for (long[] r : rows(hub, "SELECT id_home, id_away FROM result WHERE season = 1 ORDER BY week")) {
            runs.merge(r[0], "H", String::concat);
            runs.merge(r[1], "A", String::concat);
        }
        // The run itself is the failure message.
        for (String run : runs.values()) assertTrue(run, !run.contains("HHH") && !run.contains("AAA"));
        hub.gotoMatchButton.performClick();                     // week 1: the market is not finished yet
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The market round runs in the background, so waitLong is used.
        waitLong(() -> hub.canPlayMatch && hub.gotoMatchButton.isClickable());
        hub.gotoMatchButton.performClick();
        preMatch_afterMarket market = Careers.next(hub);        // the market's money by division and club
        long spent = 0;
        for (int id : new int[]{R.id.div1_money, R.id.div2_money, R.id.div3_money, R.id.div4_money, R.id.div5_money}) {
            spent += Screens.money(Screens.text(market, id));
        }
        // The division totals must add up to the week 1 transfer values of season 1.
        assertEquals(row(hub, "SELECT SUM(transferValue) FROM transferHistory WHERE season = 1 AND week = 1")[0], spent);
        preMatch_afterMarket2 transfers = Careers.click(market, R.id.bt_advance);
        assertTrue(((ListView) transfers.findViewById(R.id.listview_afterMarket2)).getAdapter().getCount() > 0);
        PreMatch pre = Careers.click(transfers, R.id.bt_advance);
        showTabs(pre, R.id.container_preMatch);
        String home = pre.homeNameText.getText().toString(), away = pre.awayNameText.getText().toString();

        pre.playButton.performClick();
        MatchDiv match = Careers.next(pre);
        assertEquals(home, match.homeNameLabel.getText().toString());
        match.ratingsButton.performClick();                     // ratings and stats dialogs open and close
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_close).performClick();
        match.awayButton2.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_close).performClick();
        play(match, () -> match.currentMinute >= 20);
        match.startButton.performClick();                       // pause: the clock stops
        // Up to 100 steps of 200 ms for the clock to stop after the pause.
        for (int s = 0; s < 100 && !match.isIdle; s++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        CharSequence paused = match.minutesText.getText();
        // Thirty more seconds pass, and a paused clock must show the same minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(paused, match.minutesText.getText());
        makeSubstitution(match);
        play(match, () -> match.advanceButton.getVisibility() == View.VISIBLE);  // final whistle
        String score = match.homeScoreText.getText() + "-" + match.awayScoreText.getText();

        match.advanceButton.performClick();                     // the rest of the week is simulated
        PosMatchFixtures fixtures = Careers.next(match);
        assertFalse(fixtures.progressMessage.isShown());        // no message while nothing runs
        ListView list = fixtures.findViewById(R.id.posMatch_listview);
        // A division of 14 clubs plays 7 matches a week.
        assertEquals(7, list.getAdapter().getCount());
        assertTrue(shows(list, LEAGUE_ROW, home, away, score));
        java.util.Set<String> clubs = new java.util.HashSet<>();   // the week's 7 matches: 14 different clubs
        for (int i = 0; i < 7; i++) {
            View row = list.getAdapter().getView(i, null, list);
            clubs.add(Screens.text(row, LEAGUE_ROW[0]));
            clubs.add(Screens.text(row, LEAGUE_ROW[1]));
        }
        assertEquals(14, clubs.size());
        long[] saved = row(hub, "SELECT goalsHome, goalsAway FROM result WHERE week = 1 AND (id_home = ? OR id_away = ?)", user, user);
        assertEquals(score, saved[0] + "-" + saved[1]);
        // Only rows with division below 99 are checked.
        for (long[] r : rows(hub, "SELECT id_home, id_away, goalsHome, goalsAway FROM result WHERE week = 1 AND division < 99")) {
            assertTableRow(hub, r[0], r[2], r[3]);              // every club's row follows from its result
            assertTableRow(hub, r[1], r[3], r[2]);
        }
        long division = row(hub, "SELECT division FROM team WHERE id_team = ?", user)[0];
        List<long[]> places = rows(hub, "SELECT place, points, goalScored - goalConceded, goalScored FROM team"
                + " WHERE division = ? ORDER BY place", division);
        for (int i = 0; i < 14; i++) {                          // places: points, then goal difference, then goals
            assertEquals(i + 1, places.get(i)[0]);
            // Columns 1 to 3 (points, goal difference, goals) compare in order, and each row must
            // not be greater than the one above. For example, 10/5/8 above 10/3/12 passes.
            if (i > 0) assertTrue(Arrays.compare(places.get(i), 1, 4, places.get(i - 1), 1, 4) <= 0);
        }

        fixtures.continueButton.performClick();
        PosMatchNews news = Careers.next(fixtures);
        // injuries are drawn as the news opens (3% a player): it is opened again until one of the user's players is hurt
        java.util.Map<String, Double> before = null;
        // At most 30 openings. The i == 0 term forces at least one reopening, and the loop stops
        // once the first injury row carries a title. before is read just before the last opening,
        // so it holds the squad as it was before that opening's draw.
        for (int i = 0; i < 30 && (i == 0 || Screens.row(news, R.id.listView_news_injuries, 0).findViewById(R.id.news_injury_title) == null); i++) {
            PosMatchNews shown = news;
            // Fitness is read only after the screen's pause, before the next opening draws again.
            TestSupport.waitFor(() -> shown.newsButton.isClickable());   // its pause over (the screens' pauses run one after another)
            before = fitnessByInjuryTitle(news, user);
            news = Robolectric.buildActivity(PosMatchNews.class, shown.getIntent()).setup().get();
        }
        java.util.Map<String, Double> after = fitnessByInjuryTitle(news, user);
        for (int i = 0; i < ((ListView) news.findViewById(R.id.listView_news_injuries)).getAdapter().getCount(); i++) {
            String title = Screens.text(Screens.row(news, R.id.listView_news_injuries, i), R.id.news_injury_title);
            // Every title must be a key in both maps, and the value must have dropped.
            assertTrue(title, after.get(title) < before.get(title));   // named by the player, and his fitness drops
        }
        PosMatchNews loaded = news;
        TestSupport.waitFor(() -> loaded.progressLayout.getVisibility() == View.GONE);
        assertFalse(loaded.progressMessage.isShown());          // the loading text goes with the loading
        news.newsButton.performClick();
        TestSupport.waitFor(news::isFinishing);
        MainMenu_2022 week2 = Screens.hubAgain(news);
        assertTrue(week2.weekText.getText().toString().endsWith("2"));
        TextView[][] top3 = {{week2.leaguePos1, week2.leaguePts1}, {week2.leaguePos2, week2.leaguePts2}, {week2.leaguePos3, week2.leaguePts3}};
        for (int i = 0; i < 3; i++) {                           // the hub's table
            assertEquals(String.valueOf(i + 1), top3[i][0].getText().toString());
            // places holds the user's division, so these are the same points the hub shows.
            assertEquals(String.valueOf(places.get(i)[1]), top3[i][1].getText().toString());
        }

        // The user plays away in week 2, so this is the home club's id.
        long host = row(week2, "SELECT id_home FROM result WHERE week = 2 AND id_away = ?", user)[0];   // week 2 away
        MainMenu_2022 ready = week2.lineupOk ? week2 : autoFillLineup(week2);
        // The home side is made as weak as possible so that the away goal asserted below always
        // comes.
        GameDatabase db = new GameDatabase(ready);              // hosts with every attribute at 1: goals come every run
        db.getWritableDatabase().execSQL("UPDATE player SET handling_now = 1, concentration_now = 1, aerial_now = 1, defence_now = 1,"
                + " passing_now = 1, attacking_now = 1, skill_now = 1, physical_now = 1, pace_now = 1 WHERE id_team = ?", new Object[]{host});
        db.close();
        ready.gotoMatchButton.performClick();
        PreMatch pre2 = Careers.next(ready);
        pre2.playButton.performClick();
        MatchDiv second = Careers.next(pre2);
        play(second, () -> second.currentMinute >= 20);
        second.startButton.performClick();
        for (int s = 0; s < 100 && !second.isIdle; s++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        String on = makeSubstitution(second);                   // the user's bench, the user's side
        // The user is away in week 2, so the player brought on must appear among the away
        // starters.
        assertTrue(second.matchState.getAwayStarters().values().stream().anyMatch(p -> p.getName().equals(on)));
        play(second, () -> second.advanceButton.getVisibility() == View.VISIBLE);
        int[] named = new int[2];                               // each goal event names the scoring club
        ListView events = second.findViewById(R.id.keyevents_listview);
        for (int i = 0; i < events.getAdapter().getCount(); i++) {
            String text = Screens.text(events.getAdapter().getView(i, null, events), R.id.event_text);
            // Only goal events begin with the club name followed by " (", so the counts must match
            // each side's goals.
            if (text.startsWith(second.matchState.getHomeTeamName() + " (")) named[0]++;
            if (text.startsWith(second.matchState.getAwayTeamName() + " (")) named[1]++;
        }
        assertTrue(second.matchState.getAwayGoals() > 0);
        assertEquals(second.matchState.getHomeGoals(), named[0]);
        assertEquals(second.matchState.getAwayGoals(), named[1]);
    }

    @Test
    public void cupTieIsDecidedAndTheWinnerGoesOnInTheDraw() throws Exception {
        MainMenu_2022 hub = readyForMatches(Careers.newClassicCareer(4, 2));  // a division-5 club: in the cup from round one (week 2)
        int user = userId(hub);
        // The league week must come first; the cup tie follows it in the same week.
        hub = playLeagueWeek(playLeagueWeek(hub));             // weeks 1 and 2; the cup tie of week 2 follows its league match
        assertTrue(hub.cupTie);
        MatchCup cup = playCupTie(hub);                        // the round's list shows the match's score (playCupTie)
        long[] tie = row(hub, "SELECT goalsHome, goalsAway, id_home FROM resultcup WHERE week = 2 AND (id_home = ? OR id_away = ?)", user, user);
        assertEquals(Screens.text(cup, R.id.fix_champ_resultHome) + "-" + Screens.text(cup, R.id.fix_champ_resultAway), tie[0] + "-" + tie[1]);
        GameDatabase db = new GameDatabase(cup);               // the header shows the home ground, as in a league match
        assertEquals(db.getStadiumName((int) tie[2]) + ", " + db.getStadiumCity((int) tie[2]), Screens.text(cup, R.id.match_namestadium));
        db.close();

        MainMenu_2022 week3 = Screens.hubAgain(cup);           // the hub draws round two
        assertTrue(week3.weekText.getText().toString().endsWith("3"));
        // 32 ties means 64 clubs in round two.
        assertEquals(32, row(week3, "SELECT COUNT(*) FROM resultcup WHERE week = 4")[0]);
        String drawn = "SELECT COUNT(*) FROM resultcup WHERE week = 4 AND (id_home = ? OR id_away = ?)";
        for (long[] t : rows(week3, "SELECT id_home, id_away, goalsHome, goalsAway, penaltiesHome, penaltiesAway FROM resultcup WHERE week = 2")) {
            // When goals are level the penalties must differ. For example, 1-1 with penalties 4-3
            // is a home win.
            assertTrue(t[2] != t[3] || t[4] != t[5]);          // a level tie is settled on penalties
            boolean homeWins = t[2] > t[3] || (t[2] == t[3] && t[4] > t[5]);
            long winner = homeWins ? t[0] : t[1], loser = homeWins ? t[1] : t[0];
            // The winner fills both placeholders of the query.
            assertEquals(1, row(week3, drawn, winner, winner)[0]);   // the winner goes on, the loser is out
            assertEquals(0, row(week3, drawn, loser, loser)[0]);
        }
    }

    @Test
    public void seasonEndsWithPrizesPromotionsAndNewValuesThenTheNextSeasonStarts() throws Exception {
        MainMenu_2022 hub = readyForMatches(Careers.newClassicCareer());
        // Fourteen clubs playing each other home and away gives 26 weeks.
        for (int w = 1; w <= 26; w++) {                         // the season played week by week from the hub
            hub = playLeagueWeek(hub);
            if (hub.cupTie) hub = Screens.hubAgain(playCupTie(hub));  // while the club is still in the cup
        }
        // The lineup must be full before the match button is pressed for week 27.
        if (!hub.lineupOk) hub = autoFillLineup(hub);           // a card or injury in the last round can empty a slot
        int user = userId(hub);
        assertEquals(26, row(hub, "SELECT wins + draws + losses FROM team WHERE id_team = ?", user)[0]);
        // Market values before the season ends; afterwards the sum must differ.
        long values = row(hub, "SELECT SUM(valor) FROM player")[0];
        hub.gotoMatchButton.performClick();                     // week 27: final places fixed, the end of season opens
        // Read after the week 27 click, so these are the final divisions and places used for
        // promotion below.
        long[][] teams = table(hub);                            // id, division, place

        EndOfSeason_League league = Careers.next(hub);
        assertEquals("1", Screens.text(Screens.row(league, R.id.listview_league, 0), R.id.league_pos));
        EndOfSeason_Rewards rewards = Careers.click(league, R.id.bt_continue);
        rewards.continueButton.performClick();                  // places' prizes and market values
        TestSupport.waitFor(() -> shadowOf(rewards).peekNextStartedActivity() != null);
        // Place and cash must be read before the finances screen opens, because the TV payment is
        // added then. The check below expects the cash read here plus the amount.
        long[] club = row(hub, "SELECT place, id_tvRights, cash FROM team WHERE id_team = ?", user);
        EndOfSeason_Finances finances = Careers.next(rewards);
        Dialog prize = ShadowDialog.getLatestDialog();          // the TV deal pays by final place
        ContractDatabase contracts = new ContractDatabase(hub);
        CoachBonus deal = contracts.getContractById((int) club[1]);
        contracts.close();
        // Fourteen entries: places 1 to 13 each have their own amount and place 14 takes the
        // default. The index is place - 1.
        int[] byPlace = {deal.getAmount1(), deal.getAmount2(), deal.getAmount3(), deal.getAmount4(), deal.getAmount5(), deal.getAmount6(),
                deal.getAmount7(), deal.getAmount8(), deal.getAmount9(), deal.getAmount10(), deal.getAmount11(), deal.getAmount12(),
                deal.getAmount13(), deal.getDefaultAmount()};
        // Amounts are in thousands, and the long multiply keeps large deals from overflowing int.
        // For example, place 3 with getAmount3() = 250 pays 250000.
        long amount = byPlace[(int) club[0] - 1] * 1000L;
        assertEquals(java.text.NumberFormat.getInstance().format(amount), Screens.text(prize.getWindow().getDecorView(), R.id.dialog_prize));
        // Cash after the screen opens is the earlier cash plus the TV amount.
        assertEquals(club[2] + amount, row(hub, "SELECT cash FROM team WHERE id_team = ?", user)[0]);
        prize.findViewById(R.id.bt_close).performClick();
        EndOfSeason_updateValues update = Careers.click(Careers.click(finances, R.id.bt_continue), R.id.bt_continue);
        EndOfSeason_Jobs jobs = Careers.click(update, R.id.bt_continue);
        // stay at the club; after a poor season the board won't keep the manager (stay disabled): the first offer
        (jobs.continueButton.isClickable() ? jobs.continueButton : jobs.sign2Button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        EndOfSeason_End end = Careers.click(Careers.next(jobs), R.id.bt_eos_news);
        end.continueButton.performClick();
        TestSupport.waitFor(end::isFinishing);

        MainMenu_2022 next = Screens.hubAgain(end);
        // A 2, then non-digits, then a final 1.
        assertTrue(next.weekText.getText().toString().matches(".*2\\D+1"));   // season 2, week 1
        for (long[] team : teams) {                             // two up and two down between neighbouring divisions
            // The top two of every division but the first go up one, and places 13 and 14 of every
            // division but the fifth go down one. For example, place 13 in division 3 ends in
            // division 4, while the winner of division 1 stays.
            long moved = team[2] <= 2 && team[1] > 1 ? -1 : team[2] >= 13 && team[1] < 5 ? 1 : 0;
            assertEquals("club " + team[0], team[1] + moved, row(hub, "SELECT division FROM team WHERE id_team = ?", team[0])[0]);
        }
        assertTrue(values != row(hub, "SELECT SUM(valor) FROM player")[0]);
        List<long[]> week1 = rows(hub, "SELECT id_home, id_away, division FROM result WHERE week = 1");
        // Five divisions of 7 matches.
        assertEquals(35, week1.size());                         // the new fixtures follow the new divisions
        for (long[] f : week1) {
            assertEquals(f[2], row(hub, "SELECT division FROM team WHERE id_team = ?", f[0])[0]);
            assertEquals(f[2], row(hub, "SELECT division FROM team WHERE id_team = ?", f[1])[0]);
        }
    }

    /** One league week from the hub through the program's screens (finishing the market first in weeks 1 and 14); the hub after it. */
    static MainMenu_2022 playLeagueWeek(MainMenu_2022 hub) throws Exception {
        MainMenu_2022 ready = hub.lineupOk ? hub : autoFillLineup(hub);
        // Until the market has finished, the match button asks for confirmation and the market
        // runs in the background.
        if (!ready.canPlayMatch) {
            ready.gotoMatchButton.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitLong(() -> ready.canPlayMatch && ready.gotoMatchButton.isClickable());
        }
        ready.gotoMatchButton.performClick();
        Activity next = Careers.next(ready);
        // In market weeks two after-market screens come before the pre-match.
        if (next instanceof preMatch_afterMarket) next = Careers.click(Careers.click(next, R.id.bt_advance), R.id.bt_advance);
        ((PreMatch) next).playButton.performClick();
        MatchDiv match = Careers.next(next);
        play(match, () -> match.advanceButton.getVisibility() == View.VISIBLE);
        match.advanceButton.performClick();
        PosMatchFixtures fixtures = Careers.next(match);
        fixtures.continueButton.performClick();
        PosMatchNews news = Careers.next(fixtures);
        news.newsButton.performClick();
        TestSupport.waitFor(news::isFinishing);
        return Screens.hubAgain(news);
    }

    /** One cup tie from the hub through the program's screens (extra time and penalties when level); the match screen after the hub. */
    static MatchCup playCupTie(MainMenu_2022 hub) throws Exception {
        MainMenu_2022 ready = hub.lineupOk ? hub : autoFillLineup(hub);   // a card or injury can empty a slot
        ready.gotoMatchButton.performClick();
        PreMatchCup pre = Careers.next(ready);
        showTabs(pre, R.id.container_preMatchCup);
        pre.startButton.performClick();
        MatchCup cup = Careers.next(pre);
        assertFalse(cup.findViewById(R.id.home_penalty1).isShown());   // the shoot-out circles wait for a shoot-out
        String home = Screens.text(cup, R.id.fix_champ_homeName), away = Screens.text(cup, R.id.fix_champ_awayName);
        // Start is pressed only while the cup screen is idle with no restart pending.
        play(cup.startButton, () -> cup.idle && !cup.restartPending, () -> cup.advanceButton.getVisibility() == View.VISIBLE);
        String score = Screens.text(cup, R.id.fix_champ_resultHome) + "-" + Screens.text(cup, R.id.fix_champ_resultAway);
        cup.advanceButton.performClick();                      // the round's other ties are played
        PosMatchCupFixtures round = Careers.next(cup);
        assertFalse(round.progressMessage.isShown());           // no message while nothing runs
        ListView ties = round.findViewById(R.id.posMatchCup_listview);
        assertTrue(shows(ties, CUP_ROW, home, away, score));
        for (int i = 0; i < ties.getAdapter().getCount(); i++) {   // a shoot-out score only beside a level tie
            View row = ties.getAdapter().getView(i, null, ties);
            // A penalty score must be visible exactly when the goals are level.
            assertEquals(Screens.text(row, CUP_ROW[2]).equals(Screens.text(row, CUP_ROW[3])), Screens.seen(row.findViewById(R.id.posmatchcup_penH), row));
        }
        round.continueButton.performClick();
        TestSupport.waitFor(round::isFinishing);
        return cup;
    }

    // ---- steps shared by the jobs ----

    /** The hub's gates for the match button: a full lineup (Squad, auto-fill) and a TV deal. */
    static MainMenu_2022 readyForMatches(MainMenu_2022 hub) throws Exception {
        // Its returned hub is not needed; the hub reached after the TV contract is returned
        // instead.
        autoFillLineup(hub);
        ChooseTVContract tv = Robolectric.buildActivity(ChooseTVContract.class).setup().get();
        tv.findViewById(R.id.bt_sign).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        return Screens.hubAgain(tv);
    }

    /** Squad, lineup tab: auto-fill fills the empty places (a new career, or an injured starter taken out); the hub after it. */
    static MainMenu_2022 autoFillLineup(MainMenu_2022 hub) throws Exception {
        hub.tacticsButton.performClick();
        Squad squad = Careers.next(hub);
        Screens.tab(squad, R.id.action_squad_lineup);
        squad.findViewById(R.id.bt_lineup_autofill).performClick();
        String keeper = Screens.text(squad, R.id.lineup_name_1);
        squad.onBackPressed();
        MainMenu_2022 again = Screens.hubAgain(squad);
        if (again.lineupOk) return again;
        // auto-fill puts the best keeper back in goal even when he is injured: Squad, starters, another keeper by hand
        again.tacticsButton.performClick();
        squad = Careers.next(again);
        squad.findViewById(R.id.bt_lineup_editSTARTER).performClick();
        Squad_lineup_addSTARTERS starters = Careers.next(squad);
        RecyclerView keepers = starters.findViewById(R.id.listview_gk);
        int other = 0;
        while (Screens.text(keepers.getChildAt(other), R.id.addgk_name).equals(keeper)) other++;
        Screens.tap(keepers, other);
        starters.onBackPressed();
        // Leaving the lineup tab and coming back makes it reload the starters.
        Screens.tab(squad, R.id.action_squad_formation);          // the lineup tab reads the new keeper
        Screens.tab(squad, R.id.action_squad_lineup);
        squad.findViewById(R.id.bt_lineup_autofill).performClick();   // the bench place he left
        squad.onBackPressed();
        return Screens.hubAgain(squad);
    }

    /** A pre-match screen's tabs: stats, lineups, formations, strength each show their page. */
    static void showTabs(Activity pre, int container) {
        for (int tab : new int[]{R.id.action_prematch_stats, R.id.action_prematch_lineups, R.id.action_prematch_formations,
                R.id.action_prematch_strength}) {
            Screens.tab(pre, tab);
            assertTrue(((android.view.ViewGroup) pre.findViewById(container)).getChildCount() > 0);
        }
    }

    /** Runs a match screen's clock (it plays on timers) until done; when the screen waits for Start (half time, extra time, penalties), presses it. */
    static void play(View start, Callable<Boolean> waiting, Callable<Boolean> done) throws Exception {
        // At most 4000 steps of 500 ms, which is 2000 simulated seconds, before the final
        // assertion fails.
        for (int s = 0; s < 4000 && !done.call(); s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // done is checked again so that Start is never pressed once the match has finished.
            if (waiting.call() && !done.call()) start.performClick();
        }
        assertTrue(done.call());
    }

    static void play(MatchDiv match, Callable<Boolean> done) throws Exception {
        play(match.startButton, () -> match.isIdle && !match.restartPending, done);
    }

    /** Match_Changes, lineup tab: the first starter off, the first bench player on, confirmed; back to the match. The name of the player brought on. */
    static String makeSubstitution(MatchDiv match) throws Exception {
        match.changesButton.performClick();
        android.content.Intent open = shadowOf(match).getNextStartedActivity();
        Match_Changes changes = Robolectric.buildActivity(Match_Changes.class, open).setup().get();
        Screens.tab(changes, R.id.action_changes_lineup);
        ListView starters = changes.findViewById(R.id.listview_changes_starter), bench = changes.findViewById(R.id.listview_changes_sub);
        int off = 1;                                            // the first outfield starter not sent off (greyed)
        // A sent-off starter is recognised only by the disabled text colour.
        while (((TextView) starters.getAdapter().getView(off, null, starters).findViewById(R.id.marketplace_name)).getCurrentTextColor()
                == changes.getColor(R.color.colorBarDisable)) off++;
        starters.performItemClick(starters.getAdapter().getView(off, null, starters), off, off);
        bench.performItemClick(bench.getAdapter().getView(0, null, bench), 0, 0);
        String on = Screens.text(bench.getAdapter().getView(0, null, bench), R.id.marketplace_name);
        ListView events = match.findViewById(R.id.keyevents_listview);
        int shown = events.getAdapter().getCount();
        changes.findViewById(R.id.bt_matchSub).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The latest dialog is confirmed only when it is an AlertDialog.
        if (confirm instanceof AlertDialog) ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int tab : new int[]{R.id.action_changes_formation, R.id.action_changes_strategy, R.id.action_changes_roles}) {
            Screens.tab(changes, tab);
        }
        changes.onBackPressed();
        assertTrue(shadowOf(changes).getResultIntent().getBooleanExtra("changeHasBeenMade", false));
        // The changes screen's result is handed to the match by hand; without this the match never
        // learns of the change.
        shadowOf(match).receiveResult(open, shadowOf(changes).getResultCode(), shadowOf(changes).getResultIntent());
        assertEquals(shown + 2, match.<ListView>findViewById(R.id.keyevents_listview).getAdapter().getCount());  // off and on
        return on;
    }

    static final int[] LEAGUE_ROW = {R.id.fix_champ_homeName, R.id.fix_champ_awayName, R.id.fix_champ_resultHome, R.id.fix_champ_resultAway};
    static final int[] CUP_ROW = {R.id.posmatchcup_homeName, R.id.posmatchcup_AwayName, R.id.posmatchcup_resultHome, R.id.posmatchcup_resultAway};

    /** Whether the fixtures list shows the match with that score. */
    static boolean shows(ListView list, int[] ids, String home, String away, String score) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Screens.text(row, ids[0]).equals(home) && Screens.text(row, ids[1]).equals(away)) {
                // Only the first row with this home and away pair is checked.
                return (Screens.text(row, ids[2]) + "-" + Screens.text(row, ids[3])).equals(score);
            }
        }
        return false;
    }

    /** A club's table row after its first match: 3 points a win, 1 a draw; its goals. */
    static void assertTableRow(Activity screen, long club, long scored, long conceded) {
        long[] t = row(screen, "SELECT points, wins + draws + losses, goalScored, goalConceded FROM team WHERE id_team = ?", club);
        assertEquals(scored > conceded ? 3 : scored == conceded ? 1 : 0, t[0]);
        assertEquals(1, t[1]);
        assertEquals(scored, t[2]);
        assertEquals(conceded, t[3]);
    }

    static int week(Activity screen) {
        GameInfoDb info = new GameInfoDb(screen);
        int week = info.getWeek();
        info.close();
        return week;
    }

    /** Every club's id, division and place. */
    static long[][] table(Activity screen) {
        // Club ids must run from 1 to 70 (5 divisions of 14), and row fails on any gap.
        long[][] teams = new long[70][];
        for (int id = 1; id <= 70; id++) teams[id - 1] = row(screen, "SELECT id_team, division, place FROM team WHERE id_team = ?", id);
        return teams;
    }

    static int userId(Activity screen) {
        GameInfoDb info = new GameInfoDb(screen);
        int id = info.getPlayerId();
        info.close();
        return id;
    }

    /** One row of the career database as numbers. */
    static long[] row(Activity screen, String sql, long... args) {
        List<long[]> rows = rows(screen, sql, args);
        // A query with no rows fails with the SQL as its message.
        assertTrue(sql, rows.size() > 0);
        return rows.get(0);
    }

    static List<long[]> rows(Activity screen, String sql, long... args) {
        String[] params = new String[args.length];
        // rawQuery takes its arguments as strings.
        for (int i = 0; i < args.length; i++) params[i] = String.valueOf(args[i]);
        // Each table lives in its own helper, picked by the table named in the SQL. "FROM
        // resultcup" is tested before "FROM result" because the second is a prefix of the first,
        // so the other order would send cup queries to ResultDbHelper.
        android.database.sqlite.SQLiteOpenHelper db = sql.contains("FROM resultcup") ? new FixtureStore(screen)
                : sql.contains("FROM result") ? new ResultDbHelper(screen) : new GameDatabase(screen);
        Cursor c = db.getReadableDatabase().rawQuery(sql, params);
        List<long[]> rows = new ArrayList<>();
        while (c.moveToNext()) {
            long[] values = new long[c.getColumnCount()];
            // Every selected column is read as a long, so queries may select only numeric values.
            for (int i = 0; i < values.length; i++) values[i] = c.getLong(i);
            rows.add(values);
        }
        c.close();
        db.close();
        return rows;
    }

    /** Waits for longer background work (market rounds, season simulation): up to two minutes. */
    static void waitLong(Callable<Boolean> condition) throws Exception {
        // Twelve tries of waitFor, and the last failure is rethrown.
        for (int i = 0; ; i++) {
            try {
                TestSupport.waitFor(condition);
                return;
            } catch (AssertionError e) {
                if (i == 11) throw e;
            }
        }
    }
}
