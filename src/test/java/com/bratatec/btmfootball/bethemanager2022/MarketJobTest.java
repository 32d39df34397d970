/*
 * Plays the transfer market of a fresh classic career through its screens under Robolectric, then
 * checks the hub, the Finances tabs, the transfer news and the databases. Static helpers chain the
 * screens: eachRow walks the buy list's tabs, negotiate and negotiateSale open buy and sale talks,
 * and acceptOffer and suggestTopWage fill the negotiation inputs. newsDay advances one market day,
 * and top reads the top of a shown range as a number. yes confirms the newest alert and idles the
 * main looper, so a helper that leaves a dialog open relies on its caller to confirm it before the
 * next screen is read.
 */
package com.bratatec.btmfootball.bethemanager2022;

import static com.bratatec.btmfootball.bethemanager2022.Screens.money;
import static com.bratatec.btmfootball.bethemanager2022.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

    /**
     * Idling the main looper after the click lets work posted by the dialog run before the caller
     * reads the next screen.
     */
    private static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Goes through the buy list's four tabs, row by row (each row drawn while its tab shows), until `stop` answers true. */
    static void eachRow(Marketplace_buy buy, java.util.function.Predicate<View> stop) {
        NavigationTabStrip tabs = buy.findViewById(R.id.market_buy_tabstrip);
        for (int tab = 0; tab < 4; tab++) {
            // Switching tabs changes which players the list holds, so the looper is idled and the
            // ListView looked up again for each tab.
            tabs.setTabIndex(tab, true);
            ShadowLooper.idleMainLooper();
            ListView list = buy.findViewById(R.id.listview_market);
            // Each row is drawn from the adapter with no recycled view; returning as soon as stop
            // answers true leaves that row's tab showing.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (stop.test(list.getAdapter().getView(i, null, list))) return;
            }
        }
    }

    /** In the buy list: the first player asking 1 to 7M whom the club may bid for; opens his negotiation. */
    static Activity negotiate(Marketplace_buy buy) throws Exception {
        // A one-element array lets the lambda record a hit, since a captured local must be
        // effectively final.
        boolean[] found = {false};
        eachRow(buy, row -> {
            // Rows without a minimum-value view count as asking nothing, so the pattern below
            // rejects them.
            String asked = row.findViewById(R.id.market_minimumvalue) == null ? "" : text(row, R.id.market_minimumvalue);
            // Only the ranges "1 - 2M", "2 - 4M" and "4 - 7M" match, and the row's buy button must
            // also be clickable.
            if (!asked.matches("(1 - 2|2 - 4|4 - 7)M") || !row.findViewById(R.id.bt_buy).isClickable()) return false;
            row.findViewById(R.id.bt_buy).performClick();
            yes();
            // The assignment both marks the hit and returns true, which makes eachRow stop.
            return found[0] = true;
        });
        if (!found[0]) throw new AssertionError("no player to buy");
        return Careers.next(buy);
    }

    /** Picks item `index` of a NiceSpinner's drop-down, as a tap does. */
    static void choose(Activity screen, int spinner, int index) {
        screen.findViewById(spinner).performClick();
        // The spinner's drop-down shows as the application's latest popup window, whose content
        // view is a ListView; clicking the row drawn at index picks that item.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
    }

    /**
     * On a sell-negotiation screen (outfield or GK): asks `percent`% of the value shown, then asks
     * for offers up to three times until one with (or without) a player in exchange shows, and
     * accepts it. Returns the offer, or -1 when none came.
     */
    static long acceptOffer(Activity talks, int percent, boolean exchange) throws Exception {
        // Waits until the suggest button is clickable, and checks that no progress text shows,
        // before reading the value.
        TestSupport.waitFor(() -> talks.findViewById(R.id.bt_suggest).isClickable());
        assertFalse(talks.findViewById(R.id.linlaHeaderProgress_text).isShown());   // no check for offers runs yet
        // For example, a shown value of 2,000,000 at 80 percent gives 2,000,000 × 80 / 100 =
        // 1,600,000.
        long price = money(text(talks, R.id.negotiations_playeValue)) * percent / 100;
        ((EditText) talks.findViewById(R.id.nego_editText)).setText(String.valueOf(price));
        // Each round suggests the same price again. A round with no matching offer falls through
        // to the next one, and after three rounds -1 is returned.
        for (int round = 0; round < 3; round++) {
            talks.findViewById(R.id.bt_suggest).performClick();
            // The progress header turning GONE marks the end of the check for offers that suggest
            // started.
            TestSupport.waitFor(() -> talks.findViewById(R.id.linlaHeaderProgress).getVisibility() == View.GONE);
            View next = talks.findViewById(R.id.bt_next);
            // The loop runs only if an offer is visible at all, and it then steps through the
            // offers with bt_next.
            for (boolean more = talks.findViewById(R.id.offer_buyer).getVisibility() == View.VISIBLE; more; ) {
                // An offer with no player shows the None string. With exchange true, only offers
                // naming a player qualify; with exchange false, only those naming none.
                if (text(talks, R.id.player_offer_buyer).equals(talks.getString(R.string.None)) != exchange) {
                    long offer = money(text(talks, R.id.offer_buyer));
                    // Pressing Make offer accepts this offer; each caller then confirms the dialog
                    // that follows with yes.
                    talks.findViewById(R.id.bt_makeoffer).performClick();
                    return offer;
                }
                // The assignment ends the loop at the last offer, once bt_next is no longer
                // clickable.
                if (more = next.isClickable()) next.performClick();
            }
        }
        return -1;
    }

    /** Market → sell → row `row` of the list `list` → the program's confirm: the negotiation screen. */
    static Activity negotiateSale(Marketplace_main market, int list, int row) throws Exception {
        Marketplace_sell sell = Careers.click(market, R.id.bt_sell_players);
        RecyclerView players = sell.findViewById(list);
        TestSupport.waitFor(() -> players.getChildCount() > 0);
        // Tapping the row and confirming the dialog starts the negotiation screen, outfield or
        // keeper, which Careers.next returns.
        Screens.tap(players, row);
        yes();
        return Careers.next(sell);
    }

    /** Market → the next day's news (which settles the accepted deals) → back. */
    static Marketplace_news newsDay(Marketplace_main market) throws Exception {
        Marketplace_news news = Careers.click(market, R.id.bt_advance);
        // Waits for the transfer button to become clickable, then presses it to leave the news.
        TestSupport.waitFor(() -> news.transferButton.isClickable());
        news.transferButton.performClick();
        return news;
    }

    /** Each buy-list row's player (by name and value) plays for the club the row names, asked 0.8 to 1.74 times his value. */
    static void rowsMatchTheirClubs(Marketplace_buy buy) {
        GameDatabase db = new GameDatabase(buy);
        eachRow(buy, row -> {
            // Rows lacking a minimum-value view are skipped.
            if (row.findViewById(R.id.market_minimumvalue) == null) return false;
            String name = text(row, R.id.market_playerName), asked = text(row, R.id.market_minimumvalue);
            FootballPlayer player = null;
            // The row's player is looked up in the named club's squad by both name and market
            // value, so a namesake worth another amount does not match.
            for (FootballPlayer p : db.getSquadPlayers(db.findClubIdByName(text(row, R.id.market_teamName))))
                if (p.getName().equals(name) && p.getMarketValue2() == money(text(row, R.id.market_playersValue))) player = p;
            assertNotNull(name + " at " + text(row, R.id.market_teamName), player);
            // Asks starting with + skip the lower bound. Otherwise the top of the range must be at
            // least 0.8 times the value, less 1,000; a value of 3,000,000 needs a top of at least
            // 2,399,000.
            assertTrue(asked, asked.startsWith("+") || top(asked) >= 0.8 * player.getMarketValue2() - 1000);
            // The regex removes everything from " -" on and every non-digit, which keeps the
            // bottom of the range. For "2 - 4M" that gives 2, so 2,000,000 must not exceed 1.74
            // times the value plus 1,000.
            assertTrue(asked, Integer.parseInt(asked.replaceAll(" -.*|\\D", "")) * 1000000L <= 1.74 * player.getMarketValue2() + 1000);
            // Returning false makes eachRow check every row of all four tabs.
            return false;
        });
    }

    /** The squad's wages by name, as the Finances wages tab lists them. */
    static HashMap<String, Integer> wages(MainMenu_2022 hub) throws Exception {
        Finances finances = Careers.click(hub, R.id.bt_finances);
        Screens.tab(finances, R.id.action_finances_wages);
        ListView wages = finances.findViewById(R.id.listview_finances_wages);
        HashMap<String, Integer> squad = new HashMap<>();
        for (int i = 0; i < wages.getAdapter().getCount(); i++) {
            // The wages adapter's items are FootballPlayer objects; a later duplicate name
            // overwrites an earlier one in the map.
            FootballPlayer p = (FootballPlayer) wages.getAdapter().getItem(i);
            squad.put(p.getName(), p.getWage());
        }
        return squad;
    }

    /**
     * On a wage screen, from above: suggests the highest wage the agent hears out (up to 2.8 times his ask; another
     * club may bid for him too). Its dialog stays open; returns the wage.
     */
    static int suggestTopWage(Activity salary) {
        // Starts from three times the top of the asked range. Each pass lowers it before
        // suggesting, so the first suggestion is about 2.85 times the ask.
        int wage = top(text(salary, R.id.salaryasked)) * 3;
        // Keeps going while the latest dialog carries the Alert title; any other dialog ends the
        // loop and is left open.
        for (AlertDialog tooHigh = null; tooHigh == null || shadowOf(tooHigh).getTitle().equals(salary.getString(R.string.Alert)); ) {
            // Dismisses the previous too-high alert with its negative button before the next,
            // lower suggestion.
            if (tooHigh != null) tooHigh.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // Takes 95 percent and rounds down to hundreds. An ask topping at 95k starts from
            // 285,000; 285000 × 19 / 2000 = 2707, times 100 gives 270,700, and the next pass gives
            // 257,100.
            wage = wage * 19 / 2000 * 100;
            ((EditText) salary.findViewById(R.id.nego_editText)).setText(String.valueOf(wage));
            salary.findViewById(R.id.bt_suggest).performClick();
            tooHigh = ShadowAlertDialog.getLatestAlertDialog();
        }
        return wage;
    }

    /** The buy list's keepers tab. */
    static ListView keepers(Marketplace_buy buy) {
        ((NavigationTabStrip) buy.findViewById(R.id.market_buy_tabstrip)).setTabIndex(0, true);
        // Idling lets the tab change fill the list with keepers before it is returned.
        ShadowLooper.idleMainLooper();
        return buy.findViewById(R.id.listview_market);
    }

    /** In a keeper's talks: offers the top of his asking range and goes on to the wage talks. */
    static Activity offerTheAskingFee(Activity talks) throws Exception {
        // The asking range is read from the keeper talks screen, so any other talks screen fails
        // here.
        assertTrue(talks instanceof Marketplace_PlayerNegotiations_GK);
        ((EditText) talks.findViewById(R.id.nego_editText)).setText(String.valueOf(top(text(talks, R.id.minimumvalue))));
        talks.findViewById(R.id.bt_makeoffer).performClick();
        // Confirming the offer starts the wage talks, which Careers.next returns.
        yes();
        return Careers.next(talks);
    }

    /** The top of a range shown as "2 - 4M" or "70 - 95k". */
    static int top(String range) {
        // Drops everything up to the last dash and the spaces after it, then keeps the digits. "2
        // - 4M" gives 4,000,000 and "70 - 95k" gives 95,000. A text with no dash is read whole,
        // and any ending other than M counts as thousands.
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
        rowsMatchTheirClubs(buy);
        Activity talks = negotiate(buy);
        String name = text(talks, R.id.negotiations_playerName);
        int asked = top(text(talks, R.id.minimumvalue));
        int extraValue = asked;
        // Picks squad players from the pick list, starting at row 1, until the chosen one is worth
        // at most half the ask. The starting value equals the ask, so at least one pick happens.
        // With an ask of 4,000,000, a pick worth 3,000,000 fails because 6,000,000 > 4,000,000, so
        // the next row is tried.
        for (int i = 1; extraValue * 2 > asked; i++) {
            talks.findViewById(R.id.bt_edit_extra).performClick();
            Dialog extra = ShadowDialog.getLatestDialog();
            ListView mine = extra.findViewById(R.id.listview_pick);
            View row = mine.getAdapter().getView(i, null, mine);
            assertEquals("", text(row, R.id.radioButton_extra));
            mine.performItemClick(row, i, i);
            extra.findViewById(R.id.bt_close).performClick();
            // The extra player's value is read back from the talks screen after the dialog closes.
            extraValue = (int) money(text(talks, R.id.nego_extraplayeValue));
        }
        String extraName = text(talks, R.id.nego_extra_name);
        // The cash offer is the ask minus the extra's value, e.g. 4,000,000 − 1,500,000 =
        // 2,500,000.
        int offer = asked - extraValue;
        ((EditText) talks.findViewById(R.id.nego_editText)).setText(String.valueOf(offer));
        talks.findViewById(R.id.bt_makeoffer).performClick();
        yes();
        Activity salary = Careers.next(talks);
        assertEquals(name, text(salary, R.id.negotiations_playerName));

        salary.findViewById(R.id.bt_edit_bonus).performClick();
        Dialog bonus = ShadowDialog.getLatestDialog();
        ListView rates = bonus.findViewById(R.id.listview_pick);
        // Picks row 1 of the bonus rates; the checks below expect it to be 5 percent.
        rates.performItemClick(rates.getAdapter().getView(1, null, rates), 1, 1);
        bonus.findViewById(R.id.bt_close).performClick();
        // suggestTopWage leaves its dialog open, so the bonus labels can be read before yes
        // accepts.
        int wage = suggestTopWage(salary);
        assertEquals(salary.getString(R.string.bonus_percent_salary, 5), text(salary, R.id.nego_bonus_name));
        // The bonus is 5 percent of the wage in integer arithmetic, shown in parentheses; 270,700
        // × 5 / 100 = 13,535.
        assertEquals("(" + NumberFormat.getInstance().format(wage * 5 / 100) + ")", text(salary, R.id.nego_bonusValue));
        yes();
        // The wage talks close once the deal is confirmed.
        assertTrue(salary.isFinishing());
        String[] keeper = {null};                               // a keeper's talks left without an offer: no deal in the news
        eachRow(buy, row -> {
            // Skips rows with no buy button or a disabled one, and the player just bought. It then
            // opens talks with the first other player, and the assertion below requires that
            // player to be a keeper.
            if (row.findViewById(R.id.bt_buy) == null || !row.findViewById(R.id.bt_buy).isClickable()
                    || text(row, R.id.market_playerName).equals(name)) return false;
            keeper[0] = text(row, R.id.market_playerName);
            row.findViewById(R.id.bt_buy).performClick();
            yes();
            return true;
        });
        Activity keeperTalks = Careers.next(buy);
        assertTrue(keeperTalks instanceof Marketplace_PlayerNegotiations_GK);
        // Backing out and confirming leaves the keeper's talks with no offer made.
        keeperTalks.onBackPressed();
        yes();

        // The club's own name is the one a news row must show as the joined club.
        String club = new GameDatabase(hub).getTeamName(new GameInfoDb(hub).getPlayerId());
        RecyclerView news = newsDay(market).findViewById(R.id.listview_transfernews);
        View deal = null;
        for (int i = 0; i < news.getAdapter().getItemCount(); i++) {
            // Each news row is bound into a fresh holder of view type 0 so its texts can be read
            // without scrolling.
            RecyclerView.ViewHolder row = news.getAdapter().createViewHolder(news, 0);
            news.getAdapter().bindViewHolder(row, i);
            if (text(row.itemView, R.id.news_transfer_title).equals(name) && text(row.itemView, R.id.teamname_joined).equals(club)) deal = row.itemView;
            // No row may show the keeper joining the club.
            assertFalse(keeper[0], text(row.itemView, R.id.news_transfer_title).equals(keeper[0]) && text(row.itemView, R.id.teamname_joined).equals(club));
        }
        assertNotNull(name, deal);
        NumberFormat m = NumberFormat.getInstance();
        m.setMinimumFractionDigits(1);
        m.setMaximumFractionDigits(1);
        // Amounts show in millions with exactly one decimal, so 2,500,000 and 1,500,000 read "2.5M
        // + name (1.5M)".
        assertEquals(m.format(offer / 1e6) + "M + " + extraName + " (" + m.format(extraValue / 1e6) + "M)", text(deal, R.id.offer_value_description));
        // The wage line is the formatted wage plus the 5 percent appearance fee, lower-cased.
        assertEquals(NumberFormat.getInstance().format(wage) + " + 5% " + salary.getString(R.string.appearancefee).toLowerCase(), text(deal, R.id.salary_value_description));
        hub = Screens.hubAgain(hub);
        // Only the cash part of the offer leaves the balance; the extra player costs no cash.
        assertEquals(cash - offer, money(text(hub, R.id.main_cash)));
        HashMap<String, Integer> squad = wages(hub);
        assertEquals(Integer.valueOf(wage), squad.get(name));
        // The extra player has left the squad's wage list.
        assertFalse(squad.containsKey(extraName));
        Finances finances = Careers.click(hub, R.id.bt_finances);   // Finances, transfers tab: the arrival by name and the club he left
        Screens.tab(finances, R.id.action_finances_transfers);
        View arrival = Screens.row(finances, R.id.listView_transfers_arrivals, 0);
        assertEquals(name, text(arrival, R.id.finances_transfer_name));
        // The arrival's other club is the club the news row names as left.
        assertEquals(text(deal, R.id.teamname_left), text(arrival, R.id.finances_transfer_to));
    }

    @Test
    public void aKeepersWageOfferThatBeatsARivalBidRejectsItInTheSaveStoreToo() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        long cash = money(text(hub, R.id.main_cash));
        GameInfoDb info = new GameInfoDb(hub);
        // The club id and the save id are read once, before the info helper is closed.
        int club = info.getPlayerId(), save = info.getSavegameId();
        info.close();
        Marketplace_main market = Careers.click(hub, R.id.bt_market);
        TransferDatabase offers = new TransferDatabase(hub);
        MatchResult rival = null;
        Marketplace_buy buy = null;
        // Tries up to five market days. After the first day, each day is advanced through the news
        // before the buy list is reopened.
        for (int day = 0; rival == null && day < 5; day++) {     // a keeper another club has bid for, day by day
            if (day > 0) newsDay(market);
            buy = Careers.click(market, R.id.bt_buy_players);
            ListView keepers = keepers(buy);
            for (int i = 0; rival == null && i < keepers.getAdapter().getCount(); i++) {
                View row = keepers.getAdapter().getView(i, null, keepers);
                MatchResult bid = offers.getOtherBuyerOffer(((MatchResult) keepers.getAdapter().getItem(i)).getAwayGoals(), club);
                // Skips a keeper if the looked-up bid has buyer id 0, his buy button is disabled,
                // or the top of his ask exceeds the cash.
                if (bid.getBuyerId() == 0 || !row.findViewById(R.id.bt_buy).isClickable() || top(text(row, R.id.market_minimumvalue)) > cash) continue;
                rival = bid;
                row.findViewById(R.id.bt_buy).performClick();
                yes();
            }
        }
        assertNotNull("no keeper with a rival bid", rival);
        // Offers the top of the keeper's ask, then confirms the highest wage suggestTopWage
        // reaches.
        Activity salary = offerTheAskingFee(Careers.next(buy));
        suggestTopWage(salary);
        yes();
        assertTrue(salary.isFinishing());
        int[] rejected = {-1, -1};                            // the rival's bid in the working store, then in the save store
        // The rival's bid is matched by player id and buyer id in the working TransferDatabase.
        // The same match is repeated below in the save store for this career's save id.
        for (MatchResult o : offers.getAllOffers())
            if (o.getPlayerId() == rival.getPlayerId() && o.getBuyerId() == rival.getBuyerId()) rejected[0] = o.getIsRejected();
        offers.close();
        TransferCentreDbHelper saved = new TransferCentreDbHelper(hub);
        for (MatchResult o : saved.loadOffers(save))
            if (o.getPlayerId() == rival.getPlayerId() && o.getBuyerId() == rival.getBuyerId()) rejected[1] = o.getIsRejected();
        saved.close();
        // Comparing the array's text shows both values on failure; -1 means the bid was not found
        // in that store.
        assertEquals("[1, 1]", java.util.Arrays.toString(rejected));
    }

    @Test
    public void soldPlayersLeaveTheSquadForCashAndForAPlayerInExchange() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        long cash = money(text(hub, R.id.main_cash));
        Marketplace_main market = Careers.click(hub, R.id.bt_market);
        // Row 0 of the keeper list; the assertion below requires the keeper variant of the sale
        // talks.
        Activity talks = negotiateSale(market, R.id.listview_gk, 0);
        assertTrue(talks instanceof Marketplace_sellNegotiationGK);
        String keeper = text(talks, R.id.negotiations_playerName);
        // Asks 80 percent of his value and takes the first offer with no player in exchange; the
        // dialog after the accept is confirmed next.
        long sold = acceptOffer(talks, 80, false);
        yes();
        assertTrue(talks.isFinishing());

        // The first data set's 1.5-star midfielder (row 11), day by day until a club adds one of its players.
        long offer;
        // acceptOffer returns -1 when three rounds bring no offer naming a player. The talks are
        // then left and the exit confirmed, and the next market day is tried.
        while ((offer = acceptOffer(talks = negotiateSale(market, R.id.listview_fp, 11), 100, true)) < 0) {
            talks.onBackPressed();
            yes();
            newsDay(market);
        }
        String player = text(talks, R.id.negotiations_playerName), extra = text(talks, R.id.player_offer_buyer);
        yes();
        // Confirming the exchange opens talks with the incoming player, whose asked wage is
        // accepted as it stands.
        Activity extraTalks = Careers.next(talks);
        assertEquals(extra, text(extraTalks, R.id.negotiations_playerName));
        int wage = (int) money(text(extraTalks, R.id.salary_wanted));
        extraTalks.findViewById(R.id.bt_accept).performClick();
        yes();
        assertTrue(extraTalks.isFinishing());

        // The next news day settles both deals before the hub is read.
        newsDay(market);
        hub = Screens.hubAgain(hub);
        // Both sale fees are added to the starting cash; the player who came in costs nothing.
        assertEquals(cash + sold + offer, money(text(hub, R.id.main_cash)));
        HashMap<String, Integer> squad = wages(hub);
        assertFalse(squad.containsKey(keeper));
        assertFalse(squad.containsKey(player));
        // The incoming player is paid exactly the wage he asked.
        assertEquals(Integer.valueOf(wage), squad.get(extra));
    }

    @Test
    public void anOfferTheCashCannotCoverIsRefused() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        // Cash is cut to 1,000,000. negotiate only picks asks of "1 - 2M" or higher, so the top of
        // the ask, at least 2,000,000, exceeds it.
        new GameDatabase(hub).setCash(1000000, new GameInfoDb(hub).getPlayerId());
        Marketplace_main market = Careers.click(hub, R.id.bt_market);
        Activity talks = negotiate(Careers.click(market, R.id.bt_buy_players));
        assertEquals("1,000,000", text(talks, R.id.negotiations_cashAvailable));
        ((EditText) talks.findViewById(R.id.nego_editText)).setText(String.valueOf(top(text(talks, R.id.minimumvalue))));
        talks.findViewById(R.id.bt_makeoffer).performClick();
        // The refusal names the available cash, formatted with grouping commas.
        assertEquals(talks.getString(R.string.negotiations_popup_1, "1,000,000"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancelling starts no activity and leaves the cash shown unchanged.
        assertEquals(null, shadowOf(talks).getNextStartedActivity());
        assertEquals("1,000,000", text(talks, R.id.negotiations_cashAvailable));
    }

    @Test
    public void sellSearchAndFinishingTheWindow() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        // A fresh career shows the warning symbol on the market button; once the window ends it
        // must be empty.
        assertEquals(hub.getString(R.string.font_awesome_warning), text(hub.marketButton, R.id.symbol));
        Marketplace_main market = Careers.click(hub, R.id.bt_market);
        assertFalse(market.progressMessage.isShown());          // no message while nothing runs
        Marketplace_sell sell = Careers.click(market, R.id.bt_sell_players);
        RecyclerView players = sell.findViewById(R.id.listview_fp);
        TestSupport.waitFor(() -> players.getChildCount() > 0);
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
        // The query is set without submitting, and idling lets the posted work run before row 0 of
        // the results is read.
        byName.setQuery(name, false);
        ShadowLooper.idleMainLooper();
        ListView found = search.findViewById(R.id.search_listView);
        assertEquals(name, text(found.getAdapter().getView(0, null, found), R.id.squad_listview_name));
        ((NavigationTabStrip) search.findViewById(R.id.marketplace_search_tabstrip)).setTabIndex(1, true);
        ShadowLooper.idleMainLooper();
        // The six attribute labels of tab 1 are read in order, each followed by a space.
        String labels = "";
        for (int id : new int[]{R.id.id_atk_label, R.id.id_def_label, R.id.id_pass_label, R.id.id_skl_label, R.id.id_pace_label, R.id.id_phy_label}) labels += text(search, id) + " ";
        assertEquals("Attacking Defending Passing Skill Pace Physical ", labels);
        // Position item 1 and max-value item 0 must restrict every result below to goalkeepers
        // worth at most 2.5M.
        choose(search, R.id.positions_spinner, 1);
        choose(search, R.id.max_value_spinner, 0);
        search.findViewById(R.id.bt_search).performClick();
        found = search.findViewById(R.id.search_listView);
        assertTrue(found.getAdapter().getCount() > 0);
        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            View row = found.getAdapter().getView(i, null, found);
            assertEquals("GK", text(row, R.id.squad_listview_pos));
            // Values show in millions with an M suffix, which is stripped before parsing.
            assertTrue(Double.parseDouble(text(row, R.id.squad_listview_value).replace("M", "")) <= 2.5);
        }
        View first = found.getAdapter().getView(0, null, found);
        found.performItemClick(first, 0, 0);
        PlayerProfile profile = Careers.next(search);
        assertEquals(text(first, R.id.squad_listview_name), text(profile, R.id.player_name));
        assertTrue(text(profile, R.id.bt_buy_sell).matches("Buy for \\d+\\.\\dM"));   // the price in millions, with its unit

        // Ending the week moves the market to day 10, after which the buy button is no longer
        // clickable.
        market.findViewById(R.id.bt_advance_week).performClick();
        yes();
        TestSupport.waitFor(() -> text(market, R.id.day_txt).equals(market.getString(R.string.DayNum, 10)));
        assertFalse(market.findViewById(R.id.bt_buy_players).isClickable());
        assertEquals("", text(Screens.hubAgain(hub).marketButton, R.id.symbol));
    }

    @Test
    public void endingAKeepersWageTalksGivesTheFeeBackAndNoDeal() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        long cash = 100000000;                                  // enough for any keeper's asking fee
        GameDatabase db = new GameDatabase(hub);
        db.setCash(cash, new GameInfoDb(hub).getPlayerId());
        db.close();
        Marketplace_main market = Careers.click(hub, R.id.bt_market);
        Marketplace_buy buy = Careers.click(market, R.id.bt_buy_players);
        ListView keepers = keepers(buy);
        // Takes the first keeper whose buy button is clickable and whose ask top fits the cash,
        // then confirms.
        for (int i = 0; i < keepers.getAdapter().getCount(); i++) {
            View row = keepers.getAdapter().getView(i, null, keepers);
            if (!row.findViewById(R.id.bt_buy).isClickable() || top(text(row, R.id.market_minimumvalue)) > cash) continue;
            row.findViewById(R.id.bt_buy).performClick();
            yes();
            break;
        }
        // peekNextStartedActivity leaves the started intent in place, so Careers.next can still
        // take it.
        assertNotNull("no keeper to buy", shadowOf(buy).peekNextStartedActivity());
        Activity talks = Careers.next(buy);
        String keeper = text(talks, R.id.negotiations_playerName);
        Activity salary = offerTheAskingFee(talks);
        ((EditText) salary.findViewById(R.id.nego_editText)).setText("10000");        // under his ask: the talks end
        salary.findViewById(R.id.bt_makeoffer).performClick();
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's negative button is the end-negotiations one; pressing it closes the wage
        // talks.
        assertEquals(salary.getString(R.string.bt_endnegotiations), end.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        end.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(salary.isFinishing());
        // The asking fee offered in the fee talks is back in full in the cash once the wage talks
        // end.
        assertEquals(cash, new GameDatabase(hub).getCash(new GameInfoDb(hub).getPlayerId()));

        newsDay(market);
        hub = Screens.hubAgain(hub);
        assertEquals(cash, money(text(hub, R.id.main_cash)));
        // After the next day, the keeper is still absent from the squad's wages.
        assertFalse(keeper, wages(hub).containsKey(keeper));
    }

    @Test
    public void twoBidsOutbidByRejectedOnesMoveNoMoneyWhenTheWindowEnds() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        int club = new GameInfoDb(hub).getPlayerId();
        GameDatabase db = new GameDatabase(hub);
        long cash = db.getCash(club);
        int seller = 0, rival = 0;
        // The first two teams other than the club, in getPlayers order, become the seller and the
        // rival.
        for (Player team : db.getPlayers())
            if (team.getId() != club) { if (seller == 0) seller = team.getId(); else if (rival == 0) rival = team.getId(); }
        TransferDatabase offers = new TransferDatabase(hub);
        for (int k = 0; k < 2; k++) {                          // the club's bid for each, and a higher one the player turned down
            int player = db.getSquadPlayers(seller).get(k).getAge();
            offers.insertOffer(player, club, 1000000, seller, 0, 0, 0, 0, 0, 0, 0, 0);
            offers.insertOffer(player, rival, 2000000, seller, 1, 0, 0, 0, 0, 0, 0, 0);
        }
        offers.close();
        db.setCash(cash - 2000000, club);                      // held while the bids stand
        Marketplace_main market = Careers.click(hub, R.id.bt_market);
        // Advancing to day 10 ends the window; the 2,000,000 held for the club's two 1,000,000
        // bids must come back in full.
        market.findViewById(R.id.bt_advance_week).performClick();
        yes();
        TestSupport.waitFor(() -> text(market, R.id.day_txt).equals(market.getString(R.string.DayNum, 10)));
        assertEquals(cash, new GameDatabase(hub).getCash(club));
    }

    @Test
    public void aPlayerBoughtOnHisProfileIsPaidForInTheSaveStoreToo() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        GameInfoDb info = new GameInfoDb(hub);
        int club = info.getPlayerId(), save = info.getSavegameId();
        info.close();
        long cash = money(text(hub, R.id.main_cash));
        Marketplace_Search search = Careers.click(Careers.click(hub, R.id.bt_market), R.id.bt_search);
        ListView found = search.findViewById(R.id.search_listView);
        PlayerProfile profile = null;
        // Opens each search result's profile in turn and finishes those whose buy button is
        // disabled, until one can be bought.
        for (int i = 0; profile == null && i < found.getAdapter().getCount(); i++) {
            found.performItemClick(found.getAdapter().getView(i, null, found), i, i);
            PlayerProfile p = Careers.next(search);
            if (p.findViewById(R.id.bt_buy_sell).isClickable()) profile = p;
            else p.finish();
        }
        assertNotNull("no player to buy", profile);
        profile.findViewById(R.id.bt_buy_sell).performClick();
        yes();
        GameDatabase live = new GameDatabase(hub);
        long paid = live.getCash(club);
        live.close();
        // The live balance must have dropped, and the save store must hold the same balance for
        // the club under this save id.
        assertTrue(paid < cash);
        long saved = -1;
        SaveDatabaseHelper store = new SaveDatabaseHelper(hub);
        for (Player team : store.loadTeams(save)) if (team.getClubId() == club) saved = team.getBalance();
        store.close();
        assertEquals(paid, saved);
    }
}
