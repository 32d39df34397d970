/*
 * Binds squad players to RecyclerView rows in one of two modes, chosen at construction. In the
 * normal mode a row shows market value, wage and a star rating. In season-stats mode the same
 * views show games, goals and assists, looked up in seasonStats by the player's getAge() value.
 * onCreateViewHolder inflates the squad row layout and the holder caches its child views;
 * onBindViewHolder fills them. Both modes also set the position badge, name and arrow. getPlayer
 * returns the player at an index, using the same list the rows are bound from.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class SquadRecyclerAdapter extends RecyclerView.Adapter<SquadRecyclerAdapter.PlayerViewHolder>  {
    private Context						context;
    private ArrayList<FootballPlayer> 	players;
    private HashMap<Integer, MatchRecord> seasonStats;
    /**
     * The holder finds each child view once per inflated row, so binding never has to call
     * findViewById.
     */
    public static class PlayerViewHolder extends RecyclerView.ViewHolder {
        public CircularTextView posView;
        public TextView nameView;
        public TextView salaryView;
        public TextView valueView;
        public TextView overallView;
        public TextView buttonView;

        public PlayerViewHolder(View playerView ) {
                super(playerView);

                // Links to the id in the corresponding lists file
                this.posView  		= playerView.findViewById(R.id.squad_listview_pos);
                this.nameView 		= playerView.findViewById(R.id.squad_listview_name);
                this.salaryView 	= playerView.findViewById(R.id.squad_listview_salary);
                this.valueView 		= playerView.findViewById(R.id.squad_listview_value);
                this.overallView 	= playerView.findViewById(R.id.squad_listview_overall);
                this.buttonView 	= playerView.findViewById(R.id.squad_listview_button);
        }
    }

    /**
     * There is no setter, so changing modes requires building a new adapter.
     */
    private boolean		showSeasonStats;

    /**
     * In stats mode, seasonStats needs an entry for every player's getAge() value. A missing key
     * makes get return null, and the getGames call on it then throws.
     */
    public SquadRecyclerAdapter(Context context, ArrayList<FootballPlayer> items, boolean showStats, HashMap<Integer, MatchRecord> seasonStats) {
        this.players			= items;
        this.context			= context;

        this.seasonStats		= seasonStats;
        this.showSeasonStats	= showStats;
    }

    public FootballPlayer getPlayer(int pos) {
        return this.players.get(pos);
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder holderView, int pos) {
        // The value view also gets the icon font, and it keeps that font in both modes.
        Typeface iconFont = Typeface.createFromAsset(this.context.getAssets(), "fontawesome-webfont.ttf");

        // myformat, with one decimal, is used for money amounts; myformat1, with no decimals, is
        // used for counts.
        NumberFormat myformat = NumberFormat.getInstance();
        myformat.setMaximumFractionDigits(1);
        myformat.setMinimumFractionDigits(1);

        NumberFormat myformat1 = NumberFormat.getInstance();
        myformat1.setMaximumFractionDigits(0);
        myformat1.setMinimumFractionDigits(0);

        String emptyStars	= this.context.getString(R.string.font_awesome_empty_stars_icon);	// empty star
        String fullStars	= this.context.getString(R.string.font_awesome_full_stars_icon);		// full star
        String halfStars	= this.context.getString(R.string.font_awesome_half_stars_icon);		// half star

        String arrowIcon    = this.context.getString(R.string.font_awesome_rightarrow_icon);	// right-arrow

        double myFormat2 = 0;
        String myStr 		= "";

        holderView.overallView.setTypeface(iconFont);
        holderView.buttonView.setTypeface(iconFont);
        holderView.valueView.setTypeface(iconFont);

        FootballPlayer item = this.players.get(pos);

        holderView.nameView.setText(item.getName());

        // The normal mode divides as the list adapter does: a value of 12,340,000 shows as "12.3M"
        // and a wage of 25500 as "25.5k".
        if (!this.showSeasonStats) {
            // Set the value and salary texts
            myFormat2 = this.players.get(pos).getMarketValue2() / 1E06;
            myStr = myformat.format(myFormat2) + "M";
            holderView.valueView.setText(myStr);

            myFormat2 = this.players.get(pos).getWage() / 1000.0;
            myStr = myformat.format(myFormat2) + "k";
            holderView.salaryView.setText(myStr);

            // Set the stars icons
            if (this.players.get(pos).getMarketValue() == 1) {
                holderView.overallView.setText(fullStars + emptyStars + emptyStars + emptyStars + emptyStars);
            } else if (this.players.get(pos).getMarketValue() == 2) {
                holderView.overallView.setText(fullStars + fullStars + emptyStars + emptyStars + emptyStars);
            } else if (this.players.get(pos).getMarketValue() == 3) {
                holderView.overallView.setText(fullStars + fullStars + fullStars + emptyStars + emptyStars);
            } else if (this.players.get(pos).getMarketValue() == 4) {
                holderView.overallView.setText(fullStars + fullStars + fullStars + fullStars + emptyStars);
            } else if (this.players.get(pos).getMarketValue() == 5) {
                holderView.overallView.setText(fullStars + fullStars + fullStars + fullStars + fullStars);
            } else if (this.players.get(pos).getMarketValue() == 1.5) {
                holderView.overallView.setText(fullStars + halfStars + emptyStars + emptyStars + emptyStars);
            } else if (this.players.get(pos).getMarketValue() == 2.5) {
                holderView.overallView.setText(fullStars + fullStars + halfStars + emptyStars + emptyStars);
            } else if (this.players.get(pos).getMarketValue() == 3.5) {
                holderView.overallView.setText(fullStars + fullStars + fullStars + halfStars + emptyStars);
            } else if (this.players.get(pos).getMarketValue() == 4.5) {
                holderView.overallView.setText(fullStars + fullStars + fullStars + fullStars + halfStars);
            }
        } else {
            // Counts are shown with no decimals. The same map entry is fetched separately for
            // games, goals and assists.
            myStr = myformat1.format(this.seasonStats.get(this.players.get(pos).getAge()).getGames());
            holderView.salaryView.setText(myStr);
            // In stats mode the views are reused: the salary view shows games, the stars view
            // shows goals and the value view shows assists, under the headers SquadPlayers sets.
            myStr = myformat1.format(this.seasonStats.get(this.players.get(pos).getAge()).getGoals());
            holderView.overallView.setText(myStr);
            myStr = myformat1.format(this.seasonStats.get(this.players.get(pos).getAge()).getAssists());
            holderView.valueView.setText(myStr);
        }

        // Customize the circle made of text
        holderView.posView.setTextColor(ContextCompat.getColor(this.context, R.color.accent));
        // The badge colours are reapplied on every bind so recycled holders look the same.
        holderView.posView.setSolidColor("#FEF5E3");
        holderView.posView.setStrokeColor("#E04F1F");
        holderView.posView.setStrokeWidth(1);
        holderView.posView.setText(this.players.get(pos).getDetailedPositionName(this.context));

        holderView.nameView.setText(this.players.get(pos).getName());

        holderView.buttonView.setText(arrowIcon);
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated against the parent for its layout parameters but not attached to it,
        // because RecyclerView attaches rows itself.
        View playerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_squadplayers_listview, viewGroup, false);
        return new PlayerViewHolder(playerView);
    }

    @Override
    public int getItemCount() {
        // The count is the full list size, since this adapter has no filtering or cap.
        return this.players.size();
    }
}
