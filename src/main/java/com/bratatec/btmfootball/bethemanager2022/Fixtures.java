/*
 * Shows fixture screens for a chosen team, with a side drawer listing the first seventy teams by
 * name and a bottom navigation bar that switches between four fixture fragments. onCreate loads
 * the players from GameDatabase, sorts them by name and builds the drawer. Picking a drawer entry
 * stores its identifier in userId, attaches the bottom-bar listener and clicks the first tab. Each
 * tab builds its fragment, passes either the team division or the team id in a Bundle, records its
 * number in fixturesTab and swaps the fragment into container_fixtures. fixturesTab also decides
 * whether onCreateOptionsMenu shows the lineup menu, whose item opens an info dialog.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

/**
 * Activity locked to portrait whose state lives in the fields below and is shared by the drawer
 * listener, the bottom-bar listener and the options menu callbacks.
 */
public class Fixtures extends AppCompatActivity {

    /**
     * Bound in onCreate and reused by the tab handlers to hide the navigation icon.
     */
    private Toolbar toolbar;
    /**
     * Null when setSupportActionBar provided no bar; every use checks for null first.
     */
    private ActionBar actionBar;

    /**
     * Id of the team being shown; starts from the id_user extra, or 0 when absent, and is replaced
     * by the identifier of each drawer entry picked.
     */
    private int userId;
    /**
     * Division passed as team_div to the league and championship fragments; stays 0 until
     * findTeamDivision finds a matching player or setTeamDivision is called.
     */
    private int teamDivision;

    /**
     * Assigned on each drawer click, before the bottom-bar listener uses it to begin transactions.
     */
    private FragmentManager fragmentManager;

    /**
     * Team drawer; null until build() returns in onCreate, which is why onBackPressed checks it.
     */
    private Drawer chooser = null;

    /**
     * All players from GameDatabase, sorted by upper-cased name in onCreate; the drawer entries
     * and findTeamDivision both read this list.
     */
    private ArrayList<Player> teams = new ArrayList<>();

    /**
     * Current tab: 0 before any tab is chosen, then 1 league, 2 team, 3 championship, 4 cup. It
     * chooses the fragment to commit and whether the lineup menu appears.
     */
    private int fixturesTab = 0;

    /**
     * When true, the league and championship tabs keep teamDivision as stored instead of looking
     * it up from userId.
     */
    private boolean teamPicked = false;

    /**
     * Back first closes an open drawer; only with the drawer closed or not yet built does it fall
     * through to the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (chooser != null && chooser.isDrawerOpen()) {
            chooser.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters here: players must be loaded and sorted before the drawer reads teams by
     * index, and the toolbar must be set up before DrawerBuilder attaches to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_fixtures);

        Intent intent = getIntent();
        // Defaults to 0 when the intent carries no id_user; findTeamDivision then leaves
        // teamDivision at 0 unless some player has id 0.
        userId = intent.getIntExtra("id_user", 0);

        // Get team to find team division and ID
        GameDatabase gameDatabase = new GameDatabase(this);
        // The database is closed right after reading, so every later step works on this in-memory
        // list.
        teams = gameDatabase.getPlayers();
        gameDatabase.close();

        // Now, we'll use Toolbar as ActionBar
         toolbar = findViewById(R.id.toolbar);
        setupToolbar();

        // Set team division from database
        findTeamDivision();

        // Alphabetical order
        Comparator<Player> comparator = new Comparator<Player>() {
            // Case-insensitive by upper-casing both names: "alpha" and "Beta" become ALPHA and
            // BETA, so alpha sorts first, whereas a plain compareTo would put Beta first because
            // 'B' (66) is below 'a' (97).
            @Override
            public int compare(Player previous, Player next) {

                // Comparing both names in upper case
                return previous.getName().toUpperCase().compareTo(next.getName().toUpperCase());
            }
        };

        // Sort with comparator
        Collections.sort(teams, comparator);


        // Builds the drawer with a section header, a divider and one entry for each sorted
        // position from 0 to 69, each named after its player and identified by that player's id.
        // teams must therefore hold at least 70 players, or ArrayList.get throws
        // IndexOutOfBoundsException. Because the list was sorted first, the entries appear in
        // alphabetical order.
        chooser = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .addDrawerItems(new SectionDrawerItem().withName(getResources().getString(R.string.CHOOSEATEAM)),
                        new DividerDrawerItem(),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(0).getName()).withIdentifier(teams.get(0).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(1).getName()).withIdentifier(teams.get(1).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(2).getName()).withIdentifier(teams.get(2).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(3).getName()).withIdentifier(teams.get(3).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(4).getName()).withIdentifier(teams.get(4).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(5).getName()).withIdentifier(teams.get(5).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(6).getName()).withIdentifier(teams.get(6).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(7).getName()).withIdentifier(teams.get(7).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(8).getName()).withIdentifier(teams.get(8).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(9).getName()).withIdentifier(teams.get(9).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(10).getName()).withIdentifier(teams.get(10).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(11).getName()).withIdentifier(teams.get(11).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(12).getName()).withIdentifier(teams.get(12).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(13).getName()).withIdentifier(teams.get(13).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(14).getName()).withIdentifier(teams.get(14).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(15).getName()).withIdentifier(teams.get(15).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(16).getName()).withIdentifier(teams.get(16).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(17).getName()).withIdentifier(teams.get(17).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(18).getName()).withIdentifier(teams.get(18).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(19).getName()).withIdentifier(teams.get(19).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(20).getName()).withIdentifier(teams.get(20).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(21).getName()).withIdentifier(teams.get(21).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(22).getName()).withIdentifier(teams.get(22).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(23).getName()).withIdentifier(teams.get(23).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(24).getName()).withIdentifier(teams.get(24).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(25).getName()).withIdentifier(teams.get(25).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(26).getName()).withIdentifier(teams.get(26).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(27).getName()).withIdentifier(teams.get(27).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(28).getName()).withIdentifier(teams.get(28).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(29).getName()).withIdentifier(teams.get(29).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(30).getName()).withIdentifier(teams.get(30).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(31).getName()).withIdentifier(teams.get(31).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(32).getName()).withIdentifier(teams.get(32).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(33).getName()).withIdentifier(teams.get(33).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(34).getName()).withIdentifier(teams.get(34).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(35).getName()).withIdentifier(teams.get(35).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(36).getName()).withIdentifier(teams.get(36).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(37).getName()).withIdentifier(teams.get(37).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(38).getName()).withIdentifier(teams.get(38).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(39).getName()).withIdentifier(teams.get(39).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(40).getName()).withIdentifier(teams.get(40).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(41).getName()).withIdentifier(teams.get(41).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(42).getName()).withIdentifier(teams.get(42).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(43).getName()).withIdentifier(teams.get(43).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(44).getName()).withIdentifier(teams.get(44).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(45).getName()).withIdentifier(teams.get(45).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(46).getName()).withIdentifier(teams.get(46).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(47).getName()).withIdentifier(teams.get(47).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(48).getName()).withIdentifier(teams.get(48).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(49).getName()).withIdentifier(teams.get(49).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(50).getName()).withIdentifier(teams.get(50).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(51).getName()).withIdentifier(teams.get(51).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(52).getName()).withIdentifier(teams.get(52).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(53).getName()).withIdentifier(teams.get(53).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(54).getName()).withIdentifier(teams.get(54).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(55).getName()).withIdentifier(teams.get(55).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(56).getName()).withIdentifier(teams.get(56).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(57).getName()).withIdentifier(teams.get(57).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(58).getName()).withIdentifier(teams.get(58).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(59).getName()).withIdentifier(teams.get(59).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(60).getName()).withIdentifier(teams.get(60).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(61).getName()).withIdentifier(teams.get(61).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(62).getName()).withIdentifier(teams.get(62).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(63).getName()).withIdentifier(teams.get(63).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(64).getName()).withIdentifier(teams.get(64).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(65).getName()).withIdentifier(teams.get(65).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(66).getName()).withIdentifier(teams.get(66).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(67).getName()).withIdentifier(teams.get(67).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(68).getName()).withIdentifier(teams.get(68).getId()),
                        (IDrawerItem) new PrimaryDrawerItem().withName(teams.get(69).getName()).withIdentifier(teams.get(69).getId())
                        )

                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {

                    // Runs when a team entry is tapped and through setSelection at the end of
                    // onCreate; it rewires the bottom bar for the new team and reopens its first
                    // tab.
                    @Override
                    public boolean onItemClick(View v, int position, IDrawerItem model) {

                        // The drawer identifier is the player id held as a long; the cast back to
                        // int matches the int ids the entries were built from.
                        userId = (int) model.getIdentifier();

                        // Looked up on every click; the listener set below replaces any earlier
                        // one, so the tabs read the latest userId through the field.
                        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
                        fragmentManager = getSupportFragmentManager();

                        if (navigation != null) {
                            // The listener reads fields rather than captured copies, so userId,
                            // teamPicked and teamDivision are taken when a tab is selected, not
                            // when the team was picked.
                            navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                                @Override
                                public boolean onNavigationItemSelected(MenuItem menuItem) {
                                    // Create fragment
                                    Fragment leagueFixturesFragment = null;
                                    Fragment teamFixturesFragment = null;
                                    FixturesChampFragment fixturesChampFragment = null;
                                    CupFixturesFragment cupFixturesFragment = null;

                                    // Each case fills one fragment variable and fixturesTab
                                    // records which one, so the commit below picks the right
                                    // fragment.
                                    switch (menuItem.getItemId()) {
                                        case R.id.action_fixtures_league:
                                            leagueFixturesFragment = LeagueFixturesFragment.newInstance();

                                            if (!teamPicked) {

                                                // Set team division from database
                                                findTeamDivision();
                                            }

                                            // Team division to filter table
                                            Bundle argumentsLeague = new Bundle();
                                            // Example: if the picked team's player has difficulty
                                            // 2, findTeamDivision sets teamDivision to 2 and the
                                            // league fragment receives team_div 2.
                                            argumentsLeague.putInt("team_div", teamDivision);

                                            leagueFixturesFragment.setArguments(argumentsLeague);

                                            // Asks the framework to rebuild the options menu, so
                                            // onCreateOptionsMenu runs again against the new
                                            // fixturesTab; for this tab it returns false and no
                                            // menu is shown.
                                            invalidateOptionsMenu();
                                            fixturesTab = 1;

                                            // Hide navigation icon
                                            toolbar.setNavigationIcon(null);
                                            break;
                                        case R.id.action_fixtures_team:
                                            teamFixturesFragment = TeamFixturesFragment.newInstance();

                                            Bundle argumentsTeam = new Bundle();
                                            // The team tab filters by team id rather than by
                                            // division, so it needs no findTeamDivision call.
                                            argumentsTeam.putInt("team_id", userId);

                                            teamFixturesFragment.setArguments(argumentsTeam);

                                            invalidateOptionsMenu();
                                            fixturesTab = 2;

                                            // Menu indicator
                                            if (actionBar != null) {
                                                // Unlike the other tabs, this one restores the menu
                                                // icon as the home indicator, the same setup
                                                // setupToolbar applies.
                                                actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp_dark);
                                                actionBar.setDisplayHomeAsUpEnabled(true);
                                                actionBar.setDisplayShowTitleEnabled(false);
                                            }
                                            break;
                                        case R.id.action_fixtures_championship:
                                            fixturesChampFragment = new FixturesChampFragment();

                                            // When setTeamPicked(true) has been called, the
                                            // division already set through setTeamDivision is
                                            // kept. Otherwise it is looked up again from userId,
                                            // which may have changed since onCreate. The league
                                            // tab does the same.
                                            if (!teamPicked) {

                                                // Set team division from database
                                                findTeamDivision();
                                            }

                                            // Team division to filter table
                                            Bundle argumentsChamp = new Bundle();
                                            // Same key as the league tab, so both fragments
                                            // receive the division under team_div.
                                            argumentsChamp.putInt("team_div", teamDivision);

                                            fixturesChampFragment.setArguments(argumentsChamp);

                                            // With fixturesTab at 3, the rebuilt menu contains the
                                            // lineup menu from onCreateOptionsMenu.
                                            invalidateOptionsMenu();
                                            fixturesTab = 3;

                                            // Hide navigation icon
                                            toolbar.setNavigationIcon(null);
                                            break;
                                        case R.id.action_fixtures_cup:
                                            // The cup fragment is given no arguments.
                                            cupFixturesFragment = new CupFixturesFragment();

                                            // Hide navigation icon
                                            toolbar.setNavigationIcon(null);

                                            invalidateOptionsMenu();
                                            fixturesTab = 4;
                                            break;
                                    }

                                    // A fresh transaction for each selection; each replace swaps
                                    // out whatever fragment sits in container_fixtures.
                                    final FragmentTransaction ft = fragmentManager.beginTransaction();

                                    if (fixturesTab == 1) {
                                        ft.replace(R.id.container_fixtures, leagueFixturesFragment).commit();
                                    } else if (fixturesTab == 2) {
                                        ft.replace(R.id.container_fixtures, teamFixturesFragment).commit();
                                    } else if (fixturesTab == 3) {
                                        ft.replace(R.id.container_fixtures, fixturesChampFragment).commit();
                                    } else {
                                        // The else branch is reached with fixturesTab at 4, the
                                        // cup tab.
                                        ft.replace(R.id.container_fixtures, cupFixturesFragment).commit();
                                    }

                                    // Returning true tells BottomNavigationView to show the tapped
                                    // item as selected.
                                    return true;
                                }
                            });
                        }

                        // The first child of the bar is its menu view, whose children are the item
                        // views in menu order.
                        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);

                        // Clicking the first item view runs the listener just attached, so each
                        // team pick opens the first tab with fresh arguments.
                        menuView.getChildAt(0).performClick();

                        // Returning false leaves the drawer to its default handling after the
                        // click, such as closing.
                        return false;
                    }
                })
                .build();

        // Selects the entry whose identifier equals the starting userId; with the library's
        // default this also fires the click listener above, which wires the bottom bar and opens
        // the first tab for the starting team.
        chooser.setSelection(userId);
    }

    /**
     * Makes the toolbar the action bar with the menu icon as home indicator and no title; it runs
     * before the drawer is built with this toolbar.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);

        // Kept in the field so the team tab can restore the same indicator later.
        actionBar = getSupportActionBar();

        // Indicators home
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp_dark);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Empty title and subtitle keep the toolbar free of text.
        toolbar.setTitle("");
        toolbar.setSubtitle("");
    }

    /**
     * Scans teams linearly for the player whose id equals userId and stores its difficulty as the
     * division. Every match is applied, so the last one wins; with no match teamDivision keeps its
     * previous value.
     */
    private void findTeamDivision() {

        Player team;

        for (int i = 0; i < (teams.size()); i++) {
            team = teams.get(i);
            if (team.getId() == userId) {
                setTeamDivision(team.getDifficulty());
            }
        }
    }

    /**
     * Public setter; together with setTeamPicked(true) it fixes the division that the league and
     * championship tabs send.
     */
    public void setTeamDivision(int teamDiv) {
        teamDivision = teamDiv;
    }

    /**
     * True makes the league and championship tabs skip findTeamDivision; false restores the lookup
     * from userId.
     */
    public void setTeamPicked(boolean picked) {
        teamPicked = picked;
    }

    /**
     * Only the championship tab, fixturesTab 3, has a menu; returning false on the other tabs
     * means no menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (fixturesTab == 3) {
            getMenuInflater().inflate(R.menu.lineup_menu, menu);

            for (int i = 0; i < menu.size(); i++) {
                Drawable drawable = menu.getItem(i).getIcon();
                if(drawable != null) {
                    // mutate gives this icon its own drawable state, so the tint does not spread
                    // to other uses of the same resource.
                    drawable.mutate();
                    // SRC_ATOP paints primary_dark only over the icon's opaque pixels, keeping its
                    // shape.
                    drawable.setColorFilter(getResources().getColor(R.color.primary_dark), PorterDuff.Mode.SRC_ATOP);
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * The lineup item shows an info dialog built from info_cup_fixture; any other item is reported
     * as handled without further action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_lineup) {
            // Inflated with a null parent because the dialog, not a view group, hosts the view.
            View messageInfo = LayoutInflater.from(this).inflate(R.layout.info_cup_fixture, null);

            AlertDialog alertDialog = new AlertDialog.Builder(this).create();

            alertDialog.setView(messageInfo);

            // No buttons are set on the dialog itself, so this view's click listener is the way to
            // close it, through the captured alertDialog.
            View dismiss = messageInfo.findViewById(R.id.bt_info_dismiss);

            dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            alertDialog.show();

            return true;
        } else {
            return true;
        }
    }
}
