/*
 * Lists players as ranked rows, each showing a position number, the club name and one numeric
 * stat. statType chooses that stat once for the whole list. The rank is just the row position plus
 * one, so the list must already be in the wanted order, because no sorting happens here. Rows are
 * recycled through a holder that caches the three text views.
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

public class SquadStatsAdapter extends ArrayAdapter<Player> {

    private final Context context;
    /**
     * Selects the stat for the result column: 0 academy level, 1 youth level, 2 sponsor level, 3
     * fan base, 4 marketing level, 5 youth intake, 6 stadium age, and any other value the salary
     * total.
     */
    private int statType;
    private ArrayList<Player> teams;

    SquadStatsAdapter(Context context, ArrayList<Player> teams, int statType) {
        super(context, 0, teams);
        this.context = context;
        this.teams = teams;
        this.statType=statType;
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SquadStatsViewHolder holder;
        View v;
        // Formats in the device locale with no fraction digits, so any fractional part is rounded
        // away before display.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.fragment_statistics_squad_listview, parent, false);
            holder = new SquadStatsViewHolder();

            holder.rankView= v.findViewById(R.id.stats_teams_rank);
            holder.nameView= v.findViewById(R.id.stats_teams_name);
            holder.resultView= v.findViewById(R.id.stats_teams_result);
            v.setTag(holder);

        } else {
            holder = (SquadStatsViewHolder) convertView.getTag();
            v = convertView;
        }

        // Position 0 shows rank 1, and position 4 shows rank 5.
        holder.rankView.setText(numberFormat.format(position+1));
        holder.nameView.setText(teams.get(position).getClubName());

        if (statType==0) {
            holder.resultView.setText(numberFormat.format(teams.get(position).getAcademyLevel()));
        } else if (statType==1) {
            holder.resultView.setText(numberFormat.format(teams.get(position).getYouthLevel()));
        }else if (statType==2) {
            holder.resultView.setText(numberFormat.format(teams.get(position).getSponsorLevel()));
        }else if (statType==3) {
            holder.resultView.setText(numberFormat.format(teams.get(position).getFanBase()));
        }else if (statType==4) {
            holder.resultView.setText(numberFormat.format(teams.get(position).getMarketingLevel()));
        }else if (statType==5) {
            holder.resultView.setText(numberFormat.format(teams.get(position).getYouthIntake()));
        }else if (statType==6) {
            holder.resultView.setText(numberFormat.format(teams.get(position).getStadiumAge()));
        }else {
            holder.resultView.setText(numberFormat.format(teams.get(position).getSalaryTotal()));
        }
        return v;
    }

    private class SquadStatsViewHolder {
        TextView nameView;
        TextView resultView;
        TextView rankView;
    }

}
