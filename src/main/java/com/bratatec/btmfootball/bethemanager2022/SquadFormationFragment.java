/*
 * Shows a football formation on 25 position views and lets the user pick a formation and swap
 * players between slots, keeping the chosen formation and the lineup in the game's database
 * helpers. At view creation the stored formation index decides which slots are shown,
 * loadSlotsFromStore hands the stored lineup to those slots in slot order, and the three showSlots
 * methods draw every slot that then holds a player. Changing formation with the arrow buttons or
 * the group spinner saves the new index, resets all slots, sets the new flags and lets
 * rebuildSlotMap move the same players, in slot order, into the newly shown slots. A long press
 * marks a slot as pending, shakes the other shown slots and locks navigation; the next click on a
 * slot swaps the two players, writes the lineup through LineupDbHelper and unlocks navigation. The
 * slot flags, squadPlayersBySlot and slotPlayerIds are shared by all these steps, and formation
 * changes reset the flags before computing them again.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.angmarch.views.NiceSpinner;

/**
 * Lint is told not to suggest SparseArray for the Integer-keyed HashMaps used as slot maps. The
 * fragment implements the spinner, long-click and click listener interfaces itself, so one
 * instance handles the formation spinner and all 25 position views.
 */
@SuppressLint("UseSparseArrays")
public class SquadFormationFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnLongClickListener, View.OnClickListener {

    /**
     * Shows formationNames.get(formationIndex) and is updated on every formation change, so the
     * label always names the slots being drawn.
     */
    private TextView formationLabel;
    /**
     * Arrow buttons that step formationIndex down or up by one; disableNavigation greys and blocks
     * them while a swap is pending, and enableNavigation restores them.
     */
    private Button nextButton, backButton;
    /**
     * Offers eight formation groups; picking one jumps to the first index of that group, and the
     * arrow handlers move the selection when they cross into another group.
     */
    private NiceSpinner formationSpinner;
    /**
     * Fifty display names built in onCreateView; position i is the label for formationIndex i, so
     * their order must match the index tables in setFormationFlags and the position-to-index table
     * in onItemSelected.
     */
    private final ArrayList<String> formationNames = new ArrayList<>();
    /**
     * formationIndex selects one of the fifty names (0 to 49) and is saved through
     * TacticsDatabaseHelper on every change; squadId and squadVersion are read from GameInfoDb in
     * onCreateView and only passed on to refreshPlayersForSlots.
     */
    private int formationIndex, squadId, squadVersion;
    /**
     * Views for slots 1 to 25, bound to R.id.pos_1 to R.id.pos_25 in onCreateView; view N always
     * draws the player stored under key N of squadPlayersBySlot.
     */
    private CustomPositionView positionView1, positionView2, positionView3, positionView4, positionView5,
            positionView6, positionView7, positionView8, positionView9, positionView10, positionView11, positionView12, positionView13, positionView14,
            positionView15, positionView16, positionView17, positionView18, positionView19, positionView20, positionView21, positionView22, positionView23,
            positionView24, positionView25;
    /**
     * Players keyed by slot number: key 0 has no position view and is carried along through
     * reordering, keys 1 to 25 match positionView1 to positionView25. After rebuildSlotMap it
     * holds only non-null players, so its keys are exactly the slots the showSlots methods make
     * visible.
     */
    private HashMap<Integer, FootballPlayer> squadPlayersBySlot = new HashMap<>();
    /**
     * Slot number to the int value stored per player; this is the map written to LineupDbHelper.
     * swapSlot and rebuildSlotMap fill it from getAge().
     */
    private HashMap<Integer, Integer> slotPlayerIds = new HashMap<>();

    /**
     * Public no-argument constructor, which the Android framework needs to re-create the fragment;
     * newInstance uses it as well.
     */
    public SquadFormationFragment() {
    }

    /**
     * One flag per slot, used with two meanings in turn: setFormationFlags and
     * setFormationFlagsOnCreate set them to the slots a formation uses, and after a reset the
     * showSlots methods set them again to the slots that hold a player. resetSlotViews is the only
     * place that turns them back to false.
     */
    private Boolean slot1Shown = false, slot2Shown = false, slot3Shown = false, slot4Shown = false, slot5Shown = false, slot6Shown = false,
            slot7Shown = false, slot8Shown = false, slot9Shown = false, slot10Shown = false, slot11Shown = false, slot12Shown = false,
            slot13Shown = false, slot14Shown = false, slot15Shown = false, slot16Shown = false, slot17Shown = false, slot18Shown = false, slot19Shown = false,
            slot20Shown = false, slot21Shown = false, slot22Shown = false, slot23Shown = false, slot24Shown = false, slot25Shown = false;

    /**
     * Set by onLongClick for the slot that was long-pressed, read and cleared by swapSlot to find
     * the slot to trade with, and read by highlightPendingSlots to leave that slot still.
     * resetSlotViews does not touch them; only swapSlot clears them.
     */
    private Boolean slot1SwapPending = false, slot2SwapPending = false, slot3SwapPending = false, slot4SwapPending = false, slot5SwapPending = false,
            slot6SwapPending = false, slot7SwapPending = false, slot8SwapPending = false, slot9SwapPending = false, slot10SwapPending = false,
            slot11SwapPending = false, slot12SwapPending = false, slot13SwapPending = false, slot14SwapPending = false, slot15SwapPending = false,
            slot16SwapPending = false, slot17SwapPending = false, slot18SwapPending = false, slot19SwapPending = false, slot20SwapPending = false,
            slot21SwapPending = false, slot22SwapPending = false, slot23SwapPending = false, slot24SwapPending = false, slot25SwapPending = false;

    /**
     * Turns formationIndex into shown flags through three separate chains for the back slots (1 to
     * 5), the midfield (6 to 20) and the attack (21 to 25). It only sets flags to true, so callers
     * run resetSlotViews first or flags of the old formation would stay on. For each index from 0
     * to 49 the chains switch on exactly ten slots; for index 0 they are 1, 2, 4, 5, 11, 12, 14,
     * 15, 22 and 24. It ends by calling rebuildSlotMap, which moves the current players into these
     * slots.
     */
    private void setFormationFlags() {
        // defender slots (1-5)
        if (formationIndex == 0 || formationIndex == 1 || formationIndex == 2 || formationIndex == 3 || formationIndex == 4 ||
                formationIndex == 5 || formationIndex == 6 || formationIndex == 7 || formationIndex == 8 ||
                formationIndex == 9 || formationIndex == 10 || formationIndex == 11 || formationIndex == 12 || formationIndex == 13 ||
                formationIndex == 14 || formationIndex == 15 || formationIndex == 16 || formationIndex == 17 || formationIndex == 18 ||
                formationIndex == 19 || formationIndex == 20 || formationIndex == 49) {

            // Indices 0 to 20 (the 4-4-2, 4-3-3 and 4-5-1 groups) and 49 (4-2-4) use four back
            // slots; slot 3 stays hidden.
            slot1Shown = true;
            slot2Shown = true;
            slot4Shown = true;
            slot5Shown = true;

        }
        else if (formationIndex == 21 || formationIndex == 22 || formationIndex == 23 || formationIndex == 24 || formationIndex == 25 ||
                formationIndex == 26 || formationIndex == 27 || formationIndex == 28 || formationIndex == 29 ||
                formationIndex == 30 || formationIndex == 31 || formationIndex == 32 || formationIndex == 33 || formationIndex == 34) {

            // Indices 21 to 34 (the 5-4-1 and 5-3-2 groups) use all five back slots.
            slot1Shown = true;
            slot2Shown = true;
            slot3Shown = true;
            slot4Shown = true;
            slot5Shown = true;

        }
        else if (formationIndex == 35 || formationIndex == 36 || formationIndex == 37 || formationIndex == 38 ||
                formationIndex == 39 || formationIndex == 40 || formationIndex == 41 || formationIndex == 42 || formationIndex == 43 ||
                formationIndex == 44 || formationIndex == 45 || formationIndex == 46 || formationIndex == 47 || formationIndex == 48) {

            // Indices 35 to 48 (3-5-2 and 3-4-3) use three back slots, so slots 1 and 5 stay
            // hidden. An index outside 0 to 49 matches none of the three branches and shows no
            // back slot at all.
            slot2Shown = true;
            slot3Shown = true;
            slot4Shown = true;

        }

        // midfield slots (6-20)
        if (formationIndex == 49){

            // Index 49 (4-2-4) is tested first because none of the per-index branches below names
            // it; without this it would fall to the final else and get that branch's three slots
            // instead of these two.
            slot14Shown = true;
            slot12Shown = true;

        }

        else if (formationIndex == 35) {

            // Indices 35 to 41 are the seven 3-5-2 variants, each with five midfield slots; each
            // variant picks a different five from slots 6 to 20.
            slot6Shown = true;
            slot7Shown = true;
            slot18Shown = true;
            slot9Shown = true;
            slot10Shown = true;

        } else if (formationIndex == 36) {

            slot6Shown = true;
            slot12Shown = true;
            slot18Shown = true;
            slot14Shown = true;
            slot10Shown = true;

        } else if (formationIndex == 37) {

            slot6Shown = true;
            slot12Shown = true;
            slot8Shown = true;
            slot14Shown = true;
            slot10Shown = true;

        } else if (formationIndex == 38) {

            slot6Shown = true;
            slot17Shown = true;
            slot8Shown = true;
            slot19Shown = true;
            slot10Shown = true;

        } else if (formationIndex == 39) {

            // Variants 39 to 41 use the same midfield slots as indices 18 to 20 of the 4-5-1
            // group.
            slot11Shown = true;
            slot12Shown = true;
            slot18Shown = true;
            slot14Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 40) {

            slot11Shown = true;
            slot7Shown = true;
            slot18Shown = true;
            slot9Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 41) {

            slot11Shown = true;
            slot17Shown = true;
            slot8Shown = true;
            slot19Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 42) {

            // Indices 42 to 48 are the 3-4-3 variants with four midfield slots each; 42, 44, 47
            // and 48 use the same slots as indices 0, 2, 5 and 6.
            slot11Shown = true;
            slot12Shown = true;
            slot14Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 43) {

            slot17Shown = true;
            slot7Shown = true;
            slot9Shown = true;
            slot19Shown = true;

        } else if (formationIndex == 44) {

            slot11Shown = true;
            slot8Shown = true;
            slot18Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 45) {

            slot6Shown = true;
            slot8Shown = true;
            slot18Shown = true;
            slot10Shown = true;

        } else if (formationIndex == 46) {

            slot6Shown = true;
            slot12Shown = true;
            slot14Shown = true;
            slot10Shown = true;

        } else if (formationIndex == 47) {

            slot11Shown = true;
            slot7Shown = true;
            slot9Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 48) {

            slot12Shown = true;
            slot8Shown = true;
            slot18Shown = true;
            slot14Shown = true;

        }

        else if (formationIndex == 0) {

            // Indices 0 to 6, the 4-4-2 variants, each show four midfield slots; the slots differ
            // per variant.
            slot11Shown = true;
            slot12Shown = true;
            slot14Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 1) {

            slot16Shown = true;
            slot7Shown = true;
            slot9Shown = true;
            slot20Shown = true;

        } else if (formationIndex == 2) {

            slot11Shown = true;
            slot8Shown = true;
            slot18Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 3) {

            slot16Shown = true;
            slot8Shown = true;
            slot18Shown = true;
            slot20Shown = true;

        } else if (formationIndex == 4) {

            slot16Shown = true;
            slot12Shown = true;
            slot14Shown = true;
            slot20Shown = true;

        } else if (formationIndex == 5) {

            slot11Shown = true;
            slot7Shown = true;
            slot9Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 6) {

            slot12Shown = true;
            slot8Shown = true;
            slot18Shown = true;
            slot14Shown = true;

        }

        else if (formationIndex == 7) {

            // Indices 7 to 13, the 4-3-3 variants, each show three midfield slots.
            slot12Shown = true;
            slot13Shown = true;
            slot14Shown = true;

        } else if (formationIndex == 8) {

            slot12Shown = true;
            slot8Shown = true;
            slot14Shown = true;

        } else if (formationIndex == 9) {

            slot12Shown = true;
            slot18Shown = true;
            slot14Shown = true;

        } else if (formationIndex == 10) {

            slot7Shown = true;
            slot18Shown = true;
            slot9Shown = true;

        } else if (formationIndex == 11) {

            slot7Shown = true;
            slot13Shown = true;
            slot9Shown = true;

        } else if (formationIndex == 12) {

            slot17Shown = true;
            slot13Shown = true;
            slot19Shown = true;

        } else if (formationIndex == 13) {

            slot17Shown = true;
            slot8Shown = true;
            slot19Shown = true;

        }

        else if (formationIndex == 14) {

            // Indices 14 to 20, the 4-5-1 variants, each show five midfield slots.
            slot16Shown = true;
            slot7Shown = true;
            slot18Shown = true;
            slot9Shown = true;
            slot20Shown = true;

        } else if (formationIndex == 15) {

            slot16Shown = true;
            slot12Shown = true;
            slot18Shown = true;
            slot14Shown = true;
            slot20Shown = true;

        } else if (formationIndex == 16) {

            slot16Shown = true;
            slot12Shown = true;
            slot8Shown = true;
            slot14Shown = true;
            slot20Shown = true;

        } else if (formationIndex == 17) {

            slot11Shown = true;
            slot12Shown = true;
            slot8Shown = true;
            slot14Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 18) {

            slot11Shown = true;
            slot12Shown = true;
            slot18Shown = true;
            slot14Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 19) {

            slot11Shown = true;
            slot7Shown = true;
            slot18Shown = true;
            slot9Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 20) {

            slot11Shown = true;
            slot17Shown = true;
            slot8Shown = true;
            slot19Shown = true;
            slot15Shown = true;

        }

        else if (formationIndex == 21) {

            // Indices 21 to 27 (5-4-1) repeat the midfield sets of indices 0 to 6 in the same
            // order; only their back line and attack differ.
            slot11Shown = true;
            slot12Shown = true;
            slot14Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 22) {

            slot16Shown = true;
            slot7Shown = true;
            slot9Shown = true;
            slot20Shown = true;

        } else if (formationIndex == 23) {

            slot11Shown = true;
            slot8Shown = true;
            slot18Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 24) {

            slot16Shown = true;
            slot8Shown = true;
            slot18Shown = true;
            slot20Shown = true;

        } else if (formationIndex == 25) {

            slot16Shown = true;
            slot12Shown = true;
            slot14Shown = true;
            slot20Shown = true;

        } else if (formationIndex == 26) {

            slot11Shown = true;
            slot7Shown = true;
            slot9Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 27) {

            slot12Shown = true;
            slot8Shown = true;
            slot18Shown = true;
            slot14Shown = true;

        }

        else if (formationIndex == 28) {

            // Indices 28 to 33 (5-3-2) repeat the midfield sets of indices 7 to 12 in the same
            // order.
            slot12Shown = true;
            slot13Shown = true;
            slot14Shown = true;

        } else if (formationIndex == 29) {

            slot12Shown = true;
            slot8Shown = true;
            slot14Shown = true;

        } else if (formationIndex == 30) {

            slot12Shown = true;
            slot18Shown = true;
            slot14Shown = true;

        } else if (formationIndex == 31) {

            slot7Shown = true;
            slot18Shown = true;
            slot9Shown = true;

        } else if (formationIndex == 32) {

            slot7Shown = true;
            slot13Shown = true;
            slot9Shown = true;

        } else if (formationIndex == 33) {

            slot17Shown = true;
            slot13Shown = true;
            slot19Shown = true;

        } else {

            // Reached for index 34, whose midfield slots match index 13, and also for any index
            // that no branch above names.
            slot17Shown = true;
            slot8Shown = true;
            slot19Shown = true;

        }

        // forward slots (21-25)
        if (formationIndex == 49){

            // Index 49 (4-2-4) shows four attack slots and leaves slot 23 hidden.
            slot21Shown = true;
            slot22Shown = true;
            slot24Shown = true;
            slot25Shown = true;

        } else if (formationIndex == 0 || formationIndex == 1 || formationIndex == 2 || formationIndex == 3 || formationIndex == 4 ||
                formationIndex == 5 || formationIndex == 6 || formationIndex == 28 || formationIndex == 29 ||
                formationIndex == 30 || formationIndex == 31 || formationIndex == 32 || formationIndex == 33 || formationIndex == 34 ||
                formationIndex == 35 || formationIndex == 36 || formationIndex == 37 || formationIndex == 38 || formationIndex == 39 ||
                formationIndex == 40 || formationIndex == 41) {

            // Two attack slots, 22 and 24, for the 4-4-2, 5-3-2 and 3-5-2 groups (indices 0 to 6,
            // 28 to 34 and 35 to 41).
            slot24Shown = true;
            slot22Shown = true;

        }
        else if (formationIndex == 7 || formationIndex == 8 || formationIndex == 9 || formationIndex == 10 || formationIndex == 11 ||
                formationIndex == 12 || formationIndex == 13 || formationIndex == 42 || formationIndex == 43 ||
                formationIndex == 44 || formationIndex == 45 || formationIndex == 46 || formationIndex == 47 || formationIndex == 48){

            // Three attack slots for the 4-3-3 and 3-4-3 groups (indices 7 to 13 and 42 to 48).
            slot21Shown = true;
            slot23Shown = true;
            slot25Shown = true;

        }
        else {

            // The remaining indices, 14 to 27 (4-5-1 and 5-4-1), show only slot 23; an index
            // outside 0 to 49 also ends here.
            slot23Shown = true;

        }

        // Must run after all flags are set, because rebuildSlotMap hands players out to the shown
        // slots in ascending slot order. Worked: going from index 0 to index 7, players in slots
        // 1, 2, 4, 5, 11, 12, 14, 15, 22, 24 move in that order into 1, 2, 4, 5, 12, 13, 14, 21,
        // 23, 25, so the player from slot 11 lands in 12 and the one from 15 in 21.
        rebuildSlotMap();

    }

    /**
     * Same index-to-slot table as setFormationFlags but without the closing rebuildSlotMap call.
     * onViewCreated needs the flags themselves: loadSlotsFromStore hands stored entries out by
     * them, and rebuildSlotMap would clear them through resetSlotViews before that could happen. A
     * change to one table has to be made to the other as well, or a stored lineup would be read
     * into different slots than a formation change rebuilds it into.
     */
    private void setFormationFlagsOnCreate(){

        // defender slots (1-5)
        if (formationIndex == 0 || formationIndex == 1 || formationIndex == 2 || formationIndex == 3 || formationIndex == 4 ||
                formationIndex == 5 || formationIndex == 6 || formationIndex == 7 || formationIndex == 8 ||
                formationIndex == 9 || formationIndex == 10 || formationIndex == 11 || formationIndex == 12 || formationIndex == 13 ||
                formationIndex == 14 || formationIndex == 15 || formationIndex == 16 || formationIndex == 17 || formationIndex == 18 ||
                formationIndex == 19 || formationIndex == 20 || formationIndex == 49) {

            slot1Shown = true;
            slot2Shown = true;
            slot4Shown = true;
            slot5Shown = true;

        }
        else if (formationIndex == 21 || formationIndex == 22 || formationIndex == 23 || formationIndex == 24 || formationIndex == 25 ||
                formationIndex == 26 || formationIndex == 27 || formationIndex == 28 || formationIndex == 29 ||
                formationIndex == 30 || formationIndex == 31 || formationIndex == 32 || formationIndex == 33 || formationIndex == 34) {

            slot1Shown = true;
            slot2Shown = true;
            slot3Shown = true;
            slot4Shown = true;
            slot5Shown = true;

        }
        else if (formationIndex == 35 || formationIndex == 36 || formationIndex == 37 || formationIndex == 38 ||
                formationIndex == 39 || formationIndex == 40 || formationIndex == 41 || formationIndex == 42 || formationIndex == 43 ||
                formationIndex == 44 || formationIndex == 45 || formationIndex == 46 || formationIndex == 47 || formationIndex == 48) {

            slot2Shown = true;
            slot3Shown = true;
            slot4Shown = true;

        }

        // midfield slots (6-20)
        if (formationIndex == 49){

            // As in setFormationFlags, index 49 is checked first so it never reaches the final
            // else of this chain.
            slot14Shown = true;
            slot12Shown = true;

        }

        else if (formationIndex == 35) {

            slot6Shown = true;
            slot7Shown = true;
            slot18Shown = true;
            slot9Shown = true;
            slot10Shown = true;

        } else if (formationIndex == 36) {

            slot6Shown = true;
            slot12Shown = true;
            slot18Shown = true;
            slot14Shown = true;
            slot10Shown = true;

        } else if (formationIndex == 37) {

            slot6Shown = true;
            slot12Shown = true;
            slot8Shown = true;
            slot14Shown = true;
            slot10Shown = true;

        } else if (formationIndex == 38) {

            slot6Shown = true;
            slot17Shown = true;
            slot8Shown = true;
            slot19Shown = true;
            slot10Shown = true;

        } else if (formationIndex == 39) {

            slot11Shown = true;
            slot12Shown = true;
            slot18Shown = true;
            slot14Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 40) {

            slot11Shown = true;
            slot7Shown = true;
            slot18Shown = true;
            slot9Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 41) {

            slot11Shown = true;
            slot17Shown = true;
            slot8Shown = true;
            slot19Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 42) {

            slot11Shown = true;
            slot12Shown = true;
            slot14Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 43) {

            slot17Shown = true;
            slot7Shown = true;
            slot9Shown = true;
            slot19Shown = true;

        } else if (formationIndex == 44) {

            slot11Shown = true;
            slot8Shown = true;
            slot18Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 45) {

            slot6Shown = true;
            slot8Shown = true;
            slot18Shown = true;
            slot10Shown = true;

        } else if (formationIndex == 46) {

            slot6Shown = true;
            slot12Shown = true;
            slot14Shown = true;
            slot10Shown = true;

        } else if (formationIndex == 47) {

            slot11Shown = true;
            slot7Shown = true;
            slot9Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 48) {

            slot12Shown = true;
            slot8Shown = true;
            slot18Shown = true;
            slot14Shown = true;

        }

        else if (formationIndex == 0) {

            slot11Shown = true;
            slot12Shown = true;
            slot14Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 1) {

            slot16Shown = true;
            slot7Shown = true;
            slot9Shown = true;
            slot20Shown = true;

        } else if (formationIndex == 2) {

            slot11Shown = true;
            slot8Shown = true;
            slot18Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 3) {

            slot16Shown = true;
            slot8Shown = true;
            slot18Shown = true;
            slot20Shown = true;

        } else if (formationIndex == 4) {

            slot16Shown = true;
            slot12Shown = true;
            slot14Shown = true;
            slot20Shown = true;

        } else if (formationIndex == 5) {

            slot11Shown = true;
            slot7Shown = true;
            slot9Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 6) {

            slot12Shown = true;
            slot8Shown = true;
            slot18Shown = true;
            slot14Shown = true;

        }

        else if (formationIndex == 7) {

            slot12Shown = true;
            slot13Shown = true;
            slot14Shown = true;

        } else if (formationIndex == 8) {

            slot12Shown = true;
            slot8Shown = true;
            slot14Shown = true;

        } else if (formationIndex == 9) {

            slot12Shown = true;
            slot18Shown = true;
            slot14Shown = true;

        } else if (formationIndex == 10) {

            slot7Shown = true;
            slot18Shown = true;
            slot9Shown = true;

        } else if (formationIndex == 11) {

            slot7Shown = true;
            slot13Shown = true;
            slot9Shown = true;

        } else if (formationIndex == 12) {

            slot17Shown = true;
            slot13Shown = true;
            slot19Shown = true;

        } else if (formationIndex == 13) {

            slot17Shown = true;
            slot8Shown = true;
            slot19Shown = true;

        }

        else if (formationIndex == 14) {

            slot16Shown = true;
            slot7Shown = true;
            slot18Shown = true;
            slot9Shown = true;
            slot20Shown = true;

        } else if (formationIndex == 15) {

            slot16Shown = true;
            slot12Shown = true;
            slot18Shown = true;
            slot14Shown = true;
            slot20Shown = true;

        } else if (formationIndex == 16) {

            slot16Shown = true;
            slot12Shown = true;
            slot8Shown = true;
            slot14Shown = true;
            slot20Shown = true;

        } else if (formationIndex == 17) {

            slot11Shown = true;
            slot12Shown = true;
            slot8Shown = true;
            slot14Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 18) {

            slot11Shown = true;
            slot12Shown = true;
            slot18Shown = true;
            slot14Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 19) {

            slot11Shown = true;
            slot7Shown = true;
            slot18Shown = true;
            slot9Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 20) {

            slot11Shown = true;
            slot17Shown = true;
            slot8Shown = true;
            slot19Shown = true;
            slot15Shown = true;

        }

        else if (formationIndex == 21) {

            slot11Shown = true;
            slot12Shown = true;
            slot14Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 22) {

            slot16Shown = true;
            slot7Shown = true;
            slot9Shown = true;
            slot20Shown = true;

        } else if (formationIndex == 23) {

            slot11Shown = true;
            slot8Shown = true;
            slot18Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 24) {

            slot16Shown = true;
            slot8Shown = true;
            slot18Shown = true;
            slot20Shown = true;

        } else if (formationIndex == 25) {

            slot16Shown = true;
            slot12Shown = true;
            slot14Shown = true;
            slot20Shown = true;

        } else if (formationIndex == 26) {

            slot11Shown = true;
            slot7Shown = true;
            slot9Shown = true;
            slot15Shown = true;

        } else if (formationIndex == 27) {

            slot12Shown = true;
            slot8Shown = true;
            slot18Shown = true;
            slot14Shown = true;

        }

        else if (formationIndex == 28) {

            slot12Shown = true;
            slot13Shown = true;
            slot14Shown = true;

        } else if (formationIndex == 29) {

            slot12Shown = true;
            slot8Shown = true;
            slot14Shown = true;

        } else if (formationIndex == 30) {

            slot12Shown = true;
            slot18Shown = true;
            slot14Shown = true;

        } else if (formationIndex == 31) {

            slot7Shown = true;
            slot18Shown = true;
            slot9Shown = true;

        } else if (formationIndex == 32) {

            slot7Shown = true;
            slot13Shown = true;
            slot9Shown = true;

        } else if (formationIndex == 33) {

            slot17Shown = true;
            slot13Shown = true;
            slot19Shown = true;

        } else {

            // Index 34, or any index that no branch above names.
            slot17Shown = true;
            slot8Shown = true;
            slot19Shown = true;

        }

        // forward slots (21-25)
        if (formationIndex == 49){

            slot21Shown = true;
            slot22Shown = true;
            slot24Shown = true;
            slot25Shown = true;

        } else if (formationIndex == 0 || formationIndex == 1 || formationIndex == 2 || formationIndex == 3 || formationIndex == 4 ||
                formationIndex == 5 || formationIndex == 6 || formationIndex == 28 || formationIndex == 29 ||
                formationIndex == 30 || formationIndex == 31 || formationIndex == 32 || formationIndex == 33 || formationIndex == 34 ||
                formationIndex == 35 || formationIndex == 36 || formationIndex == 37 || formationIndex == 38 || formationIndex == 39 ||
                formationIndex == 40 || formationIndex == 41){

            slot24Shown = true;
            slot22Shown = true;

        }
        else if (formationIndex == 7 || formationIndex == 8 || formationIndex == 9 || formationIndex == 10 || formationIndex == 11 ||
                formationIndex == 12 || formationIndex == 13 || formationIndex == 42 || formationIndex == 43 ||
                formationIndex == 44 || formationIndex == 45 || formationIndex == 46 || formationIndex == 47 || formationIndex == 48){

            slot21Shown = true;
            slot23Shown = true;
            slot25Shown = true;

        }
        else {

            // Indices 14 to 27, or any index missing from both lists above.
            slot23Shown = true;

        }

    }

    /**
     * Locks the screen while a swap is pending: both arrows are greyed and made unclickable, and
     * the spinner loses this fragment as its listener, so no new formation is applied before the
     * swap finishes. enableNavigation reverses each of these steps.
     */
    private void disableNavigation() {
        backButton.setTextColor(ResourcesCompat.getColor(
                getResources(),
                R.color.colorTextDisabled2, null));
        nextButton.setTextColor(ResourcesCompat.getColor(
                getResources(),
                R.color.colorTextDisabled2, null));

        backButton.setClickable(false);
        nextButton.setClickable(false);
        formationSpinner.setClickable(false);
        // With the listener removed, onItemSelected is not called, so formationIndex and the slot
        // flags stay fixed while a slot is pending.
        formationSpinner.setOnItemSelectedListener(null);

    }

    /**
     * Undoes disableNavigation; onClick calls it on every slot click, whether or not a swap was
     * pending.
     */
    private void enableNavigation() {
        backButton.setTextColor(ResourcesCompat.getColor(
                getResources(),
                R.color.primary_dark, null));
        nextButton.setTextColor(ResourcesCompat.getColor(
                getResources(),
                R.color.primary_dark, null));
        backButton.setClickable(true);
        nextButton.setClickable(true);
        formationSpinner.setClickable(true);
        // Re-attaching this fragment makes spinner choices change the formation again.
        formationSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Fills slotPlayerIds from the lineup stored by LineupDbHelper, then builds squadPlayersBySlot
     * from it through GameDatabase. It depends on the shown flags set by
     * setFormationFlagsOnCreate, since they decide which slot receives which stored entry. A
     * stored key that is missing yields null from HashMap.get, and that null is put under the
     * slot.
     */
    private void loadSlotsFromStore() {
        LineupDbHelper lineupDb = new LineupDbHelper(getActivity());
        // Keys of the stored map run from 1; each value is copied into slotPlayerIds under a slot
        // number without change.
        HashMap<Integer, Integer> storedLineup = lineupDb.getLineup();
        // Closed right after reading; swapSlot opens its own helper when it writes.
        lineupDb.close();
        // stored entries are numbered consecutively from 1; they are handed out to the shown slots in order
        slotPlayerIds.put(0, storedLineup.get(1));
        // Counting starts at 2 because entry 1 is already taken. Worked for index 0: entries 2 to
        // 11 go to slots 1, 2, 4, 5, 11, 12, 14, 15, 22 and 24 in that order.
        int storedIndex = 2;
        if (slot1Shown) {
            slotPlayerIds.put(1, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot2Shown) {
            slotPlayerIds.put(2, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot3Shown) {
            slotPlayerIds.put(3, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot4Shown) {
            slotPlayerIds.put(4, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot5Shown) {
            slotPlayerIds.put(5, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot6Shown) {
            slotPlayerIds.put(6, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot7Shown) {
            slotPlayerIds.put(7, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot8Shown) {
            slotPlayerIds.put(8, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot9Shown) {
            slotPlayerIds.put(9, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot10Shown) {
            slotPlayerIds.put(10, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot11Shown) {
            slotPlayerIds.put(11, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot12Shown) {
            slotPlayerIds.put(12, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot13Shown) {
            slotPlayerIds.put(13, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot14Shown) {
            slotPlayerIds.put(14, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot15Shown) {
            slotPlayerIds.put(15, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot16Shown) {
            slotPlayerIds.put(16, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot17Shown) {
            slotPlayerIds.put(17, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot18Shown) {
            slotPlayerIds.put(18, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot19Shown) {
            slotPlayerIds.put(19, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot20Shown) {
            slotPlayerIds.put(20, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot21Shown) {
            slotPlayerIds.put(21, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot22Shown) {
            slotPlayerIds.put(22, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot23Shown) {
            slotPlayerIds.put(23, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot24Shown) {
            slotPlayerIds.put(24, storedLineup.get(storedIndex));
            storedIndex++;
        }
        if (slot25Shown) {
            // Last possible slot, so the counter is not advanced.
            slotPlayerIds.put(25, storedLineup.get(storedIndex));
        }

        // One helper serves both calls below and is closed after them.
        GameDatabase gameDb = new GameDatabase(getActivity());
        // getPlayersByIds turns the slot-to-value map into slot-to-player; its result replaces the
        // whole field, so nothing from an earlier state survives.
        squadPlayersBySlot = gameDb.getPlayersByIds(this.slotPlayerIds);

        // The map returned here, computed with squadId and squadVersion, replaces the one just
        // built; its keys decide which slots the showSlots methods reveal afterwards.
        squadPlayersBySlot = gameDb.refreshPlayersForSlots(squadId, squadPlayersBySlot, squadVersion);
        gameDb.close();
    }

    /**
     * Clears every shown flag, hides all 25 views and gives each a placeholder. It leaves
     * squadPlayersBySlot, slotPlayerIds and the swap-pending flags untouched, so afterwards the
     * showSlots methods can derive the flags again from the map keys.
     */
    private void resetSlotViews() {
        slot1Shown = false;
        slot2Shown = false;
        slot3Shown = false;
        slot4Shown = false;
        slot5Shown = false;
        slot6Shown = false;
        slot7Shown = false;
        slot8Shown = false;
        slot9Shown = false;
        slot10Shown = false;
        slot11Shown = false;
        slot12Shown = false;
        slot13Shown = false;
        slot14Shown = false;
        slot15Shown = false;
        slot16Shown = false;
        slot17Shown = false;
        slot18Shown = false;
        slot19Shown = false;
        slot20Shown = false;
        slot21Shown = false;
        slot22Shown = false;
        slot23Shown = false;
        slot24Shown = false;
        slot25Shown = false;

        // INVISIBLE rather than GONE keeps each view's space in the layout, so the other views
        // keep their places when slots change.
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

        // Placeholder tinted with colorTextDisabled2; a view that becomes visible again is filled
        // by setPlayer in the showSlots methods.
        positionView1.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView2.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView3.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView4.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView5.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView6.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView7.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView8.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView9.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView10.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView11.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView12.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView13.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView14.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView15.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView16.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView17.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView18.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView19.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView20.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView21.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView22.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView23.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView24.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
        positionView25.setPlaceholder(getActivity(), ContextCompat.getColor(getActivity(), R.color.colorTextDisabled2));
    }

    /**
     * Steps back one formation, wrapping from 0 to the last name, then saves the index, redraws
     * the slots and moves the spinner to the group that holds the new index.
     */
    private void showPreviousFormation(View v) {
        formationIndex--;
        // The wrap uses the list size, so with the fifty names from onCreateView index 0 becomes
        // 49.
        if (formationIndex < 0) {
            formationIndex = formationNames.size() - 1;
        }
        // The label follows the index at once, so it names the slots drawn below.
        formationLabel.setText(formationNames.get(formationIndex));

        // Saved immediately, so a later onCreateView starts with this formation.
        TacticsDatabaseHelper tacticsDb = new TacticsDatabaseHelper(getActivity());
        tacticsDb.setFormation(formationIndex);
        tacticsDb.close();

        // Order matters: resetSlotViews clears the flags, setFormationFlags sets the new ones and
        // moves players through rebuildSlotMap, which clears the flags again, and the three
        // showSlots calls set them from the slots that now hold players.
        resetSlotViews();
        setFormationFlags();
        showSlots1to5();
        showSlots6to20();
        showSlots21to25();

        // Groups of seven map back to spinner entries: indices 0 to 6 give entry 0, 7 to 13 give
        // 1, and so on until 35 to 41 give 5; 42 to 47 give 6 and 48 or 49 give 7. Worked:
        // stepping back from 0 gives 49 and selects entry 7.
        if (formationIndex < 7){
            formationSpinner.setSelectedIndex(0);}
        else if (formationIndex < 14){
            formationSpinner.setSelectedIndex(1);}
        else if (formationIndex < 21){
            formationSpinner.setSelectedIndex(2);}
        else if (formationIndex < 28){
            formationSpinner.setSelectedIndex(3);}
        else if (formationIndex < 35){
            formationSpinner.setSelectedIndex(4);}
        else if (formationIndex < 42){
            formationSpinner.setSelectedIndex(5);}
        else if (formationIndex < 48){
            formationSpinner.setSelectedIndex(6);}
        else {
            formationSpinner.setSelectedIndex(7);}
    }

    /**
     * Steps forward one formation, wrapping from the last index to 0, with the same save, redraw
     * and spinner steps as showPreviousFormation.
     */
    private void showNextFormation(View v) {
        formationIndex++;
        // Worked: 49 + 1 = 50 is above size − 1 = 49, so the index becomes 0.
        if (formationIndex > formationNames.size() - 1) {
            formationIndex = 0;
        }
        formationLabel.setText(formationNames.get(formationIndex));

        TacticsDatabaseHelper tacticsDb = new TacticsDatabaseHelper(getActivity());
        tacticsDb.setFormation(formationIndex);
        tacticsDb.close();

        resetSlotViews();
        setFormationFlags();
        showSlots1to5();
        showSlots6to20();
        showSlots21to25();

        // Same group mapping as showPreviousFormation; stepping from 6 to 7 moves the spinner from
        // entry 0 to entry 1.
        if (formationIndex < 7){
            formationSpinner.setSelectedIndex(0);}
        else if (formationIndex < 14){
            formationSpinner.setSelectedIndex(1);}
        else if (formationIndex < 21){
            formationSpinner.setSelectedIndex(2);}
        else if (formationIndex < 28){
            formationSpinner.setSelectedIndex(3);}
        else if (formationIndex < 35){
            formationSpinner.setSelectedIndex(4);}
        else if (formationIndex < 42){
            formationSpinner.setSelectedIndex(5);}
        else if (formationIndex < 48){
            formationSpinner.setSelectedIndex(6);}
        else {
            formationSpinner.setSelectedIndex(7);}
    }

    // the long-pressed slot trades its player with the clicked slot
    private void swapSlot(int slotNumber) {

        // Only the lowest-numbered pending flag is handled and cleared per call. Both slots must
        // hold a player, since getAge() is called on each. Worked: with slot 12 pending, a click
        // on slot 22 puts the player of 22 into 12 and the player of 12 into 22; a click on 12
        // itself puts the same player back. With no flag set both maps stay as they were and only
        // the store write at the end runs.
        if (slot1SwapPending) {
            FootballPlayer slotOnePlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotOnePlayer = squadPlayersBySlot.get(1);
            squadPlayersBySlot.put(1, slotOnePlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotOnePlayer);
            // slotPlayerIds is kept in step with squadPlayersBySlot, holding for each slot the
            // value getAge() returns for its player; this map is what the store receives.
            slotPlayerIds.put(1, slotOnePlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotOnePlayer.getAge());
            // Clearing the flag ends the pending swap, so a later click without a new long press
            // changes no slot.
            slot1SwapPending = false;
        } else if (slot2SwapPending) {
            FootballPlayer slotTwoPlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotTwoPlayer = squadPlayersBySlot.get(2);
            squadPlayersBySlot.put(2, slotTwoPlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotTwoPlayer);
            slotPlayerIds.put(2, slotTwoPlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotTwoPlayer.getAge());
            slot2SwapPending = false;
        } else if (slot3SwapPending) {
            FootballPlayer slotThreePlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotThreePlayer = squadPlayersBySlot.get(3);
            squadPlayersBySlot.put(3, slotThreePlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotThreePlayer);
            slotPlayerIds.put(3, slotThreePlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotThreePlayer.getAge());
            slot3SwapPending = false;
        } else if (slot4SwapPending) {
            FootballPlayer slotFourPlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotFourPlayer = squadPlayersBySlot.get(4);
            squadPlayersBySlot.put(4, slotFourPlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotFourPlayer);
            slotPlayerIds.put(4, slotFourPlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotFourPlayer.getAge());
            slot4SwapPending = false;
        } else if (slot5SwapPending) {
            FootballPlayer slotFivePlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotFivePlayer = squadPlayersBySlot.get(5);
            squadPlayersBySlot.put(5, slotFivePlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotFivePlayer);
            slotPlayerIds.put(5, slotFivePlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotFivePlayer.getAge());
            slot5SwapPending = false;
        } else if (slot6SwapPending) {
            FootballPlayer slotSixPlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotSixPlayer = squadPlayersBySlot.get(6);
            squadPlayersBySlot.put(6, slotSixPlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotSixPlayer);
            slotPlayerIds.put(6, slotSixPlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotSixPlayer.getAge());
            slot6SwapPending = false;
        } else if (slot7SwapPending) {
            FootballPlayer slotSevenPlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotSevenPlayer = squadPlayersBySlot.get(7);
            squadPlayersBySlot.put(7, slotSevenPlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotSevenPlayer);
            slotPlayerIds.put(7, slotSevenPlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotSevenPlayer.getAge());
            slot7SwapPending = false;
        } else if (slot8SwapPending) {
            FootballPlayer slotEightPlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotEightPlayer = squadPlayersBySlot.get(8);
            squadPlayersBySlot.put(8, slotEightPlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotEightPlayer);
            slotPlayerIds.put(8, slotEightPlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotEightPlayer.getAge());
            slot8SwapPending = false;
        } else if (slot9SwapPending) {
            FootballPlayer slotNinePlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotNinePlayer = squadPlayersBySlot.get(9);
            squadPlayersBySlot.put(9, slotNinePlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotNinePlayer);
            slotPlayerIds.put(9, slotNinePlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotNinePlayer.getAge());
            slot9SwapPending = false;
        } else if (slot10SwapPending) {
            FootballPlayer slotTenPlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotTenPlayer = squadPlayersBySlot.get(10);
            squadPlayersBySlot.put(10, slotTenPlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotTenPlayer);
            slotPlayerIds.put(10, slotTenPlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotTenPlayer.getAge());
            slot10SwapPending = false;
        } else if (slot11SwapPending) {
            FootballPlayer slotElevenPlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotElevenPlayer = squadPlayersBySlot.get(11);
            squadPlayersBySlot.put(11, slotElevenPlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotElevenPlayer);
            slotPlayerIds.put(11, slotElevenPlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotElevenPlayer.getAge());
            slot11SwapPending = false;
        } else if (slot12SwapPending) {
            FootballPlayer slotTwelvePlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotTwelvePlayer = squadPlayersBySlot.get(12);
            squadPlayersBySlot.put(12, slotTwelvePlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotTwelvePlayer);
            slotPlayerIds.put(12, slotTwelvePlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotTwelvePlayer.getAge());
            slot12SwapPending = false;
        } else if (slot13SwapPending) {
            FootballPlayer slotThirteenPlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotThirteenPlayer = squadPlayersBySlot.get(13);
            squadPlayersBySlot.put(13, slotThirteenPlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotThirteenPlayer);
            slotPlayerIds.put(13, slotThirteenPlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotThirteenPlayer.getAge());
            slot13SwapPending = false;
        } else if (slot14SwapPending) {
            FootballPlayer slotFourTeenPlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotFourteenPlayer = squadPlayersBySlot.get(14);
            squadPlayersBySlot.put(14, slotFourTeenPlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotFourteenPlayer);
            slotPlayerIds.put(14, slotFourTeenPlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotFourteenPlayer.getAge());
            slot14SwapPending = false;
        } else if (slot15SwapPending) {
            FootballPlayer slotFifTeenPlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotFifteenPlayer = squadPlayersBySlot.get(15);
            squadPlayersBySlot.put(15, slotFifTeenPlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotFifteenPlayer);
            slotPlayerIds.put(15, slotFifTeenPlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotFifteenPlayer.getAge());
            slot15SwapPending = false;
        } else if (slot16SwapPending) {
            FootballPlayer slotSixTeenPlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotSixteenPlayer = squadPlayersBySlot.get(16);
            squadPlayersBySlot.put(16, slotSixTeenPlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotSixteenPlayer);
            slotPlayerIds.put(16, slotSixTeenPlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotSixteenPlayer.getAge());
            slot16SwapPending = false;
        } else if (slot17SwapPending) {
            FootballPlayer slotSevenTeenPlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotSeventeenPlayer = squadPlayersBySlot.get(17);
            squadPlayersBySlot.put(17, slotSevenTeenPlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotSeventeenPlayer);
            slotPlayerIds.put(17, slotSevenTeenPlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotSeventeenPlayer.getAge());
            slot17SwapPending = false;
        } else if (slot18SwapPending) {
            FootballPlayer slotEightTeenPlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotEighteenPlayer = squadPlayersBySlot.get(18);
            squadPlayersBySlot.put(18, slotEightTeenPlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotEighteenPlayer);
            slotPlayerIds.put(18, slotEightTeenPlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotEighteenPlayer.getAge());
            slot18SwapPending = false;
        } else if (slot19SwapPending) {
            FootballPlayer slotNineTeenPlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotNineteenPlayer = squadPlayersBySlot.get(19);
            squadPlayersBySlot.put(19, slotNineTeenPlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotNineteenPlayer);
            slotPlayerIds.put(19, slotNineTeenPlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotNineteenPlayer.getAge());
            slot19SwapPending = false;
        } else if (slot20SwapPending) {
            FootballPlayer slotTwentyPlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotTwentyPlayer = squadPlayersBySlot.get(20);
            squadPlayersBySlot.put(20, slotTwentyPlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotTwentyPlayer);
            slotPlayerIds.put(20, slotTwentyPlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotTwentyPlayer.getAge());
            slot20SwapPending = false;
        } else if (slot21SwapPending) {
            FootballPlayer slotTwentyOnePlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotTwentyOnePlayer = squadPlayersBySlot.get(21);
            squadPlayersBySlot.put(21, slotTwentyOnePlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotTwentyOnePlayer);
            slotPlayerIds.put(21, slotTwentyOnePlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotTwentyOnePlayer.getAge());
            slot21SwapPending = false;
        } else if (slot22SwapPending) {
            FootballPlayer slotTwentyTwoPlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotTwentyTwoPlayer = squadPlayersBySlot.get(22);
            squadPlayersBySlot.put(22, slotTwentyTwoPlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotTwentyTwoPlayer);
            slotPlayerIds.put(22, slotTwentyTwoPlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotTwentyTwoPlayer.getAge());
            slot22SwapPending = false;
        } else if (slot23SwapPending) {
            FootballPlayer slotTwentyThreePlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotTwentyThreePlayer = squadPlayersBySlot.get(23);
            squadPlayersBySlot.put(23, slotTwentyThreePlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotTwentyThreePlayer);
            slotPlayerIds.put(23, slotTwentyThreePlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotTwentyThreePlayer.getAge());
            slot23SwapPending = false;
        } else if (slot24SwapPending) {
            FootballPlayer slotTwentyFourPlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotTwentyFourPlayer = squadPlayersBySlot.get(24);
            squadPlayersBySlot.put(24, slotTwentyFourPlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotTwentyFourPlayer);
            slotPlayerIds.put(24, slotTwentyFourPlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotTwentyFourPlayer.getAge());
            slot24SwapPending = false;
        } else if (slot25SwapPending) {
            FootballPlayer slotTwentyFivePlayer = squadPlayersBySlot.get(slotNumber);
            FootballPlayer designatedSlotTwentyFivePlayer = squadPlayersBySlot.get(25);
            squadPlayersBySlot.put(25, slotTwentyFivePlayer);
            squadPlayersBySlot.put(slotNumber, designatedSlotTwentyFivePlayer);
            slotPlayerIds.put(25, slotTwentyFivePlayer.getAge());
            slotPlayerIds.put(slotNumber, designatedSlotTwentyFivePlayer.getAge());
            slot25SwapPending = false;
        }

        // The whole slotPlayerIds map is written on every call, not only the two changed keys.
        LineupDbHelper lineupDb = new LineupDbHelper(getActivity());
        lineupDb.updatePlayerIds(slotPlayerIds);
        lineupDb.close();
    }

    /**
     * Moves the current players into the slots of a new formation. It collects key 0 and then
     * every non-null player of keys 1 to 25 in ascending slot order, pads the list to eleven
     * entries, clears the map and hands the list out again to the shown slots in ascending order.
     * It relies on the flags that setFormationFlags set just before, and it neither reads nor
     * writes the lineup store.
     */
    private void rebuildSlotMap() {
        ArrayList<FootballPlayer> reorderedPlayers = new ArrayList<>();

        // Key 0 is added even when null, so list entry 0 always stands for key 0 and the
        // handing-out below can start at entry 1.
        reorderedPlayers.add(squadPlayersBySlot.get(0));
        // Empty slots are skipped, so players close up: with only slots 1, 2 and 4 filled they
        // become list entries 1, 2 and 3.
        if (squadPlayersBySlot.get(1) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(1));
        }
        if (squadPlayersBySlot.get(2) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(2));
        }
        if (squadPlayersBySlot.get(3) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(3));
        }
        if (squadPlayersBySlot.get(4) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(4));
        }
        if (squadPlayersBySlot.get(5) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(5));
        }
        if (squadPlayersBySlot.get(6) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(6));
        }
        if (squadPlayersBySlot.get(7) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(7));
        }
        if (squadPlayersBySlot.get(8) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(8));
        }
        if (squadPlayersBySlot.get(9) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(9));
        }
        if (squadPlayersBySlot.get(10) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(10));
        }
        if (squadPlayersBySlot.get(11) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(11));
        }
        if (squadPlayersBySlot.get(12) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(12));
        }
        if (squadPlayersBySlot.get(13) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(13));
        }
        if (squadPlayersBySlot.get(14) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(14));
        }
        if (squadPlayersBySlot.get(15) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(15));
        }
        if (squadPlayersBySlot.get(16) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(16));
        }
        if (squadPlayersBySlot.get(17) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(17));
        }
        if (squadPlayersBySlot.get(18) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(18));
        }
        if (squadPlayersBySlot.get(19) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(19));
        }
        if (squadPlayersBySlot.get(20) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(20));
        }
        if (squadPlayersBySlot.get(21) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(21));
        }
        if (squadPlayersBySlot.get(22) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(22));
        }
        if (squadPlayersBySlot.get(23) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(23));
        }
        if (squadPlayersBySlot.get(24) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(24));
        }
        if (squadPlayersBySlot.get(25) != null) {
            reorderedPlayers.add(squadPlayersBySlot.get(25));
        }
        // an incomplete lineup (a starter taken out, injured or suspended) leaves the last shown slots empty
        while (reorderedPlayers.size() < 11) reorderedPlayers.add(null);

        // Clearing first drops the keys of slots the old formation used; only key 0 and the newly
        // shown slots are put back.
        squadPlayersBySlot.clear();
        // Key 0 takes list entry 0 unchanged; the formation flags never apply to it.
        squadPlayersBySlot.put(0, reorderedPlayers.get(0));

        // refill the shown slots in order with the collected players
        int nextPlayer = 1;

        // Each formation from 0 to 49 shows ten slots, so the counter runs from 1 to 10 and stays
        // inside the eleven padded entries; any list entry after 10 is not put back.
        if (slot1Shown) {
            squadPlayersBySlot.put(1, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot2Shown) {
            squadPlayersBySlot.put(2, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot3Shown) {
            squadPlayersBySlot.put(3, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot4Shown) {
            squadPlayersBySlot.put(4, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot5Shown) {
            squadPlayersBySlot.put(5, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot6Shown) {
            squadPlayersBySlot.put(6, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot7Shown) {
            squadPlayersBySlot.put(7, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot8Shown) {
            squadPlayersBySlot.put(8, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot9Shown) {
            squadPlayersBySlot.put(9, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot10Shown) {
            squadPlayersBySlot.put(10, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot11Shown) {
            squadPlayersBySlot.put(11, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot12Shown) {
            squadPlayersBySlot.put(12, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot13Shown) {
            squadPlayersBySlot.put(13, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot14Shown) {
            squadPlayersBySlot.put(14, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot15Shown) {
            squadPlayersBySlot.put(15, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot16Shown) {
            squadPlayersBySlot.put(16, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot17Shown) {
            squadPlayersBySlot.put(17, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot18Shown) {
            squadPlayersBySlot.put(18, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot19Shown) {
            squadPlayersBySlot.put(19, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot20Shown) {
            squadPlayersBySlot.put(20, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot21Shown) {
            squadPlayersBySlot.put(21, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot22Shown) {
            squadPlayersBySlot.put(22, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot23Shown) {
            squadPlayersBySlot.put(23, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot24Shown) {
            squadPlayersBySlot.put(24, reorderedPlayers.get(nextPlayer));
            nextPlayer++;
        }
        if (slot25Shown) {
            // No increment after the last slot, as in loadSlotsFromStore.
            squadPlayersBySlot.put(25, reorderedPlayers.get(nextPlayer));
        }
        // slotPlayerIds is rebuilt from the new map so both maps hold the same keys; an empty slot
        // gets id 0, as the stored lineup marks an empty place.
        slotPlayerIds.clear();
        // Runs before the null entries are removed below, so a padded slot keeps its key with
        // value 0 here while squadPlayersBySlot drops it.
        for (Map.Entry<Integer, FootballPlayer> entry : squadPlayersBySlot.entrySet()) {
            slotPlayerIds.put(entry.getKey(), entry.getValue() == null ? 0 : entry.getValue().getAge());
        }
        while (squadPlayersBySlot.values().remove(null));
        // The loop just above removes one null-valued entry per remove call until none is left, so
        // padded slots drop out of the map. Clearing the flags here means callers must follow with
        // the three showSlots calls, which set them again from the remaining keys.
        resetSlotViews(); // as on create, only the slots that hold a player are shown again
    }

    /**
     * Factory returning a plain instance with no arguments; the fragment reads all its state from
     * the database helpers in onCreateView and onViewCreated.
     */
    public static SquadFormationFragment newInstance() {
        return new SquadFormationFragment();
    }

    /**
     * Shakes every shown slot whose swap flag is not set, that is, the slots the long-pressed one
     * can trade with; the pressed slot itself stays still. stopSlotAnimations ends whatever is
     * still running when a slot is clicked.
     */
    private void highlightPendingSlots() {

        if (slot1Shown && !slot1SwapPending) {
            positionView1.playShakeAnimation(getActivity());
        }
        if (slot2Shown && !slot2SwapPending) {
            positionView2.playShakeAnimation(getActivity());
        }
        if (slot3Shown && !slot3SwapPending) {
            positionView3.playShakeAnimation(getActivity());
        }
        if (slot4Shown && !slot4SwapPending) {
            positionView4.playShakeAnimation(getActivity());
        }
        if (slot5Shown && !slot5SwapPending) {
            positionView5.playShakeAnimation(getActivity());
        }
        if (slot6Shown && !slot6SwapPending) {
            positionView6.playShakeAnimation(getActivity());
        }
        if (slot7Shown && !slot7SwapPending) {
            positionView7.playShakeAnimation(getActivity());
        }
        if (slot8Shown && !slot8SwapPending) {
            positionView8.playShakeAnimation(getActivity());
        }
        if (slot9Shown && !slot9SwapPending) {
            positionView9.playShakeAnimation(getActivity());
        }
        if (slot10Shown && !slot10SwapPending) {
            positionView10.playShakeAnimation(getActivity());
        }
        if (slot11Shown && !slot11SwapPending) {
            positionView11.playShakeAnimation(getActivity());
        }
        if (slot12Shown && !slot12SwapPending) {
            positionView12.playShakeAnimation(getActivity());
        }
        if (slot13Shown && !slot13SwapPending) {
            positionView13.playShakeAnimation(getActivity());
        }
        if (slot14Shown && !slot14SwapPending) {
            positionView14.playShakeAnimation(getActivity());
        }
        if (slot15Shown && !slot15SwapPending) {
            positionView15.playShakeAnimation(getActivity());
        }
        if (slot16Shown && !slot16SwapPending) {
            positionView16.playShakeAnimation(getActivity());
        }
        if (slot17Shown && !slot17SwapPending) {
            positionView17.playShakeAnimation(getActivity());
        }
        if (slot18Shown && !slot18SwapPending) {
            positionView18.playShakeAnimation(getActivity());
        }
        if (slot19Shown && !slot19SwapPending) {
            positionView19.playShakeAnimation(getActivity());
        }
        if (slot20Shown && !slot20SwapPending) {
            positionView20.playShakeAnimation(getActivity());
        }
        if (slot21Shown && !slot21SwapPending) {
            positionView21.playShakeAnimation(getActivity());
        }
        if (slot22Shown && !slot22SwapPending) {
            positionView22.playShakeAnimation(getActivity());
        }
        if (slot23Shown && !slot23SwapPending) {
            positionView23.playShakeAnimation(getActivity());
        }
        if (slot24Shown && !slot24SwapPending) {
            positionView24.playShakeAnimation(getActivity());
        }
        if (slot25Shown && !slot25SwapPending) {
            positionView25.playShakeAnimation(getActivity());
        }
    }

    /**
     * Sets the flag and makes the view visible for each key 1 to 5 in squadPlayersBySlot, then
     * draws the player of every shown slot in this range. Flags that are already true stay true,
     * so callers that want only occupied slots shown reset the flags first, as onViewCreated does
     * directly and formation changes do through rebuildSlotMap.
     */
    private void showSlots1to5() {
        for (Map.Entry<Integer, FootballPlayer> entry : squadPlayersBySlot.entrySet()) {
            // The lower bound excludes key 0, so the player under it is never drawn by these
            // views.
            if (entry.getKey() <= 5 && entry.getKey() > 0) {
                if (entry.getKey() == 1) {
                    slot1Shown = true;
                    positionView1.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 2) {
                    slot2Shown = true;
                    positionView2.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 3) {
                    slot3Shown = true;
                    positionView3.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 4) {
                    slot4Shown = true;
                    positionView4.setVisibility(View.VISIBLE);
                } else {
                    // Only key 5 reaches this branch, given the range check above.
                    slot5Shown = true;
                    positionView5.setVisibility(View.VISIBLE);
                }

            }

        }
        // A shown slot must have a player under its key here, since its getters are called
        // directly.
        if (slot1Shown) {
            positionView1.setPlayer(getActivity(), squadPlayersBySlot.get(1).getName(),
                    squadPlayersBySlot.get(1).getFinishing(), squadPlayersBySlot.get(1).getShooting(),
                    squadPlayersBySlot.get(1).getPositionGroup(), squadPlayersBySlot.get(1).getSubPosition(),
                    1, squadPlayersBySlot.get(1).getRatingMultiplier());
        }
        if (slot2Shown) {
            positionView2.setPlayer(getActivity(), squadPlayersBySlot.get(2).getName(),
                    squadPlayersBySlot.get(2).getFinishing(), squadPlayersBySlot.get(2).getShooting(),
                    squadPlayersBySlot.get(2).getPositionGroup(), squadPlayersBySlot.get(2).getSubPosition(),
                    2, squadPlayersBySlot.get(2).getRatingMultiplier());
        }

        if (slot3Shown) {
            positionView3.setPlayer(getActivity(), squadPlayersBySlot.get(3).getName(),
                    squadPlayersBySlot.get(3).getFinishing(), squadPlayersBySlot.get(3).getShooting(),
                    squadPlayersBySlot.get(3).getPositionGroup(), squadPlayersBySlot.get(3).getSubPosition(),
                    3, squadPlayersBySlot.get(3).getRatingMultiplier());
        }
        if (slot4Shown) {
            positionView4.setPlayer(getActivity(), squadPlayersBySlot.get(4).getName(),
                    squadPlayersBySlot.get(4).getFinishing(), squadPlayersBySlot.get(4).getShooting(),
                    squadPlayersBySlot.get(4).getPositionGroup(), squadPlayersBySlot.get(4).getSubPosition(),
                    4, squadPlayersBySlot.get(4).getRatingMultiplier());
        }
        if (slot5Shown) {
            positionView5.setPlayer(getActivity(), squadPlayersBySlot.get(5).getName(),
                    squadPlayersBySlot.get(5).getFinishing(), squadPlayersBySlot.get(5).getShooting(),
                    squadPlayersBySlot.get(5).getPositionGroup(), squadPlayersBySlot.get(5).getSubPosition(),
                    5, squadPlayersBySlot.get(5).getRatingMultiplier());
        }

    }

    /**
     * Same pattern as showSlots1to5 for the attack views 21 to 25.
     */
    private void showSlots21to25() {
        for (Map.Entry<Integer, FootballPlayer> entry : squadPlayersBySlot.entrySet()) {
            // No upper bound here: the final else sets slot 25 for key 25 and for any key above
            // it.
            if (entry.getKey() >= 21) {
                if (entry.getKey() == 21) {
                    slot21Shown = true;
                    positionView21.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 22) {
                    slot22Shown = true;
                    positionView22.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 23) {
                    slot23Shown = true;
                    positionView23.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 24) {
                    slot24Shown = true;
                    positionView24.setVisibility(View.VISIBLE);
                } else {
                    slot25Shown = true;
                    positionView25.setVisibility(View.VISIBLE);
                }

            }

        }
        // Drawn for each shown attack slot; the player under that key must not be null.
        if (slot21Shown) {
            positionView21.setPlayer(getActivity(), squadPlayersBySlot.get(21).getName(),
                    squadPlayersBySlot.get(21).getFinishing(), squadPlayersBySlot.get(21).getShooting(),
                    squadPlayersBySlot.get(21).getPositionGroup(), squadPlayersBySlot.get(21).getSubPosition(),
                    21, squadPlayersBySlot.get(21).getRatingMultiplier());
        }
        if (slot22Shown) {
            positionView22.setPlayer(getActivity(), squadPlayersBySlot.get(22).getName(),
                    squadPlayersBySlot.get(22).getFinishing(), squadPlayersBySlot.get(22).getShooting(),
                    squadPlayersBySlot.get(22).getPositionGroup(), squadPlayersBySlot.get(22).getSubPosition(),
                    22, squadPlayersBySlot.get(22).getRatingMultiplier());
        }

        if (slot23Shown) {
            positionView23.setPlayer(getActivity(), squadPlayersBySlot.get(23).getName(),
                    squadPlayersBySlot.get(23).getFinishing(), squadPlayersBySlot.get(23).getShooting(),
                    squadPlayersBySlot.get(23).getPositionGroup(), squadPlayersBySlot.get(23).getSubPosition(),
                    23, squadPlayersBySlot.get(23).getRatingMultiplier());
        }
        if (slot24Shown) {
            positionView24.setPlayer(getActivity(), squadPlayersBySlot.get(24).getName(),
                    squadPlayersBySlot.get(24).getFinishing(), squadPlayersBySlot.get(24).getShooting(),
                    squadPlayersBySlot.get(24).getPositionGroup(), squadPlayersBySlot.get(24).getSubPosition(),
                    24, squadPlayersBySlot.get(24).getRatingMultiplier());
        }
        if (slot25Shown) {
            positionView25.setPlayer(getActivity(), squadPlayersBySlot.get(25).getName(),
                    squadPlayersBySlot.get(25).getFinishing(), squadPlayersBySlot.get(25).getShooting(),
                    squadPlayersBySlot.get(25).getPositionGroup(), squadPlayersBySlot.get(25).getSubPosition(),
                    25, squadPlayersBySlot.get(25).getRatingMultiplier());
        }

    }

    /**
     * Same pattern for the midfield views 6 to 20. Here the drawing block sits inside the loop
     * over the map entries, so it runs once per entry, and with an empty map nothing is drawn.
     */
    private void showSlots6to20() {
        for (Map.Entry<Integer, FootballPlayer> entry : squadPlayersBySlot.entrySet()) {
            // Keys 6 to 20; key 20 is handled by the final else inside.
            if (entry.getKey() > 5 && entry.getKey() < 21) {
                if (entry.getKey() == 6) {
                    slot6Shown = true;
                    positionView6.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 7) {
                    slot7Shown = true;
                    positionView7.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 8) {
                    slot8Shown = true;
                    positionView8.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 9) {
                    slot9Shown = true;
                    positionView9.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 10) {
                    slot10Shown = true;
                    positionView10.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 11) {
                    slot11Shown = true;
                    positionView11.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 12) {
                    slot12Shown = true;
                    positionView12.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 13) {
                    slot13Shown = true;
                    positionView13.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 14) {
                    slot14Shown = true;
                    positionView14.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 15) {
                    slot15Shown = true;
                    positionView15.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 16) {
                    slot16Shown = true;
                    positionView16.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 17) {
                    slot17Shown = true;
                    positionView17.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 18) {
                    slot18Shown = true;
                    positionView18.setVisibility(View.VISIBLE);
                } else if (entry.getKey() == 19) {
                    slot19Shown = true;
                    positionView19.setVisibility(View.VISIBLE);
                } else {
                    slot20Shown = true;
                    positionView20.setVisibility(View.VISIBLE);
                }

            }

            // Each shown midfield slot needs a non-null player under its key, as its getters are
            // called directly.
            if (slot6Shown) {
                positionView6.setPlayer(getActivity(), squadPlayersBySlot.get(6).getName(),
                        squadPlayersBySlot.get(6).getFinishing(), squadPlayersBySlot.get(6).getShooting(),
                        squadPlayersBySlot.get(6).getPositionGroup(), squadPlayersBySlot.get(6).getSubPosition(),
                        6, squadPlayersBySlot.get(6).getRatingMultiplier());
            }
            if (slot7Shown) {
                positionView7.setPlayer(getActivity(), squadPlayersBySlot.get(7).getName(),
                        squadPlayersBySlot.get(7).getFinishing(), squadPlayersBySlot.get(7).getShooting(),
                        squadPlayersBySlot.get(7).getPositionGroup(), squadPlayersBySlot.get(7).getSubPosition(),
                        7, squadPlayersBySlot.get(7).getRatingMultiplier());
            }

            if (slot8Shown) {
                positionView8.setPlayer(getActivity(), squadPlayersBySlot.get(8).getName(),
                        squadPlayersBySlot.get(8).getFinishing(), squadPlayersBySlot.get(8).getShooting(),
                        squadPlayersBySlot.get(8).getPositionGroup(), squadPlayersBySlot.get(8).getSubPosition(),
                        8, squadPlayersBySlot.get(8).getRatingMultiplier());
            }
            if (slot9Shown) {
                positionView9.setPlayer(getActivity(), squadPlayersBySlot.get(9).getName(),
                        squadPlayersBySlot.get(9).getFinishing(), squadPlayersBySlot.get(9).getShooting(),
                        squadPlayersBySlot.get(9).getPositionGroup(), squadPlayersBySlot.get(9).getSubPosition(),
                        9, squadPlayersBySlot.get(9).getRatingMultiplier());
            }
            if (slot10Shown) {
                positionView10.setPlayer(getActivity(), squadPlayersBySlot.get(10).getName(),
                        squadPlayersBySlot.get(10).getFinishing(), squadPlayersBySlot.get(10).getShooting(),
                        squadPlayersBySlot.get(10).getPositionGroup(), squadPlayersBySlot.get(10).getSubPosition(),
                        10, squadPlayersBySlot.get(10).getRatingMultiplier());
            }
            if (slot11Shown) {
                positionView11.setPlayer(getActivity(), squadPlayersBySlot.get(11).getName(),
                        squadPlayersBySlot.get(11).getFinishing(), squadPlayersBySlot.get(11).getShooting(),
                        squadPlayersBySlot.get(11).getPositionGroup(), squadPlayersBySlot.get(11).getSubPosition(),
                        11, squadPlayersBySlot.get(11).getRatingMultiplier());
            }
            if (slot12Shown) {
                positionView12.setPlayer(getActivity(), squadPlayersBySlot.get(12).getName(),
                        squadPlayersBySlot.get(12).getFinishing(), squadPlayersBySlot.get(12).getShooting(),
                        squadPlayersBySlot.get(12).getPositionGroup(), squadPlayersBySlot.get(12).getSubPosition(),
                        12, squadPlayersBySlot.get(12).getRatingMultiplier());
            }
            if (slot13Shown) {
                positionView13.setPlayer(getActivity(), squadPlayersBySlot.get(13).getName(),
                        squadPlayersBySlot.get(13).getFinishing(), squadPlayersBySlot.get(13).getShooting(),
                        squadPlayersBySlot.get(13).getPositionGroup(), squadPlayersBySlot.get(13).getSubPosition(),
                        13, squadPlayersBySlot.get(13).getRatingMultiplier());
            }
            if (slot14Shown) {
                positionView14.setPlayer(getActivity(), squadPlayersBySlot.get(14).getName(),
                        squadPlayersBySlot.get(14).getFinishing(), squadPlayersBySlot.get(14).getShooting(),
                        squadPlayersBySlot.get(14).getPositionGroup(), squadPlayersBySlot.get(14).getSubPosition(),
                        14, squadPlayersBySlot.get(14).getRatingMultiplier());
            }
            if (slot15Shown) {
                positionView15.setPlayer(getActivity(), squadPlayersBySlot.get(15).getName(),
                        squadPlayersBySlot.get(15).getFinishing(), squadPlayersBySlot.get(15).getShooting(),
                        squadPlayersBySlot.get(15).getPositionGroup(), squadPlayersBySlot.get(15).getSubPosition(),
                        15, squadPlayersBySlot.get(15).getRatingMultiplier());
            }
            if (slot16Shown) {
                positionView16.setPlayer(getActivity(), squadPlayersBySlot.get(16).getName(),
                        squadPlayersBySlot.get(16).getFinishing(), squadPlayersBySlot.get(16).getShooting(),
                        squadPlayersBySlot.get(16).getPositionGroup(), squadPlayersBySlot.get(16).getSubPosition(),
                        16, squadPlayersBySlot.get(16).getRatingMultiplier());
            }
            if (slot17Shown) {
                positionView17.setPlayer(getActivity(), squadPlayersBySlot.get(17).getName(),
                        squadPlayersBySlot.get(17).getFinishing(), squadPlayersBySlot.get(17).getShooting(),
                        squadPlayersBySlot.get(17).getPositionGroup(), squadPlayersBySlot.get(17).getSubPosition(),
                        17, squadPlayersBySlot.get(17).getRatingMultiplier());
            }
            if (slot18Shown) {
                positionView18.setPlayer(getActivity(), squadPlayersBySlot.get(18).getName(),
                        squadPlayersBySlot.get(18).getFinishing(), squadPlayersBySlot.get(18).getShooting(),
                        squadPlayersBySlot.get(18).getPositionGroup(), squadPlayersBySlot.get(18).getSubPosition(),
                        18, squadPlayersBySlot.get(18).getRatingMultiplier());
            }
            if (slot19Shown) {
                positionView19.setPlayer(getActivity(), squadPlayersBySlot.get(19).getName(),
                        squadPlayersBySlot.get(19).getFinishing(), squadPlayersBySlot.get(19).getShooting(),
                        squadPlayersBySlot.get(19).getPositionGroup(), squadPlayersBySlot.get(19).getSubPosition(),
                        19, squadPlayersBySlot.get(19).getRatingMultiplier());
            }
            if (slot20Shown) {
                positionView20.setPlayer(getActivity(), squadPlayersBySlot.get(20).getName(),
                        squadPlayersBySlot.get(20).getFinishing(), squadPlayersBySlot.get(20).getShooting(),
                        squadPlayersBySlot.get(20).getPositionGroup(), squadPlayersBySlot.get(20).getSubPosition(),
                        20, squadPlayersBySlot.get(20).getRatingMultiplier());
            }
        }
    }

    /**
     * Stops the animation of every view whose animation has started and not yet ended; views with
     * no animation or a finished one are left alone. onClick calls it first so the shaking ends
     * before the swap is drawn.
     */
    private void stopSlotAnimations() {
        Animation anim1 = positionView1.getAnime();
        Animation anim2 = positionView2.getAnime();
        Animation anim3 = positionView3.getAnime();
        Animation anim4 = positionView4.getAnime();
        Animation anim5 = positionView5.getAnime();
        Animation anim6 = positionView6.getAnime();
        Animation anim7 = positionView7.getAnime();
        Animation anim8 = positionView8.getAnime();
        Animation anim9 = positionView9.getAnime();
        Animation anim10 = positionView10.getAnime();
        Animation anim11 = positionView11.getAnime();
        Animation anim12 = positionView12.getAnime();
        Animation anim13 = positionView13.getAnime();
        Animation anim14 = positionView14.getAnime();
        Animation anim15 = positionView15.getAnime();
        Animation anim16 = positionView16.getAnime();
        Animation anim17 = positionView17.getAnime();
        Animation anim18 = positionView18.getAnime();
        Animation anim19 = positionView19.getAnime();
        Animation anim20 = positionView20.getAnime();
        Animation anim21 = positionView21.getAnime();
        Animation anim22 = positionView22.getAnime();
        Animation anim23 = positionView23.getAnime();
        Animation anim24 = positionView24.getAnime();
        Animation anim25 = positionView25.getAnime();

        // The null check covers views for which getAnime() gives no animation, before hasStarted()
        // is called on it.
        if (anim1 != null && anim1.hasStarted() && !anim1.hasEnded()) {
            positionView1.stopAnimation();
        }

        if (anim2 != null && anim2.hasStarted() && !anim2.hasEnded()) {
            positionView2.stopAnimation();
        }

        if (anim3 != null && anim3.hasStarted() && !anim3.hasEnded()) {
            positionView3.stopAnimation();
        }

        if (anim4 != null && anim4.hasStarted() && !anim4.hasEnded()) {
            positionView4.stopAnimation();
        }

        if (anim5 != null && anim5.hasStarted() && !anim5.hasEnded()) {
            positionView5.stopAnimation();
        }

        if (anim6 != null && anim6.hasStarted() && !anim6.hasEnded()) {
            positionView6.stopAnimation();
        }

        if (anim7 != null && anim7.hasStarted() && !anim7.hasEnded()) {
            positionView7.stopAnimation();
        }

        if (anim8 != null && anim8.hasStarted() && !anim8.hasEnded()) {
            positionView8.stopAnimation();
        }

        if (anim9 != null && anim9.hasStarted() && !anim9.hasEnded()) {
            positionView9.stopAnimation();
        }

        if (anim10 != null && anim10.hasStarted() && !anim10.hasEnded()) {
            positionView10.stopAnimation();
        }

        if (anim11 != null && anim11.hasStarted() && !anim11.hasEnded()) {
            positionView11.stopAnimation();
        }

        if (anim12 != null && anim12.hasStarted() && !anim12.hasEnded()) {
            positionView12.stopAnimation();
        }

        if (anim13 != null && anim13.hasStarted() && !anim13.hasEnded()) {
            positionView13.stopAnimation();
        }

        if (anim14 != null && anim14.hasStarted() && !anim14.hasEnded()) {
            positionView14.stopAnimation();
        }

        if (anim15 != null && anim15.hasStarted() && !anim15.hasEnded()) {
            positionView15.stopAnimation();
        }

        if (anim16 != null && anim16.hasStarted() && !anim16.hasEnded()) {
            positionView16.stopAnimation();
        }

        if (anim17 != null && anim17.hasStarted() && !anim17.hasEnded()) {
            positionView17.stopAnimation();
        }

        if (anim18 != null && anim18.hasStarted() && !anim18.hasEnded()) {
            positionView18.stopAnimation();
        }

        if (anim19 != null && anim19.hasStarted() && !anim19.hasEnded()) {
            positionView19.stopAnimation();
        }

        if (anim20 != null && anim20.hasStarted() && !anim20.hasEnded()) {
            positionView20.stopAnimation();
        }

        if (anim21 != null && anim21.hasStarted() && !anim21.hasEnded()) {
            positionView21.stopAnimation();
        }

        if (anim22 != null && anim22.hasStarted() && !anim22.hasEnded()) {
            positionView22.stopAnimation();
        }

        if (anim23 != null && anim23.hasStarted() && !anim23.hasEnded()) {
            positionView23.stopAnimation();
        }

        if (anim24 != null && anim24.hasStarted() && !anim24.hasEnded()) {
            positionView24.stopAnimation();
        }

        if (anim25 != null && anim25.hasStarted() && !anim25.hasEnded()) {
            positionView25.stopAnimation();
        }
    }

    /**
     * Only the superclass step; all setup happens in onCreateView and onViewCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Reads the saved formation index and the two values for refreshPlayersForSlots, builds the
     * fifty formation names, inflates the layout, wires all 25 position views to this fragment for
     * both click kinds, and sets up the spinner and arrow buttons. Slots are not filled here;
     * onViewCreated does that once the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The stored index must lie in 0 to 49, since it indexes formationNames further down.
        TacticsDatabaseHelper tacticsDb = new TacticsDatabaseHelper(getActivity());
        formationIndex = tacticsDb.getFormation();
        tacticsDb.close();

        // squadId and squadVersion are taken from getSeason() and getPlayerId() and are used only
        // by loadSlotsFromStore.
        GameInfoDb gameInfoDb = new GameInfoDb(getActivity());
        squadId = gameInfoDb.getSeason();
        squadVersion = gameInfoDb.getPlayerId();
        gameInfoDb.close();

        // Names are appended in seven groups of seven plus one, so list position equals
        // formationIndex: 4-4-2 at 0 to 6, 4-3-3 at 7 to 13, 4-5-1 at 14 to 20, 5-4-1 at 21 to 27,
        // 5-3-2 at 28 to 34, 3-5-2 at 35 to 41, 3-4-3 at 42 to 48.
        formationNames.add("4-4-2 (1)");
        formationNames.add("4-4-2 (2)");
        formationNames.add("4-4-2 (3)");
        formationNames.add("4-4-2 (4)");
        formationNames.add("4-4-2 (5)");
        formationNames.add("4-4-2 (6)");
        formationNames.add("4-4-2 (7)");

        formationNames.add("4-3-3 (1)");
        formationNames.add("4-3-3 (2)");
        formationNames.add("4-3-3 (3)");
        formationNames.add("4-3-3 (4)");
        formationNames.add("4-3-3 (5)");
        formationNames.add("4-3-3 (6)");
        formationNames.add("4-3-3 (7)");

        formationNames.add("4-5-1 (1)");
        formationNames.add("4-5-1 (2)");
        formationNames.add("4-5-1 (3)");
        formationNames.add("4-5-1 (4)");
        formationNames.add("4-5-1 (5)");
        formationNames.add("4-5-1 (6)");
        formationNames.add("4-5-1 (7)");

        formationNames.add("5-4-1 (1)");
        formationNames.add("5-4-1 (2)");
        formationNames.add("5-4-1 (3)");
        formationNames.add("5-4-1 (4)");
        formationNames.add("5-4-1 (5)");
        formationNames.add("5-4-1 (6)");
        formationNames.add("5-4-1 (7)");

        formationNames.add("5-3-2 (1)");
        formationNames.add("5-3-2 (2)");
        formationNames.add("5-3-2 (3)");
        formationNames.add("5-3-2 (4)");
        formationNames.add("5-3-2 (5)");
        formationNames.add("5-3-2 (6)");
        formationNames.add("5-3-2 (7)");

        formationNames.add("3-5-2 (1)");
        formationNames.add("3-5-2 (2)");
        formationNames.add("3-5-2 (3)");
        formationNames.add("3-5-2 (4)");
        formationNames.add("3-5-2 (5)");
        formationNames.add("3-5-2 (6)");
        formationNames.add("3-5-2 (7)");

        formationNames.add("3-4-3 (1)");
        formationNames.add("3-4-3 (2)");
        formationNames.add("3-4-3 (3)");
        formationNames.add("3-4-3 (4)");
        formationNames.add("3-4-3 (5)");
        formationNames.add("3-4-3 (6)");
        formationNames.add("3-4-3 (7)");

        // Index 49, the only member of the eighth spinner group; the resulting list size of fifty
        // sets the wrap points of the arrow handlers.
        formationNames.add("4-2-4");

        // Inflated without attaching to the container, because the fragment manager attaches the
        // view that onCreateView returns.
        View layout = inflater.inflate(R.layout.fragment_squad_formation_frag, container, false);

        // Back and next arrows; their text colour and clickability switch with disableNavigation
        // and enableNavigation.
        backButton = layout.findViewById(R.id.bt_formation_back);
        nextButton = layout.findViewById(R.id.bt_formation_next);
        formationLabel = layout.findViewById(R.id.formation_textview);
        // View N is bound to R.id.pos_N; the slot numbers used in every map and flag follow this
        // binding.
        positionView1 = layout.findViewById(R.id.pos_1);
        positionView2 = layout.findViewById(R.id.pos_2);
        positionView3 = layout.findViewById(R.id.pos_3);
        positionView4 = layout.findViewById(R.id.pos_4);
        positionView5 = layout.findViewById(R.id.pos_5);
        positionView6 = layout.findViewById(R.id.pos_6);
        positionView7 = layout.findViewById(R.id.pos_7);
        positionView8 = layout.findViewById(R.id.pos_8);
        positionView9 = layout.findViewById(R.id.pos_9);
        positionView10 = layout.findViewById(R.id.pos_10);
        positionView11 = layout.findViewById(R.id.pos_11);
        positionView12 = layout.findViewById(R.id.pos_12);
        positionView13 = layout.findViewById(R.id.pos_13);
        positionView14 = layout.findViewById(R.id.pos_14);
        positionView15 = layout.findViewById(R.id.pos_15);
        positionView16 = layout.findViewById(R.id.pos_16);
        positionView17 = layout.findViewById(R.id.pos_17);
        positionView18 = layout.findViewById(R.id.pos_18);
        positionView19 = layout.findViewById(R.id.pos_19);
        positionView20 = layout.findViewById(R.id.pos_20);
        positionView21 = layout.findViewById(R.id.pos_21);
        positionView22 = layout.findViewById(R.id.pos_22);
        positionView23 = layout.findViewById(R.id.pos_23);
        positionView24 = layout.findViewById(R.id.pos_24);
        positionView25 = layout.findViewById(R.id.pos_25);

        // A long press starts a swap through onLongClick.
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

        // A short click finishes it through onClick; since onLongClick returns true, a long press
        // does not also deliver a click.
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

        // Eight spinner labels from string resources; their order must match the position-to-index
        // table in onItemSelected.
        LinkedList<String> formations = new LinkedList<>(Arrays.asList(getString(R.string.formation_0), getString(R.string.formation_1),
                getString(R.string.formation_2), getString(R.string.formation_3), getString(R.string.formation_4), getString(R.string.formation_5),
                getString(R.string.formation_6), getString(R.string.formation_7)));

        // The listener is attached before the data source, and onViewCreated later selects the
        // group of the stored index.
        formationSpinner = layout.findViewById(R.id.formations_spinner);
        formationSpinner.setOnItemSelectedListener(this);
        formationSpinner.setBackgroundColor(getResources().getColor(R.color.darker_label));
        // setPadding takes raw pixels, not dp, so the side padding is 10 pixels on every screen
        // density.
        formationSpinner.setPadding(10, 0, 10, 0);
        formationSpinner.attachDataSource(formations);
        formationSpinner.setArrowDrawable(R.drawable.dropdownarrow_brown);

        // Shows the stored formation's name right away; an index outside the fifty names makes
        // this get throw.
        formationLabel.setText(formationNames.get(formationIndex));

        // The arrow buttons show glyphs from the icon font loaded here as their text.
        Typeface font = ResourcesCompat.getFont(getActivity(), R.font.fontawesome_webfont);
        backButton.setTypeface(font);
        nextButton.setTypeface(font);
        backButton.setText(R.string.font_awesome_backarrow_icon);
        nextButton.setText(R.string.font_awesome_nextarrow_icon);
        // The lambdas forward each click to the step methods, passing the clicked button.
        backButton.setOnClickListener((View v) -> showPreviousFormation(v));
        nextButton.setOnClickListener((View v) -> showNextFormation(v));

        return layout;
    }

    /**
     * Fills the slots once the layout exists: resetSlotViews clears everything,
     * setFormationFlagsOnCreate marks the stored formation's slots, loadSlotsFromStore reads the
     * lineup into those slots, and after a second reset the showSlots methods show only slots that
     * received a player. The spinner is then set to the group of the stored index.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        resetSlotViews();
        // The variant without a rebuild is needed here; setFormationFlags would clear the flags
        // through rebuildSlotMap before loadSlotsFromStore could read them.
        setFormationFlagsOnCreate();
        // Must follow the flags, because stored entries are handed out in the order of the shown
        // slots.
        loadSlotsFromStore();
        resetSlotViews(); // only the slots that hold a stored player are shown again below
        // These calls derive the flags from the keys of squadPlayersBySlot, so a slot with no key
        // in the loaded map stays hidden.
        showSlots1to5();
        showSlots6to20();
        showSlots21to25();

        // Same group mapping as in the arrow handlers, so the spinner opens on the group of the
        // stored formation.
        if (formationIndex < 7){
        formationSpinner.setSelectedIndex(0);}
        else if (formationIndex < 14){
        formationSpinner.setSelectedIndex(1);}
        else if (formationIndex < 21){
        formationSpinner.setSelectedIndex(2);}
        else if (formationIndex < 28){
        formationSpinner.setSelectedIndex(3);}
        else if (formationIndex < 35){
        formationSpinner.setSelectedIndex(4);}
        else if (formationIndex < 42){
        formationSpinner.setSelectedIndex(5);}
        else if (formationIndex < 48){
        formationSpinner.setSelectedIndex(6);}
        else {
        formationSpinner.setSelectedIndex(7);}
    }

    /**
     * A click on any position view ends a swap: running animations stop, navigation is unlocked,
     * swapSlot trades the clicked slot with the pending one and saves the lineup, and the three
     * showSlots calls redraw. A click with nothing pending still runs all these steps, and
     * swapSlot then changes no slot.
     */
    @Override
    public void onClick(View v) {
        // Views are compared by reference, so each click matches exactly one branch.
        if (v == positionView1) {
            stopSlotAnimations();
            enableNavigation();
            // The clicked slot's number is passed in; swapSlot finds the other slot from the
            // pending flags.
            swapSlot(1);
            // No resetSlotViews here: when both slots already hold players the swap keeps the same
            // keys, so the flags stay valid and each shown view is redrawn with its current
            // player.
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();
        }
        if (v == positionView2) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(2);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        }
        if (v == positionView3) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(3);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        }
        if (v == positionView4) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(4);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        }
        if (v == positionView5) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(5);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        }
        if (v == positionView6) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(6);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        }
        if (v == positionView7) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(7);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        }
        if (v == positionView8) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(8);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        }
        if (v == positionView9) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(9);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        } else if (v == positionView10) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(10);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        } else if (v == positionView11) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(11);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        } else if (v == positionView12) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(12);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        } else if (v == positionView13) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(13);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        }
        if (v == positionView14) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(14);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        }
        if (v == positionView15) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(15);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        }
        if (v == positionView16) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(16);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        }
        if (v == positionView17) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(17);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        }
        if (v == positionView18) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(18);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        } else if (v == positionView19) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(19);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        } else if (v == positionView20) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(20);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        } else if (v == positionView21) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(21);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        } else if (v == positionView22) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(22);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        }
        if (v == positionView23) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(23);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        }
        if (v == positionView24) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(24);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        }
        if (v == positionView25) {
            stopSlotAnimations();
            enableNavigation();
            swapSlot(25);
            showSlots1to5();
            showSlots6to20();
            showSlots21to25();

        }
    }

    /**
     * A spinner choice jumps to the first formation of the chosen group, then saves, resets and
     * redraws as the arrow handlers do, without moving the spinner again. Positions 0 to 6 map to
     * seven times the position (worked: position 3 gives 21, the first 5-4-1), and position 7 or
     * higher gives 49.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0){
            formationIndex = 0;
        }
        else if (position == 1){
            formationIndex = 7;
        }
        else if (position == 2){
            formationIndex = 14;
        }
        else if (position == 3){
            formationIndex = 21;
        }
        else if (position == 4){
            formationIndex = 28;
        }
        else if (position == 5){
            formationIndex = 35;
        }
        else if (position == 6){
            formationIndex = 42;
        }
        else { formationIndex = 49; }

        formationLabel.setText(formationNames.get(formationIndex));
        // Saved at once, so the next onCreateView restores this formation.
        TacticsDatabaseHelper tacticsDb = new TacticsDatabaseHelper(getActivity());
        tacticsDb.setFormation(formationIndex);
        tacticsDb.close();
        // Same reset, flag, rebuild and show order as in showNextFormation; without resetSlotViews
        // the old formation's flags would stay on next to the new ones.
        resetSlotViews();
        setFormationFlags();
        showSlots1to5();
        showSlots6to20();
        showSlots21to25();
    }

    /**
     * No selection change, so formation and slots stay as they are.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Starts a swap: a long press on a shown slot marks it pending, shakes the slots it can trade
     * with and locks navigation until the next slot click. A long press on the view of a hidden
     * slot changes nothing.
     */
    @Override
    public boolean onLongClick(View v) {
        // The shown check keeps a hidden slot from becoming pending. A second long press on
        // another slot sets a second flag, and swapSlot then handles the lower-numbered one first.
        if (v == positionView1 && slot1Shown) {
            slot1SwapPending = true;
            // Called after the flag is set, so the pressed slot is the one left still.
            highlightPendingSlots();
            // Locking navigation keeps the formation, and with it the slot flags, fixed until
            // onClick runs swapSlot.
            disableNavigation();
        }
        if (v == positionView2 && slot2Shown) {
            slot2SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        }
        if (v == positionView3 && slot3Shown) {
            slot3SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        }
        if (v == positionView4 && slot4Shown) {
            slot4SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        }
        if (v == positionView5 && slot5Shown) {
            slot5SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        }
        if (v == positionView6 && slot6Shown) {
            slot6SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        }
        if (v == positionView7 && slot7Shown) {
            slot7SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        }
        if (v == positionView8 && slot8Shown) {
            slot8SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        }
        if (v == positionView9 && slot9Shown) {
            slot9SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        } else if (v == positionView10 && slot10Shown) {
            slot10SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        } else if (v == positionView11 && slot11Shown) {
            slot11SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        } else if (v == positionView12 && slot12Shown) {
            slot12SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        } else if (v == positionView13 && slot13Shown) {
            slot13SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        }
        if (v == positionView14 && slot14Shown) {
            slot14SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        }
        if (v == positionView15 && slot15Shown) {
            slot15SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        }
        if (v == positionView16 && slot16Shown) {
            slot16SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        }
        if (v == positionView17 && slot17Shown) {
            slot17SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        }
        if (v == positionView18 && slot18Shown) {
            slot18SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        } else if (v == positionView19 && slot19Shown) {
            slot19SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        } else if (v == positionView20 && slot20Shown) {
            slot20SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        } else if (v == positionView21 && slot21Shown) {
            slot21SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        } else if (v == positionView22 && slot22Shown) {
            slot22SwapPending = true;
            highlightPendingSlots();
            disableNavigation();

        }
        if (v == positionView23 && slot23Shown) {
            slot23SwapPending = true;
            highlightPendingSlots();
            disableNavigation();
        }
        if (v == positionView24 && slot24Shown) {
            slot24SwapPending = true;
            highlightPendingSlots();
            disableNavigation();
        }
        if (v == positionView25 && slot25Shown) {
            slot25SwapPending = true;
            highlightPendingSlots();
            disableNavigation();
        }
        // Returning true consumes the long press, so the same touch does not also reach onClick;
        // the swap happens on the next separate click.
        return true;
    }
}
