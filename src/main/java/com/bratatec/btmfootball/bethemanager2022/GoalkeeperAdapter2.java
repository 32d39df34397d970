/*
 * Binds a list of goalkeepers to RecyclerView rows, showing each one's position label inside a
 * styled circle, the name, and three goalkeeping ratings as whole numbers. onCreateViewHolder
 * inflates the row layout, and the holder looks up its five views once. onBindViewHolder then
 * fills those views from the player at that position. The list given to the constructor is read
 * directly, so changes to it show only after the adapter is notified.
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

public class GoalkeeperAdapter2 extends RecyclerView.Adapter<GoalkeeperAdapter2.GoalkeeperViewHolder>{
    /**
     * Read directly for the row count and on every bind, so the number of rows follows its size.
     */
    private final ArrayList<FootballPlayer> players;
    /**
     * Used to resolve the localized position label and the accent color.
     */
    private final Context context;

    GoalkeeperAdapter2(Context context,
                       ArrayList<FootballPlayer> players) {
        this.players=players;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return  players.size();
    }

    /**
     * Looks up the row's views once when the row is created, so binding does not repeat
     * findViewById.
     */
    public static class GoalkeeperViewHolder extends RecyclerView.ViewHolder {
        CircularTextView circle;
        TextView nameView ;
        TextView handView ;
        TextView concView ;
        TextView aerialView ;
        public GoalkeeperViewHolder(View itemView) {
            super(itemView);
            circle = itemView.findViewById(R.id.addgk_circle);
            nameView = itemView.findViewById(R.id.addgk_name);
            handView = itemView.findViewById(R.id.addgk_hand);
            concView = itemView.findViewById(R.id.addgk_conc);
            aerialView = itemView.findViewById(R.id.addgk_aerial);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal row positions, so an id names a slot in the list rather than a particular
        // player.
        return  position;
    }

    @Override
    public void onBindViewHolder(GoalkeeperViewHolder goalkeeperViewHolder, int position){
        // Uses the default locale with no fraction digits, so a rating of 73 prints as "73"; the
        // locale's grouping separators still apply to large values.
        NumberFormat format= NumberFormat.getInstance();
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        goalkeeperViewHolder.circle.setText(players.get(position).getDetailedPositionName(context));
        goalkeeperViewHolder.nameView.setText(players.get(position).getName());
        // The hand column shows diving, the conc column shows reflexes and the aerial column shows
        // positioning.
        goalkeeperViewHolder.handView.setText(format.format(players.get(position).getDiving()));
        goalkeeperViewHolder.concView.setText(format.format(players.get(position).getReflexes()));
        goalkeeperViewHolder.aerialView.setText(format.format(players.get(position).getPositioning()));
        // The circle is styled on every bind, so a recycled row always gets the same text color,
        // fill, stroke color and 1-unit stroke.
        goalkeeperViewHolder.circle.setTextColor(ContextCompat.getColor(context,R.color.accent));
        goalkeeperViewHolder.circle.setSolidColor("#FEF5E3");
        goalkeeperViewHolder.circle.setStrokeColor("#E04F1F");
        goalkeeperViewHolder.circle.setStrokeWidth(1);
    }

    @Override
    public GoalkeeperViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // inflate the item layout
        LayoutInflater inflater=LayoutInflater.from(viewGroup.getContext());
        // Passing false keeps the inflated row detached, because RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.activity_marketplace_sell_gk_listview, viewGroup, false);

        // create ViewHolder

        return new GoalkeeperViewHolder(view);
    }
}
