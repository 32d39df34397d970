/*
 * Fills a single-choice list for picking a playmaker, with a fixed "None" row first and one row
 * per player after it. getView shifts every later position down by one to reach the player list.
 * It checks the radio button of whichever row matches playmakerId, which the host can change
 * through setPlaymakerId before the list redraws.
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

/**
 * The base adapter is given no backing list, so getCount and getView here read the players field
 * directly.
 */
public class PlaymakerPickerAdapter2 extends ArrayAdapter<Player> {

    private final Context context;
    private ArrayList<FootballPlayer> players;
    private int playmakerId;

    PlaymakerPickerAdapter2(Context context, ArrayList<FootballPlayer> players, int playmakerId) {
        super(context, 0);
        this.players = players;
        this.context = context;
        this.playmakerId = playmakerId;
    }

    /**
     * Only stores the id; rows already on screen keep their check state until the list calls
     * getView again, for instance after notifyDataSetChanged.
     */
    public void setPlaymakerId(int Id) {
        playmakerId = Id;
    }

    // One extra row at the top for the "None" choice
    @Override
    public int getCount() {
        return players.size()+1;
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so id 0 is the None row and id n maps to players index n-1.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        PlaymakerHolder holder;

        NumberFormat nf1 = NumberFormat.getInstance();
        nf1.setMaximumFractionDigits(0);
        nf1.setMinimumFractionDigits(0);

        // A recycled row already carries its holder in the tag, so the findViewById lookups run
        // once per inflated view.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.pick_playmaker_dialog_listview, parent, false);
            holder = new PlaymakerHolder();

            holder.name = (TextView) view.findViewById(R.id.playmaker_name);
            holder.passing = (TextView) view.findViewById(R.id.playmaker_passing);
            holder.attacking = (TextView) view.findViewById(R.id.playmaker_attacking);
            holder.radioButton = (RadioButton) view.findViewById(R.id.radioButton_playmaker);



            view.setTag(holder);
        } else {
            holder = (PlaymakerHolder)view.getTag();
        }


        if(position==0){
            holder.name.setText(context.getResources().getString(R.string.None));
            holder.passing.setText("");
            holder.attacking.setText("");

            // An id of 0 checks the None row; any other id leaves it unchecked.
            if(playmakerId==0){
                holder.radioButton.setChecked(true);
            }
            else{
                holder.radioButton.setChecked(false);
            }
        }
        else{

            // Position 1 reads players index 0, and so on up to position players.size().
            holder.name.setText(players.get(position-1).getName());
            holder.passing.setText(nf1.format(players.get(position-1).getDefence()));
            holder.attacking.setText(nf1.format(players.get(position-1).getPassing()));
            // Each branch sets the check explicitly, because a recycled view may still hold the
            // previous row's state.
            if(players.get(position-1).getAge()==playmakerId){
                holder.radioButton.setChecked(true);
            }
            else{
                holder.radioButton.setChecked(false);
            }
        }


        return view;
    }
    private static class PlaymakerHolder{
        TextView name;
        TextView passing;
        TextView attacking;
        RadioButton radioButton;
    }
}
