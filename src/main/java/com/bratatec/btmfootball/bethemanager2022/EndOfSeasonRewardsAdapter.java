/*
 * Fills a one-row list with an end-of-season reward card: the player name, goals and matches given
 * to the constructor, a fixed reward amount, and the club name and two-colour badge of one entry
 * in teams. getCount pins the list at one row, and getView inflates or reuses that row, then reads
 * the team at the stored index for every text and colour it sets.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;

public class EndOfSeasonRewardsAdapter extends ArrayAdapter<FootballPlayer> {

    private final Context context;

    private String playerName;

    private int goals, matches;

    private ArrayList<Player> teams;

    /**
     * Index into teams for the team shown; the constructor fills it with the same int it passes to
     * the superclass as the row resource id.
     */
    private int position;

    /**
     * teams must hold an entry at index viewResourceId, because getView reads it on every bind.
     */
    EndOfSeasonRewardsAdapter(Context context, int viewResourceId, String playerName, int goals,
                              int matches, ArrayList<Player> teams) {
        super(context, viewResourceId);
        this.context = context;
        this.position = viewResourceId;
        this.playerName = playerName;
        this.goals = goals;
        this.matches = matches;
        this.teams = teams;
    }

    /**
     * Caches the row's child views so a reused row skips the findViewById lookups.
     */
    private class RewardViewHolder {
        TextView goalsView, matchesView, teamNameView, moneyView, nameView;
        CustomCircleView secondColorView;
        ImageView badgeView;
    }

    /**
     * Always one row, so getView only runs for position 0 and ignores its position argument.
     */
    @Override
    public int getCount() {
        return 1;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Whole numbers only, grouped by the device locale.
        NumberFormat df = NumberFormat.getInstance();
        df.setMaximumFractionDigits(0);
        df.setMinimumFractionDigits(0);

        final RewardViewHolder holder;

        // A null view means there is no row to reuse, so the layout is inflated and its holder
        // kept in the tag; otherwise the holder comes back from the tag.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.activity_end_of_season__rewards_listview3, parent, false);
            holder = new RewardViewHolder();
            holder.goalsView = view.findViewById(R.id.eos_reward_goal_goals);
            holder.matchesView = view.findViewById(R.id.eos_reward_goal_matchs);
            holder.teamNameView = view.findViewById(R.id.eos_reward_goal_teamname);
            holder.badgeView = view.findViewById(R.id.eos_reward_goal_badge);
            holder.moneyView = view.findViewById(R.id.eos_reward_goal_money);
            holder.nameView = view.findViewById(R.id.eos_reward_goal_name);
            holder.secondColorView = view.findViewById(R.id.badgesecondcolor);
            view.setTag(holder);
        } else {
            holder = (RewardViewHolder) view.getTag();
        }

        holder.goalsView.setText(df.format(goals) + " " + context.getString(R.string.match_goals2));
        holder.matchesView.setText(df.format(matches) + " " + context.getString(R.string.Matches2));
        holder.teamNameView.setText(teams.get(this.position).getClubName());
        // The reward amount is a constant, not derived from goals or matches.
        holder.moneyView.setText(df.format(20000000));
        holder.nameView.setText(playerName);

        // League level picks the badge drawable: 0, 1 and 2 have their own and any other value
        // falls to type 3. Levels 0 and 2 tint the badge with the colour parsed from
        // getManagerName() and fill the circle from getStadiumName(); level 1 and the rest swap
        // the two. Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        if (teams.get(this.position).getLeagueLevel() == 0) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type0);
            // mutate() gives this drawable its own state, so the multiply filter does not tint
            // other users of the same badge resource.
            drawable.mutate().setColorFilter(Color.parseColor(teams.get(this.position)
                            .getManagerName()),
                    PorterDuff.Mode.MULTIPLY);
            holder.badgeView.setImageDrawable(drawable);
            holder.secondColorView.setCircleColor(Color.parseColor(teams.get(this.position)
                    .getStadiumName()));
        } else if (teams.get(this.position).getLeagueLevel() == 1) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type1);
            drawable.mutate().setColorFilter(Color.parseColor(teams.get(this.position)
                            .getStadiumName()),
                    PorterDuff.Mode.MULTIPLY);
            holder.badgeView.setImageDrawable(drawable);
            holder.secondColorView.setCircleColor(Color.parseColor(teams.get(this.position)
                    .getManagerName()));
        } else if (teams.get(this.position).getLeagueLevel() == 2) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type2);
            drawable.mutate().setColorFilter(Color.parseColor(teams.get(this.position)
                            .getManagerName()),
                    PorterDuff.Mode.MULTIPLY);
            holder.badgeView.setImageDrawable(drawable);
            holder.secondColorView.setCircleColor(Color.parseColor(teams.get(this.position)
                    .getStadiumName()));
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type3);
            drawable.mutate().setColorFilter(Color.parseColor(teams.get(this.position)
                            .getStadiumName()),
                    PorterDuff.Mode.MULTIPLY);
            holder.badgeView.setImageDrawable(drawable);
            holder.secondColorView.setCircleColor(Color.parseColor(teams.get(this.position)
                    .getManagerName()));
        }

        return view;
    }

}
