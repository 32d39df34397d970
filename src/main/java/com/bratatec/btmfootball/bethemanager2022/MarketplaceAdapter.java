/*
 * Fills a list with one row per MatchResult, pairing it with the FootballPlayer at the same index
 * in details, or with placeholder rows when there is nothing to list. A data row shows an arrow
 * whose direction and colour depend on whether getHomeGoals equals selectedTeamId. It also shows a
 * position name from details, a name looked up in teamNames by getAwayGoals, and getLeagueId as a
 * whole number. The placeholder layout is chosen from the week read through GameInfoDb.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class MarketplaceAdapter extends ArrayAdapter<MatchResult> {

    private final Context context;
    private ArrayList<MatchResult> items;
    /**
     * Read at the same position as items, so it needs at least as many entries as items for every
     * row drawn by the data branch.
     */
    private ArrayList<FootballPlayer> details;
    /**
     * Looked up with the int from getAwayGoals to fill the name column.
     */
    private HashMap<Integer,String> teamNames;


    /**
     * Compared with getHomeGoals to pick the arrow direction and colour.
     */
    private int selectedTeamId;





    MarketplaceAdapter(Context context, ArrayList<MatchResult> items, HashMap<Integer,String> teams, int teamId,ArrayList<FootballPlayer> details1) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        this.teamNames = teams;
        this.selectedTeamId = teamId;
        this.details =details1;

    }

    @Override
    public int getCount() {
        if (items.size()>0) {
            return items.size();
        }
        else {
            return 1;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // No fraction digits and default-locale grouping, e.g. 1500000 shows as 1,500,000 in an
        // English locale.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        // The arrow strings are icon glyphs from this font, so the arrow only renders as an icon
        // once this typeface is set on it.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        // Both lists must be non-empty for a data row; otherwise the else branch builds a
        // placeholder even when items has entries.
        if (items.size() > 0 && details.size()>0) {
            ViewHolder viewHolder;
            // Inflate the layout if the current view is null
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.activity_marketplace_listview, parent, false);

                viewHolder = new ViewHolder();


                viewHolder.arrow = convertView.findViewById(R.id.marketplace_arrow);


                viewHolder.name = convertView.findViewById(R.id.marketplace_name);

                viewHolder.circle = convertView.findViewById(R.id.marketplace_circle);

                viewHolder.value = convertView.findViewById(R.id.marketplace_value);


                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }




            viewHolder.arrow.setTypeface(typeface);
            // Equal gives the long right arrow in dark green; any other value gives the long left
            // arrow in red.
            if ((items.get(position).getHomeGoals()) == selectedTeamId) {
                viewHolder.arrow.setText(context.getString(R.string.font_awesome_rightarrow_icon_long));
                viewHolder.arrow.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
            } else {
                viewHolder.arrow.setText(context.getString(R.string.font_awesome_leftarrow_icon_long));
                viewHolder.arrow.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
            }

            viewHolder.circle.setText(details.get(position).getDetailedPositionName(context));

            viewHolder.name.setText(teamNames.get(items.get(position).getAwayGoals()));

            viewHolder.value.setText(numberFormat.format(items.get(position).getLeagueId()));
        }

        else {
            // Nothing to list: show a placeholder row chosen by the current week

            GameInfoDb playerHandler = new GameInfoDb(context);
            int week = playerHandler.getWeek();
            playerHandler.close();
            // Week picks the layout: above 14 uses notransfer2, 2 to 13 uses notransfer1, and 14,
            // 1 or lower use notransfer3; e.g. week 14 fails the second test because of week !=
            // 14.
            if (week>14) {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.activity_marketplace_main_listview_notransfer2, parent, false);
                // With items empty getCount is 1, so the row is stretched to the parent's full
                // height.
                convertView.getLayoutParams().height = parent.getHeight() / getCount();
                convertView.requestLayout();
            }
            else if (week>1 && week != 14) {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.activity_marketplace_main_listview_notransfer1, parent, false);
                convertView.getLayoutParams().height = parent.getHeight() / getCount();
                convertView.requestLayout();
            }

            else {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.activity_marketplace_main_listview_notransfer3, parent, false);
                convertView.getLayoutParams().height = parent.getHeight() / getCount();
                convertView.requestLayout();
            }



        }


        return convertView;
    }




    /**
     * Holds the row's four TextViews in the view's tag so a recycled row skips the findViewById
     * lookups.
     */
    private class ViewHolder {
        TextView arrow;
        TextView name;
        TextView circle;
        TextView value;


    }



}
