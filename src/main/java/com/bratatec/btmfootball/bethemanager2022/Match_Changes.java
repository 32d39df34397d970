/*
 * Hosts the in-match changes screen. It unpacks the current match state from the launching Intent
 * into fields, then shows one of four editing fragments under a bottom navigation bar. Each tab
 * builds a fresh fragment whose Bundle is filled from the fields at the moment the tab is chosen,
 * so edits made in one tab show up when another tab is opened. The fragments report back through
 * the four listener callbacks, which overwrite the matching fields. On back press the formation of
 * the user's side is stored in MatchStrategyDatabase, and the fields are packed into a RESULT_OK
 * Intent for the caller.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Silences lint's suggestion to use SparseArray for the Integer-keyed HashMaps. Those maps travel
 * through Bundles and Intents with putSerializable, which takes a Serializable such as a HashMap.
 */
@SuppressLint("UseSparseArrays")
public class Match_Changes extends AppCompatActivity implements LineupChangesFragment.OnChangeLineupListener,FormationFragment.LineupChangeListener,MatchStrategyFragment.OnStrategyChangeListener, MatchChangesRolesFragment.RolesChangeListener{
    /**
     * Display names of players brought on and taken off. These lists start empty for each activity
     * instance and only grow, because the substitution callback appends to them instead of
     * replacing them.
     */
    private ArrayList<String> subsInNames = new ArrayList<>();
    private ArrayList<String> subsOutNames = new ArrayList<>();
    /**
     * Substitution index lists for each side. The empty lists set here are replaced in onCreate by
     * the Intent's lists, which are null if the extra is absent. The substitution callback
     * replaces them again later.
     */
    private ArrayList<Integer> subsChosenHome = new ArrayList<>();
    private ArrayList<Integer> subsChosenAway = new ArrayList<>();
    /**
     * Per-side tactics, roles and match facts, filled from Intent extras in onCreate, with 0 when
     * an extra is missing. minutes, goals and teamId are only forwarded to tabs and are never
     * returned. The tactic, formation and role fields are written back in the result.
     */
    private int teamId,formationHome,formationAway,playingStyleHome,playingStyleAway,defensiveLineHome,defensiveLineAway,
            passingStyleHome,passingStyleAway,shootingHome,shootingAway,exploreFlanksHome,exploreFlanksAway,offsideTrapHome,offsideTrapAway,
            defensiveStyleHome,defensiveStyleAway,tacklingHome,tacklingAway,minutes,goalsHome,goalsAway,
            setPieceTakerFkHome,setPieceTakerFkAway,setPieceTakerPenHome,setPieceTakerPenAway,setPieceTakerCornerHome,setPieceTakerCornerAway,
            captainHome,captainAway,falseNineHome,falseNineAway,playmakerHome,playmakerAway;
    /**
     * Lineup maps for each side. Both onLineupChanged callbacks replace them wholesale, so a tab
     * opened later receives whatever maps the last callback handed over.
     */
    private HashMap<Integer,Integer> lineUpHomeIds = new HashMap<>();
    private HashMap<Integer,Integer> lineUpAwayIds = new HashMap<>();
    /**
     * Only the substitution callback replaces the rating maps; the formation callback leaves them
     * untouched.
     */
    private HashMap<Integer,Double> lineUpHomeRatings = new HashMap<>();
    private HashMap<Integer,Double> lineUpAwayRatings = new HashMap<>();
    /**
     * onCreate assigns this before it clicks the first tab, which onChangesItemSelected needs
     * because it begins a transaction on it.
     */
    private FragmentManager fragmentManager;
    /**
     * Tab code written by onChangesItemSelected: 1 lineup, 2 formation, 3 strategy, 4 roles. It
     * stays 0 until the first selection.
     */
    private int selectedTab = 0;
    /**
     * isHome tells which side the user controls. It decides which set of role fields
     * onRolesChanged writes and which formation onBackPressed stores. Only the substitution
     * callback sets changeMade, and it is returned as changeHasBeenMade.
     */
    private boolean isHome,changeMade = false;
    /**
     * Card maps from the Intent. The lineup and roles tabs receive them and their callbacks
     * replace them, but the returned result does not include them.
     */
    private HashMap<Integer, Integer> yellowCards,redCards;

    /**
     * Navigation listener. It builds a new fragment for the chosen menu item, fills its arguments
     * from the current fields and swaps it into container_changes. Returning true marks the item
     * as selected in the bar.
     */
    private boolean onChangesItemSelected (MenuItem item) {
        // Replace fragment according to navigation menu item clicked
        Fragment fragment = null;
        // Each tab has its own variable. The selectedTab code set in the switch decides which one
        // is committed below.
        Fragment fragmentStrategy = null;
        Fragment fragmentRoles = null;
        Fragment fragmentLineup = null;
        Bundle args = null;
        switch (item.getItemId()) {
            case R.id.action_changes_formation:
                fragment = FormationFragment.newInstance();
                args = new Bundle();
                args.putBoolean("isHome", isHome);
                args.putInt("formation_now_home", formationHome);
                args.putInt("formation_now_away", formationAway);
                args.putSerializable("LineUpHomeID", lineUpHomeIds);
                args.putSerializable("LineUpAwayID", lineUpAwayIds);
                args.putSerializable("LineUpHomeRating", lineUpHomeRatings);
                args.putSerializable("LineUpAwayRating", lineUpAwayRatings);
                fragment.setArguments(args);
                // The formation tab gets both sides' formations, lineups and ratings, plus isHome.
                selectedTab = 2;
                break;
            case R.id.action_changes_roles:
                fragmentRoles = MatchChangesRolesFragment.newInstance();
                args = new Bundle();
                args.putSerializable("LineUpHomeID", lineUpHomeIds);
                args.putSerializable("LineUpAwayID", lineUpAwayIds);
                // The roles tab gets both sides' set-piece, captain, false nine and playmaker
                // picks along with the red cards. onRolesChanged writes back only the user's side.
                args.putSerializable("redcards", redCards);
                args.putBoolean("isHome", isHome);
                args.putInt("team_id", teamId);
                args.putInt("formation_now_home", formationHome);
                args.putInt("formation_now_away", formationAway);
                args.putInt("setPieceTaker_home_fk", setPieceTakerFkHome);
                args.putInt("setPieceTaker_away_fk", setPieceTakerFkAway);
                args.putInt("setPieceTaker_home_pen", setPieceTakerPenHome);
                args.putInt("setPieceTaker_away_pen", setPieceTakerPenAway);
                args.putInt("setPieceTaker_home_corner", setPieceTakerCornerHome);
                args.putInt("setPieceTaker_away_corner", setPieceTakerCornerAway);
                args.putInt("setCaptain_home", captainHome);
                args.putInt("setCaptain_away", captainAway);
                args.putInt("setFalse9_home", falseNineHome);
                args.putInt("setFalse9_away", falseNineAway);
                args.putInt("setPlaymaker_home", playmakerHome);
                args.putInt("setPlaymaker_away", playmakerAway);
                fragmentRoles.setArguments(args);
                selectedTab = 4;
                break;
            case R.id.action_changes_strategy:
                fragmentStrategy = MatchStrategyFragment.newInstance();
                args = new Bundle();
                args.putSerializable("LineUpHomeID", lineUpHomeIds);
                args.putSerializable("LineUpAwayID", lineUpAwayIds);
                args.putBoolean("isHome", isHome);
                args.putInt("team_id", teamId);
                // Only the strategy tab receives the minute of the match.
                args.putInt("minutes", minutes);
                args.putInt("passingStyle_home", passingStyleHome);
                args.putInt("passingStyle_away", passingStyleAway);
                args.putInt("playingStyle_home", playingStyleHome);
                args.putInt("playingStyle_away", playingStyleAway);
                args.putInt("shooting_home", shootingHome);
                args.putInt("shooting_away", shootingAway);
                args.putInt("exploreFlanks_home", exploreFlanksHome);
                args.putInt("exploreFlanks_away", exploreFlanksAway);
                args.putInt("offsideTrap_home", offsideTrapHome);
                args.putInt("offsideTrap_away", offsideTrapAway);
                args.putInt("defensiveStyle_home", defensiveStyleHome);
                args.putInt("defensiveStyle_away", defensiveStyleAway);
                args.putInt("tackling_home", tacklingHome);
                args.putInt("tackling_away", tacklingAway);
                args.putInt("defensiveLine_home", defensiveLineHome);
                args.putInt("defensiveLine_away", defensiveLineAway);
                fragmentStrategy.setArguments(args);
                selectedTab = 3;
                break;
            case R.id.action_changes_lineup:
                fragmentLineup = LineupChangesFragment.newInstance();
                args = new Bundle();
                args.putSerializable("LineUpHomeID", lineUpHomeIds);
                args.putSerializable("LineUpAwayID", lineUpAwayIds);
                args.putSerializable("LineUpHomeRating", lineUpHomeRatings);
                args.putSerializable("LineUpAwayRating", lineUpAwayRatings);
                args.putSerializable("yellowcards", yellowCards);
                args.putSerializable("redcards", redCards);
                // The lineup tab is the only one given the score, the yellow cards and the
                // substitution index lists.
                args.putIntegerArrayList("indexSubsChosenHome", subsChosenHome);
                args.putIntegerArrayList("indexSubsChosenAway", subsChosenAway);
                args.putBoolean("isHome", isHome);
                args.putInt("formation_now_home", formationHome);
                args.putInt("formation_now_away", formationAway);
                args.putInt("goalsH", goalsHome);
                args.putInt("goalsA", goalsAway);
                fragmentLineup.setArguments(args);
                selectedTab = 1;
                break;
        }

        // Insert the fragment by replacing any existing fragment
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each code commits only the fragment built in its matching case. With code 0 no branch
        // runs and the transaction is never committed.
        if(selectedTab == 1){
            transaction.replace(R.id.container_changes, fragmentLineup).commit();
        }else if(selectedTab == 2){
            transaction.replace(R.id.container_changes, fragment).commit();
        }else if(selectedTab == 3){
            transaction.replace(R.id.container_changes, fragmentStrategy).commit();
        }else if(selectedTab == 4){
            transaction.replace(R.id.container_changes, fragmentRoles).commit();
        }

        return true;
    }
    /**
     * Packs the current fields into a result Intent marked RESULT_OK. It only sets the result;
     * finishing is left to onBackPressed.
     */
    private void returnChangesResult(){
        Intent returnIntent = new Intent();
        Bundle data = new Bundle();
        // The name lists hold every substitution reported during this visit, because the callback
        // accumulates them.
        data.putSerializable("nameSubsIn", subsInNames);
        data.putSerializable("nameSubsOut", subsOutNames);
        data.putSerializable("LineUpHomeID", lineUpHomeIds);
        data.putSerializable("LineUpAwayID", lineUpAwayIds);
        data.putSerializable("LineUpHomeRating", lineUpHomeRatings);
        data.putSerializable("LineUpAwayRating", lineUpAwayRatings);
        data.putSerializable("indexSubsChosenHomeInt", subsChosenHome);
        data.putSerializable("indexSubsChosenAwayInt", subsChosenAway);
        data.putInt("passingStyle_home", passingStyleHome);
        data.putInt("passingStyle_away", passingStyleAway);
        data.putInt("playingStyle_home", playingStyleHome);
        data.putInt("playingStyle_away", playingStyleAway);
        data.putInt("defensiveLine_home", defensiveLineHome);
        data.putInt("defensiveLine_away", defensiveLineAway);
        data.putInt("shooting_home", shootingHome);
        data.putInt("shooting_away", shootingAway);
        data.putInt("exploreFlanks_home", exploreFlanksHome);
        data.putInt("exploreFlanks_away", exploreFlanksAway);
        data.putInt("offsideTrap_home", offsideTrapHome);
        data.putInt("offsideTrap_away", offsideTrapAway);
        data.putInt("formation_chosed_home", formationHome);
        data.putInt("formation_chosed_away", formationAway);
        data.putInt("defensiveStyle_home", defensiveStyleHome);
        data.putInt("defensiveStyle_away", defensiveStyleAway);
        data.putInt("tackling_home", tacklingHome);
        data.putInt("tackling_away", tacklingAway);
        // Stays false if the substitution callback never ran during this visit.
        data.putBoolean("changeHasBeenMade", changeMade);
        data.putInt("setPieceTaker_home_fk", setPieceTakerFkHome);
        data.putInt("setPieceTaker_away_fk", setPieceTakerFkAway);
        data.putInt("setPieceTaker_home_pen", setPieceTakerPenHome);
        data.putInt("setPieceTaker_away_pen", setPieceTakerPenAway);
        data.putInt("setPieceTaker_home_corner", setPieceTakerCornerHome);
        data.putInt("setPieceTaker_away_corner", setPieceTakerCornerAway);
        data.putInt("setCaptain_home", captainHome);
        data.putInt("setCaptain_away", captainAway);
        data.putInt("setFalse9_home", falseNineHome);
        data.putInt("setFalse9_away", falseNineAway);
        data.putInt("setPlaymaker_home", playmakerHome);
        data.putInt("setPlaymaker_away", playmakerAway);
        returnIntent.putExtras(data);
        setResult(RESULT_OK,returnIntent);
    }

    /**
     * Stores the role picks for the user's side only, chosen by isHome, and leaves the other
     * side's role fields untouched. The red card map is replaced in both branches.
     */
    @Override
    public void onRolesChanged(int setPieceTakerFk, int setPieceTakerPen, int setPieceTakerCorner, int captain, int playmaker, int falseNine, HashMap<Integer, Integer> redCards) {
        if(isHome){
            this.setPieceTakerFkHome = setPieceTakerFk;
            this.setPieceTakerPenHome = setPieceTakerPen;
            this.setPieceTakerCornerHome = setPieceTakerCorner;
            this.captainHome = captain;
            this.falseNineHome = falseNine;
            this.playmakerHome = playmaker;
            this.redCards = redCards;
        }else{
            this.setPieceTakerFkAway = setPieceTakerFk;
            this.setPieceTakerPenAway = setPieceTakerPen;
            this.setPieceTakerCornerAway = setPieceTakerCorner;
            this.captainAway = captain;
            this.falseNineAway = falseNine;
            this.playmakerAway = playmaker;
            this.redCards = redCards;
        }
    }

    /**
     * Overwrites every tactic for both sides at once. The fragment must therefore pass back the
     * opponent's values as well, or the result would carry whatever it sent instead.
     */
    @Override
    public void onStrategyChanged(int passingStyleHome, int passingStyleAway, int playingStyleHome, int playingStyleAway, int shootingHome, int shootingAway, int exploreFlanksHome, int exploreFlanksAway, int offsideTrapHome, int offsideTrapAway, int defensiveStyleHome, int defensiveStyleAway, int tacklingHome, int tacklingAway, int defensiveLineHome, int defensiveLineAway) {
        this.passingStyleHome=passingStyleHome;
        this.passingStyleAway=passingStyleAway;
        this.playingStyleHome=playingStyleHome;
        this.playingStyleAway=playingStyleAway;
        this.shootingHome=shootingHome;
        this.shootingAway=shootingAway;
        this.exploreFlanksHome=exploreFlanksHome;
        this.exploreFlanksAway=exploreFlanksAway;
        this.offsideTrapHome=offsideTrapHome;
        this.offsideTrapAway=offsideTrapAway;
        this.defensiveStyleHome=defensiveStyleHome;
        this.defensiveStyleAway=defensiveStyleAway;
        this.tacklingHome=tacklingHome;
        this.tacklingAway=tacklingAway;
        this.defensiveLineHome=defensiveLineHome;
        this.defensiveLineAway=defensiveLineAway;
    }

    /**
     * Formation callback. It replaces both formations and both lineup maps, and leaves ratings,
     * cards and substitutions as they were.
     */
    @Override
    public void onLineupChanged(int formationHome, int formationAway, HashMap<Integer, Integer> LineUpHomeID, HashMap<Integer, Integer> LineUpAwayID) {
        this.formationHome = formationHome;
        this.formationAway = formationAway;
        this.lineUpHomeIds = LineUpHomeID;
        this.lineUpAwayIds = LineUpAwayID;
    }

    /**
     * Substitution callback. Maps and index lists are replaced by the passed objects, but the name
     * lists are appended to, so each call should carry only names not already reported. A null
     * inNames or outNames would make addAll throw.
     */
    @Override
    public void onLineupChanged(boolean changeMade,HashMap<Integer, Integer> LineUpHomeID,HashMap<Integer, Integer> LineUpAwayID,ArrayList<Integer> chosenHome,ArrayList<Integer> chosenAway,ArrayList<String> inNames,ArrayList<String> outNames,HashMap<Integer, Double> LineUpHomeRating,HashMap<Integer, Double> LineUpAwayRating,HashMap<Integer, Integer> yellowcards,HashMap<Integer, Integer> redCards) {
        this.changeMade = changeMade;
        this.lineUpHomeIds = LineUpHomeID;
        this.lineUpAwayIds = LineUpAwayID;
        this.subsChosenHome = chosenHome;
        this.subsChosenAway = chosenAway;
        this.subsInNames.addAll(inNames);
        this.subsOutNames.addAll(outNames);
        this.lineUpHomeRatings = LineUpHomeRating;
        this.lineUpAwayRatings = LineUpAwayRating;
        this.yellowCards = yellowcards;
        this.redCards = redCards;
    }

    /**
     * Saves the formation of the user's side, sets the result, then lets super.onBackPressed
     * finish the activity. The result must be set before that call for the caller to receive it.
     */
    @Override
    public void onBackPressed() {
        MatchStrategyDatabase match = new MatchStrategyDatabase(this);
        if(isHome){
            match.setFormationUser(formationHome);
        }else{
            match.setFormationUser(formationAway);
        }
        // The database helper is closed right after its single write.
        match.close();
        returnChangesResult();
        super.onBackPressed();
    }

    /**
     * Reads the match state from the launching Intent only, not from savedInstanceState. It then
     * wires the bottom bar and opens the first tab.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locking to portrait keeps a rotation from recreating the activity, which would rebuild
        // the fields from the Intent and lose edits.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_match_changes);
        Intent in = getIntent();
        minutes = in.getIntExtra("minutes",0);
        // getSerializableExtra returns null for a missing extra. The casts are unchecked, so a
        // null map would reach the tabs and the result as null.
        lineUpHomeIds = (HashMap<Integer,Integer>) in.getSerializableExtra("indexLineUpChosenHome");
        lineUpAwayIds = (HashMap<Integer,Integer>) in.getSerializableExtra("indexLineUpChosenAway");
        lineUpHomeRatings = (HashMap<Integer,Double>) in.getSerializableExtra("LineUpHomeRating");
        lineUpAwayRatings = (HashMap<Integer,Double>) in.getSerializableExtra("LineUpAwayRating");
        yellowCards = (HashMap<Integer,Integer>) in.getSerializableExtra("yellowcards");
        redCards = (HashMap<Integer,Integer>) in.getSerializableExtra("redcards");
        // getIntegerArrayListExtra returns null for a missing extra, which replaces the empty
        // lists the fields started with.
        subsChosenHome = in.getIntegerArrayListExtra("indexSubsChosenHome");
        subsChosenAway = in.getIntegerArrayListExtra("indexSubsChosenAway");
        // The team id comes from the idPlayer extra.
        teamId = in.getIntExtra("idPlayer",0);
        // If the isHome extra is missing, it defaults to true and the user is treated as the home
        // side.
        isHome = in.getBooleanExtra("isHome",true);
        goalsHome = in.getIntExtra("goalsH",0);
        goalsAway = in.getIntExtra("goalsA",0);
        formationHome = in.getIntExtra("formation_now_home",0);
        formationAway = in.getIntExtra("formation_now_away",0);
        passingStyleHome = in.getIntExtra("passingStyle_home",0);
        passingStyleAway = in.getIntExtra("passingStyle_away",0);
        playingStyleHome = in.getIntExtra("playingStyle_home",0);
        playingStyleAway = in.getIntExtra("playingStyle_away",0);
        shootingHome = in.getIntExtra("shooting_home",0);
        shootingAway = in.getIntExtra("shooting_away",0);
        exploreFlanksHome = in.getIntExtra("exploreFlanks_home",0);
        exploreFlanksAway = in.getIntExtra("exploreFlanks_away",0);
        offsideTrapHome = in.getIntExtra("offsideTrap_home",0);
        offsideTrapAway = in.getIntExtra("offsideTrap_away",0);
        defensiveLineHome = in.getIntExtra("defensiveLine_home",0);
        defensiveLineAway = in.getIntExtra("defensiveLine_away",0);
        defensiveStyleHome = in.getIntExtra("defensiveStyle_home",0);
        defensiveStyleAway = in.getIntExtra("defensiveStyle_away",0);
        tacklingHome = in.getIntExtra("tackling_home",0);
        tacklingAway = in.getIntExtra("tackling_away",0);
        setPieceTakerFkHome = in.getIntExtra("setPieceTaker_fk_home",0);
        setPieceTakerFkAway = in.getIntExtra("setPieceTaker_fk_away",0);
        setPieceTakerPenHome = in.getIntExtra("setPieceTaker_pen_home",0);
        setPieceTakerPenAway = in.getIntExtra("setPieceTaker_pen_away",0);
        setPieceTakerCornerHome = in.getIntExtra("setPieceTaker_corner_home",0);
        setPieceTakerCornerAway = in.getIntExtra("setPieceTaker_corner_away",0);
        captainHome = in.getIntExtra("setCaptain_home",0);
        captainAway = in.getIntExtra("setCaptain_away",0);
        falseNineHome = in.getIntExtra("setFalse9_home",0);
        falseNineAway = in.getIntExtra("setFalse9_away",0);
        playmakerHome = in.getIntExtra("setPlaymaker_home",0);
        playmakerAway = in.getIntExtra("setPlaymaker_away",0);

        // The selection listener is registered only when the bar is found in the layout.
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        fragmentManager = getSupportFragmentManager();
        if (bottomNavigationView != null) {
            // Switch the shown fragment when a tab is selected
            bottomNavigationView.setOnNavigationItemSelectedListener(this::onChangesItemSelected);
        }

        // Select the first tab by default
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        // performClick on the first item view goes through the listener registered above, so
        // onChangesItemSelected builds and commits that tab's fragment. The listener must
        // therefore be set before this call.
        View lineupTab = menuView.getChildAt(0);
        lineupTab.performClick();
    }

}
