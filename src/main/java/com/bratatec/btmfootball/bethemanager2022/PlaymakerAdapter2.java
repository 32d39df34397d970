/*
 * Lists players as selectable rows, each with a name, two rounded numbers and a radio button
 * marking the row whose player matches selectedId. Rows come from the players list given to the
 * constructor rather than from ArrayAdapter's own storage, so getCount and getView both index that
 * list by position.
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

public class PlaymakerAdapter2 extends ArrayAdapter<Player> {
    private final Context context;

    private ArrayList<FootballPlayer> players;
    private int selectedId;

    PlaymakerAdapter2(Context context, ArrayList<FootballPlayer> players, int selectedId) {
        super(context, 0);
        this.players = players;
        this.context = context;
        this.selectedId = selectedId;
    }

    /**
     * Only stores the id; the rows show the new selection when getView next binds them, for
     * example after the adapter is told its data changed.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View con, ViewGroup parent) {

        LayoutInflater inflater;
        PlaymakerViewHolder viewHolder;
        View customView = con;

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        if (customView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            customView = inflater.inflate(R.layout.pick_playmaker_dialog_listview, parent, false);

            viewHolder = new PlaymakerViewHolder();
            viewHolder.nameText = customView.findViewById(R.id.playmaker_name);
            viewHolder.passingText = customView.findViewById(R.id.playmaker_passing);
            viewHolder.attackingText = customView.findViewById(R.id.playmaker_attacking);
            viewHolder.playmakerRadio = customView.findViewById(R.id.radioButton_playmaker);

            customView.setTag(viewHolder);

        } else {
            viewHolder = (PlaymakerViewHolder) customView.getTag();
        }

        // The passing column is filled from getDefence and the attacking column from getDribbling,
        // both rounded to whole numbers by the formatter.
        viewHolder.nameText.setText(players.get(pos).getName());
        viewHolder.passingText.setText(formatter.format(players.get(pos).getDefence()));
        viewHolder.attackingText.setText(formatter.format(players.get(pos).getDribbling()));
        // getAge is compared with selectedId to decide the check. Both branches set the radio
        // button, because a recycled row may still be checked from the player it showed before.
        if(players.get(pos).getAge() == selectedId){
            viewHolder.playmakerRadio.setChecked(true);
        }
        else{
            viewHolder.playmakerRadio.setChecked(false);
        }

        return customView;
    }

    private static class PlaymakerViewHolder {
        TextView nameText;
        TextView passingText;
        TextView attackingText;
        RadioButton playmakerRadio;
    }
}
