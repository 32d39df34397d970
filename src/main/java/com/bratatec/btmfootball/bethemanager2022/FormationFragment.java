/*
 * Runs a formation and lineup editor for one side of a match, showing both sides on two tabs over
 * a grid of 25 pitch slots plus a slot 0 that has no view. Fragment arguments supply each side's
 * formation index, slot-to-id maps and rating multipliers. GameDatabase turns the ids into players
 * held in lineupPlayers, and three show methods then flag, reveal and draw each occupied slot; the
 * last of them reports both sides to the host listener. Changing formation runs
 * resetPositionViews, then applyFormationFlags (which ends in reorderLineup), then the show
 * methods. A long press marks a slot and locks the picker, and the next tap swaps two players and
 * unlocks it.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.angmarch.views.NiceSpinner;

/**
 * Holds all of the editor's state. The lint suppression silences the hint to replace the
 * HashMap<Integer, ...> fields with SparseArray. The class implements the spinner, long-click and
 * click callbacks itself, so one instance is registered on all 25 slot views and on the spinner.
 * Each callback tells the views apart by comparing references.
 */
@SuppressLint("UseSparseArrays")
public class FormationFragment extends Fragment implements AdapterView.OnItemSelectedListener,
        View.OnLongClickListener, View.OnClickListener {

    /**
     * Set in onAttach from the host context and cleared in onDetach. showLastFiveSlots calls it on
     * every refresh, so every refresh path must run while the fragment is attached, or it fails
     * with a NullPointerException.
     */
    private LineupChangeListener lineupListener;

    /**
     * Views for pitch slots 1 to 25, bound by id in onCreateView. Slot N of lineupPlayers is drawn
     * on positionViewN. Slot 0 has no view and is only carried through the maps.
     */
    private CustomPositionView positionView1;
    private CustomPositionView positionView2;
    private CustomPositionView positionView3;
    private CustomPositionView positionView4;
    private CustomPositionView positionView5;
    private CustomPositionView positionView6;
    private CustomPositionView positionView7;
    private CustomPositionView positionView8;
    private CustomPositionView positionView9;
    private CustomPositionView positionView10;
    private CustomPositionView positionView11;
    private CustomPositionView positionView12;
    private CustomPositionView positionView13;
    private CustomPositionView positionView14;
    private CustomPositionView positionView15;
    private CustomPositionView positionView16;
    private CustomPositionView positionView17;
    private CustomPositionView positionView18;
    private CustomPositionView positionView19;
    private CustomPositionView positionView20;
    private CustomPositionView positionView21;
    private CustomPositionView positionView22;
    private CustomPositionView positionView23;
    private CustomPositionView positionView24;
    private CustomPositionView positionView25;

    /**
     * Chooses a formation family. onItemSelected maps its eight entries to formationIndex 0, 7,
     * 14, 21, 28, 35, 42 and 49. onCreateView and the back and next handlers move its selection to
     * match the current index.
     */
    private NiceSpinner formationSpinner;
    /**
     * Shows formationNames.get(formationIndex), the exact variant, which the spinner alone cannot
     * express because it only names the family.
     */
    private TextView formationText;
    private Button backButton;
    private Button nextButton;
    /**
     * Together with expanded, which mirrors whether this panel is open, it lets the tab listener
     * call expand or collapse only when the state actually changes; expanded starts true.
     */
    private ExpandableLayout expandableLayout;
    private boolean expanded = true;

    /**
     * Holds fifty display names, filled in onCreate: seven numbered variants for each of seven
     * shapes in blocks of seven (0-6, 7-13, up to 42-48), plus a single entry at 49. Its size
     * drives the wrap-around of the back and next buttons, and applyFormationFlags keys its slot
     * layouts to the same indexes.
     */
    private final ArrayList<String> formationNames = new ArrayList<>();
    /**
     * Index into formationNames for the side being shown, in the range 0-49 whenever it is passed
     * to get. The initial load and onEndTabSelected set it from the shown side. The picker
     * handlers change it and copy it into the own side's stored index.
     */
    private int formationIndex;
    /**
     * Each side's formation index, first read from the arguments and reported to the listener on
     * every refresh. The picker writes only the entry of the side chosen by isHome.
     */
    private int homeFormationIndex;
    private int awayFormationIndex;
    /**
     * Which side this editor owns; true means home. It decides the starting tab, which tab gets
     * editing listeners and an open panel, and which stored index and id map every edit writes to.
     */
    private boolean isHome;
    /**
     * Currently shown tab, 0 for home and 1 for away. It is set at creation from isHome and
     * updated by the tab strip before the shown lineup is reloaded.
     */
    private int selectedTab;

    /**
     * Players of the shown side, keyed by slot from 0 to 25. Each load replaces the whole map with
     * the result of GameDatabase.getPlayersByIds, reorderLineup rebuilds it, and swapWithSlot
     * edits it in place. Its keys decide which slot views become visible.
     */
    private HashMap<Integer, FootballPlayer> lineupPlayers = new HashMap<>();
    /**
     * Per-side maps from slot to the value each player's getAge() returns.
     * GameDatabase.getPlayersByIds reads them, and the listener receives these same map objects.
     * Edits rebuild only the own side's map.
     */
    private HashMap<Integer, Integer> homeLineupIds = new HashMap<>();
    private HashMap<Integer, Integer> awayLineupIds = new HashMap<>();
    /**
     * Per-side multipliers keyed by the same getAge() values. After each load they are copied onto
     * the matching players so the slot views can display them.
     */
    private HashMap<Integer, Double> homeRatings = new HashMap<>();
    private HashMap<Integer, Double> awayRatings = new HashMap<>();

    /**
     * One flag per slot, true while the slot is part of the shown lineup. resetPositionViews
     * clears them all, applyFormationFlags raises the ten slots of the chosen formation, and the
     * show methods raise them from lineupPlayers keys. They are boxed Booleans but are only ever
     * assigned true or false here.
     */
    private Boolean slotVisible1 = false;
    private Boolean slotVisible2 = false;
    private Boolean slotVisible3 = false;
    private Boolean slotVisible4 = false;
    private Boolean slotVisible5 = false;
    private Boolean slotVisible6 = false;
    private Boolean slotVisible7 = false;
    private Boolean slotVisible8 = false;
    private Boolean slotVisible9 = false;
    private Boolean slotVisible10 = false;
    private Boolean slotVisible11 = false;
    private Boolean slotVisible12 = false;
    private Boolean slotVisible13 = false;
    private Boolean slotVisible14 = false;
    private Boolean slotVisible15 = false;
    private Boolean slotVisible16 = false;
    private Boolean slotVisible17 = false;
    private Boolean slotVisible18 = false;
    private Boolean slotVisible19 = false;
    private Boolean slotVisible20 = false;
    private Boolean slotVisible21 = false;
    private Boolean slotVisible22 = false;
    private Boolean slotVisible23 = false;
    private Boolean slotVisible24 = false;
    private Boolean slotVisible25 = false;

    /**
     * One flag per slot. A long press on a visible slot sets it, and swapWithSlot clears it when
     * the swap happens. While a flag is set, the other visible slots shake and the formation
     * picker is locked.
     */
    private Boolean slotPressed1 = false;
    private Boolean slotPressed2 = false;
    private Boolean slotPressed3 = false;
    private Boolean slotPressed4 = false;
    private Boolean slotPressed5 = false;
    private Boolean slotPressed6 = false;
    private Boolean slotPressed7 = false;
    private Boolean slotPressed8 = false;
    private Boolean slotPressed9 = false;
    private Boolean slotPressed10 = false;
    private Boolean slotPressed11 = false;
    private Boolean slotPressed12 = false;
    private Boolean slotPressed13 = false;
    private Boolean slotPressed14 = false;
    private Boolean slotPressed15 = false;
    private Boolean slotPressed16 = false;
    private Boolean slotPressed17 = false;
    private Boolean slotPressed18 = false;
    private Boolean slotPressed19 = false;
    private Boolean slotPressed20 = false;
    private Boolean slotPressed21 = false;
    private Boolean slotPressed22 = false;
    private Boolean slotPressed23 = false;
    private Boolean slotPressed24 = false;
    private Boolean slotPressed25 = false;

    /**
     * Contract for the host context. After every refresh of the slot views, the fragment sends
     * both sides' formation indexes and id maps through it.
     */
    public interface LineupChangeListener {
        /**
         * Receives the fragment's own id map fields as they stand at that moment. The fragment
         * clears and refills those same map objects on later edits.
         */
        void onLineupChanged(int newFormationIndexHome, int newFormationIndexAway,
                             HashMap<Integer, Integer> newLineupIdsHome,
                             HashMap<Integer, Integer> newLineupIdsAway);
    }

    // Swaps the player at the given slot with the one at the long-pressed slot,
    // then refreshes the stored lineup ids of the current team.
    private void swapWithSlot(int position) {
        // Only the lowest-numbered pressed flag is acted on, and only that flag is cleared. If no
        // flag is set, no player moves, but the id map below is still rebuilt. Tapping the pressed
        // slot itself swaps a player with himself, which leaves the lineup unchanged and simply
        // ends the pending press.
        if (slotPressed1) {
            // Example: slot 12 was long-pressed and slot 14 is tapped. The player from 14 moves
            // into 12 and the player from 12 moves into 14. Both slots must hold a player, because
            // the rebuild below calls getAge() on every entry's value.
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(1);
            lineupPlayers.put(1, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed1 = false;
        } else if (slotPressed2) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(2);
            lineupPlayers.put(2, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed2 = false;
        } else if (slotPressed3) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(3);
            lineupPlayers.put(3, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed3 = false;
        } else if (slotPressed4) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(4);
            lineupPlayers.put(4, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed4 = false;
        } else if (slotPressed5) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(5);
            lineupPlayers.put(5, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed5 = false;
        } else if (slotPressed6) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(6);
            lineupPlayers.put(6, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed6 = false;
        } else if (slotPressed7) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(7);
            lineupPlayers.put(7, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed7 = false;
        } else if (slotPressed8) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(8);
            lineupPlayers.put(8, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed8 = false;
        } else if (slotPressed9) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(9);
            lineupPlayers.put(9, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed9 = false;
        } else if (slotPressed10) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(10);
            lineupPlayers.put(10, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed10 = false;
        } else if (slotPressed11) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(11);
            lineupPlayers.put(11, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed11 = false;
        } else if (slotPressed12) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(12);
            lineupPlayers.put(12, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed12 = false;
        } else if (slotPressed13) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(13);
            lineupPlayers.put(13, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed13 = false;
        } else if (slotPressed14) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(14);
            lineupPlayers.put(14, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed14 = false;
        } else if (slotPressed15) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(15);
            lineupPlayers.put(15, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed15 = false;
        } else if (slotPressed16) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(16);
            lineupPlayers.put(16, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed16 = false;
        } else if (slotPressed17) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(17);
            lineupPlayers.put(17, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed17 = false;
        } else if (slotPressed18) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(18);
            lineupPlayers.put(18, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed18 = false;
        } else if (slotPressed19) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(19);
            lineupPlayers.put(19, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed19 = false;
        } else if (slotPressed20) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(20);
            lineupPlayers.put(20, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed20 = false;
        } else if (slotPressed21) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(21);
            lineupPlayers.put(21, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed21 = false;
        } else if (slotPressed22) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(22);
            lineupPlayers.put(22, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed22 = false;
        } else if (slotPressed23) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(23);
            lineupPlayers.put(23, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed23 = false;
        } else if (slotPressed24) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(24);
            lineupPlayers.put(24, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed24 = false;
        } else if (slotPressed25) {
            FootballPlayer pressedPlayer = lineupPlayers.get(position);
            FootballPlayer targetPlayer = lineupPlayers.get(25);
            lineupPlayers.put(25, pressedPlayer);
            lineupPlayers.put(position, targetPlayer);
            slotPressed25 = false;
        }

        // Rebuilds the own side's id map from scratch so it matches the new slot positions.
        // Clearing first makes slots that have emptied disappear. The map object is kept and only
        // its content is replaced, so the next onLineupChanged carries the new positions.
        if (isHome) {
            homeLineupIds.clear();
            for (Map.Entry<Integer, FootballPlayer> entry : lineupPlayers.entrySet()) {
                homeLineupIds.put(entry.getKey(), entry.getValue().getAge());
            }
        } else {
            awayLineupIds.clear();
            for (Map.Entry<Integer, FootballPlayer> entry : lineupPlayers.entrySet()) {
                awayLineupIds.put(entry.getKey(), entry.getValue().getAge());
            }
        }
    }

    // Spreads the current players, in slot order, over the slots used by the chosen formation.
    private void reorderLineup() {
        // Collects the players in ascending slot order and skips empty slots 1-25. Their relative
        // order by slot number survives the move onto the new formation's slots.
        ArrayList<FootballPlayer> currentArrayLineup = new ArrayList<>();

        // Slot 0 is copied first and unconditionally, as a null element if it is absent. It is put
        // back into slot 0 below and is never moved to a pitch slot.
        currentArrayLineup.add(lineupPlayers.get(0));

        if (lineupPlayers.get(1) != null) {
            currentArrayLineup.add(lineupPlayers.get(1));
        }
        if (lineupPlayers.get(2) != null) {
            currentArrayLineup.add(lineupPlayers.get(2));
        }
        if (lineupPlayers.get(3) != null) {
            currentArrayLineup.add(lineupPlayers.get(3));
        }
        if (lineupPlayers.get(4) != null) {
            currentArrayLineup.add(lineupPlayers.get(4));
        }
        if (lineupPlayers.get(5) != null) {
            currentArrayLineup.add(lineupPlayers.get(5));
        }
        if (lineupPlayers.get(6) != null) {
            currentArrayLineup.add(lineupPlayers.get(6));
        }
        if (lineupPlayers.get(7) != null) {
            currentArrayLineup.add(lineupPlayers.get(7));
        }
        if (lineupPlayers.get(8) != null) {
            currentArrayLineup.add(lineupPlayers.get(8));
        }
        if (lineupPlayers.get(9) != null) {
            currentArrayLineup.add(lineupPlayers.get(9));
        }
        if (lineupPlayers.get(10) != null) {
            currentArrayLineup.add(lineupPlayers.get(10));
        }
        if (lineupPlayers.get(11) != null) {
            currentArrayLineup.add(lineupPlayers.get(11));
        }
        if (lineupPlayers.get(12) != null) {
            currentArrayLineup.add(lineupPlayers.get(12));
        }
        if (lineupPlayers.get(13) != null) {
            currentArrayLineup.add(lineupPlayers.get(13));
        }
        if (lineupPlayers.get(14) != null) {
            currentArrayLineup.add(lineupPlayers.get(14));
        }
        if (lineupPlayers.get(15) != null) {
            currentArrayLineup.add(lineupPlayers.get(15));
        }
        if (lineupPlayers.get(16) != null) {
            currentArrayLineup.add(lineupPlayers.get(16));
        }
        if (lineupPlayers.get(17) != null) {
            currentArrayLineup.add(lineupPlayers.get(17));
        }
        if (lineupPlayers.get(18) != null) {
            currentArrayLineup.add(lineupPlayers.get(18));
        }
        if (lineupPlayers.get(19) != null) {
            currentArrayLineup.add(lineupPlayers.get(19));
        }
        if (lineupPlayers.get(20) != null) {
            currentArrayLineup.add(lineupPlayers.get(20));
        }
        if (lineupPlayers.get(21) != null) {
            currentArrayLineup.add(lineupPlayers.get(21));
        }
        if (lineupPlayers.get(22) != null) {
            currentArrayLineup.add(lineupPlayers.get(22));
        }
        if (lineupPlayers.get(23) != null) {
            currentArrayLineup.add(lineupPlayers.get(23));
        }
        if (lineupPlayers.get(24) != null) {
            currentArrayLineup.add(lineupPlayers.get(24));
        }
        if (lineupPlayers.get(25) != null) {
            currentArrayLineup.add(lineupPlayers.get(25));
        }

        // Empties the map before refilling so that slots dropped by the new formation lose their
        // players. From here on, the list above holds the only copy of the lineup.
        lineupPlayers.clear();

        // Next list position to hand out. It starts at 1 because element 0 is the slot 0 player.
        // The list must hold at least as many players as there are flagged slots, otherwise get
        // throws IndexOutOfBoundsException.
        int startFrom = 1;

        lineupPlayers.put(0, currentArrayLineup.get(0));

        // Example: moving from index 21, with players in slots 1-5, 11, 12, 14, 15 and 23, to
        // index 0, which flags 1, 2, 4, 5, 11, 12, 14, 15, 22 and 24. Slot 1 gets old 1, 2 gets 2,
        // 4 gets 3, 5 gets 4, 11 gets 5, 12 gets 11, 14 gets 12, 15 gets 14, 22 gets 15 and 24
        // gets 23. Players left over after the last flagged slot are dropped from the map.
        if (slotVisible1) {
            lineupPlayers.put(1, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible2) {
            lineupPlayers.put(2, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible3) {
            lineupPlayers.put(3, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible4) {
            lineupPlayers.put(4, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible5) {
            lineupPlayers.put(5, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible6) {
            lineupPlayers.put(6, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible7) {
            lineupPlayers.put(7, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible8) {
            lineupPlayers.put(8, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible9) {
            lineupPlayers.put(9, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible10) {
            lineupPlayers.put(10, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible11) {
            lineupPlayers.put(11, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible12) {
            lineupPlayers.put(12, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible13) {
            lineupPlayers.put(13, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible14) {
            lineupPlayers.put(14, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible15) {
            lineupPlayers.put(15, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible16) {
            lineupPlayers.put(16, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible17) {
            lineupPlayers.put(17, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible18) {
            lineupPlayers.put(18, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible19) {
            lineupPlayers.put(19, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible20) {
            lineupPlayers.put(20, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible21) {
            lineupPlayers.put(21, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible22) {
            lineupPlayers.put(22, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible23) {
            lineupPlayers.put(23, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible24) {
            lineupPlayers.put(24, currentArrayLineup.get(startFrom++));
        }
        if (slotVisible25) {
            // This is the last slot, so the counter is read without incrementing.
            lineupPlayers.put(25, currentArrayLineup.get(startFrom));
        }

        // Rebuilds the own side's id map from the rearranged slots, in the same way as
        // swapWithSlot, so the listener gets the new positions at the next refresh.
        if (isHome) {
            homeLineupIds.clear();
            for (Map.Entry<Integer, FootballPlayer> entry : lineupPlayers.entrySet()) {
                homeLineupIds.put(entry.getKey(), entry.getValue().getAge());
            }
        } else {
            awayLineupIds.clear();
            for (Map.Entry<Integer, FootballPlayer> entry : lineupPlayers.entrySet()) {
                awayLineupIds.put(entry.getKey(), entry.getValue().getAge());
            }
        }
    }

    /**
     * Creates an instance without arguments. onCreate fills formationNames and the side data only
     * when arguments are present, so callers must set arguments before the fragment is created.
     */
    public static FormationFragment newInstance() {
        return new FormationFragment();
    }

    /**
     * Public no-argument constructor, which the fragment framework uses when it re-creates the
     * fragment.
     */
    public FormationFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, formationNames stays empty and the first formationNames.get in
        // onCreateView throws. The maps also keep their empty initial values.
        if (getArguments() != null) {
            this.homeFormationIndex = getArguments().getInt("formation_now_home", 0);
            this.awayFormationIndex = getArguments().getInt("formation_now_away", 0);
            // These casts replace the empty field maps with the deserialized ones.
            // Bundle.getSerializable returns null for a missing key, and the field then becomes
            // null.
            this.homeLineupIds = (HashMap<Integer, Integer>) getArguments().getSerializable("LineUpHomeID");
            this.awayLineupIds = (HashMap<Integer, Integer>) getArguments().getSerializable("LineUpAwayID");
            this.homeRatings = (HashMap<Integer, Double>) getArguments().getSerializable("LineUpHomeRating");
            this.awayRatings = (HashMap<Integer, Double>) getArguments().getSerializable("LineUpAwayRating");
            // Falls back to the home side when the flag is absent.
            this.isHome = getArguments().getBoolean("isHome", true);

            // Names are appended in index order. That order is shared with applyFormationFlags and
            // onItemSelected: each shape owns seven consecutive indexes starting at a multiple of
            // seven.
            formationNames.add ("4-4-2 (1)");
            formationNames.add ("4-4-2 (2)");
            formationNames.add ("4-4-2 (3)");
            formationNames.add ("4-4-2 (4)");
            formationNames.add ("4-4-2 (5)");
            formationNames.add ("4-4-2 (6)");
            formationNames.add ("4-4-2 (7)");
            formationNames.add ("4-3-3 (1)");
            formationNames.add ("4-3-3 (2)");
            formationNames.add ("4-3-3 (3)");
            formationNames.add ("4-3-3 (4)");
            formationNames.add ("4-3-3 (5)");
            formationNames.add ("4-3-3 (6)");
            formationNames.add ("4-3-3 (7)");
            formationNames.add ("4-5-1 (1)");
            formationNames.add ("4-5-1 (2)");
            formationNames.add ("4-5-1 (3)");
            formationNames.add ("4-5-1 (4)");
            formationNames.add ("4-5-1 (5)");
            formationNames.add ("4-5-1 (6)");
            formationNames.add ("4-5-1 (7)");
            formationNames.add ("5-4-1 (1)");
            formationNames.add ("5-4-1 (2)");
            formationNames.add ("5-4-1 (3)");
            formationNames.add ("5-4-1 (4)");
            formationNames.add ("5-4-1 (5)");
            formationNames.add ("5-4-1 (6)");
            formationNames.add ("5-4-1 (7)");
            formationNames.add ("5-3-2 (1)");
            formationNames.add ("5-3-2 (2)");
            formationNames.add ("5-3-2 (3)");
            formationNames.add ("5-3-2 (4)");
            formationNames.add ("5-3-2 (5)");
            formationNames.add ("5-3-2 (6)");
            formationNames.add ("5-3-2 (7)");
            formationNames.add ("3-5-2 (1)");
            formationNames.add ("3-5-2 (2)");
            formationNames.add ("3-5-2 (3)");
            formationNames.add ("3-5-2 (4)");
            formationNames.add ("3-5-2 (5)");
            formationNames.add ("3-5-2 (6)");
            formationNames.add ("3-5-2 (7)");
            formationNames.add ("3-4-3 (1)");
            formationNames.add ("3-4-3 (2)");
            formationNames.add ("3-4-3 (3)");
            formationNames.add ("3-4-3 (4)");
            formationNames.add ("3-4-3 (5)");
            formationNames.add ("3-4-3 (6)");
            formationNames.add ("3-4-3 (7)");
            // Index 49, the only formation without variants. The back button wraps to it from 0,
            // and the next button wraps from it to 0.
            formationNames.add ("4-2-4");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        // Reads the team names for the tab titles once and closes the helper before any view work
        // starts.
        MatchSubsDbHelper matchChangesDb = new MatchSubsDbHelper(getContext());
        String home = matchChangesDb.getHomeName();
        String away = matchChangesDb.getAwayName();

        matchChangesDb.close();

        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.fragment_match_changes_formation_frag,
                container, false);

        // Eight spinner entries, one per formation family, in the same order as the blocks of
        // formationNames. The block-to-entry mappings in this class depend on that order.
        List<String> formationList = new LinkedList<>(Arrays.asList(
                getString(R.string.formation_0), getString(R.string.formation_1),
                getString(R.string.formation_2), getString(R.string.formation_3),
                getString(R.string.formation_4), getString(R.string.formation_5),
                getString(R.string.formation_6), getString(R.string.formation_7)));

        expandableLayout = view.findViewById(R.id.expandable_layout);

        backButton = view.findViewById(R.id.bt_formation_back);

        nextButton = view.findViewById(R.id.bt_formation_next);

        formationText = view.findViewById(R.id.formation_textview);

        formationSpinner = view.findViewById(R.id.formations_spinner);
        // The selection listener is registered before the selection is set below.
        // disablePickerControls removes it while a swap is pending, and enablePickerControls
        // restores it.
        formationSpinner.setOnItemSelectedListener(this);
        formationSpinner.setBackgroundColor(getResources().getColor(R.color.darker_label));
        formationSpinner.setPadding(10, 0, 10, 0);
        formationSpinner.attachDataSource(formationList);
        formationSpinner.setArrowDrawable(R.drawable.dropdownarrow_brown);

        // All 25 lookups must find a CustomPositionView in the layout, because every later method
        // uses these fields without null checks.
        positionView1 = view.findViewById(R.id.pos_1);
        positionView2 = view.findViewById(R.id.pos_2);
        positionView3 = view.findViewById(R.id.pos_3);
        positionView4 = view.findViewById(R.id.pos_4);
        positionView5 = view.findViewById(R.id.pos_5);
        positionView6 = view.findViewById(R.id.pos_6);
        positionView7 = view.findViewById(R.id.pos_7);
        positionView8 = view.findViewById(R.id.pos_8);
        positionView9 = view.findViewById(R.id.pos_9);
        positionView10 = view.findViewById(R.id.pos_10);
        positionView11 = view.findViewById(R.id.pos_11);
        positionView12 = view.findViewById(R.id.pos_12);
        positionView13 = view.findViewById(R.id.pos_13);
        positionView14 = view.findViewById(R.id.pos_14);
        positionView15 = view.findViewById(R.id.pos_15);
        positionView16 = view.findViewById(R.id.pos_16);
        positionView17 = view.findViewById(R.id.pos_17);
        positionView18 = view.findViewById(R.id.pos_18);
        positionView19 = view.findViewById(R.id.pos_19);
        positionView20 = view.findViewById(R.id.pos_20);
        positionView21 = view.findViewById(R.id.pos_21);
        positionView22 = view.findViewById(R.id.pos_22);
        positionView23 = view.findViewById(R.id.pos_23);
        positionView24 = view.findViewById(R.id.pos_24);
        positionView25 = view.findViewById(R.id.pos_25);

        // Editing starts enabled on every slot. setPositionListeners later removes or restores the
        // click and long-click listeners together when the tab changes.
        positionView1.setOnLongClickListener(this);
        positionView2.setOnLongClickListener(this);
        positionView3.setOnLongClickListener(this);
        positionView4.setOnLongClickListener(this);
        positionView5.setOnLongClickListener(this);
        positionView6.setOnLongClickListener(this);
        positionView7.setOnLongClickListener(this);
        positionView8.setOnLongClickListener(this);
        positionView9.setOnLongClickListener(this);
        positionView10.setOnLongClickListener(this);
        positionView11.setOnLongClickListener(this);
        positionView12.setOnLongClickListener(this);
        positionView13.setOnLongClickListener(this);
        positionView14.setOnLongClickListener(this);
        positionView15.setOnLongClickListener(this);
        positionView16.setOnLongClickListener(this);
        positionView17.setOnLongClickListener(this);
        positionView18.setOnLongClickListener(this);
        positionView19.setOnLongClickListener(this);
        positionView20.setOnLongClickListener(this);
        positionView21.setOnLongClickListener(this);
        positionView22.setOnLongClickListener(this);
        positionView23.setOnLongClickListener(this);
        positionView24.setOnLongClickListener(this);
        positionView25.setOnLongClickListener(this);

        positionView1.setOnClickListener(this);
        positionView2.setOnClickListener(this);
        positionView3.setOnClickListener(this);
        positionView4.setOnClickListener(this);
        positionView5.setOnClickListener(this);
        positionView6.setOnClickListener(this);
        positionView7.setOnClickListener(this);
        positionView8.setOnClickListener(this);
        positionView9.setOnClickListener(this);
        positionView10.setOnClickListener(this);
        positionView11.setOnClickListener(this);
        positionView12.setOnClickListener(this);
        positionView13.setOnClickListener(this);
        positionView14.setOnClickListener(this);
        positionView15.setOnClickListener(this);
        positionView16.setOnClickListener(this);
        positionView17.setOnClickListener(this);
        positionView18.setOnClickListener(this);
        positionView19.setOnClickListener(this);
        positionView20.setOnClickListener(this);
        positionView21.setOnClickListener(this);
        positionView22.setOnClickListener(this);
        positionView23.setOnClickListener(this);
        positionView24.setOnClickListener(this);
        positionView25.setOnClickListener(this);

        // Maps a formation index to its spinner family in blocks of seven: 0-6 to entry 0, 7-13 to
        // 1, and so on up to 42-48 to 6, with 49 or anything higher going to 7. For example, index
        // 15 falls in 14-20 and selects entry 2.
        formationIndex = isHome ? homeFormationIndex : awayFormationIndex;
        if (formationIndex < 7) {
            formationSpinner.setSelectedIndex(0);
        } else if (formationIndex < 14) {
            formationSpinner.setSelectedIndex(1);
        } else if (formationIndex < 21) {
            formationSpinner.setSelectedIndex(2);
        } else if (formationIndex < 28) {
            formationSpinner.setSelectedIndex(3);
        } else if (formationIndex < 35) {
            formationSpinner.setSelectedIndex(4);
        } else if (formationIndex < 42) {
            formationSpinner.setSelectedIndex(5);
        } else if (formationIndex < 49) {
            formationSpinner.setSelectedIndex(6);
        } else {
            formationSpinner.setSelectedIndex(7);
        }

        // The arrow buttons show glyphs from the bundled icon font, so the typeface is set before
        // the glyph strings are assigned as text.
        Typeface font = ResourcesCompat.getFont(getContext(), R.font.fontawesome_webfont);
        backButton.setTypeface(font);
        nextButton.setTypeface(font);

        backButton.setText(R.string.font_awesome_backarrow_icon);
        nextButton.setText(R.string.font_awesome_nextarrow_icon);

        // Tab 0 is the home side and tab 1 the away side, matching the order of the titles.
        NavigationTabStrip changesLineupTabStrip = view.findViewById(R.id.changesLineup_tabstrip);

        changesLineupTabStrip.setTitles(home, away);

        // Opens on the own side's tab. selectedTab follows it so that the first load below shows
        // that side.
        if (isHome) {
            changesLineupTabStrip.setTabIndex(0, true);
            selectedTab = 0;
        } else {
            changesLineupTabStrip.setTabIndex(1, true);
            selectedTab = 1;
        }

        // Tab selection is handled in two phases. The start callback switches editing on or off
        // and opens or closes the panel, and the end callback reloads and redraws the lineup of
        // the newly shown side.
        changesLineupTabStrip.setOnTabStripSelectedIndexListener(
                new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                selectedTab = index;

                // Editing is allowed only on the own side's tab, which is tab 0 when isHome and
                // tab 1 otherwise. The expanded flag keeps expand and collapse from being
                // repeated.
                if (selectedTab == 0) {
                    if (isHome) {
                        setPositionListeners(true);
                        if (!expanded) {
                            expandableLayout.expand();
                            expanded = true;
                        }
                    } else {
                        // Viewing the other side: the slot listeners are removed so no swap can
                        // start, and the panel collapses.
                        setPositionListeners(false);
                        if (expanded) {
                            expandableLayout.collapse();
                            expanded = false;
                        }
                    }
                } else {
                    if (!isHome) {
                        setPositionListeners(true);
                        if (!expanded) {
                            expandableLayout.expand();
                            expanded = true;
                        }
                    } else {
                        setPositionListeners(false);
                        if (expanded) {
                            expandableLayout.collapse();
                            expanded = false;
                        }
                    }
                }
            }

            @Override
            public void onEndTabSelected(String title, int index) {

                NumberFormat formatter = NumberFormat.getInstance();
                formatter.setMaximumFractionDigits(0);
                formatter.setMinimumFractionDigits(0);

                // Reloads the chosen side from the database using its stored id map, then redraws.
                // formationIndex switches to that side's stored index, so the label names the
                // shown side's formation.
                if (selectedTab == 0) {
                    GameDatabase game_database = new GameDatabase(getContext());
                    formationIndex = homeFormationIndex;

                    // Replaces the whole map with a new one from the database, so any player
                    // objects that carried multipliers before are discarded.
                    lineupPlayers = game_database.getPlayersByIds(homeLineupIds);

                    game_database.close();

                    // For each loaded player, copies the multiplier whose key equals that player's
                    // getAge() value. Players with no matching key keep whatever multiplier
                    // getPlayersByIds gave them. The scan is nested, players times ratings.
                    for (HashMap.Entry<Integer, FootballPlayer> entry1 : lineupPlayers.entrySet()) {
                        for (HashMap.Entry<Integer, Double> entry2 : homeRatings.entrySet()) {
                            if (entry1.getValue().getAge() == entry2.getKey()) {
                                entry1.getValue().setRatingMultiplier(entry2.getValue());
                            }
                        }
                    }

                    // Visibility comes from the loaded map's keys rather than from
                    // applyFormationFlags, so a stored lineup is shown as saved. The last call
                    // also notifies the listener.
                    resetPositionViews();
                    showFirstFiveSlots();
                    showMiddleSlots();
                    showLastFiveSlots();
                    formationText.setText(formationNames.get(formationIndex));
                } else {
                    GameDatabase game_database = new GameDatabase(getContext());
                    // Same steps as the home branch, using the away side's stored index, id map
                    // and ratings.
                    formationIndex = awayFormationIndex;

                    lineupPlayers = game_database.getPlayersByIds(awayLineupIds);

                    game_database.close();

                    for (HashMap.Entry<Integer, FootballPlayer> entry1 : lineupPlayers.entrySet()) {
                        for (HashMap.Entry<Integer, Double> entry2 : awayRatings.entrySet()) {
                            if (entry1.getValue().getAge() == entry2.getKey()) {
                                entry1.getValue().setRatingMultiplier(entry2.getValue());
                            }
                        }
                    }
                    resetPositionViews();
                    showFirstFiveSlots();
                    showMiddleSlots();
                    showLastFiveSlots();
                    formationText.setText(formationNames.get(formationIndex));
                }
            }
        });

        // Initial load of the starting tab, with the same steps as the end-of-selection callback.
        // It sets formationIndex again from that side's stored index.
        if (selectedTab == 0) {
            GameDatabase game_database = new GameDatabase(getContext());
            formationIndex = homeFormationIndex;

            lineupPlayers = game_database.getPlayersByIds(homeLineupIds);

            game_database.close();

            for (HashMap.Entry<Integer, FootballPlayer> entry1 : lineupPlayers.entrySet()) {
                for (HashMap.Entry<Integer, Double> entry2 : homeRatings.entrySet()) {
                    if (entry1.getValue().getAge() == entry2.getKey()) {
                        entry1.getValue().setRatingMultiplier(entry2.getValue());
                    }
                }
            }


            resetPositionViews();
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
            formationText.setText(formationNames.get(formationIndex));
        } else {
            GameDatabase game_database = new GameDatabase(getContext());
            formationIndex = awayFormationIndex;

            lineupPlayers = game_database.getPlayersByIds(awayLineupIds);

            game_database.close();

            for (HashMap.Entry<Integer, FootballPlayer> entry1 : lineupPlayers.entrySet()) {
                for (HashMap.Entry<Integer, Double> entry2 : awayRatings.entrySet()) {
                    if (entry1.getValue().getAge() == entry2.getKey()) {
                        entry1.getValue().setRatingMultiplier(entry2.getValue());
                    }
                }
            }

            resetPositionViews();
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
            formationText.setText(formationNames.get(formationIndex));
        }

        // Steps to the previous formation variant, wrapping from 0 to the last index, which is 49
        // with fifty names.
        backButton.setOnClickListener(v -> {

            if (--formationIndex < 0) {
                formationIndex = formationNames.size() - 1;
            }

            formationText.setText(formationNames.get(formationIndex));

            // The new index is stored for the own side chosen by isHome, not for the tab being
            // shown.
            if (isHome) {
                homeFormationIndex = formationIndex;
            } else {
                awayFormationIndex = formationIndex;
            }
            // Order matters. The flags are cleared, the formation's slots are flagged and the
            // players are redistributed onto them, and only then are the views revealed, drawn and
            // reported to the listener.
            resetPositionViews();
            applyFormationFlags();
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();

            // Keeps the spinner in step with the stepped index, using the same block-of-seven
            // mapping as at creation. For example, stepping back from 42 to 41 moves the spinner
            // from entry 6 to entry 5.
            if (formationIndex < 7) {
                formationSpinner.setSelectedIndex(0);
            } else if (formationIndex < 14) {
                formationSpinner.setSelectedIndex(1);
            } else if (formationIndex < 21) {
                formationSpinner.setSelectedIndex(2);
            } else if (formationIndex < 28) {
                formationSpinner.setSelectedIndex(3);
            } else if (formationIndex < 35) {
                formationSpinner.setSelectedIndex(4);
            } else if (formationIndex < 42) {
                formationSpinner.setSelectedIndex(5);
            } else if (formationIndex < 49) {
                formationSpinner.setSelectedIndex(6);
            } else {
                formationSpinner.setSelectedIndex(7);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps to the next variant and wraps from the last index back to 0. For example,
                // 48 goes to 49 (4-2-4) and 49 goes to 0.
                if (++formationIndex > formationNames.size() - 1) {
                    formationIndex = 0;
                }

                formationText.setText(formationNames.get(formationIndex));

                if (isHome) {
                    homeFormationIndex = formationIndex;
                } else {
                    awayFormationIndex = formationIndex;
                }
                // Same reset, flag, redistribute and redraw order as the back button.
                resetPositionViews();
                applyFormationFlags();
                showFirstFiveSlots();
                showMiddleSlots();
                showLastFiveSlots();

                if (formationIndex < 7) {
                    formationSpinner.setSelectedIndex(0);
                } else if (formationIndex < 14) {
                    formationSpinner.setSelectedIndex(1);
                } else if (formationIndex < 21) {
                    formationSpinner.setSelectedIndex(2);
                } else if (formationIndex < 28) {
                    formationSpinner.setSelectedIndex(3);
                } else if (formationIndex < 35) {
                    formationSpinner.setSelectedIndex(4);
                } else if (formationIndex < 42) {
                    formationSpinner.setSelectedIndex(5);
                } else if (formationIndex < 49) {
                    formationSpinner.setSelectedIndex(6);
                } else {
                    formationSpinner.setSelectedIndex(7);
                }
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        // Once the listener is dropped here, no refresh may run, because showLastFiveSlots calls
        // it unconditionally.
        super.onDetach();

        lineupListener = null;
    }

    /**
     * A tap on a slot ends any pending long press. Animations stop, the picker unlocks, the player
     * swaps with the pressed slot if there is one, and all slots are redrawn, which also reports
     * the change to the listener.
     */
    @Override
    public void onClick(View view) {
        // Each check compares the view reference, and the 25 blocks differ only in the slot number
        // they pass on. A tap with no pending press still runs the whole sequence.
        if (view == positionView1) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(1);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView2) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(2);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView3) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(3);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView4) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(4);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView5) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(5);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView6) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(6);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView7) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(7);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView8) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(8);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView9) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(9);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView10) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(10);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView11) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(11);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView12) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(12);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView13) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(13);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView14) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(14);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView15) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(15);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView16) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(16);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView17) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(17);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView18) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(18);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView19) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(19);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView20) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(20);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView21) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(21);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView22) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(22);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView23) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(23);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView24) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(24);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }

        if (view == positionView25) {
            stopSlotAnimations();
            enablePickerControls();
            swapWithSlot(25);
            showFirstFiveSlots();
            showMiddleSlots();
            showLastFiveSlots();
        }
    }

    /**
     * Selecting a family jumps to its first variant: entry i maps to index 7*i for i up to 6, and
     * entry 7 or any higher entry maps to 49. The redraw then follows the same order as the back
     * and next buttons.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
        // Example: entry 3 gives index 21, the first 5-4-1 variant, whose layout flags slots 1-5,
        // 11, 12, 14, 15 and 23.
        if (i == 0) {
            formationIndex = 0;
        } else if (i == 1) {
            formationIndex = 7;
        } else if (i == 2) {
            formationIndex = 14;
        } else if (i == 3) {
            formationIndex = 21;
        } else if (i == 4) {
            formationIndex = 28;
        } else if (i == 5) {
            formationIndex = 35;
        } else if (i == 6) {
            formationIndex = 42;
        } else {
            formationIndex = 49;
        }

        formationText.setText(formationNames.get(formationIndex));

        // As with the arrow buttons, the choice is stored for the own side chosen by isHome.
        if (isHome) {
            homeFormationIndex = formationIndex;
        } else {
            awayFormationIndex = formationIndex;
        }
        resetPositionViews();
        applyFormationFlags();
        showFirstFiveSlots();
        showMiddleSlots();
        showLastFiveSlots();
    }

    /**
     * No selection leaves the formation unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) { }

    /**
     * A long press starts a swap only on a slot that is currently part of the lineup. It marks
     * that slot, shakes every other visible slot and locks the picker. Long presses on hidden
     * slots change nothing.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v == positionView1) {
            if (slotVisible1) {
                slotPressed1 = true;
                // Runs after the flag is set, so the pressed slot itself is left still.
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView2) {
            if (slotVisible2) {
                slotPressed2 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView3) {
            if (slotVisible3) {
                slotPressed3 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView4) {
            if (slotVisible4) {
                slotPressed4 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView5) {
            if (slotVisible5) {
                slotPressed5 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView6) {
            if (slotVisible6) {
                slotPressed6 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView7) {
            if (slotVisible7) {
                slotPressed7 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView8) {
            if (slotVisible8) {
                slotPressed8 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView9) {
            if (slotVisible9) {
                slotPressed9 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView10) {
            if (slotVisible10) {
                slotPressed10 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView11) {
            if (slotVisible11) {
                slotPressed11 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView12) {
            if (slotVisible12) {
                slotPressed12 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView13) {
            if (slotVisible13) {
                slotPressed13 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView14) {
            if (slotVisible14) {
                slotPressed14 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView15) {
            if (slotVisible15) {
                slotPressed15 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView16) {
            if (slotVisible16) {
                slotPressed16 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView17) {
            if (slotVisible17) {
                slotPressed17 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView18) {
            if (slotVisible18) {
                slotPressed18 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView19) {
            if (slotVisible19) {
                slotPressed19 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView20) {
            if (slotVisible20) {
                slotPressed20 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView21) {
            if (slotVisible21) {
                slotPressed21 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView22) {
            if (slotVisible22) {
                slotPressed22 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView23) {
            if (slotVisible23) {
                slotPressed23 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView24) {
            if (slotVisible24) {
                slotPressed24 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        if (v == positionView25) {
            if (slotVisible25) {
                slotPressed25 = true;
                showPressedHighlights();
                disablePickerControls();
            }
        }

        // Returns true in every case. This consumes the long press, so the view's click listener
        // does not also fire for it, and the swap target needs a separate tap.
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Attaching fails with a RuntimeException unless the context passes this instanceof test.
        // The cast result is the only source of lineupListener.
        if (context instanceof LineupChangesFragment.OnChangeLineupListener) {
            lineupListener = (LineupChangeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnChangeLineupListener");
        }
    }

    /**
     * Passing true registers this fragment as the click and long-click listener on all 25 slots.
     * Passing false removes both listeners, so taps and long presses on the slots do nothing while
     * the other side is shown.
     */
    private void setPositionListeners(boolean list) {
        if (list) {
            positionView1.setOnLongClickListener(this);
            positionView2.setOnLongClickListener(this);
            positionView3.setOnLongClickListener(this);
            positionView4.setOnLongClickListener(this);
            positionView5.setOnLongClickListener(this);
            positionView6.setOnLongClickListener(this);
            positionView7.setOnLongClickListener(this);
            positionView8.setOnLongClickListener(this);
            positionView9.setOnLongClickListener(this);
            positionView10.setOnLongClickListener(this);
            positionView11.setOnLongClickListener(this);
            positionView12.setOnLongClickListener(this);
            positionView13.setOnLongClickListener(this);
            positionView14.setOnLongClickListener(this);
            positionView15.setOnLongClickListener(this);
            positionView16.setOnLongClickListener(this);
            positionView17.setOnLongClickListener(this);
            positionView18.setOnLongClickListener(this);
            positionView19.setOnLongClickListener(this);
            positionView20.setOnLongClickListener(this);
            positionView21.setOnLongClickListener(this);
            positionView22.setOnLongClickListener(this);
            positionView23.setOnLongClickListener(this);
            positionView24.setOnLongClickListener(this);
            positionView25.setOnLongClickListener(this);

            positionView1.setOnClickListener(this);
            positionView2.setOnClickListener(this);
            positionView3.setOnClickListener(this);
            positionView4.setOnClickListener(this);
            positionView5.setOnClickListener(this);
            positionView6.setOnClickListener(this);
            positionView7.setOnClickListener(this);
            positionView8.setOnClickListener(this);
            positionView9.setOnClickListener(this);
            positionView10.setOnClickListener(this);
            positionView11.setOnClickListener(this);
            positionView12.setOnClickListener(this);
            positionView13.setOnClickListener(this);
            positionView14.setOnClickListener(this);
            positionView15.setOnClickListener(this);
            positionView16.setOnClickListener(this);
            positionView17.setOnClickListener(this);
            positionView18.setOnClickListener(this);
            positionView19.setOnClickListener(this);
            positionView20.setOnClickListener(this);
            positionView21.setOnClickListener(this);
            positionView22.setOnClickListener(this);
            positionView23.setOnClickListener(this);
            positionView24.setOnClickListener(this);
            positionView25.setOnClickListener(this);
        } else {

            // Long-click listeners go first and click listeners follow. Both are needed, because
            // either one alone would leave half of the swap gesture active.
            positionView1.setOnLongClickListener(null);
            positionView2.setOnLongClickListener(null);
            positionView3.setOnLongClickListener(null);
            positionView4.setOnLongClickListener(null);
            positionView5.setOnLongClickListener(null);
            positionView6.setOnLongClickListener(null);
            positionView7.setOnLongClickListener(null);
            positionView8.setOnLongClickListener(null);
            positionView9.setOnLongClickListener(null);
            positionView10.setOnLongClickListener(null);
            positionView11.setOnLongClickListener(null);
            positionView12.setOnLongClickListener(null);
            positionView13.setOnLongClickListener(null);
            positionView14.setOnLongClickListener(null);
            positionView15.setOnLongClickListener(null);
            positionView16.setOnLongClickListener(null);
            positionView17.setOnLongClickListener(null);
            positionView18.setOnLongClickListener(null);
            positionView19.setOnLongClickListener(null);
            positionView20.setOnLongClickListener(null);
            positionView21.setOnLongClickListener(null);
            positionView22.setOnLongClickListener(null);
            positionView23.setOnLongClickListener(null);
            positionView24.setOnLongClickListener(null);
            positionView25.setOnLongClickListener(null);
            positionView1.setOnClickListener(null);
            positionView2.setOnClickListener(null);
            positionView3.setOnClickListener(null);
            positionView4.setOnClickListener(null);
            positionView5.setOnClickListener(null);
            positionView6.setOnClickListener(null);
            positionView7.setOnClickListener(null);
            positionView8.setOnClickListener(null);
            positionView9.setOnClickListener(null);
            positionView10.setOnClickListener(null);
            positionView11.setOnClickListener(null);
            positionView12.setOnClickListener(null);
            positionView13.setOnClickListener(null);
            positionView14.setOnClickListener(null);
            positionView15.setOnClickListener(null);
            positionView16.setOnClickListener(null);
            positionView17.setOnClickListener(null);
            positionView18.setOnClickListener(null);
            positionView19.setOnClickListener(null);
            positionView20.setOnClickListener(null);
            positionView21.setOnClickListener(null);
            positionView22.setOnClickListener(null);
            positionView23.setOnClickListener(null);
            positionView24.setOnClickListener(null);
            positionView25.setOnClickListener(null);
        }
    }

    /**
     * Shakes each slot that is in the lineup and not pressed, showing the valid swap targets.
     * Slots with a pending press stay still.
     */
    private void showPressedHighlights() {
        if (slotVisible1) {
            if (!slotPressed1) {
                positionView1.playShakeAnimation(getContext());
            }
        }

        if (slotVisible2) {
            if (!slotPressed2) {
                positionView2.playShakeAnimation(getContext());
            }
        }

        if (slotVisible3) {
            if (!slotPressed3) {
                positionView3.playShakeAnimation(getContext());
            }
        }

        if (slotVisible4) {
            if (!slotPressed4) {
                positionView4.playShakeAnimation(getContext());
            }
        }

        if (slotVisible5) {
            if (!slotPressed5) {
                positionView5.playShakeAnimation(getContext());
            }
        }

        if (slotVisible6) {
            if (!slotPressed6) {
                positionView6.playShakeAnimation(getContext());
            }
        }

        if (slotVisible7) {
            if (!slotPressed7) {
                positionView7.playShakeAnimation(getContext());
            }
        }

        if (slotVisible8) {
            if (!slotPressed8) {
                positionView8.playShakeAnimation(getContext());
            }
        }

        if (slotVisible9) {
            if (!slotPressed9) {
                positionView9.playShakeAnimation(getContext());
            }
        }

        if (slotVisible10) {
            if (!slotPressed10) {
                positionView10.playShakeAnimation(getContext());
            }
        }

        if (slotVisible11) {
            if (!slotPressed11) {
                positionView11.playShakeAnimation(getContext());
            }
        }

        if (slotVisible12) {
            if (!slotPressed12) {
                positionView12.playShakeAnimation(getContext());
            }
        }

        if (slotVisible13) {
            if (!slotPressed13) {
                positionView13.playShakeAnimation(getContext());
            }
        }

        if (slotVisible14) {
            if (!slotPressed14) {
                positionView14.playShakeAnimation(getContext());
            }
        }

        if (slotVisible15) {
            if (!slotPressed15) {
                positionView15.playShakeAnimation(getContext());
            }
        }

        if (slotVisible16) {
            if (!slotPressed16) {
                positionView16.playShakeAnimation(getContext());
            }
        }

        if (slotVisible17) {
            if (!slotPressed17) {
                positionView17.playShakeAnimation(getContext());
            }
        }

        if (slotVisible18) {
            if (!slotPressed18) {
                positionView18.playShakeAnimation(getContext());
            }
        }

        if (slotVisible19) {
            if (!slotPressed19) {
                positionView19.playShakeAnimation(getContext());
            }
        }

        if (slotVisible20) {
            if (!slotPressed20) {
                positionView20.playShakeAnimation(getContext());
            }
        }

        if (slotVisible21) {
            if (!slotPressed21) {
                positionView21.playShakeAnimation(getContext());
            }
        }

        if (slotVisible22) {
            if (!slotPressed22) {
                positionView22.playShakeAnimation(getContext());
            }
        }

        if (slotVisible23) {
            if (!slotPressed23) {
                positionView23.playShakeAnimation(getContext());
            }
        }

        if (slotVisible24) {
            if (!slotPressed24) {
                positionView24.playShakeAnimation(getContext());
            }
        }

        if (slotVisible25) {
            if (!slotPressed25) {
                positionView25.playShakeAnimation(getContext());
            }
        }
    }

    /**
     * Reveals and draws slots 1 to 5. Flags are only raised here, never cleared, so it relies on
     * resetPositionViews having run first. Every flagged slot must have a player in lineupPlayers,
     * or the getName call fails.
     */
    private void showFirstFiveSlots() {
        for (Map.Entry<Integer, FootballPlayer> entry : lineupPlayers.entrySet()) {
            // Accepts keys 1-5 only, so the final else always means key 5.
            if (entry.getKey() <= 5 && entry.getKey() > 0) {
                if (entry.getKey() == 1) {
                    slotVisible1 = true;
                    positionView1.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 2) {
                    slotVisible2 = true;
                    positionView2.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 3) {
                    slotVisible3 = true;
                    positionView3.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 4) {
                    slotVisible4 = true;
                    positionView4.setVisibility(View.VISIBLE);
                } else {
                    slotVisible5 = true;
                    positionView5.setVisibility(View.VISIBLE);
                }
            }
        }

        // Passes the player's name, finishing, shooting, position group and sub-position, the slot
        // number and the rating multiplier to the view, in that order.
        if (slotVisible1) {
            positionView1.setPlayer(getContext(), lineupPlayers.get(1).getName(),
                    lineupPlayers.get(1).getFinishing(), lineupPlayers.get(1).getShooting(),
                    lineupPlayers.get(1).getPositionGroup(),
                    lineupPlayers.get(1).getSubPosition(), 1,
                    lineupPlayers.get(1).getRatingMultiplier());
        }
        if (slotVisible2) {
            positionView2.setPlayer(getContext(), lineupPlayers.get(2).getName(),
                    lineupPlayers.get(2).getFinishing(), lineupPlayers.get(2).getShooting(),
                    lineupPlayers.get(2).getPositionGroup(),
                    lineupPlayers.get(2).getSubPosition(), 2,
                    lineupPlayers.get(2).getRatingMultiplier());
        }
        if (slotVisible3) {
            positionView3.setPlayer(getContext(), lineupPlayers.get(3).getName(),
                    lineupPlayers.get(3).getFinishing(), lineupPlayers.get(3).getShooting(),
                    lineupPlayers.get(3).getPositionGroup(),
                    lineupPlayers.get(3).getSubPosition(), 3,
                    lineupPlayers.get(3).getRatingMultiplier());
        }
        if (slotVisible4) {
            positionView4.setPlayer(getContext(), lineupPlayers.get(4).getName(),
                    lineupPlayers.get(4).getFinishing(), lineupPlayers.get(4).getShooting(),
                    lineupPlayers.get(4).getPositionGroup(),
                    lineupPlayers.get(4).getSubPosition(), 4,
                    lineupPlayers.get(4).getRatingMultiplier());
        }
        if (slotVisible5) {
            positionView5.setPlayer(getContext(), lineupPlayers.get(5).getName(),
                    lineupPlayers.get(5).getFinishing(), lineupPlayers.get(5).getShooting(),
                    lineupPlayers.get(5).getPositionGroup(),
                    lineupPlayers.get(5).getSubPosition(), 5,
                    lineupPlayers.get(5).getRatingMultiplier());
        }
    }

    /**
     * Reveals and draws slots 21 to 25, then reports both sides to the listener. This is the last
     * call in every refresh sequence, so the listener receives the state after the whole grid has
     * been updated.
     */
    private void showLastFiveSlots() {
        for (Map.Entry<Integer, FootballPlayer> entry : lineupPlayers.entrySet()) {
            // Accepts any key of 21 or above, and the final else maps every key other than 21-24
            // to slot 25.
            if (entry.getKey() >= 21) {
                if (entry.getKey() == 21) {
                    slotVisible21 = true;
                    positionView21.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 22) {
                    slotVisible22 = true;
                    positionView22.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 23) {
                    slotVisible23 = true;
                    positionView23.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 24) {
                    slotVisible24 = true;
                    positionView24.setVisibility(View.VISIBLE);
                } else {
                    slotVisible25 = true;
                    positionView25.setVisibility(View.VISIBLE);
                }
            }
        }

        // Same argument order as the drawing of slots 1 to 5. Each flagged slot here needs a
        // non-null player.
        if (slotVisible21) {
            positionView21.setPlayer(getContext(), lineupPlayers.get(21).getName(),
                    lineupPlayers.get(21).getFinishing(), lineupPlayers.get(21).getShooting(),
                    lineupPlayers.get(21).getPositionGroup(),
                    lineupPlayers.get(21).getSubPosition(), 21,
                    lineupPlayers.get(21).getRatingMultiplier());
        }
        if (slotVisible22) {
            positionView22.setPlayer(getContext(), lineupPlayers.get(22).getName(),
                    lineupPlayers.get(22).getFinishing(), lineupPlayers.get(22).getShooting(),
                    lineupPlayers.get(22).getPositionGroup(),
                    lineupPlayers.get(22).getSubPosition(), 22,
                    lineupPlayers.get(22).getRatingMultiplier());
        }
        if (slotVisible23) {
            positionView23.setPlayer(getContext(), lineupPlayers.get(23).getName(),
                    lineupPlayers.get(23).getFinishing(), lineupPlayers.get(23).getShooting(),
                    lineupPlayers.get(23).getPositionGroup(),
                    lineupPlayers.get(23).getSubPosition(), 23,
                    lineupPlayers.get(23).getRatingMultiplier());
        }
        if (slotVisible24) {
            positionView24.setPlayer(getContext(), lineupPlayers.get(24).getName(),
                    lineupPlayers.get(24).getFinishing(), lineupPlayers.get(24).getShooting(),
                    lineupPlayers.get(24).getPositionGroup(),
                    lineupPlayers.get(24).getSubPosition(), 24,
                    lineupPlayers.get(24).getRatingMultiplier());
        }
        if (slotVisible25) {
            positionView25.setPlayer(getContext(), lineupPlayers.get(25).getName(),
                    lineupPlayers.get(25).getFinishing(), lineupPlayers.get(25).getShooting(),
                    lineupPlayers.get(25).getPositionGroup(),
                    lineupPlayers.get(25).getSubPosition(), 25,
                    lineupPlayers.get(25).getRatingMultiplier());
        }
        // Sends both sides' formation indexes and id maps. lineupListener must be set, which holds
        // only between onAttach and onDetach.
        lineupListener.onLineupChanged(homeFormationIndex, awayFormationIndex, homeLineupIds,
                awayLineupIds);
    }

    /**
     * Reveals and draws slots 6 to 20, the band that the second step of applyFormationFlags fills.
     */
    private void showMiddleSlots() {
        for (Map.Entry<Integer, FootballPlayer> entry : lineupPlayers.entrySet()) {
            // Accepts keys 6-20, so the final else means key 20.
            if (entry.getKey() > 5 && entry.getKey() < 21) {
                if (entry.getKey() == 6) {
                    slotVisible6 = true;
                    positionView6.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 7) {
                    slotVisible7 = true;
                    positionView7.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 8) {
                    slotVisible8 = true;
                    positionView8.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 9) {
                    slotVisible9 = true;
                    positionView9.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 10) {
                    slotVisible10 = true;
                    positionView10.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 11) {
                    slotVisible11 = true;
                    positionView11.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 12) {
                    slotVisible12 = true;
                    positionView12.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 13) {
                    slotVisible13 = true;
                    positionView13.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 14) {
                    slotVisible14 = true;
                    positionView14.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 15) {
                    slotVisible15 = true;
                    positionView15.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 16) {
                    slotVisible16 = true;
                    positionView16.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 17) {
                    slotVisible17 = true;
                    positionView17.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 18) {
                    slotVisible18 = true;
                    positionView18.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 19) {
                    slotVisible19 = true;
                    positionView19.setVisibility(View.VISIBLE);
                } else {
                    slotVisible20 = true;
                    positionView20.setVisibility(View.VISIBLE);
                }
            }
            // This drawing block sits inside the loop, so it runs once per map entry. On the last
            // pass every flagged slot from 6 to 20 has been raised and gets drawn. An empty map
            // draws nothing.
            if (slotVisible6) {
                positionView6.setPlayer(getContext(), lineupPlayers.get(6).getName(),
                        lineupPlayers.get(6).getFinishing(), lineupPlayers.get(6).getShooting(),
                        lineupPlayers.get(6).getPositionGroup(),
                        lineupPlayers.get(6).getSubPosition(), 6,
                        lineupPlayers.get(6).getRatingMultiplier());
            }
            if (slotVisible7) {
                positionView7.setPlayer(getContext(), lineupPlayers.get(7).getName(),
                        lineupPlayers.get(7).getFinishing(), lineupPlayers.get(7).getShooting(),
                        lineupPlayers.get(7).getPositionGroup(),
                        lineupPlayers.get(7).getSubPosition(), 7,
                        lineupPlayers.get(7).getRatingMultiplier());
            }
            if (slotVisible8) {
                positionView8.setPlayer(getContext(), lineupPlayers.get(8).getName(),
                        lineupPlayers.get(8).getFinishing(), lineupPlayers.get(8).getShooting(),
                        lineupPlayers.get(8).getPositionGroup(),
                        lineupPlayers.get(8).getSubPosition(), 8,
                        lineupPlayers.get(8).getRatingMultiplier());
            }
            if (slotVisible9) {
                positionView9.setPlayer(getContext(), lineupPlayers.get(9).getName(),
                        lineupPlayers.get(9).getFinishing(), lineupPlayers.get(9).getShooting(),
                        lineupPlayers.get(9).getPositionGroup(),
                        lineupPlayers.get(9).getSubPosition(), 9,
                        lineupPlayers.get(9).getRatingMultiplier());
            }
            if (slotVisible10) {
                positionView10.setPlayer(getContext(), lineupPlayers.get(10).getName(),
                        lineupPlayers.get(10).getFinishing(), lineupPlayers.get(10).getShooting(),
                        lineupPlayers.get(10).getPositionGroup(),
                        lineupPlayers.get(10).getSubPosition(), 10,
                        lineupPlayers.get(10).getRatingMultiplier());
            }
            if (slotVisible11) {
                positionView11.setPlayer(getContext(), lineupPlayers.get(11).getName(),
                        lineupPlayers.get(11).getFinishing(), lineupPlayers.get(11).getShooting(),
                        lineupPlayers.get(11).getPositionGroup(),
                        lineupPlayers.get(11).getSubPosition(), 11,
                        lineupPlayers.get(11).getRatingMultiplier());
            }
            if (slotVisible12) {
                positionView12.setPlayer(getContext(), lineupPlayers.get(12).getName(),
                        lineupPlayers.get(12).getFinishing(), lineupPlayers.get(12).getShooting(),
                        lineupPlayers.get(12).getPositionGroup(),
                        lineupPlayers.get(12).getSubPosition(), 12,
                        lineupPlayers.get(12).getRatingMultiplier());
            }
            if (slotVisible13) {
                positionView13.setPlayer(getContext(), lineupPlayers.get(13).getName(),
                        lineupPlayers.get(13).getFinishing(), lineupPlayers.get(13).getShooting(),
                        lineupPlayers.get(13).getPositionGroup(),
                        lineupPlayers.get(13).getSubPosition(), 13,
                        lineupPlayers.get(13).getRatingMultiplier());
            }
            if (slotVisible14) {
                positionView14.setPlayer(getContext(), lineupPlayers.get(14).getName(),
                        lineupPlayers.get(14).getFinishing(), lineupPlayers.get(14).getShooting(),
                        lineupPlayers.get(14).getPositionGroup(),
                        lineupPlayers.get(14).getSubPosition(), 14,
                        lineupPlayers.get(14).getRatingMultiplier());
            }
            if (slotVisible15) {
                positionView15.setPlayer(getContext(), lineupPlayers.get(15).getName(),
                        lineupPlayers.get(15).getFinishing(), lineupPlayers.get(15).getShooting(),
                        lineupPlayers.get(15).getPositionGroup(),
                        lineupPlayers.get(15).getSubPosition(), 15,
                        lineupPlayers.get(15).getRatingMultiplier());
            }
            if (slotVisible16) {
                positionView16.setPlayer(getContext(), lineupPlayers.get(16).getName(),
                        lineupPlayers.get(16).getFinishing(), lineupPlayers.get(16).getShooting(),
                        lineupPlayers.get(16).getPositionGroup(),
                        lineupPlayers.get(16).getSubPosition(), 16,
                        lineupPlayers.get(16).getRatingMultiplier());
            }
            if (slotVisible17) {
                positionView17.setPlayer(getContext(), lineupPlayers.get(17).getName(),
                        lineupPlayers.get(17).getFinishing(), lineupPlayers.get(17).getShooting(),
                        lineupPlayers.get(17).getPositionGroup(),
                        lineupPlayers.get(17).getSubPosition(), 17,
                        lineupPlayers.get(17).getRatingMultiplier());
            }
            if (slotVisible18) {
                positionView18.setPlayer(getContext(), lineupPlayers.get(18).getName(),
                        lineupPlayers.get(18).getFinishing(), lineupPlayers.get(18).getShooting(),
                        lineupPlayers.get(18).getPositionGroup(),
                        lineupPlayers.get(18).getSubPosition(), 18,
                        lineupPlayers.get(18).getRatingMultiplier());
            }
            if (slotVisible19) {
                positionView19.setPlayer(getContext(), lineupPlayers.get(19).getName(),
                        lineupPlayers.get(19).getFinishing(), lineupPlayers.get(19).getShooting(),
                        lineupPlayers.get(19).getPositionGroup(),
                        lineupPlayers.get(19).getSubPosition(), 19,
                        lineupPlayers.get(19).getRatingMultiplier());
            }
            if (slotVisible20) {
                positionView20.setPlayer(getContext(), lineupPlayers.get(20).getName(),
                        lineupPlayers.get(20).getFinishing(), lineupPlayers.get(20).getShooting(),
                        lineupPlayers.get(20).getPositionGroup(),
                        lineupPlayers.get(20).getSubPosition(), 20,
                        lineupPlayers.get(20).getRatingMultiplier());
            }
        }
    }

    /**
     * Stops the shake on every slot whose animation has started and not yet ended. Views with no
     * animation or a finished one are left alone. It runs on every slot tap, whether or not a
     * press was pending.
     */
    private void stopSlotAnimations() {
        Animation anime1 = positionView1.getAnime();
        Animation anime2 = positionView2.getAnime();
        Animation anime3 = positionView3.getAnime();
        Animation anime4 = positionView4.getAnime();
        Animation anime5 = positionView5.getAnime();
        Animation anime6 = positionView6.getAnime();
        Animation anime7 = positionView7.getAnime();
        Animation anime8 = positionView8.getAnime();
        Animation anime9 = positionView9.getAnime();
        Animation anime10 = positionView10.getAnime();
        Animation anime11 = positionView11.getAnime();
        Animation anime12 = positionView12.getAnime();
        Animation anime13 = positionView13.getAnime();
        Animation anime14 = positionView14.getAnime();
        Animation anime15 = positionView15.getAnime();
        Animation anime16 = positionView16.getAnime();
        Animation anime17 = positionView17.getAnime();
        Animation anime18 = positionView18.getAnime();
        Animation anime19 = positionView19.getAnime();
        Animation anime20 = positionView20.getAnime();
        Animation anime21 = positionView21.getAnime();
        Animation anime22 = positionView22.getAnime();
        Animation anime23 = positionView23.getAnime();
        Animation anime24 = positionView24.getAnime();
        Animation anime25 = positionView25.getAnime();

        if (anime1 != null) {
            if (anime1.hasStarted() && !anime1.hasEnded()) {
                positionView1.stopAnimation();
            }
        }
        if (anime2 != null) {
            if (anime2.hasStarted() && !anime2.hasEnded()) {
                positionView2.stopAnimation();
            }
        }
        if (anime3 != null) {
            if (anime3.hasStarted() && !anime3.hasEnded()) {
                positionView3.stopAnimation();
            }
        }
        if (anime4 != null) {
            if (anime4.hasStarted() && !anime4.hasEnded()) {
                positionView4.stopAnimation();
            }
        }
        if (anime5 != null) {
            if (anime5.hasStarted() && !anime5.hasEnded()) {
                positionView5.stopAnimation();
            }
        }
        if (anime6 != null) {
            if (anime6.hasStarted() && !anime6.hasEnded()) {
                positionView6.stopAnimation();
            }
        }
        if (anime7 != null) {
            if (anime7.hasStarted() && !anime7.hasEnded()) {
                positionView7.stopAnimation();
            }
        }
        if (anime8 != null) {
            if (anime8.hasStarted() && !anime8.hasEnded()) {
                positionView8.stopAnimation();
            }
        }
        if (anime9 != null) {
            if (anime9.hasStarted() && !anime9.hasEnded()) {
                positionView9.stopAnimation();
            }
        }
        if (anime10 != null) {
            if (anime10.hasStarted() && !anime10.hasEnded()) {
                positionView10.stopAnimation();
            }
        }
        if (anime11 != null) {
            if (anime11.hasStarted() && !anime11.hasEnded()) {
                positionView11.stopAnimation();
            }
        }
        if (anime12 != null) {
            if (anime12.hasStarted() && !anime12.hasEnded()) {
                positionView12.stopAnimation();
            }
        }
        if (anime13 != null) {
            if (anime13.hasStarted() && !anime13.hasEnded()) {
                positionView13.stopAnimation();
            }
        }
        if (anime14 != null) {
            if (anime14.hasStarted() && !anime14.hasEnded()) {
                positionView14.stopAnimation();
            }
        }
        if (anime15 != null) {
            if (anime15.hasStarted() && !anime15.hasEnded()) {
                positionView15.stopAnimation();
            }
        }
        if (anime16 != null) {
            if (anime16.hasStarted() && !anime16.hasEnded()) {
                positionView16.stopAnimation();
            }
        }
        if (anime17 != null) {
            if (anime17.hasStarted() && !anime17.hasEnded()) {
                positionView17.stopAnimation();
            }
        }
        if (anime18 != null) {
            if (anime18.hasStarted() && !anime18.hasEnded()) {
                positionView18.stopAnimation();
            }
        }
        if (anime19 != null) {
            if (anime19.hasStarted() && !anime19.hasEnded()) {
                positionView19.stopAnimation();
            }
        }
        if (anime20 != null) {
            if (anime20.hasStarted() && !anime20.hasEnded()) {
                positionView20.stopAnimation();
            }
        }
        if (anime21 != null) {
            if (anime21.hasStarted() && !anime21.hasEnded()) {
                positionView21.stopAnimation();
            }
        }
        if (anime22 != null) {
            if (anime22.hasStarted() && !anime22.hasEnded()) {
                positionView22.stopAnimation();
            }
        }
        if (anime23 != null) {
            if (anime23.hasStarted() && !anime23.hasEnded()) {
                positionView23.stopAnimation();
            }
        }
        if (anime24 != null) {
            if (anime24.hasStarted() && !anime24.hasEnded()) {
                positionView24.stopAnimation();
            }
        }
        if (anime25 != null) {
            if (anime25.hasStarted() && !anime25.hasEnded()) {
                positionView25.stopAnimation();
            }
        }
    }

    // Marks the slots (defence, midfield, attack) used by the selected formation,
    // then moves the players onto them.
    private void applyFormationFlags() {
        // Step one covers slots 1-5. It raises four slots (1, 2, 4, 5) for indexes 0-20 and 49,
        // all five for 21-34, and three (2, 3, 4) for 35-48. Flags are only raised, so the caller
        // must have cleared them with resetPositionViews.
        if (formationIndex == 0 || formationIndex == 1 || formationIndex == 2
                || formationIndex == 3 || formationIndex == 4 || formationIndex == 5
                || formationIndex == 6 || formationIndex == 7 || formationIndex == 8
                || formationIndex == 9 || formationIndex == 10 || formationIndex == 11
                || formationIndex == 12 || formationIndex == 13 || formationIndex == 14
                || formationIndex == 15 || formationIndex == 16 || formationIndex == 17
                || formationIndex == 18 || formationIndex == 19 || formationIndex == 20
                || formationIndex == 49) {
            slotVisible1 = true;
            slotVisible2 = true;
            slotVisible4 = true;
            slotVisible5 = true;
        } else if (formationIndex == 21 || formationIndex == 22 ||
                formationIndex == 23 || formationIndex == 24 || formationIndex == 25
                || formationIndex == 26 || formationIndex == 27 || formationIndex == 28
                || formationIndex == 29 || formationIndex == 30 || formationIndex == 31
                || formationIndex == 32 || formationIndex == 33 || formationIndex == 34) {
            slotVisible1 = slotVisible2 = slotVisible3 = slotVisible4 = slotVisible5 = true;
        } else if (formationIndex == 35 || formationIndex == 36
                || formationIndex == 37 || formationIndex == 38 || formationIndex == 39
                || formationIndex == 40 || formationIndex == 41 || formationIndex == 42
                || formationIndex == 43 || formationIndex == 44 || formationIndex == 45
                || formationIndex == 46 || formationIndex == 47 || formationIndex == 48) {
            slotVisible2 = slotVisible3 = slotVisible4 = true;
        }

        // Step two covers slots 6-20 and gives each index its own layout of three, four or five
        // slots, or two for 49. The final else covers 34 and any index not listed.
        if (formationIndex == 49) {
            slotVisible12 = slotVisible14 = true;
        } else if (formationIndex == 35) {
            slotVisible6 = slotVisible7 = slotVisible9 = slotVisible10 = slotVisible18 = true;
        } else if (formationIndex == 36) {
            slotVisible12 = slotVisible14 = slotVisible18 = slotVisible6 = slotVisible10 = true;
        } else if (formationIndex == 37) {
            slotVisible12 = slotVisible14 = slotVisible8 = slotVisible6 = slotVisible10 = true;
        } else if (formationIndex == 38) {
            slotVisible6 = slotVisible10 = slotVisible17 = slotVisible8 = slotVisible19 = true;
        } else if (formationIndex == 39) {
            slotVisible12 = slotVisible11 = slotVisible15 = slotVisible14 = slotVisible18 = true;
        } else if (formationIndex == 40) {
            slotVisible7 = slotVisible9 = slotVisible11 = slotVisible15 = slotVisible18 = true;
        } else if (formationIndex == 41) {
            slotVisible8 = slotVisible11 = slotVisible15 = slotVisible17 = slotVisible19 = true;
        } else if (formationIndex == 42) {
            slotVisible12 = slotVisible11 = slotVisible14 = slotVisible15 = true;
        } else if (formationIndex == 43) {
            slotVisible7 = slotVisible9 = slotVisible17 = slotVisible19 = true;
        } else if (formationIndex == 44) {
            slotVisible8 = slotVisible11 = slotVisible15 = slotVisible18 = true;
        } else if (formationIndex == 45) {
            slotVisible6 = slotVisible8 = slotVisible10 = slotVisible18 = true;
        } else if (formationIndex == 46) {
            slotVisible6 = slotVisible10 = slotVisible12 = slotVisible14 = true;
        } else if (formationIndex == 47) {
            slotVisible7 = slotVisible9 = slotVisible11 = slotVisible15 = true;
        } else if (formationIndex == 48) {
            slotVisible8 = slotVisible12 = slotVisible14 = slotVisible18 = true;
        } else if (formationIndex == 0) {
            // Example: index 0, named 4-4-2 (1), uses slots 11, 12, 14 and 15 in this band, after
            // slots 1, 2, 4 and 5 from step one.
            slotVisible11 = slotVisible12 = slotVisible14 = slotVisible15 = true;
        } else if (formationIndex == 1) {
            slotVisible7 = slotVisible9 = slotVisible16 = slotVisible20 = true;
        } else if (formationIndex == 2) {
            slotVisible8 = slotVisible11 = slotVisible15 = slotVisible18 = true;
        } else if (formationIndex == 3) {
            slotVisible8 = slotVisible16 = slotVisible18 = slotVisible20 = true;
        } else if (formationIndex == 4) {
            slotVisible12 = slotVisible14 = slotVisible16 = slotVisible20 = true;
        } else if (formationIndex == 5) {
            slotVisible7 = slotVisible9 = slotVisible11 = slotVisible15 = true;
        } else if (formationIndex == 6) {
            slotVisible8 = slotVisible12 = slotVisible14 = slotVisible18 = true;
        } else if (formationIndex == 7) {
            slotVisible12 = slotVisible13 = slotVisible14 = true;
        } else if (formationIndex == 8) {
            slotVisible8 = slotVisible12 = slotVisible14 = true;
        } else if (formationIndex == 9) {
            slotVisible12 = slotVisible14 = slotVisible18 = true;
        } else if (formationIndex == 10) {
            slotVisible7 = slotVisible9 = slotVisible18 = true;
        } else if (formationIndex == 11) {
            slotVisible7 = slotVisible9 = slotVisible13 = true;
        } else if (formationIndex == 12) {
            slotVisible13 = slotVisible17 = slotVisible19 = true;
        } else if (formationIndex == 13) {
            slotVisible8 = slotVisible17 = slotVisible19 = true;
        } else if (formationIndex == 14) {
            slotVisible7 = slotVisible9 = slotVisible16 = slotVisible18 = slotVisible20 = true;
        } else if (formationIndex == 15) {
            slotVisible12 = slotVisible14 = slotVisible16 = slotVisible18 = slotVisible20 = true;
        } else if (formationIndex == 16) {
            slotVisible8 = slotVisible12 = slotVisible14 = slotVisible16 = slotVisible20 = true;
        } else if (formationIndex == 17) {
            slotVisible11 = slotVisible12 = slotVisible14 = slotVisible15 = slotVisible8 = true;
        } else if (formationIndex == 18) {
            slotVisible11 = slotVisible12 = slotVisible14 = slotVisible15 = slotVisible18 = true;
        } else if (formationIndex == 19) {
            slotVisible11 = slotVisible15 = slotVisible18 = slotVisible7 = slotVisible9 = true;
        } else if (formationIndex == 20) {
            slotVisible11 = slotVisible15 = slotVisible17 = slotVisible8 = slotVisible19 = true;
        } else if (formationIndex == 21) {
            slotVisible11 = slotVisible12 = slotVisible14 = slotVisible15 = true;
        } else if (formationIndex == 22) {
            slotVisible7 = slotVisible9 = slotVisible16 = slotVisible20 = true;
        } else if (formationIndex == 23) {
            slotVisible8 = slotVisible11 = slotVisible15 = slotVisible18 = true;
        } else if (formationIndex == 24) {
            slotVisible8 = slotVisible16 = slotVisible18 = slotVisible20 = true;
        } else if (formationIndex == 25) {
            slotVisible12 = slotVisible14 = slotVisible16 = slotVisible20 = true;
        } else if (formationIndex == 26) {
            slotVisible7 = slotVisible9 = slotVisible11 = slotVisible15 = true;
        } else if (formationIndex == 27) {
            slotVisible8 = slotVisible12 = slotVisible14 = slotVisible18 = true;
        } else if (formationIndex == 28) {
            slotVisible12 = slotVisible13 = slotVisible14 = true;
        } else if (formationIndex == 29) {
            slotVisible8 = slotVisible12 = slotVisible14 = true;
        } else if (formationIndex == 30) {
            slotVisible12 = slotVisible14 = slotVisible18 = true;
        } else if (formationIndex == 31) {
            slotVisible7 = slotVisible9 = slotVisible18 = true;
        } else if (formationIndex == 32) {
            slotVisible7 = slotVisible9 = slotVisible13 = true;
        } else if (formationIndex == 33) {
            slotVisible13 = slotVisible17 = slotVisible19 = true;
        } else {
            slotVisible8 = slotVisible17 = slotVisible19 = true;
        }

        // Step three covers slots 21-25. It raises four slots for 49, two (22, 24) for 0-6 and
        // 28-41, three (21, 23, 25) for 7-13 and 42-48, and only 23 for the rest, 14-27. Across
        // all three steps, each index from 0 to 49 raises exactly ten slots, and reorderLineup
        // keeps slot 0 on top of those.
        if (formationIndex == 49) {
            slotVisible21 = slotVisible22 = slotVisible24 = slotVisible25 = true;
        } else if (formationIndex == 0 || formationIndex == 1 || formationIndex == 2
                || formationIndex == 3 || formationIndex == 4 || formationIndex == 5
                || formationIndex == 6 || formationIndex == 28 || formationIndex == 29
                || formationIndex == 30 || formationIndex == 31 || formationIndex == 32
                || formationIndex == 33 || formationIndex == 34 || formationIndex == 35
                || formationIndex == 36 || formationIndex == 37 || formationIndex == 38
                || formationIndex == 39 || formationIndex == 40 || formationIndex == 41) {
            slotVisible24 = slotVisible22 = true;
        } else if (formationIndex == 7 || formationIndex == 8 || formationIndex == 9
                || formationIndex == 10 || formationIndex == 11 || formationIndex == 12
                || formationIndex == 13 || formationIndex == 42 || formationIndex == 43
                || formationIndex == 44 || formationIndex == 45 || formationIndex == 46
                || formationIndex == 47 || formationIndex == 48) {
            slotVisible21 = slotVisible23 = slotVisible25 = true;
        } else {
            slotVisible23 = true;
        }
        // Redistributes the players onto the slots just flagged. The show methods called next then
        // find the flags and the map keys in agreement.
        reorderLineup();
    }

    /**
     * Locks the formation picker while a swap is pending. The arrows turn grey and stop responding
     * to taps.
     */
    private void disablePickerControls() {
        backButton.setTextColor(ResourcesCompat.getColor(getResources(),
                R.color.colorTextDisabled2, null));
        nextButton.setTextColor(ResourcesCompat.getColor(getResources(),
                R.color.colorTextDisabled2, null));

        backButton.setClickable(false);
        nextButton.setClickable(false);

        formationSpinner.setClickable(false);
        // Removing the listener keeps a spinner change from reshuffling the lineup between the
        // long press and the tap that completes the swap.
        formationSpinner.setOnItemSelectedListener(null);
    }

    /**
     * Undoes disablePickerControls. It is called on every slot tap, so it also runs when nothing
     * was locked.
     */
    private void enablePickerControls() {
        backButton.setTextColor(ResourcesCompat.getColor(getResources(),
                R.color.primary_dark, null));
        nextButton.setTextColor(ResourcesCompat.getColor(getResources(),
                R.color.primary_dark, null));

        backButton.setClickable(true);
        nextButton.setClickable(true);

        formationSpinner.setClickable(true);
        // Restores the selection listener that disablePickerControls removed, so the spinner again
        // drives formation changes.
        formationSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Clears all 25 flags, hides every slot view and gives each a placeholder in the disabled
     * colour. Every redraw path calls it first, so slots outside the new lineup stay hidden.
     */
    private void resetPositionViews() {
        slotVisible1 = slotVisible2 = slotVisible3 = slotVisible4 = slotVisible5 = false;
        slotVisible6 = slotVisible7 = slotVisible8 = slotVisible9 = slotVisible10 = false;
        slotVisible11 = slotVisible12 = slotVisible13 = slotVisible14 = slotVisible15 = false;
        slotVisible16 = slotVisible17 = slotVisible18 = slotVisible19 = slotVisible20 = false;
        slotVisible21 = slotVisible22 = slotVisible23 = slotVisible24 = slotVisible25 = false;

        // INVISIBLE rather than GONE keeps each slot's layout space, so grid positions do not
        // shift as slots appear and disappear.
        positionView1.setVisibility(View.INVISIBLE);
        positionView2.setVisibility(View.INVISIBLE);
        positionView3.setVisibility(View.INVISIBLE);
        positionView4.setVisibility(View.INVISIBLE);
        positionView5.setVisibility(View.INVISIBLE);

        positionView6.setVisibility(View.INVISIBLE);
        positionView7.setVisibility(View.INVISIBLE);
        positionView8.setVisibility(View.INVISIBLE);
        positionView9.setVisibility(View.INVISIBLE);
        positionView10.setVisibility(View.INVISIBLE);

        positionView11.setVisibility(View.INVISIBLE);
        positionView12.setVisibility(View.INVISIBLE);
        positionView13.setVisibility(View.INVISIBLE);
        positionView14.setVisibility(View.INVISIBLE);
        positionView15.setVisibility(View.INVISIBLE);

        positionView16.setVisibility(View.INVISIBLE);
        positionView17.setVisibility(View.INVISIBLE);
        positionView18.setVisibility(View.INVISIBLE);
        positionView19.setVisibility(View.INVISIBLE);
        positionView20.setVisibility(View.INVISIBLE);

        positionView21.setVisibility(View.INVISIBLE);
        positionView22.setVisibility(View.INVISIBLE);
        positionView23.setVisibility(View.INVISIBLE);
        positionView24.setVisibility(View.INVISIBLE);
        positionView25.setVisibility(View.INVISIBLE);

        // Each view gets a placeholder in the disabled text colour before any show method draws a
        // player into it with setPlayer.
        positionView1.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));
        positionView2.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));
        positionView3.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));
        positionView4.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));
        positionView5.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));

        positionView6.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));
        positionView7.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));
        positionView8.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));
        positionView9.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));
        positionView10.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));


        positionView11.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));
        positionView12.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));
        positionView13.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));
        positionView14.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));
        positionView15.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));

        positionView16.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));
        positionView17.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));
        positionView18.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));
        positionView19.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));
        positionView20.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));


        positionView21.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));
        positionView22.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));
        positionView23.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));
        positionView24.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));
        positionView25.setPlaceholder(getContext(), ContextCompat.getColor(
                getContext(), R.color.colorTextDisabled2));

    }
}
