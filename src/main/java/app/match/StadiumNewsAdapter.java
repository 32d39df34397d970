/*
 * Builds end-of-season stadium news rows from four lists that share a position index: names,
 * clubs, capacities and attendances. names sets the row count and backs the ArrayAdapter. getView
 * fills recycled rows through a ViewHolder in the view tag and formats the two numbers with the
 * locale's grouping. When names is empty, it shows one placeholder row from the empty layout.
 */
package app.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bratatec.btmfootball.bethemanager2022.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class StadiumNewsAdapter extends ArrayAdapter<String> {
    private final Context context;
    /**
     * clubs, capacities and attendances must each be at least as long as names, since getView
     * reads every list at the same position.
     */
    private ArrayList<String> names;
    private ArrayList<String> clubs;
    private ArrayList<Integer> capacities;
    private ArrayList<Integer> attendances;

    public StadiumNewsAdapter(Context context, ArrayList<String> names, ArrayList<String> clubs, ArrayList<Integer> capacities, ArrayList<Integer> attendances) {
        super(context,0,names);

        this.context = context;
        this.names = names;
        this.clubs = clubs;
        this.capacities = capacities;
        this.attendances = attendances;
    }

    @Override
    public int getCount() {
        // Reporting 1 for an empty list keeps a single row, so the placeholder can be drawn at
        // position 0.
        if(names.size()>0) {
            return names.size();
        }else{
            return 1;
        }
    }

    @Override
    public long getItemId(int i) {
        // Positions serve as row ids.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){

        // No fraction digits, plus the locale's grouping, so 45000 becomes "45,000" in an English
        // locale.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        if(names.size()>0) {
            ViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Uses the listview2 layout and its stadium view ids, unlike the hire and sacked
                // adapters, which share the other layout.
                convertView = inflater.inflate(R.layout.activity_end_of_season__news_listview2, parent, false);
                viewHolder = new ViewHolder();

                viewHolder.titleView = (TextView) convertView.findViewById(R.id.eos_news_stadium_title);
                viewHolder.bodyView = (TextView) convertView.findViewById(R.id.eos_news_stadium_body);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Set the text for each view
            String title = context.getString(R.string.endSeason_news_title0_3, clubs.get(position));
            viewHolder.titleView.setText(title);

            // The arguments go in the order name, club, formatted capacity, formatted attendance;
            // the string resource decides where each one appears.
            String body = context.getString(R.string.endSeason_news_stad, names.get(position), clubs.get(position), nf.format(capacities.get(position)), nf.format(attendances.get(position)));
            viewHolder.bodyView.setText(body);

        }else {
            // The placeholder is inflated anew on every call rather than recycled.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_end_of_season__news_listview_empty, parent, false);
        }

        return convertView;
    }

    /**
     * Caches the two TextViews of an inflated row, so a recycled row needs no new lookup.
     */
    private class ViewHolder {
        TextView titleView;
        TextView bodyView;
    }

}
