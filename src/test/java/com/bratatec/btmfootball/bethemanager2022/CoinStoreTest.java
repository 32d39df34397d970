/*
 * Robolectric tests for spending and earning coins: the in-career Store (reached from the hub and
 * from the club screen's resign dialog), the division unlocks in StoreOutside, the locked-division
 * tab of Choose_team, and the coin shop StoreCoins_Test2. Each test starts from a menu or career
 * built by Careers and sets the balance directly through CoinsDatabaseHelper to stand in for a
 * purchase. It then clicks buttons and answers the latest AlertDialog through refused and yes, and
 * checks both the shown text and the stored balance. A balance written behind a screen's back is
 * only picked up after that screen is paused and resumed, or rebuilt from its intent.
 */
package com.bratatec.btmfootball.bethemanager2022;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Coins: spending them in the Store, unlocking divisions in StoreOutside, and the coin shop (billing, ads). */
@RunWith(RobolectricTestRunner.class)
public class CoinStoreTest {

    @Test
    public void storeTurnsCoinsIntoCashAndStadium() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        hub.findViewById(R.id.bt_store).performClick();
        // The hub button is only checked for the Store intent it starts; the Store itself is built
        // further down from the club screen's intent.
        assertEquals(Store.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // The club screen reaches the Store too: resigning needs 4,000 coins, so with 1,000 its dialog offers the store.
        ClubScreen club = Careers.click(hub, R.id.bt_club);
        club.findViewById(R.id.bt_resign).performClick();
        Dialog resign = ShadowDialog.getLatestDialog();
        assertFalse(resign.findViewById(R.id.bt_resign).isClickable());
        resign.findViewById(R.id.bt_store).performClick();
        Intent toStore = shadowOf(club).getNextStartedActivity();
        // The Store is built from the exact intent the resign dialog's store button started, so it
        // opens as the game would open it from the club screen.
        ActivityController<Store> controller = Robolectric.buildActivity(Store.class, toStore).setup();
        Store store = controller.get();
        assertEquals("1,000", store.coinsText.getText().toString());
        // The expected cash comes from the database for the player's club and is grouped with %,d
        // the way the label shows it, for example 2500000 as "2,500,000".
        long cash = new GameDatabase(store).getCash(new GameInfoDb(store).getPlayerId());
        assertEquals(String.format("%,d", cash), store.cashText.getText().toString());

        store.pack180Button.performClick();                          // 1,800 coins: refused
        refused(store, true);

        setCoins(store, 6900);                                       // as if bought in the coin shop
        // The pause/resume cycle is what the test relies on for the Store to show and use the
        // 6,900 coins just written.
        controller.pause().resume();
        store.pack180Button.performClick();
        yes();
        // Balance trace: 6,900 minus 1,800 for the pack leaves 5,100, and the stadium then takes
        // 5,000, leaving the 100 asserted below.
        store.stad105000Button.performClick();
        yes();
        assertEquals("100", store.coinsText.getText().toString());
        // Between them, the pack and the stadium add exactly 15,000,000 to the cash and set the
        // capacity label to 105,000.
        assertEquals(String.format("%,d", cash + 15000000), store.cashText.getText().toString());
        assertEquals("105,000", store.capText.getText().toString());
        assertEquals(100, new CoinsDatabaseHelper(store).getCoins());
        // With 100 coins the 1,800 pack is refused again; passing false leaves that dialog open,
        // and nothing later in this test answers it.
        store.pack180Button.performClick();                          // nothing more can be bought
        refused(store, false);

        // No controller is held for the hub, so an Instrumentation drives its pause and resume to
        // make it redraw its labels.
        Instrumentation back = new Instrumentation();                // back on the hub
        back.callActivityOnPause(hub);
        back.callActivityOnResume(hub);
        String needed = hub.getString(R.string.coinsneeded, "1,900", "15M");
        // The coins label is polled until it matches, instead of being read once right after the
        // resume.
        TestSupport.waitFor(() -> needed.equals(hub.coinsText.getText().toString()));
        assertEquals(String.format("%,d", cash + 15000000), hub.cashText.getText().toString());
    }

    @Test
    public void divisionUnlocksCostCoinsAndAreRefusedWithoutThem() throws Exception {
        StoreOutside outside = Careers.click(Careers.startMenu(), R.id.bt_store);
        assertEquals("1,000", outside.coinsText.getText().toString());
        // Each of the three unlocks costs more than the starting 1,000 coins, so each one must
        // raise the "not enough coins" question, which is answered No.
        for (int id : new int[]{R.id.bt_unlock_div1, R.id.bt_unlock_div2, R.id.bt_unlock_div12}) {
            outside.findViewById(id).performClick();
            refused(outside, true);
        }
        UnlocksDatabase keys = new UnlocksDatabase(outside);
        // A sum of 0 shows that neither division key was set by the refused clicks.
        assertEquals(0, keys.getKeyDiv1() + keys.getKeyDiv2());
        assertEquals(1000, new CoinsDatabaseHelper(outside).getCoins());

        setCoins(outside, 3500);                                     // as if bought in the coin shop; the store opens again
        // The screen is rebuilt from its own intent so that it reads the 3,500 coins.
        outside = Robolectric.buildActivity(StoreOutside.class, outside.getIntent()).setup().get();
        outside.unlockDiv2Button.performClick();
        // The confirmation quotes the price as "3,500", so after Yes the balance drops from 3,500
        // to 0.
        assertEquals(outside.getString(R.string.store_areyousure_4, "3,500"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        yes();
        assertEquals("0", outside.coinsText.getText().toString());
        assertEquals(1, keys.getKeyDiv2());
        assertFalse(outside.unlockDiv2Button.isClickable() || outside.unlockDiv12Button.isClickable());
        outside.unlockDiv1Button.performClick();                     // 0 coins: refused, balance stays 0
        refused(outside, false);
        // This Yes answers the "not enough coins" question left open above; it must open the coin
        // shop and grant nothing.
        yes();
        assertEquals(StoreCoins_Test2.class.getName(), shadowOf(outside).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, keys.getKeyDiv1());
        assertEquals(0, new CoinsDatabaseHelper(outside).getCoins());
    }

    @Test
    public void lockedDivisionTabOffersTheUnlockStore() throws Exception {
        firstMenu menu = Careers.startMenu();
        // A controller is kept so that the chooser can later be paused and resumed after the key
        // changes.
        ActivityController<Choose_team> controller = Robolectric.buildActivity(Choose_team.class, new Intent(menu, Choose_team.class)).setup();
        Choose_team chooser = controller.get();
        NavigationTabStrip tabs = chooser.findViewById(R.id.choose_team_tabstrip);
        tabs.setTabIndex(0, true);                                    // division 1 is locked
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertEquals("1,000", ((TextView) unlock.findViewById(R.id.coins_txt)).getText().toString());
        // The dialog's unlock button must move the chooser to tab index 3 and start StoreOutside,
        // which still shows the unchanged 1,000 coins.
        unlock.findViewById(R.id.bt_unlock).performClick();
        assertEquals(3, chooser.tabIndex);
        StoreOutside outside = Careers.next(chooser);
        assertEquals("1,000", outside.coinsText.getText().toString());

        // The key is written through the menu's context; the chooser only sees it after the
        // pause/resume that follows.
        new UnlocksDatabase(menu).setKeyDiv1(1);                     // as if bought there
        controller.pause().resume();
        // The shown-dialog count is taken before the tab change, so an equal count afterwards
        // proves no unlock dialog opened.
        int shown = ShadowDialog.getShownDialogs().size();
        tabs.setTabIndex(0, true);                                    // now open: no dialog, division 1 listed
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(1, chooser.tabIndex);
    }

    @Test
    public void coinShopAnswersUnpaidAndHasNoAd() throws Exception {
        StoreOutside outside = Careers.click(Careers.startMenu(), R.id.bt_store);
        StoreCoins_Test2 shop = Careers.click(outside, R.id.bt_get_coins);
        // Idling the main looper runs the work the shop has posted, so the button texts below are
        // read once it has settled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1,000", shop.coinsText.getText().toString());
        assertEquals(shop.getString(R.string.INACTIVE), shop.pack2000Button.getText().toString());
        assertEquals(shop.getString(R.string.store_loadingad), shop.adButton.getText().toString());
        shop.pack2000Button.performClick();                           // the billing flow fails: nothing granted
        shop.adButton.performClick();                                 // no ad loaded: nothing shown or granted
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shop.pack2000Button.isClickable());             // the billing error handler re-enabled the packs
        assertFalse(shop.adButton.isClickable());
        assertEquals("1,000", shop.coinsText.getText().toString());
        assertEquals(1000, new CoinsDatabaseHelper(shop).getCoins());
    }

    /**
     * Writes the balance straight to the coins database; any screen already open keeps showing the
     * old value until it reloads.
     */
    private static void setCoins(Activity screen, int coins) {
        new CoinsDatabaseHelper(screen).setCoins(coins);
    }

    /** The "not enough coins" question (Yes opens the coin shop); answers `no` or leaves it open. */
    private static void refused(Activity screen, boolean no) {
        // Only the latest alert is checked; if no refusal dialog appeared, an earlier alert would
        // be the latest and its message would not match.
        assertEquals(screen.getString(R.string.store_popup_8), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        if (no) ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    private static void yes() {
        // The looper is idled after the click so that whatever the positive button posts has run
        // before the caller asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
