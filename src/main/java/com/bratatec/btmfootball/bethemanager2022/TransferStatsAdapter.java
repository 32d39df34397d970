/*
 * Shows a ranked list of Transfer entries, where each row has a rank number, a player name, a club
 * name and a formatted value. The constructor loads id-to-name maps for teams and players from
 * GameDatabase once and then closes the database, so getView only does in-memory lookups by each
 * Transfer's club and player ids. getCount caps the number of rows, so entries beyond the cap are
 * never drawn.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class TransferStatsAdapter extends ArrayAdapter<Transfer> {
    private final Context				context;
    private ArrayList<Transfer>			stats;
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, String> 	clubNames;
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, String> 	playerNames;

    TransferStatsAdapter(Context context, ArrayList<Transfer> values) {
        super(context,0, values);
        this.context 			= context;
        this.stats				= values;
        // The names are read only here. Teams or players added to the database afterwards show up
        // only in a newly built adapter.
        GameDatabase myDB 		= new GameDatabase(context);
        this.clubNames			= myDB.getTeamNames();
        this.playerNames		= myDB.getPlayerNames();
        myDB.close();
    }

    @Override
    public int getCount() {
        // The ranking shows at most 100 entries
        if (this.stats.size() < 100) {
            return this.stats.size();
        } else {
            return 100;
        }
    }

    private class TransferStatsViewHolder {
        TextView	rankView;
        TextView	nameView;
        TextView	optionalView;
        TextView	resultView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        NumberFormat myformat = NumberFormat.getInstance();
        myformat.setMaximumFractionDigits(0);
        myformat.setMinimumFractionDigits(0);

        TransferStatsViewHolder transferHolder = null;

        if(view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view 				= layoutInflater.inflate(R.layout.fragment_statistics_transfer_frag_listview, parent, false);
            transferHolder 		= new TransferStatsViewHolder();
            // Links to the id in the corresponding lists file
            transferHolder.rankView 		= view.findViewById(R.id.stats_transfers_rank);
            transferHolder.nameView 		= view.findViewById(R.id.stats_transfers_name);
            transferHolder.optionalView		= view.findViewById(R.id.stats_transfers_result_optional);
            transferHolder.resultView 		= view.findViewById(R.id.stats_transfers_result);

            view.setTag(transferHolder);

        } else {
            transferHolder = (TransferStatsViewHolder)view.getTag();
        }
        // The rank is the position plus one, so it follows the order of the list as passed in; the
        // first entry shows "1".
        transferHolder.rankView.setText(myformat.format(pos + 1));
        // An id with no entry in the map makes HashMap.get return null for that row's text.
        transferHolder.optionalView.setText(this.clubNames.get(this.stats.get(pos).getClubId()));
        transferHolder.nameView.setText(this.playerNames.get(this.stats.get(pos).getPlayerId()));
        // The value is shown as a whole number with locale grouping; for example, 2500000 becomes
        // "2,500,000".
        transferHolder.resultView.setText(myformat.format(this.stats.get(pos).getValue()));

        return view;

    }

    /**
     * Ids are plain positions, which is enough for this fixed list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
