/*
 * Ranks Player entries in the same row layout as the club transfer list. Each row shows the rank
 * as position plus one, the club name, and one numeric value picked by statMode. Rows are recycled
 * through a ViewHolder tag, and the list keeps the order it was given in.
 */
package app.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bratatec.btmfootball.bethemanager2022.Player;
import com.bratatec.btmfootball.bethemanager2022.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class PlayerTransferStatsAdapter extends ArrayAdapter<Player> {

    private final Context context;
    private ArrayList<Player> transfers;
    /**
     * 0 shows the ticket price rate and 1 the sponsor rate, both with one decimal and an M suffix.
     * 2 shows youth costs and any other number shows training costs, both as whole numbers.
     */
    private int statMode;

    public PlayerTransferStatsAdapter(Context context, ArrayList<Player> transfers, int statMode) {

        super(context, 0, transfers);


        this.context = context;
        this.transfers = transfers;
        this.statMode = statMode;

    }


    @Override
    public int getCount() {
        return this.transfers.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder
    {
        TextView rankText;
        TextView nameText;
        TextView optionalResultText;
        TextView resultText;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayerTransferStatsAdapter.ViewHolder holder;

        // Here nf is the one-decimal formatter and nf0 the whole-number one, the reverse of the
        // club adapter's naming.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        nf.setMinimumFractionDigits(1);

        NumberFormat nf0 = NumberFormat.getInstance();
        nf0.setMaximumFractionDigits(0);
        nf0.setMinimumFractionDigits(0);

        if (convertView == null)
        {
            LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView  = mInflater.inflate(R.layout.fragment_statistics_transfer_frag_listview, parent, false);
            holder =new PlayerTransferStatsAdapter.ViewHolder();

            holder.rankText = (TextView) convertView.findViewById( R.id.stats_transfers_rank);
            holder.nameText = (TextView) convertView.findViewById( R.id.stats_transfers_name);
            holder.optionalResultText = (TextView) convertView.findViewById( R.id.stats_transfers_result_optional);
            holder.resultText = (TextView) convertView.findViewById( R.id.stats_transfers_result);


            convertView.setTag(holder);
        } else {
            holder = (PlayerTransferStatsAdapter.ViewHolder) convertView.getTag();
        }


        // Position 0 is shown as rank 1, and position 9 as 10.
        holder.rankText.setText(nf0.format((long)(position + 1)));
        holder.nameText.setText(transfers.get(position).getClubName());
        // Cleared on every bind so that a recycled row never shows stale text.
        holder.optionalResultText.setText("");
        if (statMode == 0){
            // One decimal, rounded half to even, so 3.25 prints as 3.2 and 3.75 as 3.8 before the
            // M.
            holder.resultText.setText(nf.format(transfers.get(position).getTicketPriceRate())+"M");
        }else if(statMode == 1){
            holder.resultText.setText(nf.format(transfers.get(position).getSponsorRate())+"M");
        }else if(statMode == 2){
            holder.resultText.setText(nf0.format(transfers.get(position).getYouthCosts()));
        }else{
            holder.resultText.setText(nf0.format(transfers.get(position).getTrainingCosts()));
        }



        return convertView;
    }

}
