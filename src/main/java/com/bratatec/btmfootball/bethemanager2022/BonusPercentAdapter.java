/*
 * Shows a fixed menu of five bonus choices, one row each, with a percentage label and a radio
 * button that is checked only on the row at selectedIndex. getView inflates a row once, keeps its
 * two views in a BonusViewHolder stored as the row's tag, and on recycled rows only rebinds the
 * text and check state. The rows come from getCount and getBonusPercent, not from any items added
 * to the underlying ArrayAdapter.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.NumberFormat;

public class BonusPercentAdapter  extends ArrayAdapter<FootballPlayer> {
    private final Context context;
    private int selectedIndex = 0;

    BonusPercentAdapter(Context context, int selectedIndex) {
        super(context, 0);

        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    /**
     * The new index shows only when rows are next bound through getView; nothing here redraws the
     * list.
     */
    public void setSelectedIndex(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        NumberFormat nf0 = NumberFormat.getInstance();
        nf0.setMaximumFractionDigits(0);
        nf0.setMinimumFractionDigits(0);
        NumberFormat nfn = NumberFormat.getInstance();
        nfn.setMaximumFractionDigits(3);
        nfn.setMinimumFractionDigits(3);
        View rowView = convertView;

        BonusViewHolder holder = null;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            rowView = inflater.inflate(R.layout.pick_negotiations_bonus_dialog_listview, parent, false);

            holder = new BonusViewHolder();

            holder.bonusText = (TextView) rowView.findViewById(R.id.bonus_txt);
            holder.radioButton = (RadioButton) rowView.findViewById(R.id.radioButton_bonus);

            rowView.setTag(holder);
        }
        else
        {
            holder = (BonusViewHolder) rowView.getTag();
        }

        holder.bonusText.setText(context.getResources().getString(R.string.bonus_percent_salary, getBonusPercent(position)));
        // The check state is set for every row, not just the selected one, because a recycled row
        // keeps the state of the row it last showed.
        holder.radioButton.setChecked(position == selectedIndex);

        return rowView;
    }



    /**
     * Maps a row to its percent: 0 to 0, 1 to 5, 2 to 10, 3 to 15, and every other index, 4 or a
     * negative one alike, falls through to 25.
     */
    private int getBonusPercent(int index)
    {
        int percent = 0;
        if (index == 0)
            percent = 0;
        else if (index == 1)
            percent = 5;
        else if (index == 2)
            percent = 10;
        else if (index == 3)
            percent = 15;
        else
            percent = 25;

        return percent;
    }
    @Override
    public int getCount() {
        // Fixed at five, so rows 0 to 4 cover each percent from getBonusPercent.
        return 5;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class BonusViewHolder {
        TextView bonusText;
        RadioButton radioButton;
    }
}
