/*
 * Feeds a RecyclerView with transfer news rows built from MatchResult records. The key from
 * getAwayGoals selects the row's name in teamNames, its value in playerValues and its role code in
 * positions. getAwayTeamId and getHomeGoals select the left and joined clubs in teams. When
 * transfers is empty, one placeholder row with a different layout is shown and nothing is bound.
 * Each bound row also scans offers for entries with the same getAwayGoals key to fill an optional
 * body text.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Silences Lint's sparse-array suggestion, so the Integer-keyed maps stay HashMaps.
 */
@SuppressLint("UseSparseArrays")
public class TransferNewsAdapter extends RecyclerView.Adapter<TransferNewsAdapter.TransferNewsViewHolder> {
    private final Context context;
    /**
     * Rows to show. Its size alone decides between the real row layout and a single placeholder
     * row.
     */
    private final ArrayList<MatchResult> transfers;
    private final HashMap<Integer, String> teamNames;
    private final HashMap<Integer, Player> teams;
    private final HashMap<Integer, Integer> playerValues;
    /**
     * Searched linearly on every bind for entries that share the bound row's getAwayGoals key.
     */
    private final ArrayList<MatchResult> offers;
    /**
     * Role codes, keyed like playerValues. Codes 10, 11, 20, 21, 30 and 31 get their own label,
     * and any other code shows as goalkeeper.
     */
    private final HashMap<Integer, Integer> positions;

    /**
     * Stores the given collections as references, so later changes to them appear on the next
     * rebind.
     */
    TransferNewsAdapter(Context context,
                        ArrayList<MatchResult> transfers,
                        ArrayList<MatchResult> transferOffers,
                        HashMap<Integer, String> teamNames,
                        HashMap<Integer, Player> teams,
                        HashMap<Integer, Integer> positions,
                        HashMap<Integer, Integer> playerValues) {
        this.context = context;
        this.transfers = transfers;
        this.teamNames=teamNames;
        this.teams = teams;
        this.playerValues = playerValues;
        this.offers = transferOffers;
        this.positions = positions;
    }

    @NonNull
    @Override
    public TransferNewsAdapter.TransferNewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertedView;
        // The empty case uses its own layout. getItemCount then reports 1, so this branch produces
        // exactly one placeholder holder whose views are never bound.
        if (transfers.size() > 0){
            convertedView = inflater.inflate(R.layout.activity_marketplace_news_listview, parent, false);
            return new TransferNewsViewHolder(convertedView,transfers);}
        else{
            convertedView = inflater.inflate(R.layout.activity_pos_match_news_transfers_listview2, parent, false);
            return new TransferNewsViewHolder(convertedView,transfers);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TransferNewsAdapter.TransferNewsViewHolder holder, int position) {
        // Both formats follow the default locale for grouping and the decimal mark. formatWhole
        // drops fractions, while formatTwoDigits always shows exactly one digit after the point;
        // for example, 2500000/1000000 prints as 2.5 in an English locale.
        NumberFormat formatWhole = NumberFormat.getInstance();
        formatWhole.setMaximumFractionDigits(0);
        formatWhole.setMinimumFractionDigits(0);
        NumberFormat formatTwoDigits = NumberFormat.getInstance();
        formatTwoDigits.setMaximumFractionDigits(1);
        formatTwoDigits.setMinimumFractionDigits(1);
        // Placeholder rows skip all binding, so the null view fields of a placeholder holder are
        // never touched.
        if (transfers.size() > 0) {
            holder.title.setText(teamNames
                    .get(transfers.get(position).getAwayGoals()));
            // teams must contain both club keys; a missing club throws NullPointerException here.
            holder.leftTeamName.setText(Objects.requireNonNull(teams.get
                    (transfers.get(position).getAwayTeamId())).getClubName());
            holder.joinedTeamName.setText(Objects.requireNonNull(teams.get
                    (transfers.get(position).getHomeGoals())).getClubName());
            // playerValues and positions must also hold the key. A missing positions entry fails
            // when the Integer is unboxed for the comparisons below.
            holder.playerValueText.setText(formatWhole.format(playerValues.get
                    (transfers.get(position).getAwayGoals())));
            // Goalkeeper is the default label, kept for every code the chain below does not match.
            String position2Text= context.getString(R.string.Goalkeeper);
            if (positions.get(transfers.get(position).getAwayGoals()) == 10){position2Text= context.getString(R.string.Centerback);}
            else if (positions.get(transfers.get(position).getAwayGoals()) == 11){position2Text= context.getString(R.string.Fullback);}
            else if (positions.get(transfers.get(position).getAwayGoals()) == 20){position2Text= context.getString(R.string.CentreMidfielder);}
            else if (positions.get(transfers.get(position).getAwayGoals()) == 21){position2Text= context.getString(R.string.Wide);}
            else if (positions.get(transfers.get(position).getAwayGoals()) == 30){position2Text= context.getString(R.string.Striker);}
            else if (positions.get(transfers.get(position).getAwayGoals()) == 31){position2Text= context.getString(R.string.Winger);}
            holder.positionSubtitle.setText(position2Text);
            // A positive getMatchday adds a second part to the offer. The cash from getLeagueId is
            // shown in millions, then the name keyed by getMatchday, then the getYear value in
            // millions in brackets. For example, 2500000, a name X and 1200000 give "2.5M + X
            // (1.2M)".
            if(transfers.get(position).getMatchday() > 0){
                String offerPick =  formatTwoDigits.format((double)transfers.get(position).getLeagueId()/1000000)+"M"
                        + " + "+ teamNames.get(transfers.get(position).getMatchday())
                        + " (" + formatTwoDigits.format((double)transfers
                        .get(position).getYear()/1000000)+ "M)";
                holder.offerValueText.setText(offerPick);}
            else{
                // Otherwise only the getLeagueId amount is shown in full, grouped and with no
                // decimals; for example, 750000 prints as 750,000 in an English locale.
                holder.offerValueText.setText(formatWhole.format((double)transfers.get(position).getLeagueId()));}
            // A positive getSeason is shown as a percentage added to the base from getSeasonId,
            // followed by the lower-cased appearancefee string. For example, 5000 and 10 give
            // "5,000 + 10% " and then that text.
            if (transfers.get(position).getSeason() > 0){
                String amountText = formatWhole.format((double)transfers.get(position).getSeasonId())+
                        " + " + formatWhole.format((double)transfers.get(position).getSeason())+
                        "% " + context.getString(R.string.appearancefee).toLowerCase();
                holder.salaryValueText.setText(amountText);
            }
            else{
                holder.salaryValueText.setText(formatWhole.format((double)transfers.get(position).getSeasonId()));
            }
            // The left club's league level picks one of four badge drawables, and level 3 or any
            // value outside 0 to 2 falls to the last branch. Levels 0 and 2 tint the badge with
            // the color string from getManagerName and fill the circle with getStadiumName; level
            // 1 and the last branch swap the two. Color.parseColor throws IllegalArgumentException
            // if either string is not a color it accepts.
            if(Objects.requireNonNull(teams.get(transfers.get(position).getAwayTeamId())).getLeagueLevel() == 0) {
                Drawable badge100 = ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.badge100_type0, null);
                // mutate() gives this drawable its own state, so the color filter does not spread
                // to other uses of the same resource.
                Drawable shapeDrawable = badge100.mutate();
                shapeDrawable.setColorFilter(Color.parseColor(Objects.requireNonNull(teams.get
                        (transfers.get(position).getAwayTeamId())).getManagerName()),
                        PorterDuff.Mode.MULTIPLY);
                holder.leftBadge.setImageDrawable(badge100);
                holder.leftBadgeSecondColor.setCircleColor(Color.parseColor
                        (Objects.requireNonNull(teams.get(transfers.get(position).getAwayTeamId())).getStadiumName()));
            }
            else if(Objects.requireNonNull(teams.get(transfers.get(position).getAwayTeamId())).getLeagueLevel() == 1){
                Drawable badge100 = ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.badge100_type1, null);
                Drawable shapeDrawable = badge100.mutate();
                shapeDrawable.setColorFilter(Color.parseColor(Objects.requireNonNull(teams.get
                        (transfers.get(position).getAwayTeamId())).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                holder.leftBadge.setImageDrawable(badge100);
                holder.leftBadgeSecondColor.setCircleColor(Color.parseColor
                        (Objects.requireNonNull(teams.get(transfers.get(position).getAwayTeamId())).getManagerName()));
            }
            else if(Objects.requireNonNull(teams.get(transfers.get(position).getAwayTeamId())).getLeagueLevel() == 2){
                Drawable badge100 = ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.badge100_type2, null);
                Drawable shapeDrawable = badge100.mutate();
                shapeDrawable.setColorFilter(Color.parseColor
                        (Objects.requireNonNull(teams.get(transfers.get(position).getAwayTeamId())).getManagerName()),
                        PorterDuff.Mode.MULTIPLY);
                holder.leftBadge.setImageDrawable(badge100);
                holder.leftBadgeSecondColor.setCircleColor(Color.parseColor
                        (Objects.requireNonNull(teams.get(transfers.get(position).getAwayTeamId())).getStadiumName()));
            }
            else{
                Drawable badge100 = ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.badge100_type3, null);
                Drawable shapeDrawable = badge100.mutate();
                shapeDrawable.setColorFilter(Color.parseColor
                                (Objects.requireNonNull(teams.get(transfers.get(position).getAwayTeamId())).getStadiumName()),
                        PorterDuff.Mode.MULTIPLY);
                holder.leftBadge.setImageDrawable(badge100);
                holder.leftBadgeSecondColor.setCircleColor(Color.parseColor(Objects.requireNonNull(teams.get
                        (transfers.get(position).getAwayTeamId())).getManagerName()));
            }
            // The joined club, keyed by getHomeGoals, uses the same level-to-badge and color rules
            // as the left club.
            if(Objects.requireNonNull(teams.get(transfers.get(position).getHomeGoals())).getLeagueLevel() == 0) {
                Drawable badge100 = ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.badge100_type0, null);
                Drawable shapeDrawable = badge100.mutate();
                shapeDrawable.setColorFilter(Color.parseColor(Objects.requireNonNull(teams.get
                        (transfers.get(position).getHomeGoals())).getManagerName()),
                        PorterDuff.Mode.MULTIPLY);
                holder.joinedBadge.setImageDrawable(badge100);
                holder.joinedBadgeSecondColor.setCircleColor(Color.parseColor(Objects.requireNonNull(teams.get
                                (transfers.get(position).getHomeGoals())).getStadiumName())); }
            else if(Objects.requireNonNull(teams.get(transfers.get(position).getHomeGoals())).getLeagueLevel() == 1){
                Drawable badge100 = ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.badge100_type1, null);
                Drawable shapeDrawable = badge100.mutate();
                shapeDrawable.setColorFilter(Color.parseColor(Objects.requireNonNull(teams.get
                        (transfers.get(position).getHomeGoals())).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                holder.joinedBadge.setImageDrawable(badge100);
                holder.joinedBadgeSecondColor.setCircleColor(Color.parseColor
                        (Objects.requireNonNull(teams.get(transfers.get(position).getHomeGoals())).getManagerName()));
            }
            else if(Objects.requireNonNull(teams.get(transfers.get(position).getHomeGoals())).getLeagueLevel() == 2){
                Drawable badge100 = ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.badge100_type2, null);
                Drawable shapeDrawable = badge100.mutate();
                shapeDrawable.setColorFilter(Color.parseColor(Objects.requireNonNull(teams.get
                        (transfers.get(position).getHomeGoals())).getManagerName()), PorterDuff.Mode.MULTIPLY);
                holder.joinedBadge.setImageDrawable(badge100);
                holder.joinedBadgeSecondColor.setCircleColor(Color.parseColor
                        (Objects.requireNonNull(teams.get(transfers.get(position).getHomeGoals())).getStadiumName())); }
            else{
                Drawable badge100 = ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.badge100_type3, null);
                Drawable shapeDrawable = badge100.mutate();
                shapeDrawable.setColorFilter(Color.parseColor(Objects.requireNonNull(teams.get
                        (transfers.get(position).getHomeGoals())).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                holder.joinedBadge.setImageDrawable(badge100);
                holder.joinedBadgeSecondColor.setCircleColor(Color.parseColor
                        (Objects.requireNonNull(teams.get(transfers.get(position).getHomeGoals())).getManagerName())); }
            // Tracks whether any offer matched, so the body can be hidden afterwards. Holders are
            // recycled, so without the reset branch a row could keep an earlier row's text.
            boolean teamsFound;
            teamsFound = false;
            for (int offerIndex = 0; offerIndex < offers.size(); offerIndex++) {
                // Every matching offer rewrites the body, so when several offers share the key,
                // the last one in the list wins.
                if (offers.get(offerIndex).getAwayGoals() == transfers.get(position).getAwayGoals()) {
                    teamsFound = true;
                    holder.body.setVisibility(View.VISIBLE);
                    String temptext="";
                    temptext = context.getString(R.string.transfer_description_main_1,
                            teamNames.get(transfers.get(position).getAwayGoals()),
                            Objects.requireNonNull(teams.get(offers.get(offerIndex).getHomeGoals())).getClubName());
                    // The shown amount is the offer's getSeasonId plus getSeason percent of it;
                    // for example, 10000 and 20 give 12,000. The _1_0 text is used only when the
                    // offer's getSeasonId is strictly higher than the transfer's, and an equal or
                    // lower value uses _1_1.
                    if(offers.get(offerIndex).getSeasonId() >transfers.get(position).getSeasonId()){
                        temptext = temptext + "\n" + context.getString(R.string.transfer_description_main_1_0,
                                formatWhole.format(offers.get(offerIndex).getSeasonId() + (double) offers.get(offerIndex).getSeasonId()*offers.get(offerIndex).getSeason()/100.0),
                                teamNames.get(transfers.get(position).getAwayGoals()),
                                Objects.requireNonNull(teams.get(offers.get(offerIndex).getHomeGoals())).getClubName());
                    }
                    else{
                        temptext = temptext + "\n" + context.getString(R.string.transfer_description_main_1_1,
                                formatWhole.format(offers.get(offerIndex).getSeasonId() + (double) offers.get(offerIndex).getSeasonId()*offers.get(offerIndex).getSeason()/100.0),
                                teamNames.get(transfers.get(position).getAwayGoals()),
                                Objects.requireNonNull(teams.get(offers.get(offerIndex).getHomeGoals())).getClubName());
                    }
                    holder.body.setText(temptext);
                    holder.separator.setVisibility(View.VISIBLE); }
            }
            // Clears the text and hides the body and separator, undoing anything a recycled holder
            // still shows from an earlier matched row.
            if (!teamsFound) {
                holder.body.setText("");
                holder.separator.setVisibility(View.INVISIBLE);
                holder.body.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns 1 for an empty list so the placeholder row from onCreateViewHolder still appears.
     */
    @Override
    public int getItemCount() {
        if (transfers.size() > 0) { return transfers.size(); }
        else{ return 1; }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the views of one row. With an empty transfers list every field stays null, because the
     * placeholder layout's views are never looked up.
     */
    public static class TransferNewsViewHolder extends RecyclerView.ViewHolder {
        TextView title,positionSubtitle,body,leftTeamName,playerValueText,joinedTeamName,offerValueText,salaryValueText;
        ImageView leftBadge, joinedBadge;
        CustomCircleView leftBadgeSecondColor, joinedBadgeSecondColor;
        View separator;

        public TransferNewsViewHolder(View convertView,ArrayList<MatchResult> transfers) {
            super(convertView);
            // Mirrors the layout choice in onCreateViewHolder, so lookups run only for holders
            // inflated from the real row layout.
            if (transfers.size() > 0) {
            title =   convertView.findViewById(R.id.news_transfer_title);
            positionSubtitle =   convertView.findViewById(R.id.news_transfer_pos_subtitile);
            body =   convertView.findViewById(R.id.news_transfer_body);
            leftTeamName =   convertView.findViewById(R.id.teamname_left);
            joinedTeamName =   convertView.findViewById(R.id.teamname_joined);
            leftBadge = convertView.findViewById(R.id.main_UserTeamBadge_left);
            leftBadgeSecondColor = convertView.findViewById(R.id.badgesecondcolor_left);
            joinedBadge = convertView.findViewById(R.id.main_UserTeamBadge_joined);
            joinedBadgeSecondColor = convertView.findViewById(R.id.badgesecondcolor_joined);
            playerValueText =   convertView.findViewById(R.id.player_value_description);
            offerValueText =   convertView.findViewById(R.id.offer_value_description);
            salaryValueText =   convertView.findViewById(R.id.salary_value_description);
            separator =   convertView.findViewById(R.id.market_news_separator);}
        }
    }
}
