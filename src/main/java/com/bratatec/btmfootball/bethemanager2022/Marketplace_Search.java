/*
 * Hosts two market search fragments behind a tab strip, swapping the fragment in
 * container_SEARCHmarketplace whenever a tab is selected. It also commits the first fragment
 * directly at startup so the container is filled from the start.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

public class Marketplace_Search extends FragmentActivity {

    private FragmentManager fragmentManager;

    protected LinearLayout progressLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketplace__search);
        progressLayout = findViewById(R.id.linlaHeaderProgress_search);
        progressLayout.setVisibility(View.INVISIBLE);
        fragmentManager = getSupportFragmentManager();
        NavigationTabStrip navigationTabStrip = (NavigationTabStrip) findViewById(R.id.marketplace_search_tabstrip);
        // Index 0 shows MarketSearchFragment and any other index shows MarketSearchFragment2; each
        // selection replaces the container with a new instance.
        navigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {

                if (index == 0) {
                    fragmentManager.beginTransaction()
                            .replace(R.id.container_SEARCHmarketplace, MarketSearchFragment.newInstance())
                            .commit();
                }else{
                    fragmentManager.beginTransaction()
                            .replace(R.id.container_SEARCHmarketplace, MarketSearchFragment2.newInstance())
                            .commit();
                }
            }

            @Override
            public void onEndTabSelected(String title, int index) {

            }
        });
        navigationTabStrip.setTabIndex(0, true);

        // Commits the first tab's fragment directly, without relying on setTabIndex to trigger the
        // listener.
        fragmentManager.beginTransaction()
                .replace(R.id.container_SEARCHmarketplace, MarketSearchFragment.newInstance())
                .commit();
    }
}
