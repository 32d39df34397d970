/*
 * Fills a player's history list with one row per MatchRecord, in list order, using a ViewHolder to
 * skip lookups on recycled rows. Each row reads five values: getWeek goes into the season column,
 * and getLeagueId is looked up in the name map for the team column. getCompetitionId,
 * getOpponentId and getAwayGoals go into the apps, goals and assists columns.
 */
package app.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bratatec.btmfootball.bethemanager2022.MatchRecord;
import com.bratatec.btmfootball.bethemanager2022.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class PlayerHistoryAdapter extends ArrayAdapter<MatchRecord> {

    private final Context context;
    private ArrayList<MatchRecord> history;
    /**
     * Maps league ids to display names; an id with no entry yields null, which TextView shows as
     * empty text.
     */
    private HashMap<Integer, String> teamNames;




    public PlayerHistoryAdapter(Context context, ArrayList<MatchRecord> history, HashMap<Integer, String> tn) {

        super(context, 0, history);

        this.context = context;
        this.history = history;
        this.teamNames = tn;

    }


    @Override
    public int getCount() {
        return this.history.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder
    {
        TextView seasonText;
        TextView teamText;
        TextView appsText;
        TextView goalsText;
        TextView assistsText;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayerHistoryAdapter.ViewHolder holder;

        // Formats whole numbers with locale grouping, so a value of 2023 would show as 2,023 under
        // a US locale.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        // Lookups and tag setup run only for newly inflated rows; recycled rows take the holder
        // from their tag.
        if (convertView == null)
        {
            LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView  = mInflater.inflate(R.layout.fragment_player_profile_frag2_listview, parent, false);
            holder = new PlayerHistoryAdapter.ViewHolder();

            holder.seasonText = (TextView) convertView.findViewById( R.id.season);
            holder.teamText= (TextView) convertView.findViewById( R.id.team);
            holder.appsText = (TextView) convertView.findViewById( R.id.apps);
            holder.goalsText = (TextView) convertView.findViewById( R.id.goals);
            holder.assistsText = (TextView) convertView.findViewById( R.id.assists);

            convertView.setTag(holder);

        } else {
            holder = (PlayerHistoryAdapter.ViewHolder) convertView.getTag();
        }

        // Only the team column is plain text; the other four go through the formatter, so their
        // getters must return numbers.
        holder.seasonText.setText(nf.format(history.get(position).getWeek()));

        holder.teamText.setText(teamNames.get(history.get(position).getLeagueId()));
        holder.appsText.setText(nf.format(history.get(position).getCompetitionId()));

        holder.goalsText.setText(nf.format(history.get(position).getOpponentId()));

        holder.assistsText.setText(nf.format(history.get(position).getAwayGoals()));



        return convertView;
    }

}
