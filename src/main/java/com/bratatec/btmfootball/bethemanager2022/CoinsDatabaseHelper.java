/*
 * Keeps a coin balance in a one-column SQLite table named coins. insertInitialCoins adds a row
 * holding 1000, getCoins reads the balance back, setCoins and updateCoins overwrite it, and
 * getCount reports how many rows exist. Each call opens the database through SQLiteOpenHelper,
 * which creates the table on first use.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CoinsDatabaseHelper extends SQLiteOpenHelper {

    CoinsDatabaseHelper(Context context) {
        super(context, "SQLHandler_coins_db", null, 1);// 1 is the database version
    }

    public void insertInitialCoins() {
        SQLiteDatabase db = getWritableDatabase();

        // changes are committed only if the transaction is marked successful before endTransaction()
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("key_coins",1000);
        //insert
        db.insert("coins", null, cv);
        db.setTransactionSuccessful();

        db.endTransaction();
    }

    /**
     * Reads every row and keeps the value of the last one returned, so with several rows the
     * result depends on row order; an empty table gives 0.
     */
    public int getCoins() {
        int coins = 0;
        String selectQuery = "SELECT * FROM coins";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        while(cursor.moveToNext())
            coins = cursor.getInt(cursor.getColumnIndex("key_coins"));
        cursor.close();
        return coins;
    }



    public void setCoins(int coins) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("key_coins", coins);
        // The where clause matches every row whose value is zero or more, so a row holding a
        // negative value is left unchanged.
        db.update("coins",cv, "key_coins"+ " >= 0", null );
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // Callers pass the new total, as for setCoins.
    public void updateCoins(int coins) {
        setCoins(coins);
    }

    /**
     * Counts rows by loading them all into a cursor; 0 means the table is empty.
     */
    public int getCount() {

        int count = 0;
        String countQuery = "SELECT * FROM coins";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        count = cursor.getCount();
        cursor.close();
        return count;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE coins"+"("
                + "key_coins"         + " INTEGER"             + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
