/*
 * Lists Club rows in the given order, each with a rank, a name and one statistic chosen by
 * statType. getView reuses recycled rows through a tag-stored holder and builds two number formats
 * per call. One has no decimals, for rank and whole-number results; the other has exactly one
 * decimal, for percentages. The rank is the row position plus one, so the caller's ordering of the
 * list decides the ranking.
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

/**
 * Ranks Club rows for a statistics list; statType 0 shows average rating, 1 base value, anything
 * else a percentage with one decimal.
 */
public class StadiumListAdapter extends ArrayAdapter<Club>{

    private final Context context;
    private ArrayList<Club> stadiums;
    private int statType;

    public StadiumListAdapter(Context context, ArrayList<Club> values, int statType) {
        // The list also goes to the base adapter, while getCount and getView read the same list
        // through stadiums.
        super(context, 0, values);
        this.context = context;
        stadiums = values;
        this.statType = statType;
    }

    @Override
    public int getCount() {
        return stadiums.size();
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView;
        StadiumViewHolder holder;
        // Both formats follow the default locale, so digit grouping and decimal marks change with
        // it; for example, 12345 shows as 12,345 under an English locale.
        NumberFormat amountFormat1 = NumberFormat.getInstance();
        amountFormat1.setMaximumFractionDigits(0);
        amountFormat1.setMinimumFractionDigits(0);
        NumberFormat amountFormat2 = NumberFormat.getInstance();
        amountFormat2.setMaximumFractionDigits(1);
        amountFormat2.setMinimumFractionDigits(1);

        if (convertView == null) {
            rowView = inflater.inflate(R.layout.fragment_statistics_stadium_listview, parent, false);
            holder = new StadiumViewHolder();
            holder.rank = rowView.findViewById(R.id.stats_stadiums_rank);
            holder.name = rowView.findViewById(R.id.stats_stadiums_name);
            holder.result = rowView.findViewById(R.id.stats_stadiums_result);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (StadiumViewHolder) rowView.getTag();
        }

        // Position 0 shows rank 1.
        holder.rank.setText(amountFormat1.format(position+1));
        holder.name.setText(stadiums.get(position).getPlayerName());
        if (statType == 0) {
            // The rating is rounded to a whole number. NumberFormat rounds half to even by
            // default, so 6.5 shows as 6 and 7.5 as 8.
            holder.result.setText(amountFormat1.format(stadiums.get(position).getAverageRating()));
        }
        else if (statType == 1) {
            holder.result.setText(amountFormat1.format(stadiums.get(position).getBaseValue()));
        }
        else {
            // One decimal is always shown: 45 becomes "45.0%" and 12.34 becomes "12.3%".
            holder.result.setText(amountFormat2.format(stadiums.get(position).getPercentage()) + "%");
        }
        return rowView;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position.
        return position;
    }

    private class StadiumViewHolder {
        TextView rank, name, result;
    }

}
