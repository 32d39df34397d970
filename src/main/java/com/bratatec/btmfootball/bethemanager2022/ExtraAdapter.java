/*
 * Feeds a single-choice dialog list in which row 0 is a "None" entry and each later row shows one
 * player's name, passing and market value, with its radio button checked when that player's id
 * equals selectedId. The adapter keeps its own player list rather than the ArrayAdapter's own
 * items, so getCount and every row lookup work from players, shifted by one for the None row.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.text.NumberFormat;
import java.util.ArrayList;

public class ExtraAdapter extends ArrayAdapter<FootballPlayer> {

    private final Context context;
    private ArrayList<FootballPlayer> players;
    /**
     * A value of 0 checks the None row; any other value is compared with player ids. Changing it
     * through setSelectedId does not redraw the rows; they update only when the list is next
     * rebound.
     */
    private int selectedId;

    ExtraAdapter(Context context, ArrayList<FootballPlayer> players, int id) {
        super(context, 0);
        this.players = players;
        this.context = context;
        selectedId = id;
    }

    public void setSelectedId(int id) {
        selectedId = id;
    }

    private static class ExtraViewHolder {

        TextView name, passing, attacking;
        RadioButton radioButton;

    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so id 0 is the None row and row n holds players.get(n - 1).
        return position;
    }

    @Override
    public int getCount() {

        // first row is the "None" option
        return players.size() + 1;

    }

    @Override
    @NonNull
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        ExtraViewHolder holder;

        NumberFormat formatterNo = NumberFormat.getInstance();
        formatterNo.setMaximumFractionDigits(0);
        formatterNo.setMinimumFractionDigits(0);

        NumberFormat formatter3Decimals = NumberFormat.getInstance();
        formatter3Decimals.setMaximumFractionDigits(3);
        formatter3Decimals.setMinimumFractionDigits(3);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.pick_negotiations_extra_dialog_listview, parent, false);
            holder = new ExtraViewHolder();

            holder.name = convertView.findViewById(R.id.extra_name);
            holder.passing = convertView.findViewById(R.id.extra_passing);
            holder.attacking = convertView.findViewById(R.id.extra_attacking);
            holder.radioButton = convertView.findViewById(R.id.radioButton_extra);

            convertView.setTag(holder);
        } else {
            holder = (ExtraViewHolder) convertView.getTag();
        }

        // Both number fields are cleared so that a recycled view does not keep the previous
        // player's figures in the None row.
        if (position == 0) {

            holder.name.setText(context.getResources().getString(R.string.None));
            holder.passing.setText("");
            holder.attacking.setText("");
            if (selectedId == 0)
                holder.radioButton.setChecked(true);
            else
                holder.radioButton.setChecked(false);
        } else {

            holder.name.setText(players.get(position - 1).getName());
            holder.passing.setText(formatterNo.format(players.get(position - 1).getPassing()));
            // Market value is shown in millions with exactly three decimals in the device locale:
            // 2500000 becomes "2.500M".
            holder.attacking.setText(formatter3Decimals.format((double) players.get(position - 1).getMarketValue2() / 1000000) + "M");
            if (players.get(position - 1).getId() == selectedId)
                holder.radioButton.setChecked(true);
            else
                holder.radioButton.setChecked(false);
        }

        return convertView;
    }
}
