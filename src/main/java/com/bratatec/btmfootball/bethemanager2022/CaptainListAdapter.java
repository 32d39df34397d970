/*
 * Binds a list of FootballPlayer rows to a captain-picking list. Each row shows the player's name,
 * a five-icon star string built from getMarketValue, a progress bar fed by getFatigue, and a radio
 * button. getView inflates a row only when no recycled view is given, and it keeps the row's child
 * views in a holder stored as the row's tag so recycled rows skip the lookups. The checked radio
 * is chosen by comparing each player's getAge value with selectedIndex. setSelectedIndex changes
 * that value without redrawing, so the change shows only when rows are bound again.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import java.util.ArrayList;

public class CaptainListAdapter extends ArrayAdapter<Player> {

    private final Context context;
    /**
     * Rows are read from this list, not from the base ArrayAdapter's storage, which the
     * constructor leaves empty.
     */
    private ArrayList<FootballPlayer> captains;
    private int selectedIndex;

    CaptainListAdapter(Context context, ArrayList<FootballPlayer> values, int selected){
        // Resource id 0 is passed because getView inflates its own layout.
        super(context, 0);
        captains = values;
        this.context = context;
        selectedIndex = selected;
    }

    /**
     * Maps the market value to five icons: a full star per whole unit, one half star for a .5
     * step, and empty icons for the rest. Example: 3.5 gives full, full, full, half, empty. Values
     * outside 1 to 5 in half steps, such as 0 or 2.2, match no branch and return an empty string.
     */
    private String getStars(int index){
        String txtStar0 = context.getString(R.string.font_awesome_empty_stars_icon);
        String txtStar1 = context.getString(R.string.font_awesome_full_stars_icon);
        String txtStar2 = context.getString(R.string.font_awesome_half_stars_icon);
        String starIcons = "";
        // Each test is exact equality on the value, so only these nine values produce icons.
        if (captains.get(index).getMarketValue() == 1){starIcons = txtStar1 + txtStar0 + txtStar0 + txtStar0 + txtStar0;}
        else if (captains.get(index).getMarketValue() == 2){starIcons = txtStar1 + txtStar1 + txtStar0 + txtStar0 + txtStar0;}
        else if (captains.get(index).getMarketValue() == 3){starIcons = txtStar1 + txtStar1 + txtStar1 + txtStar0 + txtStar0;}
        else if (captains.get(index).getMarketValue() == 4){starIcons = txtStar1 + txtStar1 + txtStar1 + txtStar1 + txtStar0;}
        else if (captains.get(index).getMarketValue() == 5){starIcons = txtStar1 + txtStar1 + txtStar1 + txtStar1 + txtStar1;}
        else if (captains.get(index).getMarketValue() == 1.5){starIcons = txtStar1 + txtStar2 + txtStar0 + txtStar0 + txtStar0;}
        else if (captains.get(index).getMarketValue() == 2.5){starIcons = txtStar1 + txtStar1 + txtStar2 + txtStar0 + txtStar0;}
        else if (captains.get(index).getMarketValue() == 3.5){starIcons = txtStar1 + txtStar1 + txtStar1 + txtStar2 + txtStar0;}
        else if (captains.get(index).getMarketValue() == 4.5){starIcons = txtStar1 + txtStar1 + txtStar1 + txtStar1 + txtStar2;}
        return starIcons;
    }

    public void setSelectedIndex(int index){selectedIndex = index;}

    @Override
    public int getCount() {
        // The count comes from captains, so every captain is shown even though the base adapter
        // holds no items.
        return captains.size();
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The icon font is loaded from assets on every call; overall uses it so the icon strings
        // render as stars.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView;
        CaptainViewHolder holder;

        // A new row is inflated only when no recycled view is given; otherwise the holder saved in
        // its tag is reused.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.pick_captain_dialog_listview, parent, false);
            holder = new CaptainViewHolder();
            holder.name = rowView.findViewById(R.id.captain_name);
            holder.harmony = rowView.findViewById(R.id.captain_harmony);
            holder.overall = rowView.findViewById(R.id.captain_overall);
            holder.radio = rowView.findViewById(R.id.radioButton_captain);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (CaptainViewHolder) rowView.getTag();
        }

        // The typeface is set on every bind, including recycled rows.
        holder.overall.setTypeface(font);

        holder.name.setText(captains.get(position).getName());
        holder.overall.setText(getStars(position));
        // getFatigue is rounded to the nearest whole number before it fills the bar; for example,
        // 67.5 becomes 68.
        int harmony = (int) Math.round(captains.get(position).getFatigue());
        holder.harmony.setProgress(harmony);

        // Both branches set the radio, so a recycled row never keeps the checked state of the
        // player it showed before.
        if (captains.get(position).getAge() == selectedIndex) {holder.radio.setChecked(true);}
        else {holder.radio.setChecked(false);}

        return rowView;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position.
        return position;
    }

    /**
     * Holds a row's child views so findViewById runs once per inflated row.
     */
    private static class CaptainViewHolder {
        TextView name, overall;
        RoundCornerProgressBar harmony;
        RadioButton radio;
    }

}
