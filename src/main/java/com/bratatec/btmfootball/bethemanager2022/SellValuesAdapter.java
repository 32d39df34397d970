/*
 * Binds one row per player for a sell-values list in a RecyclerView: position badge, name, wage,
 * market value in millions and a five-icon star rating. onCreateViewHolder inflates the row and
 * the holder caches its views. onBindViewHolder fills every field from the player at that position
 * each time a row is bound. The star glyphs are strings drawn with an icon font, so the value and
 * rating views get that typeface on every bind.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;

public class SellValuesAdapter extends RecyclerView.Adapter<SellValuesAdapter.SellValuesHolder> {

    private final Context context;
    private final ArrayList<FootballPlayer> players;

    /**
     * Looks up the child views once per inflated row so binding does not repeat findViewById.
     */
    public static class SellValuesHolder extends RecyclerView.ViewHolder {

        CircularTextView gkCircle;
        TextView name;
        TextView salary;
        TextView value;
        TextView overall;

        public SellValuesHolder(View itemView) {
            super(itemView);

            gkCircle = (CircularTextView)itemView.findViewById(R.id.addgk_circle);
            name = (TextView)itemView.findViewById(R.id.squad_listview_name);
            salary = (TextView)itemView.findViewById(R.id.squad_listview_salary);
            value = (TextView)itemView.findViewById(R.id.squad_listview_value);
            overall = (TextView)itemView.findViewById(R.id.squad_listview_overall);
        }
    }

    SellValuesAdapter(Context ctx,  ArrayList<FootballPlayer> arrayList) {
        context = ctx;
        players = arrayList;
    }

    @Override
    public void onBindViewHolder(SellValuesAdapter.SellValuesHolder holder, int position) {

        // nf2 keeps exactly two decimals for the millions figure and nf3 rounds the wage to a
        // whole number, both with the device locale's grouping and decimal marks.
        NumberFormat nf2 = NumberFormat.getInstance();
        nf2.setMaximumFractionDigits(2);
        nf2.setMinimumFractionDigits(2);

        NumberFormat nf3 = NumberFormat.getInstance();
        nf3.setMaximumFractionDigits(0);
        nf3.setMinimumFractionDigits(0);

        Typeface iconsFont = ResourcesCompat.getFont(context, R.font.fontawesome_webfont);
        String star0 = context.getString(R.string.font_awesome_empty_stars_icon);
        String star5 = context.getString(R.string.font_awesome_full_stars_icon);
        String star35 = context.getString(R.string.font_awesome_half_stars_icon);


        holder.value.setTypeface(iconsFont);
        holder.overall.setTypeface(iconsFont);


        holder.salary.setText(nf3.format(players.get(position).getWage()));
        // Divides the raw value by one million, so 2,500,000 becomes "2.50M" in an English locale.
        holder.value.setText(nf2.format(players.get(position).getMarketValue2()/1000000d) + "M");

        // Exact double comparisons on whole and half steps from 1 to 5; any other value, such as 0
        // or 2.25, sets no text, so the view keeps what it last showed.
        if(players.get(position).getMarketValue()==1d){
            holder.overall.setText(star5+star0+star0+star0+star0);
        }
        else if(players.get(position).getMarketValue()==2d){
            holder.overall.setText(star5+star5+star0+star0+star0);
        }
        else if(players.get(position).getMarketValue()==3d){
            holder.overall.setText(star5+star5+star5+star0+star0);
        }
        else if(players.get(position).getMarketValue()==4d){
            holder.overall.setText(star5+star5+star5+star5+star0);
        }
        else if(players.get(position).getMarketValue()==5d){
            holder.overall.setText(star5+star5+star5+star5+star5);
        }
        else if(players.get(position).getMarketValue()==1.5d){
            // Half steps put one half icon after the full ones, so 2.5 gives full, full, half,
            // empty, empty.
            holder.overall.setText(star5+star35+star0+star0+star0);
        }
        else if(players.get(position).getMarketValue()==2.5d){
            holder.overall.setText(star5+star5+star35+star0+star0);
        }
        else if(players.get(position).getMarketValue()==3.5d){
            holder.overall.setText(star5+star5+star5+star35+star0);
        }
        else if(players.get(position).getMarketValue()==4.5d){
            holder.overall.setText(star5+star5+star5+star5+star35);
        }

        // The badge shows the detailed position and uses the same fill, outline and text colours
        // for every row.
        holder.gkCircle.setText(players.get(position).getDetailedPositionName(context));
        holder.gkCircle.setTextColor(ContextCompat.getColor(context,
                R.color.accent));
        holder.gkCircle.setSolidColor("#FEF5E3");
        holder.gkCircle.setStrokeColor("#E04F1F");
        holder.gkCircle.setStrokeWidth(1);

        holder.name.setText(players.get(position).getName());

    }

    @Override
    public SellValuesAdapter.SellValuesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_marketplace_sell_values_listview,parent,false);
        SellValuesHolder holder=new SellValuesHolder(view);
        return holder;
    }



    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * Ids are row positions, not player identifiers.
     */
    @Override
    public long getItemId(int i){
        return i;
    }

}
