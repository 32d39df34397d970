/*
 * Binds a list of ManagerInfo records to ranked rows that show a rank, a name and one chosen
 * statistic. The stat code passed to the constructor picks which getter fills the result column.
 * Rows are recycled through a ViewHolder stored in each row's tag.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;

public class ManagerStatsAdapter extends ArrayAdapter<ManagerInfo> {
    /**
     * Kept to reach the layout inflater service in getView.
     */
    private final Context context;
    /**
     * Selects the value shown: codes 0 to 11 each map to a getter below, and any other value,
     * negative or above 11, shows shots.
     */
    private int statistic;
    /**
     * The same list is handed to the ArrayAdapter superclass, so getCount and getView read the
     * rows the base class holds.
     */
    private ArrayList<ManagerInfo> managers;

    public ManagerStatsAdapter(Context context, ArrayList<ManagerInfo> managerStats, int stat) {
        super(context, 0, managerStats);
        this.context=context;
        this.managers = managerStats;
        this.statistic = stat;
    }
	
	@Override
	public int getCount() {
	return managers.size();
	}
    
    @Override
    public long getItemId(int idx) {
        return idx;
    }

    @Override   
    public View getView(int position, View convertView, ViewGroup parent) {
    	// Both formats are rebuilt for every row in the default locale. The whole-number one
    	// prints 1234 as "1,234" in an English locale, and the one-decimal one prints 57.26 as
    	// "57.3".
    	NumberFormat nformat = NumberFormat.getInstance();
    	nformat.setMaximumFractionDigits(0);
    	nformat.setMinimumFractionDigits(0);

    	NumberFormat nformat2 = NumberFormat.getInstance();
    	nformat2.setMaximumFractionDigits(1);
    	nformat2.setMinimumFractionDigits(1);
    	
		ViewHolder holder;
		// A null convertView means a new row, so the layout is inflated and its three TextViews
		// are cached in the tag. A recycled row reuses the cached holder and skips the lookups.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.fragment_statistics_manager_frag_listview, parent, false);
			
			holder = new ViewHolder();
			holder.rankView = convertView.findViewById(R.id.stats_managers_rank);
	        holder.nameView = convertView.findViewById(R.id.stats_managers_name);
	        holder.resultView = convertView.findViewById(R.id.stats_managers_result);
 
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
             
        // Rank follows list order, so the item at position 0 is shown as 1.
        holder.rankView.setText(nformat.format(position+1));
        holder.nameView.setText(managers.get(position).getName());

        if(statistic==0){
        	holder.resultView.setText(nformat.format(managers.get(position).getGoals()));
        } else if(statistic==1){
        	holder.resultView.setText(nformat.format(managers.get(position).getAssists()));
        } else if (statistic==2){
        	holder.resultView.setText(nformat.format(managers.get(position).getYellowCards()));
        } else if (statistic==3){
        	holder.resultView.setText(nformat.format(managers.get(position).getRedCards()));
        } else if (statistic==4){
        	holder.resultView.setText(nformat.format(managers.get(position).getInjuries()));
        } else if (statistic==5){
        	holder.resultView.setText(nformat.format(managers.get(position).getPoints()));
        } else if (statistic==6){
        	holder.resultView.setText(nformat.format(managers.get(position).getPasses()));
        } else if (statistic==7){
        	holder.resultView.setText(nformat.format(managers.get(position).getDraws()));
        } else if (statistic==8){
        	holder.resultView.setText(nformat.format(managers.get(position).getLosses()));
        } else if (statistic==9){
        	// Only code 9 uses the one-decimal format and appends a percent sign.
        	holder.resultView.setText(nformat2.format(managers.get(position).getPercentage())+"%");
        } else if (statistic==10){
        	holder.resultView.setText(nformat.format(managers.get(position).getEnergy()));
        } else if (statistic==11){
        	holder.resultView.setText(nformat.format(managers.get(position).getAppearances()));
        } else {
        	holder.resultView.setText(nformat.format(managers.get(position).getShots()));
        }         
        return convertView;
    }

    private class ViewHolder {  
		TextView rankView;
		TextView nameView;
		TextView resultView;
	}
}
