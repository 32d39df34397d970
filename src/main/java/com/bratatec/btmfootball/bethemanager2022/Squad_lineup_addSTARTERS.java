/*
 * Lets the user choose the starting line-up for the managed club: one goalkeeper from one list and
 * up to ten outfield players from another, each placed into a numbered slot of a shared map that
 * is loaded from and written back to LineupDbHelper. onCreate reads the squad lists, season
 * records, formation code and saved map, derives per-line slot limits with computeSlotLimits, and
 * then rebuilds every counter from the map with recountSquad. Taps on either list go to
 * selectFieldPlayer or selectGoalkeeper, which change lineupSlots and the counters together,
 * refresh the count labels and fade the colours of the tapped row's circle. Slot 1 holds the
 * goalkeeper, slots 2 to 11 hold the outfield starters in defence, midfield, forward order, keys
 * above 11 count as reserves, and a value of 0 marks an empty slot. Pressing back saves the map.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Screen state lives in instance fields shared by every handler. The line counters and
 * starterCount below must stay in step with lineupSlots, because the tap handlers adjust both by
 * hand and recountSquad is the one method that rebuilds the counters from the map.
 */
public class Squad_lineup_addSTARTERS extends AppCompatActivity {

    /**
     * Count labels; each one is rewritten with its matching counter whenever a tap changes that
     * counter.
     */
    protected TextView startersText, defText, midText, forText;
    /**
     * Switches the lists between attribute columns (unchecked) and season statistic columns
     * (checked); switchStatsView reacts to it.
     */
    protected SwitchCompat statsSwitch;
    private ActionBar actionBar;
    /**
     * Column headers whose text switchStatsView swaps; labels 1 to 3 change together with the
     * goalkeeper adapter and labels 4 to 9 together with the outfield adapter.
     */
    protected TextView statLabel1, statLabel2, statLabel3, statLabel4, statLabel5, statLabel6, statLabel7, statLabel8, statLabel9;
    RecyclerView fieldRecycler;
    RecyclerView gkRecycler;
    /**
     * Both adapters are replaced with new instances each time the statistics switch flips, so
     * these fields always point at the adapter currently shown.
     */
    LineupAdapter fieldAdapter;
    GoalkeeperAdapter gkAdapter;
    private Toolbar toolbar;
    /**
     * Outfield players loaded for managerId and sorted in onCreate. selectFieldPlayer reads the
     * tapped player with get(position), so the adapter must show this list in this exact order.
     */
    private ArrayList<FootballPlayer> fieldCandidates = new ArrayList<>();
    /**
     * Goalkeepers loaded for managerId; selectGoalkeeper indexes this list with the tapped row
     * position in the same way.
     */
    private ArrayList<FootballPlayer> gkCandidates = new ArrayList<>();
    /**
     * Starters shown in startersText: outfield starters plus the goalkeeper in slot 1 when that
     * slot is set.
     */
    private int starterCount;
    private int totalSelected;          // field starters only (GK excluded from 10-cap)
    /**
     * Per-line slot limits set by computeSlotLimits from formationCode; for every code from 0 to
     * 49 the three add up to 10, which matches the ten outfield slots 2 to 11.
     */
    private int defenderSlots;
    private int midfielderSlots;
    private int forwardSlots;
    /**
     * Starters currently counted in each line. The count follows the slot a player lands in, not
     * his position group, so a defender placed in a midfield slot because the defence was full
     * adds to midCount.
     */
    private int defCount;
    private int midCount;
    private int forCount;
    /**
     * Read from TacticsDatabaseHelper in onCreate; computeSlotLimits is the only reader.
     */
    private int formationCode;
    /**
     * Season records for the club, handed to every adapter built here in both display modes.
     */
    private HashMap<Integer, MatchRecord> statsByPlayer;
    /**
     * Slot number mapped to the value getAge() returns for the player placed there, or 0 when
     * empty. The handlers call get on slots 1 to 11 and unbox the result, so those keys must be
     * present in the map that LineupDbHelper returns; a missing key would unbox null and throw.
     */
    private HashMap<Integer, Integer> lineupSlots;

    /**
     * Installs the toolbar as the action bar with no up arrow and blank title and subtitle. It
     * must run after the toolbar field is assigned in onCreate, since toolbar.setTitle would
     * otherwise be called on null.
     */
    private void setupToolbar() { setSupportActionBar(toolbar); actionBar = getSupportActionBar(); if (actionBar != null) { actionBar.setDisplayHomeAsUpEnabled(false); actionBar.setDisplayShowTitleEnabled(false); } toolbar.setTitle(""); toolbar.setSubtitle(""); }

    /**
     * Orders by position group by subtracting the group numbers, lower group first; for groups 1
     * and 3 the result is -2.
     */
    private static int compareByPosition(Object a, Object b) { return ((FootballPlayer) a).getPositionGroup() - ((FootballPlayer) b).getPositionGroup(); }
    /**
     * Returns the sub-position difference for players in the same group and 0 for players in
     * different groups.
     */
    private static int compareByPositionThenIndex(Object a, Object b) { if (((FootballPlayer) a).getPositionGroup() == ((FootballPlayer) b).getPositionGroup()) return ((FootballPlayer) a).getSubPosition() - ((FootballPlayer) b).getSubPosition(); else return 0; }
    /**
     * Returns name order only when both group and sub-position match; every other pair compares as
     * 0.
     */
    private static int compareByPositionAndName(Object a, Object b) {
        if (((FootballPlayer) a).getPositionGroup() == ((FootballPlayer) b).getPositionGroup() && ((FootballPlayer) a).getSubPosition() == ((FootballPlayer) b).getSubPosition()) return ((FootballPlayer) a).getName().compareTo(((FootballPlayer) b).getName());
        return 0;
    }

    /**
     * Saves the edited slot map before the activity finishes. In this class this is the one place
     * lineupSlots is written back, so changes made on this screen are stored when the user leaves
     * with back.
     */
    @Override
    public void onBackPressed() {
        // The helper is closed right after the insert, and super runs last so the save finishes
        // before the activity is popped.
        LineupDbHelper financeStore = new LineupDbHelper(Squad_lineup_addSTARTERS.this);
        financeStore.insertLineupMap(lineupSlots);
        financeStore.close();
        super.onBackPressed();
    }

    /**
     * Setup order matters: views are found before setupToolbar, the lists, formation and map are
     * loaded before computeSlotLimits, and computeSlotLimits runs before recountSquad because
     * recountSquad splits occupied slots into lines using the limits.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.bratatec.btmfootball.bethemanager2022.R.layout.activity_squad_lineup_add_fp);
        // Formats every counter label as a whole number in the device locale.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0); numberFormat.setMinimumFractionDigits(0);

        startersText = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.addSTARTERS_numSTARTERS);
        defText = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.addFP_numDEF);
        midText = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.addFP_numMID);
        forText = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.addFP_numFOR);
        toolbar = findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.toolbar);
        statsSwitch = (SwitchCompat) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.switch_stats);
        statLabel1 = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.hand);
        statLabel2 = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.conc);
        statLabel3 = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.aer);
        statLabel4 = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.def);
        statLabel5 = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.pass);
        statLabel6 = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.att);
        statLabel7 = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.skl);
        statLabel8 = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.pce);
        statLabel9 = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.phy);
        setupToolbar();

        // Season number and managerId are read first because the squad and record queries below
        // depend on them; the helper is closed as soon as both are read.
        GameInfoDb clubLinkDatabase = new GameInfoDb(Squad_lineup_addSTARTERS.this);
        int seasonNum = clubLinkDatabase.getSeason();
        int managerId = clubLinkDatabase.getPlayerId(); clubLinkDatabase.close();
        // Set to unchecked before the listener is attached near the end of onCreate, so this call
        // does not reach switchStatsView, and the adapters below are built in attribute mode
        // (false) to match.
        statsSwitch.setChecked(false);

        GameDatabase gameDatabase = new GameDatabase(Squad_lineup_addSTARTERS.this);
        fieldCandidates = gameDatabase.getOutfieldPlayers(managerId);
        gkCandidates = gameDatabase.getGoalkeepers(managerId);
        // Season records for the same club and season; the same map goes to both adapters.
        statsByPlayer = gameDatabase.getPlayerRecords(seasonNum, managerId);
        gameDatabase.close();
        TacticsDatabaseHelper playerStats = new TacticsDatabaseHelper(Squad_lineup_addSTARTERS.this);
        // The formation code decides how slots 2 to 11 split into lines; see computeSlotLimits.
        formationCode = playerStats.getFormation(); playerStats.close();
        LineupDbHelper financeStore = new LineupDbHelper(Squad_lineup_addSTARTERS.this);
        // This map object is the one the tap handlers change and onBackPressed saves.
        lineupSlots = financeStore.getLineup(); financeStore.close();

        // Raw Comparator lambdas that delegate to the static helpers above and cast their
        // arguments to FootballPlayer.
        Comparator byPos = (o1, o2) -> Squad_lineup_addSTARTERS.compareByPosition(o1, o2);
        Comparator byPosAndIdx = (o1, o2) -> Squad_lineup_addSTARTERS.compareByPositionThenIndex(o1, o2);
        Comparator comparatorPos = (o1, o2) -> Squad_lineup_addSTARTERS.compareByPositionAndName(o1, o2);
        // Three passes over the outfield list: group order, then sub-position within a group, then
        // name within a group and sub-position. Collections.sort is stable, so each pass leaves
        // pairs it reports as equal in the order the earlier pass gave them.
        Collections.sort(fieldCandidates, byPos);
        Collections.sort(fieldCandidates, byPosAndIdx);
        Collections.sort(fieldCandidates, comparatorPos);
        // Goalkeepers get no group pass, only the sub-position and name passes.
        Collections.sort(gkCandidates, byPosAndIdx);
        Collections.sort(gkCandidates, comparatorPos);

        // Slot limits must be set before recountSquad, which uses them to assign occupied slots to
        // lines.
        computeSlotLimits();
        // Also drops map values that match no loaded player, so the first label values count only
        // players still in the lists.
        recountSquad();
        // Initial label values come from the freshly rebuilt counters.
        startersText.setText(numberFormat.format(starterCount)); defText.setText(numberFormat.format(defCount)); midText.setText(numberFormat.format(midCount)); forText.setText(numberFormat.format(forCount));

        gkRecycler = (RecyclerView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.listview_gk);
        // Starts in attribute mode (false) to match the unchecked switch.
        gkAdapter = new GoalkeeperAdapter(this, gkCandidates, false, statsByPlayer);
        // A new LinearLayoutManager gives a plain vertical list.
        gkRecycler.setHasFixedSize(true); gkRecycler.setLayoutManager(new LinearLayoutManager(this)); gkRecycler.setAdapter(gkAdapter);

        fieldRecycler = (RecyclerView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.listview_fp);
        // The outfield adapter receives the slot map and all three slot limits along with the mode
        // flag.
        fieldAdapter = new LineupAdapter(this, fieldCandidates, lineupSlots, defenderSlots, midfielderSlots, forwardSlots, false, statsByPlayer);
        fieldRecycler.setHasFixedSize(true); fieldRecycler.setLayoutManager(new LinearLayoutManager(this)); fieldRecycler.setAdapter(fieldAdapter);

        // Captured so the listener lambdas below can call the private handlers.
        Squad_lineup_addSTARTERS self = Squad_lineup_addSTARTERS.this;
        // Attached after setChecked(false), so the initial state never fires it; every later flip
        // rebuilds both adapters.
        statsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> self.switchStatsView(buttonView, isChecked));

        // Row taps are caught on the RecyclerView itself rather than inside the adapter, so they
        // keep working after switchStatsView installs new adapters. The position passed is used as
        // an index into gkCandidates.
        gkRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> self.selectGoalkeeper(view, position)));
        // The same for outfield rows; the position indexes fieldCandidates.
        fieldRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> self.selectFieldPlayer(view, position)));

        // Hands the same map instance to both adapters after setup; for the goalkeeper adapter
        // this is the only place it receives the map.
        fieldAdapter.setLineupSlots(lineupSlots);
        gkAdapter.setPositions(lineupSlots);
    }

    /**
     * Inflates lineup_menu and tints each icon with primary_dark. mutate gives the drawable its
     * own state first, so the colour filter does not carry over to other users of the same
     * resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.bratatec.btmfootball.bethemanager2022.R.menu.lineup_menu, menu);
        for (int idx = 0; idx < menu.size(); ++idx) {
            MenuItem menuItem = menu.getItem(idx);
            Drawable menuIcon = menuItem.getIcon();
            if (menuIcon != null) { menuIcon.mutate(); menuIcon.setColorFilter(getResources().getColor(com.bratatec.btmfootball.bethemanager2022.R.color.primary_dark),PorterDuff.Mode.SRC_ATOP); }
        }
        // Returning true lets the menu be shown.
        return true;
    }

    /**
     * Only action_lineup has an action: an information dialog built from the info_lineup layout.
     * Every item, including any other, is reported as handled by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.bratatec.btmfootball.bethemanager2022.R.id.action_lineup) {
            // Inflated without a parent because the dialog supplies the container through setView.
            View layout = LayoutInflater.from(Squad_lineup_addSTARTERS.this).inflate(com.bratatec.btmfootball.bethemanager2022.R.layout.info_lineup, null);
            AlertDialog.Builder infoDialogBuilder = new AlertDialog.Builder(Squad_lineup_addSTARTERS.this);
            AlertDialog infoDialog = infoDialogBuilder.create(); infoDialog.setView(layout);
            // The layout's own dismiss button closes the dialog through dismissDialog.
            layout.findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.bt_info_dismiss).setOnClickListener(v -> dismissDialog(infoDialog, v));
            infoDialog.show();
        }
        return true;
    }

    /**
     * Handles a tap on outfield row position. An injured player only gets a dialog. Otherwise the
     * player's place in lineupSlots decides the action: a starter is removed; a player outside the
     * lineup or in the reserves is placed in a starting slot while fewer than ten outfield
     * starters are set, and at ten a dialog is shown instead. Each change updates the counters,
     * the four labels and the colours of the row's circle.
     */
    private void selectFieldPlayer(View viewa, int position) {
        // The application context is only used to resolve colour resources.
        Context mContext = getApplication().getApplicationContext();

        // The fades below assume the circle starts from the colour its state implies: primary fill
        // for a player outside the lineup, dark_gray fill for a reserve, and the line colour (red,
        // subs_color or ok_red for defence, midfield or forward) for a starter.
        int red = ContextCompat.getColor(mContext, com.bratatec.btmfootball.bethemanager2022.R.color.ball_red), subs_color = ContextCompat.getColor(mContext,com.bratatec.btmfootball.bethemanager2022.R.color.subscolor2), ok_red = ContextCompat.getColor(mContext, com.bratatec.btmfootball.bethemanager2022.R.color.ball_darkgreen), dark_gray = ContextCompat.getColor(mContext, com.bratatec.btmfootball.bethemanager2022.R.color.darkgray), primary = ContextCompat.getColor(mContext, com.bratatec.btmfootball.bethemanager2022.R.color.primary), accent = ContextCompat.getColor(mContext, com.bratatec.btmfootball.bethemanager2022.R.color.accent);
        Integer bg1 = red, bg2 = primary;

        // Every animator here fades between two colours over 550 ms through ArgbEvaluator, with
        // the first argument as the start colour. This one and B and C take a player from outside
        // the lineup to the defence, midfield and forward colours.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), bg2, bg1);
        colorAnimation.setDuration(550);

        ValueAnimator colorAnimationB = ValueAnimator.ofObject(new ArgbEvaluator(), primary, subs_color);
        colorAnimationB.setDuration(550);

        ValueAnimator colorAnimationC = ValueAnimator.ofObject(new ArgbEvaluator(), primary, ok_red);
        colorAnimationC.setDuration(550);

        // D, E and F start from dark_gray, the colour of a reserve row, and end at the three line
        // colours.
        ValueAnimator colorAnimationD = ValueAnimator.ofObject(new ArgbEvaluator(), dark_gray, red);
        colorAnimationD.setDuration(550);

        ValueAnimator colorAnimationE = ValueAnimator.ofObject(new ArgbEvaluator(), dark_gray, subs_color);
        colorAnimationE.setDuration(550);

        ValueAnimator colorAnimationF = ValueAnimator.ofObject(new ArgbEvaluator(), dark_gray, ok_red);
        colorAnimationF.setDuration(550);

        ValueAnimator colorAnimationG = ValueAnimator.ofObject(new ArgbEvaluator(), red, primary);
        colorAnimationG.setDuration(550);

        ValueAnimator colorAnimationH = ValueAnimator.ofObject(new ArgbEvaluator(), subs_color, primary);
        colorAnimationH.setDuration(550);

        ValueAnimator colorAnimationI = ValueAnimator.ofObject(new ArgbEvaluator(), ok_red, primary);
        colorAnimationI.setDuration(550);

        ValueAnimator colorAnimationL = ValueAnimator.ofObject(new ArgbEvaluator(), red, accent);
        colorAnimationL.setDuration(550);

        ValueAnimator colorAnimationM = ValueAnimator.ofObject(new ArgbEvaluator(), subs_color, accent);
        colorAnimationM.setDuration(550);

        ValueAnimator colorAnimationN = ValueAnimator.ofObject(new ArgbEvaluator(), ok_red, accent);
        colorAnimationN.setDuration(550);

        // O and P fade the number text: accent to primary for a new starter, primary to accent for
        // a removed one.
        ValueAnimator colorAnimationO = ValueAnimator.ofObject(new ArgbEvaluator(), accent, primary);
        colorAnimationO.setDuration(550);

        ValueAnimator colorAnimationP = ValueAnimator.ofObject(new ArgbEvaluator(), primary, accent);
        colorAnimationP.setDuration(550);

        ValueAnimator colorAnimationQ = ValueAnimator.ofObject(new ArgbEvaluator(), dark_gray, accent);
        colorAnimationQ.setDuration(550);

        // Local copy with no fraction digits for the labels updated in this handler.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0); numberFormat.setMinimumFractionDigits(0);

        // Injured players can neither be added nor removed here; the final else branch shows a
        // dialog naming the player instead.
        if (!fieldCandidates.get(position).isInjured()){
            // The circle inside the tapped row whose fill, ring and text colours are animated.
            CircularTextView circle = (CircularTextView) viewa.findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.marketplace_circle);

            // 2 = not in lineup, 1 = among the reserves, 0 = already a starter
            int thereIs = 2, i_slot = 0;
            // Scans every slot for the tapped player's value; if more than one slot matched, the
            // last one visited sets the result. Keys up to 11, key 1 included, count as starting
            // slots.
            for (HashMap.Entry slot : lineupSlots.entrySet()) {
                if ((int) slot.getValue() == fieldCandidates.get(position).getAge() && (int) slot.getKey() > 11) { thereIs = 1; i_slot = (int) slot.getKey(); } // RESERVE SLOT
                else if ((int) slot.getValue() == fieldCandidates.get(position).getAge() && (int) slot.getKey() <= 11)  { thereIs = 0; i_slot = (int) slot.getKey(); } // STARTING SLOT
            }

            // Records the line the player lands in so the matching colour set can be chosen after
            // placement.
            int posType = 0; // 0=none 1=def 2=mid 3=for
            // New starter branch: runs only while totalSelected is below 10; the goalkeeper is
            // left out of that count.
            if (thereIs == 2 && totalSelected < 10) {
                // Group 1 tries the defence chain: the first empty slot among 2, 3 and 4, then 5
                // when defenderSlots is 4 or 5, then 6 when it is 5. With defenderSlots 4 the
                // chain is slots 2 to 5, the same defence range recountSquad uses.
                if (fieldCandidates.get(position).getPositionGroup() == 1) {
                    // Room in a line is judged by its counter, not by scanning the slots.
                    if (defCount < defenderSlots) { // def -> open DEF slot available
                        // Each successful arm raises the line counter, starterCount and
                        // totalSelected and fills the slot in one step; if they ever drift apart,
                        // recountSquad in the next onCreate rebuilds the counters from the map.
                        if (lineupSlots.get(2) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(2, fieldCandidates.get(position).getAge()); }
                        else if (lineupSlots.get(3) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(3, fieldCandidates.get(position).getAge()); }
                        else if (lineupSlots.get(4) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(4, fieldCandidates.get(position).getAge()); }
                        else if ((defenderSlots <= 5 && defenderSlots >= 4) && lineupSlots.get(5) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(5, fieldCandidates.get(position).getAge()); }
                        else if ((defenderSlots == 5) && lineupSlots.get(6) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(6, fieldCandidates.get(position).getAge()); }
                        // posType 1 selects the red fade below.
                        posType = 1;
                    } else { // DEF full -> place in MID or FWD
                        // A defender arriving at a full defence goes to the first free midfield
                        // slot, or failing that to the forward chain. The midfield chain skips
                        // slots that belong to other lines: 5 only when defenderSlots is 3, 6 only
                        // when it is at most 4, 8 only when forwardSlots is at most 3. For (4, 4,
                        // 2) the candidates are 6, 7, 8, 9, exactly the midfield range.
                        posType = 2;
                        if ((defenderSlots == 3) && lineupSlots.get(5) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(5, fieldCandidates.get(position).getAge()); }
                        else if (defenderSlots <= 4 && lineupSlots.get(6) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(6, fieldCandidates.get(position).getAge()); }
                        else if (defenderSlots <= 5 && lineupSlots.get(7) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(7, fieldCandidates.get(position).getAge()); }
                        else if (forwardSlots <= 3 && lineupSlots.get(8) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(8, fieldCandidates.get(position).getAge()); }
                        else if (forwardSlots <= 2 && lineupSlots.get(9) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(9, fieldCandidates.get(position).getAge()); }
                        else if (forwardSlots <= 1 && lineupSlots.get(10) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(10, fieldCandidates.get(position).getAge()); }
                        else {
                            // Forward chain: slot 8 only when forwardSlots is 4, 9 when it is at
                            // least 3, 10 when it is at least 2, otherwise slot 11. For
                            // forwardSlots 2 the candidates are 10 and then 11, the forward range
                            // of (4, 4, 2).
                            if (forwardSlots == 4 && lineupSlots.get(8) == 0) { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(8, fieldCandidates.get(position).getAge()); }
                            else if (forwardSlots >= 3 && lineupSlots.get(9) == 0) { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(9, fieldCandidates.get(position).getAge()); }
                            else if (forwardSlots >= 2 && lineupSlots.get(10) == 0) { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(10, fieldCandidates.get(position).getAge()); }
                            else { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(11, fieldCandidates.get(position).getAge()); }
                            // posType 3 marks a forward placement for the colour step.
                            posType = 3;
                        }
                    }
                } else if (fieldCandidates.get(position).getPositionGroup() == 2) {
                    // A midfielder with room in midfield uses the midfield chain only; this branch
                    // has no fallback to other lines.
                    if (midCount < midfielderSlots) {
                        posType = 2;
                        // For (4, 3, 3) this chain offers slots 6, 7 and 8: slot 5 is skipped
                        // because defenderSlots is not 3, and 9 and 10 because forwardSlots is
                        // above 2.
                        if ((defenderSlots == 3) && lineupSlots.get(5) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(5, fieldCandidates.get(position).getAge()); }
                        else if (defenderSlots <= 4 && lineupSlots.get(6) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(6, fieldCandidates.get(position).getAge()); }
                        else if (defenderSlots <= 5 && lineupSlots.get(7) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(7, fieldCandidates.get(position).getAge()); }
                        else if (forwardSlots <= 3 && lineupSlots.get(8) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(8, fieldCandidates.get(position).getAge()); }
                        else if (forwardSlots <= 2 && lineupSlots.get(9) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(9, fieldCandidates.get(position).getAge()); }
                        else if (forwardSlots <= 1 && lineupSlots.get(10) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(10, fieldCandidates.get(position).getAge()); }
                    } else { // MID full -> place in DEF or FWD
                        // With midfield full, the defence chain is tried before the forward chain,
                        // and posType is set inside each arm so it names the line actually used.
                        if (lineupSlots.get(2) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(2, fieldCandidates.get(position).getAge()); posType = 1; }
                        else if (lineupSlots.get(3) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(3, fieldCandidates.get(position).getAge()); posType = 1; }
                        else if (lineupSlots.get(4) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(4, fieldCandidates.get(position).getAge()); posType = 1; }
                        else if ((defenderSlots <= 5 && defenderSlots >= 4) && lineupSlots.get(5) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(5, fieldCandidates.get(position).getAge()); posType = 1; }
                        else if ((defenderSlots == 5) && lineupSlots.get(6) == 0) {
                            defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(6, fieldCandidates.get(position).getAge()); posType = 1;
                        }
                        else {
                            // Same forward chain as for defenders pushed out of a full defence.
                            if (forwardSlots == 4 && lineupSlots.get(8) == 0) { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(8, fieldCandidates.get(position).getAge()); }
                            else if (forwardSlots >= 3 && lineupSlots.get(9) == 0) { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(9, fieldCandidates.get(position).getAge()); }
                            else if (forwardSlots >= 2 && lineupSlots.get(10) == 0) { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(10, fieldCandidates.get(position).getAge()); }
                            else { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(11, fieldCandidates.get(position).getAge()); }
                            posType = 3;
                        }
                    }
                } else { // for
                    // A forward with room in attack uses the forward chain only.
                    if (forCount < forwardSlots) {
                        posType = 3;
                        // For forwardSlots 3 the candidates are 9, 10 and then 11, the forward
                        // range of (4, 3, 3).
                        if (forwardSlots == 4 && lineupSlots.get(8) == 0) { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(8, fieldCandidates.get(position).getAge()); }
                        else if (forwardSlots >= 3 && lineupSlots.get(9) == 0) { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(9, fieldCandidates.get(position).getAge()); }
                        else if (forwardSlots >= 2 && lineupSlots.get(10) == 0) { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(10, fieldCandidates.get(position).getAge()); }
                        else { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(11, fieldCandidates.get(position).getAge()); }
                    } else { // FOR full -> place in MID or DEF
                        // A forward arriving at a full attack tries midfield first and then
                        // defence, again setting posType in each arm.
                        if ((defenderSlots == 3) && lineupSlots.get(5) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(5, fieldCandidates.get(position).getAge()); posType = 2; }
                        else if (defenderSlots <= 4 && lineupSlots.get(6) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(6, fieldCandidates.get(position).getAge()); posType = 2; }
                        else if (defenderSlots <= 5 && lineupSlots.get(7) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(7, fieldCandidates.get(position).getAge()); posType = 2; }
                        else if (forwardSlots <= 3 && lineupSlots.get(8) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(8, fieldCandidates.get(position).getAge()); posType = 2; }
                        else if (forwardSlots <= 2 && lineupSlots.get(9) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(9, fieldCandidates.get(position).getAge()); posType = 2; }
                        else if (forwardSlots <= 1 && lineupSlots.get(10) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(10, fieldCandidates.get(position).getAge()); posType = 2; }
                        else if (lineupSlots.get(2) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(2, fieldCandidates.get(position).getAge()); posType = 1; }
                        else if (lineupSlots.get(3) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(3, fieldCandidates.get(position).getAge()); posType = 1; }
                        else if (lineupSlots.get(4) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(4, fieldCandidates.get(position).getAge()); posType = 1; }
                        else if ((defenderSlots <= 5 && defenderSlots >= 4) && lineupSlots.get(5) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(5, fieldCandidates.get(position).getAge()); posType = 1; }
                        else if ((defenderSlots == 5) && lineupSlots.get(6) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(6, fieldCandidates.get(position).getAge()); posType = 1; }
                    }
                }
                // Labels are refreshed once after placement, whichever chain ran.
                startersText.setText(numberFormat.format(starterCount));
                defText.setText(numberFormat.format(defCount));
                midText.setText(numberFormat.format(midCount));
                forText.setText(numberFormat.format(forCount));
                // Defence colours: one animator receives both a fill listener and a ring listener,
                // with start called after each is added, so fill and ring fade together from
                // primary to red; O fades the text from accent to primary.
                if (posType == 1) {
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setSolidColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimation.addListener(new AnimatorListenerAdapter() {@Override public void onAnimationEnd(Animator anim) {}});
                    colorAnimation.start();

                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setStrokeColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimation.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {}
                    });
                    colorAnimation.start();

                    colorAnimationO.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setTextColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationO.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {}
                    });
                    colorAnimationO.start();
                } else if (posType == 2) {
                    colorAnimationB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setSolidColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationB.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {}
                    });
                    colorAnimationB.start();

                    colorAnimationB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setStrokeColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationB.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {}
                    });
                    colorAnimationB.start();

                    colorAnimationO.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setTextColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationO.addListener(new AnimatorListenerAdapter() {@Override public void onAnimationEnd(Animator anim) {}});
                    colorAnimationO.start();

                } else { // 3 = FOR
                    // Any other posType value, 3 included, takes the ok_red fade for fill and
                    // ring.
                    colorAnimationC.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setSolidColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationC.addListener(new AnimatorListenerAdapter() {@Override public void onAnimationEnd(Animator anim) {}});
                    colorAnimationC.start();

                    colorAnimationC.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setStrokeColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationC.addListener(new AnimatorListenerAdapter() {@Override public void onAnimationEnd(Animator animator) {}});
                    colorAnimationC.start();

                    colorAnimationO.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setTextColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationO.addListener(new AnimatorListenerAdapter() {@Override public void onAnimationEnd(Animator anim) {}});
                    colorAnimationO.start();
                }

            } else if (thereIs == 0) { // already a starter -> remove from starting squad

                // Works out which counter the removed player was counted in from the slot number
                // and the formation, mirroring the placement chains rather than the player's own
                // group.
                int removePlaceType = 0; // 1=def 2=mid 3=for
                // Slots 2 to 4 belong to the defence in every formation.
                if (i_slot == 2 || i_slot == 3 || i_slot == 4) {
                    removePlaceType = 1;
                } else {
                    // For (4, 4, 2): slot 5 is defence, 6 to 9 midfield because slots 8 and 9 pass
                    // the forwardSlots tests, and 10 and 11 end in the forward case. For (3, 4,
                    // 3): slots 5 to 8 are midfield, and 9 to 11 are forwards because 3 is not
                    // below 3.
                    if ((defenderSlots >= 4 && i_slot == 5) || (defenderSlots == 5 && i_slot == 6)) { removePlaceType = 1; }
                    else if ((defenderSlots < 4 && i_slot == 5) || (defenderSlots < 5 && i_slot == 6) || i_slot == 7) { removePlaceType = 2; }
                    else if ((forwardSlots < 4 && i_slot == 8) || (forwardSlots < 3 && i_slot == 9) || (forwardSlots < 2 && i_slot == 10)) { removePlaceType = 2; }
                    else { removePlaceType = 3; }
                }
                // Only the counter of the line found above is lowered, and only its label is
                // rewritten.
                if (removePlaceType == 1) {
                    defCount -= 1; defText.setText(numberFormat.format(defCount));
                } else if (removePlaceType == 2) {
                    midCount -= 1; midText.setText(numberFormat.format(midCount));
                } else {
                    forCount -= 1; forText.setText(numberFormat.format(forCount));
                }
                // Both starter counts drop by one, so the removal frees room under the ten-player
                // cap.
                totalSelected -= 1;
                starterCount -= 1;
                startersText.setText(numberFormat.format(starterCount));
                // The slot is set to 0 rather than removed, so later get calls on this key still
                // unbox to 0.
                lineupSlots.put(i_slot, 0);
                // Defence removal, while totalSelected is below 10: fill goes from red back to
                // primary, ring from red to accent, text from primary to accent, reversing the
                // placement fade.
                if (removePlaceType == 1 && totalSelected < 10) {
                    colorAnimationG.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setSolidColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationG.addListener(new AnimatorListenerAdapter() {@Override public void onAnimationEnd(Animator anim) {}});
                    colorAnimationG.start();

                    colorAnimationL.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setStrokeColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationL.addListener(new AnimatorListenerAdapter() {@Override public void onAnimationEnd(Animator animator) {}});
                    colorAnimationL.start();

                    colorAnimationP.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setTextColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationP.addListener(new AnimatorListenerAdapter() {@Override public void onAnimationEnd(Animator anim) {}});
                    colorAnimationP.start();
                } else if (removePlaceType == 2) {
                    colorAnimationH.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setSolidColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationH.addListener(new AnimatorListenerAdapter() {@Override public void onAnimationEnd(Animator anim) {}});
                    colorAnimationH.start();

                    colorAnimationM.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setStrokeColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationM.addListener(new AnimatorListenerAdapter() {@Override public void onAnimationEnd(Animator anim) {}});
                    colorAnimationM.start();

                    colorAnimationP.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setTextColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationP.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {}
                    });
                    colorAnimationP.start();
                } else {
                    colorAnimationI.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setSolidColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationI.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {}
                    });
                    colorAnimationI.start();

                    colorAnimationN.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setStrokeColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationN.addListener(new AnimatorListenerAdapter() {@Override public void onAnimationEnd(Animator animator) {}});
                    colorAnimationN.start();

                    colorAnimationP.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setTextColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationP.addListener(new AnimatorListenerAdapter() {@Override public void onAnimationEnd(Animator animator) {}});
                    colorAnimationP.start();
                }
            } else if (thereIs == 1 && totalSelected < 10) {
                // Reserve promotion: the reserve slot is emptied before placement so the player
                // does not stay there as well, then the same chains as for a new starter run.
                lineupSlots.put(i_slot, 0);
                // Plays the role posType has in the new-starter branch: 1 defence, 2 midfield, 3
                // forward.
                int starting = 0;
                // Group 1 follows the defence chain, with midfield and then forwards as fallback
                // once the defence is full.
                if (fieldCandidates.get(position).getPositionGroup() == 1) {
                    if (defCount < defenderSlots) {
                        if (lineupSlots.get(2) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(2, fieldCandidates.get(position).getAge()); }
                        else if (lineupSlots.get(3) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(3, fieldCandidates.get(position).getAge()); }
                        else if (lineupSlots.get(4) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(4, fieldCandidates.get(position).getAge()); }
                        else if ((defenderSlots <= 5 && defenderSlots >= 4) && lineupSlots.get(5) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(5, fieldCandidates.get(position).getAge()); }
                        else if ((defenderSlots == 5) && lineupSlots.get(6) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(6, fieldCandidates.get(position).getAge()); }
                        starting = 1;
                    } else {
                        starting = 2;
                        if ((defenderSlots == 3) && lineupSlots.get(5) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(5, fieldCandidates.get(position).getAge()); }
                        else if (defenderSlots <= 4 && lineupSlots.get(6) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(6, fieldCandidates.get(position).getAge()); }
                        else if (defenderSlots <= 5 && lineupSlots.get(7) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(7, fieldCandidates.get(position).getAge()); }
                        else if (forwardSlots <= 3 && lineupSlots.get(8) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(8, fieldCandidates.get(position).getAge()); }
                        else if (forwardSlots <= 2 && lineupSlots.get(9) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(9, fieldCandidates.get(position).getAge()); }
                        else if (forwardSlots <= 1 && lineupSlots.get(10) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(10, fieldCandidates.get(position).getAge()); }
                        else {
                            if (forwardSlots == 4 && lineupSlots.get(8) == 0) { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(8, fieldCandidates.get(position).getAge()); }
                            else if (forwardSlots >= 3 && lineupSlots.get(9) == 0) { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(9, fieldCandidates.get(position).getAge()); }
                            else if (forwardSlots >= 2 && lineupSlots.get(10) == 0) { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(10, fieldCandidates.get(position).getAge()); }
                            else { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(11, fieldCandidates.get(position).getAge()); }
                            starting = 3;
                        }
                    }

                } else if (fieldCandidates.get(position).getPositionGroup() == 2) {
                    // Midfielders follow the midfield chain while midfield has room; otherwise
                    // defence first, then forwards.
                    if (midCount < midfielderSlots) {
                        starting = 2;
                        if ((defenderSlots == 3) && lineupSlots.get(5) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(5, fieldCandidates.get(position).getAge()); }
                        else if (defenderSlots <= 4 && lineupSlots.get(6) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(6, fieldCandidates.get(position).getAge()); }
                        else if (defenderSlots <= 5 && lineupSlots.get(7) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(7, fieldCandidates.get(position).getAge()); }
                        else if (forwardSlots <= 3 && lineupSlots.get(8) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(8, fieldCandidates.get(position).getAge()); }
                        else if (forwardSlots <= 2 && lineupSlots.get(9) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(9, fieldCandidates.get(position).getAge()); }
                        else if (forwardSlots <= 1 && lineupSlots.get(10) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(10, fieldCandidates.get(position).getAge()); }
                    } else {
                        if (lineupSlots.get(2) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(2, fieldCandidates.get(position).getAge()); starting = 1; }
                        else if (lineupSlots.get(3) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(3, fieldCandidates.get(position).getAge()); starting = 1; }
                        else if (lineupSlots.get(4) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(4, fieldCandidates.get(position).getAge()); starting = 1; }
                        else if ((defenderSlots <= 5 && defenderSlots >= 4) && lineupSlots.get(5) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(5, fieldCandidates.get(position).getAge()); starting = 1; }
                        else if ((defenderSlots == 5) && lineupSlots.get(6) == 0) {
                            defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(6, fieldCandidates.get(position).getAge()); starting = 1;
                        }
                        else {
                            if (forwardSlots == 4 && lineupSlots.get(8) == 0) { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(8, fieldCandidates.get(position).getAge()); }
                            else if (forwardSlots >= 3 && lineupSlots.get(9) == 0) { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(9, fieldCandidates.get(position).getAge()); }
                            else if (forwardSlots >= 2 && lineupSlots.get(10) == 0) { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(10, fieldCandidates.get(position).getAge()); }
                            else { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(11, fieldCandidates.get(position).getAge()); }
                            starting = 3;
                        }
                    }
                } else {
                    // Forwards follow the forward chain while attack has room; otherwise midfield
                    // first, then defence.
                    if (forCount < forwardSlots) {
                        starting = 3;
                        if (forwardSlots == 4 && lineupSlots.get(8) == 0) { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(8, fieldCandidates.get(position).getAge()); }
                        else if (forwardSlots >= 3 && lineupSlots.get(9) == 0) { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(9, fieldCandidates.get(position).getAge()); }
                        else if (forwardSlots >= 2 && lineupSlots.get(10) == 0) { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(10, fieldCandidates.get(position).getAge()); }
                        else { forCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(11, fieldCandidates.get(position).getAge()); }
                    } else {
                        if ((defenderSlots == 3) && lineupSlots.get(5) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(5, fieldCandidates.get(position).getAge()); starting = 2; }
                        else if (defenderSlots <= 4 && lineupSlots.get(6) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(6, fieldCandidates.get(position).getAge()); starting = 2; }
                        else if (defenderSlots <= 5 && lineupSlots.get(7) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(7, fieldCandidates.get(position).getAge()); starting = 2; }
                        else if (forwardSlots <= 3 && lineupSlots.get(8) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(8, fieldCandidates.get(position).getAge()); starting = 2; }
                        else if (forwardSlots <= 2 && lineupSlots.get(9) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(9, fieldCandidates.get(position).getAge()); starting = 2; }
                        else if (forwardSlots <= 1 && lineupSlots.get(10) == 0) { midCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(10, fieldCandidates.get(position).getAge()); starting = 2; }
                        else if (lineupSlots.get(2) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(2, fieldCandidates.get(position).getAge()); starting = 1; }
                        else if (lineupSlots.get(3) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(3, fieldCandidates.get(position).getAge()); starting = 1; }
                        else if (lineupSlots.get(4) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(4, fieldCandidates.get(position).getAge()); starting = 1; }
                        else if ((defenderSlots <= 5 && defenderSlots >= 4) && lineupSlots.get(5) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(5, fieldCandidates.get(position).getAge()); starting = 1; }
                        else if ((defenderSlots == 5) && lineupSlots.get(6) == 0) { defCount += 1; starterCount += 1; totalSelected += 1; lineupSlots.put(6, fieldCandidates.get(position).getAge()); starting = 1; }
                    }
                }
                // Labels are refreshed once after the promotion, whichever chain ran.
                startersText.setText(numberFormat.format(starterCount)); defText.setText(numberFormat.format(defCount)); midText.setText(numberFormat.format(midCount)); forText.setText(numberFormat.format(forCount));
                // Promotion fades start from dark_gray, the reserve colour, to the line colour: D
                // to red, E to subs_color, F to ok_red; in every case O takes the text from accent
                // to primary.
                if (starting == 1) {
                    colorAnimationD.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setSolidColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationD.addListener(new AnimatorListenerAdapter() {@Override public void onAnimationEnd(Animator animator) {}});
                    colorAnimationD.start();
                    colorAnimationD.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setStrokeColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationD.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {}
                    });
                    colorAnimationD.start();

                    colorAnimationO.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setTextColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationO.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {}
                    });
                    colorAnimationO.start();
                } else if (starting == 2) {
                    colorAnimationE.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setSolidColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationE.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {}
                    });
                    colorAnimationE.start();

                    colorAnimationE.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setStrokeColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationE.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {}
                    });
                    colorAnimationE.start();

                    colorAnimationO.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setTextColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationO.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {}
                    });
                    colorAnimationO.start();
                } else {
                    colorAnimationF.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setSolidColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationF.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {}
                    });
                    colorAnimationF.start();

                    colorAnimationF.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setStrokeColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationF.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {}
                    });
                    colorAnimationF.start();

                    colorAnimationO.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animatorA) {
                            circle.setTextColor((int) animatorA.getAnimatedValue()); }
                    });
                    colorAnimationO.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {}
                    });
                    colorAnimationO.start();
                }
            }
            else {
                // Reached when the player is outside the starting slots and ten outfield starters
                // are already set. setCancelable(false) keeps the dialog open until its one button
                // is pressed.
                AlertDialog.Builder maxStartersBuilder = new AlertDialog.Builder(Squad_lineup_addSTARTERS.this);
                maxStartersBuilder.setTitle(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.Info));
                maxStartersBuilder.setMessage(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.lineuup_alert));
                maxStartersBuilder.setNegativeButton(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.Ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                maxStartersBuilder.setCancelable(false);
                maxStartersBuilder.create().show();
            }
        } else {
            // The injured player's name is formatted into lineuup_alert3; this dialog also closes
            // only through its button.
            AlertDialog.Builder formatsAlDialogBuilder = new AlertDialog.Builder(Squad_lineup_addSTARTERS.this);
            formatsAlDialogBuilder.setTitle(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.Info));
            formatsAlDialogBuilder.setMessage(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.lineuup_alert3, fieldCandidates.get(position).getName()));
            formatsAlDialogBuilder.setNegativeButton(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.Ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            formatsAlDialogBuilder.setCancelable(false);
            formatsAlDialogBuilder.create().show();
        }
    }

    /**
     * Handles a tap on goalkeeper row position. Slot 1 is the one goalkeeper slot, so a new keeper
     * replaces whoever held it: starterCount rises for the new keeper and falls for the outgoing
     * one found in the list, leaving it unchanged overall. Tapping the current keeper empties slot
     * 1. Goalkeepers sit outside the ten-player cap, so no limit is checked.
     */
    private void selectGoalkeeper(View viewa, int position) {
        // The application context is only used to resolve colour resources.
        Context mContext = getApplication().getApplicationContext();
        // blue_color marks the starting keeper; primary, accent and dark_gray are the neutral and
        // reserve colours used by the outfield handler as well.
        int blue_color = ContextCompat.getColor(mContext, com.bratatec.btmfootball.bethemanager2022.R.color.bluegk), dark_gray = ContextCompat.getColor(mContext, com.bratatec.btmfootball.bethemanager2022.R.color.darkgray), primary = ContextCompat.getColor(mContext, com.bratatec.btmfootball.bethemanager2022.R.color.primary), accent = ContextCompat.getColor(mContext, com.bratatec.btmfootball.bethemanager2022.R.color.accent);

        // A fades primary to blue and D does the same from dark_gray for a reserve; B and C take
        // fill and ring from blue back to primary and accent; E and L swap the text between accent
        // and primary.
        ValueAnimator colorAnimationA = ValueAnimator.ofObject(new ArgbEvaluator(), primary, blue_color);
        colorAnimationA.setDuration(550);

        ValueAnimator colorAnimationB = ValueAnimator.ofObject(new ArgbEvaluator(), blue_color, primary);
        colorAnimationB.setDuration(550);

        ValueAnimator colorAnimationC = ValueAnimator.ofObject(new ArgbEvaluator(), blue_color, accent);
        colorAnimationC.setDuration(550);

        ValueAnimator colorAnimationD = ValueAnimator.ofObject(new ArgbEvaluator(), dark_gray, blue_color);
        colorAnimationD.setDuration(550);

        ValueAnimator colorAnimationE = ValueAnimator.ofObject(new ArgbEvaluator(), accent, primary);
        colorAnimationE.setDuration(550);

        ValueAnimator colorAnimationL = ValueAnimator.ofObject(new ArgbEvaluator(), primary, accent);
        colorAnimationL.setDuration(550);

        ValueAnimator colorAnimationQ = ValueAnimator.ofObject(new ArgbEvaluator(), dark_gray, accent);
        colorAnimationQ.setDuration(550);

        // Whole-number format for startersText.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0); numberFormat.setMinimumFractionDigits(0);

        // The tapped row's circle; the outgoing keeper's circle is looked up separately through
        // findItemViewAt.
        CircularTextView circle = (CircularTextView) viewa.findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.addgk_circle);

        // 2 = not in lineup, 1 = among the reserves, 0 = already the starting GK
        int selectionState = 2;
        int slotToClear = 0;
        // Keys above 11 mark the keeper as a reserve and record the slot to empty; key 1 marks him
        // as the starter. A value found only in slots 2 to 11 matches neither test, so the state
        // stays 2.
        for (HashMap.Entry slot : lineupSlots.entrySet()) {
            if ((int) slot.getValue() == gkCandidates.get(position).getAge() && (int) slot.getKey() > 11) {
                selectionState = 1;
                slotToClear = (int) slot.getKey();
            } else if ((int) slot.getValue() == gkCandidates.get(position).getAge() && (int) slot.getKey() == 1) {
                selectionState = 0;
            }
        }

        // Keeper outside the lineup: he takes slot 1 directly and the outgoing keeper is simply
        // replaced.
        if (selectionState == 2) {
            // Writes a trace line to standard output.
            System.out.println("RESERVES TO STARTER");
            // Read before slot 1 is overwritten at the end of the branch so the loop can recognise
            // the outgoing keeper; 0 means slot 1 was empty.
            int oldAge = lineupSlots.get(1); // previous GK
            // Example: starterCount 11 with keeper X in slot 1; tapping Y raises it to 12 here and
            // the loop lowers it back to 11 when it reaches X. With slot 1 empty and ten outfield
            // starters it goes from 10 to 11 and the loop changes nothing.
            starterCount += 1;
            // Ring and fill share animator A through two listeners, so both fade from primary to
            // blue together; E fades the text from accent to primary.
            colorAnimationA.addUpdateListener(animatorA -> strokeColorUpdateD(circle, animatorA));
            colorAnimationA.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {}
            });
            colorAnimationA.start();

            colorAnimationA.addUpdateListener(animatorA -> solidColorUpdateD(circle, animatorA));
            colorAnimationA.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {}
            });
            colorAnimationA.start();

            colorAnimationE.addUpdateListener(animatorA -> textColorUpdateD(circle, animatorA));
            colorAnimationE.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {}
            });
            colorAnimationE.start();

            // Finds the outgoing keeper by oldAge, skipping an empty slot (oldAge 0) and the
            // tapped keeper himself, takes one off starterCount and fades his row back to neutral
            // colours.
            for (int i = 0; i < gkCandidates.size(); ++i) {
                if ((gkCandidates.get(i).getAge() == oldAge) && oldAge > 0 && !(gkCandidates.get(i).getAge() == gkCandidates.get(position).getAge())) {
                    starterCount -= 1;
                    final int posToReset = i;
                    // findItemViewAt returns null for a row that is not currently laid out; then
                    // only the count changes and no row is animated.
                    View rowToReset = findItemViewAt(posToReset, gkRecycler);
                    if (rowToReset != null) {
                        CircularTextView circleToReset = (CircularTextView) rowToReset.findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.addgk_circle);

                        // B, L and C act on the outgoing keeper's circle here: fill blue to
                        // primary, text primary to accent, ring blue to accent.
                        colorAnimationB.addUpdateListener(animatorA -> solidColorUpdateE(circleToReset, animatorA));
                        colorAnimationB.start();

                        colorAnimationL.addUpdateListener(animatorA -> textColorUpdateE(circleToReset, animatorA));
                        colorAnimationL.start();

                        colorAnimationC.addUpdateListener(animatorA -> strokeColorUpdateE(circleToReset, animatorA));
                        colorAnimationC.start();
                    }
                }
            }
            // Label is written after the loop so it shows the net count.
            startersText.setText(numberFormat.format(starterCount));
            // Slot 1 is overwritten last, after oldAge has served the loop.
            lineupSlots.put(1, gkCandidates.get(position).getAge());
        } else {
            // Reserve keeper promoted: his reserve slot is emptied, he takes slot 1, and the
            // outgoing keeper's slot is cleared.
            if (selectionState != 0) {
                // Read before any slot changes so the outgoing keeper can be found below.
                int oldAge = lineupSlots.get(1); // previous GK
                lineupSlots.put(slotToClear, 0); // remove selected GK from reserves
                // Balanced by the decrement in the loop when an outgoing keeper is found, as in
                // the branch above.
                starterCount += 1;
                // Fill and ring both fade from dark_gray to blue through animator D.
                colorAnimationD.addUpdateListener(animatorA -> solidColorUpdateB(circle, animatorA));
                colorAnimationD.start();
                colorAnimationD.addUpdateListener(animatorA -> strokeColorUpdateB(circle, animatorA));
                colorAnimationD.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {}
                });
                colorAnimationD.start();

                for (int i = 0; i < gkCandidates.size(); ++i) {
                    // Same search for the outgoing keeper and the same neutral fade for his row
                    // when it is on screen.
                    if ((gkCandidates.get(i).getAge() == oldAge) && oldAge > 0 && !(gkCandidates.get(i).getAge() == gkCandidates.get(position).getAge())) {
                        starterCount -= 1;
                        final int posToReset = i;
                        View rowToReset = findItemViewAt(posToReset, gkRecycler);
                        if (rowToReset != null) {
                            CircularTextView circleToReset = (CircularTextView) rowToReset.findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.addgk_circle);

                            colorAnimationB.addUpdateListener(animatorA -> solidColorUpdateC(circleToReset, animatorA));
                            colorAnimationB.start();

                            colorAnimationL.addUpdateListener(animatorA -> textColorUpdateC(circleToReset, animatorA));
                            colorAnimationL.start();

                            colorAnimationC.addUpdateListener(animatorA -> strokeColorUpdateC(circleToReset, animatorA));
                            colorAnimationC.start();
                        }
                    }
                }
                // Empties the first slot found holding the outgoing keeper's value, then stops.
                // put on a key that already exists only replaces the value, and the break leaves
                // the loop straight after. Slot 1 is set to the new keeper on the next line
                // whatever this loop cleared.
                for (HashMap.Entry slot : lineupSlots.entrySet()) { if ((int) slot.getValue() == oldAge) { lineupSlots.put((int) slot.getKey(), 0); break; } }
                lineupSlots.put(1, gkCandidates.get(position).getAge());
                startersText.setText(numberFormat.format(starterCount));
            } else { // already the starting GK -> clear GK slot 1
                // Tapping the current keeper: slot 1 is emptied and starterCount drops by one,
                // while the outfield cap is untouched.
                starterCount -= 1;
                startersText.setText(numberFormat.format(starterCount));
                lineupSlots.put(1, 0);
                // Reverse fades on the tapped circle: fill blue to primary, text primary to
                // accent, ring blue to accent.
                colorAnimationB.addUpdateListener(animatorA -> solidColorUpdateA(circle, animatorA));
                colorAnimationB.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {}
                });
                colorAnimationB.start();

                colorAnimationL.addUpdateListener(animatorA -> textColorUpdateA(circle, animatorA));
                colorAnimationL.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {}
                });
                colorAnimationL.start();

                colorAnimationC.addUpdateListener(animatorA -> strokeColorUpdateA(circle, animatorA));
                colorAnimationC.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {}
                });
                colorAnimationC.start();
            }
        }
    }

    /**
     * Rebuilds every counter from lineupSlots. Values that match no listed player are cleared
     * first, so they are neither counted nor kept in the map. Slots 2 to 11 holding a listed
     * outfield player raise totalSelected and starterCount; slot 1 holding a listed goalkeeper
     * raises starterCount alone. Line counts come from slot ranges, not player groups.
     */
    public void recountSquad() {
        // recount starters/players from current lineupSlots
        starterCount = 0; totalSelected = 0; defCount = 0; midCount = 0; forCount = 0;
        // Must come before the counting loops so removed players are not counted.
        clearStaleEntries();
        for (HashMap.Entry slot : lineupSlots.entrySet()) {
            // Key 1 is left to the next loop, which is why the goalkeeper never adds to
            // totalSelected.
            if ((int) slot.getKey() > 1 && (int) slot.getKey() <= 11) {
                boolean has = false;
                for (int i = 0; i < fieldCandidates.size(); ++i) {
                    if (fieldCandidates.get(i).getAge() == (int) slot.getValue()) { has = true; }
                }
                // A slot whose value matches no outfield player, for example 0, adds nothing.
                if (has) { totalSelected += 1; starterCount += 1; }
            }
        }
        for (HashMap.Entry slot : lineupSlots.entrySet()) {
            if ((int) slot.getKey() == 1) {
                boolean has = false;
                for (int i = 0; i < gkCandidates.size(); ++i) {
                    if (gkCandidates.get(i).getAge() == (int) slot.getValue()) { has = true; }
                }
                // Only starterCount rises for the goalkeeper.
                if (has) { starterCount += 1; }
            }
        }
        // Line ranges follow the slot limits: defence is 2 to defenderSlots+1, midfield ends at
        // defenderSlots+midfielderSlots+1, forwards end at the sum of all three plus 1. For (5, 3,
        // 2) that is 2 to 6, 7 to 9 and 10 to 11. Any non-zero value counts here, relying on
        // clearStaleEntries having already zeroed values that match no listed player.
        for (HashMap.Entry slot : lineupSlots.entrySet()) {
            if ((int) slot.getKey() < 12) {
                if ((int) slot.getKey() > 1 && (int) slot.getKey() <= defenderSlots + 1 && !((int) slot.getValue() == 0)) { defCount += 1; }
                if ((int) slot.getKey() > defenderSlots + 1 && (int) slot.getKey() <= defenderSlots + midfielderSlots + 1 && !((int) slot.getValue() == 0)) { midCount += 1; }
                if ((int) slot.getKey() > defenderSlots + midfielderSlots + 1 && (int) slot.getKey() <= (defenderSlots + midfielderSlots + forwardSlots + 1) && !((int) slot.getValue() == 0)) { forCount += 1; }
            }
        }
    }

    /** Remove lineup entries whose player is no longer in fieldCandidates or gkCandidates. */
    public void clearStaleEntries() {
        // check GK slot
        if (lineupSlots.get(1) > 0) {
            // Slot 1 is checked against the goalkeeper list only, so a value there that matches no
            // goalkeeper is cleared. The get(1) test above unboxes, so key 1 must exist.
            boolean gkExists = false;
            for (int i = 0; i < gkCandidates.size(); ++i) {
                if (gkCandidates.get(i).getAge() == lineupSlots.get(1)) { gkExists = true; }
            }
            if (!gkExists) { lineupSlots.put(1, 0); }
        }
        // check field slots
        for (HashMap.Entry slot : lineupSlots.entrySet()) {
            // Every other slot, reserves included, keeps its value when it matches a player in
            // either list. Replacing the value of an existing key is not a structural change to a
            // HashMap, so the put inside this entrySet loop does not raise
            // ConcurrentModificationException.
            if ((int) slot.getValue() > 0 && (int) slot.getKey() > 1) {
                boolean playerExists = false;
                for (int i = 0; i < fieldCandidates.size(); ++i) {
                    if (fieldCandidates.get(i).getAge() == (int) slot.getValue()) { playerExists = true; }
                }
                for (int i = 0; i < gkCandidates.size(); ++i) {
                    if (gkCandidates.get(i).getAge() == (int) slot.getValue()) { playerExists = true; }
                }
                if (!playerExists) {
                    lineupSlots.put((int) slot.getKey(), 0);
                }
            }
        }
    }

    /**
     * Reads the switch itself rather than the isChecked argument; from the listener both give the
     * same state. Each flip builds new adapters for both lists with the matching mode flag and
     * relabels the nine headers, using the apps, goals, yellow, red, assists and rating strings
     * when checked and the attribute strings when unchecked.
     */
    private void switchStatsView(CompoundButton buttonView, boolean isChecked) {
        if (statsSwitch.isChecked()) {
            statLabel1.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.apps_dim));
            statLabel2.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.goals_dim));
            statLabel3.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.rating_dim));

            // The goalkeeper list gets a new adapter with flag true and a new LinearLayoutManager
            // on every flip.
            gkAdapter = new GoalkeeperAdapter(Squad_lineup_addSTARTERS.this, gkCandidates, true, statsByPlayer);
            gkRecycler.setHasFixedSize(true);
            gkRecycler.setLayoutManager(new LinearLayoutManager(Squad_lineup_addSTARTERS.this));
            gkRecycler.setAdapter(gkAdapter);

            statLabel4.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.apps_dim));
            statLabel5.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.yellow_dim));
            statLabel6.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.red_dim));
            statLabel7.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.assists_dim));
            statLabel9.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.goals_dim));
            statLabel8.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.rating_dim));

            // The outfield adapter is rebuilt with the current lineupSlots object, the three slot
            // limits and flag true.
            fieldAdapter = new LineupAdapter(this, fieldCandidates, lineupSlots, defenderSlots, midfielderSlots, forwardSlots, true, statsByPlayer);
            fieldRecycler.setAdapter(fieldAdapter); fieldAdapter.notifyDataSetChanged();
        } else {
            // Unchecked restores the attribute headers shown at start-up.
            statLabel1.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.Handling_dim));
            statLabel2.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.Concentration_dim));
            statLabel3.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.Aerial_dim));

            gkAdapter = new GoalkeeperAdapter(Squad_lineup_addSTARTERS.this, gkCandidates, false, statsByPlayer);
            gkRecycler.setHasFixedSize(true);
            gkRecycler.setLayoutManager(new LinearLayoutManager(Squad_lineup_addSTARTERS.this));
            gkRecycler.setAdapter(gkAdapter);

            statLabel4.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.Defending_dim));
            statLabel5.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.Passing_dim));
            statLabel6.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.Attacking_dim));
            statLabel7.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.Skill_dim));
            statLabel9.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.Physical_dim));
            statLabel8.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.Pace_dim));

            // Same rebuild as above with flag false.
            fieldAdapter = new LineupAdapter(this, fieldCandidates, lineupSlots, defenderSlots, midfielderSlots, forwardSlots, false, statsByPlayer);
            fieldRecycler.setAdapter(fieldAdapter); fieldAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gets the row view for position through the layout manager; LinearLayoutManager returns null
     * when that position is not laid out, and both callers check for null before using the view.
     */
    public View findItemViewAt(int position, RecyclerView recyclerView) { return recyclerView.getLayoutManager().findViewByPosition(position); }

    /**
     * Update callbacks that copy the animator's current colour into one property of a circle:
     * fill, ring or text. The letter suffix only groups them by call site; callbacks for the same
     * property do the same thing.
     */
    private static void strokeColorUpdateD(CircularTextView view, ValueAnimator animator) { view.setStrokeColor((int) animator.getAnimatedValue()); }
    private static void solidColorUpdateD(CircularTextView view, ValueAnimator animator) { view.setSolidColor((int) animator.getAnimatedValue()); }
    private static void textColorUpdateD(CircularTextView view, ValueAnimator animator) { view.setTextColor((int) animator.getAnimatedValue()); }
    private static void solidColorUpdateE(CircularTextView view, ValueAnimator animator) { view.setSolidColor((int) animator.getAnimatedValue()); }
    private static void textColorUpdateE(CircularTextView view, ValueAnimator animator) { view.setTextColor((int) animator.getAnimatedValue()); }
    private static void strokeColorUpdateE(CircularTextView view, ValueAnimator animator) { view.setStrokeColor((int) animator.getAnimatedValue()); }
    private static void solidColorUpdateA(CircularTextView view, ValueAnimator animator) { view.setSolidColor((int) animator.getAnimatedValue()); }
    private static void textColorUpdateA(CircularTextView view, ValueAnimator animator) { view.setTextColor((int) animator.getAnimatedValue()); }
    private static void strokeColorUpdateA(CircularTextView view, ValueAnimator animator) { view.setStrokeColor((int) animator.getAnimatedValue()); }
    private static void solidColorUpdateB(CircularTextView view, ValueAnimator animator) { view.setSolidColor((int) animator.getAnimatedValue()); }
    private static void strokeColorUpdateB(CircularTextView view, ValueAnimator animator) { view.setStrokeColor((int) animator.getAnimatedValue()); }
    private static void solidColorUpdateC(CircularTextView view, ValueAnimator animator) { view.setSolidColor((int) animator.getAnimatedValue()); }
    private static void textColorUpdateC(CircularTextView view, ValueAnimator animator) { view.setTextColor((int) animator.getAnimatedValue()); }
    private static void strokeColorUpdateC(CircularTextView view, ValueAnimator animator) { view.setStrokeColor((int) animator.getAnimatedValue()); }

    /**
     * The clicked view is not used; the dialog is dismissed.
     */
    private static void dismissDialog(AlertDialog alertDialog, View viewA) { alertDialog.dismiss(); }

    /**
     * Maps formationCode to the number of defenders, midfielders and forwards. Codes come in
     * blocks of seven: 0–6 give (4, 4, 2), 7–13 (4, 3, 3), 14–20 (4, 5, 1), 21–27 (5, 4, 1), 28–34
     * (5, 3, 2), 35–41 (3, 5, 2), 42–48 (3, 4, 3), and 49 alone gives (4, 2, 4). A code outside 0
     * to 49 reaches every else branch and gives (3, 4, 1).
     */
    private void computeSlotLimits() {
        // defenders
        if (formationCode == 0 || formationCode == 1 ||formationCode==2 ||formationCode==3 ||formationCode==4 ||formationCode==5 ||formationCode==6 ||formationCode==7 ||formationCode==8 ||formationCode==9 ||formationCode==10 ||formationCode==11 ||formationCode==12 || formationCode==13 || formationCode == 14 || formationCode==15 || formationCode==16 || formationCode==17 || formationCode==18 || formationCode==19 || formationCode==20 || formationCode == 49) {
            // Codes 0 to 20 and 49.
            defenderSlots = 4;
        } else if (formationCode==21 ||formationCode==22 ||formationCode==23 ||formationCode==24 ||formationCode==25 ||formationCode==26 ||formationCode==27 || formationCode==28 || formationCode==29 ||formationCode==30 || formationCode == 31 || formationCode == 32 || formationCode == 33 || formationCode == 34) {
            // Codes 21 to 34.
            defenderSlots = 5;
        } else {
            // Every other code, including 35 to 48.
            defenderSlots = 3;
        }
        // midfielders
        if (formationCode == 7 || formationCode == 8 || formationCode == 9 || formationCode==10 || formationCode==11 || formationCode==12 || formationCode==13 || formationCode==28|| formationCode==29 || formationCode==30 || formationCode == 31 || formationCode == 32 || formationCode == 33 || formationCode == 34){
            // Codes 7 to 13 and 28 to 34.
            midfielderSlots = 3;
        } else if (formationCode==49){
            // Only code 49 has two midfielders.
            midfielderSlots = 2;
        } else if (formationCode==14 || formationCode==15 || formationCode==16 || formationCode==17 || formationCode==18 || formationCode==19 || formationCode==20 || formationCode == 35 || formationCode == 36 || formationCode == 37 || formationCode == 38 || formationCode == 39 || formationCode == 40 || formationCode == 41) {
            // Codes 14 to 20 and 35 to 41.
            midfielderSlots = 5;
        } else {
            // Codes 0 to 6, 21 to 27, 42 to 48, and any code not listed.
            midfielderSlots = 4;
        }
        // forwards
        if (formationCode==49){
            // Code 49 is tested first and is the only code with four forwards.
            forwardSlots = 4;
        }  else if (formationCode == 0 || formationCode == 1 || formationCode == 2 || formationCode == 3 || formationCode == 4 || formationCode == 5 || formationCode == 6 || formationCode==28|| formationCode==29 || formationCode==30 || formationCode==31 || formationCode==32 || formationCode==33 || formationCode==34 || formationCode==35 || formationCode==36|| formationCode==37 || formationCode==38 || formationCode==39 || formationCode==40|| formationCode==41){
            // Codes 0 to 6 and 28 to 41.
            forwardSlots = 2;
        } else if (formationCode==7 || formationCode==8 || formationCode==9 || formationCode==10 || formationCode==11 || formationCode==12 || formationCode==13 || formationCode==42 || formationCode==43 || formationCode==44 || formationCode==45 || formationCode==46 || formationCode==47 || formationCode==48 ){
            // Codes 7 to 13 and 42 to 48.
            forwardSlots = 3;
        } else {
            // Codes 14 to 27 and any code not listed.
            forwardSlots = 1;
        }
    }
}
