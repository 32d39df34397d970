/*
 * Stores pending transfer offers in a local SQLite table, with every row tagged with a savegame
 * id. saveOffers replaces a save's whole set, writing fields from MatchResult objects into the
 * offer columns. loadOffers reads the rows back into MatchResult objects by constructor position.
 * The update and reject methods change matching rows in place, picked by player and buyer, by
 * extra player and seller, or by player alone, always within one savegame id.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Suppresses the lint warning that getColumnIndex can return -1. The column names used in
 * loadOffers all come from onCreate.
 */
@SuppressLint("Range")
public class TransferCentreDbHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper calls onUpgrade only when this number is raised above the version already
     * on the device.
     */
    private static final int 	DATABASE_VERSION 	= 1;
    private static final String DATABASE_NAME 		= "SQLHandler_save_transferCentre_db";

    private static final String TABLE_SAVEGAME      = "save_transferCentre";
    private static final String KEY_ID_PLAYER       = "id_player";
    private static final String KEY_ID_BUYER        = "id_team_buyer";
    private static final String KEY_OFFER_YRS3      = "offerValue";
    private static final String KEY_ID_SELLER       = "id_team_seller";
    private static final String KEY_REJECTED        = "isRejected";
    private static final String KEY_VALUE_ASKED     = "valueAsked";
    private static final String KEY_SALARY          = "salaryOffered";
    private static final String KEY_PLAYER2         = "extraPlayer";
    private static final String KEY_VALUE_PLAYER2   = "value";
    private static final String KEY_BONUS           = "bonusOffered";
    private static final String KEY_SALARY2         = "salary_extraPlayer";
    private static final String KEY_VALVALORPLAYER2 = "value_extraplayer";
    private static final String KEY_SAVEGAME_ID     = "id_savegame";

    TransferCentreDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no primary key or unique constraint, so the same player and buyer can
        // appear in several rows. Each update below then changes every matching row.
        String CREATE_MATCHES_TABLE = "CREATE TABLE " + TABLE_SAVEGAME + "("
                + KEY_ID_PLAYER + " INTEGER,"
                + KEY_ID_BUYER + " INTEGER,"
                + KEY_OFFER_YRS3 + " INTEGER,"
                + KEY_VALUE_ASKED + " INTEGER,"
                + KEY_ID_SELLER + " INTEGER,"
                + KEY_REJECTED + " INTEGER,"
                + KEY_SALARY + " INTEGER,"
                + KEY_BONUS + " INTEGER,"
                + KEY_PLAYER2 + " INTEGER,"
                + KEY_SALARY2 + " INTEGER,"
                + KEY_VALVALORPLAYER2 + " INTEGER,"
                + KEY_VALUE_PLAYER2 + " INTEGER,"
                + KEY_SAVEGAME_ID + " INTEGER"
                +")";
        db.execSQL(CREATE_MATCHES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replaces every stored offer for save i with the given list. An empty list leaves the save
     * with no offers.
     */
    public void saveOffers(ArrayList<MatchResult> offers, int i){

        SQLiteDatabase db = this.getWritableDatabase();
        // The old rows are deleted outside the transaction that follows, so that deletion is
        // already written before any insert runs.
        deleteOffers(i);

        db.beginTransaction();

        // Each MatchResult getter is written to the offer column chosen here, so loadOffers must
        // rebuild MatchResult with its arguments in the order that lets these getters return the
        // same values again.
        for (int j=0; j<offers.size(); j++){

            ContentValues values = new ContentValues();
            values.put(KEY_ID_PLAYER, offers.get(j).getAwayGoals() );
            values.put(KEY_ID_BUYER, offers.get(j).getHomeGoals() );
            values.put(KEY_OFFER_YRS3, offers.get(j).getLeagueId() );
            values.put(KEY_ID_SELLER, offers.get(j).getAwayTeamId() );
            values.put(KEY_REJECTED, offers.get(j).getHomeTeamId() );
            values.put(KEY_VALUE_ASKED, offers.get(j).getAttendance() );
            values.put(KEY_SALARY, offers.get(j).getSeasonId() );
            values.put(KEY_PLAYER2, offers.get(j).getMatchday() );
            values.put(KEY_VALUE_PLAYER2, offers.get(j).getPoints() );
            values.put(KEY_BONUS, offers.get(j).getSeason() );
            values.put(KEY_SALARY2, offers.get(j).getStage() );
            values.put(KEY_VALVALORPLAYER2, offers.get(j).getYear() );
            values.put(KEY_SAVEGAME_ID, i );

            db.insert(TABLE_SAVEGAME, null, values);
        }
        // Marking the transaction successful before endTransaction commits all inserts at once;
        // without that call, endTransaction would roll them back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Adds one offer row for save i without removing or checking for an existing row for the same
     * player and buyer.
     */
    public void insertOffer(int id_player, int id_buyer, int offer_value, int id_seller, int rejected, int value_asked, int salary, int player2, int value_player, int bonus, int salary2, int value_player2, int i){

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_PLAYER, id_player );
        values.put(KEY_ID_BUYER, id_buyer );
        values.put(KEY_OFFER_YRS3, offer_value );
        values.put(KEY_ID_SELLER, id_seller );
        values.put(KEY_REJECTED, rejected );
        values.put(KEY_VALUE_ASKED, value_asked );
        values.put(KEY_SALARY, salary );
        values.put(KEY_PLAYER2, player2 );
        values.put(KEY_VALUE_PLAYER2, value_player );
        values.put(KEY_BONUS, bonus );
        values.put(KEY_SALARY2, salary2 );
        values.put(KEY_VALVALORPLAYER2, value_player2 );
        values.put(KEY_SAVEGAME_ID, i );

        db.insert(TABLE_SAVEGAME, null, values);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Removes every offer row whose savegame id equals i, with i passed as a bound argument.
     */
    void deleteOffers(int i){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SAVEGAME, KEY_SAVEGAME_ID + " = ? ", new String[]{java.lang.Integer.toString(i)});
    }

    public ArrayList<MatchResult> loadOffers(int i){
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<MatchResult> stats = new ArrayList<>();
        // The where clause is built by concatenating the int i, for example "select * from
        // save_transferCentre where id_savegame = 2". No rows gives an empty list.
        Cursor cursor = db.rawQuery("select * from "+ TABLE_SAVEGAME +" where "+ KEY_SAVEGAME_ID +" = "+ i, null );

        while (cursor.moveToNext()) {
            // Columns are read by name but passed to MatchResult by position. In this order, the
            // seller comes second and the buyer fourth.
            MatchResult match = new MatchResult(cursor.getInt(cursor.getColumnIndex(KEY_ID_PLAYER)), cursor.getInt(cursor.getColumnIndex(KEY_ID_SELLER)), cursor.getInt(cursor.getColumnIndex(KEY_OFFER_YRS3)),
                    cursor.getInt(cursor.getColumnIndex(KEY_ID_BUYER)), cursor.getInt(cursor.getColumnIndex(KEY_REJECTED)), cursor.getInt(cursor.getColumnIndex(KEY_VALUE_ASKED)),
                    cursor.getInt(cursor.getColumnIndex(KEY_SALARY)), cursor.getInt(cursor.getColumnIndex(KEY_PLAYER2)), cursor.getInt(cursor.getColumnIndex(KEY_VALUE_PLAYER2)),
                    cursor.getInt(cursor.getColumnIndex(KEY_BONUS)), cursor.getInt(cursor.getColumnIndex(KEY_SALARY2)), cursor.getInt(cursor.getColumnIndex(KEY_VALVALORPLAYER2)));
            stats.add(match);
        }

        cursor.close();
        return stats;
    }

    /**
     * Deletes the same rows as deleteOffers for the same i.
     */
    void deleteOffersBySave(int i){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SAVEGAME, KEY_SAVEGAME_ID + " = ?",new String[]{java.lang.Integer.toString(i)});
    }

    /**
     * Changes the offer, asked value, rejected flag and extra-player fields only on rows for this
     * player and buyer in save i.
     */
    void updateOfferValues(int id_player, int id_buyer, int offer_value, int value_asked, int rejected, int player2, int salary2, int value_player2, int i){

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put(KEY_OFFER_YRS3, offer_value );
        values.put(KEY_REJECTED, rejected );
        values.put(KEY_VALUE_ASKED, value_asked );
        values.put(KEY_PLAYER2, player2 );
        values.put(KEY_SALARY2, salary2 );
        values.put(KEY_VALVALORPLAYER2, value_player2 );

        // With id_player 12, id_buyer 3 and i 1, this matches "id_player = 12 and id_team_buyer =
        // 3 and id_savegame = 1".
        db.update(TABLE_SAVEGAME, values, KEY_ID_PLAYER + " = " + id_player + " and " + KEY_ID_BUYER + " = " + id_buyer
                + " and " + KEY_SAVEGAME_ID + " = " + i, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }
    /**
     * Sets the salary, bonus, asked value and rejected flag for one player and buyer pair in save
     * i, leaving the fee fields as they are.
     */
    void updateOfferSalary(int id_player, int id_buyer, int salary, int bonus, int value_asked, int rejected, int i){

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put(KEY_SALARY, salary );
        values.put(KEY_REJECTED, rejected );
        values.put(KEY_VALUE_ASKED, value_asked );
        values.put(KEY_BONUS, bonus );

        db.update(TABLE_SAVEGAME, values, KEY_ID_PLAYER + " = " + id_player + " and " + KEY_ID_BUYER + " = " + id_buyer
                + " and " + KEY_SAVEGAME_ID + " = " + i, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }
    /**
     * Rows are matched by the extra player and the selling team, so every offer in save i that
     * includes this extra player from this seller gets the new value and salary.
     */
    void updateExtraPlayerValues(int extraplayer, int id_seller, int salary_extraplayer, int value_extraplayer, int i){

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put(KEY_VALVALORPLAYER2, value_extraplayer );
        values.put(KEY_SALARY2, salary_extraplayer );

        db.update(TABLE_SAVEGAME, values, KEY_PLAYER2 + " = " + extraplayer + " and " + KEY_ID_SELLER + " = " + id_seller
                + " and " + KEY_SAVEGAME_ID + " = " + i, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }
    /**
     * Marks every offer in save i that includes this extra player from this seller as rejected. It
     * zeroes the salary, offer and extra-player fields, while the asked value, bonus and the value
     * column stay as they were.
     */
    void rejectExtraPlayerOffers(int extraplayer, int id_seller, int i){

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put(KEY_SALARY, 0 );
        values.put(KEY_PLAYER2, 0 );
        values.put(KEY_VALVALORPLAYER2, 0 );
        values.put(KEY_SALARY2, 0 );
        values.put(KEY_REJECTED, 1 );
        values.put(KEY_OFFER_YRS3, 0 );

        db.update(TABLE_SAVEGAME, values, KEY_PLAYER2 + " = " + extraplayer + " and " + KEY_ID_SELLER + " = " + id_seller
                + " and " + KEY_SAVEGAME_ID + " = " + i, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }
    /**
     * Sets only the rejected flag to 1 on rows for this player and buyer in save i.
     */
    void rejectOffer(int id_player, int id_buyer, int i){
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put(KEY_REJECTED, 1 );

        db.update(TABLE_SAVEGAME, values, KEY_ID_PLAYER + " = " + id_player + " and " + KEY_ID_BUYER + " = " + id_buyer
                + " and " + KEY_SAVEGAME_ID + " = " + i, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }
    /**
     * The match uses only player and save, so every offer for this player in save i is rewritten,
     * including its buyer column.
     */
    void updateOffer(int id_player, int id_buyer, int offer_value, int rejected, int value_asked, int salary, int player2, int value_player, int i){

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_BUYER, id_buyer );
        values.put(KEY_OFFER_YRS3, offer_value );
        values.put(KEY_REJECTED, rejected );
        values.put(KEY_VALUE_ASKED, value_asked );
        values.put(KEY_SALARY, salary );
        values.put(KEY_VALUE_PLAYER2, value_player );
        values.put(KEY_PLAYER2, player2 );

        db.update(TABLE_SAVEGAME, values, KEY_ID_PLAYER + " = " + id_player + " and " + KEY_SAVEGAME_ID + " = "+ i, null);

        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
