/*
 * Shows one club's profile: name, division, stadium, manager stars, trophy counts, and the club's
 * rank among all clubs for value and seven score categories, each rank drawn as an animated
 * progress bar. onCreate wires the views, reads the game mode and fills a side drawer with 70
 * clubs sorted by name. Picking a club stores its id in teamId and starts LoadTeamDataTask, which
 * runs loadTeamData off the UI thread to fill the rank and trophy fields, then calls updateViews
 * on the UI thread to show them. Those fields are shared by loadTeamData, updateViews and the
 * animation Handler, so updateViews must follow a finished load. The coin balance is reread in
 * onResume and gates the resign dialog, where resigning costs 4000 coins and moves to the screen
 * for choosing a new club.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import app.match.ResignDialog;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the stadium, manager, squad and resign buttons; onClick tells
 * them apart by reference.
 */
public class ClubScreen extends AppCompatActivity implements View.OnClickListener{

    //Database
    private int teamId, division, money, resignStatus;
    /**
     * The club name, division and the rank, progress and trophy fields below are written by
     * loadTeamData on the worker thread and read on the UI thread by updateViews and
     * answerHandler. They persist across drawer selections, so each load must overwrite or reset
     * them.
     */
    private String teamName;

    //Dialog
    private ResignDialog resignDialog;

    //Buttons
    private Button  stadiumButton, managerButton, squadButton, resignButton;

    //TextViews
    private TextView  teamNameView, divisionView, stadiumNameView, stadiumCityView,
            managerNameView, managerStarsView, divisionOneCountView, divisionTwoCountView,
            divisionThreeCountView, divisionFourCountView, divisionFiveCountView, cupCountView, valueRankView,
            goalkeepingRankView, defendingRankView, passingRankView, attackingRankView, skillRankView, paceRankView, physicalRankView;

    //Progress Bar
    private RoundCornerProgressBar valueBar, goalkeepingBar, defendingBar, passingBar, attackingBar, skillBar, paceBar, physicalBar;

    //Integers for loadTeamData method
    private int goalkeepingRank = 0, defendingRank = 0, passingRank = 0, attackingRank = 0, skillRank = 0,
            physicalRank = 0, paceRank = 0, valueRank = 0;
    /**
     * Current fill of each bar. answerHandler raises each by one per message up to 71 minus its
     * rank, and updateViews zeroes them before every animation so a new club's bars start from
     * empty.
     */
    private int goalkeepingProgress = 0, defendingProgress = 0, passingProgress = 0, attackingProgress = 0, skillProgress = 0,
            physicalProgress = 0, paceProgress = 0, valueProgress = 0;
    /**
     * animationSteps is how many messages the animation thread sends, set in updateViews to the
     * longest bar target; the title counts are copied from the team record by loadTeamData and
     * only formatted by updateViews.
     */
    private int animationSteps = 0, divisionOneTitles = 0, divisionTwoTitles = 0, divisionThreeTitles = 0, divisionFourTitles = 0, divisionFiveTitles = 0, cupTitles = 0;

    //Toolbar
    private Toolbar toolbar;

    /**
     * Built in a field initializer, so the Handler constructor without a Looper binds it to the
     * thread that creates the activity, the main thread; messages sent by the animation thread are
     * therefore handled where the bar views may be touched.
     */
    private android.os.Handler answerHandler = new android.os.Handler(new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message newMsg) {
            // Only code 0 is sent, once per animation step; each step moves every unfinished bar
            // up by one, so bars with lower targets stop earlier.
            if(newMsg.what == 0) {
                // The target is 71 minus the rank: rank 1 fills to 70, rank 70 fills to 1. With
                // valueRank 5 the bar stops at 66 after 66 messages and later messages leave it
                // there, so surplus messages from an overlapping animation change nothing.
                if (valueProgress < (71 - valueRank)) {
                    valueProgress++;
                    valueBar.setProgress(valueProgress);
                }
                if (goalkeepingProgress < (71 - goalkeepingRank)) {
                    goalkeepingProgress++;
                    goalkeepingBar.setProgress(goalkeepingProgress);
                }
                if (defendingProgress < (71 - defendingRank)) {
                    defendingProgress++;
                    defendingBar.setProgress(defendingProgress);
                }
                if (passingProgress < (71 - passingRank)) {
                    passingProgress++;
                    passingBar.setProgress(passingProgress);
                }
                if (attackingProgress < (71 - attackingRank)) {
                    attackingProgress++;
                    attackingBar.setProgress(attackingProgress);
                }
                if (skillProgress < (71 - skillRank)) {
                    skillProgress++;
                    skillBar.setProgress(skillProgress);
                }
                if (paceProgress < (71 - paceRank)) {
                    paceProgress++;
                    paceBar.setProgress(paceProgress);
                }
                if (physicalProgress < (71 - physicalRank)) {
                    physicalProgress++;
                    physicalBar.setProgress(physicalProgress);
                }
            }
            // Returning true tells the Handler this callback handled the message.
            return true;
        }
    });

    //Launch Activity Store
    private void openStore(){
        // Opens the coin store; a balance changed there is picked up again in onResume when this
        // screen returns.
        Intent i = new Intent(this, Store.class);
        startActivity(i);
    }

    //DIALOG
    //Dialog close button
    private void closeDialog(View v) {
        // Used by the dialog's close button; the dialog is not cancelable, so its three buttons
        // are the only ways out.
        resignDialog.dismiss();
    }

    //Resign Confirm
    private void confirmResign(View v) {
        // resignTeam writes the new balance, starts the team choice screen and finishes this
        // activity before the dialog is dismissed; this handler is only attached when money is at
        // least 4000.
        resignTeam();
        resignDialog.dismiss();
    }

    //Go To Store from Dialog
    private void openStoreFromDialog(View v){
        // The dialog is dismissed, so after the store the user presses resign again, which builds
        // a new dialog with the balance reread in onResume.
        openStore();
        resignDialog.dismiss();
    }

    //AlertDialog - Cannot Resign
    //Cancel Dialog
    private static void cancelDialog(DialogInterface dialog, int which) {
        // Only cancels the info dialog shown when the game mode does not allow resigning.
        dialog.cancel();
    }



    /**
     * Drawer click listener and the only place LoadTeamDataTask is started. The item identifier is
     * the club id set in onCreate; it is a long and is narrowed to int to fit teamId.
     */
    private boolean onTeamChosen(View v, int position, IDrawerItem drawerItem) {
        teamId = (int) drawerItem.getIdentifier();
        // teamId is set before the task runs because loadTeamData reads it on the worker thread;
        // division and the ranks still hold the previous club's values until the task finishes,
        // which is why onPreExecute disables the stadium, manager and squad buttons.
        new LoadTeamDataTask(this).execute();
        // Returning false does not consume the click, leaving the drawer's own handling of it in
        // place.
        return false;
    }

    /**
     * Besides the stars it fills stadium name, stadium city and manager name from the database; it
     * is called from updateViews, so these reads run on the UI thread, not in the background task.
     */
    private void updateManagerStars(){
        GameDatabase db = new GameDatabase(this);
        stadiumNameView.setText(db.getStadiumName(teamId));
        stadiumCityView.setText(db.getStadiumCity(teamId));
        managerNameView.setText(db.getManagerName(teamId));
        int score = db.getManagerStars(teamId);

            // Closed once the four reads are done; the rest only builds strings from resources.
            db.close();

        String emptyStar = getString(R.string.font_awesome_empty_stars_icon);
        String fullStar = getString(R.string.font_awesome_full_stars_icon);
        // The star glyphs come from string resources and only render as stars in this bundled
        // font, so the typeface is set before the text.
        Typeface font = ResourcesCompat.getFont(this, R.font.fontawesome_webfont);
        managerStarsView.setTypeface(font);

        // Scores 1 to 4 give that many full stars followed by empty ones, always five glyphs in
        // total.
        if(score == 1){
            String oneStar = fullStar + emptyStar + emptyStar + emptyStar + emptyStar;
            managerStarsView.setText(oneStar);
        }
        else if(score == 2){
            String twoStars = fullStar + fullStar + emptyStar + emptyStar + emptyStar;
            managerStarsView.setText(twoStars);
        }
        else if(score == 3){
            String threeStars = fullStar + fullStar + fullStar + emptyStar + emptyStar;
            managerStarsView.setText(threeStars);
        }
        else if(score == 4){
            String fourStars = fullStar + fullStar + fullStar + fullStar + emptyStar;
            managerStarsView.setText(fourStars);
        }
        else {
            // Any other score, including 0, negatives or values above 5, falls through to five
            // full stars.
            String fiveStars = fullStar + fullStar + fullStar + fullStar + fullStar;
            managerStarsView.setText(fiveStars);
        }
    }

    //Setup Toolbar
    private void setupToolbar() {
        // Installs the toolbar as the action bar so the drawer built in onCreate can attach to it;
        // the null check covers getSupportActionBar returning nothing.
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.ic_menu_24dp_dark);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }

        // Titles are also blanked on the toolbar itself, so no label shows beside the drawer icon.
        toolbar.setTitle("");
        toolbar.setSubtitle("");

    }

    /**
     * Must run after loadTeamData has filled the fields; it is called only from
     * LoadTeamDataTask.onPostExecute on the UI thread and turns the fields into text and a bar
     * animation.
     */
    private void updateViews(){

        // Default-locale formatter without fraction digits, used only for the trophy counts so
        // they get the locale's grouping separators.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);

        //Initialize Progress Bar
        paceBar.setProgress(0f);
        // Bars are emptied so a newly selected club's values animate from zero instead of jumping
        // from the previous club's fill.
        valueBar.setProgress(0f);
        attackingBar.setProgress(0f);
        defendingBar.setProgress(0f);
        goalkeepingBar.setProgress(0f);
        skillBar.setProgress(0f);
        physicalBar.setProgress(0f);
        passingBar.setProgress(0f);
        // Reset numbers for progress bar animation
        goalkeepingProgress = 0;
        // Without this reset a counter left above the new target from the previous club would
        // never come down, since answerHandler only counts up.
        defendingProgress = 0;
        passingProgress = 0;
        attackingProgress = 0;
        skillProgress = 0;
        physicalProgress = 0;
        paceProgress = 0;
        valueProgress = 0;


        teamNameView.setText(teamName);
        // The division number is appended to the localised label text.
        String teamDiv = getResources().getString(R.string.Division_a) + division;
        divisionView.setText(teamDiv);
        // Reads stadium, manager and star data for teamId straight from the database.
        updateManagerStars();

        //Smooth raising of progress bar
        animationSteps = (71 - Math.min(Math.min(Math.min(Math.min(Math.min(Math.min(Math.min(goalkeepingRank, defendingRank), passingRank), attackingRank), skillRank), physicalRank), paceRank), valueRank));
        // animationSteps, set just above as 71 minus the smallest rank, is the largest bar target,
        // so the thread sends just enough messages for the fullest bar; best rank 2 gives 69
        // steps, about one second at 15 ms each. The thread only sleeps and posts, all view
        // changes happen in answerHandler.
        new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < animationSteps; i++) {
                    try {
                        // The sleep comes before each send, so the first step shows 15 ms after
                        // the thread starts.
                        Thread.sleep(15);
                        answerHandler.sendEmptyMessage(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();


        //Value Position view
        Resources res = this.getResources();
        // Ordinal suffix rule used for all eight ranks below: 1, 2 and 3 take the st, nd and rd
        // strings and every other rank takes th, so valueRank 12 shows as 12 followed by the th
        // string.
        String position_th = res.getString(R.string.endSeason_summary_th);
            if (valueRank == 1) {
                String position_st = res.getString(R.string.endSeason_summary_st);
                String position = valueRank + position_st;
                valueRankView.setText(position);
            } else if (valueRank == 2) {
                String position_nd = res.getString(R.string.endSeason_summary_nd);
                String position = valueRank + position_nd;
                valueRankView.setText(position);
            } else if (valueRank == 3) {
                String position_rd = res.getString(R.string.endSeason_summary_rd);
                String position = valueRank + position_rd;
                valueRankView.setText(position);
            } else {
                String position = valueRank + position_th;
                valueRankView.setText(position);
            }

        //Goalkeeping Position view
        Resources res1 = this.getResources();
        // Same suffix rule for goalkeepingRank; the following blocks repeat it for defending,
        // passing, attacking, skill, pace and physical.
        String position1_th = res1.getString(R.string.endSeason_summary_th);
            if (goalkeepingRank == 1) {
                String position1_st = res1.getString(R.string.endSeason_summary_st);
                String position1 = goalkeepingRank + position1_st;
                goalkeepingRankView.setText(position1);
            } else if (goalkeepingRank == 2) {
                String position1_nd = res1.getString(R.string.endSeason_summary_nd);
                String position1 = goalkeepingRank + position1_nd;
                goalkeepingRankView.setText(position1);
            } else if (goalkeepingRank == 3) {
                String position1_rd = res1.getString(R.string.endSeason_summary_rd);
                String position1 = goalkeepingRank + position1_rd;
                goalkeepingRankView.setText(position1);
            } else {
                String position1 = goalkeepingRank + position1_th;
                goalkeepingRankView.setText(position1);
            }

        //Defending Position view
        Resources res2 = this.getResources();
        String position2_th = res2.getString(R.string.endSeason_summary_th);
            if (defendingRank == 1) {
                String position2_st = res2.getString(R.string.endSeason_summary_st);
                String position2 = defendingRank + position2_st;
                defendingRankView.setText(position2);
            } else if (defendingRank == 2) {
                String position2_nd = res2.getString(R.string.endSeason_summary_nd);
                String position2 = defendingRank + position2_nd;
                defendingRankView.setText(position2);
            } else if (defendingRank == 3) {
                String position2_rd = res2.getString(R.string.endSeason_summary_rd);
                String position2 = defendingRank + position2_rd;
                defendingRankView.setText(position2);
            } else {
                String position2 = defendingRank + position2_th;
                defendingRankView.setText(position2);
            }

        //Passing Position view
        Resources res3 = this.getResources();
        String position3_th = res3.getString(R.string.endSeason_summary_th);
            if (passingRank == 1) {
                String position3_st = res3.getString(R.string.endSeason_summary_st);
                String position3 = passingRank + position3_st;
                passingRankView.setText(position3);
            } else if (passingRank == 2) {
                String position3_nd = res3.getString(R.string.endSeason_summary_nd);
                String position3 = passingRank + position3_nd;
                passingRankView.setText(position3);
            } else if (passingRank == 3) {
                String position3_rd = res3.getString(R.string.endSeason_summary_rd);
                String position3 = passingRank + position3_rd;
                passingRankView.setText(position3);
            } else {
                String position3 = passingRank + position3_th;
                passingRankView.setText(position3);
            }

        //Attacking Position view
        Resources res4 = this.getResources();
        String position4_th = res4.getString(R.string.endSeason_summary_th);
            if (attackingRank == 1) {
                String position4_st = res4.getString(R.string.endSeason_summary_st);
                String position4 = attackingRank + position4_st;
                attackingRankView.setText(position4);
            } else if (attackingRank == 2) {
                String position4_nd = res4.getString(R.string.endSeason_summary_nd);
                String position4 = attackingRank + position4_nd;
                attackingRankView.setText(position4);
            } else if (attackingRank == 3) {
                String position4_rd = res4.getString(R.string.endSeason_summary_rd);
                String position4 = attackingRank + position4_rd;
                attackingRankView.setText(position4);
            } else {
                String position4 = attackingRank + position4_th;
                attackingRankView.setText(position4);
            }

        //Skill Position view
        Resources res5 = this.getResources();
        String position5_th = res5.getString(R.string.endSeason_summary_th);
            if (skillRank == 1) {
                String position5_st = res5.getString(R.string.endSeason_summary_st);
                String position5 = skillRank + position5_st;
                skillRankView.setText(position5);
            } else if (skillRank == 2) {
                String position5_nd = res5.getString(R.string.endSeason_summary_nd);
                String position5 = skillRank + position5_nd;
                skillRankView.setText(position5);
            } else if (skillRank == 3) {
                String position5_rd = res5.getString(R.string.endSeason_summary_rd);
                String position5 = skillRank + position5_rd;
                skillRankView.setText(position5);
            } else {
                String position5 = skillRank + position5_th;
                skillRankView.setText(position5);
            }

        //Pace Position view
        Resources res6 = this.getResources();
        String position6_th = res6.getString(R.string.endSeason_summary_th);
            if (paceRank == 1) {
                String position6_st = res6.getString(R.string.endSeason_summary_st);
                String position6 = paceRank + position6_st;
                paceRankView.setText(position6);
            } else if (paceRank == 2) {
                String position6_nd = res6.getString(R.string.endSeason_summary_nd);
                String position6 = paceRank + position6_nd;
                paceRankView.setText(position6);
            } else if (paceRank == 3) {
                String position6_rd = res6.getString(R.string.endSeason_summary_rd);
                String position6 = paceRank + position6_rd;
                paceRankView.setText(position6);
            } else {
                String position6 = paceRank + position6_th;
                paceRankView.setText(position6);
            }

        //Physical Position view
        Resources res7 = this.getResources();
        String position7_th = res7.getString(R.string.endSeason_summary_th);
            if (physicalRank == 1) {
                String position7_st = res7.getString(R.string.endSeason_summary_st);
                String position7 = physicalRank + position7_st;
                physicalRankView.setText(position7);
            } else if (physicalRank == 2) {
                String position7_nd = res7.getString(R.string.endSeason_summary_nd);
                String position7 = physicalRank + position7_nd;
                physicalRankView.setText(position7);
            } else if (physicalRank == 3) {
                String position7_rd = res7.getString(R.string.endSeason_summary_rd);
                String position7 = physicalRank + position7_rd;
                physicalRankView.setText(position7);
            } else {
                String position7 = physicalRank + position7_th;
                physicalRankView.setText(position7);
            }

        //Trophies
        divisionOneCountView.setText(format.format(divisionOneTitles));
        // Counts go through the formatter, so large numbers get grouping separators.
        divisionTwoCountView.setText(format.format(divisionTwoTitles));
        divisionThreeCountView.setText(format.format(divisionThreeTitles));
        divisionFourCountView.setText(format.format(divisionFourTitles));
        divisionFiveCountView.setText(format.format(divisionFiveTitles));
        cupCountView.setText(format.format(cupTitles));


    }

    /**
     * Runs on the AsyncTask worker thread and only fills fields, touching no views. It ranks the
     * club by operating costs, then in seven categories from score maps keyed by club id, then
     * copies the trophy counts from the club's record.
     */
    private void loadTeamData(){

        //ArrayLists
        ArrayList<Player> players;

        //Database
        GameDatabase db = new GameDatabase(this);

        // Operating costs of all entries, used to rank the user's team
        List<Integer> clubValueList = new ArrayList<>();

        // Stays 0 when no entry has the club id; then valueRank is only set if some entry also has
        // operating costs of 0, and otherwise keeps its value from the previous load.
        int clubValue = 0;

        //Get Name from Database
        teamName = db.getTeamName(teamId);

        // Each entry returned here carries a club id and club name and is treated as one club;
        // onCreate builds the drawer from the same list.
        players = db.getPlayers();

        //Get Division from Database
        division = db.getDivision(teamId);

        // Every entry's operating costs go into the ranking list, and the entry whose club id
        // matches teamId also sets clubValue; computeOperatingCosts receives the activity as its
        // Context.
        for (int i = 0; i < players.size(); i++) {

            // Operating costs of each entry
            int operatingCosts = players.get(i).computeOperatingCosts(this);
            clubValueList.add(operatingCosts);

            // If several entries share the club id, the last one wins.
            if(players.get(i).getClubId() == teamId){
                clubValue = operatingCosts;
            }
        }

        // Sort descending based on operating costs
        Collections.sort(clubValueList, Collections.reverseOrder());

        // Scans the whole descending list and keeps the last position equal to clubValue, so ties
        // get the lowest of the tied places: costs 900, 700, 700, 500 with clubValue 700 match at
        // j=1 and j=2 and leave valueRank 3. The Integer is unboxed against the int clubValue, so
        // values are compared, not references.
        for (int j = 0; j < clubValueList.size(); j++){
            if (clubValueList.get(j) == clubValue) {
                valueRank = j + 1;
            }
        }

        // Category ranks restart at 1 on every load because they are fields and would otherwise
        // keep counting up from the previous club.
        goalkeepingRank = 1;
        defendingRank = 1;
        passingRank = 1;
        attackingRank = 1;
        skillRank = 1;
        paceRank = 1;
        physicalRank = 1;

        //Rank Team Goalkeeping
        HashMap<Integer, Integer> goalkeeping = db.getGoalkeepingScores();
        // The club's own score; stays 0 if the map has no entry for teamId.
        int rankGoalkeeping = 0;
        for (Map.Entry<Integer, Integer> playerGoalkeeping1: goalkeeping.entrySet()) {
            // getKey() is unboxed against the int teamId, so ids are compared by value; a HashMap
            // holds at most one entry per key, so at most one score is found.
            if (playerGoalkeeping1.getKey() == teamId) {
                rankGoalkeeping = playerGoalkeeping1.getValue();
            }
        }
        // Rank is 1 plus the number of other clubs with a strictly higher score, so equal scores
        // share the better place: other clubs at 90 and 80 with the club at 80 give rank 2. The
        // same two passes repeat for the other six categories below.
        for (Map.Entry<Integer, Integer> playerGoalkeeping2 : goalkeeping.entrySet()) {
            if (playerGoalkeeping2.getKey() != teamId && playerGoalkeeping2.getValue() > rankGoalkeeping) {
                goalkeepingRank++;
            }
        }

        //Rank Team Defending
        HashMap<Integer, Integer> defending = db.getDefendingScores();
        int rankDefending = 0;
        for (Map.Entry<Integer, Integer> playerDefending1: defending.entrySet()) {
            if (playerDefending1.getKey() == teamId) {
                rankDefending = playerDefending1.getValue();
            }
        }
        for (Map.Entry<Integer, Integer> playerDefending2 : defending.entrySet()) {
            if (playerDefending2.getKey() != teamId && playerDefending2.getValue() > rankDefending) {
                defendingRank++;
            }
        }

        //Rank Team Passing
        HashMap<Integer, Integer> passing = db.getPassingScores();
        int rankPassing = 0;
        for (Map.Entry<Integer, Integer> playerPassing1: passing.entrySet()) {
            if (playerPassing1.getKey() == teamId) {
                rankPassing = playerPassing1.getValue();
            }
        }
        for (Map.Entry<Integer, Integer> playerPassing2 : passing.entrySet()) {
            if (playerPassing2.getKey() != teamId && playerPassing2.getValue() > rankPassing) {
                passingRank++;
            }
        }

        //Rank Team Attacking
        HashMap<Integer, Integer> attacking = db.getAttackingScores();
        int rankAttacking = 0;
        for (Map.Entry<Integer, Integer> playerAttacking1: attacking.entrySet()) {
            if (playerAttacking1.getKey() == teamId) {
                rankAttacking = playerAttacking1.getValue();
            }
        }
        for (Map.Entry<Integer, Integer> playerAttacking2 : attacking.entrySet()) {
            if (playerAttacking2.getKey() != teamId && playerAttacking2.getValue() > rankAttacking) {
                attackingRank++;
            }
        }

        //Rank Team Skill
        HashMap<Integer, Integer> skill = db.getSkillScores();
        int rankSkill = 0;
        for (Map.Entry<Integer, Integer> playerSkill1: skill.entrySet()) {
            if (playerSkill1.getKey() == teamId) {
                rankSkill = playerSkill1.getValue();
            }
        }
        for (Map.Entry<Integer, Integer> playerSkill2 : skill.entrySet()) {
            if (playerSkill2.getKey() != teamId && playerSkill2.getValue() > rankSkill) {
                skillRank++;
            }
        }

        //Rank Team Pace
        HashMap<Integer, Integer> pace = db.getPaceScores();
        int rankPace = 0;
        for (Map.Entry<Integer, Integer> playerPace1: pace.entrySet()) {
            if (playerPace1.getKey() == teamId) {
                rankPace = playerPace1.getValue();
            }
        }
        for (Map.Entry<Integer, Integer> playerPace2 : pace.entrySet()) {
            if (playerPace2.getKey() != teamId && playerPace2.getValue() > rankPace) {
                paceRank++;
            }
        }

        //Rank Team Physical
        HashMap<Integer, Integer> physical = db.getPhysicalScores();
        int rankPhysical = 0;
        for (Map.Entry<Integer, Integer> playerPhysical1: physical.entrySet()) {
            if (playerPhysical1.getKey() == teamId) {
                rankPhysical = playerPhysical1.getValue();
            }
        }
        for (Map.Entry<Integer, Integer> playerPhysical2 : physical.entrySet()) {
            if (playerPhysical2.getKey() != teamId && playerPhysical2.getValue() > rankPhysical) {
                physicalRank++;
            }
        }

        //Trophies
        Player playerTrophies = db.getTeam(teamId);
        // The six title counts come from these getters of the record returned by getTeam, in order
        // division one to five and then the cup.
        divisionOneTitles = playerTrophies.getAcademyLevel();
        divisionTwoTitles = playerTrophies.getYouthLevel();
        divisionThreeTitles = playerTrophies.getSponsorLevel();
        divisionFourTitles = playerTrophies.getFanBase();
        divisionFiveTitles = playerTrophies.getMarketingLevel();
        cupTitles = playerTrophies.getYouthIntake();


        // Closed only after all score maps and the team record are read, as they all come from
        // this one connection.
        db.close();
    }

    //Resigning Team
    private void resignTeam(){
        // Writes the balance as money minus 4000, where money is the value read in onResume; the
        // confirm button is only wired when money is at least 4000, so this path does not write a
        // negative balance.
        CoinsDatabaseHelper  coinsDatabase = new CoinsDatabaseHelper(this);
        coinsDatabase.setCoins(money - 4000);
        coinsDatabase.close();
        // The new screen gets the club being left and its division under id_team and div_team;
        // finish() removes this screen so back does not return to the resigned club.
        Intent choose = new Intent(this,Choose_teamAfterResign.class);
        choose.putExtra("id_team", teamId);
        choose.putExtra("div_team", division);
        startActivity(choose);
        finish();
    }


    //LISTENERS

    //Listener Methods
    @Override
    public void onClick(View v) {
        // Buttons are told apart by reference; at most one of these checks matches a given view.
        if  (v == stadiumButton){
            // Stadiums gets the club and its division; division is from the last finished load,
            // which is why this button is disabled while a load runs.
            Intent i = new Intent(this, Stadiums.class);
            i.putExtra("id_user", teamId);
            i.putExtra("div_user", division);
            startActivity(i);
        }

        if  (v == managerButton){
            Intent i = new Intent(this, userManager.class);
            i.putExtra("id_user", teamId);
            startActivity(i);
        }

        if  (v == squadButton){
            Intent i = new Intent(this, SquadPlayers.class);
            i.putExtra("id_team", teamId);
            startActivity(i);
        }


        // resignStatus holds the game mode read in onCreate; only mode 0 allows resigning, any
        // other mode shows an info dialog instead.
        if  (v == resignButton){

            if(resignStatus == 0){

                //Dialog
                resignDialog = new ResignDialog(this, money);
                // A new dialog is built on every press with the current balance and given the
                // pause dialog window animation before it is shown.
                resignDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;  //style id
                resignDialog.show();
                // Set after show() and still applied, so back presses and outside taps do not
                // close it.
                resignDialog.setCancelable(false);
                // The buttons are looked up after show(), which is when a Dialog first runs its
                // onCreate.
                Button closeBT= (Button) resignDialog.findViewById(R.id.bt_close);
                closeBT.setOnClickListener((v1) -> closeDialog(v1));
                Button resignBT= (Button) resignDialog.findViewById(R.id.bt_resign);
                // With less than 4000 coins the resign button gets no listener and is greyed out
                // and made unclickable; the store button is wired in both cases.
                if(money >= 4000) resignBT.setOnClickListener((v2) -> confirmResign(v2));
                else {
                    resignBT.setBackgroundResource(R.drawable.bt_disabled);
                    resignBT.setTextColor(getResources().getColor(R.color.colorTextDisabled));
                    resignBT.setClickable(false);
                }
                Button storeBT= (Button) resignDialog.findViewById(R.id.bt_store);
                storeBT.setOnClickListener((v3) -> openStoreFromDialog(v3));

            }

            else {
                // Non-cancelable info dialog whose only button closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.Info));
                builder.setMessage(getString(R.string.CannotResign));
                builder.setNegativeButton(getString(R.string.bt_close), (dialog, which) -> cancelDialog(dialog, which));
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }

    }


    /**
     * Binds views, reads the game mode, builds the toolbar and the club drawer; club data itself
     * is loaded only through the drawer's click listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club);
        //Orientation - Force portrait
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
        {
            // Portrait is requested on every API level except 26 (Android 8.0).
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        GameInfoDb clubLinkDb = new GameInfoDb(this);
        // Read once per activity creation and consulted in onClick to decide whether resigning is
        // allowed.
        resignStatus = clubLinkDb.getGameMode();
        clubLinkDb.close();

        //Buttons
        managerButton = (Button) findViewById(R.id.bt_club_manager);
        stadiumButton = (Button) findViewById(R.id.bt_club_stadium);
        squadButton = (Button) findViewById(R.id.bt_club_squad);
        // This resign button is found in the activity layout; the dialog's own button with the
        // same id is looked up from the dialog in onClick.
        resignButton = (Button) findViewById(R.id.bt_resign);

        //TextViews
        teamNameView = (TextView) findViewById(R.id.club_teamname);
        divisionView = (TextView) findViewById(R.id.club_teamdivision);
        stadiumNameView = (TextView) findViewById(R.id.club_stadiumname);
        stadiumCityView = (TextView) findViewById(R.id.club_stadiumcity);
        managerNameView =  (TextView) findViewById(R.id.club_managername);
        managerStarsView =  (TextView) findViewById(R.id.club_managerstars);

        //Trophies
        divisionOneCountView = (TextView) findViewById(R.id.numDiv1);
        divisionTwoCountView = (TextView) findViewById(R.id.numDiv2);
        divisionThreeCountView = (TextView) findViewById(R.id.numDiv3);
        divisionFourCountView = (TextView) findViewById(R.id.numDiv4);
        divisionFiveCountView = (TextView) findViewById(R.id.numDiv5);
        cupCountView = (TextView) findViewById(R.id.numCup);

        //Progress bar
        valueBar = (RoundCornerProgressBar) findViewById(R.id.progressBar_ClubValue_club);
        valueRankView = (TextView) findViewById(R.id.club_valuePosition);
        goalkeepingBar = (RoundCornerProgressBar) findViewById(R.id.progressBar_Goalkeeping_club);
        defendingBar = (RoundCornerProgressBar) findViewById(R.id.progressBar_Defending_club);
        passingBar = (RoundCornerProgressBar) findViewById(R.id.progressBar_Passing_club);
        attackingBar = (RoundCornerProgressBar) findViewById(R.id.progressBar_Attacking_club);
        skillBar = (RoundCornerProgressBar) findViewById(R.id.progressBar_Skill_club);
        paceBar = (RoundCornerProgressBar) findViewById(R.id.progressBar_Pace_club);
        physicalBar = (RoundCornerProgressBar) findViewById(R.id.progressBar_Physical_club);

        goalkeepingRankView = (TextView) findViewById(R.id.club_gkPosition);
        defendingRankView = (TextView) findViewById(R.id.club_defPosition);
        passingRankView = (TextView) findViewById(R.id.club_passPosition);
        attackingRankView = (TextView) findViewById(R.id.club_atkPosition);
        skillRankView = (TextView) findViewById(R.id.club_sklPosition);
        paceRankView = (TextView) findViewById(R.id.club_pacePosition);
        physicalRankView = (TextView) findViewById(R.id.club_phyPosition);


        //OnClickListeners
        stadiumButton.setOnClickListener(this);
        managerButton.setOnClickListener(this);
        squadButton.setOnClickListener(this);
        resignButton.setOnClickListener(this);


        //Teams
        teamId = getIntent().getIntExtra("id_user", 0);

        //ArrayList
        ArrayList<Player> athletes;

        //Database
        GameDatabase db = new GameDatabase(this);
        // Used here only for club names and ids in the drawer.
        athletes = db.getPlayers();
        db.close();

        //Sort Teams
        Collections.sort(athletes, new Comparator<Player>() {
            @Override
            public int compare(Player t1, Player t2) {
                // Names are upper-cased before comparing, so the drawer order ignores letter case;
                // a null club name would throw here.
                return t1.getClubName().toUpperCase().compareTo(t2.getClubName().toUpperCase());
            }
        });


        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be found before setupToolbar and before the drawer, which attaches to
        // it.
        setupToolbar();



        // Lists the first 70 sorted entries, indices 0 to 69, so the list must hold at least 70
        // entries or get() throws, and any beyond 69 are not shown; 70 also matches the bar
        // targets, 70 for rank 1 down to 1 for rank 70. Each identifier is the club id read back
        // by onTeamChosen, and since onTeamChosen is the only caller of LoadTeamDataTask, the
        // first load on opening depends on setSelection(teamId) dispatching that click listener.
        new DrawerBuilder().withActivity(this).withToolbar(toolbar).addDrawerItems(
                new SectionDrawerItem().withName(this.getResources().getString(R.string.CHOOSEATEAM)),
                new DividerDrawerItem(),
                new PrimaryDrawerItem().withName(athletes.get(0).getClubName()).withIdentifier(athletes.get(0).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(1).getClubName()).withIdentifier(athletes.get(1).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(2).getClubName()).withIdentifier(athletes.get(2).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(3).getClubName()).withIdentifier(athletes.get(3).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(4).getClubName()).withIdentifier(athletes.get(4).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(5).getClubName()).withIdentifier(athletes.get(5).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(6).getClubName()).withIdentifier(athletes.get(6).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(7).getClubName()).withIdentifier(athletes.get(7).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(8).getClubName()).withIdentifier(athletes.get(8).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(9).getClubName()).withIdentifier(athletes.get(9).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(10).getClubName()).withIdentifier(athletes.get(10).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(11).getClubName()).withIdentifier(athletes.get(11).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(12).getClubName()).withIdentifier(athletes.get(12).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(13).getClubName()).withIdentifier(athletes.get(13).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(14).getClubName()).withIdentifier(athletes.get(14).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(15).getClubName()).withIdentifier(athletes.get(15).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(16).getClubName()).withIdentifier(athletes.get(16).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(17).getClubName()).withIdentifier(athletes.get(17).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(18).getClubName()).withIdentifier(athletes.get(18).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(19).getClubName()).withIdentifier(athletes.get(19).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(20).getClubName()).withIdentifier(athletes.get(20).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(21).getClubName()).withIdentifier(athletes.get(21).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(22).getClubName()).withIdentifier(athletes.get(22).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(23).getClubName()).withIdentifier(athletes.get(23).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(24).getClubName()).withIdentifier(athletes.get(24).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(25).getClubName()).withIdentifier(athletes.get(25).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(26).getClubName()).withIdentifier(athletes.get(26).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(27).getClubName()).withIdentifier(athletes.get(27).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(28).getClubName()).withIdentifier(athletes.get(28).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(29).getClubName()).withIdentifier(athletes.get(29).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(30).getClubName()).withIdentifier(athletes.get(30).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(31).getClubName()).withIdentifier(athletes.get(31).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(32).getClubName()).withIdentifier(athletes.get(32).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(33).getClubName()).withIdentifier(athletes.get(33).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(34).getClubName()).withIdentifier(athletes.get(34).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(35).getClubName()).withIdentifier(athletes.get(35).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(36).getClubName()).withIdentifier(athletes.get(36).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(37).getClubName()).withIdentifier(athletes.get(37).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(38).getClubName()).withIdentifier(athletes.get(38).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(39).getClubName()).withIdentifier(athletes.get(39).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(40).getClubName()).withIdentifier(athletes.get(40).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(41).getClubName()).withIdentifier(athletes.get(41).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(42).getClubName()).withIdentifier(athletes.get(42).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(43).getClubName()).withIdentifier(athletes.get(43).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(44).getClubName()).withIdentifier(athletes.get(44).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(45).getClubName()).withIdentifier(athletes.get(45).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(46).getClubName()).withIdentifier(athletes.get(46).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(47).getClubName()).withIdentifier(athletes.get(47).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(48).getClubName()).withIdentifier(athletes.get(48).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(49).getClubName()).withIdentifier(athletes.get(49).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(50).getClubName()).withIdentifier(athletes.get(50).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(51).getClubName()).withIdentifier(athletes.get(51).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(52).getClubName()).withIdentifier(athletes.get(52).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(53).getClubName()).withIdentifier(athletes.get(53).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(54).getClubName()).withIdentifier(athletes.get(54).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(55).getClubName()).withIdentifier(athletes.get(55).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(56).getClubName()).withIdentifier(athletes.get(56).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(57).getClubName()).withIdentifier(athletes.get(57).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(58).getClubName()).withIdentifier(athletes.get(58).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(59).getClubName()).withIdentifier(athletes.get(59).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(60).getClubName()).withIdentifier(athletes.get(60).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(61).getClubName()).withIdentifier(athletes.get(61).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(62).getClubName()).withIdentifier(athletes.get(62).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(63).getClubName()).withIdentifier(athletes.get(63).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(64).getClubName()).withIdentifier(athletes.get(64).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(65).getClubName()).withIdentifier(athletes.get(65).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(66).getClubName()).withIdentifier(athletes.get(66).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(67).getClubName()).withIdentifier(athletes.get(67).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(68).getClubName()).withIdentifier(athletes.get(68).getClubId()),
                new PrimaryDrawerItem().withName(athletes.get(69).getClubName()).withIdentifier(athletes.get(69).getClubId())
        ).withOnDrawerItemClickListener(this::onTeamChosen).build().setSelection(teamId);






    }


    /**
     * Rereads the coin balance on every resume, including return from the store, so the resign
     * dialog and resignTeam use the current amount.
     */
    @Override
    public void onResume(){
        super.onResume();
        CoinsDatabaseHelper coinsDatabase = new CoinsDatabaseHelper(this);
        money = coinsDatabase.getCoins();
        coinsDatabase.close();

    }

    /**
     * Static nested task holding the activity only through a WeakReference, so a pending task does
     * not keep a destroyed activity alive; each callback checks the reference and isFinishing
     * before using it.
     */
    private static class LoadTeamDataTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<ClubScreen> clubRef;

        LoadTeamDataTask(ClubScreen context) {
            clubRef = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // loadTeamData runs here on the worker thread; AsyncTask makes the fields it writes
            // visible to onPostExecute on the UI thread.
            ClubScreen clubActivity = clubRef.get();
            if (clubActivity != null && !clubActivity.isFinishing()) {
                try {
                    clubActivity.loadTeamData();
                } finally {
                    // The finally block only prints an empty line; an exception from loadTeamData
                    // still propagates out of doInBackground.
                    System.out.println();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            ClubScreen clubActivity = clubRef.get();
            if (clubActivity != null && !clubActivity.isFinishing()) {
                // Views are filled only after loading has finished, then the three buttons that
                // pass teamId or division onward are enabled again.
                clubActivity.updateViews();
                clubActivity.stadiumButton.setClickable(true);
                clubActivity.managerButton.setClickable(true);
                clubActivity.squadButton.setClickable(true);
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground; disables the stadium, manager and squad
            // buttons so they cannot open screens with the previous club's division while the new
            // club loads.
            ClubScreen clubActivity = clubRef.get();
            if (clubActivity != null && !clubActivity.isFinishing()) {
                clubActivity.stadiumButton.setClickable(false);
                clubActivity.managerButton.setClickable(false);
                clubActivity.squadButton.setClickable(false);
            }
        }
    }
}
