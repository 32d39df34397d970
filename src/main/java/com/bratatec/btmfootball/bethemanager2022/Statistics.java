/*
 * Shows football statistics in five categories, picked from a bottom navigation bar, with a side
 * drawer that lists the single statistics of the current category. onCreate locks portrait, sets
 * up the toolbar and builds the drawer with the team list. A drawer pick runs
 * initBottomNavigation, which stores the entry's identifier in pendingOption and clicks the
 * bottom-bar item for currentTab; the bar routes that click to selectStatisticsTab.
 * selectStatisticsTab builds the category's fragment with the option as an argument, refills the
 * drawer when the category changes, and swaps the fragment into container_statistics. currentTab
 * and pendingOption carry the category and the chosen entry between these steps.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class Statistics extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Filled by setupToolbar and null when the activity has no support action bar, so every use
     * checks for null first.
     */
    private ActionBar actionBar;
    /**
     * Assigned only in initBottomNavigation, and selectStatisticsTab calls beginTransaction on it,
     * so a drawer click must run before the first bottom-bar selection.
     */
    private FragmentManager fragmentManager;
    protected BottomNavigationView bottomNavigation;
    /**
     * Starts at 1 because onCreate fills the drawer with the team list, so the first team
     * selection finds the drawer already right and skips the rebuild. It is also the bottom-bar
     * index plus one in initBottomNavigation.
     */
    private int currentTab = 1; // 1 - Teams, 2 - Players, 3 - Managers, 4 - Stadiums, 5 - Transfers
    /**
     * Drawer identifier waiting to be handed to the next fragment as its option.
     * initBottomNavigation writes it, and selectStatisticsTab reads it and sets it back to 0.
     * Identifier 0 is the first entry of every list.
     */
    private int pendingOption = 0;
    /**
     * Null until onCreate builds it. onBackPressed checks for null, but selectStatisticsTab calls
     * it directly and depends on onCreate having run.
     */
    private Drawer tabNavigator = null;

    /**
     * Bottom-bar selection listener. Each case makes its category's fragment, attaches
     * pendingOption under a key of its own, refills the drawer only when the category differs from
     * currentTab, records the new category and resets the action-bar icon. The shared code after
     * the switch then puts the fragment on screen.
     */
    private boolean selectStatisticsTab(MenuItem item) {
        // Only the local of the matched case is assigned. The other four stay null, and the
        // currentTab dispatch below picks the right one.
        Fragment teamFragmentTransaction = null;
        Fragment playerFragmentTransaction = null;
        Fragment managerFragmentTransaction = null;
        Fragment transferFragmentTransaction = null;
        Fragment stadiumFragmentTransaction = null;
        switch (item.getItemId()) {
            case R.id.action_statistics_squad:
                teamFragmentTransaction = TeamStatisticsFragment.newInstance();
                Bundle teamArgs = new Bundle();
                // Each category uses its own key: team_opc, player_opc, manager_opc, stadium_opc
                // or transfer_opc. For example, a drawer pick with identifier 3 on the Teams tab
                // gives team_opc = 3.
                teamArgs.putInt("team_opc", pendingOption);
                teamFragmentTransaction.setArguments(teamArgs);
                // The option is used for the first fragment only. It is zeroed here, so every
                // later setSelection(pendingOption) in this method passes 0.
                pendingOption = 0;
                // Compares against the category shown before this call. Re-selecting Teams keeps
                // the existing drawer list and its highlighted entry.
                if (currentTab != 1) {
                    tabNavigator.removeAllItems();
                    // Slots 0 and 1 are the same in every category. Each later entry's withIdentifier(n) value
                    // is its slot minus 2, for example slot 8 gets withIdentifier(6). Keep both in step when
                    // adding or removing an entry.
                    tabNavigator.addItemAtPosition(new SectionDrawerItem().withName(getResources().getString(R.string.CHOOSEASTATISTIC)), 0);
                    tabNavigator.addItemAtPosition(new DividerDrawerItem(), 1);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_team_0)).withIdentifier(0), 2);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_team_1)).withIdentifier(1), 3);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_team_2)).withIdentifier(2), 4);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_team_3)).withIdentifier(3), 5);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_team_4)).withIdentifier(4), 6);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_team_5)).withIdentifier(5), 7);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.SquadValue)).withIdentifier(6), 8);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_team_7)).withIdentifier(7), 9);
                    tabNavigator.setSelection(pendingOption);
                }
                // Set only after the rebuild check, since that check needs the previous value.
                currentTab = 1;
                // The same three calls as in setupToolbar, repeated in every case so the drawer's
                // menu icon is reapplied after each switch.
                if (actionBar != null) {
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp_dark);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(false);
                }
                break;
            case R.id.action_statistics_player:
                playerFragmentTransaction = PlayerStatsFragment.newInstance();
                Bundle playerArgs = new Bundle();
                // The option is read before the zeroing just below. Without that order every
                // fragment would get 0.
                playerArgs.putInt("player_opc", pendingOption);
                playerFragmentTransaction.setArguments(playerArgs);
                pendingOption = 0;
                // The player list has 12 entries, identifiers 0 to 11 in slots 2 to 13.
                // Identifiers follow slot order, not the numbers in the resource names:
                // statistics_title_player_2 gets identifier 4 and statistics_title_player_6 gets
                // 10.
                if (currentTab != 2) {
                    tabNavigator.removeAllItems();
                    tabNavigator.addItemAtPosition(new SectionDrawerItem().withName(getResources().getString(R.string.CHOOSEASTATISTIC)), 0);
                    tabNavigator.addItemAtPosition(new DividerDrawerItem(), 1);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_player_0)).withIdentifier(0), 2);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_player_1)).withIdentifier(1), 3);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_player_assists)).withIdentifier(2), 4);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_player_alltimeassists)).withIdentifier(3), 5);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_player_2)).withIdentifier(4), 6);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_player_3)).withIdentifier(5), 7);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_player_4)).withIdentifier(6), 8);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_player_5)).withIdentifier(7), 9);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_player_7)).withIdentifier(8), 10);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_player_8)).withIdentifier(9), 11);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_player_6)).withIdentifier(10), 12);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.Salary)).withIdentifier(11), 13);
                    tabNavigator.setSelection(pendingOption);
                }
                currentTab = 2;
                if (actionBar != null) {
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp_dark);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(false);
                }
                break;
            case R.id.action_statistics_manager:
                managerFragmentTransaction = ManagerStatsFragment.newInstance();
                Bundle managerArgs = new Bundle();
                // Same pattern as the other cases: the option is stored under manager_opc, then
                // pendingOption is cleared.
                managerArgs.putInt("manager_opc", pendingOption);
                managerFragmentTransaction.setArguments(managerArgs);
                pendingOption = 0;
                // The manager list has 13 entries, identifiers 0 to 12 in slots 2 to 14. The first
                // six reuse the team title strings, so editing those strings changes both lists.
                if (currentTab != 3) {
                    tabNavigator.removeAllItems();
                    tabNavigator.addItemAtPosition(new SectionDrawerItem().withName(getResources().getString(R.string.CHOOSEASTATISTIC)), 0);
                    tabNavigator.addItemAtPosition(new DividerDrawerItem(), 1);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_team_0)).withIdentifier(0), 2);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_team_1)).withIdentifier(1), 3);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_team_2)).withIdentifier(2), 4);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_team_3)).withIdentifier(3), 5);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_team_4)).withIdentifier(4), 6);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_team_5)).withIdentifier(5), 7);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.Wins)).withIdentifier(6), 8);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.Draws)).withIdentifier(7), 9);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_manager_8)).withIdentifier(8), 10);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_manager_9)).withIdentifier(9), 11);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_manager_10)).withIdentifier(10), 12);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_manager_11)).withIdentifier(11), 13);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_manager_12)).withIdentifier(12), 14);
                    tabNavigator.setSelection(pendingOption);
                }
                currentTab = 3;
                if (actionBar != null) {
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp_dark);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(false);
                }
                break;
            case R.id.action_statistics_stadium:
                stadiumFragmentTransaction = StadiumStatsFragment.newInstance();
                Bundle stadiumArgs = new Bundle();
                // Same pattern as the other cases, with stadium_opc as the key.
                stadiumArgs.putInt("stadium_opc", pendingOption);
                stadiumFragmentTransaction.setArguments(stadiumArgs);
                pendingOption = 0;
                // The stadium list is the shortest, three entries with identifiers 0 to 2 in slots
                // 2 to 4, so stadium_opc can only be 0, 1 or 2 when it comes from a drawer pick.
                if (currentTab != 4) {
                    tabNavigator.removeAllItems();
                    tabNavigator.addItemAtPosition(new SectionDrawerItem().withName(getResources().getString(R.string.CHOOSEASTATISTIC)), 0);
                    tabNavigator.addItemAtPosition(new DividerDrawerItem(), 1);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.AverageAttendance)).withIdentifier(0), 2);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.Capacity)).withIdentifier(1), 3);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.percentFull)).withIdentifier(2), 4);
                    tabNavigator.setSelection(pendingOption);
                }
                currentTab = 4;
                if (actionBar != null) {
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp_dark);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(false);
                }
                break;
            case R.id.action_statistics_transfers:
                transferFragmentTransaction = TransferStatsFragment.newInstance();
                Bundle transferArgs = new Bundle();
                // Same pattern as the other cases, with transfer_opc as the key.
                transferArgs.putInt("transfer_opc", pendingOption);
                transferFragmentTransaction.setArguments(transferArgs);
                pendingOption = 0;
                // The transfer list has 10 entries, identifiers 0 to 9 in slots 2 to 11, and its
                // resource names match its identifiers one for one.
                if (currentTab != 5) {
                    tabNavigator.removeAllItems();
                    tabNavigator.addItemAtPosition(new SectionDrawerItem().withName(getResources().getString(R.string.CHOOSEASTATISTIC)), 0);
                    tabNavigator.addItemAtPosition(new DividerDrawerItem(), 1);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_transfer_0)).withIdentifier(0), 2);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_transfer_1)).withIdentifier(1), 3);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_transfer_2)).withIdentifier(2), 4);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_transfer_3)).withIdentifier(3), 5);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_transfer_4)).withIdentifier(4), 6);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_transfer_5)).withIdentifier(5), 7);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_transfer_6)).withIdentifier(6), 8);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_transfer_7)).withIdentifier(7), 9);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_transfer_8)).withIdentifier(8), 10);
                    tabNavigator.addItemAtPosition(new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_transfer_9)).withIdentifier(9), 11);
                    tabNavigator.setSelection(pendingOption);
                }
                currentTab = 5;
                if (actionBar != null) {
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp_dark);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(false);
                }
                break;
        }
        // The fragment is chosen by currentTab, which the matched case has just set to its own
        // number. For example, the player item leaves currentTab at 2 and replaces the container
        // with the player fragment. The final else covers 5, transfers.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (currentTab == 1) {
            fragmentTransaction.replace(R.id.container_statistics, teamFragmentTransaction).commit();
        } else if (currentTab == 2) {
            fragmentTransaction.replace(R.id.container_statistics, playerFragmentTransaction).commit();
        } else if (currentTab == 3) {
            fragmentTransaction.replace(R.id.container_statistics, managerFragmentTransaction).commit();
        } else if (currentTab == 4) {
            fragmentTransaction.replace(R.id.container_statistics, stadiumFragmentTransaction).commit();
        } else {
            fragmentTransaction.replace(R.id.container_statistics, transferFragmentTransaction).commit();
        }
        // Returning true tells BottomNavigationView to show the tapped item as selected.
        return true;
    }

    /**
     * Drawer item click listener. Only tabItem is read; the view and the position are ignored.
     */
    private boolean initBottomNavigation(View v_m, int originTab, IDrawerItem tabItem) {
        // Looked up again on every drawer click, and the bar's listener is registered again each
        // time.
        bottomNavigation = findViewById(R.id.bottom_navigation);
        fragmentManager = getSupportFragmentManager();
        // The drawer stores identifiers as long. The values built here run from 0 to 12, so the
        // int cast keeps them whole.
        pendingOption = (int) tabItem.getIdentifier();
        // After the listener is set, the bar's first child (its menu view) gives the item view at
        // currentTab-1 and clicks it. For example, currentTab 3 gives index 2. This relies on the
        // menu's items following the 1 to 5 order of currentTab. The click re-runs the current
        // category with the stored option.
        if (bottomNavigation != null) {
            bottomNavigation.setOnNavigationItemSelectedListener(this::selectStatisticsTab);
        }
        ((BottomNavigationMenuView) bottomNavigation.getChildAt(0))
                .getChildAt(currentTab-1).performClick();
        // Returning false leaves the click unconsumed, so the drawer library goes on with its
        // default handling.
        return false;
    }

    /**
     * Makes toolbar the support action bar and keeps the resulting ActionBar for
     * selectStatisticsTab. It shows the menu icon in place of the up arrow and hides the title, so
     * the toolbar shows no text.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp_dark);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Clears the toolbar's own title and subtitle as well as hiding the action-bar title, so
        // no label shows in either place.
        toolbar.setTitle("");
        toolbar.setSubtitle("");
    }

    @Override
    public void onBackPressed() {
        // tabNavigator gets the first chance to handle back when isDrawerOpen() is true. Otherwise the
        // activity's default back handling runs.
        if (tabNavigator != null && tabNavigator.isDrawerOpen()) {
            tabNavigator.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must supply the toolbar, bottom_navigation and container_statistics ids that
        // this class looks up.
        setContentView(R.layout.activity_statistics);
        toolbar = findViewById(R.id.toolbar);
        // Runs before tabNavigator is built, because the builder receives toolbar through withToolbar().
        setupToolbar();
        // The starting list is the same as the team list in selectStatisticsTab, because
        // currentTab starts at 1 and the Teams case then skips its rebuild. Change both together.
        tabNavigator = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .addDrawerItems(new SectionDrawerItem().withName(getResources().getString(R.string.CHOOSEASTATISTIC)),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_team_0)).withIdentifier(0),
                        new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_team_1)).withIdentifier(1),
                        new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_team_2)).withIdentifier(2),
                        new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_team_3)).withIdentifier(3),
                        new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_team_4)).withIdentifier(4),
                        new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_team_5)).withIdentifier(5),
                        new PrimaryDrawerItem().withName(getResources().getString(R.string.SquadValue)).withIdentifier(6),
                        new PrimaryDrawerItem().withName(getResources().getString(R.string.statistics_title_team_7)).withIdentifier(7))
                .withOnDrawerItemClickListener(this::initBottomNavigation)
                .build();
        // pendingOption is still 0 here, so the entry with identifier 0, the first statistic of
        // the team list, is highlighted.
        tabNavigator.setSelection(pendingOption);
    }
}
