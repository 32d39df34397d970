/*
 * Shows a single end-of-season reward row for one player: the name, average rating, matches,
 * goals, assists, a fixed money amount and one team's club badge. All values come in through the
 * constructor and are stored in fields that getView reads each time it binds the row. The view
 * holder caches the child views so a recycled row skips the findViewById calls. The team shown is
 * teams.get(position), where position is the int passed as the constructor's resource argument, so
 * that list must hold an entry at that index.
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

public class EndOfSeasonRewardAdapter extends ArrayAdapter<FootballPlayer> {
    private final Context context;

    private String playerName;

    private ArrayList<Player> teams;
    private double averageRating;
    private int matches;
    private int goals;
    private int assists;

    private int position;

    EndOfSeasonRewardAdapter(Context context, int resource,
                                  String playerName,
                                  double averageRating,
                                  int matches, int goals, int assists, ArrayList<Player> teams) {
        super(context, resource);
        // The resource argument is also kept here and used in getView as the index into teams; the
        // row layout itself is chosen in getView.
        this.position = resource;
        this.context = context;
        this.playerName = playerName;
        this.averageRating = averageRating;
        this.matches = matches;
        this.goals = goals;
        this.assists = assists;
        this.teams = teams;
    }

    // The reward list always shows a single row
    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public View getView(int pos, View con, ViewGroup parent) {

        LayoutInflater inflater;
        RewardViewHolder viewHolder;
        View customView = con;

        // Two formatters are built on every bind. The first always gives two decimals, so an
        // average rating of 7.456 shows as 7.46 and 7 as 7.00, with the locale's separator.
        // formatter3 drops all decimals and is used for the counts and the money.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(2);

        NumberFormat formatter3 = NumberFormat.getInstance();
        formatter3.setMaximumFractionDigits(0);
        formatter3.setMinimumFractionDigits(0);

        if (customView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            customView = inflater.inflate(R.layout.activity_end_of_season__rewards_listview4, parent, false);

            viewHolder = new RewardViewHolder();
            viewHolder.assistsText = customView.findViewById(R.id.eos_reward_mvp_assists);
            viewHolder.ratingText = customView.findViewById(R.id.eos_reward_mvp_rating);
            viewHolder.goalsText = customView.findViewById(R.id.eos_reward_mvp_goals);
            viewHolder.matchesText = customView.findViewById(R.id.eos_reward_mvp_matches);
            viewHolder.teamNameText = customView.findViewById(R.id.eos_reward_goal_teamname);
            viewHolder.badgeImage = customView.findViewById(R.id.eos_reward_goal_badge);
            viewHolder.moneyText = customView.findViewById(R.id.eos_reward_goal_money);
            viewHolder.nameText = customView.findViewById(R.id.eos_reward_mvp_name);
            viewHolder.badgeSecondColor = customView.findViewById(R.id.badgesecondcolor);


            customView.setTag(viewHolder);

        } else {
            viewHolder = (RewardViewHolder) customView.getTag();
        }

        // Each label is the formatted number followed by a localized word; three of the four words
        // are lowercased so they read as part of a phrase.
        viewHolder.ratingText.setText(formatter.format(averageRating) + " " +  (context.getString(R.string.AverageRating).toLowerCase()));
        viewHolder.matchesText.setText(formatter3.format(matches) + " " + context.getString(R.string.Matches2));
        viewHolder.goalsText.setText(formatter3.format(goals) + " " + context.getString(R.string.goals).toLowerCase());
        viewHolder.assistsText.setText(formatter3.format(assists) + " " +  (context.getString(R.string.Assists).toLowerCase()));
        viewHolder.teamNameText.setText(teams.get(position).getClubName());
        // The reward amount is a constant rather than a field; formatter3 adds the locale's
        // grouping, giving 20,000,000 in an English locale.
        viewHolder.moneyText.setText(formatter3.format(20000000L));
        viewHolder.nameText.setText(playerName);

        // The league level picks the badge shape: levels 0, 1 and 2 each have their own drawable,
        // and any other level gets the type3 badge. Levels 0 and 2 tint the badge with
        // getManagerName and fill the circle with getStadiumName, while level 1 and the rest swap
        // the two. Both strings go through Color.parseColor, which throws IllegalArgumentException
        // for a string it cannot parse.
        if(teams.get(position).getLeagueLevel() == 0){
            // mutate gives this drawable its own state, so the color filter does not tint other
            // users of the same badge resource.
            Drawable draw2 = context.getResources().getDrawable( R.drawable.badge100_type0 );
            draw2.mutate().setColorFilter(Color.parseColor(teams.get(position).getManagerName()), PorterDuff.Mode.MULTIPLY);
            viewHolder.badgeImage.setImageDrawable(draw2);
            viewHolder.badgeSecondColor.setCircleColor(Color.parseColor(teams.get(position).getStadiumName()));
        }
        else if(teams.get(position).getLeagueLevel() == 1){
            Drawable draw2 = context.getResources().getDrawable( R.drawable.badge100_type1 );
            draw2.mutate().setColorFilter(Color.parseColor(teams.get(position).getStadiumName()), PorterDuff.Mode.MULTIPLY);
            viewHolder.badgeImage.setImageDrawable(draw2);
            viewHolder.badgeSecondColor.setCircleColor(Color.parseColor(teams.get(position).getManagerName()));
        }
        else if(teams.get(position).getLeagueLevel() == 2){
            Drawable draw2 = context.getResources().getDrawable( R.drawable.badge100_type2 );
            draw2.mutate().setColorFilter(Color.parseColor(teams.get(position).getManagerName()), PorterDuff.Mode.MULTIPLY);
            viewHolder.badgeImage.setImageDrawable(draw2);
            viewHolder.badgeSecondColor.setCircleColor(Color.parseColor(teams.get(position).getStadiumName()));
        }
        else{
            Drawable draw2 = context.getResources().getDrawable( R.drawable.badge100_type3 );
            draw2.mutate().setColorFilter(Color.parseColor(teams.get(position).getStadiumName()), PorterDuff.Mode.MULTIPLY);
            viewHolder.badgeImage.setImageDrawable(draw2);
            viewHolder.badgeSecondColor.setCircleColor(Color.parseColor(teams.get(position).getManagerName()));
        }


        return customView;
    }

    /**
     * Holds the child views found once when the row is inflated; it is stored as the row's tag and
     * fetched back when the row is reused.
     */
    private class RewardViewHolder {
        TextView ratingText;
        TextView assistsText;
        TextView goalsText;
        TextView matchesText;
        TextView teamNameText;
        ImageView badgeImage;
        TextView moneyText;
        TextView nameText;
        CustomCircleView badgeSecondColor;
    }

}
