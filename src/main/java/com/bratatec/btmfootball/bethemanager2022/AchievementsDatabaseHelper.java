/*
 * Stores achievement flags in a SQLite table named achievements, with one INTEGER column per
 * achievement, where 0 is locked and 1 is unlocked. onCreate builds the table on first open.
 * seedAchievements inserts a single all-zero row, and each unlock method then sets one column of
 * that row to 1. getCount lets a caller check whether the row exists yet, since in this class only
 * seedAchievements adds rows.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AchievementsDatabaseHelper extends SQLiteOpenHelper {
	
	AchievementsDatabaseHelper(Context context) {
		// Opens schema version 1 with the default cursor factory. Because onUpgrade is empty,
		// raising this number would leave the existing table as it is.
		super(context, "SQLHandler_achievements_db", null, 1);
	}
	
	void seedAchievements() {
		// seed database with default achievements
		SQLiteDatabase db = getWritableDatabase();
		// Calling this method twice inserts a second all-zero row, and the unlock updates below
		// would then set the flag in both rows.
		db.beginTransaction();
	    ContentValues cvmessagesdb = new ContentValues();
	    cvmessagesdb.put("key_div1_1", 0);
	    cvmessagesdb.put("key_div1_5", 0);
	    cvmessagesdb.put("key_div1_10", 0);
	    cvmessagesdb.put("key_cup_1", 0);
	    cvmessagesdb.put("key_cup_5", 0);
	    cvmessagesdb.put("key_victories_10", 0);
	    cvmessagesdb.put("key_victories_50", 0);
	    cvmessagesdb.put("key_victories_150", 0);
	    cvmessagesdb.put("key_victories_250", 0);
	    cvmessagesdb.put("key_victories_500", 0);
	    cvmessagesdb.put("key_matches_30", 0);
	    cvmessagesdb.put("key_matches_100", 0);
	    cvmessagesdb.put("key_matches_250", 0);
	    cvmessagesdb.put("key_matches_500", 0);
	    cvmessagesdb.put("key_matches_1000", 0);
	    db.insert("achievements", null, cvmessagesdb);
	    db.setTransactionSuccessful();
	    db.endTransaction();
	}
	
	void unlockDiv1One() {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		ContentValues cvupdatedb = new ContentValues();
		cvupdatedb.put("key_div1_1", 1);
		// The where clause matches every row whose flag holds any non-null value, so with the
		// single seeded row it sets that row to 1. Calling it again leaves the value at 1.
		db.update("achievements",cvupdatedb,"key_div1_1>=0",null);
	    db.setTransactionSuccessful();
	    db.endTransaction();
	}
	
	void unlockDiv1Ten() {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		ContentValues cvupdatedb = new ContentValues();
		cvupdatedb.put("key_div1_10", 1);
		db.update("achievements",cvupdatedb,"key_div1_10>=0",null);
	    db.setTransactionSuccessful();
	    db.endTransaction();
	}
	
	void unlockDiv1Five() {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		ContentValues cvupdatedb = new ContentValues();
		cvupdatedb.put("key_div1_5", 1);
		db.update("achievements",cvupdatedb,"key_div1_5>=0",null);
	    db.setTransactionSuccessful();
	    db.endTransaction();
	}
	
	/**
	 * Counts rows by reading them all through a cursor. A result of 0 means no seed row is
	 * present.
	 */
	public int getCount(){
		SQLiteDatabase db = getReadableDatabase();
		String selectQuery = "SELECT * FROM achievements";   
		Cursor cursor = db.rawQuery(selectQuery, null);   
		int achievementcount=cursor.getCount();   
		cursor.close();
		return achievementcount;
	}
	
	/**
	 * The table has no primary key, so the unlock updates reach rows only through the flag values
	 * themselves.
	 */
	public void onCreate(SQLiteDatabase db) {
		  String CREATE_TABLE_MESSAGES = "CREATE TABLE achievements(key_div1_1 INTEGER,key_div1_5 INTEGER,key_div1_10 INTEGER,key_cup_1 INTEGER,key_cup_5 INTEGER,key_victories_10 INTEGER,key_victories_50 INTEGER,key_victories_150 INTEGER,key_victories_250 INTEGER,key_victories_500 INTEGER,key_matches_30 INTEGER,key_matches_100 INTEGER,key_matches_250 INTEGER,key_matches_500 INTEGER,key_matches_1000 INTEGER)";

		    db.execSQL(CREATE_TABLE_MESSAGES);
		  }
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
