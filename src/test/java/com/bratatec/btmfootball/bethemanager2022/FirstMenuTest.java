/*
 * Starts the app the way a launcher does and checks its first screen. The MAIN/LAUNCHER intent for
 * the package must resolve to firstMenu. Building that activity must leave one coins row and one
 * unlocks row, plus some achievements, giveaway and options rows. With no saved game, Load game is
 * not clickable, while New game starts Choose_typeOfGame.
 */
package com.bratatec.btmfootball.bethemanager2022;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the manifest's launcher (firstMenu) seeds the first-run data and opens the new-game screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstMenuTest {

    @Test
    public void launcherSeedsFirstRunDataAndStartsNewGame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The class name comes from the package manager's answer, so the assertion below checks
        // which activity the manifest makes the launcher.
        launch.setClassName(context, context.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        assertEquals(firstMenu.class.getName(), launch.getComponent().getClassName());

        firstMenu menu = Robolectric.buildActivity(firstMenu.class, launch).setup().get();
        // The database counts are read only once versionText has text.
        TestSupport.waitFor(() -> menu.versionText.length() > 0);
        assertEquals(1, new CoinsDatabaseHelper(menu).getCount());
        assertEquals(1, new UnlocksDatabase(menu).getCount());
        assertTrue(new AchievementsDatabaseHelper(menu).getCount() > 0);
        assertTrue(new AchievementsGivewayHelper(menu).getCount() > 0);
        assertTrue(new OptionsDbHelper(menu).getCount() > 0);

        assertFalse(menu.loadGameButton.isClickable());
        menu.newGameButton.performClick();
        assertEquals(Choose_typeOfGame.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
