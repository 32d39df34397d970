/*
 * Fills a ListView of playmaker candidates, where each row shows a name, passing and dribbling
 * ratings, and a radio button that marks the current pick. Rows are recycled through a view holder
 * stored in each row's tag, and selectedId decides which row is checked. After calling
 * setSelectedId, the caller must refresh the list for the change to show.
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

public class PlaymakerAdapter3 extends ArrayAdapter<Player> {
    private ArrayList<FootballPlayer> players;
    private final Context context;
    private int selectedId;

    PlaymakerAdapter3(Context context,
                            ArrayList<FootballPlayer> players, int idPlaymaker) {
        // The base class gets resource 0 and no items; the row count and content come from
        // players, through getCount and getView.
        super(context, 0);
        this.players=players;
        this.context = context;
        selectedId=idPlaymaker;
    }
    /**
     * Only stores the id; the radio buttons change the next time getView binds each row.
     */
    public void setSelectedId(int id){
        selectedId=id;
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public long getItemId(int position) {
        return  position;
    }

    @Override
    public  View getView(int position,View convertView,ViewGroup parent){
        // Builds a new formatter for each row, with no fraction digits, so ratings print as whole
        // numbers in the default locale.
        NumberFormat format= NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        PlaymakerViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so one is inflated and its views are
        // cached in a holder kept as the tag; otherwise the cached holder is reused.
        if (convertView==null) {
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.pick_playmaker_dialog_listview,parent,false);
            viewHolder = new PlaymakerViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.playmaker_name);
            viewHolder.passingView = (TextView) convertView.findViewById(R.id.playmaker_passing);
            viewHolder.attackingView = (TextView) convertView.findViewById(R.id.playmaker_attacking);
            viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.radioButton_playmaker);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (PlaymakerViewHolder) convertView.getTag();
        viewHolder.nameView.setText(players.get(position).getName());
        // The attacking column shows dribbling.
        viewHolder.attackingView.setText(format.format(players.get(position).getDribbling()));
        viewHolder.passingView.setText(format.format(players.get(position).getPassing()));
        // Both branches set the checked state, because a recycled row would otherwise keep the
        // previous row's check.
        if(players.get(position).getAge()==selectedId){
            viewHolder.radioButton.setChecked(true);
        }else{
            viewHolder.radioButton.setChecked(false);

        }
        return convertView;
    }
    private static class PlaymakerViewHolder{
        TextView nameView ;
        TextView attackingView;
        TextView passingView;
        RadioButton radioButton;

    }
}
