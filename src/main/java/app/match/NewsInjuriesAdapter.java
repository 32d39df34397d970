/*
 * Builds the injury news list: each row pairs a player id with an injury length in weeks and turns
 * them into a title and a message from string resources, with the message chosen by severity. The
 * player ids and week values are parallel lists matched by position, and player names come from an
 * id-to-name map. The row count follows the weeks list; when that list is empty, a single
 * placeholder row from a separate layout is shown instead.
 */
package app.match;

import android.annotation.SuppressLint;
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

public class NewsInjuriesAdapter extends ArrayAdapter<Integer> {

    private final Context context;
    /**
     * Indexed in step with injuryWeeks. It must hold at least as many entries, since getView reads
     * it at every position below the weeks count.
     */
    private ArrayList<Integer> injuryPlayers;
    /**
     * Weeks per injured player; its size alone decides the row count and whether real rows or the
     * placeholder are built.
     */
    private ArrayList<Double> injuryWeeks;
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, String> playerNames;



    public NewsInjuriesAdapter(Context context,
                               ArrayList<Integer> injuryPlayers,
                               ArrayList<Double> iw,
                               HashMap<Integer, String> pn,
                               int dummy
    ) {

        super(context, 0, injuryPlayers);

        this.context = context;
        this.injuryPlayers = injuryPlayers;
        this.injuryWeeks = iw;
        this.playerNames = pn;

    }


    @Override
    public int getCount() {
        // a single placeholder row is shown when there are no injuries
        if (this.injuryWeeks.size() > 0) {
            return this.injuryWeeks.size();

        }else{
            return 1;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder
    {
        TextView titleText;
        TextView bodyText;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsInjuriesAdapter.ViewHolder holder;

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        if (injuryWeeks.size() > 0) {

            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.activity_pos_match_news_injuries_listview, parent, false);
                holder = new NewsInjuriesAdapter.ViewHolder();

                holder.titleText = (TextView) convertView.findViewById(R.id.news_injury_title);
                holder.bodyText = (TextView) convertView.findViewById(R.id.news_injury_body);

                convertView.setTag(holder);
            } else {
                holder = (NewsInjuriesAdapter.ViewHolder) convertView.getTag();
            }

            // The player's name is looked up through the id at this position, once here and again
            // for the body.
            String screenTitle = context.getString(R.string.news_injury_title, playerNames.get(injuryPlayers.get(position)));

            holder.titleText.setText(screenTitle);

            String screenBody;

            // Five bands pick the message: under 6 weeks, 6 to under 13, 13 to under 20, 20 to
            // under 30, and 30 or more. For example, 14.8 weeks lands in the third band.
            if (injuryWeeks.get(position) < 6) {

                // The week value is cast to int, which truncates, so 5.9 weeks is passed to the
                // string as 5.
                screenBody = context.getString(R.string.news_injury_0, playerNames.get(injuryPlayers.get(position)), (int)((double)(injuryWeeks.get(position))));

            }else if ((injuryWeeks.get(position) >= 6)&&(injuryWeeks.get(position) < 13)){

                screenBody = context.getString(R.string.news_injury_1, playerNames.get(injuryPlayers.get(position)), (int)((double)(injuryWeeks.get(position))));

            }else if ((injuryWeeks.get(position) >= 13)&&(injuryWeeks.get(position) < 20)){

                screenBody = context.getString(R.string.news_injury_2, playerNames.get(injuryPlayers.get(position)), (int)((double)(injuryWeeks.get(position))));

            }else if ((injuryWeeks.get(position) >= 20)&&(injuryWeeks.get(position) < 30)){

                screenBody = context.getString(R.string.news_injury_3, playerNames.get(injuryPlayers.get(position)), (int)((double)(injuryWeeks.get(position))));

            }else{
                screenBody = context.getString(R.string.news_injury_4, playerNames.get(injuryPlayers.get(position)), (int)((double)(injuryWeeks.get(position))));

            }

            holder.bodyText.setText(screenBody);

            return convertView;
        }else{

            // The placeholder is inflated fresh on each call, without a holder, and any recycled
            // view is ignored.
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.activity_pos_match_news_injuries_listview2, parent, false);

            return convertView;

        }


    }

}
