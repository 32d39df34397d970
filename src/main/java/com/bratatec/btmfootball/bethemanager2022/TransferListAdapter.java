/*
 * Draws one row per transfer: the player name, the selling club, an icon-font arrow, the buying
 * club and the fee. Transfer rows hold only ids. Names therefore come from the two maps given to
 * the constructor, keyed by player id and by club id.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class TransferListAdapter extends ArrayAdapter<Transfer> {

    private final Context context;
    private final ArrayList<Transfer> transfers;

    /**
     * Looked up with both the from-club and to-club ids, so it needs an entry for every club on
     * either side of a transfer.
     */
    private final HashMap<Integer,String> clubNames;
    private final HashMap<Integer,String> playerNames;

    TransferListAdapter(Context context, ArrayList<Transfer> transfers, HashMap<Integer, String> clubNames, HashMap<Integer, String> playerNames){
        super(context, 0, transfers);
        this.context=context;
        this.transfers = transfers;
        this.clubNames = clubNames;
        this.playerNames = playerNames;
    }

    @Override
    public int getCount() {
        return transfers.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

     @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TransferViewHolder holder;

        LayoutInflater inflater;
        //Typeface to use the font "Font Awesome"
		NumberFormat nf = NumberFormat.getInstance();
        // The fee is shown as a whole number with the locale's grouping separators and no
        // decimals.
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

    	// Loaded from the assets root on every call; the arrow glyph set below only renders as an
    	// arrow under this typeface.
    	Typeface font = Typeface.createFromAsset(this.context.getAssets(), "fontawesome-webfont.ttf");

        // Inflates and caches child views only for a new row; a recycled row reuses its
        // TransferViewHolder tag, and every field is rewritten below.
        if(convertView == null) {
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_pre_match_after_market2_listview, parent, false);

            holder = new TransferViewHolder();

            holder.playerText = (TextView) convertView.findViewById(R.id.aftertranferplayer);
            holder.arrowText = (TextView) convertView.findViewById(R.id.aftertransfer_arrow);
            holder.toText = (TextView) convertView.findViewById(R.id.aftertransferto);
            holder.fromText = (TextView) convertView.findViewById(R.id.aftertranferfrom);
            holder.valueText = (TextView) convertView.findViewById(R.id.aftertransfer_transfervalue);
            convertView.setTag(holder);
        } else {
            holder = (TransferViewHolder) convertView.getTag();
        }

        holder.arrowText.setTypeface(font);
        // Each name is resolved per row through the maps; an id missing from a map gives null from
        // HashMap.get.
        holder.playerText.setText(playerNames.get(transfers.get(position).getPlayerId()));
        holder.valueText.setText(nf.format(transfers.get(position).getValue()));
        holder.fromText.setText(clubNames.get(transfers.get(position).getFromClubId()));
        holder.toText.setText(clubNames.get(transfers.get(position).getToClubId()));
        holder.arrowText.setText(context.getResources().getString(R.string.font_awesome_rightarrow_icon_long));


        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only once per inflated row.
     */
    private class TransferViewHolder {
        TextView playerText;
        TextView arrowText;
        TextView toText;
        TextView fromText;
        TextView valueText;
    }
}
