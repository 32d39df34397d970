/*
 * Feeds a ListView with one end-of-season news row per manager hiring, built from three lists that
 * share an index: managers, names and clubs. getCount sizes the list by managers. getView fills a
 * recycled row through a ViewHolder kept in the view tag. When there are no hirings, a single
 * placeholder row from the empty layout is shown instead.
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

public class HireNewsAdapter extends ArrayAdapter<String> {
    private final Context context;
    /**
     * clubs and names must each hold at least as many entries as managers, since getView reads all
     * three at the same position.
     */
    private ArrayList<String> clubs;
    private ArrayList<String> names;
    private ArrayList<String> managers;

    public HireNewsAdapter(Context context, ArrayList<String> clubs, ArrayList<String> names, ArrayList<String> managers) {
        super(context,0,clubs);

        this.context = context;
        this.clubs = clubs;
        this.names = names;
        this.managers = managers;
    }

    @Override
    public int getCount() {
        // Returning 1 for an empty list keeps exactly one row, so getView is still called at
        // position 0 and can show the placeholder.
        if(managers.size()>0) {
            return managers.size();
        }else{
            return 1;
        }
    }

    @Override
    public long getItemId(int i) {
        // Row ids are simply positions, so they carry no meaning beyond the row's place in the
        // list.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        if(managers.size()>0) {
            ViewHolder viewHolder;
            // A row is inflated and searched only when the ListView has no view to recycle; a
            // recycled row brings its cached ViewHolder in the tag.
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
            String title = context.getString(R.string.endSeason_news_title0_2, managers.get(position) );
            viewHolder.titleView.setText(title);

            // The format arguments go in the order name, manager, club; the string resource
            // decides where each one appears in the text.
            String body = context.getString(R.string.endSeason_news_hire, names.get(position), managers.get(position), clubs.get(position));
            viewHolder.bodyView.setText(body);

        }else {
            // The placeholder is inflated anew on every call rather than recycled, which costs
            // little because at most one such row exists.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_end_of_season__news_listview_empty, parent, false);
        }

        return convertView;
    }

    /**
     * Holds the two TextViews found once per inflated row, so a recycled row skips findViewById.
     */
    private class ViewHolder {
        TextView titleView;
        TextView bodyView;
    }

}
