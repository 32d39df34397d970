/*
 * Hosts the club finance screens: a bottom navigation bar swaps five fragments in and out of one
 * container, and the sponsors tab carries a badge counting contract entries still at zero.
 * onCreate reads the team from the launching intent and clicks the first menu item, so a fragment
 * appears at once through selectTab. Each onResume rereads the five contract values through
 * loadFinanceStatus and then sets or removes the badge. Fragments that need the team receive it as
 * a "team_id" argument; the prizes fragment gets no arguments.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.match.PrizesFragment;

public class Finances extends AppCompatActivity {
    private BottomNavigationView bottomNavigation;
    private FragmentManager fragmentManager;
    /**
     * Number of the tab selectTab last handled, 1 to 5 in the order of the switch cases; 0 until
     * the first selection.
     */
    private int selectedTab = 0;
    /**
     * Team whose data is shown and passed to the fragments; while it is not positive, onResume
     * skips the badge update entirely.
     */
    private int teamId = 0;
    /**
     * Set by loadFinanceStatus: true only when none of the five contract values is zero.
     */
    private boolean hasAllFinanceData = false;
    /**
     * How many of the five contract values are zero, 0 to 5; loadFinanceStatus only adds to it, so
     * the caller must reset it first.
     */
    private int missingFinanceCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_finances);

        bottomNavigation = findViewById(R.id.bottom_navigation);

        // Takes the team from the "id_user" extra only while no team is set; a missing extra
        // leaves it at 0.
        if (teamId == 0)
            teamId = getIntent().getIntExtra("id_user", 0);

        fragmentManager = getSupportFragmentManager();

        if (bottomNavigation != null) {
            // The method reference keeps all tab handling in selectTab.
            bottomNavigation.setOnNavigationItemSelectedListener(this::selectTab);
        }

        // The bar's first child is its menu view, and that view's first child is the view of the
        // first menu item.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);

        View financesView = menuView.getChildAt(0);
        // Simulating a tap fires the selection listener, so the screen opens with that item's
        // fragment already in the container.
        financesView.performClick();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (teamId > 0) {
            // Without this reset each resume would add to the last count, so two zero entries
            // would show 2, then 4.
            missingFinanceCount = 0;
            loadFinanceStatus();

            // Example: values 3, 0, 5, 0, 1 give a zero product and a count of 2, so the sponsors
            // badge shows 2; once all five are non-zero the badge is removed.
            if (!hasAllFinanceData) {
                bottomNavigation.getOrCreateBadge(R.id.action_finances_sponsors).setNumber(missingFinanceCount);
            } else {
                bottomNavigation.removeBadge(R.id.action_finances_sponsors);
            }
        }
    }

    // Counts the entries that are still zero; the count is shown as a badge on the sponsors tab.
    private void loadFinanceStatus() {
        GameDatabase db = new GameDatabase(this);
        int sponsorData = db.getSponsorShirt(teamId);
        int sponsorSlots = db.getSponsorOther1(teamId);
        int sponsorStadium = db.getSponsorStadium(teamId);
        int sponsorContract = db.getSponsorOther2(teamId);
        int tvContract = db.getTvContract(teamId);
        // The connection is closed right after the five reads; nothing later in this method uses
        // it.
        db.close();

        // One zero factor makes the whole product zero, so this is true only when every value is
        // set.
        hasAllFinanceData = sponsorData * sponsorStadium * sponsorSlots
                * sponsorContract * tvContract != 0;

        if (sponsorData == 0)
            missingFinanceCount++;
        if (sponsorSlots == 0)
            missingFinanceCount++;
        if (sponsorStadium == 0)
            missingFinanceCount++;
        if (sponsorContract == 0)
            missingFinanceCount++;
        if (tvContract == 0)
            missingFinanceCount++;
    }

    private boolean selectTab(MenuItem item) {
        FinancesFragment financesFragment = null;
        SponsorsFragment sponsorsFragment = null;
        PrizesFragment prizesFragment = null;
        WagesFragment wagesFragment = null;
        SeasonTransfersFragment seasonTransfersFragment = null;

        // Each case builds a new fragment and records its tab number; the transaction below picks
        // which fragment to show by that number.
        switch (item.getItemId()) {
            case R.id.action_finances_finances:
                financesFragment = FinancesFragment.newInstance();
                Bundle arg1 = new Bundle();
                arg1.putInt("team_id", teamId);
                financesFragment.setArguments(arg1);
                selectedTab = 1;
                break;
            case R.id.action_finances_sponsors:
                sponsorsFragment = SponsorsFragment.newInstance();
                Bundle arg2 = new Bundle();
                arg2.putInt("team_id", teamId);
                sponsorsFragment.setArguments(arg2);
                selectedTab = 2;
                break;
            case R.id.action_finances_prizes:
                prizesFragment = PrizesFragment.newInstance();
                selectedTab = 3;
                break;
            case R.id.action_finances_wages:
                wagesFragment = WagesFragment.newInstance();
                Bundle arg3 = new Bundle();
                arg3.putInt("team_id", teamId);
                wagesFragment.setArguments(arg3);
                selectedTab = 4;
                break;
            case R.id.action_finances_transfers:
                seasonTransfersFragment = SeasonTransfersFragment.newInstance();
                Bundle arg4 = new Bundle();
                arg4.putInt("team_id", teamId);
                seasonTransfersFragment.setArguments(arg4);
                selectedTab = 5;
                break;
        }

        // replace drops whatever fragment the container held, so it ends up holding just the newly
        // chosen page.
        FragmentTransaction financeChange = fragmentManager.beginTransaction();

        if (selectedTab == 1) {
            financeChange.replace(R.id.container_finances, financesFragment).commit();
        } else if (selectedTab == 2) {
            financeChange.replace(R.id.container_finances, sponsorsFragment).commit();
        } else if (selectedTab == 3) {
            financeChange.replace(R.id.container_finances, prizesFragment).commit();
        } else if (selectedTab == 4) {
            financeChange.replace(R.id.container_finances, wagesFragment).commit();

        } else {
            financeChange.replace(R.id.container_finances, seasonTransfersFragment).commit();
        }

        // Returning true tells the navigation view to mark the tapped item as selected.
        return true;
    }

}
