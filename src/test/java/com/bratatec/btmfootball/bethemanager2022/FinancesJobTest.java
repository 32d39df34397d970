/*
 * Robolectric tests for the Finances screen of a new classic career. The first test signs the TV,
 * stadium and shirt contracts one at a time from the sponsors tab, through each row's contract
 * button, the contract screen and a Yes dialog. After each signing it checks that the row now
 * offers View and shows the seasons left, and that the contract shows the pay recorded at signing.
 * The hub's finances button shows a warning symbol until all three contracts are signed. The
 * second test checks the cash against the hub and the current wages against the sum over the wages
 * list, and opens a player's profile from that list.
 */
package com.bratatec.btmfootball.bethemanager2022;

import static com.bratatec.btmfootball.bethemanager2022.Screens.money;
import static com.bratatec.btmfootball.bethemanager2022.Screens.row;
import static com.bratatec.btmfootball.bethemanager2022.Screens.tab;
import static com.bratatec.btmfootball.bethemanager2022.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: Finances from the hub — sign TV, stadium and shirt contracts in the sponsors tab; wage and cash sums. */
@RunWith(RobolectricTestRunner.class)
public class FinancesJobTest {

    @Test
    public void signedTvStadiumAndShirtContractsShowInTheSponsorsTab() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        assertEquals(hub.getString(R.string.font_awesome_warning), text(hub.financesButton, R.id.symbol));
        Finances finances = Careers.click(hub, R.id.bt_finances);
        // Row i is read through paid[i]: the TV and stadium contract screens both show their pay
        // in div4_payment, and the shirt screen in match_payment.
        int[] paid = {R.id.div4_payment, R.id.div4_payment, R.id.match_payment}; // rows: TV, stadium, shirt
        for (int i = 0; i < paid.length; i++) {
            // The sponsors tab is selected at the start of each pass, because the row is read
            // fresh for each contract.
            tab(finances, R.id.action_finances_sponsors);
            View row = row(finances, R.id.finances_sponsors_listview, i);
            assertEquals(finances.getString(R.string.bt_addContract), text(row, R.id.bt_contract));
            row.findViewById(R.id.bt_contract).performClick();
            Activity choose = Careers.next(finances);
            // The next button moves to the offer whose pay and length are then read.
            choose.findViewById(R.id.bt_next).performClick();
            String pay = text(choose, paid[i]);
            // Everything that is not a digit is removed from the seasons text, so a label with 3
            // in it becomes "3" for parseInt below.
            String seasons = text(choose, R.id.tv_contract_seasons_txt).replaceAll("[^0-9]", "");
            choose.findViewById(R.id.bt_sign).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
            assertTrue(choose.isFinishing());

            // Switching to another tab and back redraws the sponsors list, so the signed row is
            // read again.
            tab(finances, R.id.action_finances_finances);
            tab(finances, R.id.action_finances_sponsors);
            row = row(finances, R.id.finances_sponsors_listview, i);
            assertEquals(finances.getString(R.string.View), text(row, R.id.bt_contract));
            assertEquals(finances.getString(R.string.Contract_valid_2, Integer.parseInt(seasons)), text(row, R.id.sponsors_seasonsleft));
            row.findViewById(R.id.bt_contract).performClick();
            // Opening the signed contract must show the same pay that was read just before
            // signing.
            assertEquals(pay, text(Careers.<Activity>next(finances), paid[i]));
        }
        // With all three contracts signed, the hub is shown again and its finances button shows no
        // symbol.
        assertEquals("", text(Screens.hubAgain(hub).financesButton, R.id.symbol));
    }

    @Test
    public void balanceShowsTheCashAndTheWagesOfTheSquad() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        Finances finances = Careers.click(hub, R.id.bt_finances);
        assertEquals(text(hub, R.id.main_cash), text(finances, R.id.finances_CashAvailable));
        long wages = money(text(finances, R.id.finances_Curretwages));
        tab(finances, R.id.action_finances_wages);
        ListView list = finances.findViewById(R.id.listview_finances_wages);
        long sum = 0;
        // The wages list's items are FootballPlayer objects, and their getWage values must add up
        // to the current-wages figure.
        for (int i = 0; i < list.getAdapter().getCount(); i++) sum += ((FootballPlayer) list.getAdapter().getItem(i)).getWage();
        assertEquals(wages, sum);
        View first = list.getAdapter().getView(0, null, list);
        // Clicking the first row must open PlayerProfile for the player named in that row.
        list.performItemClick(first, 0, 0);
        assertEquals(text(first, R.id.wages_name), text(Careers.<PlayerProfile>next(finances), R.id.player_name));
    }
}
