/*
 * Robolectric tests that start a classic career, open the club screen from the hub and follow its
 * buttons into the stadium, manager, squad and player-profile screens, checking that each one
 * agrees with the hub and with the career database. Screens are opened by clicking through the
 * Careers and Screens helpers, and text is read from their views. Some steps first write known
 * values into the database so the screens must show them. The resign test follows the whole path:
 * a coin-gated dialog, the club chooser, a confirmation, and a rebuilt hub that shows the new club
 * and the coins left.
 */
package com.bratatec.btmfootball.bethemanager2022;

import static com.bratatec.btmfootball.bethemanager2022.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.match.ResignDialog;

/** Jobs 4 and 2: the Club screen from the hub (stadium, manager, squad → player profile) and resigning. */
@RunWith(RobolectricTestRunner.class)
public class ClubJobTest {

    /**
     * Opens the club screen and waits until the team-name field is non-empty, so callers never
     * read a screen that is still being filled.
     */
    static ClubScreen club(MainMenu_2022 hub) throws Exception {
        ClubScreen club = Careers.click(hub, R.id.bt_club);
        TestSupport.waitFor(() -> text(club, R.id.club_teamname).length() > 0);
        return club;
    }

    @Test
    public void clubShowsStadiumManagerAndSquadDownToAPlayerProfile() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        ClubScreen club = club(hub);
        assertEquals(text(hub, R.id.main_UserTeamName), text(club, R.id.club_teamname));
        assertEquals("Ana Lopes", text(club, R.id.club_managername));
        Stadiums stadium = Careers.click(club, R.id.bt_club_stadium);
        // Only a prefix match is required: the stadium screen's title must be the start of the
        // hub's stadium name.
        assertTrue(text(hub, R.id.main_stadium_name).startsWith(text(stadium, R.id.paymentdiv_title)));
        userManager manager = Careers.click(club, R.id.bt_club_manager);
        assertEquals("Ana Lopes", text(manager, R.id.manager_name));
        // On a fresh career the manager's bought value is expected to read 0M.
        assertEquals("0M", text(manager, R.id.value_bought));

        GameDatabase db = new GameDatabase(club);               // this season: 3 goals and 1 assist each
        // Only current-season rows (actual = 1) are changed, and before the squad screen opens, so
        // the season-stats view later has known values, 3 goals and 1 assist, for every row.
        db.getWritableDatabase().execSQL("UPDATE player_history SET goals = 3, assists = 1 WHERE actual = 1");
        db.close();
        SquadPlayers squad = Careers.click(club, R.id.bt_club_squad);
        RecyclerView list = squad.findViewById(R.id.listview_squad);
        // The last adapter position is used, and its name is read from the view holder after the
        // tap so it can be compared with the profile that opens.
        int last = list.getAdapter().getItemCount() - 1;
        Screens.tap(list, last);
        String name = text(list.findViewHolderForAdapterPosition(last).itemView, R.id.squad_listview_name);
        PlayerProfile profile = Careers.next(squad);
        assertEquals(name, text(profile, R.id.player_name));
        assertEquals(text(club, R.id.club_teamname), text(profile, R.id.player_team_name));
        // The defending attribute must be a whole number made only of digits.
        assertTrue(text(profile, R.id.player_defending).matches("\\d+"));
        ((NavigationTabStrip) profile.findViewById(R.id.playerprofile_tabstrip)).setTabIndex(1, true);
        // Idling the main looper runs the work posted by the tab switch before the stats field is
        // read; a new career has played no match, so appearances read "0".
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("0", text(profile, R.id.profile_stats_apps));

        squad.findViewById(R.id.switch_att).performClick();   // season stats, each under its own header
        // A fresh holder for row 0 is created and bound directly, so it reflects the adapter after
        // the switch without waiting for a layout pass.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        // Header label and row value are joined, so row 0 must read the goals label followed by "
        // 3".
        assertEquals(squad.getString(R.string.goals) + " 3", text(squad, R.id.overall_label) + " " + text(row.itemView, R.id.squad_listview_overall));
        assertEquals(squad.getString(R.string.Assists_min) + " 1", text(squad, R.id.value_label) + " " + text(row.itemView, R.id.squad_listview_value));
    }

    @Test
    public void resigningCostsCoinsAndMovesTheManagerToTheChosenClub() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        ClubScreen club = Careers.click(hub, R.id.bt_club);
        club.findViewById(R.id.bt_resign).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ResignDialog);
        // With the coins a new career starts with, the dialog's resign button is not clickable.
        assertFalse(dialog.findViewById(R.id.bt_resign).isClickable());
        dialog.findViewById(R.id.bt_close).performClick();

        // With 4500 coins the resign goes through; since the rebuilt hub expects 1,500 left, this
        // path costs 3000 coins.
        new CoinsDatabaseHelper(hub).setCoins(4500);
        club = Careers.click(hub, R.id.bt_club);
        club.findViewById(R.id.bt_resign).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_resign).performClick();
        Choose_teamAfterResign chooser = Careers.next(club);
        ListView clubs = chooser.findViewById(R.id.listview_chooseTeamResign);
        View row = clubs.getAdapter().getView(0, null, clubs);
        String newClub = text(row, R.id.choose_team_TeamName);
        // The first club offered must differ from the user's current club.
        assertFalse(newClub.equals(text(hub, R.id.main_UserTeamName)));
        row.findViewById(R.id.bt_sign).performClick();
        // Signing asks for confirmation; the positive button accepts, and idling the looper lets
        // the chooser finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(chooser.isFinishing());

        // The hub is rebuilt so it reads the state written by the resign.
        hub = Screens.hubAgain(hub);
        assertEquals(newClub, text(hub, R.id.main_UserTeamName));
        assertEquals(hub.getString(R.string.coinsneeded, "1,500", "15M"), text(hub, R.id.main_coins));
        // The same manager is shown at the new club.
        assertEquals("Ana Lopes", text(club(hub), R.id.club_managername));
    }

    @Test
    public void managerScreenShowsTheClubsManagerWhenAnotherClubHasNone() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        int team = new GameInfoDb(hub).getPlayerId();           // a club left without a manager (or a second unemployed one)
        GameDatabase db = new GameDatabase(hub);                // shifts the category-sorted list against the team ids
        // If the user's team id is above 1, club 1 loses its manager row; otherwise the user is
        // club 1, and club 2's manager is moved to id_team 0. Either way some other club has no
        // manager.
        db.getWritableDatabase().execSQL(team > 1 ? "DELETE FROM manager WHERE id_team = 1" : "UPDATE manager SET id_team = 0 WHERE id_team = 2");
        db.close();
        ClubScreen club = club(hub);
        userManager manager = Careers.click(club, R.id.bt_club_manager);
        assertEquals("Ana Lopes", text(manager, R.id.manager_name));
        // The manager screen must name the user's club, not the club whose manager comes next in
        // the shifted list.
        assertEquals(text(club, R.id.club_teamname), text(manager, R.id.manager_team_name));
    }
}
