/*
 * Shows one of four nation lists in a ListView, picked by listType: 0 uses the A arrays, 1 uses B,
 * 2 uses C and any other value uses D. Each row pairs a name and a flag taken from parallel arrays
 * at the same position. A row's radio button is checked when its name equals selectedNation. The
 * adapter holds no backing list, so getCount supplies the row count.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public class NationalityAdapter extends ArrayAdapter<ManagerInfo> {

    private final Context context;
    private int listType;
    private String[] nationNamesA;
    private String[] nationNamesB;
    private String[] nationNamesC;
    private String[] nationNamesD;
    private Drawable[] flagsA;
    private Drawable[] flagsB;
    private Drawable[] flagsC;
    private Drawable[] flagsD;
    /**
     * Matched by exact, case-sensitive string equality against the shown name. Rows reflect a
     * change only when getView binds them again.
     */
    public String selectedNation;

    NationalityAdapter(Context context, int type, String[] nationNamesA, String[] nationNamesB, String[] nationNamesC, String[] nationNamesD, Drawable[] flagsA, Drawable[] flagsB, Drawable[] flagsC, Drawable[] flagsD, String nationality) {
        super(context, 0);
        this.context = context;
        this.listType = type;
        this.nationNamesA = nationNamesA;
        this.nationNamesB = nationNamesB;
        this.nationNamesC = nationNamesC;
        this.nationNamesD = nationNamesD;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
        this.flagsC = flagsC;
        this.flagsD = flagsD;
        this.selectedNation = nationality;
    }

    @Override
    public int getCount() {
         // Row counts are fixed per type: 0 gives 50, 1 gives 52, 2 gives 44, and any other value
         // gives 53. The name and flag arrays for that type need at least that many entries,
         // because getView indexes them by position and a shorter array throws
         // ArrayIndexOutOfBoundsException.
         if(listType == 0){
             return 50;
         }else{
             if(listType == 1) {
                 return 52;
             }else{
                 if(listType == 2) {
                     return 44;
                 }else{
                     return 53;
                 }
             }
         }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NationalityViewHolder holder;
        // Inflates and looks up the child views only for a new row. Recycled rows get the same
        // lookups back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.profile_nationality_dialog_listview, parent, false);
            holder = new NationalityViewHolder();
            holder.flagView = convertView.findViewById(R.id.profile_flag);
            holder.nationalityView = convertView.findViewById(R.id.profile_nationality);
            holder.radioButton = convertView.findViewById(R.id.radioButton_nation);

            convertView.setTag(holder);

        } else {
            holder = (NationalityViewHolder) convertView.getTag();
        }

        // Uses the same type-to-array mapping as getCount, so the arrays indexed here must match
        // the count returned there.
        if(listType == 0) {

            holder.nationalityView.setText(nationNamesA[position]);
            holder.flagView.setImageDrawable(flagsA[position]);
        }else{
            if(listType == 1) {
                holder.nationalityView.setText(nationNamesB[position]);
                holder.flagView.setImageDrawable(flagsB[position]);
            }else{
                if(listType == 2) {
                    holder.nationalityView.setText(nationNamesC[position]);
                    holder.flagView.setImageDrawable(flagsC[position]);
                }else{
                    holder.nationalityView.setText(nationNamesD[position]);
                    holder.flagView.setImageDrawable(flagsD[position]);
                }
            }
        }

        // Both branches are needed because a recycled row keeps its old checked state. For
        // example, with selectedNation "Spain", only the row whose text is exactly "Spain" stays
        // checked.
        if (holder.nationalityView.getText().toString().equals(selectedNation)) {
            holder.radioButton.setChecked(true);
        }else{
            holder.radioButton.setChecked(false);
        }

        return convertView;
    }

    /**
     * Caches a row's flag, name and radio button views so that rebinding skips findViewById.
     */
    private class NationalityViewHolder {
        ImageView flagView;
        TextView nationalityView;
        RadioButton radioButton;
    }

}
