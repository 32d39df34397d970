/*
 * Fills a list of cup fixtures, one row per MatchEvent. Each row finds its home team by the
 * event's getCategory() and its away team by getSubtype() in the teamsById map. A row shows club
 * names, division labels and tinted badges. Once the match is finished it also shows the score
 * from getStartTime()/getEndTime() and the attendance from getExtra(). A finished draw shows the
 * penalties label and takes the winner from getHomeScore()/getAwayScore(). When the list is empty,
 * getCount reports one row and getView returns a placeholder layout sized to fill the list.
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
 * Precondition: every category and subtype id in the fixtures must be a key of teamsById, because
 * each lookup chains a getter straight onto get() with no null check.
 */
public class FixtureListAdapter extends ArrayAdapter<MatchEvent> {
  private final Context context;
  /**
   * The same list handed to the superclass; getCount and getView read its size each time, so
   * whether the placeholder row appears depends on its size at draw time.
   */
  private ArrayList<MatchEvent> fixtures;
  /**
   * Maps a club id to its Player record, which supplies the club name, division (getDifficulty),
   * league level and two colour strings; those strings go to Color.parseColor, so they must be
   * parseable colours such as "#RRGGBB".
   */
  @SuppressLint("UseSparseArrays")
  private HashMap<Integer, Player> teamsById;


  FixtureListAdapter(final Context context,
                     ArrayList<MatchEvent> fixtures, HashMap<Integer, Player> teamsById) {
    super(context, 0, fixtures);
    this.context = context;
    this.fixtures = fixtures;
    this.teamsById = teamsById;
  }

  /**
   * Returns 1 for an empty list so the ListView still asks getView for one row, which then draws
   * the placeholder; otherwise returns the real size, e.g. 8 fixtures give 8 rows.
   */
  @Override
  public int getCount() {
    if (fixtures.size() > 0) {
      return fixtures.size();
    } else {
      return 1;
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // Whole-number formatter in the default locale: a score of 3 shows as "3", and an attendance
    // of 12345 uses the locale's grouping, e.g. "12,345" in English.
    NumberFormat nf = NumberFormat.getInstance();
    nf.setMaximumFractionDigits(0);
    nf.setMinimumFractionDigits(0);

    if (fixtures.size() > 0) {

      final ViewHolder holder;

      // Child views are inflated and looked up only for a fresh row; a recycled row gets its
      // ViewHolder back from the tag, so every field set below has to be set on each call or it
      // keeps the previous fixture's value.
      if (convertView == null) {
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(
            com.bratatec.btmfootball.bethemanager2022.R.layout.fragment_fixtures_cup_frag_listview, parent,
            false);

        holder = new ViewHolder();
        holder.homeScore = (TextView) convertView
            .findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.fix_cup_resultHome);
        holder.awayScore = (TextView) convertView
            .findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.fix_cup_resultAway);
        holder.homeName = (TextView) convertView
            .findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.fix_cup_homeName);
        holder.awayName = (TextView) convertView
            .findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.fix_cup_AwayName);
        holder.homeBadge = (ImageView) convertView
            .findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.fix_cup_badgeHome);
        holder.awayBadge = (ImageView) convertView
            .findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.fix_cup_badgeAway);
        holder.attendance = (TextView) convertView
            .findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.fix_cup_attendance);

        holder.homeDiv = (TextView) convertView
            .findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.fix_cup_homeDiv);
        holder.awayDiv = (TextView) convertView
            .findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.fix_cup_AwayDiv);

        holder.homeCircle = (CustomCircleView) convertView
            .findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.badgesecondcolor_home);
        holder.awayCircle = (CustomCircleView) convertView
            .findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.badgesecondcolor_away);

        holder.homePen = (TextView) convertView.findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.posmatchcup_penH);
        holder.awayPen = (TextView) convertView.findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.posmatchcup_penA);
        holder.penLabel = (LinearLayout) convertView.findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.posmatchcup_penalties_label);

        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      // The home side comes from getCategory() and the away side from getSubtype(); both ids index
      // teamsById.
      holder.homeName.setText(teamsById.get(fixtures.get(position).getCategory())
          .getClubName());
      holder.awayName.setText(teamsById.get(fixtures.get(position).getSubtype())
          .getClubName());

      // The division label is the Division_a string followed by the club's getDifficulty() value.
      holder.homeDiv.setText(context.getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.Division_a)
          + teamsById.get(fixtures.get(position).getCategory())
          .getDifficulty());
      holder.awayDiv.setText(context.getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.Division_a)
          + teamsById.get(fixtures.get(position).getSubtype())
          .getDifficulty());

      // Scores and attendance appear only for finished matches: getStartTime() is shown as the
      // home score, getEndTime() as the away score and getExtra() as the attendance. Unplayed
      // matches show a dash for each score and blank attendance, which also clears values left in
      // a recycled row.
      if (fixtures.get(position).isFinished()) {
        holder.homeScore.setText(nf.format(fixtures.get(position).getStartTime()));
        holder.awayScore.setText(nf.format(fixtures.get(position).getEndTime()));
        holder.attendance.setText(nf.format(fixtures.get(position).getExtra()));
      } else {
        holder.homeScore.setText("-");
        holder.awayScore.setText("-");
        holder.attendance.setText("");
      }

      // League level picks the badge shape: 0, 1 and 2 map to badge100_type0..2, and any other
      // value falls through to badge100_type3. The two colour strings swap roles by level: for 0
      // and 2, getManagerName() tints the badge and getStadiumName() fills the circle; for 1 and
      // the rest it is the reverse. Color.parseColor throws IllegalArgumentException if a string
      // does not parse.
      if (teamsById.get(fixtures.get(position).getCategory()).getLeagueLevel() == 0) {
        Drawable img = context.getResources().getDrawable(
            com.bratatec.btmfootball.bethemanager2022.R.drawable.badge100_type0);
        // mutate() gives this drawable its own state, so the MULTIPLY tint does not spread to
        // other badges loaded from the same resource.
        img.mutate().setColorFilter(
            Color.parseColor(teamsById
                .get(fixtures.get(position).getCategory())
                .getManagerName()), PorterDuff.Mode.MULTIPLY);
        holder.homeBadge.setImageDrawable(img);
        holder.homeCircle.setCircleColor(Color.parseColor(teamsById
            .get(fixtures.get(position).getCategory())
            .getStadiumName()));
      } else if (teamsById.get(fixtures.get(position).getCategory()).getLeagueLevel() == 1) {
        Drawable img = context.getResources().getDrawable(
            com.bratatec.btmfootball.bethemanager2022.R.drawable.badge100_type1);
        img.mutate().setColorFilter(
            Color.parseColor(teamsById
                .get(fixtures.get(position).getCategory())
                .getStadiumName()), PorterDuff.Mode.MULTIPLY);
        holder.homeBadge.setImageDrawable(img);
        holder.homeCircle.setCircleColor(Color.parseColor(teamsById
            .get(fixtures.get(position).getCategory())
            .getManagerName()));
      } else if (teamsById.get(fixtures.get(position).getCategory()).getLeagueLevel() == 2) {
        Drawable img = context.getResources().getDrawable(
            com.bratatec.btmfootball.bethemanager2022.R.drawable.badge100_type2);
        img.mutate().setColorFilter(
            Color.parseColor(teamsById
                .get(fixtures.get(position).getCategory())
                .getManagerName()), PorterDuff.Mode.MULTIPLY);
        holder.homeBadge.setImageDrawable(img);
        holder.homeCircle.setCircleColor(Color.parseColor(teamsById
            .get(fixtures.get(position).getCategory())
            .getStadiumName()));
      } else {
        Drawable img = context.getResources().getDrawable(
            com.bratatec.btmfootball.bethemanager2022.R.drawable.badge100_type3);
        img.mutate().setColorFilter(
            Color.parseColor(teamsById
                .get(fixtures.get(position).getCategory())
                .getStadiumName()), PorterDuff.Mode.MULTIPLY);
        holder.homeBadge.setImageDrawable(img);
        holder.homeCircle.setCircleColor(Color.parseColor(teamsById
            .get(fixtures.get(position).getCategory())
            .getManagerName()));
      }

      // The away badge follows the same level-to-shape and colour-swap rules as the home badge,
      // keyed by getSubtype().
      if (teamsById.get(fixtures.get(position).getSubtype()).getLeagueLevel() == 0) {
        Drawable img = context.getResources().getDrawable(
            com.bratatec.btmfootball.bethemanager2022.R.drawable.badge100_type0);
        img.mutate().setColorFilter(
            Color.parseColor(teamsById
                .get(fixtures.get(position).getSubtype())
                .getManagerName()), PorterDuff.Mode.MULTIPLY);
        holder.awayBadge.setImageDrawable(img);
        holder.awayCircle.setCircleColor(Color.parseColor(teamsById
            .get(fixtures.get(position).getSubtype())
            .getStadiumName()));
      } else if (teamsById.get(fixtures.get(position).getSubtype()).getLeagueLevel() == 1) {
        Drawable img = context.getResources().getDrawable(
            com.bratatec.btmfootball.bethemanager2022.R.drawable.badge100_type1);
        img.mutate().setColorFilter(
            Color.parseColor(teamsById
                .get(fixtures.get(position).getSubtype())
                .getStadiumName()),
            PorterDuff.Mode.MULTIPLY);
        holder.awayBadge.setImageDrawable(img);
        holder.awayCircle.setCircleColor(Color.parseColor(teamsById
            .get(fixtures.get(position).getSubtype())
            .getManagerName()));
      } else if (teamsById.get(fixtures.get(position).getSubtype()).getLeagueLevel() == 2) {
        Drawable img = context.getResources().getDrawable(
            com.bratatec.btmfootball.bethemanager2022.R.drawable.badge100_type2);
        img.mutate().setColorFilter(
            Color.parseColor(teamsById
                .get(fixtures.get(position).getSubtype())
                .getManagerName()),
            PorterDuff.Mode.MULTIPLY);
        holder.awayBadge.setImageDrawable(img);
        holder.awayCircle.setCircleColor(Color.parseColor(teamsById
            .get(fixtures.get(position).getSubtype())
            .getStadiumName()));
      } else {
        Drawable img = context.getResources().getDrawable(
            com.bratatec.btmfootball.bethemanager2022.R.drawable.badge100_type3);
        img.mutate().setColorFilter(
            Color.parseColor(teamsById
                .get(fixtures.get(position).getSubtype())
                .getStadiumName()),
            PorterDuff.Mode.MULTIPLY);
        holder.awayBadge.setImageDrawable(img);
        holder.awayCircle.setCircleColor(Color.parseColor(teamsById
            .get(fixtures.get(position).getSubtype())
            .getManagerName()));
      }

      //Add penalties
      holder.penLabel.setVisibility(View.INVISIBLE);
      // The penalties label is hidden first because rows are recycled, and only a finished draw
      // shows it again. The winner's name gets primary_dark and the loser's colorBarDisable.
      // Example: a 2-1 result (start time 2, end time 1) highlights the home name; 1-1 with
      // penalties 4-5 shows the label, highlights the away name and writes 4 and 5.
      if (fixtures.get(position).isFinished()) {
        if ((fixtures.get(position).getStartTime() > fixtures.get(position).getEndTime())) {
          holder.penLabel.setVisibility(View.INVISIBLE);
          holder.awayName.setTextColor(ContextCompat.getColor(context, com.bratatec.btmfootball.bethemanager2022.R.color.colorBarDisable));
          holder.homeName.setTextColor(ContextCompat.getColor(context, com.bratatec.btmfootball.bethemanager2022.R.color.primary_dark));
        } else if ((fixtures.get(position).getStartTime() < fixtures
            .get(position).getEndTime())) {
          holder.penLabel.setVisibility(View.INVISIBLE);
          holder.homeName.setTextColor(ContextCompat.getColor(context, com.bratatec.btmfootball.bethemanager2022.R.color.colorBarDisable));
          holder.awayName.setTextColor(ContextCompat.getColor(context, com.bratatec.btmfootball.bethemanager2022.R.color.primary_dark));
        } else {
          holder.penLabel.setVisibility(View.VISIBLE);
          if ((fixtures.get(position).getHomeScore() < fixtures.get(position)
              .getAwayScore())) {
            holder.homeName.setTextColor(ContextCompat.getColor(context, com.bratatec.btmfootball.bethemanager2022.R.color.colorBarDisable));
            holder.awayName.setTextColor(ContextCompat.getColor(context, com.bratatec.btmfootball.bethemanager2022.R.color.primary_dark));
            holder.homePen.setText(nf.format(fixtures.get(position).getHomeScore()));
            holder.awayPen.setText(nf.format(fixtures.get(position).getAwayScore()));
          } else {
            holder.awayName.setTextColor(ContextCompat.getColor(context, com.bratatec.btmfootball.bethemanager2022.R.color.colorBarDisable));
            holder.homeName.setTextColor(ContextCompat.getColor(context, com.bratatec.btmfootball.bethemanager2022.R.color.primary_dark));
            holder.homePen.setText(nf.format(fixtures.get(position).getHomeScore()));
            holder.awayPen.setText(nf.format(fixtures.get(position).getAwayScore()));
          }
        }
      }
    } else {
      // Placeholder row for an empty list: a fresh layout is inflated on every call instead of
      // reusing convertView, which may be a fixture row.
      LayoutInflater inflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(
          com.bratatec.btmfootball.bethemanager2022.R.layout.fragment_fixtures_cup_frag_listview2, parent,
          false);

      // Inflating with the parent supplied gives the view layout params to edit. getCount() is 1
      // here, so the placeholder takes the full parent height, e.g. a 900 px parent gives a 900 px
      // row; requestLayout makes the new height take effect.
      convertView.getLayoutParams().height
          = parent.getHeight() / getCount();
      convertView.requestLayout();

    }

    return convertView;
  }

  /**
   * Caches a row's child views in the row's tag so findViewById runs once per inflated row rather
   * than on every bind.
   */
  private class ViewHolder {
    TextView homeScore;
    TextView awayScore;
    TextView homeName;
    TextView awayName;
    ImageView homeBadge;
    ImageView awayBadge;

    TextView attendance;

    TextView homeDiv;
    TextView awayDiv;

    CustomCircleView homeCircle;
    CustomCircleView awayCircle;

    TextView homePen;
    TextView awayPen;

    LinearLayout penLabel;

  }
}
