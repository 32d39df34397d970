/*
 * Hosts two bottom-navigation tabs, training and progress, in one container. onCreate reads the
 * team id from the "id_user" extra (0 if absent) and the savegame id from GameInfoDb. It then
 * stores the fragment manager and clicks the first tab so the training fragment appears on start.
 * Each tab selection builds a new fragment, gives it the team id under "team_id", and replaces
 * whatever the container holds.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class Training extends AppCompatActivity {

    private int teamId;
    private int teamStatus;
    private int selectedTab = 1; // 1=Training,2=Progress

    /**
     * Returns true so the navigation view shows the tapped item as selected.
     */
    private boolean onTabSelected(MenuItem item) {
        Fragment selectedFragment = null;
        Fragment selectedFragment2 = null;
        switch (item.getItemId()) {
            case R.id.action_training_training:

                selectedFragment = TrainingFragment.newInstance();

                Bundle arg1 = new Bundle();
                arg1.putInt("team_id", teamId);
                selectedFragment.setArguments(arg1);
                selectedTab = 1;

                break;

            case R.id.action_training_progress:

                selectedFragment2 = TrainingProgressFragment.newInstance();

                Bundle arg2 = new Bundle();
                arg2.putInt("team_id", teamId);
                selectedFragment2.setArguments(arg2);
                selectedTab = 2;

                break;
        }

        // selectedTab, set in the switch, decides which of the two fragment variables is
        // committed; fragmentManager must already be assigned, which onCreate does before the
        // first click.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (selectedTab == 1) {
            ft.replace(R.id.container_training, selectedFragment).commit();
        } else {
            ft.replace(R.id.container_training, selectedFragment2).commit();
        }

        return true;
    }

    private FragmentManager fragmentManager;

    /**
     * The lint suppression covers the cast to BottomNavigationMenuView below.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_training);

        Intent callerIntent = getIntent();
        teamId = callerIntent.getIntExtra("id_user", 0);

        final GameInfoDb clubLinkDb = new GameInfoDb(this);

        teamStatus = clubLinkDb.getSavegameId();
        clubLinkDb.close();

        BottomNavigationView bottomNavView = findViewById(R.id.bottom_navigation);

        fragmentManager = getSupportFragmentManager();

        if (bottomNavView != null) {
            bottomNavView.setOnNavigationItemSelectedListener(it -> onTabSelected(it));
        }

        // manually select the first tab
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavView.getChildAt(0);
        // The bottom navigation's first child is its menu view, and that view's first child is the
        // first item; clicking it goes through the listener set above, so the listener must be
        // registered first.
        menuView.getChildAt(0).performClick();

    }

}
