/*
 * Lists end-of-season news about sacked managers, one row per entry of ids. The name is read from
 * names at the same position, and the bad-results text is looked up in badResults by the id value.
 * getView recycles rows through a ViewHolder stored in the view tag. When there are no entries, it
 * shows a single placeholder row from the empty layout.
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
import java.util.HashMap;

public class SackedNewsAdapter extends ArrayAdapter<Integer> {
    private final Context context;
    /**
     * ids sets the row count and is the list passed to the ArrayAdapter; names must be at least as
     * long, since it is read at the same position.
     */
    private ArrayList<Integer> ids;
    private ArrayList<String> names;
    /**
     * Keyed by the id value, not by the row position.
     */
    private HashMap<Integer, String> badResults;

    public SackedNewsAdapter(Context context, ArrayList<Integer> ids, ArrayList<String> names, HashMap<Integer, String> badResults) {
        super(context,0,ids);

        this.context = context;
        this.ids = ids;
        this.names = names;
        this.badResults = badResults;
    }

    @Override
    public int getCount() {
        // With no ids, one row is still reported, so the placeholder can appear at position 0.
        if(ids.size()>0) {
            return ids.size();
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

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        if(ids.size()>0) {
            ViewHolder viewHolder;
            // Inflation and view lookup happen only when there is no recycled row; otherwise the
            // cached holder comes back from the tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.activity_end_of_season__news_listview, parent, false);
                viewHolder = new ViewHolder();

                viewHolder.titleView = (TextView) convertView.findViewById(R.id.eos_news_sacked_title);
                viewHolder.bodyView = (TextView) convertView.findViewById(R.id.eos_news_sacked_body);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Set the text for each view
            String title = context.getString(R.string.endSeason_news_title0_1, names.get(position) );
            viewHolder.titleView.setText(title);

            // badResults.get looks up the Integer id at this position, and an id without an entry
            // yields null as that format argument; the name follows as the second argument.
            String body = context.getString(R.string.endSeason_news_badResults, badResults.get(ids.get(position)), names.get(position));
            viewHolder.bodyView.setText(body);

        }else {
            // The placeholder is inflated anew on every call rather than recycled.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_end_of_season__news_listview_empty, parent, false);
        }

        return convertView;
    }

    /**
     * Caches the title and body views found once per inflated row, so a recycled row skips
     * findViewById.
     */
    private class ViewHolder {
        TextView titleView;
        TextView bodyView;
    }

}
