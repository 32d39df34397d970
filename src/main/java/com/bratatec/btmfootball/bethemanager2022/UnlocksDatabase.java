/*
 * Keeps a small SQLite table of three integer columns, num_ads, key_div1 and key_div2, with
 * getters, setters and a row count. Readers take the value from the last row returned and writers
 * update every row. The class therefore acts as one record while a single row exists.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores the division unlock keys in a local SQLite table
 */

public class UnlocksDatabase extends SQLiteOpenHelper {

	UnlocksDatabase(Context context) {super(context, "SQLHandler_unlocks_db", null, 1);}

	/**
	 * Appends a new row with all three columns set to 0. Existing rows are kept, so calling it
	 * twice leaves two rows.
	 */
	public void resetUnlocks() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		int zero = 0;
		values.put("num_ads", zero);
		values.put("key_div1", zero);
		values.put("key_div2", zero);
		db.insert("unlocks", null, values);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public int getKeyDiv1() {
		final String SELECT_ALL = "SELECT * FROM unlocks";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(SELECT_ALL, null);
		int key=0;
		// Loops over all rows and keeps the last value seen; with an empty table it returns 0.
		while (cursor.moveToNext()) {key = cursor.getInt(cursor.getColumnIndex("key_div1"));}
		cursor.close();
		return key;
	}

	public int getKeyDiv2() {
		final String SELECT_ALL = "SELECT * FROM unlocks";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(SELECT_ALL, null);
		int key=0;
		while (cursor.moveToNext()) {key = cursor.getInt(cursor.getColumnIndex("key_div2"));}
		cursor.close();
		return key;
	}

	public void setKeyDiv1(int key) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues values_sql = new ContentValues();
		values_sql.put("key_div1", key);
		// The null where clause updates every row. With no rows nothing is written, and the value
		// is not stored.
		db.update("unlocks", values_sql, null, null);
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	public void setKeyDiv2(int key) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues values_sql = new ContentValues();
		values_sql.put("key_div2", key);
		db.update("unlocks", values_sql, null, null);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public int getCount() {
		final String SELECT_ALL = "SELECT * FROM unlocks";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(SELECT_ALL,null);
		// The number of rows in the table, which is 0 until resetUnlocks has been called once.
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no primary key, so rows are told apart only by the order a query returns
		// them.
		String CREATE_UNLOCKS_TABLE = "CREATE TABLE unlocks(num_ads INTEGER, key_div1 INTEGER, key_div2 INTEGER)";
		db.execSQL(CREATE_UNLOCKS_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
