/*
 * Binds one RecyclerView row per goalkeeper, showing a position badge, the name, three number
 * columns and morale. showStats chooses what the columns hold: match record figures from statsById
 * (matches, goals conceded, average rating) or the diving, reflexes and positioning ratings,
 * coloured by band. The badge colour shows whether the player is in the starting eleven, on the
 * bench or outside the lineup. That status is read from a slot-to-player-id map that the
 * constructor loads from LineupDbHelper and that setPositions can replace.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class GoalkeeperAdapter extends RecyclerView.Adapter<GoalkeeperAdapter.GoalkeeperViewHolder> {

    private final Context context;
    private final ArrayList<FootballPlayer> players;
    /**
     * Maps lineup slot to player id; slots up to 11 count as the starting eleven, slots above 11
     * as the bench.
     */
    private HashMap<Integer, Integer> positions;
    private final boolean showStats;
    /**
     * Keyed by player id. When showStats is true it must hold an entry for every listed player
     * whose id is above 0, otherwise get returns null and binding that row throws
     * NullPointerException.
     */
    private final HashMap<Integer, MatchRecord> statsById;

    GoalkeeperAdapter(Context context, ArrayList<FootballPlayer> players, boolean showStats,
                      HashMap<Integer, MatchRecord> statsById) {
        this.context = context;
        this.players = players;
        this.showStats = showStats;
        this.statsById = statsById;
        // The lineup is read once here and the helper is closed at once; later lineup changes
        // reach the badges only through setPositions.
        LineupDbHelper db = new LineupDbHelper(context);
        this.positions = db.getLineup();
        db.close();
    }

    void setPositions(HashMap<Integer, Integer> positions) {
        this.positions = positions;
        // Rebinding every row is needed because any player's badge colour may depend on the new
        // map.
        notifyDataSetChanged();
    }

    /*called for each row (once per position) */
    @Override
    public void onBindViewHolder(@NonNull GoalkeeperViewHolder holder, final int position) {

        // Formatters use the device locale and are rebuilt on each bind.
        NumberFormat formatter1Decimal = NumberFormat.getInstance();
        formatter1Decimal.setMaximumFractionDigits(1);
        formatter1Decimal.setMinimumFractionDigits(1);

        NumberFormat formatterNo = NumberFormat.getInstance();
        formatterNo.setMaximumFractionDigits(0);
        formatterNo.setMinimumFractionDigits(0);

        holder.circle.setText(players.get(position).getPositionName(context));
        holder.name.setText(players.get(position).getName());

        if (showStats) {
            //matches team    //conceded
            if (players.get(position).getId() > 0) {
                holder.hand.setText(formatterNo.format(statsById.get(players.get(position).getId()).getMatches()));
                holder.conc.setText(formatterNo.format(statsById.get(players.get(position).getId()).getConceded()));
                if (statsById.get(players.get(position).getId()).getMatches() > 0) {
                    // Average rating is the rating total divided by matches, shown with one
                    // decimal: a total of 21 over 3 matches shows "7.0". The matches > 0 check
                    // prevents dividing by zero and shows "-" instead.
                    holder.aerial.setText(formatter1Decimal.format(statsById.get(players.get(position).getId()).getRatingTotal() / statsById.get(players.get(position).getId()).getMatches()));
                } else {
                    holder.aerial.setText("-");
                }
            } else {
                holder.hand.setText(formatterNo.format(0L));
                holder.aerial.setText(formatterNo.format(0L));
                holder.conc.setText("-");
            }
            holder.hand.setTextColor(ContextCompat.getColor(context, R.color.accent));
            holder.conc.setTextColor(ContextCompat.getColor(context, R.color.accent));
            holder.aerial.setTextColor(ContextCompat.getColor(context, R.color.accent));
        } else {
            holder.hand.setText(formatterNo.format(players.get(position).getDiving()));
            holder.conc.setText(formatterNo.format(players.get(position).getReflexes()));
            holder.aerial.setText(formatterNo.format(players.get(position).getPositioning()));

            // Colour bands, used for all three attributes: 25 or less red, 26 to 45 lessred, 46 to
            // 65 lessgreen, 66 to 79 green, 80 to 89 lessdarkgreen, 90 and above darkgreen. For
            // example, diving 72 is coloured ball_green.
            if (players.get(position).getDiving() <= 25)
                holder.hand.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
            else if (players.get(position).getDiving() > 25 && players.get(position).getDiving() <= 45)
                holder.hand.setTextColor(ContextCompat.getColor(context, R.color.ball_lessred));
            else if (players.get(position).getDiving() > 45 && players.get(position).getDiving() <= 65)
                holder.hand.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));
            else if (players.get(position).getDiving() > 65 && players.get(position).getDiving() <= 79)
                holder.hand.setTextColor(ContextCompat.getColor(context, R.color.ball_green));
            else if (players.get(position).getDiving() > 79 && players.get(position).getDiving() < 90)
                holder.hand.setTextColor(ContextCompat.getColor(context, R.color.ball_lessdarkgreen));
            else
                holder.hand.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));

            if (players.get(position).getReflexes() <= 25)
                holder.conc.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
            else if (players.get(position).getReflexes() > 25 && players.get(position).getReflexes() <= 45)
                holder.conc.setTextColor(ContextCompat.getColor(context, R.color.ball_lessred));
            else if (players.get(position).getReflexes() > 45 && players.get(position).getReflexes() <= 65)
                holder.conc.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));
            else if (players.get(position).getReflexes() > 65 && players.get(position).getReflexes() <= 79)
                holder.conc.setTextColor(ContextCompat.getColor(context, R.color.ball_green));
            else if (players.get(position).getReflexes() > 79 && players.get(position).getReflexes() < 90)
                holder.conc.setTextColor(ContextCompat.getColor(context, R.color.ball_lessdarkgreen));
            else
                holder.conc.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));

            if (players.get(position).getPositioning() <= 25)
                holder.aerial.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
            else if (players.get(position).getPositioning() > 25 && players.get(position).getPositioning() <= 45)
                holder.aerial.setTextColor(ContextCompat.getColor(context, R.color.ball_lessred));
            else if (players.get(position).getPositioning() > 45 && players.get(position).getPositioning() <= 65)
                holder.aerial.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));
            else if (players.get(position).getPositioning() > 65 && players.get(position).getPositioning() <= 79)
                holder.aerial.setTextColor(ContextCompat.getColor(context, R.color.ball_green));
            else if (players.get(position).getPositioning() > 79 && players.get(position).getPositioning() < 90)
                holder.aerial.setTextColor(ContextCompat.getColor(context, R.color.ball_lessdarkgreen));
            else
                holder.aerial.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
        }

        // Morale is rounded to a whole number and given a percent sign, so 83.6 shows as "84%".
        holder.fit.setText(formatterNo.format((int) Math.round((players.get(position).getMorale()))) + "%");

        // 0 = in the starting eleven, 1 = on the bench, 2 = not in the lineup
        int available = 2;
        // Every entry is scanned with no early exit; if one player id sits in both a starting slot
        // and a bench slot, the entry visited last in HashMap order decides the status. A player
        // found in no slot keeps the value 2.
        for (HashMap.Entry idEntry : positions.entrySet()) {
            if ((int) idEntry.getValue() == players.get(position).getId() && (int) idEntry.getKey() > 11)
                available = 1;
            else if ((int) idEntry.getValue() == players.get(position).getId() && (int) idEntry.getKey() <= 11)
                available = 0;
        }
        // Starting players get a filled blue badge, bench players a filled dark grey one, and
        // players outside the lineup an outlined badge with accent text and border. Each branch
        // sets all four properties because a recycled holder keeps the previous row's colours.
        if (available == 0) {
            holder.circle.setTextColor(ContextCompat.getColor(context, R.color.primary));
            holder.circle.setSolidColor(ContextCompat.getColor(context, R.color.bluegk));
            holder.circle.setStrokeColor(ContextCompat.getColor(context, R.color.bluegk));
            holder.circle.setStrokeWidth(1);
        } else if (available == 1) {
            holder.circle.setTextColor(ContextCompat.getColor(context, R.color.primary));
            holder.circle.setSolidColor(ContextCompat.getColor(context, R.color.darkgray));
            holder.circle.setStrokeColor(ContextCompat.getColor(context, R.color.darkgray));
            holder.circle.setStrokeWidth(1);
        } else {
            holder.circle.setTextColor(ContextCompat.getColor(context, R.color.accent));
            holder.circle.setSolidColor(ContextCompat.getColor(context, R.color.primary));
            holder.circle.setStrokeColor(ContextCompat.getColor(context, R.color.accent));
            holder.circle.setStrokeWidth(1);
        }
    }

    @Override
    public GoalkeeperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView without attaching it; the RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_squad_lineup_add_gk_listview, parent, false);

        return new GoalkeeperViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the row position, so an id follows the row's place in the list, not the player.
        return position;
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding a recycled row does not
     * search the layout again.
     */
    public static class GoalkeeperViewHolder extends RecyclerView.ViewHolder {
        CircularTextView circle;
        TextView name, hand, conc, aerial, fit;

        public GoalkeeperViewHolder(@NonNull View view) {
            super(view);
            circle = view.findViewById(R.id.addgk_circle);
            name = view.findViewById(R.id.addgk_name);
            hand = view.findViewById(R.id.addgk_hand);
            conc = view.findViewById(R.id.addgk_conc);
            aerial = view.findViewById(R.id.addgk_aerial);
            fit = view.findViewById(R.id.addgk_fit);
        }
    }
}
