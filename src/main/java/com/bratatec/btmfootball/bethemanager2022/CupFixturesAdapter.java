/*
 * Binds each cup fixture in a list to one row showing both clubs' names, divisions, tinted badges,
 * goals and attendance, with the winner's name highlighted and a penalty score shown for matches
 * level on goals. Club details come from a map keyed by the ids each MatchEvent carries:
 * getCategory for the home side and getSubtype for the away side. getView either inflates a new
 * row and caches its child views in a FixtureRowHolder tag, or reuses a recycled row's holder. It
 * then rewrites every bound value so nothing from a previous fixture survives.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.match.MatchEvent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Suppresses the lint warning about a HashMap with Integer keys, used for teamsById.
 */
@SuppressLint("UseSparseArrays")
public class CupFixturesAdapter extends ArrayAdapter<MatchEvent> {
    /**
     * The same list instance is handed to the base ArrayAdapter, so getCount and the base class
     * see the same entries.
     */
    private ArrayList<MatchEvent> fixtures;
    /**
     * Maps a club id to its Player record; every home and away id in fixtures must be a key here,
     * since each lookup result is dereferenced directly.
     */
    private HashMap<Integer, Player> teamsById;
    private final Context context;
    private int division;

    CupFixturesAdapter(Context context, ArrayList<MatchEvent> fixtures, HashMap<Integer, Player> teams, int div) {
        super(context, 0, fixtures);

        this.context = context;
        this.fixtures = fixtures;
        this.teamsById = teams;
        this.division = div;
    }

    @Override
    public int getCount() {
        return fixtures.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("RedundantCast")
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Built per call from the default locale with no fraction digits, so whole numbers print
        // with that locale's grouping, e.g. an attendance of 12345 reads 12,345 in an English
        // locale.
        NumberFormat commaFormat = NumberFormat.getInstance();
        commaFormat.setMaximumFractionDigits(0);
        commaFormat.setMinimumFractionDigits(0);

        FixtureRowHolder holder;

        // A null view means no recycled row is available, so the layout is inflated and its child
        // views are looked up once; later reuses skip findViewById by reading the holder back from
        // the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.activity_pos_match_cup_fixtures_listview, viewGroup, false);

            holder = new FixtureRowHolder();
            holder.homeGoalsText = (TextView) view.findViewById(R.id.posmatchcup_resultHome);
            holder.awayGoalsText = (TextView) view.findViewById(R.id.posmatchcup_resultAway);
            holder.homeNameText = (TextView) view.findViewById(R.id.posmatchcup_homeName);
            holder.awayNameText = (TextView) view.findViewById(R.id.posmatchcup_AwayName);
            holder.homeBadgeImage = view.findViewById(R.id.posmatchcup_badgeHome);
            holder.awayBadgeImage = view.findViewById(R.id.posmatchcup_badgeAway);
            holder.attendanceText = (TextView) view.findViewById(R.id.posmatchcup_attendance);
            holder.homeDivisionText = (TextView) view.findViewById(R.id.posmatchcup_homeDiv);
            holder.awayDivisionText = (TextView) view.findViewById(R.id.posmatchcup_AwayDiv);
            holder.homeBadgeCircle = view.findViewById(R.id.badgesecondcolor_home);
            holder.awayBadgeCircle = view.findViewById(R.id.badgesecondcolor_away);
            holder.homePenaltiesText = (TextView) view.findViewById(R.id.posmatchcup_penH);
            holder.awayPenaltiesText = (TextView) view.findViewById(R.id.posmatchcup_penA);
            holder.penaltiesLabel = view.findViewById(R.id.posmatchcup_penalties_label);
            view.setTag(holder);

        } else {
            // A recycled row still shows another fixture, so every field below is overwritten,
            // including the text colours in each winner branch.
            holder = (FixtureRowHolder) view.getTag();

        }

        // Home team details come from the id in getCategory and away team details from getSubtype;
        // the same pair of lookups repeats for each field.
        holder.homeNameText.setText(this.teamsById.get(fixtures.get(i).getCategory()).getClubName());
        holder.awayNameText.setText(this.teamsById.get(fixtures.get(i).getSubtype()).getClubName());
        // The home and away goal cells show getStartTime and getEndTime; the winner test below
        // compares the same two values.
        holder.homeGoalsText.setText(commaFormat.format(fixtures.get(i).getStartTime()));
        holder.awayGoalsText.setText(commaFormat.format(fixtures.get(i).getEndTime()));
        holder.attendanceText.setText(commaFormat.format(fixtures.get(i).getExtra()));
        // Each division line is the Division_a string with the club's getDifficulty value
        // appended, so a club with difficulty 3 gets that string followed by 3.
        holder.homeDivisionText.setText(this.context.getString(R.string.Division_a) + this.teamsById.get(fixtures.get(i).getCategory()).getDifficulty());
        holder.awayDivisionText.setText(this.context.getString(R.string.Division_a) + this.teamsById.get(fixtures.get(i).getSubtype()).getDifficulty());

        //Set the icons for Home Team

        if(this.teamsById.get(fixtures.get(i).getCategory()).getLeagueLevel() == 0) {
            // getLeagueLevel picks one of four badge shapes. Levels 0 and 2 tint the badge with
            // the colour string from getManagerName and the circle with getStadiumName, while
            // level 1 and every other value swap the two. Both strings go through
            // Color.parseColor, which throws IllegalArgumentException for text it cannot parse, so
            // each must be a colour string such as #RRGGBB.
            Drawable drawableType = context.getResources().getDrawable(R.drawable.badge100_type0);

            // mutate gives this drawable its own state, so the MULTIPLY filter tints only this row
            // and not other users of the same badge resource.
            drawableType.mutate().setColorFilter(Color.parseColor(this.teamsById.get(fixtures.get(i).getCategory()).getManagerName()), PorterDuff.Mode.MULTIPLY);
            holder.homeBadgeImage.setImageDrawable(drawableType);
            holder.homeBadgeCircle.setCircleColor(Color.parseColor(this.teamsById.get(fixtures.get(i).getCategory()).getStadiumName()));

        }else if(this.teamsById.get(fixtures.get(i).getCategory()).getLeagueLevel() == 1) {
            Drawable drawableType = context.getResources().getDrawable(R.drawable.badge100_type1);

            drawableType.mutate().setColorFilter(Color.parseColor(this.teamsById.get(fixtures.get(i).getCategory()).getStadiumName()), PorterDuff.Mode.MULTIPLY);
            holder.homeBadgeImage.setImageDrawable(drawableType);
            holder.homeBadgeCircle.setCircleColor(Color.parseColor(this.teamsById.get(fixtures.get(i).getCategory()).getManagerName()));

        }else if(this.teamsById.get(fixtures.get(i).getCategory()).getLeagueLevel() == 2) {
            Drawable drawableType = context.getResources().getDrawable(R.drawable.badge100_type2);

            drawableType.mutate().setColorFilter(Color.parseColor(this.teamsById.get(fixtures.get(i).getCategory()).getManagerName()), PorterDuff.Mode.MULTIPLY);
            holder.homeBadgeImage.setImageDrawable(drawableType);
            holder.homeBadgeCircle.setCircleColor(Color.parseColor(this.teamsById.get(fixtures.get(i).getCategory()).getStadiumName()));

        }else{
            // Any level other than 0, 1 or 2 falls here and uses the type-3 badge.
            Drawable drawableType = context.getResources().getDrawable(R.drawable.badge100_type3);

            drawableType.mutate().setColorFilter(Color.parseColor(this.teamsById.get(fixtures.get(i).getCategory()).getStadiumName()), PorterDuff.Mode.MULTIPLY);
            holder.homeBadgeImage.setImageDrawable(drawableType);
            holder.homeBadgeCircle.setCircleColor(Color.parseColor(this.teamsById.get(fixtures.get(i).getCategory()).getManagerName()));

        }

        //Set the icons for Away Team

        if(this.teamsById.get(fixtures.get(i).getSubtype()).getLeagueLevel() == 0) {
            // Same level-to-badge mapping as the home side, applied to the away club from
            // getSubtype.
            Drawable drawableType = context.getResources().getDrawable(R.drawable.badge100_type0);

            drawableType.mutate().setColorFilter(Color.parseColor(this.teamsById.get(fixtures.get(i).getSubtype()).getManagerName()), PorterDuff.Mode.MULTIPLY);
            holder.awayBadgeImage.setImageDrawable(drawableType);
            holder.awayBadgeCircle.setCircleColor(Color.parseColor(this.teamsById.get(fixtures.get(i).getSubtype()).getStadiumName()));

        }else if(this.teamsById.get(fixtures.get(i).getSubtype()).getLeagueLevel() == 1) {
            Drawable drawableType = context.getResources().getDrawable(R.drawable.badge100_type1);

            drawableType.mutate().setColorFilter(Color.parseColor(this.teamsById.get(fixtures.get(i).getSubtype()).getStadiumName()), PorterDuff.Mode.MULTIPLY);
            holder.awayBadgeImage.setImageDrawable(drawableType);
            holder.awayBadgeCircle.setCircleColor(Color.parseColor(this.teamsById.get(fixtures.get(i).getSubtype()).getManagerName()));

        }else if(this.teamsById.get(fixtures.get(i).getSubtype()).getLeagueLevel() == 2) {
            Drawable drawableType = context.getResources().getDrawable(R.drawable.badge100_type2);

            drawableType.mutate().setColorFilter(Color.parseColor(this.teamsById.get(fixtures.get(i).getSubtype()).getManagerName()), PorterDuff.Mode.MULTIPLY);
            holder.awayBadgeImage.setImageDrawable(drawableType);
            holder.awayBadgeCircle.setCircleColor(Color.parseColor(this.teamsById.get(fixtures.get(i).getSubtype()).getStadiumName()));

        }else{
            Drawable drawableType = context.getResources().getDrawable(R.drawable.badge100_type3);

            drawableType.mutate().setColorFilter(Color.parseColor(this.teamsById.get(fixtures.get(i).getSubtype()).getStadiumName()), PorterDuff.Mode.MULTIPLY);
            holder.awayBadgeImage.setImageDrawable(drawableType);
            holder.awayBadgeCircle.setCircleColor(Color.parseColor(this.teamsById.get(fixtures.get(i).getSubtype()).getManagerName()));

        }

        //Paint the winner
        if(fixtures.get(i).getStartTime() > fixtures.get(i).getEndTime()){
            // Decided in normal play: the penalty label is hidden, the home name gets primary_dark
            // and the away name gets colorBarDisable.
            holder.penaltiesLabel.setVisibility(View.INVISIBLE);

            holder.awayNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBarDisable));
            holder.homeNameText.setTextColor(ContextCompat.getColor(context, R.color.primary_dark));

        }else if(fixtures.get(i).getStartTime() < fixtures.get(i).getEndTime()){
            // Mirror of the branch above, for an away win.
            holder.penaltiesLabel.setVisibility(View.INVISIBLE);

            holder.homeNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBarDisable));
            holder.awayNameText.setTextColor(ContextCompat.getColor(context, R.color.primary_dark));

        }else{
            // Level on goals, so the penalty label is shown and getHomeScore against getAwayScore
            // picks the highlighted side.
            holder.penaltiesLabel.setVisibility(View.VISIBLE);

            // Only a strictly lower home score highlights the away side; equal scores fall to the
            // else and highlight home. Example: 2-2 in goals, with 4 and 5 from getHomeScore and
            // getAwayScore, paints the away name primary_dark and shows 4 and 5.
            if(fixtures.get(i).getHomeScore() < fixtures.get(i).getAwayScore()) {
                holder.homeNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBarDisable));
                holder.awayNameText.setTextColor(ContextCompat.getColor(context, R.color.primary_dark));

                holder.homePenaltiesText.setText(commaFormat.format(fixtures.get(i).getHomeScore()));
                holder.awayPenaltiesText.setText(commaFormat.format(fixtures.get(i).getAwayScore()));

            }else{
                holder.awayNameText.setTextColor(ContextCompat.getColor(context, R.color.colorBarDisable));
                holder.homeNameText.setTextColor(ContextCompat.getColor(context, R.color.primary_dark));

                holder.homePenaltiesText.setText(commaFormat.format(fixtures.get(i).getHomeScore()));
                holder.awayPenaltiesText.setText(commaFormat.format(fixtures.get(i).getAwayScore()));

            }

        }

        return view;
    }

    /**
     * Fields are assigned only when a row is inflated and are read back through getTag on reuse;
     * the badge circles are CustomCircleView so setCircleColor can be called on them.
     */
    private class FixtureRowHolder {
        TextView homeGoalsText;
        TextView awayGoalsText;
        TextView homeNameText;
        TextView awayNameText;
        ImageView homeBadgeImage;
        ImageView awayBadgeImage;
        TextView attendanceText;
        TextView homeDivisionText;
        TextView awayDivisionText;
        CustomCircleView homeBadgeCircle;
        CustomCircleView awayBadgeCircle;
        TextView homePenaltiesText;
        TextView awayPenaltiesText;
        LinearLayout penaltiesLabel;

    }
}
