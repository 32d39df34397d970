/*
 * Binds transfer-market rows to list items: each MatchResult row gives a player key (getAwayGoals)
 * and a team key (getAwayTeamId), which are looked up in the details and team-name maps passed to
 * the constructor. The constructor reads, once, the ids of players this team already has offers
 * out for. getView uses that list and the squad size to decide whether the buy button is live. It
 * fills a reused row through a holder, showing six outfield attributes or three goalkeeper ones
 * with colour bands, and wires both buttons to start activities. A placeholder layout is shown
 * when the list is empty or the two collections differ in size.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The adapter passes its list to ArrayAdapter but overrides getView and getCount, so the rows and
 * their count come only from the methods below.
 */
public class MarketPlayerAdapter extends ArrayAdapter<MatchResult> {
    /**
     * Used for inflating layouts, reading strings, colours and drawables, and starting the profile
     * and negotiation activities.
     */
    private final Context context;
    /**
     * Same list object given to the superclass; getView indexes it by position and reads the
     * player key through getAwayGoals().
     */
    private final ArrayList<MatchResult> playerList;
    /**
     * Keyed by the value of getAwayGoals() on a list row; getView dereferences the lookup result
     * directly, so every row key must be present once the size guard in getView passes.
     */
    private final HashMap<Integer, FootballPlayer> detailsById;
    /**
     * Keyed by getAwayTeamId() of a row; a missing key gives null, which is passed to setText as
     * the team name.
     */
    private final HashMap<Integer, String> teamNamesById;
    /**
     * The viewing team: rows whose getAwayTeamId() equals it get a disabled buy button, and it
     * selects which pending offers are loaded.
     */
    private final int teamId;
    /**
     * Buying is enabled only while this count is below 25.
     */
    private final int squadCount;
    /**
     * Player ids read from TransferDatabase once, in the constructor; offers sent later show up
     * only in a newly built adapter.
     */
    private final ArrayList<Integer> pendingIds;

    /**
     * Keeps references to the caller's list and maps rather than copies, so changes the caller
     * makes to them are seen by later getView calls.
     */
    MarketPlayerAdapter(Context context, ArrayList<MatchResult> players, HashMap<Integer, FootballPlayer> details,
                        HashMap<Integer, String> teamNames, int teamId, int squadCount) {
        // The layout resource id 0 is never inflated, because getView below builds every row
        // itself.
        super(context, 0, players);
        this.context = context;
        this.playerList = players;
        this.teamNamesById = teamNames;
        this.detailsById = details;
        this.teamId = teamId;
        this.squadCount = squadCount;
        // Opens the transfer database only to read this team's pending offers, then closes it at
        // once; nothing else in the adapter uses the database.
        TransferDatabase tcDb = new TransferDatabase(context);
        this.pendingIds = tcDb.getBuyerPlayerIds(teamId);
        tcDb.close();
    }


    /**
     * Caches the views of one inflated row, stored as the row's tag, so a reused row skips the
     * findViewById lookups.
     */
    private class PlayerRowHolder {
        /**
         * Value cells; in the goalkeeper branch only defending, attacking and physical hold
         * numbers, and the other three are blanked.
         */
        TextView playerName, teamName, minimumValue, position, defending, passing, attacking, skill, physical, pace,
                defendingWorkRate, attackingWorkRate, salary, value;
        /**
         * Headers above the six value cells, relabelled on every bind because outfield and
         * goalkeeper rows use different headings.
         */
        TextView attributeLabel1, attributeLabel2, attributeLabel3,
                attributeLabel4, attributeLabel5, attributeLabel6;
        Button viewButton, buyButton;
    }


    /**
     * With an empty list this still reports one item, so the list shows one placeholder row (the
     * else branch of getView) instead of nothing.
     */
    @Override
    public int getCount() {
        if (playerList.size() > 0)
            return playerList.size();
        else
            return 1;
    }

    /**
     * Returns the position itself, so an item's id changes whenever the list is reordered or rows
     * are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Binds one row. Every setter that differs between row kinds (labels, texts, backgrounds,
     * clickability, colours) is written on each call, because a reused view still holds whatever
     * the last position bound to it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PlayerRowHolder holder;
        View row;

        // A new formatter on each call, in the default locale with no fraction digits, so values
        // print as whole numbers with locale grouping, e.g. 1234567 as "1,234,567" in an English
        // locale.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        // Real rows are drawn only when the list and details map are non-empty and equal in size
        // and the position is in range. Any other state, e.g. 3 rows against 2 details, falls
        // through to the placeholder.
        if (playerList.size() > 0 && detailsById.size() > 0 && playerList.size() == detailsById.size() && position < detailsById.size()) {

            // No view to reuse: inflate the market row layout and look up each child view once
            // into a new holder.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.fragment_market_buy_frag_listview, parent, false);
                holder = new PlayerRowHolder();

                holder.playerName = row.findViewById(R.id.market_playerName);
                holder.teamName = row.findViewById(R.id.market_teamName);
                holder.position = row.findViewById(R.id.market_playersPos);
                holder.minimumValue = row.findViewById(R.id.market_minimumvalue);
                holder.salary = row.findViewById(R.id.market_playersSalary);
                holder.value = row.findViewById(R.id.market_playersValue);

                // attributes
                holder.defending = row.findViewById(R.id.neg_player_DEF);
                holder.passing = row.findViewById(R.id.neg_player_PASS);
                holder.attacking = row.findViewById(R.id.neg_player_ATT);
                holder.skill = row.findViewById(R.id.neg_player_SKL);
                holder.pace = row.findViewById(R.id.neg_player_PACE);
                holder.physical = row.findViewById(R.id.neg_player_PHY);

                // working rates
                holder.defendingWorkRate = row.findViewById(R.id.neg_player_DEFWR);
                holder.attackingWorkRate = row.findViewById(R.id.neg_player_OFFWR);

                // attributes' labels
                holder.attributeLabel1 = row.findViewById(R.id.attribute_1);
                holder.attributeLabel2 = row.findViewById(R.id.attribute_2);
                holder.attributeLabel3 = row.findViewById(R.id.attribute_3);
                holder.attributeLabel4 = row.findViewById(R.id.attribute_4);
                holder.attributeLabel5 = row.findViewById(R.id.attribute_5);
                holder.attributeLabel6 = row.findViewById(R.id.attribute_6);

                holder.viewButton = row.findViewById(R.id.bt_view);
                holder.buyButton = row.findViewById(R.id.bt_buy);

                // Storing the holder as the tag lets the reuse branch below recover the same
                // views.
                row.setTag(holder);
            } else {
                // Reuse path: the view and its cached child views come back from the tag.
                holder = (PlayerRowHolder) convertView.getTag();
                row = convertView;
            }

            // check whether have sent offer for this player
            boolean offerMade = false;

            // Linear scan of the pending-offer ids for this row's player key; a match means an
            // offer was already sent.
            for (int i = 0; i < pendingIds.size(); i++)
                if (pendingIds.get(i) == playerList.get(position).getAwayGoals())
                    offerMade = true;

            // The name, wage and market value come from the details map; the team name comes from
            // the team-name map by getAwayTeamId().
            holder.playerName.setText(detailsById.get(playerList.get(position).getAwayGoals()).getName());
            holder.teamName.setText(teamNamesById.get(playerList.get(position).getAwayTeamId()));
            // getAttendance() is shown as a bucket label from formatSalaryRange, not as an exact
            // number.
            holder.minimumValue.setText(formatSalaryRange(playerList.get(position).getAttendance()));
            holder.salary.setText(nf.format(detailsById.get(playerList.get(position).getAwayGoals()).getWage()));
            holder.value.setText(nf.format(detailsById.get(playerList.get(position).getAwayGoals()).getMarketValue2()));

            // True only when no offer is pending, the player is not on this team, and squadCount
            // is below 25. Example: squadCount 25 with no offer and a player from another team
            // gives false, so the button is disabled.
            boolean enoughSquadPlayers = !(offerMade || teamId == playerList.get(position).getAwayTeamId()) && squadCount < 25;
            // Both branches set background and clickability, so a reused row that was disabled for
            // another player is re-enabled here and vice versa.
            if (!enoughSquadPlayers) {
                holder.buyButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bt_disabled));
                holder.buyButton.setClickable(false);
            } else {
                holder.buyButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bt_brown));
                holder.buyButton.setClickable(true);
            }

            // A position group above 0 takes the six-attribute layout; group 0 and any negative
            // value go to the goalkeeper branch further down.
            if (detailsById.get(playerList.get(position).getAwayGoals()).getPositionGroup() > 0) {
                // set attributes' labels
                holder.attributeLabel1.setText((context.getResources().getString(R.string.Defending)).toUpperCase());
                holder.attributeLabel2.setText((context.getResources().getString(R.string.Attacking)).toUpperCase());
                holder.attributeLabel3.setText((context.getResources().getString(R.string.Physical)).toUpperCase());
                holder.attributeLabel4.setText((context.getResources().getString(R.string.Passing)).toUpperCase());
                holder.attributeLabel5.setText((context.getResources().getString(R.string.Skill)).toUpperCase());
                holder.attributeLabel6.setText((context.getResources().getString(R.string.Pace)).toUpperCase());

                // set attributes' values
                holder.defending.setText(nf.format(detailsById.get(playerList.get(position).getAwayGoals()).getAttack()));
                holder.passing.setText(nf.format(detailsById.get(playerList.get(position).getAwayGoals()).getDefence()));
                holder.attacking.setText(nf.format(detailsById.get(playerList.get(position).getAwayGoals()).getPassing()));
                holder.skill.setText(nf.format(detailsById.get(playerList.get(position).getAwayGoals()).getDribbling()));
                holder.physical.setText(nf.format(detailsById.get(playerList.get(position).getAwayGoals()).getShooting()));
                holder.pace.setText(nf.format(detailsById.get(playerList.get(position).getAwayGoals()).getSpeed()));

                // set attributes' backgrounds
                if (detailsById.get(playerList.get(position).getAwayGoals()).getDefence() <= 25)
                    holder.passing.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_red));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getDefence() > 25 && detailsById.get(playerList.get(position).getAwayGoals()).getDefence() <= 45)
                    holder.passing.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessred));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getDefence() > 45 && detailsById.get(playerList.get(position).getAwayGoals()).getDefence() <= 65)
                    holder.passing.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessgreen));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getDefence() > 65 && detailsById.get(playerList.get(position).getAwayGoals()).getDefence() <= 79)
                    holder.passing.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_green));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getDefence() > 79 && detailsById.get(playerList.get(position).getAwayGoals()).getDefence() < 90)
                    holder.passing.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessdarkgreen));
                else
                    holder.passing.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_darkgreen));

                // Same bands for the defending cell, driven by the getAttack() value shown in it.
                if (detailsById.get(playerList.get(position).getAwayGoals()).getAttack() <= 25)
                    holder.defending.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_red));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getAttack() > 25 && detailsById.get(playerList.get(position).getAwayGoals()).getAttack() <= 45)
                    holder.defending.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessred));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getAttack() > 45 && detailsById.get(playerList.get(position).getAwayGoals()).getAttack() <= 65)
                    holder.defending.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessgreen));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getAttack() > 65 && detailsById.get(playerList.get(position).getAwayGoals()).getAttack() <= 79)
                    holder.defending.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_green));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getAttack() > 79 && detailsById.get(playerList.get(position).getAwayGoals()).getAttack() < 90)
                    holder.defending.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessdarkgreen));
                else
                    holder.defending.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_darkgreen));

                // Same bands for the attacking cell, driven by getPassing().
                if (detailsById.get(playerList.get(position).getAwayGoals()).getPassing() <= 25)
                    holder.attacking.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_red));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getPassing() > 25 && detailsById.get(playerList.get(position).getAwayGoals()).getPassing() <= 45)
                    holder.attacking.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessred));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getPassing() > 45 && detailsById.get(playerList.get(position).getAwayGoals()).getPassing() <= 65)
                    holder.attacking.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessgreen));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getPassing() > 65 && detailsById.get(playerList.get(position).getAwayGoals()).getPassing() <= 79)
                    holder.attacking.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_green));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getPassing() > 79 && detailsById.get(playerList.get(position).getAwayGoals()).getPassing() < 90)
                    holder.attacking.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessdarkgreen));
                else
                    holder.attacking.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_darkgreen));

                // The lower-bound checks are dropped here since earlier branches already rule out
                // smaller values; the bands match the blocks above.
                if (detailsById.get(playerList.get(position).getAwayGoals()).getDribbling() <= 25)
                    holder.skill.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_red));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getDribbling() <= 45)
                    holder.skill.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessred));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getDribbling() <= 65)
                    holder.skill.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessgreen));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getDribbling() <= 79)
                    holder.skill.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_green));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getDribbling() < 90)
                    holder.skill.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessdarkgreen));
                else
                    holder.skill.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_darkgreen));

                // Same bands for the physical cell, driven by getShooting().
                if (detailsById.get(playerList.get(position).getAwayGoals()).getShooting() <= 25)
                    holder.physical.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_red));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getShooting() <= 45)
                    holder.physical.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessred));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getShooting() <= 65)
                    holder.physical.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessgreen));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getShooting() <= 79)
                    holder.physical.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_green));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getShooting() < 90)
                    holder.physical.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessdarkgreen));
                else
                    holder.physical.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_darkgreen));

                // Same bands for the pace cell, driven by getSpeed().
                if (detailsById.get(playerList.get(position).getAwayGoals()).getSpeed() <= 25)
                    holder.pace.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_red));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getSpeed() <= 45)
                    holder.pace.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessred));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getSpeed() <= 65)
                    holder.pace.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessgreen));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getSpeed() <= 79)
                    holder.pace.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_green));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getSpeed() < 90)
                    holder.pace.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessdarkgreen));
                else
                    holder.pace.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_darkgreen));

                // Defending work rate from getFinishing(): 1 gives LOW in red, 2 gives the
                // workrate_1 string in lessgreen, and any other value, including 0, gives HIGH in
                // dark green.
                if (detailsById.get(playerList.get(position).getAwayGoals()).getFinishing() == 1) {
                    holder.defendingWorkRate.setText((context.getResources().getString(R.string.Low)).toUpperCase());
                    holder.defendingWorkRate.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
                } else if (detailsById.get(playerList.get(position).getAwayGoals()).getFinishing() == 2) {
                    holder.defendingWorkRate.setText(context.getResources().getString(R.string.workrate_1));
                    holder.defendingWorkRate.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));
                } else {
                    holder.defendingWorkRate.setText((context.getResources().getString(R.string.High)).toUpperCase());
                    holder.defendingWorkRate.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
                }

                // The attacking work rate follows the same 1 / 2 / other mapping, driven by
                // getShooting() (the attacking_rate column).
                if (detailsById.get(playerList.get(position).getAwayGoals()).getShooting() == 1) {
                    holder.attackingWorkRate.setText((context.getResources().getString(R.string.Low)).toUpperCase());
                    holder.attackingWorkRate.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
                } else if (detailsById.get(playerList.get(position).getAwayGoals()).getShooting() == 2) {
                    holder.attackingWorkRate.setText(context.getResources().getString(R.string.workrate_1));
                    holder.attackingWorkRate.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));
                } else {
                    holder.attackingWorkRate.setText((context.getResources().getString(R.string.High)).toUpperCase());
                    holder.attackingWorkRate.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
                }

                // set position
                if (detailsById.get(playerList.get(position).getAwayGoals()).getPositionGroup() == 0)
                    holder.position.setText(context.getString(R.string.Goalkeeper));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getPositionGroup() == 1 &&
                        detailsById.get(playerList.get(position).getAwayGoals()).getSubPosition() == 0)
                    holder.position.setText(context.getString(R.string.Centerback));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getPositionGroup() == 1 &&
                        detailsById.get(playerList.get(position).getAwayGoals()).getSubPosition() == 1)
                    holder.position.setText(context.getString(R.string.Fullback));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getPositionGroup() == 2 &&
                        detailsById.get(playerList.get(position).getAwayGoals()).getSubPosition() == 0)
                    holder.position.setText(context.getString(R.string.CentreMidfielder));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getPositionGroup() == 2 &&
                        detailsById.get(playerList.get(position).getAwayGoals()).getSubPosition() == 1)
                    holder.position.setText(context.getString(R.string.Wide));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getPositionGroup() == 3 &&
                        detailsById.get(playerList.get(position).getAwayGoals()).getSubPosition() == 0)
                    holder.position.setText(context.getString(R.string.Striker));
                else
                    holder.position.setText(context.getString(R.string.Winger));

            } else { // Goalkeeper

                // Goalkeeper branch: only three labelled attributes are shown, from getReflexes,
                // getStamina and getPositioning, in the defending, attacking and physical cells.
                holder.position.setText(context.getString(R.string.Goalkeeper));

                holder.attributeLabel1.setText((context.getResources().getString(R.string.Handling)).toUpperCase());
                holder.attributeLabel2.setText((context.getResources().getString(R.string.Concentration)).toUpperCase());
                holder.attributeLabel3.setText((context.getResources().getString(R.string.Aerial)).toUpperCase());

                // The unused labels are blanked so a reused outfield row does not keep its old
                // headings.
                holder.attributeLabel4.setText("");
                holder.attributeLabel5.setText("");
                holder.attributeLabel6.setText("");

                holder.defending.setText(nf.format(detailsById.get(playerList.get(position).getAwayGoals()).getReflexes()));
                // Unused value cells are emptied for the same reason; their backgrounds are
                // cleared further down.
                holder.passing.setText("");
                holder.attacking.setText(nf.format(detailsById.get(playerList.get(position).getAwayGoals()).getStamina()));
                holder.skill.setText("");
                holder.physical.setText(nf.format(detailsById.get(playerList.get(position).getAwayGoals()).getPositioning()));
                holder.pace.setText("");

                // Same six colour bands as the outfield cells, applied to the reflexes value.
                if (detailsById.get(playerList.get(position).getAwayGoals()).getReflexes() <= 25)
                    holder.defending.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_red));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getReflexes() <= 45)
                    holder.defending.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessred));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getReflexes() <= 65)
                    holder.defending.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessgreen));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getReflexes() <= 79)
                    holder.defending.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_green));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getReflexes() < 90)
                    holder.defending.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessdarkgreen));
                else
                    holder.defending.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_darkgreen));

                // A null background removes the colour circle an outfield row may have left on
                // this cell.
                holder.passing.setBackground(null);

                // Same bands for the stamina value in the attacking cell.
                if (detailsById.get(playerList.get(position).getAwayGoals()).getStamina() <= 25)
                    holder.attacking.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_red));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getStamina() <= 45)
                    holder.attacking.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessred));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getStamina() <= 65)
                    holder.attacking.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessgreen));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getStamina() <= 79)
                    holder.attacking.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_green));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getStamina() < 90)
                    holder.attacking.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessdarkgreen));
                else
                    holder.attacking.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_darkgreen));

                holder.skill.setBackground(null);

                // Same bands for the positioning value in the physical cell.
                if (detailsById.get(playerList.get(position).getAwayGoals()).getPositioning() <= 25)
                    holder.physical.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_red));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getPositioning() > 25 && detailsById.get(playerList.get(position).getAwayGoals()).getPositioning() <= 45)
                    holder.physical.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessred));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getPositioning() > 45 && detailsById.get(playerList.get(position).getAwayGoals()).getPositioning() <= 65)
                    holder.physical.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessgreen));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getPositioning() > 65 && detailsById.get(playerList.get(position).getAwayGoals()).getPositioning() <= 79)
                    holder.physical.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_green));
                else if (detailsById.get(playerList.get(position).getAwayGoals()).getPositioning() > 79 && detailsById.get(playerList.get(position).getAwayGoals()).getPositioning() < 90)
                    holder.physical.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessdarkgreen));
                else
                    holder.physical.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_darkgreen));

                holder.pace.setBackground(null);
                // Goalkeepers show no work rates; the text is emptied and the colour reset to
                // accent so a reused row loses the outfield red or green.
                holder.defendingWorkRate.setText("");
                holder.attackingWorkRate.setText("");

                holder.defendingWorkRate.setTextColor(ContextCompat.getColor(context, R.color.accent));
                holder.attackingWorkRate.setTextColor(ContextCompat.getColor(context, R.color.accent));
            }

            // Opens the player profile, passing the row's getAwayGoals() value as the "player_id"
            // extra. The listener is replaced on each bind, so it always refers to the current
            // position.
            holder.viewButton.setOnClickListener(view -> {
                Intent intent = new Intent(context, PlayerProfile.class);
                intent.putExtra("player_id", playerList.get(position).getAwayGoals());
                context.startActivity(intent);
            });

            // The buy listener is attached only when buying is allowed. A disabled row keeps
            // whatever listener it had, but setClickable(false) above stops clicks from reaching
            // it.
            if (enoughSquadPlayers)
                holder.buyButton.setOnClickListener(view -> {
                    // Asks for confirmation, with the player's name inserted into the
                    // Transfercentre_areyousure string. The dialog cannot be dismissed by tapping
                    // outside or pressing back; No cancels it.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);

                    dialog.setTitle(context.getString(R.string.Alert)).
                            setMessage(context.getString(R.string.Transfercentre_areyousure, detailsById.get(playerList.get(position).getAwayGoals()).getName())).
                            setNegativeButton(context.getString(R.string.No), (dialogInterface, i) -> dialogInterface.cancel()).
                            setPositiveButton(context.getString(R.string.Yes), (dialogInterface, i) -> {
                                // After Yes, position group 0 opens the goalkeeper negotiation
                                // screen and any other group opens the outfield one; both get the
                                // same "player_id" extra.
                                if (detailsById.get(playerList.get(position).getAwayGoals()).getPositionGroup() == 0) {
                                    Intent intent = new Intent(context, Marketplace_PlayerNegotiations_GK.class);
                                    intent.putExtra("player_id", playerList.get(position).getAwayGoals());
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, Marketplace_PlayerNegotiations.class);
                                    intent.putExtra("player_id", playerList.get(position).getAwayGoals());
                                    context.startActivity(intent);
                                }
                            }).
                            setCancelable(false);

                    dialog.create().show();
                });

            return row;
        } else {
            // Placeholder row, a separate layout that is not given a holder tag.
            row = ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.fragment_market_buy_frag_listview2, parent, false);

            // Sizes the placeholder to an equal share of the parent's current height. Example: an
            // empty list gives getCount() 1, so a 1200px parent yields a 1200px row; with 4 rows
            // whose sizes disagree, each gets 300px.
            row.getLayoutParams().height = parent.getHeight() / getCount();
            // Asks for a new layout pass so the changed height takes effect.
            row.requestLayout();
            return row;
        }
    }

    /**
     * Maps an amount to a fixed range label using inclusive upper bounds, tested from smallest to
     * largest. Example: 1,000,000 gives "0 - 1M", 1,500,000 gives "1 - 2M", 150,000,001 gives
     * "+150M". Zero and negative values land in "0 - 1M".
     */
    private String formatSalaryRange(int salary) {                 // in millions
        return salary <= 1000000 ? "0 - 1M" :
                salary <= 2000000 ? "1 - 2M" :
                        salary <= 4000000 ? "2 - 4M" :
                                salary <= 7000000 ? "4 - 7M" :
                                        salary <= 10000000 ? "7 - 10M" :
                                                salary <= 15000000 ? "10 - 15M" :
                                                        salary <= 20000000 ? "15 - 20M" :
                                                                salary <= 30000000 ? "20 - 30M" :
                                                                        salary <= 40000000 ? "30 - 40M" :
                                                                                salary <= 50000000 ? "40 - 50M" :
                                                                                        salary <= 65000000 ? "50 - 65M" :
                                                                                                salary <= 80000000 ? "65 - 80M" :
                                                                                                        salary <= 100000000 ? "80 - 100M" :
                                                                                                                salary <= 150000000 ? "100 - 150M" : "+150M";
    }
}
