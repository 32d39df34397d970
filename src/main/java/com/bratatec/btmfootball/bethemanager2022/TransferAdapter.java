/*
 * Feeds a ListView with one row per transfer, showing its week, player name, value and one club
 * name, with names looked up by id in the two maps passed in. A flag picks whether the club shown
 * is the destination or the origin. When the list is empty, getCount reports one row and getView
 * returns a placeholder layout sized to the parent, so an empty-state row appears instead of
 * nothing.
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

public class TransferAdapter extends ArrayAdapter<Transfer>{

    private final Context context;
    private ArrayList<Transfer> transfers;
    @SuppressLint("UseSparseArrays") private HashMap<Integer, String> playerNames;
    @SuppressLint("UseSparseArrays") private HashMap<Integer, String> clubNames;
    /**
     * true shows the club the player moved to, false the club the player left.
     */
    private boolean showDestinationTeam;

    public TransferAdapter(Context context,
                           ArrayList<Transfer> transf, HashMap<Integer, String> clubNames,
                           HashMap<Integer, String> playerNames, boolean showDestinationTeam) {
        // Resource id 0 is passed because getView inflates its own row layouts.
        super(context, 0, transf);
        this.context = context;
        this.transfers = transf;
        this.playerNames = playerNames;
        this.clubNames = clubNames;
        this.showDestinationTeam = showDestinationTeam;
    }

    @Override
    public int getCount()
    {
        // An empty list still reports one row, which getView fills with the placeholder.
        if(transfers.size() > 0)
            return transfers.size();
        else
            return 1;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TransferViewHolder viewHolder = null;
        View rowView = null;

        // Whole numbers with locale grouping, so 1500000 shows as 1,500,000 in an English locale.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        if(transfers.size() > 0) {

            // A new row gets its four TextViews stored in a holder set as the view's tag; a
            // recycled row takes the holder back from its tag, which saves the findViewById
            // lookups.
            if(null == view)
            {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.fragment_finances_transfers_frag_listview, parent, false);
                viewHolder = new TransferViewHolder();
                viewHolder.weekView = rowView.findViewById(R.id.finances_transfer_week);
                viewHolder.nameView = rowView.findViewById(R.id.finances_transfer_name);
                viewHolder.valueView = rowView.findViewById(R.id.finances_transfer_value);
                viewHolder.toView = rowView.findViewById(R.id.finances_transfer_to);
                rowView.setTag(viewHolder);
            }
            else
            {
                rowView = view;
                viewHolder = (TransferViewHolder)rowView.getTag();
            }

            // Fill the row with the transfer's data
            viewHolder.weekView.setText(formatter.format(transfers.get(position).getWeek()));

            if(showDestinationTeam) {
                // An id missing from the map gives null from HashMap.get.
                viewHolder.toView.setText(clubNames.get(transfers.get(position).getDestinationClubId()));
            } else {
                viewHolder.toView.setText(clubNames.get(transfers.get(position).getOriginClubId()));
            }

            viewHolder.nameView.setText(playerNames.get(transfers.get(position).getPlayerId()));
            viewHolder.valueView.setText(formatter.format(transfers.get(position).getValue()));
        }
        else {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.fragment_finances_transfers_frag_listview2, parent, false);
            // getCount is 1 here, so the placeholder takes the parent's full height: a 600 px list
            // gets a 600 px row. requestLayout makes the new height take effect.
            rowView.getLayoutParams().height = parent.getHeight() / getCount();
            rowView.requestLayout();
        }
        return rowView;
    }

    /**
     * This is a class named TransferViewHolder. It stores Textviews of the Transfer list listview row
     */
    private class TransferViewHolder
    {
        TextView weekView;
        TextView toView;
        TextView nameView;
        TextView valueView;
    }
}
