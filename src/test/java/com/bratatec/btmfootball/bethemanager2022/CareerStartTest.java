/*
 * Covers three parts of a new classic career, built on the Careers helpers. The first test checks
 * that the hub shows the signed club, its cash, the manager and week 1, and that its three league
 * clubs are all in division 4. The second test unlocks division 1: the store refuses while coins
 * are short, then takes 3500 once the balance is 4000, after which the tab opens without a dialog.
 * The third test clears the match button's gates in order, lineup, sponsor and market rounds,
 * until it opens preMatch_afterMarket.
 */
package com.bratatec.btmfootball.bethemanager2022;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.match.UnlockDialog;

/** Job 1: a new classic career, from firstMenu to the hub; the locked divisions; the hub's match gates. */
@RunWith(RobolectricTestRunner.class)
public class CareerStartTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void newCareerOpensTheHubOnTheChosenClub() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        // Careers.row is the chooser row that was signed, so the hub must show that row's name and
        // cash.
        assertEquals(text(Careers.row, R.id.choose_team_TeamName), hub.userTeamNameText.getText().toString());
        assertEquals(text(Careers.row, R.id.choose_team_cash), hub.cashText.getText().toString());
        assertEquals("Ana Lopes", hub.managerNameText.getText().toString());
        // endsWith because the week text has a prefix before the formatted week.
        assertTrue(hub.weekText.getText().toString().endsWith(hub.getString(R.string.Week2, 1)));
        assertFalse(hub.waitProgressText.isShown());            // the wait text shows only while the hub loads or saves
        GameDatabase db = new GameDatabase(hub);
        for (TextView club : new TextView[] {hub.leagueTeam1, hub.leagueTeam2, hub.leagueTeam3}) {
            // The default career signs from tab 3 (0-based), which the test expects to be division
            // 4.
            assertEquals(4, db.getDivision(db.findClubIdByName(club.getText().toString())));
        }
    }

    @Test
    public void divisionOneOpensOnlyAfterItIsBoughtWithCoins() throws Exception {
        InsertName insert = Careers.insertName();
        insert.chooseTeamButton.performClick();
        ActivityController<Choose_team> controller =
                Robolectric.buildActivity(Choose_team.class, shadowOf(insert).getNextStartedActivity()).setup();
        Choose_team chooser = controller.get();
        // Tab 0 is the division-1 tab, which is locked at this point and so opens the unlock
        // dialog.
        chooser.tabStrip.setTabIndex(0, true);
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock instanceof UnlockDialog);
        assertEquals("1,000", text(unlock.getWindow().getDecorView(), R.id.coins_txt));
        unlock.findViewById(R.id.bt_unlock).performClick();
        StoreOutside store = Careers.next(chooser);
        store.unlockDiv1Button.performClick();
        // With 1,000 coins the store shows this refusal and leaves the division locked.
        assertEquals(store.getString(R.string.store_popup_8), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        new CoinsDatabaseHelper(store).setCoins(4000);
        chooser.tabStrip.setTabIndex(0, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_unlock).performClick();
        store = Careers.next(chooser);
        store.unlockDiv1Button.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 4000 − 3500 = 500, so the purchase cost 3500 coins.
        assertEquals(500, new CoinsDatabaseHelper(store).getCoins());

        // Pausing and resuming makes the chooser see the new unlock state. Resetting ShadowDialog
        // makes the null check below prove that no new dialog opened.
        controller.pause().resume();
        ShadowDialog.reset();
        chooser.tabStrip.setTabIndex(0, true);
        assertNull(ShadowDialog.getLatestDialog());
        ListView clubs = chooser.findViewById(R.id.listview_chooseTeam);
        // Division 1 lists 14 clubs, and the first row belongs to division 1.
        assertEquals(14, clubs.getAdapter().getCount());
        GameDatabase db = new GameDatabase(chooser);
        assertEquals(1, db.getDivision(((Player) clubs.getAdapter().getItem(0)).getClubId()));
    }

    private static MainMenu_2022 tapMatch(MainMenu_2022 hub, int alert) throws Exception {
        // The hub is rebuilt from the same intent so it reloads the changed database before the
        // tap, and Careers.hub waits until loading ends.
        hub = Careers.hub(Robolectric.buildActivity(MainMenu_2022.class, hub.getIntent()).setup().get());
        hub.gotoMatchButton.performClick();
        assertEquals(hub.getString(alert), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        return hub;
    }

    @Test
    public void matchButtonWaitsForLineupThenSponsorThenMarketRounds() throws Exception {
        MainMenu_2022 hub = tapMatch(Careers.newClassicCareer(), R.string.mainmenu_lineupnotok);
        int club = new GameInfoDb(hub).getPlayerId();
        GameDatabase db = new GameDatabase(hub);
        HashMap<Integer, Integer> lineup = new HashMap<>();
        for (int slot = 1; slot <= 18; slot++) lineup.put(slot, db.getSquadPlayers(club).get(slot - 1).getAge()); // getAge: the player id
        LineupDbHelper lineups = new LineupDbHelper(hub);
        // Cleared first so the 18 inserted slots replace any stored lineup.
        lineups.clearLineup();
        lineups.insertLineup(lineup);

        db.resetClubSettings(club, 0); // no sponsor deal left
        hub = tapMatch(hub, R.string.mainmenu_sponsonotok);
        // With a contract set, the sponsor gate passes, so the next alert must be the market one.
        db.setTvContract(club, 1, 3);
        new GameInfoDb(hub).setDay(9); // 9 of the 10 market rounds of week 1 played
        hub = tapMatch(hub, R.string.mainmenu_transfernotdone);
        // Confirming plays the remaining market round in the background.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An effectively final copy for the lambda, since hub is reassigned above.
        MainMenu_2022 played = hub;
        // Waits until the round is recorded as day 10 and the button accepts clicks again.
        TestSupport.waitFor(() -> new GameInfoDb(played).getDay() == 10 && played.gotoMatchButton.isClickable());
        hub.gotoMatchButton.performClick();
        assertEquals(preMatch_afterMarket.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
