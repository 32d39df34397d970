/*
 * Keeps saved lineups in a local SQLite table, one row per savegame holding eighteen player ids
 * keyed 1 to 18. saveLineup inserts a row from a map. updateLineup overwrites the row or rows for
 * a savegame. loadLineup reads them back into a map with the same keys, and deleteLineup and
 * clearLineup remove every row for a savegame. updateLineup writes nothing when no row exists yet,
 * so a lineup has to be inserted with saveLineup before it can be updated.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

public class FinanceWriter extends SQLiteOpenHelper{

	/**
	 * Opens or creates the database file named below at schema version 1; onCreate builds the
	 * table only on the call that first creates that file.
	 */
	FinanceWriter(Context context){
		super(context, "SQLHandler_save_lineup_db", null, 1);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Columns id_player_1 to id_player_18 match the map keys 1 to 18 used by every read and
		// write below; the table has no key or unique constraint, so nothing stops two rows from
		// sharing an id_savegame.
		db.execSQL("CREATE TABLE save_lineup(id_player_1 INTEGER,"
			+ "id_player_2 INTEGER,"
			+ "id_player_3 INTEGER,"
			+ "id_player_4 INTEGER,"
			+ "id_player_5 INTEGER,"
			+ "id_player_6 INTEGER,"
			+ "id_player_7 INTEGER,"
			+ "id_player_8 INTEGER,"
			+ "id_player_9 INTEGER,"
			+ "id_player_10 INTEGER,"
			+ "id_player_11 INTEGER,"
			+ "id_player_12 INTEGER,"
			+ "id_player_13 INTEGER,"
			+ "id_player_14 INTEGER,"
			+ "id_player_15 INTEGER,"
			+ "id_player_16 INTEGER,"
			+ "id_player_17 INTEGER,"
			+ "id_player_18 INTEGER,"
			+ "id_savegame INTEGER)");		
	}

	/**
	 * Does nothing, so raising the version number passed to the constructor would leave the
	 * existing table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	/**
	 * Always adds a new row; calling it twice for the same savegame leaves two rows, and
	 * loadLineup then returns the values of whichever row the cursor yields last.
	 */
	public void saveLineup(HashMap<Integer, Integer> lineup, int id_savegame){		
	    SQLiteDatabase db = this.getWritableDatabase();
      
	    db.beginTransaction();
        
        ContentValues values = new ContentValues();
        // Integer keys absent from the map give null here, which is stored as SQL NULL in that
        // column.
        values.put("id_player_1", lineup.get(1));
        values.put("id_player_2", lineup.get(2));
        values.put("id_player_3", lineup.get(3));
        values.put("id_player_4", lineup.get(4));
        values.put("id_player_5", lineup.get(5));
        values.put("id_player_6", lineup.get(6));
        values.put("id_player_7", lineup.get(7));
        values.put("id_player_8", lineup.get(8));
        values.put("id_player_9", lineup.get(9));
        values.put("id_player_10", lineup.get(10));
        values.put("id_player_11", lineup.get(11));
        values.put("id_player_12", lineup.get(12));
        values.put("id_player_13", lineup.get(13));
        values.put("id_player_14", lineup.get(14));
        values.put("id_player_15", lineup.get(15));
        values.put("id_player_16", lineup.get(16));
        values.put("id_player_17", lineup.get(17));
        values.put("id_player_18", lineup.get(18));
        values.put("id_savegame", id_savegame);
        
        db.insert("save_lineup", null, values);
        
        // Marking the transaction successful before endTransaction is what commits the insert;
        // ending without it would roll the row back.
        db.setTransactionSuccessful();
        db.endTransaction();        
	}
	
	/**
	 * Removes every row whose id_savegame matches, passing the id as a bound argument; with no
	 * match it deletes nothing.
	 */
	void deleteLineup(int id_savegame) {		
	    SQLiteDatabase db = this.getWritableDatabase();
	    db.delete("save_lineup","id_savegame = ? ", new String[]{Integer.toString(id_savegame)});
	}
	
	/**
	 * Returns an empty map when the savegame has no row, because entries are only put inside the
	 * loop; the zero starting values are never stored on their own.
	 */
	public HashMap<Integer, Integer> loadLineup(int id_savegame){
		HashMap<Integer, Integer> lineup = new HashMap<Integer, Integer>();
		SQLiteDatabase db = this.getReadableDatabase();        
	    Cursor cursor = db.rawQuery("select * from save_lineup where id_savegame = "+id_savegame, null);
	    int id_player_1 = 0, id_player_2 = 0, id_player_3 = 0, id_player_4 = 0, id_player_5 = 0, id_player_6 = 0;
	    int id_player_7 = 0, id_player_8 = 0, id_player_9 = 0, id_player_10 = 0, id_player_11 = 0, id_player_12 = 0;
	    int id_player_13 = 0, id_player_14 = 0, id_player_15 = 0, id_player_16 = 0, id_player_17 = 0, id_player_18 = 0;
	    	    	    
	    // Each row read overwrites all eighteen entries, so when several rows match only the last
	    // one survives.
	    while(cursor.moveToNext()){	    	
	    	id_player_1 = cursor.getInt(cursor.getColumnIndex("id_player_1"));
	    	id_player_2 = cursor.getInt(cursor.getColumnIndex("id_player_2"));
	    	id_player_3 = cursor.getInt(cursor.getColumnIndex("id_player_3"));
	    	id_player_4 = cursor.getInt(cursor.getColumnIndex("id_player_4"));
	    	id_player_5 = cursor.getInt(cursor.getColumnIndex("id_player_5"));
	    	id_player_6 = cursor.getInt(cursor.getColumnIndex("id_player_6"));
	    	id_player_7 = cursor.getInt(cursor.getColumnIndex("id_player_7"));
	    	id_player_8 = cursor.getInt(cursor.getColumnIndex("id_player_8"));
	    	id_player_9 = cursor.getInt(cursor.getColumnIndex("id_player_9"));
	    	id_player_10 = cursor.getInt(cursor.getColumnIndex("id_player_10"));
	    	id_player_11 = cursor.getInt(cursor.getColumnIndex("id_player_11"));
	    	id_player_12 = cursor.getInt(cursor.getColumnIndex("id_player_12"));
	    	id_player_13 = cursor.getInt(cursor.getColumnIndex("id_player_13"));
	    	id_player_14 = cursor.getInt(cursor.getColumnIndex("id_player_14"));
	    	id_player_15 = cursor.getInt(cursor.getColumnIndex("id_player_15"));
	    	id_player_16 = cursor.getInt(cursor.getColumnIndex("id_player_16"));
	    	id_player_17 = cursor.getInt(cursor.getColumnIndex("id_player_17"));
	    	id_player_18 = cursor.getInt(cursor.getColumnIndex("id_player_18"));	    	
	    	
	    	lineup.put(1,id_player_1);
			lineup.put(2,id_player_2);
			lineup.put(3,id_player_3);
			lineup.put(4,id_player_4);
			lineup.put(5,id_player_5);
			lineup.put(6,id_player_6);
			lineup.put(7,id_player_7);
			lineup.put(8,id_player_8);
			lineup.put(9,id_player_9);
			lineup.put(10,id_player_10);
			lineup.put(11,id_player_11);
			lineup.put(12,id_player_12);
			lineup.put(13,id_player_13);
			lineup.put(14,id_player_14);
			lineup.put(15,id_player_15);
			lineup.put(16,id_player_16);
			lineup.put(17,id_player_17);
			lineup.put(18,id_player_18);
		}
	    cursor.close();
		return lineup;
	}
	
	/**
	 * Has the same effect as deleteLineup: it deletes all rows for the savegame and returns
	 * nothing, so callers cannot tell whether a row existed.
	 */
	void clearLineup(int id_savegame) {		
	    SQLiteDatabase db = this.getWritableDatabase();
	    db.delete("save_lineup","id_savegame = ?", new String[]{Integer.toString(id_savegame)});
	}
	
	
	/**
	 * Rewrites all eighteen player columns of each row already stored for the savegame; missing
	 * keys are stored as NULL, as in saveLineup.
	 */
	public void updateLineup(HashMap<Integer, Integer> lineup, int id_savegame){		
	    SQLiteDatabase db = this.getWritableDatabase();
	    db.beginTransaction();
        ContentValues values=new ContentValues();
        values.put("id_player_1", lineup.get(1));
        values.put("id_player_2", lineup.get(2));
        values.put("id_player_3", lineup.get(3));
        values.put("id_player_4", lineup.get(4));
        values.put("id_player_5", lineup.get(5));
        values.put("id_player_6", lineup.get(6));
        values.put("id_player_7", lineup.get(7));
        values.put("id_player_8", lineup.get(8));
        values.put("id_player_9", lineup.get(9));
        values.put("id_player_10", lineup.get(10));
        values.put("id_player_11", lineup.get(11));
        values.put("id_player_12", lineup.get(12));
        values.put("id_player_13", lineup.get(13));
        values.put("id_player_14", lineup.get(14));
        values.put("id_player_15", lineup.get(15));
        values.put("id_player_16", lineup.get(16));
        values.put("id_player_17", lineup.get(17));
        values.put("id_player_18", lineup.get(18));
        values.put("id_savegame", id_savegame);
        
        // The savegame id is concatenated into the where clause; an update that matches zero rows
        // inserts nothing.
        db.update("save_lineup", values, "id_savegame = "+id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();        
	}

		
}
