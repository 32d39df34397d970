/*
 * Lists end-of-season value changes, one sentence per row, built from the name, current value and
 * target value at the same index of three parallel lists. getCount follows names, so targetValues
 * and currentValues must be at least as long; a shorter list makes getView fail with an index
 * error.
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

public class UpdateValuesAdapter extends ArrayAdapter<String> {
    private final Context context;

    private ArrayList<String> names;
    private ArrayList<Integer> currentValues;
    private ArrayList<Integer> targetValues;

    UpdateValuesAdapter(Context context, ArrayList<String> names, ArrayList<Integer> targetValues, ArrayList<Integer> currentValues) {
        super(context,0, names);
        this.context = context;
        this.names = names;
        this.targetValues = targetValues;
        this.currentValues = currentValues;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View con, ViewGroup parent) {

        LayoutInflater inflater;
        UpdateValuesViewHolder viewHolder;
        View customView = con;

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        if (customView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            customView = inflater.inflate(R.layout.activity_end_of_season_update_values_listview, parent, false);
            viewHolder = new UpdateValuesViewHolder();

            viewHolder.valueText = customView.findViewById(R.id.updateValues_textview);
            viewHolder.lineView = customView.findViewById(R.id.textViewLine);
            customView.setTag(viewHolder);

        } else {
            viewHolder = (UpdateValuesViewHolder) customView.getTag();
        }

        // The divider line is hidden only on the first row, and INVISIBLE keeps its space. The
        // else branch is needed because a recycled row may have been the first row before.
        if (pos == 0){
            viewHolder.lineView.setVisibility(View.INVISIBLE);
        }
        else{
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }

        String string;

        // The comparison picks one of three strings. Current 60 with target 65 uses training1
        // filled with the name, 60 and 65; current 70 with target 65 uses training2; equal values
        // use training3 with only the name. The Integers are unboxed here, so a null entry throws
        // NullPointerException.
        if(currentValues.get(pos) < targetValues.get(pos)){
            string = context.getString(R.string.endSeason_updateValues_training1, names.get(pos),
                    formatter.format(currentValues.get(pos)), formatter.format(targetValues.get(pos)));
        }
        else if(currentValues.get(pos) > targetValues.get(pos)){
            string = context.getString(R.string.endSeason_updateValues_training2, names.get(pos),
                    formatter.format(currentValues.get(pos)), formatter.format(targetValues.get(pos)));
        }
        else{
            string = context.getString(R.string.endSeason_updateValues_training3, names.get(pos));
        }

        viewHolder.valueText.setText(string);

        return customView;
    }

    /**
     * Caches the text view and the divider found when the row is inflated, and is reused through
     * the view's tag.
     */
    private class UpdateValuesViewHolder {
        TextView valueText;
        TextView lineView;
    }
}
