/*
 * Lists match events, one row per MatchEvent2, with a minute label, an icon chosen by the event's
 * type code and the event's text. The events list is kept here rather than passed to the base
 * adapter, so the overridden getCount and getView read it directly. getView reuses rows through an
 * EventRowHolder kept in each view's tag.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.match.MatchEvent2;

import java.util.ArrayList;

public class MatchEventsAdapter extends ArrayAdapter<MatchEvent2> {
    private ArrayList<MatchEvent2> events;
    private final Context context;

    MatchEventsAdapter(Context context, ArrayList<MatchEvent2> events) {
        // No list is given to the base ArrayAdapter, so its own item list stays empty; rows appear
        // only because getCount and getView use events instead.
        super(context, 0);

        this.events = events;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Row count follows the events list; adding to it shows new rows only after the adapter is
        // told the data changed.
        return events.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("RedundantCast")
    public View getView(int i, View view, ViewGroup viewGroup) {

        EventRowHolder holder;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.match_events_listview, viewGroup, false);

            holder = new EventRowHolder();
            holder.minuteText = (TextView) view.findViewById(R.id.event_minute);
            holder.icon = (ImageView) view.findViewById(R.id.event_image);
            holder.eventText = (TextView) view.findViewById(R.id.event_text);
            view.setTag(holder);

        } else {
            holder = (EventRowHolder) view.getTag();

        }

        // The shown minute is one past getMinute, e.g. a value of 44 is displayed as (45').
        int eventMinute = events.get(i).getMinute() + 1;

        // Types 1 to 9 each pick an icon, and all but type 4 show the minute in brackets. Other
        // type values match no branch and leave the row's views as they were, which on a recycled
        // row means the previous event's content.
        if (events.get(i).getType() == 1) { //GOAL

            String minuteText = "(" + eventMinute + "')";
            holder.minuteText.setText(minuteText);
            holder.icon.setImageResource(R.drawable.ball_icon_event);
            holder.eventText.setText(events.get(i).getText());

        } else if (events.get(i).getType() == 2) {

            String minuteText = "(" + eventMinute + "')";
            holder.minuteText.setText(minuteText);
            holder.icon.setImageResource(R.drawable.match_redcross);
            holder.eventText.setText(events.get(i).getText());

        } else if (events.get(i).getType() == 3) { //SUBIN

            String minuteText = "(" + eventMinute + "')";
            holder.minuteText.setText(minuteText);
            holder.icon.setImageResource(R.drawable.match_sub_in_icon);
            holder.eventText.setText(events.get(i).getText());

        } else if (events.get(i).getType() == 4) { //SUB OUT

            // Substitution-off rows leave the minute blank and clear any minute a recycled row
            // still shows.
            holder.minuteText.setText("");
            holder.icon.setImageResource(R.drawable.match_subout_icon);
            holder.eventText.setText(events.get(i).getText());

        } else if (events.get(i).getType() == 5) { //INJURY

            String minuteText = "(" + eventMinute + "')";
            holder.minuteText.setText(minuteText);
            holder.icon.setImageResource(R.drawable.match_injury_icon_75);
            holder.eventText.setText(events.get(i).getText());

        } else if (events.get(i).getType() == 6) { //YELLOW CARD

            String minuteText = "(" + eventMinute + "')";
            holder.minuteText.setText(minuteText);
            holder.icon.setImageResource(R.drawable.yellowcard_75);
            holder.eventText.setText(events.get(i).getText());

        } else if (events.get(i).getType() == 7) { //YELLOW+RED CARD

            String minuteText = "(" + eventMinute + "')";
            holder.minuteText.setText(minuteText);
            holder.icon.setImageResource(R.drawable.yellowredcard_75);
            holder.eventText.setText(events.get(i).getText());

        } else if (events.get(i).getType() == 8) { //RED CARD

            String minuteText = "(" + eventMinute + "')";
            holder.minuteText.setText(minuteText);
            holder.icon.setImageResource(R.drawable.redcard_75);
            holder.eventText.setText(events.get(i).getText());

        } else if (events.get(i).getType() == 9) { //GOAL DISALLOWED

            String minuteText = "(" + eventMinute + "')";
            holder.minuteText.setText(minuteText);
            holder.icon.setImageResource(R.drawable.match_goaldisallowed);
            holder.eventText.setText(events.get(i).getText());

        }

        return view;
    }

    /**
     * Static holder for the three views of one row, filled once at inflation and read back through
     * getTag.
     */
    private static class EventRowHolder {
        TextView minuteText;
        ImageView icon;
        TextView eventText;

    }

}
