/*
 * Stores app options (sound, speed, ad flags, points and a pub value) in a one-table SQLite
 * database at schema version 1. insertDefaults adds a settings row. Every getter reads all rows
 * and returns the value from the last one, or 0 when the table is empty, and every setter updates
 * its column in all rows.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

@SuppressLint("Range")
public class OptionsDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "SQLHandler_options_db";

    OptionsDbHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Six INTEGER columns and no key; rows exist only once insertDefaults has been called.
        String query = "CREATE TABLE " + "options" + "(" + "sound" + " INTEGER," + "speed" + " INTEGER," + "no_ads" + " INTEGER," + "no_ads_unlocked" + " INTEGER," + "points" + " INTEGER," + "pub" + " INTEGER)";
        db.execSQL(query);
    }

    /**
     * Read-modify-write: finds the current points, then writes the sum to every row, e.g. 30
     * stored plus 20 gives 50. With no rows, the update changes nothing.
     */
    void addPoints(int points) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + "options", null);
        int ogpoints = 0;

        while(cursor.moveToNext()) {
            ogpoints = cursor.getInt(cursor.getColumnIndex("points"));
        }

        cursor.close();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("points", ogpoints + points);

        db.update("options", cv, null, null);
        // Marking the transaction successful before endTransaction is what commits the update;
        // without it endTransaction rolls back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Inserts one row with sound 1, speed 2 and the other four columns 0; calling it again adds
     * another row rather than replacing the first.
     */
    void insertDefaults() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("sound", 1);
        cv.put("speed", 2);
        cv.put("no_ads", 0);
        cv.put("no_ads_unlocked", 0);
        cv.put("pub", 0);
        cv.put("points", 0);

        db.insert("options", null, cv);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    int getPub() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + "options", null);
        int result = 0;

        while(cursor.moveToNext()) {
            result = cursor.getInt(cursor.getColumnIndex("pub"));
        }

        cursor.close();
        return result;
    }

    int getPoints() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + "options", null);
        int result = 0;

        while(cursor.moveToNext()) {
            result = cursor.getInt(cursor.getColumnIndex("points"));
        }

        cursor.close();
        return result;
    }

    public int getSound() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + "options", null);
        int result = 0;

        while(cursor.moveToNext()) {
            result = cursor.getInt(cursor.getColumnIndex("sound"));
        }

        cursor.close();
        return result;
    }

    /**
     * Row count of the options table, which is 0 on a fresh database until insertDefaults runs.
     */
    public int getCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + "options", null);
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    public int getSpeed() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + "options", null);
        int result = 0;

        while(cursor.moveToNext()) {
            result = cursor.getInt(cursor.getColumnIndex("speed"));
        }

        cursor.close();
        return result;
    }

    void setPub(int newValue) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("pub", newValue);

        // A null where clause updates every row, so all rows get the new pub value; the same holds
        // for setSound and setSpeed.
        db.update("options", cv, null, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void setSound(int newValue) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("sound", newValue);

        db.update("options", cv, null, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void setSpeed(int speedOpt) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("speed", speedOpt);

        db.update("options", cv, null, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with its stored values and recreates it empty, so a
        // default row has to be inserted again.
        db.execSQL("DROP TABLE IF EXISTS " + "options");
        this.onCreate(db);
    }
}
