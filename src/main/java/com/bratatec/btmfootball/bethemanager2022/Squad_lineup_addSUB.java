/*
 * Lets the user fill or clear the substitute slots of a saved lineup by tapping goalkeepers and
 * outfield players in two lists. onCreate loads the season's player records, both squads, the
 * formation and the lineup map from their databases. It then sorts the squads, derives per-line
 * player counts from the formation and counts the filled substitute slots. The two tap handlers
 * edit the shared lineup map and subsCount, update the counter label and animate the tapped row's
 * circle, while the two switches rebuild the list adapters over the same lineup. The lineup map is
 * written back to its database only when back is pressed.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class Squad_lineup_addSUB extends AppCompatActivity {

    //counter: nr fo saved players
    protected TextView selectnum;

    //lineup pitch:
    private HashMap<Integer,MatchRecord> playersById;
    /**
     * Maps a lineup slot number to the getAge() value of the player in it, with 0 marking an empty
     * slot. The tap handlers treat slot 1 as the goalkeeper, slots up to 11 as starters and slots
     * above 11 as substitutes.
     */
    private HashMap<Integer, Integer> lineup;
    /**
     * Number of filled substitute slots. The tap handlers refuse to add a player once it reaches
     * 7, but removals still go through.
     */
    private int subsCount;
    /**
     * Formation id read from the tactics database; setPlayerCounts turns it into the three line
     * counts below.
     */
    private int formation;
    /**
     * Starting-slot counts per line. resolvePosition treats slots 2 to numDefenders + 1 as the
     * defensive line and the next numMidfielders slots as midfield, and the adapters receive these
     * counts too.
     */
    private int numDefenders;
    private int numMidfielders;
    private int numAttackers;

    //create gk and player arraylist:
    private ArrayList<FootballPlayer> goalkeepers = new ArrayList<>();
    /**
     * Reassigned or shrunk in place by onStartersSwitchChanged, which then rebuilds the adapters
     * over them, so a tapped row position indexes the list now shown.
     */
    private ArrayList<FootballPlayer> outfieldPlayers = new ArrayList<>();

    //instantiate List adapter for gk and player:
    protected ExpandableHeightListView goalkeeperList;
    protected ExpandableHeightListView outfieldList;
    /**
     * Adapters are recreated rather than updated whenever either switch changes, so these fields
     * hold the adapter currently set on each list.
     */
    protected PlayerPickAdapter goalkeeperAdapter;
    protected LineupPlayerAdapter outfieldAdapter;

    //toolbar:
    private Toolbar toolbar;
    private ActionBar supportActionBar;
    /**
     * Column headers that the stats switch flips between attribute names and season statistic
     * names.
     */
    protected TextView label_one;
    protected TextView label_two;
    protected TextView label_three;
    protected TextView label_four;
    protected TextView label_five;
    protected TextView label_six;
    protected TextView label_seven;
    protected TextView label_eight;
    protected TextView label_nine;
    /**
     * switchBtn decides whether players already in the starting eleven stay listed; switchBtnst
     * decides between attribute columns and season statistics.
     */
    protected SwitchCompat switchBtn;
    protected SwitchCompat switchBtnst;
    /**
     * Animator update callback that copies the current interpolated ARGB value onto the circle's
     * stroke. The other animate helpers do the same for fill, stroke or text colour.
     */
    private static void animateMarketStrokeRemove(CircularTextView circularTextView, ValueAnimator animator) {
        circularTextView.setStrokeColor((Integer) animator.getAnimatedValue());
    }
    /**
     * Dialog button callback that closes the dialog with no other effect.
     */
    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }
    /**
     * Third sort pass: orders two players by name only when both their position group and
     * sub-position match, and treats every other pair as equal.
     */
    private static int comparePlayersByPositionAndRankThenName(Object lhs, Object rhs) {
        FootballPlayer a = (FootballPlayer) lhs;
        FootballPlayer b = (FootballPlayer) rhs;
        if (a.getPositionGroup() == b.getPositionGroup() && a.getSubPosition() == b.getSubPosition())
            return a.getName().compareTo(b.getName());
        else
            return 0;
    }
    //substitute switch:
    private void onOutfieldPlayerClick(AdapterView l , View v, int position , long id){
        // Handles a tap on an outfield row. An available player not in the lineup takes the lowest
        // free substitute slot, a starter moves from his starting slot into that slot, and a
        // benched player is taken off the bench. pos receives the starting slot and pos1 the
        // substitute slot; pos1 starts at 18, so the free-slot search keeps only smaller free keys
        // and otherwise stays at 18.
        int pos = 0;
        int pos1 = 18;
        // remove and add are the resolvePosition results that select the ball_red and subscolor2
        // start colours further down.
        int remove = 1;
        int add = 2;

        // Colour resources resolved on each tap; each animator below fades between two of them
        // over 550 ms.
        Context context = getApplication().getApplicationContext();

        int error_app = ContextCompat.getColor(context, R.color.ball_red);

        int dismissed = ContextCompat.getColor(context, R.color.subscolor2);

        int injured = ContextCompat.getColor(context, R.color.ball_darkgreen);

        int marketP = ContextCompat.getColor(context, R.color.primary);
        int marketDP = ContextCompat.getColor(context, R.color.primary_dark);

        int marketacc = ContextCompat.getColor(context, R.color.accent);

        int marketG = ContextCompat.getColor(context, R.color.darkgray);

        // New animators are built on every tap, so listeners added to them below do not carry over
        // to later taps.
        final ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), error_app, marketG);
        colorAnimation.setDuration(550); // milliseconds
        final ValueAnimator colorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(), dismissed , marketG);
        colorAnimation2.setDuration(550); // milliseconds
        final ValueAnimator colorAnimation3 = ValueAnimator.ofObject(new ArgbEvaluator(), injured, marketG);
        colorAnimation3.setDuration(550); // milliseconds
        final ValueAnimator color4 = ValueAnimator.ofObject(new ArgbEvaluator(), marketP, marketG);
        color4.setDuration(550); // milliseconds
        final ValueAnimator color5 = ValueAnimator.ofObject(new ArgbEvaluator(), marketG, marketP);
        color5.setDuration(550); // milliseconds
        final ValueAnimator color6 = ValueAnimator.ofObject(new ArgbEvaluator(), marketacc, marketG);
        color6.setDuration(550); // milliseconds
        final ValueAnimator color7 = ValueAnimator.ofObject(new ArgbEvaluator(), marketDP, marketacc);
        color7.setDuration(550); // milliseconds
        final ValueAnimator color7b = ValueAnimator.ofObject(new ArgbEvaluator(), marketG, marketacc);
        color7b.setDuration(550); // milliseconds
        final ValueAnimator color7c = ValueAnimator.ofObject(new ArgbEvaluator(), marketacc, marketP);
        color7c.setDuration(550); // milliseconds


        // Whole-number formatter for the substitute counter label.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);


        // Unavailable players (isInjured() true: injured or suspended) cannot be picked; they fall through to the info dialog
        // at the end of this method.
        if(!outfieldPlayers.get(position).isInjured()) {

            // Circle view inside the tapped row; its fill, stroke and text colours are animated to
            // show the change.
            CircularTextView showU = v.findViewById(R.id.marketplace_circle);
            // pos2 records where the player was found: 2 means not in the lineup, 1 means a
            // substitute slot (key above 11), 0 means a slot keyed 11 or less.
            int pos2 = 2;
            //check current position
            for (Map.Entry<Integer,Integer> position2 : lineup.entrySet()) {
                // Matching uses the getAge() value stored in the lineup. If that value sits in
                // more than one slot, the last entry the HashMap iteration reaches decides pos,
                // pos1 and pos2.
                if (position2.getValue() == outfieldPlayers.get(position).getAge() && position2.getKey() > 11) {
                    pos1=position2.getKey();
                    pos2 = 1;
                } else if (position2.getValue() == outfieldPlayers.get(position).getAge() && position2.getKey() <= 11) {
                    pos = position2.getKey();
                    pos2 = 0;

                }
            }
            // Only players not already on the bench need a target slot. Example: with keys 12 and
            // 14 empty, pos1 ends at 12 in either iteration order, because only smaller keys
            // replace it.
            if (pos2 == 2 || pos2 == 0) {
                //get first free substitute's position:
                for (Map.Entry<Integer,Integer> position2 : lineup.entrySet()) {
                    if (position2.getKey() > 11 && position2.getValue() == 0) {
                        if (position2.getKey() < pos1) {
                            pos1 = position2.getKey();
                        }
                    }
                }
            }

            // The cap applies only to adding; the removal block further down runs even when the
            // counter is at 7.
            if (subsCount < 7) {
                if (pos2 == 0 || pos2 == 2) {
                    if (pos2 == 0) {
                        // pos3 only selects the colour the circle fades from; it does not change
                        // which slots are written.
                        int pos3 = resolvePosition(position, pos);

                        //remove from position:
                        lineup.put(pos, 0);
                        // The starting slot was cleared just before, so the player now sits only
                        // in substitute slot pos1 and his old starting slot reads 0.
                        lineup.put(pos1, outfieldPlayers.get(position).getAge());
                        subsCount += 1;
                        selectnum.setText(format.format(subsCount));

                        // resolvePosition result 1 fades fill and stroke from ball_red to
                        // darkgray, 2 from subscolor2, and any other result from ball_darkgreen.
                        if(pos3== remove){

                            // Both update listeners stay attached to this one animator, so its
                            // frames drive fill and stroke together. The AnimatorListenerAdapter
                            // end callbacks do nothing.
                            colorAnimation.addUpdateListener(animation -> animateMarketSolidStart(showU, animation));
                            colorAnimation.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                }

                            });
                            colorAnimation.start();

                            colorAnimation.addUpdateListener(animation -> animateMarketStrokeStart(showU, animation));
                            colorAnimation.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                }

                            });
                            colorAnimation.start();


                        }else if(pos3== add){

                            colorAnimation2.addUpdateListener(animation -> animateMarketSolidFill(showU, animation));
                            colorAnimation2.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                }

                            });
                            colorAnimation2.start();


                            colorAnimation2.addUpdateListener(animation -> animateMarketStrokeFill(showU, animation));
                            colorAnimation2.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                }

                            });
                            colorAnimation2.start();

                        }else{

                            colorAnimation3.addUpdateListener(animation -> animateMarketSolidFillStart(showU, animation));
                            colorAnimation3.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                }

                            });
                            colorAnimation3.start();


                            colorAnimation3.addUpdateListener(animation -> animateMarketStrokeEnd(showU, animation));
                            colorAnimation3.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                }

                            });
                            colorAnimation3.start();

                        }

                    }
                    //add to slots:
                    else {

                        // A player not in the lineup only takes the free substitute slot; no other
                        // slot is touched.
                        lineup.put(pos1, outfieldPlayers.get(position).getAge());
                        subsCount += 1;
                        selectnum.setText(format.format(subsCount));


                        // Fill fades from primary to darkgray, text from accent to primary and
                        // stroke from accent to darkgray, all three over 550 ms in parallel.
                        color4.addUpdateListener(animation -> animateMarketSolidFillAlt(showU, animation));

                        color4.start();


                        color7c.addUpdateListener(animation -> animateMarketTextFill(showU, animation));

                        color7c.start();


                        color6.addUpdateListener(animation -> animateMarketStrokeFillAlt(showU, animation));
                        color6.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                            }

                        });
                        color6.start();

                    }

                }
            } else if (subsCount >= 7) {
                // At the cap only adds are refused with the alert. A tap on a benched player skips
                // this and is removed below.
                if (pos2 == 0 || pos2 == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getResources().getString(R.string.Info));
                    builder.setMessage(getResources().getString(R.string.lineuup_alert2));
                    builder.setNegativeButton(getResources().getString(R.string.Ok), (DialogInterface.OnClickListener) (dialog, which) -> cancelPositionDialog(dialog, which));
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }

            // Benched player: free his slot and lower the counter, then fade fill from darkgray to
            // primary, text from primary_dark to accent and stroke from darkgray to accent.
            if (pos2 == 1) {
                //remove from sub slots:
                subsCount -=1;
                selectnum.setText(format.format(subsCount));
                lineup.put(pos1, 0);

                color5.addUpdateListener(animation -> animateMarketSolidRemove(showU, animation));

                color5.start();

                color7.addUpdateListener(animation -> animateMarketTextRemove(showU, animation));
                color7.start();


                color7b.addUpdateListener(animation -> animateMarketStrokeRemove(showU, animation));
                color7b.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                });
                color7b.start();

            }


        }

        //can't select dismissed players:
        else{

            // Players flagged by isInjured() are never written to the lineup; the message is
            // formatted with the tapped player's name.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.Info));
            builder.setMessage(getResources().getString(R.string.lineuup_alert3,outfieldPlayers.get(position).getName()));
            builder.setNegativeButton(getResources().getString(R.string.Ok), (DialogInterface.OnClickListener) (dialog, which) -> cancelDialog(dialog, which));
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        }


    }

    //show or hide starters in the lists:
    private void onStartersSwitchChanged(int AnagraficaSelezionata, CompoundButton l , boolean isChecked) {
        // Switch on reloads both squads from the database and sorts them, which brings back any
        // starters hidden earlier. Switch off drops every player who holds a starting slot from
        // the lists. In both cases the adapters are rebuilt below over the resulting lists.
        if(switchBtn.isChecked()) {
            GameDatabase gameDb = new GameDatabase(this);
            outfieldPlayers = gameDb.getOutfieldPlayers(AnagraficaSelezionata);
            goalkeepers = gameDb.getGoalkeepers(AnagraficaSelezionata);
            gameDb.close();
            // Two passes instead of onCreate's three: first by position group, then by name. The
            // name comparator returns 0 for players of different groups.
            final Comparator STATE_ORDER = (o1, o2) -> Squad_lineup_addSUB.comparePlayersByPosition(o1, o2);
            final Comparator STATE_ORDER2 = (o1, o2) -> comparePlayersByPositionThenName(o1, o2);
            Collections.sort(outfieldPlayers, STATE_ORDER);
            Collections.sort(outfieldPlayers, STATE_ORDER2);
            Collections.sort(goalkeepers, STATE_ORDER2);
        }else{
            // Works on the lists already shown, so hiding starters after a reload keeps the
            // freshly sorted order without another database read.
            for(Map.Entry<Integer, Integer> m1 : lineup.entrySet()){

                // Slots 2 to 11 holding a nonzero value are outfield starters; slot 1 is handled
                // for goalkeepers below.
                if(m1.getKey()<12&&m1.getKey()>1&&m1.getValue()>0){

                    for(int i = 0; i<outfieldPlayers.size(); i++){

                        if(outfieldPlayers.get(i).getAge()==m1.getValue()){
                            // Only the first list entry with that value is removed, and the break
                            // stops the scan right after the list has shifted.
                            outfieldPlayers.remove(i);
                            break;
                        }

                    }

                }

                if(m1.getKey()==1&&m1.getValue()>0){

                    for(int i = 0; i<goalkeepers.size(); i++){

                        if(goalkeepers.get(i).getAge()==m1.getValue()){
                            goalkeepers.remove(i);
                            break;
                        }

                    }

                }

            }

        }


        // Fresh adapters are built with the stats flag false, over the updated lists and the
        // shared lineup map and records.
        goalkeeperAdapter = new PlayerPickAdapter(getApplicationContext(),goalkeepers,false,playersById);
        goalkeeperList.setAdapter(goalkeeperAdapter);
        goalkeeperList.setExpanded(true);
        outfieldAdapter = new LineupPlayerAdapter(getApplicationContext(),outfieldPlayers,lineup,numDefenders,numMidfielders,numAttackers,false,playersById);
        outfieldList.setAdapter(outfieldAdapter);
        outfieldList.setExpanded(true);

    }

    //animate:
    private static void animateMarketSolidStart(CircularTextView circularTextView, ValueAnimator animator) {
        circularTextView.setSolidColor((Integer) animator.getAnimatedValue());
    }

    private static void animateMarketStrokeStart(CircularTextView circularTextView, ValueAnimator animator) {
        circularTextView.setStrokeColor((Integer) animator.getAnimatedValue());
    }

    private static void animateMarketSolidFill(CircularTextView circularTextView, ValueAnimator animator) {
        circularTextView.setSolidColor((Integer) animator.getAnimatedValue());
    }

    /**
     * Click handler for the info dialog's own button; closes that dialog.
     */
    private static void dismissInfoDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    /**
     * Derives numDefenders, numMidfielders and numAttackers from formation through three switches
     * whose case labels fall through in groups. It must run before the adapters are built, since
     * they take the counts. Examples: formation 0 gives 4-4-2, 7 gives 4-3-3, 21 gives 5-4-1, 42
     * gives 3-4-3 (default defenders and midfielders) and 49 gives 4-2-4.
     */
    private void setPlayerCounts() {
        //nr of players per position:
        switch (formation) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:

            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:

            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:

            case 49:
                numDefenders = 4;
                break;

            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:

            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
                numDefenders = 5;
                break;

            default:
                numDefenders = 3;
                break;
        }

        // Ids 7 to 13 and 28 to 34 give three midfielders, 49 gives two, 14 to 20 and 35 to 41
        // give five, and any other id gives four.
        switch (formation) {
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:

            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
                numMidfielders = 3;
                break;
            case 49:
                numMidfielders = 2;
                break;


            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:

            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:

                numMidfielders = 5;
                break;


            default:
                numMidfielders = 4;
                break;
        }

        // Id 49 gives four attackers, 0 to 6 and 28 to 41 give two, 7 to 13 and 42 to 48 give
        // three, and any other id gives one. For each id from 0 to 49 the three counts add up to
        // 10; an id outside that range gives 3, 4 and 1.
        switch (formation) {
            case 49:
                numAttackers = 4;
            break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:

            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:

            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
                numAttackers = 2;
                break;

            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:

            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
                numAttackers = 3;
                break;

            default:
                numAttackers = 1;
                break;
        }

    }

    /**
     * Installs the toolbar as the action bar with no up arrow and no title. The null check covers
     * getSupportActionBar returning nothing.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);

        supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        toolbar.setTitle("");
        toolbar.setSubtitle("");

    }

    /**
     * Classifies a starter about to move to the bench by his position group and the starting slot
     * (rank) he leaves, returning 1, 2, 3 or -1. The caller uses the result only to pick the
     * animation's start colour. Example for 4-4-2 (numDefenders 4, numMidfielders 4): a group 2
     * player leaving slot 7 gives 2 because 5 < 7 <= 9, while one leaving slot 3 gives 1.
     */
    private int resolvePosition(int position, int rank) {
        int move = 1;
        int addSlot = 2;
        int keep = 3;
        int p2;
        // Group 1: any slot up to numDefenders + 1 gives 1. Past that, the slot tests below give 2
        // or 3; for example, numDefenders 4 with rank 6 meets the middle test and gives 2.
        if (outfieldPlayers.get(position).getPositionGroup() == 1) {
            if (rank <= (numDefenders + 1)) {
                p2 = move;
            } else {

                //move to sub slots:
                if ((numDefenders == 3 && rank == 5) || (numDefenders <= 4 && rank == 6) || (numDefenders <= 5 && rank == 7)) {
                    p2 = addSlot;
                } else //noinspection RedundantIfStatement
                    if ((numAttackers <= 3 && rank == 8) || (numAttackers <= 2 && rank == 9) || (numAttackers <= 1 && rank == 10)) {
                    p2 = addSlot;
                } else {
                    p2 = keep;
                }

            }

        } else if (outfieldPlayers.get(position).getPositionGroup() == 2) {

            // Group 2: a slot in the midfield band above numDefenders + 1 and up to numDefenders +
            // numMidfielders + 1 gives 2. Otherwise slots 2 to 4, slot 5 with four or five
            // defenders and slot 6 with five defenders give 1, and any other slot gives 3.
            if (rank <= (numMidfielders + numDefenders + 1) && rank > (numDefenders + 1)) {

                p2 = addSlot;

            } else {

                //keep in slot:
                //noinspection RedundantIfStatement
                if (rank == 2 || rank == 3 || rank == 4 || (numDefenders <= 5 && numDefenders >= 4 && rank == 5) || (numDefenders == 5 && rank == 6)) {
                    p2 = move;
                } else {
                    p2 = keep;
                }


            }

        } else {

            // Any other group: slots up to the end of midfield go through the same tests as group
            // 1 followed by the group 2 slot list, and a slot matching none of them gives -1.
            // Slots past midfield give 3.
            if (rank <= (numMidfielders + numDefenders + 1)) {

                //move to sub slots:
                if ((numDefenders == 3 && rank == 5) || (numDefenders <= 4 && rank == 6) || (numDefenders <= 5 && rank == 7)) {
                    p2 = addSlot;
                } else //noinspection RedundantIfStatement
                    if ((numAttackers <= 3 && rank == 8) || (numAttackers <= 2 && rank == 9) || (numAttackers <= 1 && rank == 10)) {
                    p2 = addSlot;
                } else {

                    //keep in slot:

                    if (rank == 2 || rank == 3 || rank == 4 || (numDefenders <= 5 && numDefenders >= 4 && rank == 5) || (numDefenders == 5 && rank == 6)) {
                        p2 = move;
                    } else {
                        p2 = -1;
                    }

                }

            } else {
                p2 = keep;
            }

        }
        // Results 3 and -1 both reach the caller's final branch and give the ball_darkgreen start
        // colour.
        return p2;
    }

    //goalkeeper switch:
    private void onGoalkeeperClick(AdapterView l , View v, int position , long id){
        // Goalkeeper counterpart of the outfield tap handler, with no availability check. A keeper
        // not in the lineup takes the lowest free substitute slot, a keeper found in slot 1 moves
        // there and empties slot 1, and a benched keeper is taken off. Of the starting slots, only
        // slot 1 is checked for a keeper.
        int pos = 0;
        int pos1 = 18;
        // remove doubles as the pos2 code for a keeper found in a substitute slot.
        int remove = 1;

        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);

        Context context = getApplication().getApplicationContext();

        int marketP = ContextCompat.getColor(context, R.color.primary);

        int injured = ContextCompat.getColor(context, R.color.bluegk);

        int marketACC = ContextCompat.getColor(context, R.color.accent);

        int marketG = ContextCompat.getColor(context, R.color.darkgray);

        // Fill and stroke fade from bluegk to darkgray when the keeper in slot 1 is benched; the
        // other pairs drive adding and removing.
        final ValueAnimator colorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(), injured, marketG);
        colorAnimation2.setDuration(550); // milliseconds
        final ValueAnimator color5 = ValueAnimator.ofObject(new ArgbEvaluator(), marketP, marketG);
        color5.setDuration(550); // milliseconds
        final ValueAnimator color6 = ValueAnimator.ofObject(new ArgbEvaluator(), marketG, marketP);
        color6.setDuration(550); // milliseconds
        final ValueAnimator plaGKBTColor = ValueAnimator.ofObject(new ArgbEvaluator(), marketACC, marketG);
        plaGKBTColor.setDuration(550); // milliseconds
        final ValueAnimator plaGKBTColor2 = ValueAnimator.ofObject(new ArgbEvaluator(), marketG, marketACC);
        plaGKBTColor2.setDuration(550); // milliseconds
        final ValueAnimator plaGKColor = ValueAnimator.ofObject(new ArgbEvaluator(), marketP, marketACC);
        plaGKColor.setDuration(550); // milliseconds
        final ValueAnimator plaGKColor2 = ValueAnimator.ofObject(new ArgbEvaluator(), marketACC, marketP);
        plaGKColor2.setDuration(550); // milliseconds


        // Circle in the tapped goalkeeper row, looked up by addgk_circle rather than the outfield
        // row's id.
        CircularTextView circ3 = v.findViewById(R.id.addgk_circle);
        int pos2 = 2;

        //check current position
        for (Map.Entry<Integer,Integer> position2 : lineup.entrySet()) {
            if(position2.getValue() == goalkeepers.get(position).getAge() && position2.getKey() > 11){
                pos1 = position2.getKey();
                pos2 = remove;
            }else if(position2.getValue() == goalkeepers.get(position).getAge() && position2.getKey() == 1){
                pos=position2.getKey();
                pos2=0;
            }
        }
        // Same lowest-free-slot search as for outfield players, with 18 kept when no smaller key
        // is free.
        if(pos2==2 || pos2==0){
            //get first free substitute's position:
            for (Map.Entry<Integer,Integer> position2 : lineup.entrySet()) {
                if (position2.getKey() > 11 && position2.getValue() == 0) {
                    if(position2.getKey()<pos1){
                        pos1 = position2.getKey();
                    }
                }
            }

        }

        // Same rule as for outfield players: at 7 filled substitute slots adds are refused, and
        // removals still run below.
        if(subsCount < 7) {
            if(pos2==0||pos2==2) {
                if (pos2 == 0) {
                    //remove from position:
                    lineup.put(pos, 0);
                    // Slot 1 was emptied just before, leaving the keeper only in substitute slot
                    // pos1.
                    lineup.put(pos1, goalkeepers.get(position).getAge());
                    subsCount += 1;
                    selectnum.setText(format.format(subsCount));

                    // Both update listeners remain on colorAnimation2, so each frame sets fill and
                    // stroke to the same colour.
                    colorAnimation2.addUpdateListener(animation -> animateGoalkeeperSolidStart(circ3, animation));
                    colorAnimation2.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }

                    });
                    colorAnimation2.start();

                    colorAnimation2.addUpdateListener(animation -> animateGoalkeeperStrokeStart(circ3, animation));
                    colorAnimation2.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }

                    });
                    colorAnimation2.start();


                }
                //add to slots:
                else {

                    // New keeper: fill fades from primary to darkgray, text from accent to primary
                    // and stroke from accent to darkgray.
                    lineup.put(pos1, goalkeepers.get(position).getAge());
                    subsCount += 1;
                    selectnum.setText(format.format(subsCount));

                    color5.addUpdateListener(animation -> animateGoalkeeperSolidEnd(circ3, animation));
                    color5.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }

                    });
                    color5.start();

                    plaGKColor2.addUpdateListener(animation -> animateGoalkeeperTextEnd(circ3, animation));
                    plaGKColor2.start();

                    plaGKBTColor.addUpdateListener(animation -> animateGoalkeeperStrokeFill(circ3, animation));
                    plaGKBTColor.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }

                    });
                    plaGKBTColor.start();


                }
            }
        }else if(subsCount >= 7) {
            // The alert appears only for a keeper who would be added; a benched keeper skips it.
            if (pos2 == 0 ||pos2 == 2) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.Info));
                builder.setMessage(getResources().getString(R.string.lineuup_alert2));
                builder.setNegativeButton(getResources().getString(R.string.Ok), (DialogInterface.OnClickListener) (dialog, which) -> cancelGoalkeeperDialog(dialog, which));
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
        // Removal: the slot is freed and the counter lowered, then fill fades from darkgray to
        // primary, stroke from darkgray to accent and text from primary to accent.
        if(pos2==1){
            //remove from sub slots:
            lineup.put(pos1, 0);
            subsCount -=1;
            selectnum.setText(format.format(subsCount));

            color6.addUpdateListener(animation -> animateGoalkeeperSolidRemove(circ3, animation));
            color6.start();

            plaGKBTColor2.addUpdateListener(animation -> animateGoalkeeperStrokeRemove(circ3, animation));
            plaGKBTColor2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }

            });
            plaGKBTColor2.start();

            plaGKColor.addUpdateListener(animation -> animateGoalkeeperTextRemove(circ3, animation));
            plaGKColor.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }

            });
            plaGKColor.start();

        }

    }

    //animate:
    private static void animateMarketStrokeFill(CircularTextView circularTextView, ValueAnimator animator) {
        circularTextView.setStrokeColor((Integer) animator.getAnimatedValue());
    }

    private static void animateGoalkeeperSolidStart(CircularTextView circularTextView, ValueAnimator animator) {
        circularTextView.setSolidColor((Integer) animator.getAnimatedValue());
    }

    private static void animateGoalkeeperStrokeStart(CircularTextView circularTextView, ValueAnimator animator) {
        circularTextView.setStrokeColor((Integer) animator.getAnimatedValue());
    }

    private static void animateGoalkeeperSolidEnd(CircularTextView circularTextView, ValueAnimator animator) {
        circularTextView.setSolidColor((Integer) animator.getAnimatedValue());
    }

    private static void animateGoalkeeperTextEnd(CircularTextView circularTextView, ValueAnimator animator) {
        circularTextView.setTextColor((Integer) animator.getAnimatedValue());
    }

    private static void animateGoalkeeperStrokeFill(CircularTextView circularTextView, ValueAnimator animator) {
        circularTextView.setStrokeColor((Integer) animator.getAnimatedValue());
    }

    private static void cancelGoalkeeperDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private static void animateGoalkeeperSolidRemove(CircularTextView circularTextView, ValueAnimator animator) {
        circularTextView.setSolidColor((Integer) animator.getAnimatedValue());
    }

    private static void animateGoalkeeperStrokeRemove(CircularTextView circularTextView, ValueAnimator animator) {
        circularTextView.setStrokeColor((Integer) animator.getAnimatedValue());
    }

    private static void animateGoalkeeperTextRemove(CircularTextView circularTextView, ValueAnimator animator) {
        circularTextView.setTextColor((Integer) animator.getAnimatedValue());
    }

    //animate:
    private static void animateMarketSolidRemove(CircularTextView circularTextView, ValueAnimator animator) {
        circularTextView.setSolidColor((Integer) animator.getAnimatedValue());
    }

    private static void animateMarketTextRemove(CircularTextView circularTextView, ValueAnimator animator) {
        circularTextView.setTextColor((Integer) animator.getAnimatedValue());
    }

    /**
     * Recomputes subsCount from scratch by counting substitute slots (keys above 11) whose stored
     * value equals the getAge() value of some player in either list; it looks only at bench slots.
     * Both lists and the lineup must be loaded first, as onCreate does. A slot whose value matches
     * no listed player is not counted.
     */
    public void recountStarters() {
        subsCount = 0;
        for (Map.Entry<Integer,Integer> positionA : lineup.entrySet()) {
            if (positionA.getKey() > 11) {
                // check only flips to 1, so a value matched in both lists still adds just one to
                // the count.
                int check = 0;
                for (int i = 0; i < goalkeepers.size(); i++) {
                    if (goalkeepers.get(i).getAge() == positionA.getValue()) {
                        check = 1;
                    }
                }
                for (int i = 0; i < outfieldPlayers.size(); i++) {
                    if (outfieldPlayers.get(i).getAge() == positionA.getValue()) {
                        check = 1;
                    }
                }
                if (check != 0) {
                    subsCount += 1;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Writes the current lineup map through LineupDbHelper before the default back handling
        // finishes the screen. Among the methods here, this is the only place the edits are saved.
        LineupDbHelper db = new LineupDbHelper(this);
        db.insertLineupMap(lineup);
        db.close();

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps run in dependency order. Views, toolbar and switch states come first. The season
        // and career id are read before the player loads that use them. The formation and lineup
        // load before the line counts, subsCount and adapters that read them, and the listeners
        // are attached last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_squad_lineup_add_sub);

        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);


        //gets number fo selected players:
        selectnum = findViewById(R.id.addSUB_numSUB);

        toolbar = findViewById(R.id.toolbar);
        switchBtn = findViewById(R.id.switch_starters);
        switchBtnst = findViewById(R.id.switch_stats);

        label_one = findViewById(R.id.hand);
        label_two = findViewById(R.id.conc);
        label_three = findViewById(R.id.aer);
        label_four = findViewById(R.id.def);
        label_five = findViewById(R.id.pass);
        label_six = findViewById(R.id.att);
        label_seven = findViewById(R.id.skl);
        label_eight = findViewById(R.id.pce);
        label_nine = findViewById(R.id.phy);

        //toolbar
        setupToolbar();
        // Set before any change listener is attached below, so these initial states trigger no
        // reload or relabel.
        switchBtn.setChecked(true);
        switchBtnst.setChecked(false);

        // The season and the career id (AnagraficaSelezionata) select whose squad and which
        // season's records are loaded. The starters switch listener also captures the id for its
        // reloads.
        GameInfoDb gameInfo = new GameInfoDb(this);
        int game_season = gameInfo.getSeason();
        //get registered users career id
        int AnagraficaSelezionata = gameInfo.getPlayerId();

        gameInfo.close();

        GameDatabase gameDb = new GameDatabase(this);
        //get player statistics:
        playersById= gameDb.getPlayerRecords(game_season,AnagraficaSelezionata);
        //get current users outfield players:
        outfieldPlayers = gameDb.getOutfieldPlayers(AnagraficaSelezionata);
        //get current users goalkeepers:
        goalkeepers = gameDb.getGoalkeepers(AnagraficaSelezionata);
        gameDb.close();

        TacticsDatabaseHelper tactics = new TacticsDatabaseHelper(this);
        formation = tactics.getFormation();
        tactics.close();

        LineupDbHelper db = new LineupDbHelper(this);
        // Loaded before recountStarters and the adapters, which both read it.
        lineup = db.getLineup();
        db.close();

        // Three sort passes for outfield players: by position group, then by sub-position among
        // equal groups, then by name among equal group and sub-position. The later comparators
        // return 0 for pairs outside those matches.
        final Comparator STATE_ORDER = (o1, o2) -> Squad_lineup_addSUB.comparePlayersByPositionValue(o1, o2);
        final Comparator STATE_ORDER2 = (o1, o2) -> comparePlayersByPositionThenRank(o1, o2);
        final Comparator STATE_ORDER3 = (o1, o2) -> comparePlayersByPositionAndRankThenName(o1, o2);

        Collections.sort(outfieldPlayers, STATE_ORDER);
        Collections.sort(outfieldPlayers, STATE_ORDER2);
        Collections.sort(outfieldPlayers, STATE_ORDER3);
        // Goalkeepers skip the group pass and get only the sub-position and name passes.
        Collections.sort(goalkeepers, STATE_ORDER2);
        Collections.sort(goalkeepers, STATE_ORDER3);

        //show n of selecte players:
        setPlayerCounts();
        // setPlayerCounts has already run because the adapters below take the line counts, and
        // subsCount has to be known before the counter label is set.
        recountStarters();
        selectnum.setText(format.format(subsCount));


        //gk:

        goalkeeperList = findViewById(R.id.listview_lineup_addStub_gk);
        // Attribute mode (flag false) is the initial view, matching switchBtnst being set off
        // above.
        goalkeeperAdapter = new PlayerPickAdapter(this, goalkeepers, false,playersById);
        goalkeeperList.setAdapter(goalkeeperAdapter);
        goalkeeperList.setExpanded(true);

        outfieldList = findViewById(R.id.listview_lineup_addfp_sub);
        outfieldAdapter = new LineupPlayerAdapter(this, outfieldPlayers,lineup,numDefenders,numMidfielders,numAttackers,false,playersById);
        outfieldList.setAdapter(outfieldAdapter);
        outfieldList.setExpanded(true);

        // Stats switch. On shows season figures (appearances, goals, rating, cards, assists) in
        // the headers; off shows attribute names. Both adapters are rebuilt with the matching flag
        // over the unchanged lists and lineup.
        switchBtnst.setOnCheckedChangeListener((l, isChecked) -> {
            if (switchBtnst.isChecked()) {

                label_one.setText(getResources().getString(R.string.apps_dim));
                label_two.setText(getResources().getString(R.string.goals_dim));
                label_three.setText(getResources().getString(R.string.rating_dim));

                goalkeeperAdapter = new PlayerPickAdapter(Squad_lineup_addSUB.this, goalkeepers, true,playersById);
                goalkeeperList.setAdapter(goalkeeperAdapter);
                goalkeeperList.setExpanded(true);

                label_four.setText(getResources().getString(R.string.apps_dim));
                label_five.setText(getResources().getString(R.string.yellow_dim));
                label_six.setText(getResources().getString(R.string.red_dim));
                label_seven.setText(getResources().getString(R.string.assists_dim));
                label_nine.setText(getResources().getString(R.string.goals_dim));
                label_eight.setText(getResources().getString(R.string.rating_dim));

                outfieldAdapter = new LineupPlayerAdapter(Squad_lineup_addSUB.this, outfieldPlayers,lineup,numDefenders,numMidfielders,numAttackers,true,playersById);
                outfieldList.setAdapter(outfieldAdapter);
                outfieldAdapter.notifyDataSetChanged();

            } else {

                label_one.setText(getResources().getString(R.string.Handling_dim));
                label_two.setText(getResources().getString(R.string.Concentration_dim));
                label_three.setText(getResources().getString(R.string.Aerial_dim));

                goalkeeperAdapter = new PlayerPickAdapter(Squad_lineup_addSUB.this, goalkeepers, false,playersById);
                goalkeeperList.setAdapter(goalkeeperAdapter);
                goalkeeperList.setExpanded(true);

                label_four.setText(getResources().getString(R.string.Defending_dim));
                label_five.setText(getResources().getString(R.string.Passing_dim));
                label_six.setText(getResources().getString(R.string.Attacking_dim));
                label_seven.setText(getResources().getString(R.string.Skill_dim));
                label_nine.setText(getResources().getString(R.string.Physical_dim));
                label_eight.setText(getResources().getString(R.string.Pace_dim));

                outfieldAdapter = new LineupPlayerAdapter(Squad_lineup_addSUB.this, outfieldPlayers,lineup,numDefenders,numMidfielders,numAttackers,false,playersById);
                outfieldList.setAdapter(outfieldAdapter);
                outfieldAdapter.notifyDataSetChanged();

            }
        });

        // The starters switch reuses the career id read above, so a reload fetches the same squad.
        switchBtn.setOnCheckedChangeListener((l, isChecked) -> onStartersSwitchChanged(AnagraficaSelezionata,l,isChecked));

        //click on players:
        outfieldList.setOnItemClickListener((l, v, position, id) -> onOutfieldPlayerClick(l,v,position,id));

        //click on goalkeepers:
        goalkeeperList.setOnItemClickListener((l, v, position, id) -> onGoalkeeperClick(l, v, position, id));

        // The goalkeeper adapter's constructor takes no lineup, so this call is where it receives
        // the shared map.
        outfieldAdapter.setLineupSlots(lineup);
        goalkeeperAdapter.setLineupSlots(lineup);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the lineup menu and tints each icon primary_dark. mutate() first gives the icon
        // its own drawable state, so the tint does not reach other users of the same resource.
        getMenuInflater().inflate(R.menu.lineup_menu, menu);
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if(drawable != null) {
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(R.color.primary_dark), PorterDuff.Mode.SRC_ATOP);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        // The info item opens a dialog built from the info_lineup layout, which is closed by its
        // own dismiss button.
        if(itemId == R.id.action_lineup) {

            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
            // Inflated with no parent because the dialog supplies the container when the view is
            // set.
            @SuppressLint("InflateParams") View promptView = layoutInflaterAndroid.inflate(R.layout.info_lineup, null);
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setView(promptView);
            View okButton = promptView.findViewById(R.id.bt_info_dismiss);
            okButton.setOnClickListener(v -> dismissInfoDialog(alertDialog, v));
            alertDialog.show();


        }
        // Returns true for every item, marking each selection as handled here.
        return true;

    }

    /**
     * Orders players by position group ascending by subtracting the group numbers; same result as
     * comparePlayersByPositionValue.
     */
    private static int comparePlayersByPosition(Object lhs, Object rhs) {
        FootballPlayer a = (FootballPlayer) lhs;
        FootballPlayer b = (FootballPlayer) rhs;
        return a.getPositionGroup() - b.getPositionGroup();
    }

    private static void animateMarketStrokeEnd(CircularTextView circularTextView, ValueAnimator animator) {
        circularTextView.setStrokeColor((Integer) animator.getAnimatedValue());
    }

    private static void animateMarketTextFill(CircularTextView circularTextView, ValueAnimator animator) {
        circularTextView.setTextColor((Integer) animator.getAnimatedValue());
    }

    private static void animateMarketSolidFillStart(CircularTextView circularTextView, ValueAnimator animator) {
        circularTextView.setSolidColor((Integer) animator.getAnimatedValue());
    }

    private static void animateMarketStrokeFillAlt(CircularTextView circularTextView, ValueAnimator animator) {
        circularTextView.setStrokeColor((Integer) animator.getAnimatedValue());
    }

    private static void animateMarketSolidFillAlt(CircularTextView circularTextView, ValueAnimator animator) {
        circularTextView.setSolidColor((Integer) animator.getAnimatedValue());
    }

    /**
     * Name order within one position group; pairs from different groups compare as equal.
     */
    private static int comparePlayersByPositionThenName(Object lhs, Object rhs) {
        FootballPlayer a = (FootballPlayer) lhs;
        FootballPlayer b = (FootballPlayer) rhs;
        if (a.getPositionGroup() == b.getPositionGroup())
            return a.getName().compareTo(b.getName());
        else
            return 0;
    }

    private static void cancelPositionDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Sub-position order within one position group, by subtraction; pairs from different groups
     * compare as equal.
     */
    private static int comparePlayersByPositionThenRank(Object lhs, Object rhs) {
        FootballPlayer a = (FootballPlayer) lhs;
        FootballPlayer b = (FootballPlayer) rhs;
        if (a.getPositionGroup() == b.getPositionGroup())
            return a.getSubPosition() - b.getSubPosition();
        else
            return 0;
    }

    /**
     * First sort pass in onCreate: ascending position group.
     */
    private static int comparePlayersByPositionValue(Object lhs, Object rhs) {
        FootballPlayer a = (FootballPlayer) lhs;
        FootballPlayer b = (FootballPlayer) rhs;
        return a.getPositionGroup() - b.getPositionGroup();
    }

}
