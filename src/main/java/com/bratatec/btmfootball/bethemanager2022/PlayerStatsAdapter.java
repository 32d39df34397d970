/*
 * Shows a ranked list of football players for one statistic, chosen by statType. For types 0 to 9
 * the constructor runs a single ranking query on GameDatabase and copies the result into parallel
 * lists: row names go into strList, and values go into intList (types 0 to 5) or doubleList (types
 * 6 to 9). getView then reads those lists by row position. Types 10 and above skip the database
 * and read names, market values or wages straight from the players list, always showing 60 rows.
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
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayerStatsAdapter extends ArrayAdapter<FootballPlayer> {

    private final Context    context;
    /**
     * Rows only read this list when statType is 10 or above; the ranked types take their names
     * from strList instead.
     */
    private ArrayList<FootballPlayer> players;
    private int            statType;

    /**
     * strList and whichever of intList or doubleList gets filled line up index by index, so
     * strList.get(n) and the value at n describe the same row.
     */
    private ArrayList<String> strList = new ArrayList<>();
    private ArrayList<Integer> intList = new ArrayList<>();
    private ArrayList<Double> doubleList = new ArrayList<>();

    // Constructor
    PlayerStatsAdapter(Context context, ArrayList<FootballPlayer> players, int statType, int stages, int matchday) {
        // Passing 0 as the layout resource is allowed because getView inflates its own row layout.
        super(context, 0, players);
        this.context    = context;
        this.players     = players;
        this.statType   = statType;

        // Each branch opens its own GameDatabase, closes it right after the ranking query, and
        // then copies the map into the lists. Only one branch can match, so only one list gets
        // values.
        if (statType == 0){
            GameDatabase gameDatabase = new GameDatabase(context);
            // LinkedHashMap iterates in insertion order, so the order the database produced
            // becomes the row order. Because map keys are unique, two rows with the same key text
            // would already have merged into one.
            LinkedHashMap<String, Integer> t = gameDatabase.rankPlayersStat0(stages, this.players);
            gameDatabase.close();
            for (Map.Entry<String, Integer> entry : t.entrySet()) {
                String key = entry.getKey();
                Integer val = entry.getValue();
                strList.add(key);
                intList.add(val);
            }
        }
        if (statType == 1){
            GameDatabase gameDatabase = new GameDatabase(context);
            LinkedHashMap<String, Integer> t = gameDatabase.rankPlayersStat1(this.players);
            gameDatabase.close();
            for (Map.Entry<String, Integer> entry : t.entrySet()) {
                String key = entry.getKey();
                Integer val = entry.getValue();
                strList.add(key);
                intList.add(val);
            }
        }
        if (statType == 2){
            GameDatabase gameDatabase = new GameDatabase(context);
            LinkedHashMap<String, Integer> t = gameDatabase.rankPlayersStat2(stages, this.players);
            gameDatabase.close();
            for (Map.Entry<String, Integer> entry : t.entrySet()) {
                String key = entry.getKey();
                Integer val = entry.getValue();
                strList.add(key);
                intList.add(val);
            }
        }
        if (statType == 3){
            GameDatabase gameDatabase = new GameDatabase(context);
            LinkedHashMap<String, Integer> t = gameDatabase.rankPlayersStat3(this.players);
            gameDatabase.close();
            for (Map.Entry<String, Integer> entry : t.entrySet()) {
                String key = entry.getKey();
                Integer val = entry.getValue();
                strList.add(key);
                intList.add(val);
            }
        }
        if (statType == 4){
            GameDatabase gameDatabase = new GameDatabase(context);
            LinkedHashMap<String, Integer> t = gameDatabase.rankPlayersStat4(stages, this.players);
            gameDatabase.close();
            for (Map.Entry<String, Integer> entry : t.entrySet()) {
                String key = entry.getKey();
                Integer val = entry.getValue();
                strList.add(key);
                intList.add(val);
            }
        }
        if (statType == 5){
            GameDatabase gameDatabase = new GameDatabase(context);
            LinkedHashMap<String, Integer> t = gameDatabase.rankPlayersStat5(this.players);
            gameDatabase.close();
            for (Map.Entry<String, Integer> entry : t.entrySet()) {
                String key = entry.getKey();
                Integer val = entry.getValue();
                strList.add(key);
                intList.add(val);
            }
        }
        // Types 6 to 9 return Double values, so doubleList is filled and intList stays empty;
        // getView must read the matching list for each type.
        if (statType == 6){
            GameDatabase gameDatabase = new GameDatabase(context);
            LinkedHashMap<String, Double> t = gameDatabase.rankPlayersStat6(this.players);
            gameDatabase.close();
            for (Map.Entry<String, Double> entry : t.entrySet()) {
                String key = entry.getKey();
                Double val = entry.getValue();
                strList.add(key);
                doubleList.add(val);
            }
        }
        if (statType == 7){
            GameDatabase gameDatabase = new GameDatabase(context);
            LinkedHashMap<String, Double> t = gameDatabase.rankPlayersStat7(this.players);
            gameDatabase.close();
            for (Map.Entry<String, Double> entry : t.entrySet()) {
                String key = entry.getKey();
                Double val = entry.getValue();
                strList.add(key);
                doubleList.add(val);
            }
        }
        if (statType == 8){
            GameDatabase gameDatabase = new GameDatabase(context);
            LinkedHashMap<String, Double> t = gameDatabase.rankPlayersStat8(stages, this.players, matchday);
            gameDatabase.close();
            for (Map.Entry<String, Double> entry : t.entrySet()) {
                String key = entry.getKey();
                Double val = entry.getValue();
                strList.add(key);
                doubleList.add(val);
            }
        }
        if (statType == 9){
            // When stages is above 1, the given matchday is replaced: stages 2 with matchday 7
            // sends 20 to rankPlayersStat9, while stages 1 with matchday 7 sends 7.
            if (stages > 1){
                matchday = 20;
            }
            GameDatabase gameDatabase = new GameDatabase(context);
            LinkedHashMap<String, Double> t = gameDatabase.rankPlayersStat9(this.players, matchday);
            gameDatabase.close();
            for (Map.Entry<String, Double> entry : t.entrySet()) {
                String key = entry.getKey();
                Double val = entry.getValue();
                strList.add(key);
                doubleList.add(val);
            }
        }
    }

    @Override
    public int getCount() {
        // For the ranked types the row count is whatever the query returned, so an empty map shows
        // an empty list. A negative statType fills no list and also gives 0 rows.
        if (statType < 10){
            return strList.size();
        } else {
            // A fixed 60 rows means getView calls players.get(position) for positions 0 to 59, so
            // the players list must hold at least 60 entries for these types.
            return 60;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, since the rows have no separate key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Both formatters use the device's default locale and are rebuilt on every call. In a US
        // locale, nf turns 1234 into "1,234" and twonf turns 1.5 into "1.50".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        NumberFormat twonf = NumberFormat.getInstance();
        twonf.setMaximumFractionDigits(2);
        twonf.setMinimumFractionDigits(2);

        // INFLATE A VIEW
        if (convertView == null) {
            // No recycled view is available, so inflate a new row and cache its views.

            LayoutInflater inflater
                    = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the ListView adds the returned row to itself.
            convertView = inflater.inflate(R.layout.fragment_statistics_player_frag_listview, parent, false);

            holder = new ViewHolder();
            holder.rankView   = (TextView) convertView.findViewById(R.id.stats_players_rank);
            holder.nameView     = (TextView) convertView.findViewById(R.id.stats_players_name);
            holder.resultView = (TextView) convertView.findViewById(R.id.stats_players_result);

            // The holder is stored as the view's tag, so a recycled row can reuse the found
            // TextViews without calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The rank comes from the row position, not the data: position 0 shows "1". This works
        // because the rows are already in ranked order.
        holder.rankView.setText(nf.format(position + 1));
        if (statType < 10) {
            holder.nameView.setText(strList.get(position));
        } else {
            holder.nameView.setText(players.get(position).getName());
        }
        // Types 0 to 5 read intList and types 6 to 9 read doubleList, matching the list the
        // constructor filled for that type.
        if (statType == 0) {
            holder.resultView.setText(nf.format(intList.get(position)));
        } else if (statType == 1) {
            holder.resultView.setText(nf.format(intList.get(position)));
        } else if (statType == 2) {
            holder.resultView.setText(nf.format(intList.get(position)));
        } else if (statType == 3) {
            holder.resultView.setText(nf.format(intList.get(position)));
        } else if (statType == 4) {
            holder.resultView.setText(nf.format(intList.get(position)));
        } else if (statType == 5) {
            holder.resultView.setText(nf.format(intList.get(position)));
        } else if (statType == 6) {
            holder.resultView.setText(twonf.format(doubleList.get(position)));
        } else if (statType == 7) {
            holder.resultView.setText(twonf.format(doubleList.get(position)));
        } else if (statType == 8) {
            holder.resultView.setText(twonf.format(doubleList.get(position)));
        } else if (statType == 9) {
            holder.resultView.setText(twonf.format(doubleList.get(position)));
        } else if (statType == 10) {
            holder.resultView.setText(nf.format(players.get(position).getMarketValue2()));
        } else {
            holder.resultView.setText(nf.format(players.get(position).getWage()));
        }

        return convertView;
    }

    /**
     * Caches the three TextViews of one row layout, so recycled rows can be rebound without
     * searching the view again.
     */
    private class ViewHolder {
        TextView rankView;
        TextView nameView;
        TextView resultView;
    }

}
