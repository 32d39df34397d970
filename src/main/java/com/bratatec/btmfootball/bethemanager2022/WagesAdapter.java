/*
 * Binds a list of players to rows showing the detailed position in a styled circle, the name, the
 * market value in millions, the wage in thousands, and a right-arrow glyph drawn with a
 * FontAwesome font asset. The same list passed to the superclass is kept in a field that getCount
 * and getView read.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.NumberFormat;
import java.util.ArrayList;

public class WagesAdapter extends ArrayAdapter<FootballPlayer> {

    private final Context context;
    private ArrayList<FootballPlayer> players;

    public WagesAdapter(Context context, ArrayList<FootballPlayer> players) {
        super(context, 0, players);
        this.context = context;
        this.players = players;
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WagesViewHolder holder;

        // The font is loaded from the app's assets each time a row is bound, and the arrow glyph
        // needs it to render.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        NumberFormat df = NumberFormat.getInstance();
        df.setMaximumFractionDigits(1);
        df.setMinimumFractionDigits(1);

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fragment_finances_wages_frag_listview, parent, false);

            holder = new WagesViewHolder();

            holder.positionCircle = convertView.findViewById(R.id.wages_pos_circle);
            holder.nameView = convertView.findViewById(R.id.wages_name);
            holder.valueView = convertView.findViewById(R.id.wages_value);
            holder.salaryView = convertView.findViewById(R.id.wages_salary);
            holder.nextArrowView = convertView.findViewById(R.id.bt_wages_next);

            convertView.setTag(holder);

        } else {
            holder = (WagesViewHolder) convertView.getTag();
        }

        // The string resource holds a FontAwesome code point, which shows as an arrow only with
        // the typeface set below.
        String arrowUnicode = context.getString(R.string.font_awesome_rightarrow_icon);

        holder.nextArrowView.setTypeface(tf);

        // Circle colours and stroke are applied on every bind, so recycled rows always get the
        // same styling.
        holder.positionCircle.setTextColor(ContextCompat.getColor(context,R.color.accent));
        holder.positionCircle.setSolidColor("#FEF5E3");
        holder.positionCircle.setStrokeColor("#E04F1F");
        holder.positionCircle.setStrokeWidth(1);

        // Rounds to tenths of a million. For example, 12,345,678 divided by 100000.0 is 123.46,
        // which rounds to 123 and then becomes 12.3, shown as "12.3M".
        double input2 = (double) Math.round(players.get(position).getMarketValue2()/100000.0);
        double value2 = input2 / 10;

        // Rounds to tenths of a thousand. For example, 45,678 divided by 100.0 is 456.78, which
        // rounds to 457 and then becomes 45.7, shown as "45.7k".
        double input3 = (double) Math.round(players.get(position).getWage()/100.0);
        double wage = input3 / 10;


        holder.positionCircle.setText(players.get(position).getDetailedPositionName(getContext()));
        holder.nameView.setText(players.get(position).getName());

        holder.valueView.setText(String.valueOf(df.format(value2)+"M"));
        holder.salaryView.setText(String.valueOf(df.format(wage)+"k"));
        holder.nextArrowView.setText(arrowUnicode);

        return convertView;
    }

    /**
     * Holds the five views of a wage row between binds.
     */
    private class WagesViewHolder {
        CircularTextView positionCircle;
        TextView nameView;
        TextView valueView;
        TextView salaryView;
        TextView nextArrowView;

    }
}
