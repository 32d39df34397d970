/*
 * Shows one row per FootballPlayer with the player's position, name and six stats, giving for each
 * stat its initial value, its current value and the change between them. Each value is formatted
 * as a whole number. Current and initial values are coloured by the same six bands, and each
 * change is coloured grey, red or green by its sign. Rows use a view holder kept in the view tag,
 * so each bind rewrites every text and colour it uses.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Reads six stat pairs from each player, current and initial, and shows them side by side with
 * their differences.
 */
public class TrainingProgressAdapter2 extends ArrayAdapter<FootballPlayer> {

    private final Context context;
    /**
     * The same list is passed to the ArrayAdapter constructor, so the count and the rows read by
     * getView come from one list; changes to it show after the adapter is notified.
     */
    private ArrayList<FootballPlayer> players;

    public TrainingProgressAdapter2(Context context, ArrayList<FootballPlayer> players) {
        super(context, 0, players);
        this.context = context;
        this.players = players;
    }

    /**
     * One row per player; an empty list gives an empty list view.
     */
    @Override
    public int getCount() {
            return players.size();
    }

    // A ViewHolder for the different views we need
    private class ProgressViewHolder {
        /**
         * Twenty text views per row: position and name, then six initial, six current and six
         * difference fields.
         */
        TextView positionText, nameText, defendingBaseText, passingBaseText, attackingBaseText, skillBaseText, physicalBaseText, paceBaseText, defendingNowText, passingNowText, attackingNowText, skillNowText, physicalNowText, paceNowText, defendingDiffText, passingDiffText, attackingDiffText, skillDiffText, physicalDiffText, paceDiffText;
    }

    /**
     * Reads the player at this position from the shared list on each call; no stat is cached
     * between binds.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Whole numbers with the locale's grouping; the stats are ints, so no rounding happens.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        View rowView = convertView;
        ProgressViewHolder holder;

        // reuse views
        if (convertView == null) {
            // Inflates a new row only when there is no view to recycle and caches all twenty views
            // in the holder.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.fragment_training_progress_frag_listview2, parent, false);

            holder = new ProgressViewHolder();
            holder.positionText = rowView.findViewById(R.id.progress_fp_pos);
            holder.nameText = rowView.findViewById(R.id.progress_fp_name);
            holder.defendingBaseText = rowView.findViewById(R.id.progress_defending_base);
            holder.passingBaseText = rowView.findViewById(R.id.progress_passing_base);
            holder.attackingBaseText = rowView.findViewById(R.id.progress_attacking_base);
            holder.skillBaseText = rowView.findViewById(R.id.progress_skill_base);
            holder.physicalBaseText = rowView.findViewById(R.id.progress_physical_base);
            holder.paceBaseText = rowView.findViewById(R.id.progress_pace_base);
            holder.defendingNowText = rowView.findViewById(R.id.progress_defending_now);
            holder.passingNowText = rowView.findViewById(R.id.progress_passing_now);
            holder.attackingNowText = rowView.findViewById(R.id.progress_attacking_now);
            holder.skillNowText = rowView.findViewById(R.id.progress_skill_now);
            holder.physicalNowText = rowView.findViewById(R.id.progress_physical_now);
            holder.paceNowText = rowView.findViewById(R.id.progress_pace_now);
            holder.defendingDiffText = rowView.findViewById(R.id.progress_defending_arrow_plus);
            holder.passingDiffText = rowView.findViewById(R.id.progress_passing_arrow_plus);
            holder.attackingDiffText = rowView.findViewById(R.id.progress_attacking_arrow_plus);
            holder.skillDiffText = rowView.findViewById(R.id.progress_skill_arrow_plus);
            holder.physicalDiffText = rowView.findViewById(R.id.progress_physical_arrow_plus);
            holder.paceDiffText = rowView.findViewById(R.id.progress_pace_arrow_plus);

            // The holder travels with the row in its tag; the else branch depends on this to reuse
            // it.
            rowView.setTag(holder);
        } else {
            holder = (ProgressViewHolder) convertView.getTag();
        }

        // The position label needs a Context, so the adapter's own context from getContext is
        // passed in.
        holder.positionText.setText(players.get(position).getPositionName(getContext()));
        holder.nameText.setText(players.get(position).getName());
        // Each difference is current minus initial: attack 72 now and 65 at the start gives 7,
        // which is shown below as "+7".
        int attackingdiff = players.get(position).getAttack() - players.get(position).getInitialAttack();
        int defendingdiff = players.get(position).getDefence() - players.get(position).getInitialDefence();
        int passingdiff = players.get(position).getPassing() - players.get(position).getInitialPassing();
        int skillsdiff = players.get(position).getDribbling() - players.get(position).getInitialDribbling();
        int physicaldiff = players.get(position).getStamina() - players.get(position).getInitialStamina();
        int pacediff = players.get(position).getSpeed() - players.get(position).getInitialSpeed();

        //Now skills
        int attacking_now = players.get(position).getAttack();
        int defending_now = players.get(position).getDefence();
        int passing_now = players.get(position).getPassing();
        int skills_now = players.get(position).getDribbling();
        int physical_now = players.get(position).getStamina();
        int pace_now = players.get(position).getSpeed();

        //Base skills
        int attacking_base = players.get(position).getInitialAttack();
        int defending_base = players.get(position).getInitialDefence();
        int passing_base = players.get(position).getInitialPassing();
        int skills_base = players.get(position).getInitialDribbling();
        int physical_base = players.get(position).getInitialStamina();
        int pace_base = players.get(position).getInitialSpeed();

        // Now skills results
        holder.defendingNowText.setText(nf.format(attacking_now));
        holder.passingNowText.setText(nf.format(defending_now));
        holder.attackingNowText.setText(nf.format(passing_now));
        holder.skillNowText.setText(nf.format(skills_now));
        holder.physicalNowText.setText(nf.format(physical_now));
        holder.paceNowText.setText(nf.format(pace_now));

        // Base skills results
        holder.defendingBaseText.setText(nf.format(attacking_base));
        holder.passingBaseText.setText(nf.format(defending_base));
        holder.attackingBaseText.setText(nf.format(passing_base));
        holder.skillBaseText.setText(nf.format(skills_base));
        holder.physicalBaseText.setText(nf.format(physical_base));
        holder.paceBaseText.setText(nf.format(pace_base));

        // Six band colours resolved once per bind; the variable names only label the bands from
        // lowest to highest.
        int LightRed = ContextCompat.getColor(context, R.color.ball_red);
        int LessRed = ContextCompat.getColor(context, R.color.ball_lessred);
        int LightOrange = ContextCompat.getColor(context, R.color.ball_lessgreen);
        int LightGreen = ContextCompat.getColor(context, R.color.ball_green);
        int StrongestColor = ContextCompat.getColor(context, R.color.ball_lessdarkgreen);
        int Strongest = ContextCompat.getColor(context, R.color.ball_darkgreen);


        //Now Skills colour
        if (attacking_now <= 25){
            holder.defendingNowText.setTextColor(LightRed);
        } else if (attacking_now <= 45){
            holder.defendingNowText.setTextColor(LessRed);
        } else if (attacking_now <= 65){
            holder.defendingNowText.setTextColor(LightOrange);
        } else if (attacking_now <= 79){
            holder.defendingNowText.setTextColor(LightGreen);
        } else if (attacking_now < 90){
            holder.defendingNowText.setTextColor(StrongestColor);
        } else {
            holder.defendingNowText.setTextColor(Strongest);
        }

        // Same bands for the defence value shown in the passing view.
        if (defending_now <= 25){
            holder.passingNowText.setTextColor(LightRed);
        } else if (defending_now <= 45){
            holder.passingNowText.setTextColor(LessRed);
        } else if (defending_now <= 65){
            holder.passingNowText.setTextColor(LightOrange);
        } else if (defending_now <= 79){
            holder.passingNowText.setTextColor(LightGreen);
        } else if (defending_now < 90){
            holder.passingNowText.setTextColor(StrongestColor);
        } else {
            holder.passingNowText.setTextColor(Strongest);
        }

        // Same bands for the passing value shown in the attacking view.
        if (passing_now <= 25){
            holder.attackingNowText.setTextColor(LightRed);
        } else if (passing_now <= 45){
            holder.attackingNowText.setTextColor(LessRed);
        } else if (passing_now <= 65){
            holder.attackingNowText.setTextColor(LightOrange);
        } else if (passing_now <= 79){
            holder.attackingNowText.setTextColor(LightGreen);
        } else if (passing_now < 90){
            holder.attackingNowText.setTextColor(StrongestColor);
        } else {
            holder.attackingNowText.setTextColor(Strongest);
        }

        // Same bands for the dribbling value shown in the skill view.
        if (skills_now <= 25){
            holder.skillNowText.setTextColor(LightRed);
        } else if (skills_now <= 45){
            holder.skillNowText.setTextColor(LessRed);
        } else if (skills_now <= 65){
            holder.skillNowText.setTextColor(LightOrange);
        } else if (skills_now <= 79){
            holder.skillNowText.setTextColor(LightGreen);
        } else if (skills_now < 90){
            holder.skillNowText.setTextColor(StrongestColor);
        } else {
            holder.skillNowText.setTextColor(Strongest);
        }

        // Same bands for stamina, shown in the physical view.
        if (physical_now <= 25){
            holder.physicalNowText.setTextColor(LightRed);
        } else if (physical_now <= 45){
            holder.physicalNowText.setTextColor(LessRed);
        } else if (physical_now <= 65){
            holder.physicalNowText.setTextColor(LightOrange);
        } else if (physical_now <= 79){
            holder.physicalNowText.setTextColor(LightGreen);
        } else if (physical_now < 90){
            holder.physicalNowText.setTextColor(StrongestColor);
        } else {
            holder.physicalNowText.setTextColor(Strongest);
        }

        // Same bands for speed, shown in the pace view; a value of 65 falls in the third band.
        if (pace_now <= 25){
            holder.paceNowText.setTextColor(LightRed);
        } else if (pace_now <= 45){
            holder.paceNowText.setTextColor(LessRed);
        } else if (pace_now <= 65){
            holder.paceNowText.setTextColor(LightOrange);
        } else if (pace_now <= 79){
            holder.paceNowText.setTextColor(LightGreen);
        } else if (pace_now < 90){
            holder.paceNowText.setTextColor(StrongestColor);
        } else {
            holder.paceNowText.setTextColor(Strongest);
        }

        //Base Skills colour
        if (attacking_base <= 25){
            holder.defendingBaseText.setTextColor(LightRed);
        } else if (attacking_base <= 45){
            holder.defendingBaseText.setTextColor(LessRed);
        } else if (attacking_base <= 65){
            holder.defendingBaseText.setTextColor(LightOrange);
        } else if (attacking_base <= 79){
            holder.defendingBaseText.setTextColor(LightGreen);
        } else if (attacking_base < 90){
            holder.defendingBaseText.setTextColor(StrongestColor);
        } else {
            holder.defendingBaseText.setTextColor(Strongest);
        }

        // Initial defence in the passing base view, banded the same way.
        if (defending_base <= 25){
            holder.passingBaseText.setTextColor(LightRed);
        } else if (defending_base <= 45){
            holder.passingBaseText.setTextColor(LessRed);
        } else if (defending_base <= 65){
            holder.passingBaseText.setTextColor(LightOrange);
        } else if (defending_base <= 79){
            holder.passingBaseText.setTextColor(LightGreen);
        } else if (defending_base < 90){
            holder.passingBaseText.setTextColor(StrongestColor);
        } else {
            holder.passingBaseText.setTextColor(Strongest);
        }

        // Initial passing in the attacking base view.
        if (passing_base <= 25){
            holder.attackingBaseText.setTextColor(LightRed);
        } else if (passing_base <= 45){
            holder.attackingBaseText.setTextColor(LessRed);
        } else if (passing_base <= 65){
            holder.attackingBaseText.setTextColor(LightOrange);
        } else if (passing_base <= 79){
            holder.attackingBaseText.setTextColor(LightGreen);
        } else if (passing_base < 90){
            holder.attackingBaseText.setTextColor(StrongestColor);
        } else {
            holder.attackingBaseText.setTextColor(Strongest);
        }

        // Initial dribbling in the skill base view.
        if (skills_base <= 25){
            holder.skillBaseText.setTextColor(LightRed);
        } else if (skills_base <= 45){
            holder.skillBaseText.setTextColor(LessRed);
        } else if (skills_base <= 65){
            holder.skillBaseText.setTextColor(LightOrange);
        } else if (skills_base <= 79){
            holder.skillBaseText.setTextColor(LightGreen);
        } else if (skills_base < 90){
            holder.skillBaseText.setTextColor(StrongestColor);
        } else {
            holder.skillBaseText.setTextColor(Strongest);
        }

        // Initial stamina in the physical base view.
        if (physical_base <= 25){
            holder.physicalBaseText.setTextColor(LightRed);
        } else if (physical_base <= 45){
            holder.physicalBaseText.setTextColor(LessRed);
        } else if (physical_base <= 65){
            holder.physicalBaseText.setTextColor(LightOrange);
        } else if (physical_base <= 79){
            holder.physicalBaseText.setTextColor(LightGreen);
        } else if (physical_base < 90){
            holder.physicalBaseText.setTextColor(StrongestColor);
        } else {
            holder.physicalBaseText.setTextColor(Strongest);
        }

        // Initial speed in the pace base view, the last of the band chains.
        if (pace_base <= 25){
            holder.paceBaseText.setTextColor(LightRed);
        } else if (pace_base <= 45){
            holder.paceBaseText.setTextColor(LessRed);
        } else if (pace_base <= 65){
            holder.paceBaseText.setTextColor(LightOrange);
        } else if (pace_base <= 79){
            holder.paceBaseText.setTextColor(LightGreen);
        } else if (pace_base < 90){
            holder.paceBaseText.setTextColor(StrongestColor);
        } else {
            holder.paceBaseText.setTextColor(Strongest);
        }

        // The three sign cases cover every int, so each row's difference text and colour are
        // always rewritten: 0 is grey, a negative value is red and already carries its minus sign
        // from the formatter, and a positive value is green with a "+" added, such as 7 shown as
        // "+7".
        if (attackingdiff == 0){
            holder.defendingDiffText.setText(String.valueOf(nf.format(attackingdiff)));
            holder.defendingDiffText.setTextColor(ContextCompat.getColor(context, R.color.colorBarDisable));
        }
        else if (attackingdiff < 0) {
            holder.defendingDiffText.setText(String.valueOf(nf.format(attackingdiff)));
            holder.defendingDiffText.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
        }
        else if (attackingdiff > 0) {
            holder.defendingDiffText.setText("+" + String.valueOf(nf.format(attackingdiff)));
            holder.defendingDiffText.setTextColor(ContextCompat.getColor(context, R.color.moneygreen));
        }

        // Defence change, shown in the passing difference view with the same sign rules.
        if (defendingdiff == 0){
            holder.passingDiffText.setText(String.valueOf(nf.format(defendingdiff)));
            holder.passingDiffText.setTextColor(ContextCompat.getColor(context, R.color.colorBarDisable));
        }
        else if (defendingdiff < 0) {
            holder.passingDiffText.setText(String.valueOf(nf.format(defendingdiff)));
            holder.passingDiffText.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
        }
        else if (defendingdiff > 0) {
            holder.passingDiffText.setText("+" + String.valueOf(nf.format(defendingdiff)));
            holder.passingDiffText.setTextColor(ContextCompat.getColor(context, R.color.moneygreen));
        }

        // Passing change, shown in the attacking difference view.
        if (passingdiff == 0){
            holder.attackingDiffText.setText(String.valueOf(nf.format(passingdiff)));
            holder.attackingDiffText.setTextColor(ContextCompat.getColor(context, R.color.colorBarDisable));
        }
        else if (passingdiff < 0) {
            holder.attackingDiffText.setText(String.valueOf(nf.format(passingdiff)));
            holder.attackingDiffText.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
        }
        else if (passingdiff > 0) {
            holder.attackingDiffText.setText("+" + String.valueOf(nf.format(passingdiff)));
            holder.attackingDiffText.setTextColor(ContextCompat.getColor(context, R.color.moneygreen));
        }

        // Dribbling change, shown in the skill difference view; a drop from 60 to 58 shows "-2" in
        // red.
        if (skillsdiff == 0){
            holder.skillDiffText.setText(String.valueOf(nf.format(skillsdiff)));
            holder.skillDiffText.setTextColor(ContextCompat.getColor(context, R.color.colorBarDisable));
        }
        else if (skillsdiff < 0) {
            holder.skillDiffText.setText(String.valueOf(nf.format(skillsdiff)));
            holder.skillDiffText.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
        }
        else if (skillsdiff > 0) {
            holder.skillDiffText.setText("+" + String.valueOf(nf.format(skillsdiff)));
            holder.skillDiffText.setTextColor(ContextCompat.getColor(context, R.color.moneygreen));
        }

        // Stamina change in the physical difference view.
        if (physicaldiff == 0){
            holder.physicalDiffText.setText(String.valueOf(nf.format(physicaldiff)));
            holder.physicalDiffText.setTextColor(ContextCompat.getColor(context, R.color.colorBarDisable));
        }
        else if (physicaldiff < 0) {
            holder.physicalDiffText.setText(String.valueOf(nf.format(physicaldiff)));
            holder.physicalDiffText.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
        }
        else if (physicaldiff > 0) {
            holder.physicalDiffText.setText("+" + String.valueOf(nf.format(physicaldiff)));
            holder.physicalDiffText.setTextColor(ContextCompat.getColor(context, R.color.moneygreen));
        }

        // Speed change in the pace difference view, the last field bound before the row is
        // returned.
        if (pacediff == 0){
            holder.paceDiffText.setText(String.valueOf(nf.format(pacediff)));
            holder.paceDiffText.setTextColor(ContextCompat.getColor(context, R.color.colorBarDisable));
        }
        else if (pacediff < 0) {
            holder.paceDiffText.setText(String.valueOf(nf.format(pacediff)));
            holder.paceDiffText.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
        }
        else if (pacediff > 0) {
            holder.paceDiffText.setText("+" + String.valueOf(nf.format(pacediff)));
            holder.paceDiffText.setTextColor(ContextCompat.getColor(context, R.color.moneygreen));
        }

        // Returns the row with all twenty fields bound for this player.
        return rowView;
    }

    /**
     * The list index is used as the row id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
