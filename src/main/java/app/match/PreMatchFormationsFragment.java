/*
 * Draws one team's formation for the pre-match screen on a pitch of 26 slots. Slot 0 always shows
 * a ball and a name, and slots 1 to 25 each add an up arrow, a down arrow and a status bar.
 * onCreateView reads the match from the host activity, binds every slot's views, then runs
 * hideAllRows, applyFormationFlags and applyRowStyles in that order for the team named in the
 * arguments. hideAllRows clears the 25 rowShown flags, applyFormationFlags sets some of them to
 * true from formationIndex, and applyRowStyles places the lineup on the flagged slots and colours
 * them. A two-tab strip, home then away, reruns the same three steps when the user switches team,
 * so the flags, formationIndex and view fields are state shared by all these calls.
 */
package app.match;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.bratatec.btmfootball.bethemanager2022.FootballPlayer;
import com.bratatec.btmfootball.bethemanager2022.MatchState;
import com.bratatec.btmfootball.bethemanager2022.PreMatch;
import com.bratatec.btmfootball.bethemanager2022.PreMatchCup;
import com.bratatec.btmfootball.bethemanager2022.R;

import java.util.HashMap;

/**
 * Each slot's views live in separately numbered fields. A slot's code therefore appears in four
 * places: its binding in onCreateView, its hide lines in hideAllRows, its flag assignments in
 * applyFormationFlags and its block in applyRowStyles. A change to one slot has to be made in each
 * of them.
 */
public class PreMatchFormationsFragment extends Fragment {
    /**
     * Assigned in onCreateView from the host activity. Read again by applyRowStyles for the
     * lineups and by the tab listener for the other team's formation code.
     */
    private MatchState match;
    /**
     * Formation code of the team now being drawn, which applyFormationFlags turns into slot flags.
     * onCreateView sets it for the argument team, and onStartTabSelected replaces it before
     * onEndTabSelected uses it.
     */
    private int formationIndex;
    /**
     * One flag per slot 1 to 25; true means applyRowStyles shows and fills that slot. Slot 0 has
     * no flag because it is always drawn. These are boxed Booleans that applyRowStyles unboxes, so
     * none may be null when it runs; the constructor gives each one a value.
     */
    private Boolean rowShown1, rowShown2, rowShown3, rowShown4, rowShown5, rowShown6, rowShown7, rowShown8, rowShown9, rowShown10, rowShown11, rowShown12, rowShown13, rowShown14, rowShown15, rowShown16, rowShown17, rowShown18, rowShown19, rowShown20, rowShown21, rowShown22, rowShown23, rowShown24, rowShown25;
    /**
     * Ball marker per slot, 0 to 25. ballText0 is only ever made visible, in applyRowStyles, and
     * hideAllRows does not touch it.
     */
    private TextView ballText0, ballText1, ballText2, ballText3, ballText4, ballText5, ballText6, ballText7, ballText8, ballText9, ballText10, ballText11, ballText12, ballText13, ballText14, ballText15, ballText16, ballText17, ballText18, ballText19, ballText20, ballText21, ballText22, ballText23, ballText24, ballText25;
    /**
     * Down-arrow icons for slots 1 to 25, coloured in applyRowStyles from the player's
     * getFinishing value.
     */
    private TextView defenseArrow1, defenseArrow2, defenseArrow3, defenseArrow4, defenseArrow5, defenseArrow6, defenseArrow7, defenseArrow8, defenseArrow9, defenseArrow10, defenseArrow11, defenseArrow12, defenseArrow13, defenseArrow14, defenseArrow15, defenseArrow16, defenseArrow17, defenseArrow18, defenseArrow19, defenseArrow20, defenseArrow21, defenseArrow22, defenseArrow23, defenseArrow24, defenseArrow25;
    /**
     * Up-arrow icons for slots 1 to 25, coloured in applyRowStyles from the player's getShooting
     * value.
     */
    private TextView attackArrow1, attackArrow2, attackArrow3, attackArrow4, attackArrow5, attackArrow6, attackArrow7, attackArrow8, attackArrow9, attackArrow10, attackArrow11, attackArrow12, attackArrow13, attackArrow14, attackArrow15, attackArrow16, attackArrow17, attackArrow18, attackArrow19, attackArrow20, attackArrow21, attackArrow22, attackArrow23, attackArrow24, attackArrow25;
    /**
     * Name labels for slots 0 to 25. applyRowStyles writes into them, and hideAllRows hides only 1
     * to 25.
     */
    private TextView playerName0, playerName1, playerName2, playerName3, playerName4, playerName5, playerName6, playerName7, playerName8, playerName9, playerName10, playerName11, playerName12, playerName13, playerName14, playerName15, playerName16, playerName17, playerName18, playerName19, playerName20, playerName21, playerName22, playerName23, playerName24, playerName25;
    /**
     * Plain views for slots 1 to 25 whose background colour encodes how the player's position
     * group and sub-position fit that slot's rule in applyRowStyles.
     */
    private View playerStatus1, playerStatus2, playerStatus3, playerStatus4, playerStatus5, playerStatus6, playerStatus7, playerStatus8, playerStatus9, playerStatus10, playerStatus11, playerStatus12, playerStatus13, playerStatus14, playerStatus15, playerStatus16, playerStatus17, playerStatus18, playerStatus19, playerStatus20, playerStatus21, playerStatus22, playerStatus23, playerStatus24, playerStatus25;
    /**
     * Android recreates fragments through a public no-argument constructor, and this is that
     * constructor. Setting every flag to false here gives applyRowStyles a non-null value to unbox
     * even before hideAllRows has run.
     */
    public PreMatchFormationsFragment(){
        rowShown1 = false;
        rowShown2 = false;
        rowShown3 = false;
        rowShown4 = false;
        rowShown5 = false;
        rowShown6 = false;
        rowShown7 = false;
        rowShown8 = false;
        rowShown9 = false;
        rowShown10 = false;
        rowShown11 = false;
        rowShown12 = false;
        rowShown13 = false;
        rowShown14 = false;
        rowShown15 = false;
        rowShown16 = false;
        rowShown17 = false;
        rowShown18 = false;
        rowShown19 = false;
        rowShown20 = false;
        rowShown21 = false;
        rowShown22 = false;
        rowShown23 = false;
        rowShown24 = false;
        rowShown25 = false;
    }

    /**
     * Fills and colours the flagged slots with the home lineup when homeTeam is true, otherwise
     * with the away lineup. It first reassigns the lineup's players to flagged slots in key order,
     * then handles slots 1 to 25 one block at a time. It only ever makes views visible, so hiding
     * the previous formation's slots depends on hideAllRows having run before the flags were set.
     */
    private void applyRowStyles(boolean homeTeam) {
        // The four colours are resolved from the activity on every call. Red, colorSubstitute and
        // dark green serve both the arrows and the status bars, while light green is used only by
        // status bars.
        int colorRed = ContextCompat.getColor(getActivity(), R.color.ball_red);
        int colorSubstitute = ContextCompat.getColor(getActivity(), R.color.subscolor2);
        int colorDarkGreen = ContextCompat.getColor(getActivity(), R.color.ball_darkgreen);
        int colorLightGreen = ContextCompat.getColor(getActivity(), R.color.ball_lessgreen);

        // Starts as the match's own lineup map, keyed by the lineup's integers, and is then
        // replaced by a new map keyed by pitch slot.
        HashMap<Integer, FootballPlayer> currentTeam;
        // homeTeam picks which of the match's two lineup maps is drawn; the match is the one
        // stored by onCreateView.
        if (homeTeam)
            currentTeam = match.getHomeLineup();
        else
            currentTeam = match.getAwayLineup();
        // The match keeps the starters in lineup order (0 is the keeper); they fill the shown slots in order.
        java.util.Iterator<FootballPlayer> inOrder = new java.util.TreeMap<>(currentTeam).values().iterator();
        // Index 0 stands for slot 0 and is fixed at true; indices 1 to 25 copy the rowShown flags
        // by unboxing them. The array is a snapshot taken once, before any slot block runs.
        boolean[] shown = {true, rowShown1, rowShown2, rowShown3, rowShown4, rowShown5, rowShown6, rowShown7, rowShown8, rowShown9, rowShown10, rowShown11, rowShown12,
                rowShown13, rowShown14, rowShown15, rowShown16, rowShown17, rowShown18, rowShown19, rowShown20, rowShown21, rowShown22, rowShown23, rowShown24, rowShown25};
        // Only the local reference is replaced; the match's lineup map keeps its contents.
        currentTeam = new HashMap<>();
        // Walks slots 0 to 25 and gives the next player, by ascending lineup key, to each flagged
        // slot. For formation 0 the flagged slots are 0, 1, 2, 4, 5, 11, 12, 14, 15, 22 and 24, so
        // lineup keys 0 to 10 land on them in that order: key 5 on slot 11 and key 10 on slot 24.
        // Players left over once the slots run out are not placed. If the players run out first,
        // the later flagged slots get no entry and their get returns null.
        for (int slot = 0; slot < shown.length && inOrder.hasNext(); slot++) if (shown[slot]) currentTeam.put(slot, inOrder.next());

        // Slot 0 is drawn for every formation and has only a ball and a name, with no arrows or
        // status bar.
        ballText0.setVisibility(View.VISIBLE);
        playerName0.setVisibility(View.VISIBLE);
        // Needs at least one player in the lineup. With an empty map, get(0) returns null and
        // getName throws a NullPointerException.
        playerName0.setText(currentTeam.get(0).getName());

        // Every slot block has the same shape: make the five views visible, write the name, colour
        // the up arrow from getShooting and the down arrow from getFinishing, then pick the status
        // colour. Only the status rule differs between slots.
        if (rowShown1){
            ballText1.setVisibility(View.VISIBLE);
            defenseArrow1.setVisibility(View.VISIBLE);
            attackArrow1.setVisibility(View.VISIBLE);
            playerName1.setVisibility(View.VISIBLE);
            playerStatus1.setVisibility(View.VISIBLE);
            playerName1.setText(currentTeam.get(1).getName());
            // Three-way test shared by all slots: 1 gives red, 2 gives colorSubstitute, and any
            // other value gives dark green. For example, getShooting of 0 or 3 falls through to
            // dark green.
            if (currentTeam.get(1).getShooting()==1) attackArrow1.setTextColor(colorRed); else if (currentTeam.get(1).getShooting()==2) attackArrow1.setTextColor(colorSubstitute); else attackArrow1.setTextColor(colorDarkGreen);
            // Uses the same three-way test as the up arrow but reads getFinishing, so one player's
            // two arrows can show different colours.
            if (currentTeam.get(1).getFinishing()==1) defenseArrow1.setTextColor(colorRed); else if (currentTeam.get(1).getFinishing()==2) defenseArrow1.setTextColor(colorSubstitute); else defenseArrow1.setTextColor(colorDarkGreen);
            // Slot 1 status: group 1 with sub-position 1 is dark green, group 1 with 0 is light
            // green, group 2 with 1 is colorSubstitute, and anything else is red. A group 2 player
            // with sub-position 0 therefore shows red here.
            if (currentTeam.get(1).getPositionGroup()==1 && currentTeam.get(1).getSubPosition()==1) playerStatus1.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(1).getPositionGroup()==1 && currentTeam.get(1).getSubPosition()==0) playerStatus1.setBackgroundColor(colorLightGreen); else if (currentTeam.get(1).getPositionGroup()==2 && currentTeam.get(1).getSubPosition()==1) playerStatus1.setBackgroundColor(colorSubstitute); else playerStatus1.setBackgroundColor(colorRed);
        }
        // Slot 2 is set by all three branches of the first chain in applyFormationFlags, so it is
        // drawn for every formation code. Slots 2, 3 and 4 share a status rule that swaps slot 1's
        // sub-positions.
        if (rowShown2){
            ballText2.setVisibility(View.VISIBLE);
            defenseArrow2.setVisibility(View.VISIBLE);
            attackArrow2.setVisibility(View.VISIBLE);
            playerName2.setVisibility(View.VISIBLE);
            playerStatus2.setVisibility(View.VISIBLE);
            // The name comes from whichever player the slot mapping gave to slot 2, not
            // necessarily lineup key 2. For code 35, slot 1 is not flagged, so lineup key 1 lands
            // here.
            playerName2.setText(currentTeam.get(2).getName());
            if (currentTeam.get(2).getShooting()==1) attackArrow2.setTextColor(colorRed); else if (currentTeam.get(2).getShooting()==2) attackArrow2.setTextColor(colorSubstitute); else attackArrow2.setTextColor(colorDarkGreen);
            if (currentTeam.get(2).getFinishing()==1) defenseArrow2.setTextColor(colorRed); else if (currentTeam.get(2).getFinishing()==2) defenseArrow2.setTextColor(colorSubstitute); else defenseArrow2.setTextColor(colorDarkGreen);
            // Group 1 with sub-position 0 is dark green, group 1 with 1 is light green, group 2
            // with 0 is colorSubstitute, and anything else is red. A group 1 player with
            // sub-position 1 meets the second test and shows light green, where slot 1 would show
            // dark green.
            if (currentTeam.get(2).getPositionGroup()==1 && currentTeam.get(2).getSubPosition()==0) playerStatus2.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(2).getPositionGroup()==1 && currentTeam.get(2).getSubPosition()==1) playerStatus2.setBackgroundColor(colorLightGreen); else if (currentTeam.get(2).getPositionGroup()==2 && currentTeam.get(2).getSubPosition()==0) playerStatus2.setBackgroundColor(colorSubstitute); else playerStatus2.setBackgroundColor(colorRed);
        }
        // Same status rule as slot 2. Slot 3 is flagged only for codes 21 to 34 and for codes that
        // match neither listed group in the first chain, such as 35 to 48.
        if (rowShown3){
            ballText3.setVisibility(View.VISIBLE);
            defenseArrow3.setVisibility(View.VISIBLE);
            attackArrow3.setVisibility(View.VISIBLE);
            playerName3.setVisibility(View.VISIBLE);
            playerStatus3.setVisibility(View.VISIBLE);
            playerName3.setText(currentTeam.get(3).getName());
            if (currentTeam.get(3).getShooting()==1) attackArrow3.setTextColor(colorRed); else if (currentTeam.get(3).getShooting()==2) attackArrow3.setTextColor(colorSubstitute); else attackArrow3.setTextColor(colorDarkGreen);
            if (currentTeam.get(3).getFinishing()==1) defenseArrow3.setTextColor(colorRed); else if (currentTeam.get(3).getFinishing()==2) defenseArrow3.setTextColor(colorSubstitute); else defenseArrow3.setTextColor(colorDarkGreen);
            if (currentTeam.get(3).getPositionGroup()==1 && currentTeam.get(3).getSubPosition()==0) playerStatus3.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(3).getPositionGroup()==1 && currentTeam.get(3).getSubPosition()==1) playerStatus3.setBackgroundColor(colorLightGreen); else if (currentTeam.get(3).getPositionGroup()==2 && currentTeam.get(3).getSubPosition()==0) playerStatus3.setBackgroundColor(colorSubstitute); else playerStatus3.setBackgroundColor(colorRed);
        }
        // Same status rule as slots 2 and 3. Like slot 2, slot 4 is set by every branch of the
        // first chain, so it is drawn for every formation code.
        if (rowShown4){
            ballText4.setVisibility(View.VISIBLE);
            defenseArrow4.setVisibility(View.VISIBLE);
            attackArrow4.setVisibility(View.VISIBLE);
            playerName4.setVisibility(View.VISIBLE);
            playerStatus4.setVisibility(View.VISIBLE);
            playerName4.setText(currentTeam.get(4).getName());
            if (currentTeam.get(4).getShooting()==1) attackArrow4.setTextColor(colorRed); else if (currentTeam.get(4).getShooting()==2) attackArrow4.setTextColor(colorSubstitute); else attackArrow4.setTextColor(colorDarkGreen);
            if (currentTeam.get(4).getFinishing()==1) defenseArrow4.setTextColor(colorRed); else if (currentTeam.get(4).getFinishing()==2) defenseArrow4.setTextColor(colorSubstitute); else defenseArrow4.setTextColor(colorDarkGreen);
            if (currentTeam.get(4).getPositionGroup()==1 && currentTeam.get(4).getSubPosition()==0) playerStatus4.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(4).getPositionGroup()==1 && currentTeam.get(4).getSubPosition()==1) playerStatus4.setBackgroundColor(colorLightGreen); else if (currentTeam.get(4).getPositionGroup()==2 && currentTeam.get(4).getSubPosition()==0) playerStatus4.setBackgroundColor(colorSubstitute); else playerStatus4.setBackgroundColor(colorRed);
        }
        // Slot 5 goes back to slot 1's status rule, where sub-position 1 within group 1 gets dark
        // green. It is flagged for codes 0 to 34 and 49, but not by the first chain's last branch.
        if (rowShown5){
            ballText5.setVisibility(View.VISIBLE);
            defenseArrow5.setVisibility(View.VISIBLE);
            attackArrow5.setVisibility(View.VISIBLE);
            playerName5.setVisibility(View.VISIBLE);
            playerStatus5.setVisibility(View.VISIBLE);
            playerName5.setText(currentTeam.get(5).getName());
            if (currentTeam.get(5).getShooting()==1) attackArrow5.setTextColor(colorRed); else if (currentTeam.get(5).getShooting()==2) attackArrow5.setTextColor(colorSubstitute); else attackArrow5.setTextColor(colorDarkGreen);
            if (currentTeam.get(5).getFinishing()==1) defenseArrow5.setTextColor(colorRed); else if (currentTeam.get(5).getFinishing()==2) defenseArrow5.setTextColor(colorSubstitute); else defenseArrow5.setTextColor(colorDarkGreen);
            // Example: group 1 with sub-position 0 shows light green here, and group 2 with
            // sub-position 1 shows colorSubstitute.
            if (currentTeam.get(5).getPositionGroup()==1 && currentTeam.get(5).getSubPosition()==1) playerStatus5.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(5).getPositionGroup()==1 && currentTeam.get(5).getSubPosition()==0) playerStatus5.setBackgroundColor(colorLightGreen); else if (currentTeam.get(5).getPositionGroup()==2 && currentTeam.get(5).getSubPosition()==1) playerStatus5.setBackgroundColor(colorSubstitute); else playerStatus5.setBackgroundColor(colorRed);
        }
        // Slot 6 has a status rule of its own, also used by slot 10. Group 2 or group 1 with
        // sub-position 1 is dark green, group 2 with 0 or group 3 with 1 is colorSubstitute, and
        // anything else is red. No outcome in this slot is light green.
        if (rowShown6){
            ballText6.setVisibility(View.VISIBLE);
            defenseArrow6.setVisibility(View.VISIBLE);
            attackArrow6.setVisibility(View.VISIBLE);
            playerName6.setVisibility(View.VISIBLE);
            playerStatus6.setVisibility(View.VISIBLE);
            playerName6.setText(currentTeam.get(6).getName());
            if (currentTeam.get(6).getShooting()==1) attackArrow6.setTextColor(colorRed); else if (currentTeam.get(6).getShooting()==2) attackArrow6.setTextColor(colorSubstitute); else attackArrow6.setTextColor(colorDarkGreen);
            if (currentTeam.get(6).getFinishing()==1) defenseArrow6.setTextColor(colorRed); else if (currentTeam.get(6).getFinishing()==2) defenseArrow6.setTextColor(colorSubstitute); else defenseArrow6.setTextColor(colorDarkGreen);
            // The tests run in order and stop at the first that holds. A group 1 player with
            // sub-position 0 fails all four and shows red.
            if (currentTeam.get(6).getPositionGroup()==2 && currentTeam.get(6).getSubPosition()==1) playerStatus6.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(6).getPositionGroup()==1 && currentTeam.get(6).getSubPosition()==1) playerStatus6.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(6).getPositionGroup()==2 && currentTeam.get(6).getSubPosition()==0) playerStatus6.setBackgroundColor(colorSubstitute); else if (currentTeam.get(6).getPositionGroup()==3 && currentTeam.get(6).getSubPosition()==1) playerStatus6.setBackgroundColor(colorSubstitute); else playerStatus6.setBackgroundColor(colorRed);
        }
        // Slots 7, 8, 9, 12, 13, 14, 17, 18 and 19 share one status rule. Group 2 with
        // sub-position 0 is dark green, group 2 with 1 is light green, any group 3 player or group
        // 1 with 0 is colorSubstitute, and anything else is red.
        if (rowShown7){
            ballText7.setVisibility(View.VISIBLE);
            defenseArrow7.setVisibility(View.VISIBLE);
            attackArrow7.setVisibility(View.VISIBLE);
            playerName7.setVisibility(View.VISIBLE);
            playerStatus7.setVisibility(View.VISIBLE);
            playerName7.setText(currentTeam.get(7).getName());
            if (currentTeam.get(7).getShooting()==1) attackArrow7.setTextColor(colorRed); else if (currentTeam.get(7).getShooting()==2) attackArrow7.setTextColor(colorSubstitute); else attackArrow7.setTextColor(colorDarkGreen);
            if (currentTeam.get(7).getFinishing()==1) defenseArrow7.setTextColor(colorRed); else if (currentTeam.get(7).getFinishing()==2) defenseArrow7.setTextColor(colorSubstitute); else defenseArrow7.setTextColor(colorDarkGreen);
            // Any group 3 player makes the third test true whatever the sub-position, so a group 3
            // player is not red in this slot. A group 1 player with sub-position 1 is.
            if (currentTeam.get(7).getPositionGroup()==2 && currentTeam.get(7).getSubPosition()==0) playerStatus7.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(7).getPositionGroup()==2 && currentTeam.get(7).getSubPosition()==1) playerStatus7.setBackgroundColor(colorLightGreen); else if (currentTeam.get(7).getPositionGroup()==3 || (currentTeam.get(7).getPositionGroup()==1 && currentTeam.get(7).getSubPosition()==0)) playerStatus7.setBackgroundColor(colorSubstitute); else playerStatus7.setBackgroundColor(colorRed);
        }
        // Same status rule as slot 7. Trace: a group 2 player with sub-position 0 meets the first
        // test and shows dark green, and the later tests are skipped.
        if (rowShown8){
            ballText8.setVisibility(View.VISIBLE);
            defenseArrow8.setVisibility(View.VISIBLE);
            attackArrow8.setVisibility(View.VISIBLE);
            playerName8.setVisibility(View.VISIBLE);
            playerStatus8.setVisibility(View.VISIBLE);
            playerName8.setText(currentTeam.get(8).getName());
            if (currentTeam.get(8).getShooting()==1) attackArrow8.setTextColor(colorRed); else if (currentTeam.get(8).getShooting()==2) attackArrow8.setTextColor(colorSubstitute); else attackArrow8.setTextColor(colorDarkGreen);
            if (currentTeam.get(8).getFinishing()==1) defenseArrow8.setTextColor(colorRed); else if (currentTeam.get(8).getFinishing()==2) defenseArrow8.setTextColor(colorSubstitute); else defenseArrow8.setTextColor(colorDarkGreen);
            if (currentTeam.get(8).getPositionGroup()==2 && currentTeam.get(8).getSubPosition()==0) playerStatus8.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(8).getPositionGroup()==2 && currentTeam.get(8).getSubPosition()==1) playerStatus8.setBackgroundColor(colorLightGreen); else if (currentTeam.get(8).getPositionGroup()==3 || (currentTeam.get(8).getPositionGroup()==1 && currentTeam.get(8).getSubPosition()==0)) playerStatus8.setBackgroundColor(colorSubstitute); else playerStatus8.setBackgroundColor(colorRed);
        }
        // Same rule as slots 7 and 8. In applyFormationFlags every branch that sets slot 7 also
        // sets slot 9, so the two appear together.
        if (rowShown9){
            ballText9.setVisibility(View.VISIBLE);
            defenseArrow9.setVisibility(View.VISIBLE);
            attackArrow9.setVisibility(View.VISIBLE);
            playerName9.setVisibility(View.VISIBLE);
            playerStatus9.setVisibility(View.VISIBLE);
            playerName9.setText(currentTeam.get(9).getName());
            if (currentTeam.get(9).getShooting()==1) attackArrow9.setTextColor(colorRed); else if (currentTeam.get(9).getShooting()==2) attackArrow9.setTextColor(colorSubstitute); else attackArrow9.setTextColor(colorDarkGreen);
            if (currentTeam.get(9).getFinishing()==1) defenseArrow9.setTextColor(colorRed); else if (currentTeam.get(9).getFinishing()==2) defenseArrow9.setTextColor(colorSubstitute); else defenseArrow9.setTextColor(colorDarkGreen);
            if (currentTeam.get(9).getPositionGroup()==2 && currentTeam.get(9).getSubPosition()==0) playerStatus9.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(9).getPositionGroup()==2 && currentTeam.get(9).getSubPosition()==1) playerStatus9.setBackgroundColor(colorLightGreen); else if (currentTeam.get(9).getPositionGroup()==3 || (currentTeam.get(9).getPositionGroup()==1 && currentTeam.get(9).getSubPosition()==0)) playerStatus9.setBackgroundColor(colorSubstitute); else playerStatus9.setBackgroundColor(colorRed);
        }
        // Slot 10 repeats slot 6's rule. Slots 6 and 10 are flagged together, by codes 35, 36, 37,
        // 38, 45 and 46.
        if (rowShown10){
            ballText10.setVisibility(View.VISIBLE);
            defenseArrow10.setVisibility(View.VISIBLE);
            attackArrow10.setVisibility(View.VISIBLE);
            playerName10.setVisibility(View.VISIBLE);
            playerStatus10.setVisibility(View.VISIBLE);
            playerName10.setText(currentTeam.get(10).getName());
            if (currentTeam.get(10).getShooting()==1) attackArrow10.setTextColor(colorRed); else if (currentTeam.get(10).getShooting()==2) attackArrow10.setTextColor(colorSubstitute); else attackArrow10.setTextColor(colorDarkGreen);
            if (currentTeam.get(10).getFinishing()==1) defenseArrow10.setTextColor(colorRed); else if (currentTeam.get(10).getFinishing()==2) defenseArrow10.setTextColor(colorSubstitute); else defenseArrow10.setTextColor(colorDarkGreen);
            // Example: group 3 with sub-position 1 is colorSubstitute here, while group 3 with
            // sub-position 0 reaches the last branch and shows red.
            if (currentTeam.get(10).getPositionGroup()==2 && currentTeam.get(10).getSubPosition()==1) playerStatus10.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(10).getPositionGroup()==1 && currentTeam.get(10).getSubPosition()==1) playerStatus10.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(10).getPositionGroup()==2 && currentTeam.get(10).getSubPosition()==0) playerStatus10.setBackgroundColor(colorSubstitute); else if (currentTeam.get(10).getPositionGroup()==3 && currentTeam.get(10).getSubPosition()==1) playerStatus10.setBackgroundColor(colorSubstitute); else playerStatus10.setBackgroundColor(colorRed);
        }
        // Slots 11, 15, 16 and 20 share a rule that prefers sub-position 1. Group 2 with 1 is dark
        // green, group 2 with 0 is light green, group 1 or 3 with sub-position 1 is
        // colorSubstitute, and anything else is red.
        if (rowShown11){
            ballText11.setVisibility(View.VISIBLE);
            defenseArrow11.setVisibility(View.VISIBLE);
            attackArrow11.setVisibility(View.VISIBLE);
            playerName11.setVisibility(View.VISIBLE);
            playerStatus11.setVisibility(View.VISIBLE);
            playerName11.setText(currentTeam.get(11).getName());
            if (currentTeam.get(11).getShooting()==1) attackArrow11.setTextColor(colorRed); else if (currentTeam.get(11).getShooting()==2) attackArrow11.setTextColor(colorSubstitute); else attackArrow11.setTextColor(colorDarkGreen);
            if (currentTeam.get(11).getFinishing()==1) defenseArrow11.setTextColor(colorRed); else if (currentTeam.get(11).getFinishing()==2) defenseArrow11.setTextColor(colorSubstitute); else defenseArrow11.setTextColor(colorDarkGreen);
            // The parentheses make sub-position 1 a requirement for both groups in the third test.
            // Group 3 with sub-position 0 is therefore red here, unlike in slots 7 to 9.
            if (currentTeam.get(11).getPositionGroup()==2 && currentTeam.get(11).getSubPosition()==1) playerStatus11.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(11).getPositionGroup()==2 && currentTeam.get(11).getSubPosition()==0) playerStatus11.setBackgroundColor(colorLightGreen); else if ((currentTeam.get(11).getPositionGroup()==1 || currentTeam.get(11).getPositionGroup()==3) && currentTeam.get(11).getSubPosition()==1) playerStatus11.setBackgroundColor(colorSubstitute); else playerStatus11.setBackgroundColor(colorRed);
        }
        // Slot 12 follows slot 7's rule. With slot 14 it forms the only pair in this band that
        // code 49 flags.
        if (rowShown12){
            ballText12.setVisibility(View.VISIBLE);
            defenseArrow12.setVisibility(View.VISIBLE);
            attackArrow12.setVisibility(View.VISIBLE);
            playerName12.setVisibility(View.VISIBLE);
            playerStatus12.setVisibility(View.VISIBLE);
            playerName12.setText(currentTeam.get(12).getName());
            if (currentTeam.get(12).getShooting()==1) attackArrow12.setTextColor(colorRed); else if (currentTeam.get(12).getShooting()==2) attackArrow12.setTextColor(colorSubstitute); else attackArrow12.setTextColor(colorDarkGreen);
            if (currentTeam.get(12).getFinishing()==1) defenseArrow12.setTextColor(colorRed); else if (currentTeam.get(12).getFinishing()==2) defenseArrow12.setTextColor(colorSubstitute); else defenseArrow12.setTextColor(colorDarkGreen);
            if (currentTeam.get(12).getPositionGroup()==2 && currentTeam.get(12).getSubPosition()==0) playerStatus12.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(12).getPositionGroup()==2 && currentTeam.get(12).getSubPosition()==1) playerStatus12.setBackgroundColor(colorLightGreen); else if (currentTeam.get(12).getPositionGroup()==3 || (currentTeam.get(12).getPositionGroup()==1 && currentTeam.get(12).getSubPosition()==0)) playerStatus12.setBackgroundColor(colorSubstitute); else playerStatus12.setBackgroundColor(colorRed);
        }
        // Slot 13 follows slot 7's rule. It is flagged only by codes 7, 28, 11, 32, 12 and 33.
        if (rowShown13){
            ballText13.setVisibility(View.VISIBLE);
            defenseArrow13.setVisibility(View.VISIBLE);
            attackArrow13.setVisibility(View.VISIBLE);
            playerName13.setVisibility(View.VISIBLE);
            playerStatus13.setVisibility(View.VISIBLE);
            playerName13.setText(currentTeam.get(13).getName());
            if (currentTeam.get(13).getShooting()==1) attackArrow13.setTextColor(colorRed); else if (currentTeam.get(13).getShooting()==2) attackArrow13.setTextColor(colorSubstitute); else attackArrow13.setTextColor(colorDarkGreen);
            if (currentTeam.get(13).getFinishing()==1) defenseArrow13.setTextColor(colorRed); else if (currentTeam.get(13).getFinishing()==2) defenseArrow13.setTextColor(colorSubstitute); else defenseArrow13.setTextColor(colorDarkGreen);
            if (currentTeam.get(13).getPositionGroup()==2 && currentTeam.get(13).getSubPosition()==0) playerStatus13.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(13).getPositionGroup()==2 && currentTeam.get(13).getSubPosition()==1) playerStatus13.setBackgroundColor(colorLightGreen); else if (currentTeam.get(13).getPositionGroup()==3 || (currentTeam.get(13).getPositionGroup()==1 && currentTeam.get(13).getSubPosition()==0)) playerStatus13.setBackgroundColor(colorSubstitute); else playerStatus13.setBackgroundColor(colorRed);
        }
        // Same rule as slot 12. Every branch of applyFormationFlags that sets slot 12 also sets
        // slot 14.
        if (rowShown14){
            ballText14.setVisibility(View.VISIBLE);
            defenseArrow14.setVisibility(View.VISIBLE);
            attackArrow14.setVisibility(View.VISIBLE);
            playerName14.setVisibility(View.VISIBLE);
            playerStatus14.setVisibility(View.VISIBLE);
            playerName14.setText(currentTeam.get(14).getName());
            if (currentTeam.get(14).getShooting()==1) attackArrow14.setTextColor(colorRed); else if (currentTeam.get(14).getShooting()==2) attackArrow14.setTextColor(colorSubstitute); else attackArrow14.setTextColor(colorDarkGreen);
            if (currentTeam.get(14).getFinishing()==1) defenseArrow14.setTextColor(colorRed); else if (currentTeam.get(14).getFinishing()==2) defenseArrow14.setTextColor(colorSubstitute); else defenseArrow14.setTextColor(colorDarkGreen);
            if (currentTeam.get(14).getPositionGroup()==2 && currentTeam.get(14).getSubPosition()==0) playerStatus14.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(14).getPositionGroup()==2 && currentTeam.get(14).getSubPosition()==1) playerStatus14.setBackgroundColor(colorLightGreen); else if (currentTeam.get(14).getPositionGroup()==3 || (currentTeam.get(14).getPositionGroup()==1 && currentTeam.get(14).getSubPosition()==0)) playerStatus14.setBackgroundColor(colorSubstitute); else playerStatus14.setBackgroundColor(colorRed);
        }
        // Slot 15 uses slot 11's rule, and every branch that sets slot 11 also sets slot 15.
        if (rowShown15){
            ballText15.setVisibility(View.VISIBLE);
            defenseArrow15.setVisibility(View.VISIBLE);
            attackArrow15.setVisibility(View.VISIBLE);
            playerName15.setVisibility(View.VISIBLE);
            playerStatus15.setVisibility(View.VISIBLE);
            playerName15.setText(currentTeam.get(15).getName());
            if (currentTeam.get(15).getShooting()==1) attackArrow15.setTextColor(colorRed); else if (currentTeam.get(15).getShooting()==2) attackArrow15.setTextColor(colorSubstitute); else attackArrow15.setTextColor(colorDarkGreen);
            if (currentTeam.get(15).getFinishing()==1) defenseArrow15.setTextColor(colorRed); else if (currentTeam.get(15).getFinishing()==2) defenseArrow15.setTextColor(colorSubstitute); else defenseArrow15.setTextColor(colorDarkGreen);
            if (currentTeam.get(15).getPositionGroup()==2 && currentTeam.get(15).getSubPosition()==1) playerStatus15.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(15).getPositionGroup()==2 && currentTeam.get(15).getSubPosition()==0) playerStatus15.setBackgroundColor(colorLightGreen); else if ((currentTeam.get(15).getPositionGroup()==1 || currentTeam.get(15).getPositionGroup()==3) && currentTeam.get(15).getSubPosition()==1) playerStatus15.setBackgroundColor(colorSubstitute); else playerStatus15.setBackgroundColor(colorRed);
        }
        // Slot 16 uses slot 11's rule as well. It is flagged together with slot 20 by codes 14,
        // 15, 16, 1, 22, 3, 24, 4 and 25.
        if (rowShown16){
            ballText16.setVisibility(View.VISIBLE);
            defenseArrow16.setVisibility(View.VISIBLE);
            attackArrow16.setVisibility(View.VISIBLE);
            playerName16.setVisibility(View.VISIBLE);
            playerStatus16.setVisibility(View.VISIBLE);
            playerName16.setText(currentTeam.get(16).getName());
            if (currentTeam.get(16).getShooting()==1) attackArrow16.setTextColor(colorRed); else if (currentTeam.get(16).getShooting()==2) attackArrow16.setTextColor(colorSubstitute); else attackArrow16.setTextColor(colorDarkGreen);
            if (currentTeam.get(16).getFinishing()==1) defenseArrow16.setTextColor(colorRed); else if (currentTeam.get(16).getFinishing()==2) defenseArrow16.setTextColor(colorSubstitute); else defenseArrow16.setTextColor(colorDarkGreen);
            if (currentTeam.get(16).getPositionGroup()==2 && currentTeam.get(16).getSubPosition()==1) playerStatus16.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(16).getPositionGroup()==2 && currentTeam.get(16).getSubPosition()==0) playerStatus16.setBackgroundColor(colorLightGreen); else if ((currentTeam.get(16).getPositionGroup()==1 || currentTeam.get(16).getPositionGroup()==3) && currentTeam.get(16).getSubPosition()==1) playerStatus16.setBackgroundColor(colorSubstitute); else playerStatus16.setBackgroundColor(colorRed);
        }
        // Slot 17 follows slot 7's rule. It pairs with slot 19, and both are flagged by codes 38,
        // 41, 20, 43, 12, 33, 13 and 34.
        if (rowShown17){
            ballText17.setVisibility(View.VISIBLE);
            defenseArrow17.setVisibility(View.VISIBLE);
            attackArrow17.setVisibility(View.VISIBLE);
            playerName17.setVisibility(View.VISIBLE);
            playerStatus17.setVisibility(View.VISIBLE);
            playerName17.setText(currentTeam.get(17).getName());
            if (currentTeam.get(17).getShooting()==1) attackArrow17.setTextColor(colorRed); else if (currentTeam.get(17).getShooting()==2) attackArrow17.setTextColor(colorSubstitute); else attackArrow17.setTextColor(colorDarkGreen);
            if (currentTeam.get(17).getFinishing()==1) defenseArrow17.setTextColor(colorRed); else if (currentTeam.get(17).getFinishing()==2) defenseArrow17.setTextColor(colorSubstitute); else defenseArrow17.setTextColor(colorDarkGreen);
            if (currentTeam.get(17).getPositionGroup()==2 && currentTeam.get(17).getSubPosition()==0) playerStatus17.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(17).getPositionGroup()==2 && currentTeam.get(17).getSubPosition()==1) playerStatus17.setBackgroundColor(colorLightGreen); else if (currentTeam.get(17).getPositionGroup()==3 || (currentTeam.get(17).getPositionGroup()==1 && currentTeam.get(17).getSubPosition()==0)) playerStatus17.setBackgroundColor(colorSubstitute); else playerStatus17.setBackgroundColor(colorRed);
        }
        // Slot 18 follows slot 7's rule too. For code 35 the middle chain flags 6, 7, 18, 9 and
        // 10, the first chain flags 2, 3 and 4, and the third flags 22 and 24. With slot 0 that
        // gives eleven drawn players.
        if (rowShown18){
            ballText18.setVisibility(View.VISIBLE);
            defenseArrow18.setVisibility(View.VISIBLE);
            attackArrow18.setVisibility(View.VISIBLE);
            playerName18.setVisibility(View.VISIBLE);
            playerStatus18.setVisibility(View.VISIBLE);
            playerName18.setText(currentTeam.get(18).getName());
            if (currentTeam.get(18).getShooting()==1) attackArrow18.setTextColor(colorRed); else if (currentTeam.get(18).getShooting()==2) attackArrow18.setTextColor(colorSubstitute); else attackArrow18.setTextColor(colorDarkGreen);
            if (currentTeam.get(18).getFinishing()==1) defenseArrow18.setTextColor(colorRed); else if (currentTeam.get(18).getFinishing()==2) defenseArrow18.setTextColor(colorSubstitute); else defenseArrow18.setTextColor(colorDarkGreen);
            if (currentTeam.get(18).getPositionGroup()==2 && currentTeam.get(18).getSubPosition()==0) playerStatus18.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(18).getPositionGroup()==2 && currentTeam.get(18).getSubPosition()==1) playerStatus18.setBackgroundColor(colorLightGreen); else if (currentTeam.get(18).getPositionGroup()==3 || (currentTeam.get(18).getPositionGroup()==1 && currentTeam.get(18).getSubPosition()==0)) playerStatus18.setBackgroundColor(colorSubstitute); else playerStatus18.setBackgroundColor(colorRed);
        }
        // Slot 19 is the last of the slots that use slot 7's rule, where dark green goes to group
        // 2 with sub-position 0.
        if (rowShown19){
            ballText19.setVisibility(View.VISIBLE);
            defenseArrow19.setVisibility(View.VISIBLE);
            attackArrow19.setVisibility(View.VISIBLE);
            playerName19.setVisibility(View.VISIBLE);
            playerStatus19.setVisibility(View.VISIBLE);
            playerName19.setText(currentTeam.get(19).getName());
            if (currentTeam.get(19).getShooting()==1) attackArrow19.setTextColor(colorRed); else if (currentTeam.get(19).getShooting()==2) attackArrow19.setTextColor(colorSubstitute); else attackArrow19.setTextColor(colorDarkGreen);
            if (currentTeam.get(19).getFinishing()==1) defenseArrow19.setTextColor(colorRed); else if (currentTeam.get(19).getFinishing()==2) defenseArrow19.setTextColor(colorSubstitute); else defenseArrow19.setTextColor(colorDarkGreen);
            if (currentTeam.get(19).getPositionGroup()==2 && currentTeam.get(19).getSubPosition()==0) playerStatus19.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(19).getPositionGroup()==2 && currentTeam.get(19).getSubPosition()==1) playerStatus19.setBackgroundColor(colorLightGreen); else if (currentTeam.get(19).getPositionGroup()==3 || (currentTeam.get(19).getPositionGroup()==1 && currentTeam.get(19).getSubPosition()==0)) playerStatus19.setBackgroundColor(colorSubstitute); else playerStatus19.setBackgroundColor(colorRed);
        }
        // Slot 20 goes back to slot 11's rule. A group 2 player with sub-position 1 is dark green
        // here but light green in slot 19.
        if (rowShown20){
            ballText20.setVisibility(View.VISIBLE);
            defenseArrow20.setVisibility(View.VISIBLE);
            attackArrow20.setVisibility(View.VISIBLE);
            playerName20.setVisibility(View.VISIBLE);
            playerStatus20.setVisibility(View.VISIBLE);
            playerName20.setText(currentTeam.get(20).getName());
            if (currentTeam.get(20).getShooting()==1) attackArrow20.setTextColor(colorRed); else if (currentTeam.get(20).getShooting()==2) attackArrow20.setTextColor(colorSubstitute); else attackArrow20.setTextColor(colorDarkGreen);
            if (currentTeam.get(20).getFinishing()==1) defenseArrow20.setTextColor(colorRed); else if (currentTeam.get(20).getFinishing()==2) defenseArrow20.setTextColor(colorSubstitute); else defenseArrow20.setTextColor(colorDarkGreen);
            if (currentTeam.get(20).getPositionGroup()==2 && currentTeam.get(20).getSubPosition()==1) playerStatus20.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(20).getPositionGroup()==2 && currentTeam.get(20).getSubPosition()==0) playerStatus20.setBackgroundColor(colorLightGreen); else if ((currentTeam.get(20).getPositionGroup()==1 || currentTeam.get(20).getPositionGroup()==3) && currentTeam.get(20).getSubPosition()==1) playerStatus20.setBackgroundColor(colorSubstitute); else playerStatus20.setBackgroundColor(colorRed);
        }
        // Slots 21 and 25 share a rule built around group 3. Group 3 with sub-position 1 is dark
        // green, group 3 with 0 is light green, group 2 with 1 is colorSubstitute, and anything
        // else is red.
        if (rowShown21){
            ballText21.setVisibility(View.VISIBLE);
            defenseArrow21.setVisibility(View.VISIBLE);
            attackArrow21.setVisibility(View.VISIBLE);
            playerName21.setVisibility(View.VISIBLE);
            playerStatus21.setVisibility(View.VISIBLE);
            playerName21.setText(currentTeam.get(21).getName());
            if (currentTeam.get(21).getShooting()==1) attackArrow21.setTextColor(colorRed); else if (currentTeam.get(21).getShooting()==2) attackArrow21.setTextColor(colorSubstitute); else attackArrow21.setTextColor(colorDarkGreen);
            if (currentTeam.get(21).getFinishing()==1) defenseArrow21.setTextColor(colorRed); else if (currentTeam.get(21).getFinishing()==2) defenseArrow21.setTextColor(colorSubstitute); else defenseArrow21.setTextColor(colorDarkGreen);
            // Any group 1 player, and group 2 with sub-position 0, reaches the last branch and
            // shows red.
            if (currentTeam.get(21).getPositionGroup()==3 && currentTeam.get(21).getSubPosition()==1) playerStatus21.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(21).getPositionGroup()==3 && currentTeam.get(21).getSubPosition()==0) playerStatus21.setBackgroundColor(colorLightGreen); else if (currentTeam.get(21).getPositionGroup()==2 && currentTeam.get(21).getSubPosition()==1) playerStatus21.setBackgroundColor(colorSubstitute); else playerStatus21.setBackgroundColor(colorRed);
        }
        // Slots 22, 23 and 24 use the rule of slots 21 and 25 with the sub-positions swapped.
        // Group 3 with 0 is dark green, group 3 with 1 is light green, group 2 with 0 is
        // colorSubstitute, and anything else is red.
        if (rowShown22){
            ballText22.setVisibility(View.VISIBLE);
            defenseArrow22.setVisibility(View.VISIBLE);
            attackArrow22.setVisibility(View.VISIBLE);
            playerName22.setVisibility(View.VISIBLE);
            playerStatus22.setVisibility(View.VISIBLE);
            playerName22.setText(currentTeam.get(22).getName());
            if (currentTeam.get(22).getShooting()==1) attackArrow22.setTextColor(colorRed); else if (currentTeam.get(22).getShooting()==2) attackArrow22.setTextColor(colorSubstitute); else attackArrow22.setTextColor(colorDarkGreen);
            if (currentTeam.get(22).getFinishing()==1) defenseArrow22.setTextColor(colorRed); else if (currentTeam.get(22).getFinishing()==2) defenseArrow22.setTextColor(colorSubstitute); else defenseArrow22.setTextColor(colorDarkGreen);
            if (currentTeam.get(22).getPositionGroup()==3 && currentTeam.get(22).getSubPosition()==0) playerStatus22.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(22).getPositionGroup()==3 && currentTeam.get(22).getSubPosition()==1) playerStatus22.setBackgroundColor(colorLightGreen); else if (currentTeam.get(22).getPositionGroup()==2 && currentTeam.get(22).getSubPosition()==0) playerStatus22.setBackgroundColor(colorSubstitute); else playerStatus22.setBackgroundColor(colorRed);
        }
        // In the third chain's fallback, slot 23 is the only slot flagged in this band. It is
        // shown for codes in none of the listed groups, such as 14 to 27 or any code above 49.
        if (rowShown23){
            ballText23.setVisibility(View.VISIBLE);
            defenseArrow23.setVisibility(View.VISIBLE);
            attackArrow23.setVisibility(View.VISIBLE);
            playerName23.setVisibility(View.VISIBLE);
            playerStatus23.setVisibility(View.VISIBLE);
            playerName23.setText(currentTeam.get(23).getName());
            if (currentTeam.get(23).getShooting()==1) attackArrow23.setTextColor(colorRed); else if (currentTeam.get(23).getShooting()==2) attackArrow23.setTextColor(colorSubstitute); else attackArrow23.setTextColor(colorDarkGreen);
            if (currentTeam.get(23).getFinishing()==1) defenseArrow23.setTextColor(colorRed); else if (currentTeam.get(23).getFinishing()==2) defenseArrow23.setTextColor(colorSubstitute); else defenseArrow23.setTextColor(colorDarkGreen);
            if (currentTeam.get(23).getPositionGroup()==3 && currentTeam.get(23).getSubPosition()==0) playerStatus23.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(23).getPositionGroup()==3 && currentTeam.get(23).getSubPosition()==1) playerStatus23.setBackgroundColor(colorLightGreen); else if (currentTeam.get(23).getPositionGroup()==2 && currentTeam.get(23).getSubPosition()==0) playerStatus23.setBackgroundColor(colorSubstitute); else playerStatus23.setBackgroundColor(colorRed);
        }
        // Slot 24 shares the rule of slots 22 and 23. It is flagged together with slot 22 by code
        // 49 and by codes 0 to 6 and 28 to 41.
        if (rowShown24){
            ballText24.setVisibility(View.VISIBLE);
            defenseArrow24.setVisibility(View.VISIBLE);
            attackArrow24.setVisibility(View.VISIBLE);
            playerName24.setVisibility(View.VISIBLE);
            playerStatus24.setVisibility(View.VISIBLE);
            playerName24.setText(currentTeam.get(24).getName());
            if (currentTeam.get(24).getShooting()==1) attackArrow24.setTextColor(colorRed); else if (currentTeam.get(24).getShooting()==2) attackArrow24.setTextColor(colorSubstitute); else attackArrow24.setTextColor(colorDarkGreen);
            if (currentTeam.get(24).getFinishing()==1) defenseArrow24.setTextColor(colorRed); else if (currentTeam.get(24).getFinishing()==2) defenseArrow24.setTextColor(colorSubstitute); else defenseArrow24.setTextColor(colorDarkGreen);
            if (currentTeam.get(24).getPositionGroup()==3 && currentTeam.get(24).getSubPosition()==0) playerStatus24.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(24).getPositionGroup()==3 && currentTeam.get(24).getSubPosition()==1) playerStatus24.setBackgroundColor(colorLightGreen); else if (currentTeam.get(24).getPositionGroup()==2 && currentTeam.get(24).getSubPosition()==0) playerStatus24.setBackgroundColor(colorSubstitute); else playerStatus24.setBackgroundColor(colorRed);
        }
        // Slot 25 closes the walk with slot 21's rule. It is flagged with slot 21 by code 49 and
        // by codes 7 to 13 and 42 to 48, and in that second case alongside slot 23.
        if (rowShown25){
            ballText25.setVisibility(View.VISIBLE);
            defenseArrow25.setVisibility(View.VISIBLE);
            attackArrow25.setVisibility(View.VISIBLE);
            playerName25.setVisibility(View.VISIBLE);
            playerStatus25.setVisibility(View.VISIBLE);
            playerName25.setText(currentTeam.get(25).getName());
            if (currentTeam.get(25).getShooting()==1) attackArrow25.setTextColor(colorRed); else if (currentTeam.get(25).getShooting()==2) attackArrow25.setTextColor(colorSubstitute); else attackArrow25.setTextColor(colorDarkGreen);
            if (currentTeam.get(25).getFinishing()==1) defenseArrow25.setTextColor(colorRed); else if (currentTeam.get(25).getFinishing()==2) defenseArrow25.setTextColor(colorSubstitute); else defenseArrow25.setTextColor(colorDarkGreen);
            // Example: group 3 with sub-position 0 is light green here, but dark green in slot 24.
            if (currentTeam.get(25).getPositionGroup()==3 && currentTeam.get(25).getSubPosition()==1) playerStatus25.setBackgroundColor(colorDarkGreen); else if (currentTeam.get(25).getPositionGroup()==3 && currentTeam.get(25).getSubPosition()==0) playerStatus25.setBackgroundColor(colorLightGreen); else if (currentTeam.get(25).getPositionGroup()==2 && currentTeam.get(25).getSubPosition()==1) playerStatus25.setBackgroundColor(colorSubstitute); else playerStatus25.setBackgroundColor(colorRed);
        }

    }

    /**
     * Resets all 25 flags to false and makes every view of slots 1 to 25 INVISIBLE. INVISIBLE
     * keeps each view's space in the layout, so the slots still shown do not move. This has to run
     * before applyFormationFlags, which only sets flags to true. Without the reset, a tab switch
     * would keep the earlier formation's slots flagged and on screen.
     */
    private void hideAllRows() {
        rowShown1 = false;
        rowShown2 = false;
        rowShown3 = false;
        rowShown4 = false;
        rowShown5 = false;
        rowShown6 = false;
        rowShown7 = false;
        rowShown8 = false;
        rowShown9 = false;
        rowShown10 = false;
        rowShown11 = false;
        rowShown12 = false;
        rowShown13 = false;
        rowShown14 = false;
        rowShown15 = false;
        rowShown16 = false;
        rowShown17 = false;
        rowShown18 = false;
        rowShown19 = false;
        rowShown20 = false;
        rowShown21 = false;
        rowShown22 = false;
        rowShown23 = false;
        rowShown24 = false;
        rowShown25 = false;
        // The five view groups are hidden one after another, balls first. Slot 0's ball and name
        // are left out because every formation draws them.
        ballText1.setVisibility(View.INVISIBLE);
        ballText2.setVisibility(View.INVISIBLE);
        ballText3.setVisibility(View.INVISIBLE);
        ballText4.setVisibility(View.INVISIBLE);
        ballText5.setVisibility(View.INVISIBLE);
        ballText6.setVisibility(View.INVISIBLE);
        ballText7.setVisibility(View.INVISIBLE);
        ballText8.setVisibility(View.INVISIBLE);
        ballText9.setVisibility(View.INVISIBLE);
        ballText10.setVisibility(View.INVISIBLE);
        ballText11.setVisibility(View.INVISIBLE);
        ballText12.setVisibility(View.INVISIBLE);
        ballText13.setVisibility(View.INVISIBLE);
        ballText14.setVisibility(View.INVISIBLE);
        ballText15.setVisibility(View.INVISIBLE);
        ballText16.setVisibility(View.INVISIBLE);
        ballText17.setVisibility(View.INVISIBLE);
        ballText18.setVisibility(View.INVISIBLE);
        ballText19.setVisibility(View.INVISIBLE);
        ballText20.setVisibility(View.INVISIBLE);
        ballText21.setVisibility(View.INVISIBLE);
        ballText22.setVisibility(View.INVISIBLE);
        ballText23.setVisibility(View.INVISIBLE);
        ballText24.setVisibility(View.INVISIBLE);
        ballText25.setVisibility(View.INVISIBLE);
        attackArrow1.setVisibility(View.INVISIBLE);
        attackArrow2.setVisibility(View.INVISIBLE);
        attackArrow3.setVisibility(View.INVISIBLE);
        attackArrow4.setVisibility(View.INVISIBLE);
        attackArrow5.setVisibility(View.INVISIBLE);
        attackArrow6.setVisibility(View.INVISIBLE);
        attackArrow7.setVisibility(View.INVISIBLE);
        attackArrow8.setVisibility(View.INVISIBLE);
        attackArrow9.setVisibility(View.INVISIBLE);
        attackArrow10.setVisibility(View.INVISIBLE);
        attackArrow11.setVisibility(View.INVISIBLE);
        attackArrow12.setVisibility(View.INVISIBLE);
        attackArrow13.setVisibility(View.INVISIBLE);
        attackArrow14.setVisibility(View.INVISIBLE);
        attackArrow15.setVisibility(View.INVISIBLE);
        attackArrow16.setVisibility(View.INVISIBLE);
        attackArrow17.setVisibility(View.INVISIBLE);
        attackArrow18.setVisibility(View.INVISIBLE);
        attackArrow19.setVisibility(View.INVISIBLE);
        attackArrow20.setVisibility(View.INVISIBLE);
        attackArrow21.setVisibility(View.INVISIBLE);
        attackArrow22.setVisibility(View.INVISIBLE);
        attackArrow23.setVisibility(View.INVISIBLE);
        attackArrow24.setVisibility(View.INVISIBLE);
        attackArrow25.setVisibility(View.INVISIBLE);
        defenseArrow1.setVisibility(View.INVISIBLE);
        defenseArrow2.setVisibility(View.INVISIBLE);
        defenseArrow3.setVisibility(View.INVISIBLE);
        defenseArrow4.setVisibility(View.INVISIBLE);
        defenseArrow5.setVisibility(View.INVISIBLE);
        defenseArrow6.setVisibility(View.INVISIBLE);
        defenseArrow7.setVisibility(View.INVISIBLE);
        defenseArrow8.setVisibility(View.INVISIBLE);
        defenseArrow9.setVisibility(View.INVISIBLE);
        defenseArrow10.setVisibility(View.INVISIBLE);
        defenseArrow11.setVisibility(View.INVISIBLE);
        defenseArrow12.setVisibility(View.INVISIBLE);
        defenseArrow13.setVisibility(View.INVISIBLE);
        defenseArrow14.setVisibility(View.INVISIBLE);
        defenseArrow15.setVisibility(View.INVISIBLE);
        defenseArrow16.setVisibility(View.INVISIBLE);
        defenseArrow17.setVisibility(View.INVISIBLE);
        defenseArrow18.setVisibility(View.INVISIBLE);
        defenseArrow19.setVisibility(View.INVISIBLE);
        defenseArrow20.setVisibility(View.INVISIBLE);
        defenseArrow21.setVisibility(View.INVISIBLE);
        defenseArrow22.setVisibility(View.INVISIBLE);
        defenseArrow23.setVisibility(View.INVISIBLE);
        defenseArrow24.setVisibility(View.INVISIBLE);
        defenseArrow25.setVisibility(View.INVISIBLE);
        playerName1.setVisibility(View.INVISIBLE);
        playerName2.setVisibility(View.INVISIBLE);
        playerName3.setVisibility(View.INVISIBLE);
        playerName4.setVisibility(View.INVISIBLE);
        playerName5.setVisibility(View.INVISIBLE);
        playerName6.setVisibility(View.INVISIBLE);
        playerName7.setVisibility(View.INVISIBLE);
        playerName8.setVisibility(View.INVISIBLE);
        playerName9.setVisibility(View.INVISIBLE);
        playerName10.setVisibility(View.INVISIBLE);
        playerName11.setVisibility(View.INVISIBLE);
        playerName12.setVisibility(View.INVISIBLE);
        playerName13.setVisibility(View.INVISIBLE);
        playerName14.setVisibility(View.INVISIBLE);
        playerName15.setVisibility(View.INVISIBLE);
        playerName16.setVisibility(View.INVISIBLE);
        playerName17.setVisibility(View.INVISIBLE);
        playerName18.setVisibility(View.INVISIBLE);
        playerName19.setVisibility(View.INVISIBLE);
        playerName20.setVisibility(View.INVISIBLE);
        playerName21.setVisibility(View.INVISIBLE);
        playerName22.setVisibility(View.INVISIBLE);
        playerName23.setVisibility(View.INVISIBLE);
        playerName24.setVisibility(View.INVISIBLE);
        playerName25.setVisibility(View.INVISIBLE);
        playerStatus1.setVisibility(View.INVISIBLE);
        playerStatus2.setVisibility(View.INVISIBLE);
        playerStatus3.setVisibility(View.INVISIBLE);
        playerStatus4.setVisibility(View.INVISIBLE);
        playerStatus5.setVisibility(View.INVISIBLE);
        playerStatus6.setVisibility(View.INVISIBLE);
        playerStatus7.setVisibility(View.INVISIBLE);
        playerStatus8.setVisibility(View.INVISIBLE);
        playerStatus9.setVisibility(View.INVISIBLE);
        playerStatus10.setVisibility(View.INVISIBLE);
        playerStatus11.setVisibility(View.INVISIBLE);
        playerStatus12.setVisibility(View.INVISIBLE);
        playerStatus13.setVisibility(View.INVISIBLE);
        playerStatus14.setVisibility(View.INVISIBLE);
        playerStatus15.setVisibility(View.INVISIBLE);
        playerStatus16.setVisibility(View.INVISIBLE);
        playerStatus17.setVisibility(View.INVISIBLE);
        playerStatus18.setVisibility(View.INVISIBLE);
        playerStatus19.setVisibility(View.INVISIBLE);
        playerStatus20.setVisibility(View.INVISIBLE);
        playerStatus21.setVisibility(View.INVISIBLE);
        playerStatus22.setVisibility(View.INVISIBLE);
        playerStatus23.setVisibility(View.INVISIBLE);
        playerStatus24.setVisibility(View.INVISIBLE);
        playerStatus25.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns a fragment with no arguments. onCreateView reads "team_id" and "type" from
     * getArguments, so the caller has to attach a Bundle before the view is created.
     */
    public static PreMatchFormationsFragment newInstance() {
        return new PreMatchFormationsFragment();
    }

    // Marks which of the 25 pitch positions the current formation uses (defence, midfield, attack).
    private void applyFormationFlags() {
        // The first chain flags slots 1 to 5. Codes 0 to 20 and 49 get 1, 2, 4 and 5, codes 21 to
        // 34 get all five, and every other code, including negative ones and ones above 49, gets
        // 2, 3 and 4.
        if (formationIndex==0 || formationIndex==1 || formationIndex==2 || formationIndex==3 || formationIndex==4 || formationIndex==5 || formationIndex==6 || formationIndex==7 || formationIndex==8 || formationIndex==9 || formationIndex==10 || formationIndex==11 || formationIndex==12 || formationIndex==13 || formationIndex==14 || formationIndex==15 || formationIndex==16 || formationIndex==17 || formationIndex==18 || formationIndex==19 || formationIndex==20 || formationIndex==49) {
            rowShown1 = true;
            rowShown2 = true;
            rowShown4 = true;
            rowShown5 = true;
        } else if (formationIndex==21 || formationIndex==22 || formationIndex==23 || formationIndex==24 || formationIndex==25 || formationIndex==26 || formationIndex==27 || formationIndex==28 || formationIndex==29 || formationIndex==30 || formationIndex==31 || formationIndex==32 || formationIndex==33 || formationIndex==34) {
            // The only branch that flags all five of slots 1 to 5. Because the middle and last
            // bands of these codes often flag fewer slots, the total still comes to ten; see the
            // code 21 example below.
            rowShown1 = true;
            rowShown2 = true;
            rowShown3 = true;
            rowShown4 = true;
            rowShown5 = true;
        } else {
            // Fallback for codes 35 to 48 and any unlisted code, flagging the three slots 2, 3 and
            // 4.
            rowShown2 = true;
            rowShown3 = true;
            rowShown4 = true;
        }

        // The second chain flags slots 6 to 20, and at most one of its branches applies. A code
        // that matches none, such as 50, flags nothing in this band. Each code from 0 to 13 shares
        // a branch with the code 21 above it, and 18 and 20 share branches with 39 and 41. Editing
        // one of those branches therefore changes every code it lists.
        if (formationIndex==49) {
            // Code 49 flags two slots here. With four from the first chain and four from the
            // third, ten slots are flagged.
            rowShown12 = true;
            rowShown14 = true;
        } else if (formationIndex==35) {
            // Code 35 flags five slots here. Added to 2, 3 and 4 from the first chain and 22 and
            // 24 from the third, that gives ten flagged slots.
            rowShown6 = true;
            rowShown7 = true;
            rowShown18 = true;
            rowShown9 = true;
            rowShown10 = true;
        } else if (formationIndex==36) {
            rowShown6 = true;
            rowShown12 = true;
            rowShown18 = true;
            rowShown14 = true;
            rowShown10 = true;
        } else if (formationIndex==37) {
            rowShown6 = true;
            rowShown12 = true;
            rowShown8 = true;
            rowShown14 = true;
            rowShown10 = true;
        } else if (formationIndex==38) {
            rowShown6 = true;
            rowShown17 = true;
            rowShown8 = true;
            rowShown19 = true;
            rowShown10 = true;
        } else if (formationIndex==39 || formationIndex==18) {
            // For code 18 the first chain has already flagged 1, 2, 4 and 5. This branch adds
            // five, and the third chain's fallback adds 23, for ten again.
            rowShown11 = true;
            rowShown12 = true;
            rowShown18 = true;
            rowShown14 = true;
            rowShown15 = true;
        } else if (formationIndex==40) {
            rowShown11 = true;
            rowShown7 = true;
            rowShown18 = true;
            rowShown9 = true;
            rowShown15 = true;
        } else if (formationIndex==41 || formationIndex==20) {
            rowShown11 = true;
            rowShown17 = true;
            rowShown8 = true;
            rowShown19 = true;
            rowShown15 = true;
        } else if (formationIndex==14) {
            rowShown16 = true;
            rowShown7 = true;
            rowShown18 = true;
            rowShown9 = true;
            rowShown20 = true;
        } else if (formationIndex==15) {
            rowShown16 = true;
            rowShown12 = true;
            rowShown18 = true;
            rowShown14 = true;
            rowShown20 = true;
        } else if (formationIndex==16) {
            rowShown16 = true;
            rowShown12 = true;
            rowShown8 = true;
            rowShown14 = true;
            rowShown20 = true;
        } else if (formationIndex==17) {
            rowShown11 = true;
            rowShown12 = true;
            rowShown8 = true;
            rowShown14 = true;
            rowShown15 = true;
        } else if (formationIndex==19) {
            rowShown11 = true;
            rowShown7 = true;
            rowShown18 = true;
            rowShown9 = true;
            rowShown15 = true;
        } else if (formationIndex==42 || formationIndex==0 || formationIndex==21) {
            // Code 21 takes all five of slots 1 to 5, these four, and only slot 23 from the third
            // chain's fallback, for ten. Code 0 instead gets four, these four, and 22 and 24.
            rowShown11 = true;
            rowShown12 = true;
            rowShown14 = true;
            rowShown15 = true;
        } else if (formationIndex==43) {
            rowShown17 = true;
            rowShown7 = true;
            rowShown9 = true;
            rowShown19 = true;
        } else if (formationIndex==44 || formationIndex==2 || formationIndex==23) {
            rowShown11 = true;
            rowShown8 = true;
            rowShown18 = true;
            rowShown15 = true;
        } else if (formationIndex==45) {
            rowShown6 = true;
            rowShown8 = true;
            rowShown18 = true;
            rowShown10 = true;
        } else if (formationIndex==46) {
            rowShown6 = true;
            rowShown12 = true;
            rowShown14 = true;
            rowShown10 = true;
        } else if (formationIndex==47 || formationIndex==5 || formationIndex==26) {
            rowShown11 = true;
            rowShown7 = true;
            rowShown9 = true;
            rowShown15 = true;
        } else if (formationIndex==48 || formationIndex==6 || formationIndex==27) {
            rowShown12 = true;
            rowShown8 = true;
            rowShown18 = true;
            rowShown14 = true;
        } else if (formationIndex==1 || formationIndex==22) {
            rowShown16 = true;
            rowShown7 = true;
            rowShown9 = true;
            rowShown20 = true;
        } else if (formationIndex==3 || formationIndex==24) {
            rowShown16 = true;
            rowShown8 = true;
            rowShown18 = true;
            rowShown20 = true;
        } else if (formationIndex==4 || formationIndex==25) {
            rowShown16 = true;
            rowShown12 = true;
            rowShown14 = true;
            rowShown20 = true;
        } else if (formationIndex==7 || formationIndex==28) {
            // Three slots here. Code 7 pairs them with 21, 23 and 25 from the third chain. Code 28
            // pairs them with 22 and 24, after taking five slots in the first chain.
            rowShown12 = true;
            rowShown13 = true;
            rowShown14 = true;
        } else if (formationIndex==8 || formationIndex==29) {
            rowShown12 = true;
            rowShown8 = true;
            rowShown14 = true;
        } else if (formationIndex==9 || formationIndex==30) {
            rowShown12 = true;
            rowShown18 = true;
            rowShown14 = true;
        } else if (formationIndex==10 || formationIndex==31) {
            rowShown7 = true;
            rowShown18 = true;
            rowShown9 = true;
        } else if (formationIndex==11 || formationIndex==32) {
            rowShown7 = true;
            rowShown13 = true;
            rowShown9 = true;
        } else if (formationIndex==12 || formationIndex==33) {
            rowShown17 = true;
            rowShown13 = true;
            rowShown19 = true;
        } else if (formationIndex==13 || formationIndex==34) {
            rowShown17 = true;
            rowShown8 = true;
            rowShown19 = true;
        }

        // The third chain flags slots 21 to 25. Code 49 gets four, codes 0 to 6 and 28 to 41 get
        // 22 and 24, codes 7 to 13 and 42 to 48 get 21, 23 and 25, and every other code gets slot
        // 23 alone.
        if (formationIndex==49) {
            rowShown21 = true;
            rowShown22 = true;
            rowShown24 = true;
            rowShown25 = true;
        } else if (formationIndex==0 || formationIndex==1 || formationIndex==2 || formationIndex==3 || formationIndex==4 || formationIndex==5 || formationIndex==6 || formationIndex==28 || formationIndex==29 || formationIndex==30 || formationIndex==31 || formationIndex==32 || formationIndex==33 || formationIndex==34 || formationIndex==35 || formationIndex==36 || formationIndex==37 || formationIndex==38 || formationIndex==39 || formationIndex==40 || formationIndex==41) {
            rowShown22 = true;
            rowShown24 = true;
        } else if (formationIndex==7 || formationIndex==8 || formationIndex==9 || formationIndex==10 || formationIndex==11 || formationIndex==12 || formationIndex==13 || formationIndex==42 || formationIndex==43 || formationIndex==44 || formationIndex==45 || formationIndex==46 || formationIndex==47 || formationIndex==48) {
            // This trio and the pair 22 and 24 never overlap, so apart from code 49 and the
            // fallback a formation shows either the pair or the trio in this band.
            rowShown21 = true;
            rowShown23 = true;
            rowShown25 = true;
        } else {
            // Fallback for codes 14 to 27 and any code outside 0 to 49: only slot 23 is flagged in
            // the last band.
            rowShown23 = true;
        }
    }

    /**
     * Builds the view for the team named in the arguments. The order of steps matters: the match
     * and formation code are read first, every view is bound next, and the arrows get their font
     * and glyphs. Only then do hideAllRows, applyFormationFlags and applyRowStyles run, because
     * all three use the bound fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Chooses which side is drawn first. When the key is missing, the default 0 is compared
        // with the away team id below.
        int currentTeamId = getArguments().getInt("team_id", 0);
        // type 0 means the host is a PreMatch activity, and any other value means a PreMatchCup.
        // The cast throws a ClassCastException if the host is the other kind.
        int type = getArguments().getInt("type", 0);
        if (type==0)
            match = ((PreMatch) getActivity()).getMatchSetup();
        else
            match = ((PreMatchCup) getActivity()).getMatchState();

        // A team id equal to the away side's selects away. Any other id, including one that
        // matches neither side, is drawn as home.
        boolean awayTeam; if (match.getAwayTeamId() ==currentTeamId) awayTeam = true; else awayTeam = false;
        if (awayTeam) formationIndex = match.getAwayFormation();
        else formationIndex = match.getHomeFormation();

        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_pre_match_formations_frag, container, false);
        NavigationTabStrip formationTabStrip = view.findViewById(R.id.formations_tabstrip);
        // Titles are home then away, which fixes tab index 0 as home and 1 as away for the
        // listener below.
        String[] mTabTitles = {match.getHomeTeamName(), match.getAwayTeamName() };
        formationTabStrip.setTitles(mTabTitles);
        // Opens on the tab of the team being drawn, so the highlighted title matches the formation
        // shown.
        if (awayTeam) formationTabStrip.setTabIndex(1, true); else formationTabStrip.setTabIndex(0, true);

        // Slot views are bound by numbered ids, so slot n's ball is R.id.ball_n. findViewById
        // returns null for an id absent from the layout, and the first call on that field would
        // then throw.
        ballText0 = view.findViewById(R.id.ball_0);
        ballText1 = view.findViewById(R.id.ball_1);
        ballText2 = view.findViewById(R.id.ball_2);
        ballText3 = view.findViewById(R.id.ball_3);
        ballText4 = view.findViewById(R.id.ball_4);
        ballText5 = view.findViewById(R.id.ball_5);
        ballText6 = view.findViewById(R.id.ball_6);
        ballText7 = view.findViewById(R.id.ball_7);
        ballText8 = view.findViewById(R.id.ball_8);
        ballText9 = view.findViewById(R.id.ball_9);
        ballText10 = view.findViewById(R.id.ball_10);
        ballText11 = view.findViewById(R.id.ball_11);
        ballText12 = view.findViewById(R.id.ball_12);
        ballText13 = view.findViewById(R.id.ball_13);
        ballText14 = view.findViewById(R.id.ball_14);
        ballText15 = view.findViewById(R.id.ball_15);
        ballText16 = view.findViewById(R.id.ball_16);
        ballText17 = view.findViewById(R.id.ball_17);
        ballText18 = view.findViewById(R.id.ball_18);
        ballText19 = view.findViewById(R.id.ball_19);
        ballText20 = view.findViewById(R.id.ball_20);
        ballText21 = view.findViewById(R.id.ball_21);
        ballText22 = view.findViewById(R.id.ball_22);
        ballText23 = view.findViewById(R.id.ball_23);
        ballText24 = view.findViewById(R.id.ball_24);
        ballText25 = view.findViewById(R.id.ball_25);

        // The attack_wr ids exist only for slots 1 to 25, because slot 0 has no arrows.
        attackArrow1 = view.findViewById(R.id.attack_wr_1);
        attackArrow2 = view.findViewById(R.id.attack_wr_2);
        attackArrow3 = view.findViewById(R.id.attack_wr_3);
        attackArrow4 = view.findViewById(R.id.attack_wr_4);
        attackArrow5 = view.findViewById(R.id.attack_wr_5);
        attackArrow6 = view.findViewById(R.id.attack_wr_6);
        attackArrow7 = view.findViewById(R.id.attack_wr_7);
        attackArrow8 = view.findViewById(R.id.attack_wr_8);
        attackArrow9 = view.findViewById(R.id.attack_wr_9);
        attackArrow10 = view.findViewById(R.id.attack_wr_10);
        attackArrow11 = view.findViewById(R.id.attack_wr_11);
        attackArrow12 = view.findViewById(R.id.attack_wr_12);
        attackArrow13 = view.findViewById(R.id.attack_wr_13);
        attackArrow14 = view.findViewById(R.id.attack_wr_14);
        attackArrow15 = view.findViewById(R.id.attack_wr_15);
        attackArrow16 = view.findViewById(R.id.attack_wr_16);
        attackArrow17 = view.findViewById(R.id.attack_wr_17);
        attackArrow18 = view.findViewById(R.id.attack_wr_18);
        attackArrow19 = view.findViewById(R.id.attack_wr_19);
        attackArrow20 = view.findViewById(R.id.attack_wr_20);
        attackArrow21 = view.findViewById(R.id.attack_wr_21);
        attackArrow22 = view.findViewById(R.id.attack_wr_22);
        attackArrow23 = view.findViewById(R.id.attack_wr_23);
        attackArrow24 = view.findViewById(R.id.attack_wr_24);
        attackArrow25 = view.findViewById(R.id.attack_wr_25);

        // Down arrows are bound the same way from the def_wr ids, again for slots 1 to 25.
        defenseArrow1 = view.findViewById(R.id.def_wr_1);
        defenseArrow2 = view.findViewById(R.id.def_wr_2);
        defenseArrow3 = view.findViewById(R.id.def_wr_3);
        defenseArrow4 = view.findViewById(R.id.def_wr_4);
        defenseArrow5 = view.findViewById(R.id.def_wr_5);
        defenseArrow6 = view.findViewById(R.id.def_wr_6);
        defenseArrow7 = view.findViewById(R.id.def_wr_7);
        defenseArrow8 = view.findViewById(R.id.def_wr_8);
        defenseArrow9 = view.findViewById(R.id.def_wr_9);
        defenseArrow10 = view.findViewById(R.id.def_wr_10);
        defenseArrow11 = view.findViewById(R.id.def_wr_11);
        defenseArrow12 = view.findViewById(R.id.def_wr_12);
        defenseArrow13 = view.findViewById(R.id.def_wr_13);
        defenseArrow14 = view.findViewById(R.id.def_wr_14);
        defenseArrow15 = view.findViewById(R.id.def_wr_15);
        defenseArrow16 = view.findViewById(R.id.def_wr_16);
        defenseArrow17 = view.findViewById(R.id.def_wr_17);
        defenseArrow18 = view.findViewById(R.id.def_wr_18);
        defenseArrow19 = view.findViewById(R.id.def_wr_19);
        defenseArrow20 = view.findViewById(R.id.def_wr_20);
        defenseArrow21 = view.findViewById(R.id.def_wr_21);
        defenseArrow22 = view.findViewById(R.id.def_wr_22);
        defenseArrow23 = view.findViewById(R.id.def_wr_23);
        defenseArrow24 = view.findViewById(R.id.def_wr_24);
        defenseArrow25 = view.findViewById(R.id.def_wr_25);

        // Names are bound for slot 0 as well, because applyRowStyles writes the first lineup
        // player into playerName0.
        playerName0 = view.findViewById(R.id.player_name_0);
        playerName1 = view.findViewById(R.id.player_name_1);
        playerName2 = view.findViewById(R.id.player_name_2);
        playerName3 = view.findViewById(R.id.player_name_3);
        playerName4 = view.findViewById(R.id.player_name_4);
        playerName5 = view.findViewById(R.id.player_name_5);
        playerName6 = view.findViewById(R.id.player_name_6);
        playerName7 = view.findViewById(R.id.player_name_7);
        playerName8 = view.findViewById(R.id.player_name_8);
        playerName9 = view.findViewById(R.id.player_name_9);
        playerName10 = view.findViewById(R.id.player_name_10);
        playerName11 = view.findViewById(R.id.player_name_11);
        playerName12 = view.findViewById(R.id.player_name_12);
        playerName13 = view.findViewById(R.id.player_name_13);
        playerName14 = view.findViewById(R.id.player_name_14);
        playerName15 = view.findViewById(R.id.player_name_15);
        playerName16 = view.findViewById(R.id.player_name_16);
        playerName17 = view.findViewById(R.id.player_name_17);
        playerName18 = view.findViewById(R.id.player_name_18);
        playerName19 = view.findViewById(R.id.player_name_19);
        playerName20 = view.findViewById(R.id.player_name_20);
        playerName21 = view.findViewById(R.id.player_name_21);
        playerName22 = view.findViewById(R.id.player_name_22);
        playerName23 = view.findViewById(R.id.player_name_23);
        playerName24 = view.findViewById(R.id.player_name_24);
        playerName25 = view.findViewById(R.id.player_name_25);

        // Status bars are plain views that applyRowStyles colours only through their background.
        playerStatus1 = view.findViewById(R.id.player_status_1);
        playerStatus2 = view.findViewById(R.id.player_status_2);
        playerStatus3 = view.findViewById(R.id.player_status_3);
        playerStatus4 = view.findViewById(R.id.player_status_4);
        playerStatus5 = view.findViewById(R.id.player_status_5);
        playerStatus6 = view.findViewById(R.id.player_status_6);
        playerStatus7 = view.findViewById(R.id.player_status_7);
        playerStatus8 = view.findViewById(R.id.player_status_8);
        playerStatus9 = view.findViewById(R.id.player_status_9);
        playerStatus10 = view.findViewById(R.id.player_status_10);
        playerStatus11 = view.findViewById(R.id.player_status_11);
        playerStatus12 = view.findViewById(R.id.player_status_12);
        playerStatus13 = view.findViewById(R.id.player_status_13);
        playerStatus14 = view.findViewById(R.id.player_status_14);
        playerStatus15 = view.findViewById(R.id.player_status_15);
        playerStatus16 = view.findViewById(R.id.player_status_16);
        playerStatus17 = view.findViewById(R.id.player_status_17);
        playerStatus18 = view.findViewById(R.id.player_status_18);
        playerStatus19 = view.findViewById(R.id.player_status_19);
        playerStatus20 = view.findViewById(R.id.player_status_20);
        playerStatus21 = view.findViewById(R.id.player_status_21);
        playerStatus22 = view.findViewById(R.id.player_status_22);
        playerStatus23 = view.findViewById(R.id.player_status_23);
        playerStatus24 = view.findViewById(R.id.player_status_24);
        playerStatus25 = view.findViewById(R.id.player_status_25);

        // Loads the bundled font once and applies it to all 50 arrow views. The arrow strings set
        // below are drawn in this font.
        Typeface font = ResourcesCompat.getFont(getActivity(), R.font.fontawesome_webfont);
        defenseArrow1.setTypeface(font); defenseArrow2.setTypeface(font); defenseArrow3.setTypeface(font); defenseArrow4.setTypeface(font); defenseArrow5.setTypeface(font); defenseArrow6.setTypeface(font); defenseArrow7.setTypeface(font); defenseArrow8.setTypeface(font); defenseArrow9.setTypeface(font); defenseArrow10.setTypeface(font); defenseArrow11.setTypeface(font); defenseArrow12.setTypeface(font); defenseArrow13.setTypeface(font); defenseArrow14.setTypeface(font); defenseArrow15.setTypeface(font); defenseArrow16.setTypeface(font); defenseArrow17.setTypeface(font); defenseArrow18.setTypeface(font); defenseArrow19.setTypeface(font); defenseArrow20.setTypeface(font); defenseArrow21.setTypeface(font); defenseArrow22.setTypeface(font); defenseArrow23.setTypeface(font); defenseArrow24.setTypeface(font); defenseArrow25.setTypeface(font);
        attackArrow1.setTypeface(font); attackArrow2.setTypeface(font); attackArrow3.setTypeface(font); attackArrow4.setTypeface(font); attackArrow5.setTypeface(font); attackArrow6.setTypeface(font); attackArrow7.setTypeface(font); attackArrow8.setTypeface(font); attackArrow9.setTypeface(font); attackArrow10.setTypeface(font); attackArrow11.setTypeface(font); attackArrow12.setTypeface(font); attackArrow13.setTypeface(font); attackArrow14.setTypeface(font); attackArrow15.setTypeface(font); attackArrow16.setTypeface(font); attackArrow17.setTypeface(font); attackArrow18.setTypeface(font); attackArrow19.setTypeface(font); attackArrow20.setTypeface(font); attackArrow21.setTypeface(font); attackArrow22.setTypeface(font); attackArrow23.setTypeface(font); attackArrow24.setTypeface(font); attackArrow25.setTypeface(font);
        // Every down arrow gets the same glyph string. Only its colour changes per player, in
        // applyRowStyles.
        defenseArrow1.setText(R.string.font_awesome_longarrow_down); defenseArrow2.setText(R.string.font_awesome_longarrow_down); defenseArrow3.setText(R.string.font_awesome_longarrow_down);
        defenseArrow4.setText(R.string.font_awesome_longarrow_down); defenseArrow5.setText(R.string.font_awesome_longarrow_down); defenseArrow6.setText(R.string.font_awesome_longarrow_down);
        defenseArrow7.setText(R.string.font_awesome_longarrow_down); defenseArrow8.setText(R.string.font_awesome_longarrow_down); defenseArrow9.setText(R.string.font_awesome_longarrow_down);
        defenseArrow10.setText(R.string.font_awesome_longarrow_down); defenseArrow11.setText(R.string.font_awesome_longarrow_down); defenseArrow12.setText(R.string.font_awesome_longarrow_down);
        defenseArrow13.setText(R.string.font_awesome_longarrow_down); defenseArrow14.setText(R.string.font_awesome_longarrow_down); defenseArrow15.setText(R.string.font_awesome_longarrow_down);
        defenseArrow16.setText(R.string.font_awesome_longarrow_down); defenseArrow17.setText(R.string.font_awesome_longarrow_down); defenseArrow18.setText(R.string.font_awesome_longarrow_down);
        defenseArrow19.setText(R.string.font_awesome_longarrow_down); defenseArrow20.setText(R.string.font_awesome_longarrow_down); defenseArrow21.setText(R.string.font_awesome_longarrow_down);
        defenseArrow22.setText(R.string.font_awesome_longarrow_down); defenseArrow23.setText(R.string.font_awesome_longarrow_down); defenseArrow24.setText(R.string.font_awesome_longarrow_down);
        defenseArrow25.setText(R.string.font_awesome_longarrow_down);

        // Up arrows likewise get one shared glyph. Glyphs and font are set once here, and the tab
        // listener does not change them.
        attackArrow1.setText(R.string.font_awesome_longarrow_up); attackArrow2.setText(R.string.font_awesome_longarrow_up); attackArrow3.setText(R.string.font_awesome_longarrow_up);
        attackArrow4.setText(R.string.font_awesome_longarrow_up); attackArrow5.setText(R.string.font_awesome_longarrow_up); attackArrow6.setText(R.string.font_awesome_longarrow_up);
        attackArrow7.setText(R.string.font_awesome_longarrow_up); attackArrow8.setText(R.string.font_awesome_longarrow_up); attackArrow9.setText(R.string.font_awesome_longarrow_up);
        attackArrow10.setText(R.string.font_awesome_longarrow_up); attackArrow11.setText(R.string.font_awesome_longarrow_up); attackArrow12.setText(R.string.font_awesome_longarrow_up);
        attackArrow13.setText(R.string.font_awesome_longarrow_up); attackArrow14.setText(R.string.font_awesome_longarrow_up); attackArrow15.setText(R.string.font_awesome_longarrow_up);
        attackArrow16.setText(R.string.font_awesome_longarrow_up); attackArrow17.setText(R.string.font_awesome_longarrow_up); attackArrow18.setText(R.string.font_awesome_longarrow_up);
        attackArrow19.setText(R.string.font_awesome_longarrow_up); attackArrow20.setText(R.string.font_awesome_longarrow_up); attackArrow21.setText(R.string.font_awesome_longarrow_up);
        attackArrow22.setText(R.string.font_awesome_longarrow_up); attackArrow23.setText(R.string.font_awesome_longarrow_up); attackArrow24.setText(R.string.font_awesome_longarrow_up);
        attackArrow25.setText(R.string.font_awesome_longarrow_up);

        // First draw: clear, flag, then style. applyRowStyles takes true for the home side, hence
        // the negation of awayTeam.
        hideAllRows();
        applyFormationFlags();
        applyRowStyles(!awayTeam);

        // A tab switch repeats the first draw in two halves. The start callback clears the slots
        // and loads the chosen team's formation code, and the end callback flags and styles.
        // applyFormationFlags in the end callback relies on the clearing already done in the start
        // callback.
        formationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                // Clears before the formation changes, so no flag from the old formation carries
                // over into the new one.
                hideAllRows();
                // Index 0 is the home tab, matching the title order set above.
                if (index==0)
                    formationIndex = match.getHomeFormation();
                else
                    formationIndex = match.getAwayFormation();
            }

            @Override
            public void onEndTabSelected(String title, int index) {
                // Uses the formationIndex that onStartTabSelected stored for this same tab.
                applyFormationFlags();
                // Tab 0 draws the home lineup and any other index draws the away lineup.
                if (index==0)
                    applyRowStyles(true);
                else
                    applyRowStyles(false);
            }
        });

        // Returns the inflated view, whose children the fields above now reference.
        return view;
    }


}
