/*
 * Renders a fixed fourteen-row league table for one division, one Player per row, with position,
 * record, goals, goal difference, points and a background colour marking rows at the top and
 * bottom. Rows come from the list passed in. When that list is empty, getView calls reloadTeams,
 * which fetches the division's teams from GameDatabase, sorts them by rank and keeps the result
 * for later rows. Each of the four paths through getView binds a row the same way: a new or
 * recycled row, with teams already loaded or just reloaded.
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
import java.util.Collections;
import java.util.Comparator;

public class LeagueTableAdapter extends ArrayAdapter<Player>{
    private final Context context;
    /**
     * Starts as the caller's list, which the base adapter also holds; reloadTeams clears that list
     * and then points this field at a new one, after which the two no longer share entries.
     */
    private ArrayList<Player> teams;
    /**
     * Division number passed to getTeamsByDivision when the table has to be reloaded.
     */
    private int division;

    LeagueTableAdapter(Context context, ArrayList<Player> groups, int div) {
        super(context, 0, groups);

        this.context = context;
        this.teams = groups;
        this.division = div;
    }

    /**
     * Replaces the rows with the division's teams read from a new GameDatabase, ordered by
     * ascending getRank (rank 1 before rank 2), and closes the database before returning.
     */
    private void reloadTeams(){
        // Clears the original list object in place, which also empties it for the caller and the
        // base adapter, before the field is reassigned below.
        this.teams.clear();

        GameDatabase db = new GameDatabase(context);

        this.teams = db.getTeamsByDivision(this.division);

        Comparator<Player> comparator = new Comparator<Player>() {
            @Override
            public int compare(Player o1, Player o2) {
                return o1.getRank() - o2.getRank();
            }
        };

        Collections.sort(this.teams, comparator);

        db.close();
    }

    @Override
    @SuppressWarnings("RedundantCast")
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Default locale and no fraction digits, so counts print as whole numbers with locale
        // grouping.
        NumberFormat commaFormat = NumberFormat.getInstance();
        commaFormat.setMaximumFractionDigits(0);
        commaFormat.setMinimumFractionDigits(0);

        // Only a freshly inflated row builds a holder; a recycled row reads it back from its tag
        // in the else branch.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.fragment_fixtures_league_listview, viewGroup, false);

            LeagueRowHolder holder = new LeagueRowHolder();
            holder.teamName = (TextView) view.findViewById(R.id.league_team);
            holder.position = (TextView) view.findViewById(R.id.league_pos);
            holder.played = (TextView) view.findViewById(R.id.league_GP);
            holder.wins = (TextView) view.findViewById(R.id.league_win);
            holder.draws = (TextView) view.findViewById(R.id.league_draw);
            holder.losses = (TextView) view.findViewById(R.id.league_loses);
            holder.goalsFor = (TextView) view.findViewById(R.id.league_gf);
            holder.goalsAgainst = (TextView) view.findViewById(R.id.league_ga);
            holder.goalDifference = (TextView) view.findViewById(R.id.league_gd);
            holder.points = (TextView) view.findViewById(R.id.league_pts);
            view.setTag(holder);

            // With rows already loaded, position i must be below teams.size(); because getCount is
            // fixed at 14, the list needs at least fourteen teams or get(i) throws
            // IndexOutOfBoundsException.
            if(this.teams.size() > 0) {
                // Games played is the sum of the three values shown in the wins, draws and losses
                // cells, e.g. 5 + 3 + 2 gives 10.
                int playedCalc = this.teams.get(i).getPlayerCount() + this.teams.get(i).getMatchdays() + this.teams.get(i).getBudgetLevel();

                holder.position.setText(commaFormat.format(i + 1));
                holder.teamName.setText(this.teams.get(i).getClubName());
                holder.played.setText(commaFormat.format(playedCalc));
                holder.wins.setText(commaFormat.format(this.teams.get(i).getPlayerCount()));
                holder.draws.setText(commaFormat.format(this.teams.get(i).getMatchdays()));
                holder.losses.setText(commaFormat.format(this.teams.get(i).getBudgetLevel()));
                holder.goalsFor.setText(commaFormat.format(this.teams.get(i).getScouting()));
                holder.goalsAgainst.setText(commaFormat.format(this.teams.get(i).getStadiumLevel()));
                // Goal difference is getScouting minus getStadiumLevel, the goals-for and
                // goals-against cells, e.g. 20 - 12 gives 8; it can be negative.
                holder.goalDifference.setText(commaFormat.format(this.teams.get(i).getScouting() - this.teams.get(i).getStadiumLevel()));
                holder.points.setText(commaFormat.format(this.teams.get(i).getStaffCount()));

                // Row colour depends on the position and on getDifficulty of the first team in the
                // list. Row 0 is always leagueup, and row 1 is leagueup only when that difficulty
                // is above 1. Rows 12 and 13 are leaguedown only when it is below 5, and every
                // other row is transp. Example: difficulty 1 marks row 0 and rows 12 and 13;
                // difficulty 5 marks rows 0 and 1 only.
                if(i == 0) {
                    view.setBackgroundResource(R.color.leagueup);

                }else if(i == 1 && this.teams.get(0).getDifficulty() > 1){
                    view.setBackgroundResource(R.color.leagueup);
                }else if(i == 12 && this.teams.get(0).getDifficulty() < 5){
                    view.setBackgroundResource(R.color.leaguedown);
                }else if(i == 13 && this.teams.get(0).getDifficulty() < 5){
                    view.setBackgroundResource(R.color.leaguedown);
                }else{
                    // Setting transp explicitly clears a colour that a recycled row may carry from
                    // another position.
                    view.setBackgroundResource(R.color.transp);
                }

            }else{
                // Empty list: load and sort from the database, then bind only if the load returned
                // rows; otherwise the new row is left unfilled.
                this.reloadTeams();

                if(this.teams.size() > 0) {
                    int playedCalc = this.teams.get(i).getPlayerCount() + this.teams.get(i).getMatchdays() + this.teams.get(i).getBudgetLevel();

                    holder.position.setText(commaFormat.format(i + 1));
                    holder.teamName.setText(this.teams.get(i).getClubName());
                    holder.played.setText(commaFormat.format(playedCalc));
                    holder.wins.setText(commaFormat.format(this.teams.get(i).getPlayerCount()));
                    holder.draws.setText(commaFormat.format(this.teams.get(i).getMatchdays()));
                    holder.losses.setText(commaFormat.format(this.teams.get(i).getBudgetLevel()));
                    holder.goalsFor.setText(commaFormat.format(this.teams.get(i).getScouting()));
                    holder.goalsAgainst.setText(commaFormat.format(this.teams.get(i).getStadiumLevel()));
                    holder.goalDifference.setText(commaFormat.format(this.teams.get(i).getScouting() - this.teams.get(i).getStadiumLevel()));
                    holder.points.setText(commaFormat.format(this.teams.get(i).getStaffCount()));

                    if(i == 0) {
                        view.setBackgroundResource(R.color.leagueup);

                    }else if(i == 1 && this.teams.get(0).getDifficulty() > 1){
                        view.setBackgroundResource(R.color.leagueup);
                    }else if(i == 12 && this.teams.get(0).getDifficulty() < 5){
                        view.setBackgroundResource(R.color.leaguedown);
                    }else if(i == 13 && this.teams.get(0).getDifficulty() < 5){
                        view.setBackgroundResource(R.color.leaguedown);
                    }else{
                        view.setBackgroundResource(R.color.transp);
                    }

                }
            }

        } else {
            // Recycled row: same binding as above, reading the holder stored when the row was
            // inflated.
            LeagueRowHolder holder = (LeagueRowHolder) view.getTag();
            if(this.teams.size() > 0) {
                int playedCalc = this.teams.get(i).getPlayerCount() + this.teams.get(i).getMatchdays() + this.teams.get(i).getBudgetLevel();

                holder.position.setText(commaFormat.format(i + 1));
                holder.teamName.setText(this.teams.get(i).getClubName());
                holder.played.setText(commaFormat.format(playedCalc));
                holder.wins.setText(commaFormat.format(this.teams.get(i).getPlayerCount()));
                holder.draws.setText(commaFormat.format(this.teams.get(i).getMatchdays()));
                holder.losses.setText(commaFormat.format(this.teams.get(i).getBudgetLevel()));
                holder.goalsFor.setText(commaFormat.format(this.teams.get(i).getScouting()));
                holder.goalsAgainst.setText(commaFormat.format(this.teams.get(i).getStadiumLevel()));
                holder.goalDifference.setText(commaFormat.format(this.teams.get(i).getScouting() - this.teams.get(i).getStadiumLevel()));
                holder.points.setText(commaFormat.format(this.teams.get(i).getStaffCount()));

                if(i == 0) {
                    view.setBackgroundResource(R.color.leagueup);

                }else if(i == 1 && this.teams.get(0).getDifficulty() > 1){
                    view.setBackgroundResource(R.color.leagueup);
                }else if(i == 12 && this.teams.get(0).getDifficulty() < 5){
                    view.setBackgroundResource(R.color.leaguedown);
                }else if(i == 13 && this.teams.get(0).getDifficulty() < 5){
                    view.setBackgroundResource(R.color.leaguedown);
                }else{
                    view.setBackgroundResource(R.color.transp);
                }

            }else{
                // Same reload-then-bind path as for a new row; if the reload returns nothing, the
                // recycled row keeps whatever it showed before.
                this.reloadTeams();

                if(this.teams.size() > 0) {
                    int playedCalc = this.teams.get(i).getPlayerCount() + this.teams.get(i).getMatchdays() + this.teams.get(i).getBudgetLevel();

                    holder.position.setText(commaFormat.format(i + 1));
                    holder.teamName.setText(this.teams.get(i).getClubName());
                    holder.played.setText(commaFormat.format(playedCalc));
                    holder.wins.setText(commaFormat.format(this.teams.get(i).getPlayerCount()));
                    holder.draws.setText(commaFormat.format(this.teams.get(i).getMatchdays()));
                    holder.losses.setText(commaFormat.format(this.teams.get(i).getBudgetLevel()));
                    holder.goalsFor.setText(commaFormat.format(this.teams.get(i).getScouting()));
                    holder.goalsAgainst.setText(commaFormat.format(this.teams.get(i).getStadiumLevel()));
                    holder.goalDifference.setText(commaFormat.format(this.teams.get(i).getScouting() - this.teams.get(i).getStadiumLevel()));
                    holder.points.setText(commaFormat.format(this.teams.get(i).getStaffCount()));

                    if(i == 0) {
                        view.setBackgroundResource(R.color.leagueup);

                    }else if(i == 1 && this.teams.get(0).getDifficulty() > 1){
                        view.setBackgroundResource(R.color.leagueup);
                    }else if(i == 12 && this.teams.get(0).getDifficulty() < 5){
                        view.setBackgroundResource(R.color.leaguedown);
                    }else if(i == 13 && this.teams.get(0).getDifficulty() < 5){
                        view.setBackgroundResource(R.color.leaguedown);
                    }else{
                        view.setBackgroundResource(R.color.transp);
                    }

                }
            }

        }
        return view;
    }

    /**
     * Always fourteen rows, independent of the size of teams; getView relies on the list holding
     * at least that many.
     */
    @Override
    public int getCount(){
        return 14;

    }

    /**
     * Plain cache of one row's ten text cells, set once at inflation and reused through the view
     * tag.
     */
    private class LeagueRowHolder {
        TextView teamName;
        TextView position;
        TextView played;
        TextView wins;
        TextView draws;
        TextView losses;
        TextView goalsFor;
        TextView goalsAgainst;
        TextView goalDifference;
        TextView points;

    }
}
