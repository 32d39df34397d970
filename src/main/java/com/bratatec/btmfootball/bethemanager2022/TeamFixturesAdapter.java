/*
 * Renders one team's fixture list, one row per MatchEvent, with the event's fields standing for
 * fixture data. getAmount is the week, getCategory the home team id and getSubtype the away team
 * id. getStartTime and getEndTime are the home and away scores, and getExtra is the attendance.
 * getView uses teamId to decide whether the team plays at home, names the other side through
 * teamNames, and colours the result marker from that team's point of view.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.match.MatchEvent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class TeamFixturesAdapter extends ArrayAdapter<MatchEvent> {
    private final Context context;
    private ArrayList<MatchEvent> fixtures;
    /**
     * Suppresses the lint suggestion to use SparseArray for Integer keys; the map only serves
     * id-to-name lookups.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, String> teamNames;
    private int teamId;

    TeamFixturesAdapter(Context context, ArrayList<MatchEvent> fixtures, HashMap<Integer, String> teamNames, int teamId) {
        super(context, 0, fixtures);
        this.context = context;
        this.fixtures = fixtures;
        this.teamNames = teamNames;
        this.teamId = teamId;
    }

    @Override
    public int getCount() {
        // Counts from the adapter's own reference, the same list handed to the superclass.
        return fixtures.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable when the list changes.
        return position;
    }

    /**
     * Caches a row's views on the row via setTag, so recycled rows skip findViewById.
     */
    private class FixtureViewHolder {
        TextView weekLabel;
        TextView versusLabel;
        TextView whereLabel;
        TextView attendLabel;
        TextView resultLabel;
        TextView ballView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FixtureViewHolder holder;

        // The formatter is created on each call and uses locale grouping with no fraction digits,
        // so an attendance of 25000 shows as 25,000 in an English locale.
        NumberFormat nfW = NumberFormat.getInstance();
        nfW.setMaximumFractionDigits(0);
        nfW.setMinimumFractionDigits(0);

        // Inflates a new row only when the list has no recycled row to offer.
        if (convertView == null) {

            LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mLayoutInflater.inflate(R.layout.fragment_fixtures_team_frag_listview, parent, false);

            holder = new FixtureViewHolder();

            holder.weekLabel = convertView.findViewById(R.id.fixtures_listview_week);
            holder.versusLabel = convertView.findViewById(R.id.fixtures_listview_versus);
            holder.whereLabel = convertView.findViewById(R.id.fixtures_listview_where);
            holder.attendLabel = convertView.findViewById(R.id.fixtures_listview_attend);
            holder.resultLabel = convertView.findViewById(R.id.fixtures_listview_result);
            holder.ballView = convertView.findViewById(R.id.fixtures_ball);
            convertView.setTag(holder);
        } else {
            holder = (FixtureViewHolder) convertView.getTag();
        }

        holder.weekLabel.setText(nfW.format(fixtures.get(position).getAmount()));

        if (fixtures.get(position).getCategory() == teamId) { //home team
            // Index 99 marks a cup fixture, whose opponent name gets the cup4 suffix.
            if (fixtures.get(position).getIndex() == 99) {
                holder.versusLabel.setText(teamNames.get(fixtures.get(position).getSubtype()) + context.getResources().getString(R.string.cup4));
            } else {
                holder.versusLabel.setText(teamNames.get(fixtures.get(position).getSubtype()));
            }
            holder.whereLabel.setText(context.getResources().getString(R.string.home));
            if (fixtures.get(position).isFinished()) {
                // Seen from the home side, a 2-1 score gives the dark green marker, 1-1 the sub
                // marker and 0-1 red.
                if (fixtures.get(position).getStartTime() > fixtures.get(position).getEndTime()) {
                    holder.ballView.setBackground(context.getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                } else if (fixtures.get(position).getStartTime() == fixtures.get(position).getEndTime()) {
                    holder.ballView.setBackground(context.getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                } else {
                    holder.ballView.setBackground(context.getResources().getDrawable(R.drawable.circletextview_32dp_red));
                }
            } else {
                // Unfinished fixtures get the plain circle. Every branch sets a background because
                // recycled rows keep the previous one.
                holder.ballView.setBackground(context.getResources().getDrawable(R.drawable.circletextview_32dp));
            }
        } else { //away team
            if (fixtures.get(position).getIndex() == 99) {
                holder.versusLabel.setText(teamNames.get(fixtures.get(position).getCategory()) + context.getResources().getString(R.string.cup4));
            } else {
                holder.versusLabel.setText(teamNames.get(fixtures.get(position).getCategory()));
            }
            holder.whereLabel.setText(context.getResources().getString(R.string.away));
            if (fixtures.get(position).isFinished()) {
                // The comparison flips for away games: 1-2 means the team won and gets dark green.
                if (fixtures.get(position).getStartTime() < fixtures.get(position).getEndTime()) {
                    holder.ballView.setBackground(context.getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                } else if (fixtures.get(position).getStartTime() == fixtures.get(position).getEndTime()) {
                    holder.ballView.setBackground(context.getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                } else {
                    holder.ballView.setBackground(context.getResources().getDrawable(R.drawable.circletextview_32dp_red));
                }
            } else {
                holder.ballView.setBackground(context.getResources().getDrawable(R.drawable.circletextview_32dp));
            }
        }

        // Attendance and score appear only once the fixture is finished; otherwise dashes are
        // shown, which also overwrites any text left on a recycled row.
        if (fixtures.get(position).isFinished()) {
            holder.attendLabel.setText(nfW.format(fixtures.get(position).getExtra()));
            holder.resultLabel.setText(nfW.format(fixtures.get(position).getStartTime()) + " - " + nfW.format(fixtures.get(position).getEndTime()));
        } else {
            holder.attendLabel.setText(" - ");
            holder.resultLabel.setText(" - ");
        }

        return convertView;
    }
}
