/*
 * Stores transfer offers in one SQLite table, transferCentre. Each row links a player, a selling
 * team and a buying team with the offered fee, the asked value, salary, bonus and a rejection
 * flag, plus an optional extra player with his own salary and value. Writers insert rows singly or
 * in a batch, update or reject rows matched by player and buyer or by extra player and seller, and
 * can clear the table. Readers rebuild rows as MatchResult objects, or reduce them to id lists,
 * sums, counts and per-buyer spending maps, and many of them treat only offerValue above 1000 as a
 * real bid. The class holds no fields, so the table is the only state shared between calls.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Suppresses lint's range check on getColumnIndex results passed to the cursor getters. Every name
 * read in this class is either a column created in onCreate or an alias (id, price, money) defined
 * by the query that reads it.
 */
@SuppressLint("Range")
public class TransferDatabase extends SQLiteOpenHelper
{

    /**
     * Opens or creates the named database at schema version 1. Raising that number makes the
     * helper call onUpgrade, which throws away all stored offers.
     */
    public TransferDatabase(Context context)
    {
        super(context, "SQLHandler_transferCentre_db", null, 1);
    }
    
    /**
     * A null where clause removes every row but keeps the table, so later inserts work without
     * calling onCreate again.
     */
    void deleteAllOffers()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("transferCentre", null, null);
    }
    
    
    /**
     * Rewrites the fee, asked value, rejection flag and the three extra-player columns on every
     * row that matches both the player and the buyer. salaryOffered, bonusOffered and value are
     * left unchanged. If no row matches, update changes zero rows and inserts nothing.
     */
    void updateOffer(int player_id ,int id_team_buyer, int offer_value, int value_asked, int is_rejected, int extra_player, int salary_extra, int value_extra_player )
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // The update is committed only because setTransactionSuccessful runs before
        // endTransaction; ending without it rolls the change back.
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("offerValue", offer_value);
        cv.put("isRejected", is_rejected);
        cv.put("valueAsked", value_asked);
        
        cv.put("extraPlayer", extra_player);
        cv.put("salary_extraPlayer", salary_extra);
        cv.put("value_extraplayer", value_extra_player);
        
        
        db.update("transferCentre", cv, "id_player = " + player_id + " and id_team_buyer = "+id_team_buyer, null);
        
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    
    /**
     * Sets salary, bonus, asked value and rejection flag on the player-and-buyer rows, leaving the
     * fee and all extra-player columns as they were.
     */
    void updateContractTerms(int player_id ,int id_team_buyer, int sal_offered, int bonus, int value_asked, int is_rejected )
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("salaryOffered", sal_offered);
        cv.put("isRejected", is_rejected);
        cv.put("bonusOffered", bonus);
        cv.put("valueAsked", value_asked);
        
        db.update("transferCentre", cv, "id_player = " + player_id + " and id_team_buyer = "+id_team_buyer, null);
        
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    
    /**
     * Matches on the extra player and the seller rather than on the player and the buyer. One call
     * therefore updates every offer, from any buyer, in which that player is proposed as the
     * extra.
     */
    void updateExtraPlayerValues(int id_player_extra, int id_team_seller, int salary_extra, int value_extra_progressive)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("value_extraplayer", value_extra_progressive);
        cv.put("salary_extraPlayer", salary_extra);
    
        db.update("transferCentre", cv, "extraPlayer = " + id_player_extra + " and id_team_seller = "+id_team_seller, null);
    
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    
    /**
     * Zeroes the extra player's value and salary and the fee, and sets the rejection flag, but
     * keeps the extraPlayer id. The rows still feed getDistinctExtraPlayers and getTeamPlayerIds.
     * With offerValue now 0, they drop out of every query filtered on offerValue above 1000 or
     * 9999.
     */
    void rejectExtraPlayerOffer(int id_player_extra, int id_team_seller)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("value_extraplayer", 0);
        cv.put("salary_extraPlayer", 0);
        cv.put("isRejected", 1);
        cv.put("offerValue", 0);
    
        db.update("transferCentre", cv, "extraPlayer = " + id_player_extra + " and id_team_seller = "+id_team_seller, null);
    
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    
    /**
     * Only the flag changes and offerValue is kept. A rejected bid of 5000 still appears in
     * getRejectedOffersOver1000 and still counts in getSpendingByBuyer and getTotalSpentByBuyer,
     * which filter on the fee but not on the flag.
     */
    void rejectOffer( int id_player, int id_team)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("isRejected", 1);
        
        db.update("transferCentre", cv, "id_player = " + id_player + " and id_team_buyer = "+id_team, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    
    /**
     * Matches on the player alone, so every row for that player, whatever its current buyer,
     * receives the same buyer id, fee, flag, asked value, salary and extra player. extra_value
     * goes into the value column, not value_extraplayer, and the bonus and extra salary are
     * untouched.
     */
    void updateOfferByPlayer(int player_id, int id_team_buyer, int offer_value, int is_rejected, int value_asked, int sal_offered, int extra_player, int extra_value)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("id_team_buyer", id_team_buyer);
        cv.put("offerValue", offer_value);
        cv.put("isRejected", is_rejected);
        cv.put("valueAsked", value_asked);
        cv.put("salaryOffered", sal_offered);
        cv.put("value", extra_value);
        cv.put("extraPlayer", extra_player);
        
        db.update("transferCentre", cv, "id_player = " + player_id, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    

    
    /**
     * Runs two queries and appends their results. First come the players the team is selling, then
     * the extra players it has put into offers as buyer. DISTINCT applies within each query only,
     * so an id found by both appears twice. Rows with extraPlayer 0 add a 0 entry: for example,
     * team 5 selling player 12 and buying with no extra gives [12, 0].
     */
    ArrayList<Integer> getTeamPlayerIds(int team_id)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Integer> allplayers_of_team = new ArrayList<>();
        String query = "select DISTINCT id_player from transferCentre WHERE id_team_seller = " + team_id ;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            int player_id = cursor.getInt(cursor.getColumnIndex("id_player"));
            allplayers_of_team.add(player_id);
        }
        cursor.close();
        // The first cursor is already closed, so the variable can be reused for the second query.
        query = "select DISTINCT extraPlayer from transferCentre WHERE id_team_buyer = " + team_id ;
        cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            int player_id = cursor.getInt(cursor.getColumnIndex("extraPlayer"));
            allplayers_of_team.add(player_id);
        }
        cursor.close();
        return allplayers_of_team;
    }
    
    /**
     * Same two-step lookup as getTeamPlayerIds, but extraPlayer must be above 0, so offers without
     * an extra add no 0 entry.
     */
    ArrayList<Integer> getTeamPlayerIdsWithExtra(int team_id)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Integer> allplayers_of_team = new ArrayList<>();
        String query = "select DISTINCT id_player from transferCentre WHERE id_team_seller = " + team_id ;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            int player_id = cursor.getInt(cursor.getColumnIndex("id_player"));
            allplayers_of_team.add(player_id);
        }
        cursor.close();
        query = "select DISTINCT extraPlayer from transferCentre WHERE id_team_buyer = " + team_id + " AND extraPlayer > 0 " ;
        cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            int player_id = cursor.getInt(cursor.getColumnIndex("extraPlayer"));
            allplayers_of_team.add(player_id);
        }
        cursor.close();
        return allplayers_of_team;
    }
    
    /**
     * Lists each player the team has any row for as buyer, including rejected and zero-fee rows.
     */
    ArrayList<Integer> getBuyerPlayerIds(int team_id)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Integer> allplayers_of_team = new ArrayList<>();
        String query = "select DISTINCT id_player from transferCentre WHERE id_team_buyer = " + team_id ;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            int player_id = cursor.getInt(cursor.getColumnIndex("id_player"));
            allplayers_of_team.add(player_id);
        }
        cursor.close();
        return allplayers_of_team;
    }
    
    /**
     * Returns rejected rows with a fee of at least 10000. Rows rejected through
     * rejectExtraPlayerOffer never qualify, because their fee was set to 0.
     */
    ArrayList<MatchResult> getRejectedHighValueOffers()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MatchResult> rejected_offers_over_value = new ArrayList<>();
        String query = "select * from transferCentre WHERE isRejected = 1  AND offerValue > 9999" ;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            int id_pl = cursor.getInt(cursor.getColumnIndex("id_player"));
            int seller = cursor.getInt(cursor.getColumnIndex("id_team_seller"));
            int valo = cursor.getInt(cursor.getColumnIndex("offerValue"));
            int id_buyer = cursor.getInt(cursor.getColumnIndex("id_team_buyer"));
            int isRejected = cursor.getInt(cursor.getColumnIndex("isRejected"));
            int percieved_value = cursor.getInt(cursor.getColumnIndex("valueAsked"));
            int salaryOffered = cursor.getInt(cursor.getColumnIndex("salaryOffered"));
            int extraPlayer = cursor.getInt(cursor.getColumnIndex("extraPlayer"));
            int extraPlayerValue = cursor.getInt(cursor.getColumnIndex("value"));
            int bonus = cursor.getInt(cursor.getColumnIndex("bonusOffered"));
            int salary_extraP = cursor.getInt(cursor.getColumnIndex("salary_extraPlayer"));
            int value_extrap = cursor.getInt(cursor.getColumnIndex("value_extraplayer"));
    
            // Every MatchResult built here takes, in order: player, seller, fee, buyer, flag,
            // asked value, salary, extra id, value column, bonus, extra salary, extra value.
            rejected_offers_over_value.add(new MatchResult(id_pl, seller, valo, id_buyer, isRejected, percieved_value, salaryOffered, extraPlayer, extraPlayerValue, bonus, salary_extraP, value_extrap));
    
        }
        cursor.close();
        return rejected_offers_over_value;
    }
    
    /**
     * Same as getRejectedHighValueOffers with a lower threshold. A rejected bid of 5000 appears
     * here but not there.
     */
    ArrayList<MatchResult> getRejectedOffersOver1000()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MatchResult> rejected_offers_over1000 = new ArrayList<>();
        String query = "select * from transferCentre WHERE offerValue > 1000 AND isRejected = 1" ;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            int id_pl = cursor.getInt(cursor.getColumnIndex("id_player"));
            int valo = cursor.getInt(cursor.getColumnIndex("offerValue"));
            int id_buyer = cursor.getInt(cursor.getColumnIndex("id_team_buyer"));
            int isRejected = cursor.getInt(cursor.getColumnIndex("isRejected"));
            int percieved_value = cursor.getInt(cursor.getColumnIndex("valueAsked"));
            int salaryOffered = cursor.getInt(cursor.getColumnIndex("salaryOffered"));
            int extraPlayer = cursor.getInt(cursor.getColumnIndex("extraPlayer"));
            int extraPlayerValue = cursor.getInt(cursor.getColumnIndex("value"));
            int bonus = cursor.getInt(cursor.getColumnIndex("bonusOffered"));
            int salary_extraP = cursor.getInt(cursor.getColumnIndex("salary_extraPlayer"));
            int value_extrap = cursor.getInt(cursor.getColumnIndex("value_extraplayer"));
            int id_team_seller = cursor.getInt(cursor.getColumnIndex("id_team_seller"));
            
            rejected_offers_over1000.add(new MatchResult(id_pl, id_team_seller, valo, id_buyer, isRejected, percieved_value, salaryOffered, extraPlayer, extraPlayerValue, bonus, salary_extraP, value_extrap));
        
        }
        cursor.close();
        return rejected_offers_over1000;
    }
    
    /**
     * DISTINCT runs over four columns, so several offers for one player from the same seller
     * collapse into one entry only when valueAsked and value agree. Differing asked values give
     * separate entries. Fee, buyer, flag and salary are filled with 0 because they are not
     * selected.
     */
    ArrayList<MatchResult> getOffersFromOtherSellers(int my_team_id)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MatchResult> other_offers = new ArrayList<>();
        String query = "select DISTINCT id_player, id_team_seller, valueAsked, value from transferCentre WHERE id_team_seller != " + my_team_id ;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            int id_pl = cursor.getInt(cursor.getColumnIndex("id_player"));
            int id_team_seller = cursor.getInt(cursor.getColumnIndex("id_team_seller"));
            int percieved_value = cursor.getInt(cursor.getColumnIndex("valueAsked"));
            int extraPlayerValue = cursor.getInt(cursor.getColumnIndex("value"));
            
            other_offers.add(new MatchResult(id_pl, id_team_seller, 0, 0, 0, percieved_value, 0, 0, extraPlayerValue, 0, 0, 0));
            
        }
        cursor.close();
        return other_offers;
    }
    
    /**
     * Filters on the flag alone, with no fee threshold, so rows with a fee of 0 or at most 1000
     * are included.
     */
    ArrayList<MatchResult> getActiveOffers()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MatchResult> active_offers = new ArrayList<>();
        String query = "select * from transferCentre WHERE isRejected = 0 " ;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            int id_pl = cursor.getInt(cursor.getColumnIndex("id_player"));
            int seller = cursor.getInt(cursor.getColumnIndex("id_team_seller"));
            int valo = cursor.getInt(cursor.getColumnIndex("offerValue"));
            int id_buyer = cursor.getInt(cursor.getColumnIndex("id_team_buyer"));
            int isRejected = cursor.getInt(cursor.getColumnIndex("isRejected"));
            int percieved_value = cursor.getInt(cursor.getColumnIndex("valueAsked"));
            int salaryOffered = cursor.getInt(cursor.getColumnIndex("salaryOffered"));
            int extraPlayer = cursor.getInt(cursor.getColumnIndex("extraPlayer"));
            int extraPlayerValue = cursor.getInt(cursor.getColumnIndex("value"));
            int bonus = cursor.getInt(cursor.getColumnIndex("bonusOffered"));
            int salary_extraP = cursor.getInt(cursor.getColumnIndex("salary_extraPlayer"));
            int value_extrap = cursor.getInt(cursor.getColumnIndex("value_extraplayer"));
        
            active_offers.add(new MatchResult(id_pl, seller, valo, id_buyer, isRejected, percieved_value, salaryOffered, extraPlayer, extraPlayerValue, bonus, salary_extraP, value_extrap));
        }
        cursor.close();
        return active_offers;
    }
    
    /**
     * Returns every row with all twelve fields, in whatever order SQLite scans them; no ORDER BY
     * is given.
     */
    public ArrayList<MatchResult> getAllOffers()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MatchResult> all_offers = new ArrayList<>();
        String query = "select * from transferCentre" ;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            int id_pl = cursor.getInt(cursor.getColumnIndex("id_player"));
            int seller = cursor.getInt(cursor.getColumnIndex("id_team_seller"));
            int valo = cursor.getInt(cursor.getColumnIndex("offerValue"));
            int id_buyer = cursor.getInt(cursor.getColumnIndex("id_team_buyer"));
            int isRejected = cursor.getInt(cursor.getColumnIndex("isRejected"));
            int percieved_value = cursor.getInt(cursor.getColumnIndex("valueAsked"));
            int salaryOffered = cursor.getInt(cursor.getColumnIndex("salaryOffered"));
            int extraPlayer = cursor.getInt(cursor.getColumnIndex("extraPlayer"));
            int extraPlayerValue = cursor.getInt(cursor.getColumnIndex("value"));
            int bonus = cursor.getInt(cursor.getColumnIndex("bonusOffered"));
            int salary_extraP = cursor.getInt(cursor.getColumnIndex("salary_extraPlayer"));
            int value_extrap = cursor.getInt(cursor.getColumnIndex("value_extraplayer"));
            
            all_offers.add(new MatchResult(id_pl, seller, valo, id_buyer, isRejected, percieved_value, salaryOffered, extraPlayer, extraPlayerValue, bonus, salary_extraP, value_extrap));
        }
        cursor.close();
        return all_offers;
    }
    
    
    /**
     * Returns one entry per distinct pair of extra player and seller, including pairs whose extra
     * id is 0. Only the seller and extra id are set, and every other field is 0.
     */
    ArrayList<MatchResult> getDistinctExtraPlayers()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MatchResult> extra_players = new ArrayList<>();
        String query = "select DISTINCT extraPlayer, id_team_seller from transferCentre" ;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            int seller = cursor.getInt(cursor.getColumnIndex("id_team_seller"));
            int extra_id = cursor.getInt(cursor.getColumnIndex("extraPlayer"));

            extra_players.add(new MatchResult(0, seller, 0, 0, 0, 0, 0, extra_id, 0, 0,0,0));
        }
        cursor.close();
        return extra_players;
    }
    
    /**
     * Returns one entry per distinct pair of player and seller, with only those two fields set.
     */
    ArrayList<MatchResult> getDistinctPlayerSellers()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MatchResult> seller_players = new ArrayList<>();
        String query = "select DISTINCT id_player, id_team_seller from transferCentre" ;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            int id_pl = cursor.getInt(cursor.getColumnIndex("id_player"));
            int seller = cursor.getInt(cursor.getColumnIndex("id_team_seller"));
           
            seller_players.add(new MatchResult(id_pl, seller, 0, 0, 0, 0, 0, 0, 0, 0,0,0));
        }
        cursor.close();
        return seller_players;
    }
    
    
    /**
     * The schema has no key or uniqueness constraint, so inserting again for an existing player
     * and buyer adds a second row. Later updates then change both rows, and single-row readers
     * return whichever comes last. extra_value is stored in value and extra_offer_value in
     * value_extraplayer.
     */
    public void insertOffer(int id_player, int id_team_buy, int offerv, int id_team_sell, int isrejected, int valueasked, int salary_offert, int extra_id, int extra_value, int bonus_offerd, int extra_salary, int extra_offer_value)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("id_player", id_player);
        cv.put("id_team_buyer", id_team_buy);
        cv.put("offerValue", offerv);
        
        cv.put("isRejected", isrejected);
        cv.put("valueAsked", valueasked);
        cv.put("salaryOffered", salary_offert);
    
        cv.put("id_team_seller", id_team_sell);
        
        cv.put("extraPlayer", extra_id);
        cv.put("value", extra_value);
        cv.put("bonusOffered", bonus_offerd);
        cv.put("salary_extraPlayer", extra_salary);
        cv.put("value_extraplayer", extra_offer_value);
        
        db.insert("transferCentre", null, cv);
        
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    
   
    /**
     * Sums the fees above 1000 for each buyer, whatever the rejection flag. Bids of 2000, 500 and
     * 8000 from buyer 3 give 10000, because 500 is filtered out. A buyer with no qualifying bid
     * has no key in the map. The sum is read as a long so a large total is not cut to int.
     */
    @SuppressLint("UseSparseArrays")
    HashMap<Integer, Long> getSpendingByBuyer()
    {
        HashMap<Integer, Long> buyers_spendings = new HashMap<>();

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select id_team_buyer, SUM( offerValue) as money from transferCentre " +
                "WHERE offerValue > 1000 GROUP BY id_team_buyer" ;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
           int buyer = cursor.getInt(cursor.getColumnIndex("id_team_buyer"));
           long buyer_spending = cursor.getLong(cursor.getColumnIndex("money"));
           buyers_spendings.put(buyer, buyer_spending);
        }
        cursor.close();
        return buyers_spendings;
    }
    
    /**
     * One ContentValues object is reused for the whole batch, and all twelve keys are overwritten
     * on each pass, so no value carries over from the previous offer. All inserts share one
     * transaction and are committed together at the end.
     */
    @SuppressLint("UseSparseArrays")
    public void insertOffers(ArrayList<MatchResult> offers)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        for (int i = 0; i < offers.size(); i++)
        {
            cv.put("id_player", offers.get(i).getPlayerId());
            cv.put("id_team_buyer", offers.get(i).getBuyerTeamId());
            cv.put("offerValue", offers.get(i).getOfferValue());
    
            cv.put("isRejected", offers.get(i).getIsRejected());
            cv.put("valueAsked", offers.get(i).getValueAsked());
            cv.put("salaryOffered", offers.get(i).getSalaryOffered());
    
            cv.put("id_team_seller", offers.get(i).getSellerTeamId());
            
            cv.put("extraPlayer", offers.get(i).getExtraPlayerId());
            cv.put("value", offers.get(i).getValue());
            cv.put("bonusOffered", offers.get(i).getBonusOffered());
            cv.put("salary_extraPlayer", offers.get(i).getExtraPlayerSalary());
            cv.put("value_extraplayer", offers.get(i).getExtraPlayerValue());
            db.insert("transferCentre", null, cv);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    
    
    // returns every row whose offer equals the highest non-rejected offer for its player
    ArrayList<MatchResult> getMaxOffersPerPlayer()
    {
        // The first pass maps each player to his highest unrejected fee above 1000. A player with
        // only low or rejected bids gets no entry and so yields no rows.
        HashMap <Integer, Integer> max_prices = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MatchResult> allMaxOffers = new ArrayList<>();
        String query = "select id_player as id , MAX(offerValue) as price from transferCentre " +
                "WHERE offerValue > 1000 AND isRejected = 0 GROUP BY id_player" ;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            int id_pl = cursor.getInt(cursor.getColumnIndex("id"));
            int	max_val = cursor.getInt(cursor.getColumnIndex("price"));
            max_prices.put(id_pl, max_val);
        }
        cursor.close();
        
    
        // The second pass rescans the whole table with no rejection filter. Any row whose fee
        // equals its player's maximum is returned, so tied bids give several rows, and a rejected
        // row with that same fee is included too.
        query = "select * from transferCentre " ;
        cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            // Each row is checked against every map entry, so the work grows with rows times
            // mapped players. Player 7 with unrejected bids 3000 and 5000 maps to 5000, and only
            // the 5000 row or rows are returned.
            for(Map.Entry<Integer, Integer> entry: max_prices.entrySet())
            {
                int key1 =entry.getKey();
                int value1 =entry.getValue();
                if ( key1 == cursor.getInt(cursor.getColumnIndex("id_player"))
                        && value1 == cursor.getInt(cursor.getColumnIndex("offerValue")))
                {
                    allMaxOffers.add(new MatchResult(cursor.getInt(cursor.getColumnIndex("id_player")),
                            cursor.getInt(cursor.getColumnIndex("id_team_seller")),
                            cursor.getInt(cursor.getColumnIndex("offerValue")),
                            cursor.getInt(cursor.getColumnIndex("id_team_buyer")),
                            cursor.getInt(cursor.getColumnIndex("isRejected")),
                            cursor.getInt(cursor.getColumnIndex("valueAsked")),
                            cursor.getInt(cursor.getColumnIndex("salaryOffered")),
                            cursor.getInt(cursor.getColumnIndex("extraPlayer")),
                            cursor.getInt(cursor.getColumnIndex("value")),
                            cursor.getInt(cursor.getColumnIndex("bonusOffered")),
                            cursor.getInt(cursor.getColumnIndex("salary_extraPlayer")),
                            cursor.getInt(cursor.getColumnIndex("value_extraplayer"))));
                }
            }
        }
        cursor.close();
        return allMaxOffers;
    }
    
    
    // returns every row whose offer equals the highest offer for a player the team buys or sells
    @SuppressLint("UseSparseArrays")
    ArrayList<MatchResult> getTopOffersForTeam(int team_id)
    {
        HashMap <Integer, Integer> max_prices = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MatchResult> allMaxOffers = new ArrayList<>();
        // The maximum is taken only over rows where the team is seller or buyer, with no rejection
        // filter. The following scan still matches every row in the table by player and fee. Team
        // 4 selling player 9, with bids of 2000 from team 6 and 4000 from team 8, gives {9: 4000},
        // and the row with buyer 8 is returned.
        String query = "select id_player as id , MAX(offerValue) as price from transferCentre " +
                "WHERE offerValue > 1000 AND (id_team_seller = " + team_id + " OR  id_team_buyer = " + team_id + ") GROUP BY id_player" ;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            int id_pl = cursor.getInt(cursor.getColumnIndex("id"));
            int	max_val = cursor.getInt(cursor.getColumnIndex("price"));
            max_prices.put(id_pl, max_val);
        }
        cursor.close();
        
        
        query = "select * from transferCentre " ;
        cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            for(Map.Entry<Integer, Integer> entry: max_prices.entrySet())
            {
                int key1 =entry.getKey();
                int value1 =entry.getValue();
                if ( key1 == cursor.getInt(cursor.getColumnIndex("id_player"))
                        && value1 == cursor.getInt(cursor.getColumnIndex("offerValue")))
                {
                    allMaxOffers.add(new MatchResult(cursor.getInt(cursor.getColumnIndex("id_player")),
                            cursor.getInt(cursor.getColumnIndex("id_team_seller")),
                            cursor.getInt(cursor.getColumnIndex("offerValue")),
                            cursor.getInt(cursor.getColumnIndex("id_team_buyer")),
                            cursor.getInt(cursor.getColumnIndex("isRejected")),
                            cursor.getInt(cursor.getColumnIndex("valueAsked")),
                            cursor.getInt(cursor.getColumnIndex("salaryOffered")),
                            cursor.getInt(cursor.getColumnIndex("extraPlayer")),
                            cursor.getInt(cursor.getColumnIndex("value")),
                            cursor.getInt(cursor.getColumnIndex("bonusOffered")),
                            cursor.getInt(cursor.getColumnIndex("salary_extraPlayer")),
                            cursor.getInt(cursor.getColumnIndex("value_extraplayer"))));
                }
            }
        }
        cursor.close();
        return allMaxOffers;
    }
    
    
    /**
     * An aggregate without GROUP BY yields exactly one row, so the loop body runs once. Unlike
     * getSpendingByBuyer, the total is read as an int, and rejected bids above 1000 are counted.
     */
    int getTotalSpentByBuyer(int buyer_id)
    {
        int spending = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select SUM( offerValue) as money from transferCentre " +
                "WHERE id_team_buyer = " + buyer_id + " AND offerValue > 1000" ;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            spending = cursor.getInt(cursor.getColumnIndex("money"));
        }
        cursor.close();
        return spending;
    }
    
    
    /**
     * Counts the cursor's rows, which after DISTINCT equals the number of players this buyer has a
     * bid above 1000 for, rejected or not.
     */
    int countDistinctPlayersByBuyer(int buyer_id)
    {
        int count_distinct = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select DISTINCT id_player from transferCentre " +
                "WHERE id_team_buyer = " + buyer_id + " AND offerValue > 1000" ;
        Cursor cursor = db.rawQuery(query, null);
        count_distinct = cursor.getCount();
        cursor.close();
        return count_distinct;
    }
    
    /**
     * Looks for unrejected bids on the player from any buyer other than my_team_id with a buyer id
     * above 0. If none exist, the default with only the player id and zeros is returned. Otherwise
     * each row overwrites the last, so the final row in scan order wins, not the highest bid.
     */
    MatchResult getOtherBuyerOffer(int player_id, int my_team_id)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        MatchResult otherOffers = new MatchResult(player_id,0, 0,0,0,0,0,0,0,0,0,0);
        String query = "select * from transferCentre " +
                "WHERE id_player = " + player_id + " AND " +
                "id_team_buyer != "+ my_team_id +" AND id_team_buyer > 0 AND isRejected = 0 " ;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            otherOffers = new MatchResult(cursor.getInt(cursor.getColumnIndex("id_player")),
                    cursor.getInt(cursor.getColumnIndex("id_team_seller")),
                    cursor.getInt(cursor.getColumnIndex("offerValue")),
                    cursor.getInt(cursor.getColumnIndex("id_team_buyer")),
                    cursor.getInt(cursor.getColumnIndex("isRejected")),
                    cursor.getInt(cursor.getColumnIndex("valueAsked")),
                    cursor.getInt(cursor.getColumnIndex("salaryOffered")),
                    cursor.getInt(cursor.getColumnIndex("extraPlayer")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getInt(cursor.getColumnIndex("bonusOffered")),
                    cursor.getInt(cursor.getColumnIndex("salary_extraPlayer")),
                    cursor.getInt(cursor.getColumnIndex("value_extraplayer")));
        }
        cursor.close();
        return otherOffers;
    }
    
    
    /**
     * Returns the last row found for the player among all his buyers, or the zero-filled default
     * holding only the player id when none exists.
     */
    MatchResult getOfferByPlayer(int player_id)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        MatchResult player_offer = new MatchResult(player_id,0, 0,0,0,0,0,0,0,0,0,0);
        String query = "select * from transferCentre " +
                "WHERE id_player = " + player_id  ;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            player_offer = new MatchResult(cursor.getInt(cursor.getColumnIndex("id_player")),
                    cursor.getInt(cursor.getColumnIndex("id_team_seller")),
                    cursor.getInt(cursor.getColumnIndex("offerValue")),
                    cursor.getInt(cursor.getColumnIndex("id_team_buyer")),
                    cursor.getInt(cursor.getColumnIndex("isRejected")),
                    cursor.getInt(cursor.getColumnIndex("valueAsked")),
                    cursor.getInt(cursor.getColumnIndex("salaryOffered")),
                    cursor.getInt(cursor.getColumnIndex("extraPlayer")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getInt(cursor.getColumnIndex("bonusOffered")),
                    cursor.getInt(cursor.getColumnIndex("salary_extraPlayer")),
                    cursor.getInt(cursor.getColumnIndex("value_extraplayer")));
        }
        cursor.close();
        return player_offer;
    }
    
    
    
    /**
     * Returns the fee of the last matching row, or 0 when there is none. A missing row therefore
     * looks the same as a stored fee of 0, such as the one rejectExtraPlayerOffer writes.
     */
    int getOfferValueByPlayerAndBuyer(int player_id, int id_team_buyer)
    {
        int offervaly = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select * from transferCentre " +
                "WHERE id_player = " + player_id + " AND id_team_buyer = "+ id_team_buyer  ;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext())
        {
            offervaly = cursor.getInt(cursor.getColumnIndex("offerValue"));
    
        }
        cursor.close();
        return offervaly;
    }
    
    
    
    
    
    
    /**
     * Builds twelve plain INTEGER columns with no primary key, constraint or index. Duplicates are
     * accepted, and every filtered query scans the whole table. The value column holds what the
     * insert methods take as extra_value or getValue, separate from value_extraplayer.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        String query2 = "CREATE TABLE transferCentre(id_player INTEGER,id_team_buyer INTEGER,offerValue INTEGER,isRejected INTEGER,valueAsked INTEGER,salaryOffered INTEGER,bonusOffered INTEGER,extraPlayer INTEGER,salary_extraPlayer INTEGER,value_extraplayer INTEGER,value INTEGER,id_team_seller INTEGER)";
        
        db.execSQL(query2);
        
    }
    
    /**
     * Any version change drops the table, losing every stored offer, then rebuilds the empty
     * schema through onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        String query = "DROP TABLE IF EXISTS transferCentre";
        db.execSQL(query);
        onCreate(db);
        
    }
}
