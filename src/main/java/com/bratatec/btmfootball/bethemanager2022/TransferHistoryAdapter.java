/*
 * Lists a player's transfers, one row per Transfer. Each row shows season, week, the club name
 * found in clubNames by the transfer's club id, and the base and transfer values in millions. Rows
 * reuse their child views through a ViewHolder kept in the row tag.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class TransferHistoryAdapter extends ArrayAdapter<Transfer> {

    private final Context context;
    private ArrayList<Transfer> transfers;
    private HashMap<Integer, String> clubNames;

    public TransferHistoryAdapter(final Context context,
                            ArrayList<Transfer> transfers, HashMap<Integer, String> clubNames) {
        super(context, 0, transfers);
        this.context = context;
        this.transfers = transfers;
        this.clubNames = clubNames;

    }

    @Override
    public int getCount() {
        // An empty list yields no rows; unlike the fixture list there is no placeholder.
        return transfers.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        // nf prints whole numbers for season and week, and nf2 always prints exactly one decimal
        // for the money values.
        NumberFormat nf2 = NumberFormat.getInstance();
        nf2.setMaximumFractionDigits(1);
        nf2.setMinimumFractionDigits(1);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_player__transfer_history_listview, parent,
                    false);

            holder = new ViewHolder();
            holder.season = (TextView) convertView.findViewById(R.id.history_season);
            holder.week = (TextView) convertView.findViewById(R.id.history_week);
            holder.transferTo = (TextView) convertView.findViewById(R.id.history_tranferto);
            holder.baseValue = (TextView) convertView.findViewById(R.id.history_basevalue);
            holder.transferValue = (TextView) convertView.findViewById(R.id.history_transfervalue);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Converts to millions with one decimal: divide by 100,000, round to a whole number of
        // hundred-thousands, then divide by 10. Example: 2,345,678 becomes 23.45678, rounds to 23
        // and shows as "2.3M"; 950,000 gives 9.5, rounds to 10 and shows as "1.0M".
        double baseValue = Math.round(transfers.get(position).getBaseValue() / 100000.0) / 10.0;
        double transferValue = Math.round(transfers.get(position).getTransferValue() / 100000.0) / 10.0;

        holder.season.setText(nf.format(transfers.get(position).getSeason()));
        holder.week.setText(nf.format(transfers.get(position).getWeek()));
        holder.transferTo.setText(clubNames.get(transfers.get(position).getClubId()));
        holder.baseValue.setText(nf2.format(baseValue) + "M");
        holder.transferValue.setText(nf2.format(transferValue) + "M");

        return convertView;
    }

    /**
     * Holds the five text views of a row so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        TextView season;
        TextView week;
        TextView transferTo;
        TextView baseValue;
        TextView transferValue;

    }
}
