/*
 * Builds the rows of a list that reports training changes, one row per entry of four parallel
 * lists read at the same position: skill id, title, whether the value went up, and the changed
 * value. Each row fills a title line, a sentence built from a format string, and an up or down
 * arrow image. When the title list is empty, the adapter reports a single row and inflates a
 * separate layout for it instead of a data row.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.NumberFormat;
import java.util.ArrayList;

public class NewsTrainingAdapter extends ArrayAdapter<Integer> {

    private final Context context;
    private ArrayList<Boolean> increased;
    private ArrayList<Integer> skillIds;
    private ArrayList<String> titles;
    private ArrayList<Integer> changes;

    /**
     * All four lists must be at least as long as titles, because getView reads each of them at the
     * same position. skillIds is also the list given to the base adapter.
     */
    NewsTrainingAdapter(Context context, ArrayList<Integer> skillIds, ArrayList<String> titles, ArrayList<Boolean> increased, ArrayList<Integer> changes) {
        super(context, 0, skillIds);
        this.context = context;
        this.skillIds = skillIds;
        this.titles = titles;
        this.increased=increased;
        this.changes=changes;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Counts rows by titles rather than by the base adapter's list. An empty titles list still
     * yields 1, so the placeholder row at position 0 is shown.
     */
    @Override
    public int getCount() {
        if(titles.size()>0) {
            return titles.size();
        }else{
            return 1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NewsTrainingViewHolder holder;
        View v;
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        if (titles.size()>0) {

            // A recycled row is reused together with its cached view lookups, so findViewById runs
            // only for freshly inflated rows.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.activity_pos_match_news_training_listview, parent, false);

                holder = new NewsTrainingViewHolder();
                holder.titleView = v.findViewById(R.id.news_training_title);
                holder.bodyView = v.findViewById(R.id.news_training_body);
                holder.imageView = v.findViewById(R.id.image_news_training);
                v.setTag(holder);

            } else {

                holder = (NewsTrainingViewHolder) convertView.getTag();
                v = convertView;

            }


            String temp = context.getString(R.string.news_training_title, titles.get(position));
            holder.titleView.setText(temp);

            // Handling is the default name, used when the skill id is 0. The other names are all
            // resolved up front so the chain below only has to pick one.
            String skill = context.getString(R.string.Handling).toLowerCase();
            String concentration = context.getString(R.string.Concentration).toLowerCase();
            String aerial = context.getString(R.string.Aerial).toLowerCase();
            String defending = context.getString(R.string.Defending).toLowerCase();
            String passing = context.getString(R.string.Passing).toLowerCase();
            String attacking = context.getString(R.string.Attacking).toLowerCase();
            String skills = context.getString(R.string.Skill).toLowerCase();
            String pace = context.getString(R.string.Pace).toLowerCase();
            String physical = context.getString(R.string.Physical).toLowerCase();

            // Ids 1 to 7 map to their own names. Any other non-zero id, for example 9 or -1, falls
            // through to physical.
            if (skillIds.get(position) != 0) {
                if (skillIds.get(position) == 1) {
                    skill = concentration;
                } else if (skillIds.get(position) == 2) {
                    skill = aerial;
                } else if (skillIds.get(position) == 3) {
                    skill = defending;
                } else if (skillIds.get(position) == 4) {
                    skill = passing;
                } else if (skillIds.get(position) == 5) {
                    skill = attacking;
                } else if (skillIds.get(position) == 6) {
                    skill = skills;
                } else if (skillIds.get(position) == 7) {
                    skill = pace;
                } else {
                    skill = physical;
                }
            }

            // True picks the rising message and an up arrow, and false picks the falling message
            // and a down arrow. Both messages take the same three format arguments.
            if (increased.get(position)) {
                // The format string takes the title, the lowercased skill name and the
                // attribute's new value in that order.
                temp = context.getString(R.string.news_training_1, titles.get(position), skill, changes.get(position));
                holder.bodyView.setText(temp);
                holder.imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.arrow_up));

            } else {
                temp = context.getString(R.string.news_training_2, titles.get(position), skill, changes.get(position));
                holder.bodyView.setText(temp);
                holder.imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.arrow_down));
            }

        } else {
            // Placeholder row for an empty list. It is inflated fresh on every call and carries no
            // data.
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.activity_pos_match_news_training_listview2, parent, false);
        }
        return v;
    }

    private class NewsTrainingViewHolder {
        TextView titleView;
        TextView bodyView;
        ImageView imageView;
    }

}
