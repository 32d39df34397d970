/*
 * Hosts the market screen, where a bottom navigation bar switches the container_market fragment
 * between a marketplace list and a search view. The team id comes in the "id_user" intent extra
 * and is passed to each new fragment under "team_id". onBottomNavItemSelected builds the fragment
 * for the tapped item and records the tab in currentTab, which then decides which fragment is
 * committed. onCreate clicks the first navigation item so the first fragment is loaded through
 * that same path.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class Marketplace_buy extends AppCompatActivity {

    private FragmentManager fragmentManager;
    private int teamId;
    /**
     * 1 means marketplace and 2 means search; onBottomNavItemSelected sets it and uses it to pick
     * which of its two fragment variables to commit.
     */
    private int currentTab = 1;


    /**
     * Creates a new fragment on every selection, with teamId as "team_id", and always returns true
     * so the item shows as selected.
     */
    private boolean onBottomNavItemSelected(MenuItem menuItem) {
        Fragment selectedFragment = null;
        Fragment selectedFragment2 = null;
        switch (menuItem.getItemId()) {

            case R.id.action_market_marketplace:
                selectedFragment = MarketBuyFragment.newInstance();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("team_id", teamId);
                selectedFragment.setArguments(bundle2);
                currentTab = 1;
                break;
            case R.id.action_market_search:
                // Sets a Crashlytics custom key when the search tab is chosen.
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("KEY_BUYMARKET_changetab", "YES");
                // Uses app.match.MarketSearchFragment, named in full because it is a different
                // class from MarketSearchFragment in this package.
                selectedFragment2 = app.match.MarketSearchFragment.newInstance();
                Bundle bundle3 = new Bundle();
                bundle3.putInt("team_id", teamId);
                selectedFragment2.setArguments(bundle3);
                currentTab = 2;
                break;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentTab == 1) {
            transaction.replace(R.id.container_market, selectedFragment).commit();
        } else {
            transaction.replace(R.id.container_market, selectedFragment2).commit();
        }

        return true;
    }
    protected LinearLayout progressLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_market);
        progressLayout = findViewById(R.id.linlaHeaderProgress_search);
        progressLayout.setVisibility(View.INVISIBLE);
        // Defaults to 0 when the intent has no "id_user" extra.
        teamId = getIntent().getIntExtra("id_user", 0);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        fragmentManager = getSupportFragmentManager();

        if (bottomNavigationView != null) {

            bottomNavigationView.setOnNavigationItemSelectedListener(
                    item -> onBottomNavItemSelected(item)
            );
        }
        // Clicks the first item of the navigation menu view so the selection listener loads the
        // marketplace fragment at startup.
        View view = ((BottomNavigationMenuView) bottomNavigationView.getChildAt(0)).getChildAt(0);
        view.performClick();



    }
}
