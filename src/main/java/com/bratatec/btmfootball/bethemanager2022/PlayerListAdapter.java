/*
 * Adapts a list of FootballPlayer objects to squad rows, each with a position badge, name, wage,
 * market value and a five-icon star rating, and adds a name search filter. Two references are
 * kept: allPlayers is the full list given at construction, and players is the list currently
 * shown, which the filter replaces. getItem, getCount and getView all read players, so after a
 * search, positions refer to the filtered list. Matching ignores case and accents, and results are
 * published on the UI thread through notifyDataSetChanged.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.Normalizer;
import java.text.NumberFormat;
import java.util.ArrayList;

public class PlayerListAdapter extends ArrayAdapter<FootballPlayer> {
    private final Context 					context;
    private ArrayList<FootballPlayer> 		players;
    /**
     * This is the same object that players starts as. It never changes, so clearing the search can
     * always restore the complete list.
     */
    private final ArrayList<FootballPlayer> allPlayers;
    private PlayerNameFilter 				filter;

    PlayerListAdapter(Context context, ArrayList<FootballPlayer> players) {
        super(context,0, players);
        this.context 			= context;
        this.players 			= players;
        this.allPlayers 		= players;
    }

    /**
     * NFD normalization splits an accented letter into its base letter plus a combining mark, and
     * the regex then deletes the marks. For example, "Müller" becomes "Muller".
     */
    static String stripAccents(String s)
    {
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = s.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        return s;
    }


    /**
     * This reads from players rather than the superclass's list, so a position always matches the
     * rows drawn after filtering.
     */
    @Override
    public FootballPlayer getItem(int index) {
        return this.players.get(index);
    }

    @Override
    public int getCount() {
            return this.players.size();
    }

    /**
     * The filter is created on first use and reused for every later search.
     */
    @Override
    public Filter getFilter() {
        if (this.filter == null)
            this.filter = new PlayerNameFilter();

        return this.filter;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        // The icon font is needed so the star and arrow strings render as glyphs in the rating and
        // button views.
        Typeface iconFont = Typeface.createFromAsset(this.context.getAssets(), "fontawesome-webfont.ttf");

        // The number of decimals is fixed at exactly one, and the decimal and grouping separators
        // follow the device locale.
        NumberFormat myformat = NumberFormat.getInstance();
        myformat.setMaximumFractionDigits(1);
        myformat.setMinimumFractionDigits(1);

        // This is the holder pattern. A newly inflated row gets a fresh holder stored in its tag,
        // and a recycled row reuses that holder, so findViewById runs only once per row view.
        PlayerListViewHolder playerList = null;

        if(view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.activity_squadplayers_listview, parent, false);
            playerList 				= new PlayerListViewHolder();
            
            // Links to the id in the corresponding lists file
            playerList.posView  	= view.findViewById(R.id.squad_listview_pos);
            playerList.nameView 	= view.findViewById(R.id.squad_listview_name);
            playerList.valueView 	= view.findViewById(R.id.squad_listview_value);
            playerList.salaryView 	= view.findViewById(R.id.squad_listview_salary);
            playerList.overallView 	= view.findViewById(R.id.squad_listview_overall);
            playerList.buttonView 	= view.findViewById(R.id.squad_listview_button);

            view.setTag(playerList);

        } else {
            playerList = (PlayerListViewHolder)view.getTag();
        }

        String emptyStars	= this.context.getString(R.string.font_awesome_empty_stars_icon);	// empty star
        String fullStars	= this.context.getString(R.string.font_awesome_full_stars_icon);		// full star
        String halfStars	= this.context.getString(R.string.font_awesome_half_stars_icon);		// half star

        String arrowIcon    = this.context.getString(R.string.font_awesome_rightarrow_icon);	// right-arrow

        // Set the salary text
        double myFormat2 = this.players.get(pos).getWage() / 1000.0;
        // The wage is divided by 1000 and shown with one decimal plus "k". For example, a wage of
        // 25500 gives 25.5, shown as "25.5k".
        String myStr = myformat.format(myFormat2) + "k";
        playerList.salaryView.setText(myStr);

        // Set the value text
        myFormat2 = this.players.get(pos).getMarketValue2() / 1E06;
        // getMarketValue2 is divided by one million and shown with one decimal plus "M". For
        // example, 12,340,000 gives 12.34, which formats to "12.3M".
        myStr = myformat.format(myFormat2) + "M";
        playerList.valueView.setText(myStr);

        // Set the stars icons
        playerList.overallView.setTypeface(iconFont);
        playerList.buttonView.setTypeface(iconFont);

        // getMarketValue serves as the star rating here. A whole value from 1 to 5 gives that many
        // full stars, padded to five with empty stars. A .5 value adds one half star after the
        // full ones, so 3.5 gives three full, one half and one empty. Only these nine values set
        // the rating text.
        if (this.players.get(pos).getMarketValue() == 1) {
            playerList.overallView.setText(fullStars + emptyStars + emptyStars + emptyStars + emptyStars);
        } else if (this.players.get(pos).getMarketValue() == 2) {
            playerList.overallView.setText(fullStars + fullStars + emptyStars + emptyStars + emptyStars);
        } else if (this.players.get(pos).getMarketValue() == 3) {
            playerList.overallView.setText(fullStars + fullStars + fullStars + emptyStars + emptyStars);
        } else if (this.players.get(pos).getMarketValue() == 4) {
            playerList.overallView.setText(fullStars + fullStars + fullStars + fullStars + emptyStars);
        } else if (this.players.get(pos).getMarketValue() == 5) {
            playerList.overallView.setText(fullStars + fullStars + fullStars + fullStars + fullStars);
        } else if (this.players.get(pos).getMarketValue() == 1.5) {
            playerList.overallView.setText(fullStars + halfStars + emptyStars + emptyStars + emptyStars);
        } else if (this.players.get(pos).getMarketValue() == 2.5) {
            playerList.overallView.setText(fullStars + fullStars + halfStars + emptyStars + emptyStars);
        } else if (this.players.get(pos).getMarketValue() == 3.5) {
            playerList.overallView.setText(fullStars + fullStars + fullStars + halfStars + emptyStars);
        } else if (this.players.get(pos).getMarketValue() == 4.5) {
            playerList.overallView.setText(fullStars + fullStars + fullStars + fullStars + halfStars);
        }

        // Customize the circle made of text
        playerList.posView.setTextColor(ContextCompat.getColor(this.context, R.color.accent));
        // The badge's fill, outline and text colour are set on every bind, so a recycled row
        // always ends up with the same styling.
        playerList.posView.setSolidColor("#FEF5E3");
        playerList.posView.setStrokeColor("#E04F1F");
        playerList.posView.setStrokeWidth(1);
        playerList.posView.setText(this.players.get(pos).getDetailedPositionName(getContext()));

        playerList.nameView.setText(this.players.get(pos).getName());

        playerList.buttonView.setText(arrowIcon);

        return view;

    }

    private class PlayerListViewHolder {
        CircularTextView	posView;
        TextView			nameView;
        TextView			valueView;
        TextView			salaryView;
        TextView			overallView;
        TextView			buttonView;
    }

    /**
     * Ids are simply positions, so the same id can point to a different player after the filter
     * changes the list.
     */
    @Override
    public long getItemId(int position) {
        return position;

    }

    private class PlayerNameFilter extends Filter
    {
        // Invoked in a worker thread to filter the data according to the
        // constraint
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null or empty constraint returns allPlayers itself, which restores the full list.
            // Otherwise, both each name and the constraint have accents stripped and are
            // upper-cased, and a player is kept on a substring match. For example, "mul" matches
            // "Müller".
            FilterResults results = new FilterResults();
            if (constraint!=null && constraint.length()>0) {
                ArrayList<FootballPlayer>	filterPlayers = new ArrayList<>();
                for (int i=0; i < allPlayers.size(); i++) {
                    //noinspection ConstantConditions
                    String data = PlayerListAdapter.stripAccents(allPlayers.get(i).getName()).toUpperCase();
                    // Each match is added as a new FootballPlayer built from the original's
                    // getters. The filtered list therefore holds separate objects from those in
                    // allPlayers.
                    if (data.contains(PlayerListAdapter.stripAccents(constraint.toString()).toUpperCase()))
                        filterPlayers.add(new FootballPlayer(allPlayers.get(i).getPlayerId(), allPlayers.get(i).getAge(),
                                                                allPlayers.get(i).getName(),
                                                                allPlayers.get(i).getPositionCode(),
                                                                allPlayers.get(i).getSubPosition(), allPlayers.get(i).getMarketValue(),
                                                                allPlayers.get(i).getMarketValue2(),
                                                                allPlayers.get(i).getWage(), allPlayers.get(i).getInjuryRisk()));
                }
                results.count = filterPlayers.size();
                results.values = filterPlayers;
            } else {
                results.count = allPlayers.size();
                results.values = allPlayers;
            }
            return results;

        }

        // Invoked in the UI thread to publish the filtering results in the
        // user interface
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the UI thread. Swapping players and then calling notifyDataSetChanged
            // makes getCount and getView use the new list. The cast matches what performFiltering
            // stores in both branches.
            players = (ArrayList<FootballPlayer>) results.values;
            notifyDataSetChanged();
        }
    }

}
