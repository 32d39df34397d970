/*
 * Keeps the two team names and the number of substitutions each side has used, in a one-table
 * SQLite database. insertMatchSubs appends a row and clearMatchSubs deletes all rows. Each of the
 * four getters scans the whole table and returns its field from the last row read, falling back to
 * an empty string or 0 when the table is empty. Clearing before inserting keeps a single current
 * row.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MatchSubsDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes onUpgrade drop and recreate the table, losing the stored values.
     */
    private static final int VERSION_NUM = 1;
    private static final String TABLE_NAME = "matchsubs";

    public MatchSubsDbHelper(Context context) {
        super(context, "SQLHandler_matchsubs_db", null, VERSION_NUM);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_LINEUP_TABLE = "CREATE TABLE " + TABLE_NAME + "("
                + "home_name TEXT,"
                + "away_name TEXT,"
                + "home_num_subs INTEGER,"
                + "away_num_subs INTEGER)";
        db.execSQL(CREATE_LINEUP_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String DROP_LINEUP_TABLE = "DROP TABLE IF EXISTS matchsubs";
        db.execSQL(DROP_LINEUP_TABLE);

        // Create tables again
        onCreate(db);
    }


    /**
     * Adds a new row without touching existing ones. The insert is committed by
     * setTransactionSuccessful before endTransaction.
     */
    public void insertMatchSubs(String home_name, String away_name, int home_num_subs, int away_num_subs) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("home_name", home_name);
        cv.put("away_name", away_name);
        cv.put("home_num_subs", home_num_subs);
        cv.put("away_num_subs", away_num_subs);

        db.insert(TABLE_NAME, null, cv);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void clearMatchSubs() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * Returns "" when there are no rows; with several rows, the last one the unordered query
     * returns wins.
     */
    public String getAwayName() {
        String away_name = "";
        SQLiteDatabase db2 = this.getReadableDatabase();
        Cursor cursor2 = db2.rawQuery("select * from " + TABLE_NAME, null);
        while (cursor2.moveToNext()) {
            away_name = cursor2.getString(cursor2.getColumnIndex("away_name"));
        }
        cursor2.close();
        return away_name;
    }


    public String getHomeName() {
        String home_name = "";
        SQLiteDatabase db2 = this.getReadableDatabase();
        Cursor cursor2 = db2.rawQuery("select * from " + TABLE_NAME, null);
        while (cursor2.moveToNext()) {
            home_name = cursor2.getString(cursor2.getColumnIndex("home_name"));
        }
        cursor2.close();
        return home_name;
    }

    /**
     * Returns 0 when the table is empty, the same value a stored row with no substitutions would
     * give.
     */
    public int getAwaySubs() {
        int away_num_subs = 0;
        SQLiteDatabase db2 = this.getReadableDatabase();
        Cursor cursor2 = db2.rawQuery("select * from " + TABLE_NAME, null);
        while (cursor2.moveToNext()) {
            away_num_subs = cursor2.getInt(cursor2.getColumnIndex("away_num_subs"));
        }
        cursor2.close();
        return away_num_subs;
    }

    public int getHomeSubs() {
        int home_num_subs = 0;
        SQLiteDatabase db2 = this.getReadableDatabase();
        Cursor cursor2 = db2.rawQuery("select * from " + TABLE_NAME, null);
        while (cursor2.moveToNext()) {
            home_num_subs = cursor2.getInt(cursor2.getColumnIndex("home_num_subs"));
        }
        cursor2.close();
        return home_num_subs;
    }
}
