/*
 * Feeds a ranked list of ManagerInfo entries into rows of the transfer statistics layout, one row
 * per list element, in the order the list is given. The constructor keeps the caller's list and a
 * statMode number. getView reuses row views through a ViewHolder tag, shows the position plus one
 * as the rank, and uses statMode to pick which ManagerInfo value fills the result column.
 */
package app.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bratatec.btmfootball.bethemanager2022.ManagerInfo;
import com.bratatec.btmfootball.bethemanager2022.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class ClubTransferStatsAdapter extends ArrayAdapter<ManagerInfo> {

    private final Context context;
    /**
     * Held by reference and also handed to ArrayAdapter, so getCount and getView read the caller's
     * current list.
     */
    private ArrayList<ManagerInfo> transfers;
    /**
     * Selects the result column: 4 is budget, 5 is value, 6 is morale, and any other number is
     * form.
     */
    private int statMode;

    public ClubTransferStatsAdapter(Context context, ArrayList<ManagerInfo> transfers, int statMode) {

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
        ClubTransferStatsAdapter.ViewHolder holder;

        // Whole-number formatter for rank, morale and form; it rounds half to even, so 2.5 would
        // print as 2.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        // One-decimal formatter for money values; a budget of 12.34 prints as 12.3 before the M
        // suffix.
        NumberFormat nf2 = NumberFormat.getInstance();
        nf2.setMaximumFractionDigits(1);
        nf2.setMinimumFractionDigits(1);

        // A recycled row already carries its ViewHolder in its tag, so the inflate and the four
        // lookups run only for new rows.
        if (convertView == null)
        {
            LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView  = mInflater.inflate(R.layout.fragment_statistics_transfer_frag_listview, parent, false);
            holder =new ClubTransferStatsAdapter.ViewHolder();

            holder.rankText = (TextView) convertView.findViewById( R.id.stats_transfers_rank);
            holder.nameText = (TextView) convertView.findViewById( R.id.stats_transfers_name);
            holder.optionalResultText = (TextView) convertView.findViewById( R.id.stats_transfers_result_optional);
            holder.resultText = (TextView) convertView.findViewById( R.id.stats_transfers_result);


            convertView.setTag(holder);
        } else {
            holder = (ClubTransferStatsAdapter.ViewHolder) convertView.getTag();
        }


        holder.rankText.setText(nf.format((long)(position + 1)));
        holder.nameText.setText(transfers.get(position).getName());
        // Cleared on every bind so that a recycled row never keeps text from an earlier item.
        holder.optionalResultText.setText("");
        if (statMode == 4){
            holder.resultText.setText(nf2.format(transfers.get(position).getBudget())+"M");
        }else if(statMode == 5){
            holder.resultText.setText(nf2.format(transfers.get(position).getValue())+"M");
        }else if(statMode == 6){
            holder.resultText.setText(nf.format(transfers.get(position).getMorale()));
        }else{
            holder.resultText.setText(nf.format(transfers.get(position).getForm()));
        }



        return convertView;
    }

}
