/*
 * Stores achievement flags in a local SQLite table, one INTEGER column per milestone
 * (first-division titles, cups, victories, matches played), where 0 means locked and 1 means
 * unlocked. resetAchievements inserts a row with every flag at 0, and each unlock method then sets
 * its single column to 1 in every row that holds a number there. getCount reports how many rows
 * exist, so a caller can tell whether the row has been seeded yet. Each write runs in its own
 * transaction, and no method here reads a flag's value back.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AchievementsGivewayHelper extends SQLiteOpenHelper {

    /**
     * Passes the database file name and schema version 1 to SQLiteOpenHelper, which runs onCreate
     * the first time the database is opened and runs onUpgrade only when this version number is
     * raised.
     */
    AchievementsGivewayHelper(Context context) {
        super(context, "SQLHandler_achievements_giveway_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no primary key or constraints, so a column stays NULL unless an insert
        // sets it.
        String query = "CREATE TABLE achievements_giveway(" +
                "key_bt_div1_1 INTEGER," +
                "key_bt_div1_5 INTEGER," +
                "key_bt_div1_10 INTEGER," +
                "key_bt_cup_1 INTEGER," +
                "key_bt_cup_5 INTEGER," +
                "key_bt_victories_10 INTEGER," +
                "key_bt_victories_50 INTEGER," +
                "key_bt_victories_150 INTEGER," +
                "key_bt_victories_250 INTEGER," +
                "key_bt_victories_500 INTEGER," +
                "key_bt_matches_30 INTEGER," +
                "key_bt_matches_100 INTEGER," +
                "key_bt_matches_250 INTEGER," +
                "key_bt_matches_500 INTEGER," +
                "key_bt_matches_1000 INTEGER)";

        db.execSQL(query);
    }

    /**
     * The body is empty, so raising the version passed to super leaves the existing table and its
     * rows exactly as they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {

    }

    /**
     * Inserts a new row with all fifteen flags at 0 and neither deletes nor updates existing rows;
     * a second call leaves two rows, which getCount then reports as 2, and later unlock calls
     * update both.
     */
    public void resetAchievements(){
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("key_bt_div1_1", 0);
        values.put("key_bt_div1_5", 0);
        values.put("key_bt_div1_10", 0);
        values.put("key_bt_cup_1", 0);
        values.put("key_bt_cup_5", 0);
        values.put("key_bt_victories_10", 0);
        values.put("key_bt_victories_50", 0);
        values.put("key_bt_victories_150", 0);
        values.put("key_bt_victories_250", 0);
        values.put("key_bt_victories_500", 0);
        values.put("key_bt_matches_30", 0);
        values.put("key_bt_matches_100", 0);
        values.put("key_bt_matches_250", 0);
        values.put("key_bt_matches_500", 0);
        values.put("key_bt_matches_1000", 0);
        // The row id, or -1 on failure, returned by insert is not checked, so a failed insert
        // still reaches setTransactionSuccessful.
        db.insert("achievements_giveway", null, values);
        // Marking the transaction successful before endTransaction is what commits the insert;
        // endTransaction without it rolls the work back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    /**
     * The condition "key_bt_cup_1 >= 0" matches every row where the flag is 0 or 1 and skips rows
     * where it is NULL. Setting 1 again on an unlocked row changes nothing, and on an empty table
     * the update touches no row, so resetAchievements must have inserted a row first.
     */
    public void unlockCup1(){
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("key_bt_cup_1", 1);
        db.update("achievements_giveway", values, "key_bt_cup_1 >= 0", null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void unlockCup5(){
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("key_bt_cup_5", 1);
        db.update("achievements_giveway", values, "key_bt_cup_5 >= 0", null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Same pattern as unlockCup1, applied to the 100-matches column; the other unlock methods
     * differ only in the column they set.
     */
    public void unlockMatches100(){
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("key_bt_matches_100", 1);
        db.update("achievements_giveway", values, "key_bt_matches_100 >= 0", null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void unlockMatches1000(){
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("key_bt_matches_1000", 1);
        db.update("achievements_giveway", values, "key_bt_matches_1000 >= 0", null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Counts rows by fetching every column of the table: 0 before resetAchievements has run, 1
     * after a single call. The cursor is closed before returning; the database handle is left
     * open.
     */
    public int getCount() {
        SQLiteDatabase db = getReadableDatabase();
        String countQuery = "SELECT * FROM achievements_giveway";
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public void unlockMatches250(){
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("key_bt_matches_250", 1);
        db.update("achievements_giveway", values, "key_bt_matches_250 >= 0", null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void unlockMatches30(){
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("key_bt_matches_30", 1);
        db.update("achievements_giveway", values, "key_bt_matches_30 >= 0", null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void unlockMatches500(){
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("key_bt_matches_500", 1);
        db.update("achievements_giveway", values, "key_bt_matches_500 >= 0", null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void unlockVictories10(){
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("key_bt_victories_10", 1);
        db.update("achievements_giveway", values, "key_bt_victories_10 >= 0", null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void unlockVictories150(){
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("key_bt_victories_150", 1);
        db.update("achievements_giveway", values, "key_bt_victories_150 >= 0", null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void unlockVictories250(){
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("key_bt_victories_250", 1);
        db.update("achievements_giveway", values, "key_bt_victories_250 >= 0", null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void unlockVictories50(){
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("key_bt_victories_50", 1);
        db.update("achievements_giveway", values, "key_bt_victories_50 >= 0", null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void unlockVictories500(){
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("key_bt_victories_500", 1);
        db.update("achievements_giveway", values, "key_bt_victories_500 >= 0", null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
