package com.bratatec.btmfootball.bethemanager2022;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first-run data that the start menu seeds: coins and the locked divisions. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void seededCoinsAreStoredAndSpent() {
        CoinsDatabaseHelper coins = new CoinsDatabaseHelper(context);
        assertEquals(0, coins.getCount());
        coins.insertInitialCoins();
        assertEquals(1, coins.getCount());
        int start = coins.getCoins();
        coins.setCoins(start - 10);
        coins.close();
        CoinsDatabaseHelper reopened = new CoinsDatabaseHelper(context);
        assertEquals(start - 10, reopened.getCoins());
        reopened.close();
    }

    @Test
    public void divisionsStartLockedUntilAKeyIsSet() {
        UnlocksDatabase unlocks = new UnlocksDatabase(context);
        unlocks.resetUnlocks();
        assertEquals(0, unlocks.getKeyDiv1());
        assertEquals(0, unlocks.getKeyDiv2());
        unlocks.setKeyDiv2(1);
        assertEquals(0, unlocks.getKeyDiv1());
        assertEquals(1, unlocks.getKeyDiv2());
        unlocks.close();
    }
}
