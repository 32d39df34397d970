/*
 * Robolectric tests for the Training, Infrastructures, Fixtures and Statistics screens opened from
 * a new classic career's hub. Money and level figures are read as text from the screens and parsed
 * with Screens.money, and the same figures are compared again after an upgrade and back on the
 * hub. The statistics test first writes appearance and goal figures for two squad players straight
 * into the database. It then checks the manager list and the player lists sorted by goals,
 * appearances, value and salary.
 */
package com.bratatec.btmfootball.bethemanager2022;

import static com.bratatec.btmfootball.bethemanager2022.Screens.money;
import static com.bratatec.btmfootball.bethemanager2022.Screens.row;
import static com.bratatec.btmfootball.bethemanager2022.Screens.tab;
import static com.bratatec.btmfootball.bethemanager2022.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: Training, Infrastructures, Fixtures and Statistics from the hub. */
@RunWith(RobolectricTestRunner.class)
public class FacilitiesJobTest {

    private static void yes() {
        // The looper is idled after the click so that whatever the confirmation posts, such as the
        // cash update, has run before the figures are read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void trainingUpgradeIsPaidFromTheClubCash() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        Training training = Careers.click(hub, R.id.bt_training);
        long cash = money(text(training, R.id.training_cash));
        long cost = money(text(training, R.id.training_cost_def));
        String stars = text(training, R.id.training_stars_def);
        training.findViewById(R.id.bt_upg_def).performClick();
        yes();
        assertEquals(cash - cost, money(text(training, R.id.training_cash)));
        // The first 'o' in the level text must move one place to the right, for example from index
        // 2 to index 3; with no 'o' before, it is expected at index 0.
        assertEquals(stars.indexOf('o') + 1, text(training, R.id.training_stars_def).indexOf('o'));
        assertEquals("5", text(training, R.id.training_remaining_seasons_def));
        // The hub is shown again and must show the same reduced cash, so the upgrade reached the
        // stored club cash.
        assertEquals(cash - cost, money(text(Screens.hubAgain(hub), R.id.main_cash)));
        tab(training, R.id.action_training_progress);
        // The progress tab is expected to list more than 10 players.
        assertTrue(((ListView) training.findViewById(R.id.progress_listview_fp)).getAdapter().getCount() > 10);
    }

    @Test
    public void infrastructureUpgradeIsGatedByCashAndShowsOnTheHub() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        String stars = text(hub, R.id.main_infirmary);
        Infrastructures infra = Careers.click(hub, R.id.bt_infra);
        long cash = money(text(infra, R.id.infra_cash));
        // The physio upgrade costs more than the cash on hand, so its button must not be
        // clickable.
        assertTrue(money(text(infra, R.id.physio_cost_num)) > cash);
        assertFalse(infra.physioButton.isClickable());
        long cost = money(text(infra, R.id.infirmary_cost_num));
        infra.infirmaryButton.performClick();
        yes();
        // A second dialog follows the confirmation and is closed before the cash is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_close).performClick();
        assertEquals(cash - cost, money(text(infra, R.id.infra_cash)));
        infra.onBackPressed();
        // The screen has to finish before the hub is shown again and its infirmary level read.
        TestSupport.waitFor(infra::isFinishing);
        hub = Screens.hubAgain(hub);
        assertEquals(stars.indexOf('o') + 1, text(hub, R.id.main_infirmary).indexOf('o'));
        assertEquals(cash - cost, money(text(hub, R.id.main_cash)));
    }

    @Test
    public void competitionsAndStatisticsShowTheNewSeason() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        String team = text(hub, R.id.main_UserTeamName);
        String rival = text(hub, R.id.main_RivalName);
        Fixtures fixtures = Careers.click(hub, R.id.bt_competitions);
        // The league table lists 14 rows, one for each team in the division.
        assertEquals(14, ((ListView) fixtures.findViewById(R.id.listview_league)).getAdapter().getCount());
        tab(fixtures, R.id.action_fixtures_team);
        assertEquals(team, text(fixtures, R.id.fixtures_TeamName));
        // The opponent text in the first fixture row must be the start of the rival name shown on
        // the hub.
        assertTrue(rival.startsWith(text(row(fixtures, R.id.listview_fixtures, 0), R.id.fixtures_listview_versus)));
        tab(fixtures, R.id.action_fixtures_cup);
        assertTrue(((ListView) fixtures.findViewById(R.id.listview_fixtures_cup)).getAdapter().getCount() > 0);
        View tie = row(fixtures, R.id.listview_fixtures_cup, 0);   // not played yet: no shoot-out score
        assertFalse(Screens.seen(tie.findViewById(R.id.posmatchcup_penH), tie));

        // Only rows with actual = 1 are changed, and afterwards exactly these two players have
        // played, so both player lists below must hold exactly two rows.
        GameDatabase db = new GameDatabase(hub);                // two of the squad have played: one scored 3 (no assist), one only played
        java.util.ArrayList<FootballPlayer> squad = db.getSquadPlayers(new GameInfoDb(hub).getPlayerId());
        db.getWritableDatabase().execSQL("UPDATE player_history SET appearances = 2, goals = 3 WHERE actual = 1 AND id_jog = ?", new Object[]{squad.get(0).getAge()});
        db.getWritableDatabase().execSQL("UPDATE player_history SET appearances = 1 WHERE actual = 1 AND id_jog = ?", new Object[]{squad.get(1).getAge()});
        db.close();
        Statistics stats = Careers.click(hub, R.id.bt_statistics);
        tab(stats, R.id.action_statistics_manager);
        ListView managers = stats.findViewById(R.id.listview_stats_managers);
        boolean found = false;
        // The manager list is searched row by row for the expected manager name and may hold it in
        // any position.
        for (int i = 0; i < managers.getAdapter().getCount(); i++)
            found |= "Ana Lopes".equals(text(managers.getAdapter().getView(i, null, managers), R.id.stats_managers_name));
        assertTrue(found);

        tab(stats, R.id.action_statistics_player);              // Goals, then Appearances: both who have played, the scorer first
        // Type 0 is the list already open; for type 4 the drawer row at type + 2 is tapped, which
        // gives row 6.
        for (int type : new int[]{0, 4}) {
            if (type > 0) Screens.tap(stats.findViewById(R.id.material_drawer_recycler_view), type + 2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, ((ListView) stats.findViewById(R.id.listview_stats_players)).getAdapter().getCount());
            assertEquals(squad.get(0).getName(), text(row(stats, R.id.listview_stats_players, 0), R.id.stats_players_name));
        }
        // Types 10 and 11 are tapped at drawer rows 12 and 13, and every pair of neighbouring rows
        // among the first 60 must be in non-increasing order.
        for (int type = 10; type <= 11; type++) {               // Value, Salary: 60 players, highest first
            Screens.tap(stats.findViewById(R.id.material_drawer_recycler_view), type + 2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(stats.getString(type == 10 ? R.string.statistics_title_player_6 : R.string.Salary), text(stats, R.id.stats_players_label));
            for (int i = 1; i < 60; i++)
                assertTrue(money(text(row(stats, R.id.listview_stats_players, i - 1), R.id.stats_players_result))
                        >= money(text(row(stats, R.id.listview_stats_players, i), R.id.stats_players_result)));
        }
    }
}
