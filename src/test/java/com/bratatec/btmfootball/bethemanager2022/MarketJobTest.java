package com.bratatec.btmfootball.bethemanager2022;

import static com.bratatec.btmfootball.bethemanager2022.Screens.money;
import static com.bratatec.btmfootball.bethemanager2022.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.NumberFormat;
import java.util.HashMap;

/** Job 3: the transfer market from the hub — buy with an extra player and a bonus, cash rule. */
@RunWith(RobolectricTestRunner.class)
public class MarketJobTest {

    private static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** In the buy list: the first player asking 1 to 7M whom the club may bid for; opens his negotiation. */
    static Activity negotiate(Marketplace_buy buy) throws Exception {
        NavigationTabStrip tabs = buy.findViewById(R.id.market_buy_tabstrip);
        for (int tab = 0; tab < 4; tab++) {
            tabs.setTabIndex(tab, true);
            ShadowLooper.idleMainLooper();
            ListView list = buy.findViewById(R.id.listview_market);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                String asked = row.findViewById(R.id.market_minimumvalue) == null ? "" : text(row, R.id.market_minimumvalue);
                if (asked.matches("(1 - 2|2 - 4|4 - 7)M") && row.findViewById(R.id.bt_buy).isClickable()) {
                    row.findViewById(R.id.bt_buy).performClick();
                    yes();
                    return Careers.next(buy);
                }
            }
        }
        throw new AssertionError("no player to buy");
    }

    /** Picks item `index` of a NiceSpinner's drop-down, as a tap does. */
    static void choose(Activity screen, int spinner, int index) {
        screen.findViewById(spinner).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
    }

    /** The top of a range shown as "2 - 4M" or "70 - 95k". */
    static int top(String range) {
        String top = range.replaceAll(".*- *", "");
        return Integer.parseInt(top.replaceAll("[^0-9]", "")) * (top.endsWith("M") ? 1000000 : 1000);
    }

    @Test
    public void boughtPlayerJoinsTheSquadAndTheCashChanges() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        long cash = money(text(hub, R.id.main_cash));
        Marketplace_main market = Careers.click(hub, R.id.bt_market);
        Marketplace_buy buy = Careers.click(market, R.id.bt_buy_players);
        assertEquals(cash, money(text(buy, R.id.market_cash)));
        Activity talks = negotiate(buy);
        String name = text(talks, R.id.negotiations_playerName);
        int asked = top(text(talks, R.id.minimumvalue));
        int extraValue = asked;
        for (int i = 1; extraValue * 2 > asked; i++) {
            talks.findViewById(R.id.bt_edit_extra).performClick();
            Dialog extra = ShadowDialog.getLatestDialog();
            ListView mine = extra.findViewById(R.id.listview_pick);
            mine.performItemClick(mine.getAdapter().getView(i, null, mine), i, i);
            extra.findViewById(R.id.bt_close).performClick();
            extraValue = (int) money(text(talks, R.id.nego_extraplayeValue));
        }
        String extraName = text(talks, R.id.nego_extra_name);
        int offer = asked - extraValue;
        ((EditText) talks.findViewById(R.id.nego_editText)).setText(String.valueOf(offer));
        talks.findViewById(R.id.bt_makeoffer).performClick();
        yes();
        Activity salary = Careers.next(talks);
        assertEquals(name, text(salary, R.id.negotiations_playerName));

        salary.findViewById(R.id.bt_edit_bonus).performClick();
        Dialog bonus = ShadowDialog.getLatestDialog();
        ListView rates = bonus.findViewById(R.id.listview_pick);
        rates.performItemClick(rates.getAdapter().getView(1, null, rates), 1, 1);
        bonus.findViewById(R.id.bt_close).performClick();
        int wage = top(text(salary, R.id.salaryasked));
        ((EditText) salary.findViewById(R.id.nego_editText)).setText(String.valueOf(wage));
        assertEquals(salary.getString(R.string.bonus_percent_salary, 5), text(salary, R.id.nego_bonus_name));
        assertEquals("(" + NumberFormat.getInstance().format(wage * 5 / 100) + ")", text(salary, R.id.nego_bonusValue));
        salary.findViewById(R.id.bt_makeoffer).performClick();
        yes();
        assertTrue(salary.isFinishing());

        Marketplace_news news = Careers.click(market, R.id.bt_advance);
        TestSupport.waitFor(() -> news.transferButton.isClickable());
        news.transferButton.performClick();
        hub = Screens.hubAgain(hub);
        assertEquals(cash - offer, money(text(hub, R.id.main_cash)));
        Finances finances = Careers.click(hub, R.id.bt_finances);
        Screens.tab(finances, R.id.action_finances_wages);
        ListView wages = finances.findViewById(R.id.listview_finances_wages);
        HashMap<String, Integer> squad = new HashMap<>();
        for (int i = 0; i < wages.getAdapter().getCount(); i++) {
            FootballPlayer p = (FootballPlayer) wages.getAdapter().getItem(i);
            squad.put(p.getName(), p.getWage());
        }
        assertEquals(Integer.valueOf(wage), squad.get(name));
        assertFalse(squad.containsKey(extraName));
    }

    @Test
    public void anOfferTheCashCannotCoverIsRefused() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        new GameDatabase(hub).setCash(1000000, new GameInfoDb(hub).getPlayerId());
        Marketplace_main market = Careers.click(hub, R.id.bt_market);
        Activity talks = negotiate(Careers.click(market, R.id.bt_buy_players));
        assertEquals("1,000,000", text(talks, R.id.negotiations_cashAvailable));
        ((EditText) talks.findViewById(R.id.nego_editText)).setText(String.valueOf(top(text(talks, R.id.minimumvalue))));
        talks.findViewById(R.id.bt_makeoffer).performClick();
        assertEquals(talks.getString(R.string.negotiations_popup_1, "1,000,000"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(null, shadowOf(talks).getNextStartedActivity());
        assertEquals("1,000,000", text(talks, R.id.negotiations_cashAvailable));
    }

    @Test
    public void sellSearchAndFinishingTheWindow() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        assertEquals(hub.getString(R.string.font_awesome_warning), text(hub.marketButton, R.id.symbol));
        Marketplace_main market = Careers.click(hub, R.id.bt_market);
        Marketplace_sell sell = Careers.click(market, R.id.bt_sell_players);
        RecyclerView players = sell.findViewById(R.id.listview_fp);
        String name = text(players.getChildAt(0), R.id.squad_listview_name);
        Screens.tap(players, 0);
        yes();
        Marketplace_sellNegotiation talks = Careers.next(sell);
        TestSupport.waitFor(() -> talks.suggestButton.isClickable());
        assertEquals(name, text(talks, R.id.negotiations_playerName));
        ((EditText) talks.findViewById(R.id.nego_editText)).setText("9000");
        talks.suggestButton.performClick();
        assertEquals(talks.getString(R.string.negotiations_popup_5), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        Marketplace_Search search = Careers.click(market, R.id.bt_search);
        SearchView byName = search.findViewById(R.id.searchView1);
        byName.setQuery(name, false);
        ShadowLooper.idleMainLooper();
        ListView found = search.findViewById(R.id.search_listView);
        assertEquals(name, text(found.getAdapter().getView(0, null, found), R.id.squad_listview_name));
        ((NavigationTabStrip) search.findViewById(R.id.marketplace_search_tabstrip)).setTabIndex(1, true);
        ShadowLooper.idleMainLooper();
        choose(search, R.id.positions_spinner, 1);
        choose(search, R.id.max_value_spinner, 0);
        search.findViewById(R.id.bt_search).performClick();
        found = search.findViewById(R.id.search_listView);
        assertTrue(found.getAdapter().getCount() > 0);
        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            View row = found.getAdapter().getView(i, null, found);
            assertEquals("GK", text(row, R.id.squad_listview_pos));
            assertTrue(Double.parseDouble(text(row, R.id.squad_listview_value).replace("M", "")) <= 2.5);
        }
        View first = found.getAdapter().getView(0, null, found);
        found.performItemClick(first, 0, 0);
        assertEquals(text(first, R.id.squad_listview_name), text(Careers.next(search), R.id.player_name));

        market.findViewById(R.id.bt_advance_week).performClick();
        yes();
        TestSupport.waitFor(() -> text(market, R.id.day_txt).equals(market.getString(R.string.DayNum, 10)));
        assertFalse(market.findViewById(R.id.bt_buy_players).isClickable());
        assertEquals("", text(Screens.hubAgain(hub).marketButton, R.id.symbol));
    }
}
