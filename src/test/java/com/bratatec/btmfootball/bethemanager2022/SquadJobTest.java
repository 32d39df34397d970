/*
 * Robolectric tests for the squad screen opened from the hub's tactics button. The main test sets
 * a lineup, formation, position swap, strategy and set-piece roles, leaves the screen, reopens it
 * and checks every choice was stored. It then checks that PreMatch shows the same starters and
 * that the hub's match gate no longer blocks on the lineup. The other tests cover the hub refusing
 * a match with too few starters, a 4-5-1 formation putting its fifth midfielder in a midfield
 * slot, and the info tab naming the cup opponent once the week's league match is done. pick and
 * starters are helpers that drive the roles dialogs and collect the eleven starter names.
 */
package com.bratatec.btmfootball.bethemanager2022;

import static com.bratatec.btmfootball.bethemanager2022.Screens.tab;
import static com.bratatec.btmfootball.bethemanager2022.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

/** Job 1: Squad from the hub — lineup, formation, strategy and roles, saved for PreMatch; the lineup gate. */
@RunWith(RobolectricTestRunner.class)
public class SquadJobTest {

    /** In the roles tab: opens a pick dialog, taps row `pos` of its list and closes it. Returns the tapped row. */
    private static View pick(Squad squad, int button, int list, int pos) {
        squad.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = dialog.findViewById(list);
        // getView builds a detached row, and performItemClick with that position as both position
        // and id fires the list's listener as a tap would; the row is returned so the caller can
        // read its widgets.
        View row = rows.getAdapter().getView(pos, null, rows);
        rows.performItemClick(row, pos, pos);
        // The pick dialog stays open after a choice, so it is closed explicitly before the next
        // button is used.
        dialog.findViewById(R.id.bt_close).performClick();
        return row;
    }

    private static Set<String> starters(Squad squad) {
        Set<String> names = new HashSet<>();
        // The ids lineup_name_1 to lineup_name_11 are looked up by name at runtime; a set ignores
        // order and merges duplicates, so a size of 11 also means eleven different names.
        for (int i = 1; i <= 11; i++) names.add(text(squad, squad.getResources().getIdentifier("lineup_name_" + i, "id", squad.getPackageName())));
        return names;
    }

    @Test
    public void lineupFormationAndRolesAreSavedForTheMatch() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        // The warning symbol on the tactics button marks a tactic not yet saved; it must be empty
        // after saving.
        assertEquals(hub.getString(R.string.font_awesome_warning), text(hub.tacticsButton, R.id.symbol));
        Squad squad = Careers.click(hub, R.id.bt_tactics);
        assertFalse(squad.progressMessage.isShown());           // no message while nothing is saved
        squad.findViewById(R.id.bt_lineup_autofill).performClick();
        // After autofill all 10 outfield starter places are filled.
        assertEquals("10/10", text(squad, R.id.numFP));
        Set<String> lineup = starters(squad);
        assertEquals(11, lineup.size());

        tab(squad, R.id.action_squad_formation);
        String formation = text(squad, R.id.formation_textview);
        squad.findViewById(R.id.bt_formation_next).performClick();
        assertNotEquals(formation, text(squad, R.id.formation_textview));
        formation = text(squad, R.id.formation_textview);
        View left = squad.findViewById(R.id.pos_1), right = squad.findViewById(R.id.pos_2);
        String swapped = text(right, R.id.player_name);
        // A long click on pos_1 followed by a click on pos_2 swaps them, so pos_1 then shows
        // pos_2's former player.
        left.performLongClick();
        right.performClick();
        assertEquals(swapped, text(left, R.id.player_name));

        tab(squad, R.id.action_squad_strategy);
        SeekBar pressure = squad.findViewById(R.id.seekBar_pressure);
        // A down and up touch two pixels from the right edge moves the pressure bar near its
        // maximum.
        pressure.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pressure.getWidth() - 2, 1, 0));
        pressure.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, pressure.getWidth() - 2, 1, 0));
        CompoundButton offside = squad.findViewById(R.id.switch_offside);
        offside.performClick();
        String strategy = pressure.getProgress() + " " + offside.isChecked();
        // The recorded strategy must differ from "4 false" after these changes, so the later
        // equality check proves they were saved.
        assertNotEquals("4 false", strategy);

        tab(squad, R.id.action_squad_info);
        // The opponent name on the info tab must be a prefix of the hub's rival name.
        assertTrue(text(hub, R.id.main_RivalName).startsWith(text(squad, R.id.strategy_opponentname)));
        tab(squad, R.id.action_squad_roles);
        String captain = text(squad, R.id.captain_name);
        pick(squad, R.id.bt_edit_captain, R.id.listview_pickateam, 3);
        assertNotEquals(captain, text(squad, R.id.captain_name));
        captain = text(squad, R.id.captain_name);
        pick(squad, R.id.bt_edit_pen, R.id.listview_pick, 2);
        pick(squad, R.id.bt_edit_corner, R.id.listview_pick, 2);
        pick(squad, R.id.bt_edit_fk, R.id.listview_pick, 2);
        assertEquals("", text(pick(squad, R.id.bt_edit_playmaker, R.id.listview_pickateam, 1), R.id.radioButton_playmaker));   // the name shows beside the radio
        pick(squad, R.id.bt_edit_false9, R.id.listview_pickateam, 1);
        assertNotEquals("None", text(squad, R.id.playmaker_name));
        // The four takers are joined into one string so a single comparison checks all of them
        // after reopening.
        String takers = text(squad, R.id.pen_name) + text(squad, R.id.corner_name) + text(squad, R.id.fk_name) + text(squad, R.id.false9_name);

        // The screen is left with back, and the test waits until it is finishing before rebuilding
        // the hub.
        squad.onBackPressed();
        TestSupport.waitFor(squad::isFinishing);
        hub = Screens.hubAgain(hub);
        // After saving, the tactics button no longer shows the warning symbol.
        assertEquals("", text(hub.tacticsButton, R.id.symbol));
        squad = Careers.click(hub, R.id.bt_tactics);
        assertEquals(lineup, starters(squad));
        tab(squad, R.id.action_squad_formation);
        assertEquals(formation, text(squad, R.id.formation_textview));
        assertEquals(swapped, text(squad.findViewById(R.id.pos_1), R.id.player_name));
        tab(squad, R.id.action_squad_strategy);
        assertEquals(strategy, ((SeekBar) squad.findViewById(R.id.seekBar_pressure)).getProgress() + " " + ((CompoundButton) squad.findViewById(R.id.switch_offside)).isChecked());
        tab(squad, R.id.action_squad_roles);
        assertEquals(captain, text(squad, R.id.captain_name));
        assertEquals(takers, text(squad, R.id.pen_name) + text(squad, R.id.corner_name) + text(squad, R.id.fk_name) + text(squad, R.id.false9_name));

        // PreMatch is built directly with the user's team id and division 4 as extras.
        Intent intent = new Intent(hub, PreMatch.class).putExtra("id_user", new GameInfoDb(hub).getPlayerId()).putExtra("div_user", 4);
        PreMatch preMatch = Robolectric.buildActivity(PreMatch.class, intent).setup().get();
        tab(preMatch, R.id.action_prematch_lineups);
        Set<String> shown = new HashSet<>();
        for (int i = 1; i <= 11; i++) shown.add(text(preMatch, preMatch.getResources().getIdentifier("prematch_homeStarter" + i, "id", preMatch.getPackageName())));
        assertEquals(lineup, shown);
        // With eleven starters the hub passes the lineup check and shows the mainmenu_sponsonotok
        // message rather than the lineup one.
        hub.gotoMatchButton.performClick();
        assertEquals(hub.getString(R.string.mainmenu_sponsonotok), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void theHubRefusesAMatchWithoutElevenStarters() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        Squad squad = Careers.click(hub, R.id.bt_tactics);
        squad.findViewById(R.id.bt_lineup_clear).performClick();
        squad.findViewById(R.id.bt_lineup_editSTARTER).performClick();
        Squad_lineup_addSTARTERS starters = Careers.next(squad);
        // Tapping the first goalkeeper and the first outfield row makes two starters.
        Screens.tap(starters.findViewById(R.id.listview_gk), 0);
        Screens.tap(starters.findViewById(R.id.listview_fp), 0);
        assertEquals("2", text(starters, R.id.addSTARTERS_numSTARTERS));
        starters.onBackPressed();
        squad.findViewById(R.id.bt_lineup_editSUB).performClick();
        Squad_lineup_addSUB subs = Careers.next(squad);
        ListView bench = subs.findViewById(R.id.listview_lineup_addfp_sub);
        // The child view at row 2 is passed as the clicked row, adding one substitute.
        bench.performItemClick(bench.getChildAt(2), 2, 2);
        assertEquals("1", text(subs, R.id.addSUB_numSUB));
        subs.onBackPressed();
        tab(squad, R.id.action_squad_formation);
        squad.findViewById(R.id.bt_formation_next).performClick();    // a formation change with empty places
        tab(squad, R.id.action_squad_lineup);
        // After the formation change one outfield starter of 10 and one substitute of 7 remain.
        assertEquals("1/10", text(squad, R.id.numFP));
        assertEquals("1/7", text(squad, R.id.numSUB));
        squad.onBackPressed();
        TestSupport.waitFor(squad::isFinishing);

        hub = Screens.hubAgain(hub);
        hub.gotoMatchButton.performClick();
        assertEquals(hub.getString(R.string.mainmenu_lineupnotok), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The refused match starts no activity.
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void aFourFiveOneLineupTakesFiveMidfielders() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        Squad squad = Careers.click(hub, R.id.bt_tactics);
        squad.findViewById(R.id.bt_lineup_clear).performClick();
        TacticsDatabaseHelper tactics = new TacticsDatabaseHelper(hub);
        tactics.setFormation(20);                               // 4-5-1
        tactics.close();
        GameDatabase db = new GameDatabase(hub);
        int defenders = 0, midfielders = 0;                     // the list is grouped: defenders, then midfielders
        for (FootballPlayer p : db.getOutfieldPlayers(new GameInfoDb(hub).getPlayerId())) {
            // Position groups 0 and 1 count as defenders, group 2 as midfielders.
            if (p.getPositionGroup() < 2) defenders++;
            else if (p.getPositionGroup() == 2) midfielders++;
        }
        db.close();
        assertTrue(midfielders >= 5);
        squad.findViewById(R.id.bt_lineup_editSTARTER).performClick();
        Squad_lineup_addSTARTERS starters = Careers.next(squad);
        // Rows from defenders to defenders + 4 are the first five midfielders, e.g. with 8
        // defenders rows 8 to 12; this relies on the list showing players in the same grouped
        // order.
        for (int i = 0; i < 5; i++) Screens.tap(starters.findViewById(R.id.listview_fp), defenders + i);
        starters.onBackPressed();
        java.util.HashMap<Integer, Integer> lineup = new LineupDbHelper(hub).getLineup();
        assertEquals(Integer.valueOf(0), lineup.get(2));       // the fifth midfielder is not put in defence
        assertNotEquals(Integer.valueOf(0), lineup.get(10));   // slot 10 is the fifth midfield place
    }

    @Test
    public void infoTabShowsTheCupOpponentOnceTheWeeksLeagueMatchIsPlayed() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        GameInfoDb info = new GameInfoDb(hub);
        int user = info.getPlayerId();
        info.setWeek(4);                                        // a cup week: league match played, cup tie still to play
        info.close();
        ResultDbHelper league = new ResultDbHelper(hub);
        app.match.MatchEvent match = league.getResultByWeekAndTeam(4, user);
        // Marks the user's week-4 league match as done.
        league.getWritableDatabase().execSQL("UPDATE result SET isDone = 1 WHERE week = 4 AND (id_home = ? OR id_away = ?)", new Object[]{user, user});
        league.close();
        GameDatabase db = new GameDatabase(hub);
        int rival = 0;
        for (Player club : db.getPlayers())
            if (rival == 0 && club.getClubId() != user && club.getClubId() != match.getCategory() && club.getClubId() != match.getSubtype()) rival = club.getClubId();
        String rivalName = db.getTeamName(rival);
        db.close();
        FixtureStore cup = new FixtureStore(hub);
        // The user's cup tie for week 4 is replaced with an unplayed one against that club, so the
        // info tab must name it.
        cup.getWritableDatabase().execSQL("DELETE FROM resultcup WHERE week = 4 AND (id_home = ? OR id_away = ?)", new Object[]{user, user});
        cup.getWritableDatabase().execSQL("INSERT INTO resultcup (id_home, id_away, isDone, week, season) VALUES (?, ?, 0, 4, 1)", new Object[]{user, rival});
        cup.close();
        Squad squad = Careers.click(hub, R.id.bt_tactics);
        tab(squad, R.id.action_squad_info);
        assertEquals(rivalName, text(squad, R.id.strategy_opponentname));
    }
}
