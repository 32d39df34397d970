/*
 * Feeds the playmaker picker's list rows. Each row shows a player's name, two stats as whole
 * numbers, and a radio button that is checked when the player's getAge() value equals selectedId.
 * The superclass is given no items; getCount and getView read the playmakers list directly.
 * PickCornerDialog calls setSelectedId and then notifyDataSetChanged, so every visible row is
 * redrawn against the new selection.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;

public class PlaymakerPickerAdapter extends ArrayAdapter<Player> {
    private ArrayList<FootballPlayer>	playmakers;
    private final Context				context;
    private int							selectedId;

    PlaymakerPickerAdapter(Context context, ArrayList<FootballPlayer> players, int selectedId) {
        super(context,0);
        this.playmakers			= players;
        this.context 			= context;
        this.selectedId			= selectedId;
    }

    /**
     * This only stores the value. Rows change only after the caller triggers a redraw.
     */
    public void setSelectedId(int id) {
        this.selectedId = id;
    }

    @Override
    public int getCount() {
        return this.playmakers.size();
    }

    private static class PlaymakerViewHolder {
        TextView 		nameView;
        TextView 		attackingView;
        TextView 		passingView;
        RadioButton 	radioButton;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        // The format uses zero fraction digits, so a stat of 72.6 is shown as "73".
        NumberFormat myformat = NumberFormat.getInstance();
        myformat.setMaximumFractionDigits(0);
        myformat.setMinimumFractionDigits(0);

        PlaymakerViewHolder playmakerHolder = null;

        if(view == null) {
            LayoutInflater layoutInflater 	= (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view 							= layoutInflater.inflate(R.layout.pick_playmaker_dialog_listview, parent, false);
            playmakerHolder					= new PlaymakerViewHolder();
            
            // Links to the id in the corresponding lists file
            playmakerHolder.nameView  		= view.findViewById(R.id.playmaker_name);
            playmakerHolder.passingView 	= view.findViewById(R.id.playmaker_passing);
            playmakerHolder.attackingView 	= view.findViewById(R.id.playmaker_attacking);
            playmakerHolder.radioButton 	= view.findViewById(R.id.radioButton_playmaker);

            view.setTag(playmakerHolder);

        } else {
            playmakerHolder = (PlaymakerViewHolder)view.getTag();
        }

        playmakerHolder.nameView.setText(this.playmakers.get(pos).getName());
        // The passing view is filled from getDribbling() and the attacking view from getDefence().
        playmakerHolder.passingView.setText(myformat.format(this.playmakers.get(pos).getDribbling()));
        playmakerHolder.attackingView.setText(myformat.format(this.playmakers.get(pos).getDefence()));
        // Both branches set the checked state because a recycled row keeps its previous state.
        // Setting only the true case would leave reused rows checked.
        if (this.playmakers.get(pos).getAge() == this.selectedId) {
            playmakerHolder.radioButton.setChecked(true);
        } else {
            playmakerHolder.radioButton.setChecked(false);
        }
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

}
