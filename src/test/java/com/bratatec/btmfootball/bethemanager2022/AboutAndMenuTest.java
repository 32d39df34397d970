/*
 * Opens the start menu and checks three things: the About screen text, the social button's VIEW
 * intent and the support button's chooser around a SEND intent. It then starts a classic career
 * and uses each hub options item. Rankings and Achievements start their activities. Rate us adds a
 * dialog fragment tagged "custom-dialog". About is reached through the toolbar menu. Exit shows an
 * alert whose positive button finishes the hub.
 */
package com.bratatec.btmfootball.bethemanager2022;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** About, support e-mail, social page, and the hub's options menu (rankings, achievements, rate us, about, exit). */
@RunWith(RobolectricTestRunner.class)
public class AboutAndMenuTest {

    @Test
    public void startMenuLinksAndHubOptionsMenu() throws Exception {
        firstMenu menu = Careers.startMenu();
        AboutUs about = Careers.click(menu, R.id.bt_about);
        assertEquals(about.getString(R.string.Bratatec_description),
                ((TextView) about.findViewById(R.id.Bratatec_description)).getText().toString());
        menu.facebookButton.performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only the
        // next screen that was started.
        Intent page = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://social.example/pages/game-page", page.getDataString());
        menu.emailButton.performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        // The chooser carries the mail intent in EXTRA_INTENT; the action and recipient checks
        // read that inner intent.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        MainMenu_2022 hub = Careers.newClassicCareer();
        assertTrue(shadowOf(hub).clickMenuItem(R.id.action_rankings));
        assertEquals(Rankings.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(hub).clickMenuItem(R.id.action_achievements));
        assertEquals(Achievements_2.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(hub).clickMenuItem(R.id.action_rateus));
        // The dialog fragment's commit is queued, so the pending transactions must run before
        // findFragmentByTag can see it.
        hub.getFragmentManager().executePendingTransactions();
        assertNotNull(hub.getFragmentManager().findFragmentByTag("custom-dialog"));
        // About is picked from the toolbar's own options menu, so the item must be in it.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) hub.findViewById(R.id.main_toolbar)).getMenu().performIdentifierAction(R.id.action_about, 0);
        assertEquals(AboutUs.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // The return value is not checked here; the exit alert's message is asserted instead.
        shadowOf(hub).clickMenuItem(R.id.action_exit);
        assertEquals(hub.getString(R.string.mainmenu_exitalert), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work from the button click before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hub.isFinishing());
    }
}
