/*
 * Shows a squad as a RecyclerView list where each row holds a player's name, six numbers, a morale
 * percentage and a circle marked with the player's position. onBindViewHolder takes the numbers
 * either from the player's attributes, coloured by value band, or, when showStats is set, from the
 * MatchRecord that seasonStatsById holds under the player's getAge() value. It then looks for that
 * same value among the lineupSlots values to find whether the player starts, sits on the bench or
 * is left out, and for a starter asks getSlotType how the slot fits the player's position group to
 * choose the circle colour. setLineupSlots swaps the slot map and rebinds every row.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LineupAdapter extends RecyclerView.Adapter<LineupAdapter.PlayerViewHolder> {

    private final Context context;

    private final ArrayList<FootballPlayer> players;

    /**
     * Slot key to the player id that getAge() returns; keys up to 11 are starting slots and higher
     * keys are bench slots. Not final because setLineupSlots replaces it.
     */
    private HashMap<Integer, Integer> lineupSlots;

    /**
     * Formation counts that getSlotType uses to find where each block of starting slots begins and
     * ends.
     */
    private final int defenderCount, midfielderCount, forwardCount;

    /**
     * True fills the six number columns from season records, false from attribute ratings.
     */
    private final boolean showStats;

    /**
     * Season records keyed by the same id that lineupSlots stores; read only when showStats is
     * true.
     */
    private final HashMap<Integer, MatchRecord> seasonStatsById;

    LineupAdapter(Context context, ArrayList<FootballPlayer> players, HashMap<Integer, Integer> lineupSlots,
                  int defenderCount, int midfielderCount, int forwardCount, boolean showStats,
                  HashMap<Integer, MatchRecord> seasonStatsById) {
        this.showStats = showStats;
        this.context = context;
        this.players = players;
        this.lineupSlots = lineupSlots;
        this.defenderCount = defenderCount;
        this.midfielderCount = midfielderCount;
        this.forwardCount = forwardCount;
        this.seasonStatsById = seasonStatsById;
    }

    // Returns 1, 2 or 3 for the colour of the player's slot, or -1 when no colour applies.
    private int getSlotType(int pos, int slotId) {
        // Position group 1: slots 1 to defenderCount+1 give 1; slots 5, 6, 7 (depending on
        // defenderCount) and 8, 9, 10 (depending on forwardCount) give 2; the rest give 3. With 4
        // defenders and 2 forwards, slot 3 gives 1, slots 6 and 9 give 2, and slot 10 gives 3.
        if (players.get(pos).getPositionGroup() == 1) {
            if (slotId <= defenderCount + 1) {
                return 1;
            } else if ((defenderCount == 3 && slotId == 5) ||
                    (defenderCount <= 4 && slotId == 6) ||
                    (defenderCount <= 5 && slotId == 7)) {
                return 2;
            } else if ((forwardCount <= 3 && slotId == 8) ||
                    (forwardCount <= 2 && slotId == 9) ||
                    (forwardCount <= 1 && slotId == 10)) {
                return 2;
            } else {
                return 3;
            }
        } else if (players.get(pos).getPositionGroup() == 2) {
            // Group 2: slots after the defender block up to defenderCount+midfielderCount+1 give
            // 2; slots 2 to 4, plus 5 with 4 or 5 defenders and 6 with 5 defenders, give 1;
            // anything else, slot 1 included, gives 3. With 4 defenders and 4 midfielders, slot 7
            // gives 2, slot 5 gives 1 and slot 10 gives 3.
            if (slotId <= (midfielderCount + defenderCount + 1) && slotId > (defenderCount + 1)) {
                return 2;
            } else if (slotId == 2 || slotId == 3 || slotId == 4 ||
                    (defenderCount <= 5 && defenderCount >= 4 && slotId == 5) ||
                    (defenderCount == 5 && slotId == 6)) {
                return 1;
            } else {
                return 3;
            }
        } else {
            // Any other group: a slot past the midfield block gives 3; inside it the group 1 rules
            // for 2 are tried first, then the group 2 rules for 1, and a slot matching neither,
            // such as slot 1, gives -1. With 4 defenders, 4 midfielders and 2 forwards, slot 6
            // gives 2, slot 3 gives 1 and slot 10 gives 3.
            if (slotId <= (midfielderCount + defenderCount + 1)) {
                if ((defenderCount == 3 && slotId == 5) ||
                        (defenderCount <= 4 && slotId == 6) ||
                        (defenderCount <= 5 && slotId == 7)) {
                    return 2;
                } else if ((forwardCount <= 3 && slotId == 8) ||
                        (forwardCount <= 2 && slotId == 9) ||
                        (forwardCount <= 1 && slotId == 10)) {
                    return 2;
                } else if (slotId == 2 || slotId == 3 || slotId == 4 ||
                        (defenderCount <= 5 && defenderCount >= 4 && slotId == 5) ||
                        (defenderCount == 5 && slotId == 6)) {
                    return 1;
                } else {
                    return -1;
                }
            } else {
                return 3;
            }
        }

    }

    /**
     * Looks up the row's child views once, when the row is created, so binding only sets text,
     * images and colours.
     */
    public static class PlayerViewHolder extends RecyclerView.ViewHolder {

        CircularTextView circleView;

        ImageView badgeImage;

        TextView nameView, defenseView, passView, valueView, skillView, physicalView, paceView, fitnessView;

        public PlayerViewHolder(final View view) {
            super(view);
            circleView = view.findViewById(R.id.marketplace_circle);
            badgeImage = view.findViewById(R.id.marketplace_img);
            nameView = view.findViewById(R.id.marketplace_name);
            defenseView = view.findViewById(R.id.addfp_def);
            passView = view.findViewById(R.id.addfp_pass);
            valueView = view.findViewById(R.id.marketplace_value);
            skillView = view.findViewById(R.id.addfp_skl);
            physicalView = view.findViewById(R.id.addfp_phy);
            paceView = view.findViewById(R.id.addfp_pace);
            fitnessView = view.findViewById(R.id.addfp_fit);
        }

    }

    /**
     * Replaces the slot map and calls notifyDataSetChanged so every row recomputes its lineup
     * status and circle colour; the players list is kept.
     */
    public void setLineupSlots(HashMap<Integer, Integer> lineupSlots) {
        this.lineupSlots = lineupSlots;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(LineupAdapter.PlayerViewHolder holder, int pos) {
        // nD prints whole numbers and dE exactly one decimal place, both in the device locale.
        NumberFormat nD = NumberFormat.getInstance();
        nD.setMaximumFractionDigits(0);
        nD.setMinimumFractionDigits(0);

        NumberFormat dE = NumberFormat.getInstance();
        dE.setMaximumFractionDigits(1);
        dE.setMinimumFractionDigits(1);

        holder.nameView.setText(players.get(pos).getName());

        if (showStats) {

            // Only a positive id has season stats; zero or below shows zeros and "-".
            // seasonStatsById must hold an entry for every positive id shown, since a null from
            // get makes the chained calls throw NullPointerException.
            if (players.get(pos).getAge() > 0) {

                holder.defenseView.setText(nD.format(seasonStatsById
                        .get(players.get(pos).getAge()).getCompetitionId()));
                holder.passView.setText(nD.format(players.get(pos).getTrainingFocus()));
                holder.valueView.setText(nD.format(players.get(pos).getTrainingIntensity()));
                holder.skillView.setText(nD.format(seasonStatsById
                        .get(players.get(pos).getAge()).getAwayGoals()));
                holder.physicalView.setText(nD.format(seasonStatsById
                        .get(players.get(pos).getAge()).getOpponentId()));
                // The sixth column is getRating() divided by getCompetitionId(), the count shown
                // in the first column; it prints "-" when that count is zero or less, so nothing
                // divides by zero.
                if (seasonStatsById.get(players.get(pos).getAge()).getCompetitionId() > 0) {
                    holder.paceView.setText(dE.format(seasonStatsById
                            .get(players.get(pos).getAge()).getRating() / seasonStatsById
                            .get(players.get(pos).getAge()).getCompetitionId()));
                } else {
                    holder.paceView.setText("-");
                }

                holder.defenseView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                holder.passView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                holder.valueView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                holder.skillView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                holder.paceView.setTextColor(ContextCompat.getColor(context, R.color.accent));
                holder.physicalView.setTextColor(ContextCompat.getColor(context, R.color.accent));

            } else {
                holder.defenseView.setText(nD.format(0));
                holder.passView.setText(nD.format(0));
                holder.valueView.setText(nD.format(0));
                holder.skillView.setText(nD.format(0));
                holder.physicalView.setText(nD.format(0));
                holder.paceView.setText("-");
            }

        } else {

            // Attribute mode: the six columns show attack, defence, passing, dribbling, stamina
            // and speed in that order, and each is coloured by the same bands below.
            holder.defenseView.setText(nD.format(players.get(pos).getAttack()));
            holder.passView.setText(nD.format(players.get(pos).getDefence()));
            holder.valueView.setText(nD.format(players.get(pos).getPassing()));
            holder.skillView.setText(nD.format(players.get(pos).getDribbling()));
            holder.physicalView.setText(nD.format(players.get(pos).getStamina()));
            holder.paceView.setText(nD.format(players.get(pos).getSpeed()));

            // Bands: at most 25 ball_red, above 25 up to 45 ball_lessred, above 45 up to 65
            // ball_lessgreen, above 65 up to 79 ball_green, above 79 and below 90
            // ball_lessdarkgreen, anything else ball_darkgreen. A rating of 79 is ball_green, 80
            // is ball_lessdarkgreen and 90 is ball_darkgreen.
            if (players.get(pos).getAttack() <= 25) {
                holder.defenseView.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
            } else if (players.get(pos).getAttack() > 25 && players.get(pos).getAttack() <= 45) {
                holder.defenseView.setTextColor(ContextCompat.getColor(context, R.color.ball_lessred));
            } else if (players.get(pos).getAttack() > 45 && players.get(pos).getAttack() <= 65) {
                holder.defenseView.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));
            } else if (players.get(pos).getAttack() > 65 && players.get(pos).getAttack() <= 79) {
                holder.defenseView.setTextColor(ContextCompat.getColor(context, R.color.ball_green));
            } else if (players.get(pos).getAttack() > 79 && players.get(pos).getAttack() < 90) {
                holder.defenseView.setTextColor(ContextCompat.getColor(context, R.color.ball_lessdarkgreen));
            } else {
                holder.defenseView.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
            }

            if (players.get(pos).getDefence() <= 25) {
                holder.passView.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
            } else if (players.get(pos).getDefence() > 25 && players.get(pos).getDefence() <= 45) {
                holder.passView.setTextColor(ContextCompat.getColor(context, R.color.ball_lessred));
            } else if (players.get(pos).getDefence() > 45 && players.get(pos).getDefence() <= 65) {
                holder.passView.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));
            } else if (players.get(pos).getDefence() > 65 && players.get(pos).getDefence() <= 79) {
                holder.passView.setTextColor(ContextCompat.getColor(context, R.color.ball_green));
            } else if (players.get(pos).getDefence() > 79 && players.get(pos).getDefence() < 90) {
                holder.passView.setTextColor(ContextCompat.getColor(context, R.color.ball_lessdarkgreen));
            } else {
                holder.passView.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
            }

            if (players.get(pos).getPassing() <= 25) {
                holder.valueView.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
            } else if (players.get(pos).getPassing() > 25 && players.get(pos).getPassing() <= 45) {
                holder.valueView.setTextColor(ContextCompat.getColor(context, R.color.ball_lessred));
            } else if (players.get(pos).getPassing() > 45 && players.get(pos).getPassing() <= 65) {
                holder.valueView.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));
            } else if (players.get(pos).getPassing() > 65 && players.get(pos).getPassing() <= 79) {
                holder.valueView.setTextColor(ContextCompat.getColor(context, R.color.ball_green));
            } else if (players.get(pos).getPassing() > 79 && players.get(pos).getPassing() < 90) {
                holder.valueView.setTextColor(ContextCompat.getColor(context, R.color.ball_lessdarkgreen));
            } else {
                holder.valueView.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
            }

            if (players.get(pos).getDribbling() <= 25) {
                holder.skillView.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
            } else if (players.get(pos).getDribbling() > 25 && players.get(pos).getDribbling() <= 45) {
                holder.skillView.setTextColor(ContextCompat.getColor(context, R.color.ball_lessred));
            } else if (players.get(pos).getDribbling() > 45 && players.get(pos).getDribbling() <= 65) {
                holder.skillView.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));
            } else if (players.get(pos).getDribbling() > 65 && players.get(pos).getDribbling() <= 79) {
                holder.skillView.setTextColor(ContextCompat.getColor(context, R.color.ball_green));
            } else if (players.get(pos).getDribbling() > 79 && players.get(pos).getDribbling() < 90) {
                holder.skillView.setTextColor(ContextCompat.getColor(context, R.color.ball_lessdarkgreen));
            } else {
                holder.skillView.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
            }

            if (players.get(pos).getStamina() <= 25) {
                holder.physicalView.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
            } else if (players.get(pos).getStamina() > 25 && players.get(pos).getStamina() <= 45) {
                holder.physicalView.setTextColor(ContextCompat.getColor(context, R.color.ball_lessred));
            } else if (players.get(pos).getStamina() > 45 && players.get(pos).getStamina() <= 65) {
                holder.physicalView.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));
            } else if (players.get(pos).getStamina() > 65 && players.get(pos).getStamina() <= 79) {
                holder.physicalView.setTextColor(ContextCompat.getColor(context, R.color.ball_green));
            } else if (players.get(pos).getStamina() > 79 && players.get(pos).getStamina() < 90) {
                holder.physicalView.setTextColor(ContextCompat.getColor(context, R.color.ball_lessdarkgreen));
            } else {
                holder.physicalView.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
            }

            if (players.get(pos).getSpeed() <= 25) {
                holder.paceView.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
            } else if (players.get(pos).getSpeed() > 25 && players.get(pos).getSpeed() <= 45) {
                holder.paceView.setTextColor(ContextCompat.getColor(context, R.color.ball_lessred));
            } else if (players.get(pos).getSpeed() > 45 && players.get(pos).getSpeed() <= 65) {
                holder.paceView.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));
            } else if (players.get(pos).getSpeed() > 65 && players.get(pos).getSpeed() <= 79) {
                holder.paceView.setTextColor(ContextCompat.getColor(context, R.color.ball_green));
            } else if (players.get(pos).getSpeed() > 79 && players.get(pos).getSpeed() < 90) {
                holder.paceView.setTextColor(ContextCompat.getColor(context, R.color.ball_lessdarkgreen));
            } else {
                holder.paceView.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
            }

        }

        // Morale is rounded to the nearest whole number and shown with a percent sign, so 72.6
        // becomes "73%".
        holder.fitnessView.setText(nD.format((int) Math.round(players.get(pos).getMorale())) + "%");

        // 0 = in the starting eleven, 1 = on the bench, 2 = not in the lineup
        int lineupStatus = 2;

        // Key of the player's starting slot; stays 0 unless a starting entry is found, and
        // getSlotType reads it only when lineupStatus is 0.
        int position = 0;

        // Scans every slot for the player's id: a key above 11 marks the bench, and a key of 11 or
        // less marks a start and records the slot. The loop does not stop at a match, so if the id
        // sits in several slots, HashMap iteration order decides which one sets the final status.
        for (Map.Entry<Integer, Integer> entry :
                lineupSlots.entrySet()) {
            if (entry.getValue() == players.get(pos).getAge() && entry.getKey() > 11) {
                lineupStatus = 1;
            } else if (entry.getValue() == players.get(pos).getAge() && entry.getKey() <= 11) {
                lineupStatus = 0;
                position = entry.getKey();
            }
        }

        // Injury takes precedence over lineup status, and the circle becomes fully transparent.
        if (players.get(pos).isInjured()) {

            holder.circleView.setTextColor(ContextCompat.getColor(context, R.color.transp));
            holder.circleView.setSolidColor(ContextCompat.getColor(context, R.color.transp));
            holder.circleView.setStrokeColor(ContextCompat.getColor(context, R.color.transp));
            holder.circleView.setStrokeWidth(1);

        } else if (lineupStatus == 0) {

            // A starter's circle is coloured by slot type: 1 ball_red, 2 subscolor2, 3
            // ball_darkgreen. For -1 none of these branches runs, so the circle keeps the colours
            // last set on this holder.
            if (getSlotType(pos, position) == 1) {
                holder.circleView.setTextColor(ContextCompat.getColor(context, R.color.primary));
                holder.circleView.setSolidColor(ContextCompat.getColor(context, R.color.ball_red));
                holder.circleView.setStrokeColor(ContextCompat.getColor(context, R.color.ball_red));
                holder.circleView.setStrokeWidth(1);
            } else if (getSlotType(pos, position) == 2) {
                holder.circleView.setTextColor(ContextCompat.getColor(context, R.color.primary));
                holder.circleView.setSolidColor(ContextCompat.getColor(context, R.color.subscolor2));
                holder.circleView.setStrokeColor(ContextCompat.getColor(context, R.color.subscolor2));
                holder.circleView.setStrokeWidth(1);
            } else if (getSlotType(pos, position) == 3) {
                holder.circleView.setTextColor(ContextCompat.getColor(context, R.color.primary));
                holder.circleView.setSolidColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
                holder.circleView.setStrokeColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
                holder.circleView.setStrokeWidth(1);
            }

        } else if (lineupStatus == 1) {

            // Bench players get a solid dark grey circle.
            holder.circleView.setTextColor(ContextCompat.getColor(context, R.color.primary));
            holder.circleView.setSolidColor(ContextCompat.getColor(context, R.color.darkgray));
            holder.circleView.setStrokeColor(ContextCompat.getColor(context, R.color.darkgray));
            holder.circleView.setStrokeWidth(1);

        } else {

            // Players outside the lineup get an accent outline and accent text on a primary fill.
            holder.circleView.setTextColor(ContextCompat.getColor(context, R.color.accent));
            holder.circleView.setSolidColor(ContextCompat.getColor(context, R.color.primary));
            holder.circleView.setStrokeColor(ContextCompat.getColor(context, R.color.accent));
            holder.circleView.setStrokeWidth(1);

        }

        // Text and icon follow a second pass: an injured row blanks the circle text, shows the
        // suspended icon as its background and greys the name. Other rows clear the icon and show
        // the position name, with the name in accent for a negative id and in primary_dark
        // otherwise.
        if (players.get(pos).isInjured()) {
            holder.circleView.setText("");
            holder.badgeImage.setBackgroundResource(R.drawable.suspended_icon);
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.colorBarDisable));
        } else if (players.get(pos).getAge() < 0) {
            holder.circleView.setText(players.get(pos).getDetailedPositionName(context));
            holder.badgeImage.setImageResource(android.R.color.transparent);
            holder.badgeImage.setBackgroundResource(0);
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.accent));
        } else {
            holder.badgeImage.setImageResource(android.R.color.transparent);
            holder.badgeImage.setBackgroundResource(0);
            holder.circleView.setText(players.get(pos).getDetailedPositionName(context));
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.primary_dark));
        }

    }

    @Override
    public LineupAdapter.PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_squad_lineup_add_fp_listview, parent, false);
        return new LineupAdapter.PlayerViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // One row per player, with no header or footer rows.
        return players.size();
    }

}
