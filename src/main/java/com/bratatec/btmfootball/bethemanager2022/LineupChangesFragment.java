/*
 * Lets the user swap starters and bench players for their own side during a match, shows each
 * side's formation line counts and remaining substitutions, and reports the result to the host
 * activity. onCreate reads the lineup maps, ratings, cards, formations and score from the fragment
 * arguments, and reads the remaining substitutions from MatchSubsDbHelper. onViewCreated loads the
 * players from GameDatabase and builds the two lists. Row taps add or remove positions in two
 * shared selection lists. The confirm button runs computeSelectionState and then showChangeDialog,
 * and only an accepted confirmation reaches applyLineupChanges, which rewrites the lineup, saves
 * player stats and counts, and calls OnChangeLineupListener.onLineupChanged.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the substitution state for both teams in parallel home and away collections, and isHome
 * decides which of the two the user may edit. The UseSparseArrays suppression covers the HashMap
 * fields keyed by Integer.
 */
@SuppressLint("UseSparseArrays")
public class LineupChangesFragment extends Fragment implements View.OnClickListener {

    /**
     * The host activity, assigned in onAttach and cleared in onDestroyView. applyLineupChanges
     * calls it after every accepted change, so it has to be set whenever a confirmation dialog can
     * be accepted.
     */
    private OnChangeLineupListener listener;

    /**
     * Card counts keyed by the player value returned by getAge, which the code uses as the player
     * key in the lineup maps, rating maps and database calls. computeSelectionState raises a
     * warning for a selected starter with a red count above 0 or a yellow count above 1. Both maps
     * stay null when the fragment has no arguments.
     */
    private HashMap<Integer, Integer> yellowCards;
    private HashMap<Integer, Integer> redCards;
    /**
     * Maps a lineup slot number to a player id. loadLineupPlayers reads slot 0 first and then
     * slots 1 to 25 in ascending order. applyLineupChanges swaps values in place and keeps the
     * slot keys, so an incoming player takes over the slot of the player he replaces.
     */
    private HashMap<Integer, Integer> homeLineUpIds = new HashMap<>();
    private HashMap<Integer, Integer> awayLineUpIds = new HashMap<>();
    /**
     * Maps a player id to a rating multiplier. loadLineupPlayers copies this value onto each
     * loaded starter, and applyLineupChanges gives every incoming substitute the value 5.5.
     */
    private HashMap<Integer, Double> homeRatings = new HashMap<>();
    private HashMap<Integer, Double> awayRatings = new HashMap<>();
    /**
     * Ids of the players available on each bench. loadLineupPlayers turns them into homeBench and
     * awayBench, and applyLineupChanges removes a player's id once he comes on.
     */
    private ArrayList<Integer> homeSubsChosen = new ArrayList<>();
    private ArrayList<Integer> awaySubsChosen = new ArrayList<>();
    /**
     * Filled by applyLineupChanges with the names of the incoming players (benchNames) and the
     * outgoing players (starterNames), pair by pair in the same order, and then handed to the
     * listener.
     */
    private ArrayList<String> benchNames = new ArrayList<>();
    private ArrayList<String> starterNames = new ArrayList<>();
    /**
     * The player objects shown in the two lists. applyLineupChanges changes these lists in place
     * with remove, add and sort rather than assigning new ones. loadLineupPlayers replaces them,
     * and it runs before any adapter is built.
     */
    private ArrayList<FootballPlayer> homeStarters = new ArrayList<>();
    private ArrayList<FootballPlayer> awayStarters = new ArrayList<>();
    private ArrayList<FootballPlayer> homeBench = new ArrayList<>();
    private ArrayList<FootballPlayer> awayBench = new ArrayList<>();
    /**
     * Row positions, not player ids, selected in the starter and bench lists of the user's side.
     * The same two list objects are given to every adapter and click listener, so a selection
     * survives switching to the other tab and back.
     */
    private ArrayList<Integer> selectedStarterIndexes = new ArrayList<>();
    private ArrayList<Integer> selectedBenchIndexes = new ArrayList<>();
    /**
     * Built again on every tab change. showChangeDialog calls notifyDataSetChanged on whichever
     * pair is current after changes are applied.
     */
    private MatchChangesAdapter starterAdapter = null;
    private MatchChangesAdapter benchAdapter = null;

    private String homeTeamName = "";
    private String awayTeamName = "";
    /**
     * Substitutions each side still has. They are read from MatchSubsDbHelper in onCreate, reduced
     * by applyLineupChanges and written back to the same store, so the count carries over to the
     * next instance of this fragment.
     */
    private int subsLeftHome;
    private int subsLeftAway;
    /**
     * Results of computeFormationCounts for the team on the selected tab, shown in the three count
     * TextViews.
     */
    private int defendersCount;
    private int midfieldersCount;
    private int forwardsCount;
    /**
     * A value of 0 means the home team is shown and any other value means the away team.
     * computeFormationCounts, the tab listener and both row click listeners branch on it.
     */
    private int selectedTab;
    private int formationHome;
    private int formationAway;
    /**
     * True when the user manages the home team. It decides which side's data computeSelectionState
     * and applyLineupChanges use, and on which tab the confirm button is enabled.
     */
    private boolean isHome;
    private TextView defendersText;
    private TextView midfieldersText;
    private TextView forwardsText;
    private TextView substitutesText;
    /**
     * A snapshot written by computeSelectionState and read by getChangeDialogType. The two zero
     * counts say how many selected players are in position group 0.
     */
    private int selectedBenchCount = 0;
    private int selectedStarterCount = 0;
    private int benchZeroCount = 0;
    private int starterZeroCount = 0;
    private boolean cardWarning = false;

    private ExpandableHeightListView starterList;
    private ExpandableHeightListView benchList;
    protected Button confirmButton;
    /**
     * The current score from the arguments. applyLineupChanges uses the goal difference to raise
     * or lower the form of the players taken off.
     */
    private int goalsHome;
    private int goalsAway;


    /**
     * Returns an instance with no arguments. onCreate only loads match data when arguments have
     * been set on the fragment.
     */
    public static LineupChangesFragment newInstance() {
        return new LineupChangesFragment();
    }

    // Derives the defender, midfielder and forward counts from the formation index of the selected team
    private void computeFormationCounts() {

        // Branch 0 maps formationHome and every other tab value maps formationAway. The three
        // switches in each branch are separate, so one formation index falls into a different case
        // group for each line. Examples: index 49 gives 4 defenders, 2 midfielders and 4 forwards;
        // index 10 gives 4, 3 and 3; index 25 gives 5, 4 and 1; index 42 gives 3, 4 and 3.
        switch (selectedTab) {

            case 0:
                switch (formationHome) {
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
                        defendersCount = 4;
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
                        defendersCount = 5;
                        break;

                    // Indexes 35 to 48, and any index not listed above, get three defenders. For
                    // example, index 35 then also gets five midfielders and two forwards, for ten
                    // outfield players.
                    default:
                        defendersCount = 3;
                        break;
                }

                switch (formationHome) {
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
                        midfieldersCount = 3;
                        break;

                    case 49:
                        midfieldersCount = 2;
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
                        midfieldersCount = 5;
                        break;

                    // Four midfielders covers indexes 0 to 6, 21 to 27, 42 to 48 and any index not
                    // listed, so index 0 gives 4 defenders, 4 midfielders and 2 forwards.
                    default:
                        midfieldersCount = 4;
                        break;

                }

                switch (formationHome) {
                    case 49:
                        forwardsCount = 4;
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
                        forwardsCount = 2;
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
                        forwardsCount = 3;
                        break;

                    // One forward covers indexes 14 to 27 and any index not listed. For example,
                    // index 14 gives 4, 5 and 1, and index 21 gives 5, 4 and 1.
                    default:
                        forwardsCount = 1;
                        break;

                }
                break;

            // The away branch repeats the same case groups against formationAway, so both teams
            // use one mapping from index to line counts.
            default:
                switch (formationAway) {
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
                        defendersCount = 4;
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
                        defendersCount = 5;
                        break;

                    default:
                        defendersCount = 3;
                        break;
                }

                switch (formationAway) {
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
                        midfieldersCount = 3;
                        break;

                    case 49:
                        midfieldersCount = 2;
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
                        midfieldersCount = 5;
                        break;

                    default:
                        midfieldersCount = 4;
                        break;

                }

                switch (formationAway) {
                    case 49:
                        forwardsCount = 4;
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
                        forwardsCount = 2;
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
                        forwardsCount = 3;
                        break;

                    default:
                        forwardsCount = 1;
                        break;

                }
                break;


        }

    }

    /**
     * Takes a snapshot of the current selection before a dialog is chosen. It first resets every
     * counter. Then, for the user's side only, it sets cardWarning if any selected starter has a
     * red count above 0 or a yellow count above 1. It also counts how many selected starters and
     * selected bench players are in position group 0. Example: a yellowCards entry mapping a
     * selected starter's id to 2 sets the warning, but a count of 1 does not.
     */
    private void computeSelectionState() {
        cardWarning = false;
        selectedBenchCount = selectedBenchIndexes.size();
        selectedStarterCount = selectedStarterIndexes.size();
        benchZeroCount = 0;
        starterZeroCount = 0;

        if (isHome) {
            for (int i = 0; i < selectedStarterIndexes.size(); i++) {
                // Every card entry is checked for each selected starter, and an entry matches when
                // its key equals that starter's getAge value.
                for (Map.Entry<Integer, Integer> redC : redCards.entrySet()) {

                    if (redC.getValue() > 0 && redC.getKey() == homeStarters.get(selectedStarterIndexes.get(i)).getAge()) {

                        cardWarning = true;
                    }
                }
                for (Map.Entry<Integer, Integer> yellowC : yellowCards.entrySet()) {

                    if (yellowC.getValue() > 1 && yellowC.getKey() == homeStarters.get(selectedStarterIndexes.get(i)).getAge()) {

                        cardWarning = true;
                    }
                }
            }
            // Only starter positions 0 to 10 are compared here, so a selected position of 11 or
            // higher never adds to starterZeroCount.
            for (int i = 0; i < selectedStarterIndexes.size(); i++) {
                for (int j = 0; j < 11; j++) {
                    if (selectedStarterIndexes.get(i) == j) {
                        if (homeStarters.get(j).getPositionGroup() == 0) {
                            starterZeroCount += 1;
                        }
                    }
                }
            }
            // Unlike the starter loop, this loop runs over the whole bench, so any selected bench
            // position can count.
            for (int i = 0; i < selectedBenchIndexes.size(); i++) {
                for (int j = 0; j < homeBench.size(); j++) {
                    if (selectedBenchIndexes.get(i) == j) {
                        if (homeBench.get(j).getPositionGroup() == 0) {
                            benchZeroCount += 1;
                        }
                    }
                }
            }
        } else {
            // The away side makes the same checks against awayStarters and awayBench. The two
            // println calls print each selected index and that starter's name to standard output.
            for (int i = 0; i < selectedStarterIndexes.size(); i++) {
                System.out.println(selectedStarterIndexes.get(i));
                System.out.println(awayStarters.get(selectedStarterIndexes.get(i)).getName());
                for (Map.Entry<Integer, Integer> redC : redCards.entrySet()) {

                    if (redC.getValue() > 0 && redC.getKey() == awayStarters.get(selectedStarterIndexes.get(i)).getAge()) {

                        cardWarning = true;
                    }
                }
                for (Map.Entry<Integer, Integer> yellowC : yellowCards.entrySet()) {

                    if (yellowC.getValue() > 1 && yellowC.getKey() == awayStarters.get(selectedStarterIndexes.get(i)).getAge()) {

                        cardWarning = true;
                    }
                }
            }
            for (int i = 0; i < selectedStarterIndexes.size(); i++) {
                for (int j = 0; j < 11; j++) {
                    if (selectedStarterIndexes.get(i) == j) {
                        if (awayStarters.get(j).getPositionGroup() == 0) {
                            starterZeroCount += 1;
                        }
                    }
                }
            }
            for (int i = 0; i < selectedBenchIndexes.size(); i++) {
                for (int j = 0; j < awayBench.size(); j++) {
                    if (selectedBenchIndexes.get(i) == j) {
                        if (awayBench.get(j).getPositionGroup() == 0) {
                            benchZeroCount += 1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns the snapshot from computeSelectionState into a dialog code, checked in this order.
     * Code 1: both lists have selections but of different sizes. Code 2: the group-0 counts
     * differ. Code 3: the bench selection exceeds the side's remaining substitutions. Code 4: the
     * starter selection does. Code 5: no bench player is selected. Code 6: no starter is selected.
     * Code 7: a card warning. Otherwise 0. Example: two starters and two bench players, none in
     * group 0, three substitutions left and no cards gives 0; two starters with one bench player
     * gives 1.
     */
    private int getChangeDialogType() {
        if (selectedStarterCount == selectedBenchCount || selectedBenchCount <= 0 || selectedStarterCount <= 0) {
            if (starterZeroCount == benchZeroCount) {
                // Each part of the OR looks only at its own counter, and a count of 0 always
                // passes. So leaving one list empty never produces code 3 or 4 for that list.
                if ((isHome && subsLeftHome >= selectedBenchCount) || (selectedBenchCount <= 0) || (!isHome && subsLeftAway >= selectedBenchCount) || (selectedBenchCount <= 0)) {
                    if ((isHome && subsLeftHome >= selectedStarterCount) || (selectedStarterCount <= 0) || (!isHome && subsLeftAway >= selectedStarterCount) || (selectedStarterCount <= 0)) {
                        if (selectedBenchCount == 0) {
                            return 5;
                        }
                        if (selectedStarterCount == 0) {
                            return 6;
                        }
                        // This check is only reached when both lists have the same non-zero count.
                        // A card warning therefore stops a change that would otherwise be applied.
                        if (cardWarning) {
                            return 7;
                        }
                        return 0;
                    }
                    return 4;
                }
                return 3;
            }
            return 2;
        }
        return 1;
    }

    /**
     * Applies the selected swaps to the user's side. It is called only from the code 0 dialog, so
     * both selections are non-empty and the same size, which the paired loops below depend on.
     * Both index lists are sorted in ascending order first. This pairs the lowest selected starter
     * with the lowest selected bench player, and it is also what makes the shifted-index removals
     * further down correct. Afterwards it saves the substitution counts and reports the new lineup
     * to the listener.
     */
    private void applyLineupChanges() {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        // Example: starters [7, 2] and bench [1, 0] become [2, 7] and [0, 1], so starter 2 swaps
        // with bench 0 and starter 7 swaps with bench 1.
        Collections.sort(selectedStarterIndexes);
        Collections.sort(selectedBenchIndexes);
        ArrayList<Integer> player_outID = new ArrayList<>();
        ArrayList<Integer> player_inID = new ArrayList<>();
        benchNames.clear();
        starterNames.clear();

        if (isHome) {

            // Collects the outgoing and incoming ids and names in pair order. Each incoming player
            // starts with a rating multiplier of 5.5 in homeRatings, keyed by his id.
            for (int i = 0; i < selectedBenchIndexes.size(); i++) {
                player_outID.add(homeStarters.get(selectedStarterIndexes.get(i)).getAge());
                player_inID.add(homeBench.get(selectedBenchIndexes.get(i)).getAge());
                benchNames.add(homeBench.get(selectedBenchIndexes.get(i)).getName());
                starterNames.add(homeStarters.get(selectedStarterIndexes.get(i)).getName());
                Double startersRat = 5.5;
                homeRatings.put(homeBench.get(selectedBenchIndexes.get(i)).getAge(), startersRat);
            }

            // Replace each outgoing player's id with the incoming player's id in the lineup map
            for (int i = 0; i < player_outID.size(); i++) {

                // put only replaces the value of a key that is already present, so the HashMap's
                // entry set is not structurally changed while it is being iterated. Every slot
                // holding the outgoing id receives the incoming id.
                for (Map.Entry<Integer, Integer> stat5 : homeLineUpIds.entrySet()) {

                    if (stat5.getValue().equals(player_outID.get(i))) {
                        homeLineUpIds.put(stat5.getKey(), player_inID.get(i));
                    }
                }

            }
            // Removes each incoming player's id from the bench id list that is later passed to the
            // listener.
            for (int i = 0; i < player_outID.size(); i++) {
                for (int j = 0; j < homeSubsChosen.size(); j++) {
                    if (homeSubsChosen.get(j).intValue() == player_inID.get(i)) {
                        homeSubsChosen.remove(j);
                    }

                }
            }
            // One GameDatabase connection serves the stat writes and the getPlayer reads below. It
            // is closed only after the lists have been updated.
            GameDatabase database = new GameDatabase(requireActivity());

            for (int i = 0; i < selectedStarterIndexes.size(); i++) {
                // Form changes by the goal difference, seen from the home side. Leading 3-1 calls
                // boostForm(2, true), trailing 0-2 calls penalizeForm(2, true), and a draw calls
                // neither. After that, the player's multiplier, morale, form, fatigue plus 0.5 and
                // a substituted mark are written to the database by id.
                if (goalsHome > goalsAway) {
                    homeStarters.get(selectedStarterIndexes.get(i)).boostForm(goalsHome - goalsAway,true);
                } else if (goalsHome < goalsAway) {
                    homeStarters.get(selectedStarterIndexes.get(i)).penalizeForm(goalsAway - goalsHome,true);
                }
                database.updateRatingMultiplier(homeStarters.get(selectedStarterIndexes.get(i)).getAge(), homeStarters.get(selectedStarterIndexes.get(i)).getRatingMultiplier());
                database.updateMorale(homeStarters.get(selectedStarterIndexes.get(i)).getAge(), homeStarters.get(selectedStarterIndexes.get(i)).getMorale());
                database.updateFatigue(homeStarters.get(selectedStarterIndexes.get(i)).getAge(), homeStarters.get(selectedStarterIndexes.get(i)).getFatigue() + 0.5);
                database.markSubstituted(homeStarters.get(selectedStarterIndexes.get(i)).getAge());
                database.updateForm(homeStarters.get(selectedStarterIndexes.get(i)).getAge(), homeStarters.get(selectedStarterIndexes.get(i)).getForm());

            }
            // This works only because the indexes were sorted: each earlier removal shifts later
            // rows one place to the left. Example: a selection of [2, 5, 7] removes row 2, then
            // row 5 - 1 = 4, then row 7 - 2 = 5, which are the original rows 5 and 7.
            for (int i = 0; i < selectedStarterIndexes.size(); i++) {
                homeStarters.remove(selectedStarterIndexes.get(i) - i);
            }
            // Incoming players are loaded again from the database by id and appended to the
            // starters, and the sorts below then reorder them. This must run before the bench
            // removal, which would shift the bench indexes it reads.
            for (int i = 0; i < selectedBenchIndexes.size(); i++) {
                FootballPlayer player = database.getPlayer(homeBench.get(selectedBenchIndexes.get(i)).getAge());
                homeStarters.add(player);
            }
            for (int i = 0; i < selectedBenchIndexes.size(); i++) {
                homeBench.remove(selectedBenchIndexes.get(i) - i);
            }

            // Three comparators are applied in turn through the stable Collections.sort. The first
            // compares position group. The second compares sub-position only when the groups match
            // and otherwise reports a tie. The third compares names only when both the group and
            // the sub-position match.
            Comparator<FootballPlayer> compareByRank = (o1, o2) -> o1.getPositionGroup() - o2.getPositionGroup();
            Comparator<FootballPlayer> compareByIdx = (o1, o2) -> {
                int order = 0;
                if (o1.getPositionGroup() == o2.getPositionGroup()) {
                    order = o1.getSubPosition() - o2.getSubPosition();
                }
                return order;
            };
            Comparator<FootballPlayer> compareByName = (o1, o2) -> {
                int order = 0;
                if (o1.getPositionGroup() == o2.getPositionGroup()) {
                    if (o1.getSubPosition() == o2.getSubPosition()) {
                        order = o1.getName().compareTo(o2.getName());
                    }
                }

                return order;
            };

            Collections.sort(homeStarters, compareByRank);
            Collections.sort(homeStarters, compareByIdx);
            Collections.sort(homeStarters, compareByName);

            // One substitution is used for each player brought on, and the new remaining count
            // goes straight to the substitutes label.
            subsLeftHome -= selectedBenchIndexes.size();
            substitutesText.setText(format.format(subsLeftHome));

            // Clearing both selection lists means the next confirmation starts with nothing
            // selected.
            selectedBenchIndexes.clear();
            selectedStarterIndexes.clear();

            database.close();


        } else {

            // The away side repeats the home steps on awayStarters, awayBench, awayLineUpIds,
            // awaySubsChosen and awayRatings, again pairing the sorted indexes.
            for (int i = 0; i < selectedBenchIndexes.size(); i++) {
                player_outID.add(awayStarters.get(selectedStarterIndexes.get(i)).getAge());
                player_inID.add(awayBench.get(selectedBenchIndexes.get(i)).getAge());
                benchNames.add(awayBench.get(selectedBenchIndexes.get(i)).getName());
                starterNames.add(awayStarters.get(selectedStarterIndexes.get(i)).getName());
                Double startersRat = 5.5;
                awayRatings.put(awayBench.get(selectedBenchIndexes.get(i)).getAge(), startersRat);
            }

            // Replace each outgoing player's id with the incoming player's id in the lineup map
            for (int i = 0; i < player_outID.size(); i++) {

                for (Map.Entry<Integer, Integer> stat5 : awayLineUpIds.entrySet()) {

                    if (stat5.getValue().equals(player_outID.get(i))) {
                        awayLineUpIds.put(stat5.getKey(), player_inID.get(i));
                    }
                }

            }

            // Same bench id cleanup as on the home side, with the loop running over the incoming
            // ids.
            for (int i = 0; i < player_inID.size(); i++) {
                for (int j = 0; j < awaySubsChosen.size(); j++) {
                    if (awaySubsChosen.get(j).intValue() == player_inID.get(i)) {
                        awaySubsChosen.remove(j);
                    }

                }
            }

            GameDatabase database = new GameDatabase(requireActivity());

            for (int i = 0; i < selectedStarterIndexes.size(); i++) {
                // Here the goal difference is taken from the away side's point of view, and false
                // is passed as the second argument. For example, an away lead of 2-1 calls
                // boostForm(1, false).
                if (goalsAway > goalsHome) {
                    awayStarters.get(selectedStarterIndexes.get(i)).boostForm(goalsAway - goalsHome,false);
                } else if (goalsAway < goalsHome) {
                    awayStarters.get(selectedStarterIndexes.get(i)).penalizeForm(goalsHome - goalsAway,false);
                }
                database.updateRatingMultiplier(awayStarters.get(selectedStarterIndexes.get(i)).getAge(), awayStarters.get(selectedStarterIndexes.get(i)).getRatingMultiplier());
                database.updateMorale(awayStarters.get(selectedStarterIndexes.get(i)).getAge(), awayStarters.get(selectedStarterIndexes.get(i)).getMorale());
                database.updateFatigue(awayStarters.get(selectedStarterIndexes.get(i)).getAge(), awayStarters.get(selectedStarterIndexes.get(i)).getFatigue() + 0.5);
                database.markSubstituted(awayStarters.get(selectedStarterIndexes.get(i)).getAge());
                database.updateForm(awayStarters.get(selectedStarterIndexes.get(i)).getAge(), awayStarters.get(selectedStarterIndexes.get(i)).getForm());

            }
            // Uses the same shifted-index removal as the home side, which relies on the sort at
            // the top of the method.
            for (int i = 0; i < selectedStarterIndexes.size(); i++) {
                awayStarters.remove(selectedStarterIndexes.get(i) - i);
            }
            for (int i = 0; i < selectedBenchIndexes.size(); i++) {
                FootballPlayer player = database.getPlayer(awayBench.get(selectedBenchIndexes.get(i)).getAge());
                awayStarters.add(player);
            }
            for (int i = 0; i < selectedBenchIndexes.size(); i++) {
                awayBench.remove(selectedBenchIndexes.get(i) - i);
            }

            Comparator<FootballPlayer> compareByRank = (o1, o2) -> o1.getPositionGroup() - o2.getPositionGroup();
            Comparator<FootballPlayer> compareByIdx = (o1, o2) -> {
                int order = 0;
                if (o1.getPositionGroup() == o2.getPositionGroup()) {
                    order = o1.getSubPosition() - o2.getSubPosition();
                }
                return order;
            };
            Comparator<FootballPlayer> compareByName = (o1, o2) -> {
                int order = 0;
                if (o1.getPositionGroup() == o2.getPositionGroup()) {
                    if (o1.getSubPosition() == o2.getSubPosition()) {
                        order = o1.getName().compareTo(o2.getName());
                    }
                }

                return order;
            };

            Collections.sort(awayStarters, compareByRank);
            Collections.sort(awayStarters, compareByIdx);
            Collections.sort(awayStarters, compareByName);

            subsLeftAway -= selectedBenchIndexes.size();
            substitutesText.setText(format.format(subsLeftAway));

            selectedBenchIndexes.clear();
            selectedStarterIndexes.clear();

            database.close();

        }

        // Stores a single row with both team names and both remaining counts, replacing what was
        // there before. onCreate reads these values back, which is why both counts are written
        // even though only one side changed.
        MatchSubsDbHelper helper = new MatchSubsDbHelper(requireActivity());
        helper.clearMatchSubs();
        helper.insertMatchSubs(homeTeamName, awayTeamName, subsLeftHome, subsLeftAway);
        helper.close();
        // Reports the full state of both sides: the lineup maps, the bench id lists, the incoming
        // and then the outgoing names, the rating maps, and the card maps, which this class passes
        // on without changing them.
        listener.onLineupChanged(true, homeLineUpIds, awayLineUpIds, homeSubsChosen, awaySubsChosen, benchNames, starterNames, homeRatings, awayRatings, yellowCards, redCards);

    }

    /**
     * Shows one AlertDialog chosen by getChangeDialogType, so computeSelectionState must have run
     * first. Every dialog is non-cancelable, so the user has to press a button. Only code 0 offers
     * Yes, and every other code shows an OK button that just closes the dialog. Codes 3 and 4 both
     * use change_lineup_popup_3, filled with the user's remaining substitutions, and codes 5 and 7
     * both show change_lineup_popup_8.
     */
    private void showChangeDialog() {
        int dialogType = getChangeDialogType();
        String confirm = getActivity().getString(R.string.Pleaseconfirm);
        String no = getActivity().getString(R.string.No);
        String ok = getActivity().getString(R.string.Ok);
        String yes = getActivity().getString(R.string.Yes);
        String warning = getActivity().getString(R.string.Warning);
        String changePopup = getActivity().getString(R.string.change_lineup_popup_0);
        String changePopup2 = getActivity().getString(R.string.change_lineup_popup_1);
        String changePopup3 = getActivity().getString(R.string.change_lineup_popup_5);
        String changePopup4 = getActivity().getString(R.string.change_lineup_popup_6);
        String changePopup8 = getActivity().getString(R.string.change_lineup_popup_8);
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);

        if (dialogType == 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity());
            alertDialog.setTitle(confirm);

            alertDialog.setMessage(changePopup);

            alertDialog.setNegativeButton(no,
                    (dialog, which) -> dialog.cancel());

            // Yes applies the changes and then refreshes both adapters, so their rows are drawn
            // again from the changed starter and bench lists.
            alertDialog.setPositiveButton(yes,
                    (dialog, which) -> {
                        applyLineupChanges(); // Apply the lineup changes
                        starterAdapter.notifyDataSetChanged();
                        benchAdapter.notifyDataSetChanged();

                    });

            alertDialog.setCancelable(false);
            AlertDialog alert = alertDialog.create();
            alert.show();

        } else if (dialogType == 1) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity());
            alertDialog.setTitle(warning);

            alertDialog.setMessage(changePopup2);

            alertDialog.setNegativeButton(ok,
                    (dialog, which) -> dialog.cancel());
            alertDialog.setCancelable(false);
            AlertDialog alert1 = alertDialog.create();
            alert1.show();

        } else if (dialogType == 2) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity());
            alertDialog.setTitle(warning);

            alertDialog.setMessage(changePopup3);

            alertDialog.setNegativeButton(ok,
                    (dialog, which) -> dialog.cancel());
            alertDialog.setCancelable(false);
            AlertDialog alert1 = alertDialog.create();
            alert1.show();

        } else if (dialogType == 3 && isHome) {

            // The message is formatted with the home side's remaining count. For example, with one
            // substitution left and two bench players selected, it shows 1.
            String changePopup3b = getActivity().getString(R.string.change_lineup_popup_3, subsLeftHome);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity());
            alertDialog.setTitle(warning);

            alertDialog.setMessage(changePopup3b);

            alertDialog.setNegativeButton(ok,
                    (dialog, which) -> dialog.cancel());
            alertDialog.setCancelable(false);
            AlertDialog alert1 = alertDialog.create();
            alert1.show();

        } else if (dialogType == 3) {
            String changePopup3b = getActivity().getString(R.string.change_lineup_popup_3, subsLeftAway);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity());
            alertDialog.setTitle(warning);

            alertDialog.setMessage(changePopup3b);

            alertDialog.setNegativeButton(ok,
                    (dialog, which) -> dialog.cancel());
            alertDialog.setCancelable(false);
            AlertDialog alert1 = alertDialog.create();
            alert1.show();

        } else if (dialogType == 4 && isHome) {

            String changePopup3b = getActivity().getString(R.string.change_lineup_popup_3, subsLeftHome);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity());
            alertDialog.setTitle(warning);

            alertDialog.setMessage(changePopup3b);

            alertDialog.setNegativeButton(ok,
                    (dialog, which) -> dialog.cancel());
            alertDialog.setCancelable(false);
            AlertDialog alert1 = alertDialog.create();
            alert1.show();

        } else if (dialogType == 4) {
            String changePopup3b = getActivity().getString(R.string.change_lineup_popup_3, subsLeftAway);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity());
            alertDialog.setTitle(warning);

            alertDialog.setMessage(changePopup3b);

            alertDialog.setNegativeButton(ok,
                    (dialog, which) -> dialog.cancel());
            alertDialog.setCancelable(false);
            AlertDialog alert1 = alertDialog.create();
            alert1.show();
        } else if (dialogType == 5) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity());
            alertDialog.setTitle(warning);

            alertDialog.setMessage(changePopup8);

            alertDialog.setNegativeButton(ok,
                    (dialog, which) -> dialog.cancel());
            alertDialog.setCancelable(false);
            AlertDialog alert1 = alertDialog.create();
            alert1.show();

        } else if (dialogType == 6) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity());
            alertDialog.setTitle(warning);

            alertDialog.setMessage(changePopup4);

            alertDialog.setNegativeButton(ok,
                    (dialog, which) -> dialog.cancel());
            alertDialog.setCancelable(false);
            AlertDialog alert1 = alertDialog.create();
            alert1.show();

        } else if (dialogType == 7) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity());
            alertDialog.setTitle(warning);

            alertDialog.setMessage(changePopup8);

            alertDialog.setNegativeButton(ok,
                    (dialog, which) -> dialog.cancel());
            alertDialog.setCancelable(false);
            AlertDialog alert1 = alertDialog.create();
            alert1.show();
        }
    }





    /**
     * Builds ordered id lists for both lineups: slot 0 first, then slots 1 to 25 in ascending key
     * order. So {0: A, 1: B, 3: C} gives [A, B, C], and keys above 25 are skipped. Each slot
     * lookup scans the whole map. The starters and both benches are then fetched from GameDatabase
     * and replace the four player lists, which is why onViewCreated calls this before it builds
     * any adapter.
     */
    private void loadLineupPlayers() {
        ArrayList<Integer> homeLineupIDs = new ArrayList<>();
        ArrayList<Integer> awayLineupIDs = new ArrayList<>();

        // Slot 0 is added without any check, ahead of the loop that handles slots 1 to 25.
        homeLineupIDs.add(homeLineUpIds.get(0));
        awayLineupIDs.add(awayLineUpIds.get(0));
        for (int i = 1; i <= 25; i++) {
            for (Map.Entry<Integer, Integer> iterator : homeLineUpIds.entrySet()) {
                if (iterator.getKey() == i) {
                    homeLineupIDs.add(iterator.getValue());
                }
            }
            for (Map.Entry<Integer, Integer> iterator : awayLineUpIds.entrySet()) {
                if (iterator.getKey() == i) {
                    awayLineupIDs.add(iterator.getValue());
                }
            }
        }
        FootballPlayer player;
        GameDatabase database = new GameDatabase(requireActivity());
        homeStarters = database.getPlayersByIds(homeLineupIDs);
        awayStarters = database.getPlayersByIds(awayLineupIDs);
        homeBench = database.getPlayersByIds(homeSubsChosen);
        awayBench = database.getPlayersByIds(awaySubsChosen);
        database.close();
        int i;
        // Copies each starter's rating multiplier from the ratings map by id, so ratings set by
        // earlier changes, such as the 5.5 given to substitutes, are carried over to the newly
        // loaded objects.
        for (i = 0; i < homeStarters.size(); i++) {
            player = homeStarters.get(i);
            Double startersRat = homeRatings.get(player.getAge());
            player.setRatingMultiplier(startersRat);
        }
        for (i = 0; i < awayStarters.size(); i++) {
            player = awayStarters.get(i);
            Double startersRat = awayRatings.get(player.getAge());
            player.setRatingMultiplier(startersRat);
        }
    }

    /**
     * Reads the match state from the arguments. Without arguments, every field keeps its starting
     * value and the card maps stay null. When a key is missing, isHome defaults to true and the
     * formations and goals default to 0. The remaining substitutions and team names come from
     * MatchSubsDbHelper, the same store that applyLineupChanges writes to.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            yellowCards = (HashMap<Integer, Integer>) getArguments().getSerializable("yellowcards");
            redCards = (HashMap<Integer, Integer>) getArguments().getSerializable("redcards");
            homeLineUpIds = (HashMap<Integer, Integer>) getArguments().getSerializable("LineUpHomeID");
            awayLineUpIds = (HashMap<Integer, Integer>) getArguments().getSerializable("LineUpAwayID");
            homeRatings = (HashMap<Integer, Double>) getArguments().getSerializable("LineUpHomeRating");
            awayRatings = (HashMap<Integer, Double>) getArguments().getSerializable("LineUpAwayRating");
            homeSubsChosen = getArguments().getIntegerArrayList("indexSubsChosenHome");
            awaySubsChosen = getArguments().getIntegerArrayList("indexSubsChosenAway");
            isHome = getArguments().getBoolean("isHome", true);
            formationHome = getArguments().getInt("formation_now_home", 0);
            formationAway = getArguments().getInt("formation_now_away", 0);
            goalsHome = getArguments().getInt("goalsH", 0);
            goalsAway = getArguments().getInt("goalsA", 0);

            MatchSubsDbHelper helper = new MatchSubsDbHelper(requireActivity());
            subsLeftHome = helper.getHomeSubs();
            subsLeftAway = helper.getAwaySubs();
            homeTeamName = helper.getHomeName();
            awayTeamName = helper.getAwayName();
            helper.close();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_changes_lineup_frag, container, false);
    }

    /**
     * Drops the host reference together with the view. Only onAttach assigns it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener = null;
    }


    /**
     * Binds the views and shows the user's own side first. selectedTab must be set before
     * computeFormationCounts, and loadLineupPlayers must run before the adapters are built,
     * because both read those fields. The first adapter setup, the tab listener and the row
     * listeners follow one rule: the fourth adapter argument is true and the confirm button
     * enabled only when the shown tab belongs to the user's side, while the fifth argument is true
     * for starters and false for the bench.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);


        defendersText = view.findViewById(R.id.changes_numDEF);
        midfieldersText = view.findViewById(R.id.changes_numMID);
        forwardsText = view.findViewById(R.id.changes_numFOR);
        substitutesText = view.findViewById(R.id.matchSub_numSub);

        NavigationTabStrip formations = view.findViewById(R.id.changesLineup_tabstrip);
        // Tab 0 shows the home team and tab 1 the away team, matching how selectedTab is read
        // everywhere else.
        formations.setTitles(homeTeamName, awayTeamName);
        if (isHome) {
            formations.setTabIndex(0, true);
            selectedTab = 0;
        } else {
            formations.setTabIndex(1, true);
            selectedTab = 1;
        }
        computeFormationCounts();
        loadLineupPlayers();
        defendersText.setText(format.format(defendersCount));
        midfieldersText.setText(format.format(midfieldersCount));
        forwardsText.setText(format.format(forwardsCount));

        starterList = view.findViewById(R.id.listview_changes_starter);
        benchList = view.findViewById(R.id.listview_changes_sub);


        confirmButton = view.findViewById(R.id.bt_matchSub);
        confirmButton.setOnClickListener(this);

        // onStartTabSelected records the new index first, and onEndTabSelected then rebuilds the
        // counts, the substitutes label and both adapters for that index.
        formations.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {

            @Override
            public void onStartTabSelected(String title, int index) {
                selectedTab = index;
            }

            @Override
            public void onEndTabSelected(String title, int index) {
                NumberFormat format = NumberFormat.getInstance();
                format.setMaximumFractionDigits(0);
                format.setMinimumFractionDigits(0);
                // Each branch recomputes the formation counts for the chosen side and builds both
                // adapters again on that side's lists, using the shared selection lists. Switching
                // tabs therefore never clears a selection.
                if (selectedTab == 0) {
                    computeFormationCounts();
                    defendersText.setText(format.format(defendersCount));
                    midfieldersText.setText(format.format(midfieldersCount));
                    forwardsText.setText(format.format(forwardsCount));
                    substitutesText.setText(format.format(subsLeftHome));
                    // The user's own side gets adapters built with true and a clickable confirm
                    // button. The other side gets false and the disabled button drawable, and the
                    // button is not clickable.
                    if (isHome) {

                        starterList.setFocusable(false);
                        starterAdapter = new MatchChangesAdapter(requireActivity(), homeStarters, selectedStarterIndexes, true, true, yellowCards, redCards);
                        starterList.setAdapter(starterAdapter);
                        starterList.setExpanded(true);
                        starterAdapter.notifyDataSetChanged();

                        benchList.setFocusable(false);
                        benchAdapter = new MatchChangesAdapter(requireActivity(), homeBench, selectedBenchIndexes, true, false, yellowCards, redCards);
                        benchList.setAdapter(benchAdapter);
                        benchList.setExpanded(true);
                        benchAdapter.notifyDataSetChanged();

                        confirmButton.setClickable(true);
                        confirmButton.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bt_brown));

                    } else {

                        starterList.setFocusable(false);
                        starterAdapter = new MatchChangesAdapter(requireActivity(), homeStarters, selectedStarterIndexes, false, true, yellowCards, redCards);
                        starterList.setAdapter(starterAdapter);
                        starterList.setExpanded(true);
                        starterAdapter.notifyDataSetChanged();

                        benchList.setFocusable(false);
                        benchAdapter = new MatchChangesAdapter(requireActivity(), homeBench, selectedBenchIndexes, false, false, yellowCards, redCards);
                        benchList.setAdapter(benchAdapter);
                        benchList.setExpanded(true);
                        benchAdapter.notifyDataSetChanged();

                        confirmButton.setClickable(false);
                        confirmButton.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bt_disabled));

                    }
                } else {
                    computeFormationCounts();
                    defendersText.setText(format.format(defendersCount));
                    midfieldersText.setText(format.format(midfieldersCount));
                    forwardsText.setText(format.format(forwardsCount));
                    substitutesText.setText(format.format(subsLeftAway));
                    if (!isHome) {

                        starterList.setFocusable(false);
                        starterAdapter = new MatchChangesAdapter(requireActivity(), awayStarters, selectedStarterIndexes, true, true, yellowCards, redCards);
                        starterList.setAdapter(starterAdapter);
                        starterList.setExpanded(true);
                        starterAdapter.notifyDataSetChanged();

                        benchList.setFocusable(false);
                        benchAdapter = new MatchChangesAdapter(requireActivity(), awayBench, selectedBenchIndexes, true, false, yellowCards, redCards);
                        benchList.setAdapter(benchAdapter);
                        benchList.setExpanded(true);
                        benchAdapter.notifyDataSetChanged();

                        confirmButton.setClickable(true);
                        confirmButton.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bt_brown));

                    } else {

                        starterList.setFocusable(false);
                        starterAdapter = new MatchChangesAdapter(requireActivity(), awayStarters, selectedStarterIndexes, false, true, yellowCards, redCards);
                        starterList.setAdapter(starterAdapter);
                        starterList.setExpanded(true);
                        starterAdapter.notifyDataSetChanged();

                        benchList.setFocusable(false);
                        benchAdapter = new MatchChangesAdapter(requireActivity(), awayBench, selectedBenchIndexes, false, false, yellowCards, redCards);
                        benchList.setAdapter(benchAdapter);
                        benchList.setExpanded(true);
                        benchAdapter.notifyDataSetChanged();

                        confirmButton.setClickable(false);
                        confirmButton.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bt_disabled));
                    }
                }
            }
        });


        // First setup for the side chosen above. It repeats the tab listener's branches but does
        // not recompute the formation counts, which were already set just before.
        if (selectedTab == 0) {
            substitutesText.setText(format.format(subsLeftHome));
            if (isHome) {

                starterList.setFocusable(false);
                starterAdapter = new MatchChangesAdapter(requireActivity(), homeStarters, selectedStarterIndexes, true, true, yellowCards, redCards);
                starterList.setAdapter(starterAdapter);
                starterList.setExpanded(true);
                starterAdapter.notifyDataSetChanged();

                benchList.setFocusable(false);
                benchAdapter = new MatchChangesAdapter(requireActivity(), homeBench, selectedBenchIndexes, true, false, yellowCards, redCards);
                benchList.setAdapter(benchAdapter);
                benchList.setExpanded(true);
                benchAdapter.notifyDataSetChanged();

                confirmButton.setClickable(true);
                confirmButton.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bt_brown));

            } else {

                starterList.setFocusable(false);
                starterAdapter = new MatchChangesAdapter(requireActivity(), homeStarters, selectedStarterIndexes, false, true, yellowCards, redCards);
                starterList.setAdapter(starterAdapter);
                starterList.setExpanded(true);
                starterAdapter.notifyDataSetChanged();

                benchList.setFocusable(false);
                benchAdapter = new MatchChangesAdapter(requireActivity(), homeBench, selectedBenchIndexes, false, false, yellowCards, redCards);
                benchList.setAdapter(benchAdapter);
                benchList.setExpanded(true);
                benchAdapter.notifyDataSetChanged();

                confirmButton.setClickable(false);
                confirmButton.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bt_disabled));
            }
        } else {

            substitutesText.setText(format.format(subsLeftAway));
            if (!isHome) {

                starterList.setFocusable(false);
                starterAdapter = new MatchChangesAdapter(requireActivity(), awayStarters, selectedStarterIndexes, true, true, yellowCards, redCards);
                starterList.setAdapter(starterAdapter);
                starterList.setExpanded(true);
                starterAdapter.notifyDataSetChanged();

                benchList.setFocusable(false);
                benchAdapter = new MatchChangesAdapter(requireActivity(), awayBench, selectedBenchIndexes, true, false, yellowCards, redCards);
                benchList.setAdapter(benchAdapter);
                benchList.setExpanded(true);
                benchAdapter.notifyDataSetChanged();

                confirmButton.setClickable(true);
                confirmButton.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bt_brown));

            } else {

                starterList.setFocusable(false);
                starterAdapter = new MatchChangesAdapter(requireActivity(), awayStarters, selectedStarterIndexes, false, true, yellowCards, redCards);
                starterList.setAdapter(starterAdapter);
                starterList.setExpanded(true);
                starterAdapter.notifyDataSetChanged();

                benchList.setFocusable(false);
                benchAdapter = new MatchChangesAdapter(requireActivity(), awayBench, selectedBenchIndexes, false, false, yellowCards, redCards);
                benchList.setAdapter(benchAdapter);
                benchList.setExpanded(true);
                benchAdapter.notifyDataSetChanged();

                confirmButton.setClickable(false);
                confirmButton.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bt_disabled));

            }
        }


        // Toggles a starter row on the user's side: a position already in selectedStarterIndexes
        // is removed, otherwise it is added. The circle badge animates over 550 ms. Selecting
        // fades the fill from primary to green, the stroke from accent to green and the text from
        // accent to primary, and deselecting runs the reverse. On the other side's tab, a tap only
        // disables the confirm button.
        starterList.setOnItemClickListener((parent, view1, position, id) -> {

                    // New animators are created on every tap, so the listeners added below never
                    // build up on an animator that is used again.
                    Context context = requireActivity().getApplicationContext();
                    int accentColor = ContextCompat.getColor(context, R.color.accent);
                    int primaryColor = ContextCompat.getColor(context, R.color.primary);
                    int greenColor = ContextCompat.getColor(context, R.color.ball_darkgreen);

                    ValueAnimator colAccentToGreen = ValueAnimator.ofObject(new ArgbEvaluator(), accentColor, greenColor);
                    colAccentToGreen.setDuration(550);

                    ValueAnimator colAccentToPrim = ValueAnimator.ofObject(new ArgbEvaluator(), accentColor, primaryColor);
                    colAccentToPrim.setDuration(550);

                    ValueAnimator colGreenToAccent = ValueAnimator.ofObject(new ArgbEvaluator(), greenColor, accentColor);
                    colGreenToAccent.setDuration(550);

                    ValueAnimator colPrimaryToGreen = ValueAnimator.ofObject(new ArgbEvaluator(), primaryColor, greenColor);
                    colPrimaryToGreen.setDuration(550);

                    ValueAnimator colGreenToPrim = ValueAnimator.ofObject(new ArgbEvaluator(), greenColor, primaryColor);
                    colGreenToPrim.setDuration(550);

                    ValueAnimator colPrimaryToAccent = ValueAnimator.ofObject(new ArgbEvaluator(), primaryColor, accentColor);
                    colPrimaryToAccent.setDuration(550);

                    CircularTextView ball = view1.findViewById(R.id.marketplace_circle);

                    if (selectedTab == 0) {
                        // Any tap on the user's own tab enables the confirm button again, whether
                        // it selects or deselects.
                        confirmButton.setClickable(true);
                        confirmButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bt_brown));
                        if (isHome) {

                            // addIt ends up false when the tapped position is already selected.
                            // The removal loop stops at the first match, and that is the only
                            // match, because a position is only added when it is not already
                            // there.
                            boolean addIt = true;
                            for (int i = 0; i < selectedStarterIndexes.size(); i++) {
                                if (selectedStarterIndexes.get(i) == position) {
                                    addIt = false;
                                }
                            }
                            if (!addIt) {
                                for (int i = 0; i < selectedStarterIndexes.size(); i++) {
                                    if (selectedStarterIndexes.get(i) == position) {
                                        selectedStarterIndexes.remove(i);
                                        break;
                                    }
                                }

                                // The update listener passes each interpolated ARGB value to the
                                // badge's fill. The end listeners have empty bodies and add no
                                // behaviour.
                                colGreenToPrim.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setSolidColor(animatedValue);
                                });
                                colGreenToPrim.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colGreenToPrim.start();

                                colGreenToAccent.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setStrokeColor(animatedValue);
                                });
                                colGreenToAccent.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colGreenToAccent.start();

                                colPrimaryToAccent.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setTextColor(animatedValue);
                                });
                                colPrimaryToAccent.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colPrimaryToAccent.start();

                            } else {
                                selectedStarterIndexes.add(position);

                                colPrimaryToGreen.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setSolidColor(animatedValue);
                                });
                                colPrimaryToGreen.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colPrimaryToGreen.start();

                                colAccentToGreen.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setStrokeColor(animatedValue);
                                });
                                colAccentToGreen.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colAccentToGreen.start();

                                colAccentToPrim.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setTextColor(animatedValue);
                                });
                                colAccentToPrim.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colAccentToPrim.start();

                            }
                        } else {
                            confirmButton.setClickable(false);
                            confirmButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bt_disabled));
                        }
                    } else {
                        // The away tab mirrors the home tab: rows can be selected only when the
                        // user manages the away side.
                        if (!isHome) {
                            confirmButton.setClickable(true);
                            confirmButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bt_brown));
                            boolean addIt = true;
                            for (int i = 0; i < selectedStarterIndexes.size(); i++) {
                                if (selectedStarterIndexes.get(i) == position) {
                                    addIt = false;
                                }
                            }
                            if (!addIt) {
                                for (int i = 0; i < selectedStarterIndexes.size(); i++) {
                                    if (selectedStarterIndexes.get(i) == position) {
                                        selectedStarterIndexes.remove(i);
                                        break;
                                    }
                                }

                                colGreenToPrim.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setSolidColor(animatedValue);
                                });
                                colGreenToPrim.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colGreenToPrim.start();

                                colGreenToAccent.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setStrokeColor(animatedValue);
                                });
                                colGreenToAccent.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colGreenToAccent.start();

                                colPrimaryToAccent.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setTextColor(animatedValue);
                                });
                                colPrimaryToAccent.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colPrimaryToAccent.start();

                            } else {
                                selectedStarterIndexes.add(position);

                                colPrimaryToGreen.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setSolidColor(animatedValue);
                                });
                                colPrimaryToGreen.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colPrimaryToGreen.start();

                                colAccentToGreen.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setStrokeColor(animatedValue);
                                });
                                colAccentToGreen.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colAccentToGreen.start();

                                colAccentToPrim.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setTextColor(animatedValue);
                                });
                                colAccentToPrim.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colAccentToPrim.start();

                            }
                        } else {
                            confirmButton.setClickable(false);
                            confirmButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bt_disabled));
                        }
                    }

                }
        );

        // Gives the starter adapter built above the same selection list that the click listener
        // changes.
        starterAdapter.setSelectedPlayerIds(selectedStarterIndexes);

        // Bench rows change selectedBenchIndexes in the same way and animate to red instead of
        // green. A tap on the other side's tab does nothing, and the confirm button is left as it
        // is.
        benchList.setOnItemClickListener((parent, view1, position, id) -> {

                    Context context = requireActivity().getApplicationContext();
                    int accentColor = ContextCompat.getColor(context, R.color.accent);
                    int primaryColor = ContextCompat.getColor(context, R.color.primary);
                    int redColor = ContextCompat.getColor(context, R.color.ball_red);

                    ValueAnimator colAccentToRed = ValueAnimator.ofObject(new ArgbEvaluator(), accentColor, redColor);
                    colAccentToRed.setDuration(550);

                    ValueAnimator colAccentToPrim = ValueAnimator.ofObject(new ArgbEvaluator(), accentColor, primaryColor);
                    colAccentToPrim.setDuration(550);

                    ValueAnimator colRedToAccent = ValueAnimator.ofObject(new ArgbEvaluator(), redColor, accentColor);
                    colRedToAccent.setDuration(550);

                    ValueAnimator colPrimaryToRed = ValueAnimator.ofObject(new ArgbEvaluator(), primaryColor, redColor);
                    colPrimaryToRed.setDuration(550);

                    ValueAnimator colRedToPrim = ValueAnimator.ofObject(new ArgbEvaluator(), redColor, primaryColor);
                    colRedToPrim.setDuration(550);

                    ValueAnimator colPrimaryToAccent = ValueAnimator.ofObject(new ArgbEvaluator(), primaryColor, accentColor);
                    colPrimaryToAccent.setDuration(550);

                    CircularTextView ball = view1.findViewById(R.id.marketplace_circle);

                    if (selectedTab == 0) {
                        if (isHome) {
                            boolean addIt = true;
                            for (int i = 0; i < selectedBenchIndexes.size(); i++) {
                                if (selectedBenchIndexes.get(i) == position) {
                                    addIt = false;
                                }
                            }
                            if (!addIt) {
                                for (int i = 0; i < selectedBenchIndexes.size(); i++) {
                                    if (selectedBenchIndexes.get(i) == position) {
                                        selectedBenchIndexes.remove(i);
                                        break;
                                    }
                                }

                                colRedToPrim.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setSolidColor(animatedValue);
                                });
                                colRedToPrim.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colRedToPrim.start();

                                colRedToAccent.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setStrokeColor(animatedValue);
                                });
                                colRedToAccent.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colRedToAccent.start();

                                colPrimaryToAccent.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setTextColor(animatedValue);
                                });
                                colPrimaryToAccent.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colPrimaryToAccent.start();

                            } else {
                                selectedBenchIndexes.add(position);

                                colPrimaryToRed.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setSolidColor(animatedValue);
                                });
                                colPrimaryToRed.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colPrimaryToRed.start();

                                colAccentToRed.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setStrokeColor(animatedValue);
                                });
                                colAccentToRed.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colAccentToRed.start();

                                colAccentToPrim.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setTextColor(animatedValue);
                                });
                                colAccentToPrim.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colAccentToPrim.start();

                            }
                        }
                    } else {
                        if (!isHome) {
                            boolean addIt = true;
                            for (int i = 0; i < selectedBenchIndexes.size(); i++) {
                                if (selectedBenchIndexes.get(i) == position) {
                                    addIt = false;
                                }
                            }
                            if (!addIt) {
                                for (int i = 0; i < selectedBenchIndexes.size(); i++) {
                                    if (selectedBenchIndexes.get(i) == position) {
                                        selectedBenchIndexes.remove(i);
                                        break;
                                    }
                                }

                                colRedToPrim.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setSolidColor(animatedValue);
                                });
                                colRedToPrim.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colRedToPrim.start();

                                colRedToAccent.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setStrokeColor(animatedValue);
                                });
                                colRedToAccent.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colRedToAccent.start();

                                colPrimaryToAccent.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setTextColor(animatedValue);
                                });
                                colPrimaryToAccent.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colPrimaryToAccent.start();

                            } else {
                                selectedBenchIndexes.add(position);

                                colPrimaryToRed.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setSolidColor(animatedValue);
                                });
                                colPrimaryToRed.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colPrimaryToRed.start();

                                colAccentToRed.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setStrokeColor(animatedValue);
                                });
                                colAccentToRed.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colAccentToRed.start();

                                colAccentToPrim.addUpdateListener(valueAnimator -> {
                                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                                    ball.setTextColor(animatedValue);
                                });
                                colAccentToPrim.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }
                                });

                                colAccentToPrim.start();

                            }
                        }
                    }

                }
        );
        // Gives the bench adapter the same bench selection list that its click listener changes.
        benchAdapter.setSelectedPlayerIds(selectedBenchIndexes);
    }

    /**
     * computeSelectionState must run before showChangeDialog, because the dialog code is worked
     * out from the counters and the warning it writes.
     */
    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            computeSelectionState();
            showChangeDialog();
        }
    }

    /**
     * Requires the host context to implement OnChangeLineupListener and throws a RuntimeException
     * right away if it does not.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnChangeLineupListener) {
            listener = (OnChangeLineupListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnChangeLineupListener");
        }
    }

    /**
     * Callback through which applyLineupChanges passes the updated lineup state to the host. The
     * only call here passes true for lineupChanged, the incoming names as the seventh argument and
     * the outgoing names as the eighth.
     */
    public interface OnChangeLineupListener {

        void onLineupChanged(boolean lineupChanged,
                             HashMap<Integer, Integer> lineUpHome, HashMap<Integer, Integer> lineUpAway,
                             ArrayList<Integer> indexChosenHome, ArrayList<Integer> indexChosenAway,
                             ArrayList<String> indexChosenBenchHome, ArrayList<String> indexChosenBenchAway,
                             HashMap<Integer, Double> startersRatingHome, HashMap<Integer, Double> startersRatingAway,
                             HashMap<Integer, Integer> yellowCardsH, HashMap<Integer, Integer> redCardsA);
    }
}
