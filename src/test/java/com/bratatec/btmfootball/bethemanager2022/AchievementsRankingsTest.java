/*
 * Writes a season record into the user's club row of manager_save. It then checks the totals shown
 * by Achievements, Rankings and the club ranking screen. On each screen it presses sign-in and
 * returns a cancelled result. The test confirms that no coins are granted and the screen stays in
 * its signed-out layout.
 */
package com.bratatec.btmfootball.bethemanager2022;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Achievements and rankings: totals from the saves; without a Play Games account nothing is granted or sent. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsRankingsTest {

    @Test
    public void achievementsAndRankingsSumTheSavesButGrantNothingSignedOut() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        // The season's record as the end of season stores it in the save: 40 wins, 5 draws, 7 losses, a division-1 title.
        new SaveDatabaseHelper(hub).getWritableDatabase().execSQL("UPDATE manager_save SET n_victories = 40, n_draws = 5,"
                + " n_losses = 7, campeonatos_1div = 1 WHERE id_team = ?", new Object[]{new GameInfoDb(hub).getPlayerId()});

        shadowOf(hub).clickMenuItem(R.id.action_achievements);
        Achievements_2 achievements = open(hub);
        assertEquals("40", text(achievements, R.id.achiev_numWins));
        // 40 wins + 5 draws + 7 losses = 52 matches.
        assertEquals("52", text(achievements, R.id.achiev_numMatches));
        assertEquals("1", text(achievements, R.id.achiev_numDiv1));
        // The balance is shown with a grouping separator.
        assertEquals("1,000", text(achievements, R.id.achiev_numCoins));    // rewards need a signed-in account
        achievements.showAchievementsButton.performClick();
        assertEquals(achievements.getString(R.string.showAchievements_error), ShadowToast.getTextOfLatestToast());
        signInIsRefused(achievements);
        // The stored balance is still 1000 after the refused sign-in, so nothing was granted.
        assertEquals(1000, new CoinsDatabaseHelper(hub).getCoins());

        shadowOf(hub).clickMenuItem(R.id.action_rankings);
        Rankings rankings = open(hub);
        assertEquals("40", text(rankings, R.id.curriculum_nwins));
        // The expected score evaluates to 80 + 5 + 30 + 15 = 130.
        assertEquals(String.valueOf(40 * 2 + 5 + 30 + 15), text(rankings, R.id.score));
        rankings.leaderboardButton.performClick();
        assertEquals(rankings.getString(R.string.rankings_signingoogle2), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        signInIsRefused(rankings);

        // Built straight from an intent rather than through a hub menu item.
        Rankings_mode1 clubRanking = Robolectric.buildActivity(Rankings_mode1.class, new Intent(hub, Rankings_mode1.class)).setup().get();
        // Compared as displayed text, so the formatting must match the hub's cash field exactly.
        assertEquals(hub.cashText.getText().toString(), text(clubRanking, R.id.rank_cash_value));
        signInIsRefused(clubRanking);
    }

    /** The sign-in screen comes back without an account: the screen says so and keeps its sign-in button. */
    private static void signInIsRefused(Activity screen) {
        screen.findViewById(R.id.sign_in_button).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        // A cancelled result with no data stands for a sign-in with no account chosen.
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.sign_out_and_disconnect).getVisibility());
        assertFalse(screen.findViewById(R.id.sign_out_button).isShown());     // the hidden group holds it
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from) throws Exception {
        // The caller's declared type picks T; if the started screen is of another class, the
        // assignment at the call site throws ClassCastException.
        T screen = Careers.next(from);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
