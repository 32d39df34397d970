/*
 * Stores cup match results per save game in one SQLite table and turns them back into MatchEvent
 * objects. The writers copy each event's getters into fixed columns inside a single transaction.
 * replaceFixtures clears a save's rows before writing, and loadFixtures reads them back by save
 * id. The column each getter writes to must line up with the constructor argument that column
 * feeds on read, or values come back in the wrong fields.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.match.MatchEvent;

import java.util.ArrayList;

public class CupResultDatabase extends SQLiteOpenHelper{
	
	/**
	 * One ContentValues is reused for every row, and each row sets the same twelve keys. Each put
	 * overwrites the previous row's value, so no stale field carries into the next insert. All
	 * rows commit together once setTransactionSuccessful runs before endTransaction; an empty list
	 * inserts nothing.
	 */
	public void saveFixtures(ArrayList<MatchEvent> resultSchedule, int id){
		SQLiteDatabase db = getWritableDatabase();
    	db.beginTransaction();
    	ContentValues values = new ContentValues();	    
	    for (int i = 0; i < resultSchedule.size(); i++){
		    values.put("id_home",resultSchedule.get(i).getCategory());
	    	values.put("id_away",resultSchedule.get(i).getSubtype());
	    	values.put("isDone",resultSchedule.get(i).isFinished());
	    	values.put("week",resultSchedule.get(i).getAmount());
	    	values.put("season",resultSchedule.get(i).getCount());
	    	values.put("division",resultSchedule.get(i).getIndex());
	    	values.put("goalsHome",resultSchedule.get(i).getStartTime());
	    	values.put("goalsAway",resultSchedule.get(i).getEndTime());
	    	values.put("attendance",resultSchedule.get(i).getExtra());
	    	values.put("penaltiesHome",resultSchedule.get(i).getHomeScore());
	    	values.put("penaltiesAway",resultSchedule.get(i).getAwayScore());
	    	values.put("id_savegame",id);
	    	db.insert("resultcup", null, values);
	    }
    	db.setTransactionSuccessful();
    	db.endTransaction();
	}
	
	/**
	 * Same column mapping and single transaction as saveFixtures, but visible only within the
	 * package.
	 */
	void insertFixtures(ArrayList<MatchEvent> resultSchedule, int id){
		SQLiteDatabase db = getWritableDatabase();
    	db.beginTransaction();
    	ContentValues values = new ContentValues();	    
	    for (int i = 0; i < resultSchedule.size(); i++){
		    values.put("id_home",resultSchedule.get(i).getCategory());
	    	values.put("id_away",resultSchedule.get(i).getSubtype());
	    	values.put("isDone",resultSchedule.get(i).isFinished());
	    	values.put("week",resultSchedule.get(i).getAmount());
	    	values.put("season",resultSchedule.get(i).getCount());
	    	values.put("division",resultSchedule.get(i).getIndex());
	    	values.put("goalsHome",resultSchedule.get(i).getStartTime());
	    	values.put("goalsAway",resultSchedule.get(i).getEndTime());
	    	values.put("attendance",resultSchedule.get(i).getExtra());
	    	values.put("penaltiesHome",resultSchedule.get(i).getHomeScore());
	    	values.put("penaltiesAway",resultSchedule.get(i).getAwayScore());
	    	values.put("id_savegame",id);
	    	db.insert("resultcup", null, values);
	    }
    	db.setTransactionSuccessful();
    	db.endTransaction();
	}
	
	/**
	 * Deleting first leaves the save id holding only the given list; without it, each call would
	 * add the rows again next to the old ones.
	 */
	public void replaceFixtures(ArrayList<MatchEvent> resultSchedule, int id){
                deleteFixtures(id);
                saveFixtures(resultSchedule, id);
    }

	/**
	 * Removes every row whose id_savegame equals id, passed as a bound string argument.
	 */
	void deleteFixtures(int id) {
		SQLiteDatabase db = getWritableDatabase();
        db.delete("resultcup", "id_savegame = ? ", new String[]{Integer.toString(id)});
	}
	
	public ArrayList<MatchEvent> loadFixtures(int id_savegame_temp){
		SQLiteDatabase db = getReadableDatabase();
		ArrayList<MatchEvent> fixtureArray = new ArrayList<>();		
        // The id is an int converted to text, so only an optional minus sign and digits reach the
        // query string.
        String query = "select * from resultcup" + " where id_savegame = " + Integer.toString(id_savegame_temp);
        Cursor cursor = db.rawQuery(query , null);
        while(cursor.moveToNext()){
        	  // After the two team ids, the columns are passed as season, division, then week, and
        	  // this order must match the MatchEvent constructor. The stored isDone is read as an
        	  // int, and any value above zero counts as finished.
        	  MatchEvent results = new MatchEvent(
        			  cursor.getInt(cursor.getColumnIndex("id_home")),	
        			  cursor.getInt(cursor.getColumnIndex("id_away")),
        			  cursor.getInt(cursor.getColumnIndex("season")),
        			  cursor.getInt(cursor.getColumnIndex("division")),
        			  cursor.getInt(cursor.getColumnIndex("week")),
        			  cursor.getInt(cursor.getColumnIndex("goalsHome")),
        			  cursor.getInt(cursor.getColumnIndex("goalsAway")),
        			  cursor.getInt(cursor.getColumnIndex("attendance")),
        			  cursor.getInt(cursor.getColumnIndex("isDone")) > 0,
        			  cursor.getInt(cursor.getColumnIndex("penaltiesHome")),
        			  cursor.getInt(cursor.getColumnIndex("penaltiesAway")));
        	  fixtureArray.add(results);
        }
        cursor.close();
        return fixtureArray;
	}

	/**
	 * Same effect as deleteFixtures: every row for the given save id is removed.
	 */
	void deleteAllFixtures(int id){
		SQLiteDatabase db = getWritableDatabase();
		String query = "id_savegame = ?";
		db.delete("resultcup" , query , new String[]{Integer.toString(id)});
	}
	
	CupResultDatabase(Context context) {		
		// Opens version 1 of the named database; onCreate builds the table the first time the file
		// is created.
		super(context,"SQLHandler_save_resultCup_db", null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// No key or index is declared, so duplicate rows are allowed and lookups by id_savegame
		// scan the whole table.
		String CREATE_TABLE = "CREATE TABLE resultcup("
				 + "id_home INTEGER,"
				 + "id_away INTEGER,"
				 + "isDone TEXT,"
				 + "week INTEGER,"
  				 + "season INTEGER,"
				 + "division INTEGER,"
				 + "goalsHome INTEGER,"
				 + "goalsAway INTEGER,"
				 + "attendance INTEGER,"
				 + "penaltiesHome INTEGER," 
				 + "penaltiesAway INTEGER,"
				 + "id_savegame INTEGER)";
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
	}

}
