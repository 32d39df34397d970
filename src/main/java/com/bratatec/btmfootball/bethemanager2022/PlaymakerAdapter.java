/*
 * Backs a single-choice list for picking a playmaker: row 0 is a "None" entry, and each later row
 * shows one player's name, two of their ratings and a radio button. getView maps each later row to
 * the player one place back and checks the button whose row matches selectedIndex, using
 * playmakerOffset to turn a player index into a selection number.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;

public class PlaymakerAdapter extends ArrayAdapter<Player> {

    private final Context context;

    private int selectedIndex;

    /**
     * Shifts player indexes into selection numbers: player i matches selectedIndex i + 12 -
     * playmakerOffset.
     */
    private int playmakerOffset;

    private ArrayList<FootballPlayer> players;

    PlaymakerAdapter(Context context, ArrayList<FootballPlayer> players, int selectedIndex, int playmakerOffset) {
        super(context, 0);
        this.players = players;
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.playmakerOffset = playmakerOffset;
    }

    private static class PlaymakerViewHolder {
        TextView nameView;
        TextView passingView;
        TextView attackingView;
        RadioButton radioButton;
    }

    /**
     * Only stores the value; the list must be redrawn, for example with notifyDataSetChanged,
     * before the radio buttons show it.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * One extra row ahead of the players, for "None".
     */
    @Override
    public int getCount() {
        return players.size() + 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        NumberFormat df = NumberFormat.getInstance();
        df.setMaximumFractionDigits(0);
        df.setMinimumFractionDigits(0);

        final PlaymakerViewHolder holder;


        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.pick_playmaker_dialog_listview, parent, false);
            holder = new PlaymakerViewHolder();
            holder.nameView = view.findViewById(R.id.playmaker_name);
            holder.passingView = view.findViewById(R.id.playmaker_passing);
            holder.attackingView = view.findViewById(R.id.playmaker_attacking);
            holder.radioButton = view.findViewById(R.id.radioButton_playmaker);
            view.setTag(holder);
        } else {
            holder = (PlaymakerViewHolder) view.getTag();
        }

        if (position == 0) {

            holder.nameView.setText(context.getResources().getString(R.string.None));
            holder.passingView.setText("");
            holder.attackingView.setText("");
            // selectedIndex 0 means no playmaker. Both branches set the check state because a
            // reused row may still be checked from an earlier bind.
            if (selectedIndex == 0) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }

        } else {

            holder.nameView.setText(players.get(position - 1).getName());
            holder.passingView.setText(df.format(players.get(position - 1).getDefence()));
            holder.attackingView.setText(df.format(players.get(position - 1).getPassing()));
            // Row position holds player position-1; with playmakerOffset 11, the first player
            // (position 1) gives 0 + 12 - 11 = 1, so that row is checked when selectedIndex is 1.
            if (position - 1 + (12 - playmakerOffset) == selectedIndex) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }

        }

        return view;
    }

    /**
     * The row position doubles as its id, so "None" has id 0 and player i has id i+1.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
