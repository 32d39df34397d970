/*
 * Fills a RecyclerView with one row per footballer in a list. Each row shows the player's position
 * in a styled circle, the name and six whole-number ratings. onCreateViewHolder inflates a row and
 * wraps it in a SellViewHolder, which finds the row's views once. onBindViewHolder then writes the
 * player at that position into them.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;

//********************************************************************************************************************
//**************************************************ADAPTER*CLASS*****************************************************
//********************************************************************************************************************

public class MarketplaceSellAdapter extends RecyclerView.Adapter<MarketplaceSellAdapter.SellViewHolder> {

    private final Context context;
    /**
     * The list is stored by reference, not copied. The row count and row contents follow the
     * caller's list as it stands at each bind.
     */
    private final ArrayList<FootballPlayer> players;

    MarketplaceSellAdapter(Context context, ArrayList<FootballPlayer> players) {
        this.context = context;
        this.players = players;
    }

    @Override
    public void onBindViewHolder(SellViewHolder holder, int position) {
        // With zero fraction digits, any fractional value prints rounded to a whole number.
        // Grouping separators follow the default locale.
        final NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        // The circle shows the position name that the player builds with this context.
        holder.marketplaceCircle.setText(players.get(position).getDetailedPositionName(context));
        holder.nameText.setText(players.get(position).getName());
        // Attack, defence, passing, dribbling, stamina and speed go to the holder fields in that
        // order. The field names do not match the values, so check this pairing before editing the
        // layout.
        holder.defenceText.setText(nf.format(players.get(position).getAttack()));
        holder.passingText.setText(nf.format(players.get(position).getDefence()));
        holder.valueText.setText(nf.format(players.get(position).getPassing()));
        holder.skillText.setText(nf.format(players.get(position).getDribbling()));
        holder.physicalText.setText(nf.format(players.get(position).getStamina()));
        holder.paceText.setText(nf.format(players.get(position).getSpeed()));

        // The accent text colour, the fixed fill and stroke colours, and the stroke width are set
        // again on every bind.
        holder.marketplaceCircle.setTextColor(ContextCompat.getColor(context, R.color.accent));
        holder.marketplaceCircle.setSolidColor("#FEF5E3");
        holder.marketplaceCircle.setStrokeColor("#E04F1F");
        holder.marketplaceCircle.setStrokeWidth(1);
    }

    @Override
    public SellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_marketplace_sell_fp_listview, parent, false);
        return new SellViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes whenever the list shifts.
        return position;
    }




    //********************************************************************************************************************
    //**************************************************SUBCLASS**********************************************************
    //********************************************************************************************************************

    public static class SellViewHolder extends RecyclerView.ViewHolder {
        CircularTextView marketplaceCircle;
        TextView nameText;
        TextView defenceText;
        TextView passingText;
        TextView valueText;
        TextView skillText;
        TextView physicalText;
        TextView paceText;


        /**
         * Looks up the row's views once, when the holder is created, so each later bind only sets
         * text and colours.
         */
        public SellViewHolder(final View itemView) {
            super(itemView);
            marketplaceCircle = (CircularTextView) itemView.findViewById(R.id.marketplace_circle);
            nameText = (TextView) itemView.findViewById(R.id.marketplace_name);
            defenceText = (TextView) itemView.findViewById(R.id.addfp_def);
            passingText = (TextView) itemView.findViewById(R.id.addfp_pass);
            valueText = (TextView) itemView.findViewById(R.id.marketplace_value);
            skillText = (TextView) itemView.findViewById(R.id.addfp_skl);
            physicalText = (TextView) itemView.findViewById(R.id.addfp_phy);
            paceText = (TextView) itemView.findViewById(R.id.addfp_pace);
        }
    }
}
