/*
 * Fills a fixed five-row finance list, one row per income deal: TV, stadium, shirt and two other
 * sponsors. The constructor reads the current season and the user's club once from GameInfoDb and
 * GameDatabase. getView then reads earnings, remaining seasons and contract ids from that club
 * object and from last season's income record. For each row, a contract flag chooses between an
 * add-contract button that opens a chooser activity and a view button that opens the contract
 * screen with the contract id and the seasons left.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.NumberFormat;

/**
 * Rows come from getCount and the fixed position switch in getView, not from the ArrayAdapter item
 * list, which is never filled here.
 */
public class SponsorsAdapter extends ArrayAdapter<Transfer> {

    private final Context context;

    /**
     * A value of 0 means the deal has no contract and the row offers to add one; any other value
     * means a contract exists and the row offers to view it. seasonCount ends up as the season
     * read from GameInfoDb, not the constructor argument.
     */
    private int tvContracted, stadiumContracted, shirtContracted, thirdSponsorContracted, fourthSponsorContracted, seasonCount;
    /**
     * Last season's income record, whose stat-named getters carry the earnings of the five deals;
     * getView reads it only when the season is not 1.
     */
    private PlayerAttributes previousSeasonIncome;
    /**
     * The user's club, loaded once; getView and the click handlers read deal earnings, seasons
     * left and contract ids from its fields.
     */
    private Player club;

    /**
     * Reads the database once here rather than in getView, so scrolling does no database work; the
     * flags passed in stay fixed for the adapter's lifetime.
     */
    SponsorsAdapter(Context context, int tvContract, int stadiumSponsorContract, int shirtSponsorContract, int thirdSponsorContract, int fourthSponsorContract, int season) {
        super(context, 0);
        this.context = context;
        this.tvContracted = tvContract;
        this.stadiumContracted = stadiumSponsorContract;
        this.shirtContracted = shirtSponsorContract;
        this.thirdSponsorContracted = thirdSponsorContract;
        this.fourthSponsorContracted = fourthSponsorContract;
        this.seasonCount = season;

        // Get the current season and the user's club id from the game info
        GameInfoDb dbg = new GameInfoDb(context);
        seasonCount = dbg.getSeason();
        // The player id read here is used as the club id for both GameDatabase lookups below.
        int playerId = dbg.getPlayerId();
        dbg.close();

        //Now get club
        GameDatabase db = new GameDatabase(context);
        club = db.getTeam(playerId);

        // Fetches the record for the season before the current one; in season 1 this asks for
        // season 0, and getView then shows a dash instead of reading it.
        previousSeasonIncome = db.getSeasonIncome(playerId, seasonCount - 1);

        // Both reads come before close, so the connection is opened and released inside the
        // constructor.
        db.close();


    }

    /**
     * A constant count gives positions 0 to 4; getView sends 4, and any other position outside 0
     * to 3, to its final else branch.
     */
    @Override
    public int getCount() {
        return 5; // TV deal, stadium sponsor, shirt sponsor and two other sponsors
    }

    /**
     * The row's position serves as its id, since the rows are fixed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    // A ViewHolder for the different views we need
    private class SponsorViewHolder {

        /**
         * Holds the row's views so recycled rows skip the findViewById lookups.
         */
        TextView titleText;
        ImageView iconView;
        TextView thisSeasonEarningsText;
        TextView lastSeasonEarningsText;
        TextView seasonsLeftText;
        Button contractButton;
    }

    /**
     * Every branch sets the icon, title, this-season earnings, button text, seasons-left text and
     * last-season text, so a recycled row never keeps another row's values.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Whole numbers with the locale's grouping; a double such as 2.5 rounds with
        // NumberFormat's default half-even mode to "2".
        NumberFormat nf = NumberFormat.getInstance(); // get instance
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        View rowView = convertView;
        SponsorViewHolder holder;

        // reuse views
        if (convertView == null) {
            // Inflates a new row only when there is no view to recycle; a recycled view already
            // has its holder in its tag.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.fragment_finances_sponsors_listview, parent, false);

            // Configure view holder
            holder = new SponsorViewHolder();
            holder.titleText = rowView.findViewById(R.id.sponsors_title);
            holder.iconView = rowView.findViewById(R.id.sponsors_icon);
            holder.thisSeasonEarningsText = rowView.findViewById(R.id.sponsor_earnings_thisSeason);
            holder.lastSeasonEarningsText = rowView.findViewById(R.id.sponsor_earnings_lastSeason);
            holder.seasonsLeftText = rowView.findViewById(R.id.sponsors_seasonsleft);

            holder.contractButton = rowView.findViewById(R.id.bt_contract);
            // The holder is stored in the tag here so the else branch can retrieve it when the row
            // is recycled.
            rowView.setTag(holder);
        } else {
            holder = (SponsorViewHolder) convertView.getTag();
        }

        // Position picks the deal: 0 TV, 1 stadium, 2 shirt, 3 and 4 the other sponsors; each
        // branch reads a different pair of club fields.
        if (position == 0) {
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tv128));
            // Tints the icon with a fixed colour; each branch sets the same tint.
            holder.iconView.setColorFilter((Color.parseColor("#C10017")));
            holder.titleText.setText(context.getString(R.string.tvcontracttitle));
            //Current values stored in Staff Costs
            String earnings_value = nf.format(club.getStaffCosts());
            holder.thisSeasonEarningsText.setText(earnings_value);

            // Without a contract the seasons-left text is cleared, so a recycled row shows no
            // stale count.
            if (tvContracted == 0) {
                holder.contractButton.setText(context.getString(R.string.bt_addContract));
                holder.seasonsLeftText.setText("");
            } else {
                holder.contractButton.setText(context.getString(R.string.View));
                // Fills the Contract_valid_2 string with the club's season number as the count of
                // seasons left.
                String contractRight = context.getResources().getString(R.string.Contract_valid_2, club.getSeasonNumber());
                holder.seasonsLeftText.setText(contractRight);
            }

            // In the first season there is no earlier income record, so a dash is shown and
            // previousSeasonIncome is not read.
            if (seasonCount == 1) {
                holder.lastSeasonEarningsText.setText("-");
            } else {
                //Get previous season value stored in PACE
                holder.lastSeasonEarningsText.setText(nf.format(previousSeasonIncome.getPace()));
            }
        } else if (position == 1) {
            // The stadium row reads merchandise sales for earnings and contract years for seasons
            // left.
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.stadium128));
            holder.iconView.setColorFilter((Color.parseColor("#C10017")));
            holder.titleText.setText(context.getString(R.string.StadiumSponsor));

            //Current values stored in Merchandise Sales
            String earnings_value = nf.format(club.getMerchandiseSales());
            holder.thisSeasonEarningsText.setText(earnings_value);

            if (stadiumContracted == 0) {
                holder.contractButton.setText(context.getString(R.string.bt_addContract));
                holder.seasonsLeftText.setText("");
            } else {
                holder.contractButton.setText(context.getString(R.string.View));
                // Seasons left for the stadium deal come from the club's contract years.
                String contractRight = context.getResources().getString(R.string.Contract_valid_2, club.getContractYears());
                holder.seasonsLeftText.setText(contractRight);
            }

            // Same first-season rule as the TV row.
            if (seasonCount == 1) {
                holder.lastSeasonEarningsText.setText("-");
            } else {
                //Get previous season value stored in AGILITY
                holder.lastSeasonEarningsText.setText(nf.format(previousSeasonIncome.getAgility()));
            }
        } else if (position == 2) {
            // The shirt row reads match income for earnings and scout years for seasons left.
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shirt128));
            holder.iconView.setColorFilter((Color.parseColor("#C10017")));
            holder.titleText.setText(context.getString(R.string.ShirtSponsor));

            //Current values stored in Match Income
            String earnings_value = nf.format((double) club.getMatchIncome());
            holder.thisSeasonEarningsText.setText(earnings_value);

            if (shirtContracted == 0) {
                holder.contractButton.setText(context.getString(R.string.bt_addContract));
                holder.seasonsLeftText.setText("");
            } else {
                holder.contractButton.setText(context.getString(R.string.View));
                // Seasons left for the shirt deal come from scout years.
                String contractRight = context.getResources().getString(R.string.Contract_valid_2, club.getScoutYears());
                holder.seasonsLeftText.setText(contractRight);
            }

            if (seasonCount == 1) {
                holder.lastSeasonEarningsText.setText("-");
            } else {
                //Get previous season value stored in CROSSING
                holder.lastSeasonEarningsText.setText(nf.format(previousSeasonIncome.getCrossing()));
            }
        } else if (position == 3) {
            // Rows 3 and 4 share the icon and title and differ only in the club fields they read
            // and the type they pass on.
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sponsor128));
            holder.iconView.setColorFilter((Color.parseColor("#C10017")));
            holder.titleText.setText(context.getString(R.string.OtherSponsor));

            //Current values stored in catering income
            String earnings_value = nf.format((double) club.getCateringIncome());
            holder.thisSeasonEarningsText.setText(earnings_value);

            if (thirdSponsorContracted == 0) {
                holder.contractButton.setText(context.getString(R.string.bt_addContract));
                holder.seasonsLeftText.setText("");
            } else {
                holder.contractButton.setText(context.getString(R.string.View));
                // Seasons left for the third sponsor come from youth years.
                String contractRight = context.getResources().getString(R.string.Contract_valid_2, club.getYouthYears());
                holder.seasonsLeftText.setText(contractRight);
            }

            if (seasonCount == 1) {
                holder.lastSeasonEarningsText.setText("-");
            } else {
                //Get previous season value stored in WORKRATE
                holder.lastSeasonEarningsText.setText(nf.format(previousSeasonIncome.getWorkRate()));
            }
        } else {
            // Covers position 4, the fourth sponsor, which reads parking income and staff years.
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sponsor128));
            holder.iconView.setColorFilter((Color.parseColor("#C10017")));
            holder.titleText.setText(context.getString(R.string.OtherSponsor));

            //Current values stored in parking income
            String earnings_value = nf.format((double) club.getParkingIncome());
            holder.thisSeasonEarningsText.setText(earnings_value);

            if (fourthSponsorContracted == 0) {
                holder.contractButton.setText(context.getString(R.string.bt_addContract));
                holder.seasonsLeftText.setText("");
            } else {
                holder.contractButton.setText(context.getString(R.string.View));
                // Seasons left for the fourth sponsor come from staff years.
                String contractRight = context.getResources().getString(R.string.Contract_valid_2, club.getStaffYears());
                holder.seasonsLeftText.setText(contractRight);
            }

            if (seasonCount == 1) {
                holder.lastSeasonEarningsText.setText("-");
            } else {
                //Get previous season value stored in Flair
                holder.lastSeasonEarningsText.setText(nf.format(previousSeasonIncome.getFlair()));
            }
        }

        // button
        holder.contractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (position == 0) {

                    // Checks the same flag that chose the button text, so the button always opens
                    // the screen its label names.
                    if (tvContracted == 0) {
                        Intent intent = new Intent(context, ChooseTVContract.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, Finances_TV_contract.class);
                        // The contract id comes from the fan loyalty field, and num_seasons
                        // matches the count shown in the row.
                        intent.putExtra("id_contract", club.getFanLoyalty());
                        intent.putExtra("num_seasons", club.getSeasonNumber());
                        context.startActivity(intent);
                    }

                } else if (position == 1) {

                    if (stadiumContracted == 0) {
                        Intent intent = new Intent(context, ChooseSponsorStadiumContract.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, Finances_SponsorStadium_contract.class);
                        // The stadium contract id is read from the season tickets field.
                        intent.putExtra("id_contract", club.getSeasonTickets());
                        intent.putExtra("num_seasons", club.getContractYears());
                        context.startActivity(intent);
                    }

                } else if (position == 2) {

                    if (shirtContracted == 0) {
                        Intent intent = new Intent(context, ChooseSponsorShirtContract.class);
                        // All three sponsor rows open the same chooser, told apart by type 0, 1 or
                        // 2 for positions 2, 3 and 4.
                        intent.putExtra("type", 0);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, Finances_SponsorOther_contract.class);
                        // The shirt contract id comes from stadium tickets; rows 2 to 4 share the
                        // Finances_SponsorOther_contract screen.
                        intent.putExtra("id_contract", club.getStadiumTickets());
                        intent.putExtra("num_seasons", club.getScoutYears());
                        context.startActivity(intent);
                    }

                } else if (position == 3) {

                    if (thirdSponsorContracted == 0) {
                        Intent intent = new Intent(context, ChooseSponsorShirtContract.class);
                        intent.putExtra("type", 1);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, Finances_SponsorOther_contract.class);
                        // The third sponsor's contract id comes from cup income.
                        intent.putExtra("id_contract", club.getCupIncome());
                        intent.putExtra("num_seasons", club.getYouthYears());
                        context.startActivity(intent);
                    }

                } else {


                    if (fourthSponsorContracted == 0) {
                        Intent intent = new Intent(context, ChooseSponsorShirtContract.class);
                        // Type 2 marks the fourth sponsor in the chooser.
                        intent.putExtra("type", 2);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, Finances_SponsorOther_contract.class);
                        // The fourth sponsor's contract id comes from league income, with staff
                        // years as the seasons left.
                        intent.putExtra("id_contract", club.getLeagueIncome());
                        intent.putExtra("num_seasons", club.getStaffYears());
                        context.startActivity(intent);
                    }

                }
            }
        });
        // Returns the recycled or newly inflated row, now fully bound.
        return rowView;
    }
}
